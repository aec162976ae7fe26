/*
 * Describes one command-line command: which named options it requires, which it only allows, and
 * which extra features it switches on. Both option tables map an option name to its Option, and
 * setRequired and setOptional must run before addDefaultOptions or validate, which use the tables
 * without null checks. addDefaultOptions fills a caller's name-to-Option map with copies of the
 * allowed options the user left out, each holding its default. validate rejects the map if a
 * required name is absent or if any name is in neither table.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

public class Mode extends Option
{
    /**
     * Keyed by option name; validate demands that every key here be present in the parsed options.
     */
    private Map m_required;
    private Map m_optional;
    private boolean m_supportsHandlers;
    private boolean m_supportsProxy;
    private boolean m_supportsPortConfig;
    private boolean m_supportsPortTypeConfig;
    
    public Mode(String name, String descriptionKey)
    {
        super(name, descriptionKey);
    }
    
    public Map getRequired()
    {
        return m_required;
    }
    
    public void setRequired(Map required)
    {
        m_required = required;
    }
    
    public Map getOptional()
    {
        return m_optional;
    }
    
    public void setOptional(Map optional)
    {
        m_optional = optional;
    }
    
    public boolean isSupportsPortConfig()
    {
        return m_supportsPortConfig;
    }
    
    public void setSupportsPortConfig(boolean supportsPortConfig)
    {
        m_supportsPortConfig = supportsPortConfig;
    }
    
    public boolean isSupportsPortTypeConfig()
    {
        return m_supportsPortTypeConfig;
    }
    
    public void setSupportsPortTypeConfig(boolean supportsPortTypeConfig)
    {
        m_supportsPortTypeConfig = supportsPortTypeConfig;
    }
    
    /**
     * Names already in options are skipped, so values the user gave are never overwritten; only
     * optional options receive defaults, never required ones.
     */
    public void addDefaultOptions(Map options)
    {
        for (Iterator optionalIterator = m_optional.values().iterator(); optionalIterator.hasNext();)
        {
            Option option = (Option) optionalIterator.next();
            String name = option.getName();
            
            if (!options.containsKey(name))
            {
                // The copy constructor copies settings such as enumerations and integer bounds but
                // not the value or default, so the default goes through setValue and the copy's
                // checks, e.g. an enumeration match rewrites a default of "TRUE" to the listed
                // spelling "true".
                Option defaultOption = new Option(option);
                options.put(option.getName(), defaultOption);
                
                String aDefault = option.getDefault();
                try
                {
                    defaultOption.setValue(aDefault);
                }
                catch (CommandLineException e)
                {
                    // The copy was already put in the map, so after a bad default it stays there
                    // holding the value as given, and the failure is only reported.
                    AssemblerMessages.severeInvalidDefaultValue(e.getMessage());
                }
                // Lets later code tell a filled-in default from a command-line value.
                defaultOption.setUserSpecified(false);
            }
        }
    }

    public void validate(Map options) 
        throws CommandLineException
    {
        // Every missing name is collected before throwing, so one error lists them all, e.g.
        // missing a and b gives "Missing required argument(s): a, b".
        List missingRequiredOptions = new ArrayList();
        for (Iterator requiredIterator = m_required.values().iterator(); requiredIterator.hasNext();)
        {
            Option option = (Option)requiredIterator.next();
            String name = option.getName();
            if (!options.containsKey(name))
                missingRequiredOptions.add(name);
        }
        if (missingRequiredOptions.size() > 0)
        {
            StringBuffer missing = new StringBuffer();
            for (Iterator iter = missingRequiredOptions.iterator(); iter.hasNext();)
            {
                missing.append((String)iter.next());
                if (iter.hasNext())
                    missing.append(", ");
            }
            CommandLineException e = new CommandLineException("Missing required argument(s): " + missing, 
                CommandLineException.MISSING_REQUIRED_OPTION);
            throw e;
        }

        // This pass stops at the first name found in neither table; defaults added by
        // addDefaultOptions come from m_optional, so they always pass.
        for (Iterator optionIterator = options.values().iterator(); optionIterator.hasNext();)
        {
            Option option = (Option)optionIterator.next();
            String name = option.getName();
            if (!m_optional.containsKey(name) && !m_required.containsKey(name))
            {
                CommandLineException e = new CommandLineException("Command '" + getName() + 
                    "' does not support argument '" + name + "'",
                    CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
                throw e;
            }
        }
    }
    
	public boolean isSupportsHandlers()
	{
		return m_supportsHandlers;
	}

	public void setSupportsHandlers(boolean supportsHandlers)
	{
		m_supportsHandlers = supportsHandlers;
	}

	public boolean isSupportsProxy()
	{
		return m_supportsProxy;
	}

	public void setSupportsProxy(boolean supportsProxy)
	{
	    m_supportsProxy = supportsProxy; 
	}
	
    /**
     * Unlike validate, this tolerates an unset table and answers false for it.
     */
    public boolean isRequiredOption(String optionName)
    {
        Map required = getRequired();
        if (required != null)
            return (required.get(optionName) != null);
        else
            return false;
    }
    
    public boolean isSupportedOption(String optionName)
    {
        if (isRequiredOption(optionName))
            return true;
        else
        {
            Map options = getOptional();
            if (options != null)
                return (options.get(optionName) != null);
            else
                return false;
        }
    }
}
