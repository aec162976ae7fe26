/*
 * Builds the command registry from an XML configuration element: every mode element beneath it, at
 * any depth, becomes a Mode whose name, feature flags and option tables come from its attributes
 * and its mode-options/option children. Option names are resolved against the Options catalogue
 * passed to the constructor, so that catalogue must already hold every option a mode names. Each
 * Mode is indexed twice: in a map ordered by Options.StringComparator, which getModeNames walks,
 * and in a lower-cased map that lets getMode fall back to a case-insensitive match.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

public class Modes
{
    public final static String GEN_PROXY = "genProxy";
    public final static String GEN_WSDL = "genWsdl";
    public final static String ASSEMBLE = "assemble";
    public final static String TOP_DOWN_ASSEMBLE = "topDownAssemble";
    public final static String GEN_INTERFACE = "genInterface";
    public final static String HELP = "help";
    public final static String GEN_DDS = "genDDs";
    public final static String UPDATE_WSDL = "genQosWsdl";
    public final static String GEN_APPLICATION_XML = "genApplicationDescriptor";

    public final static String EJB_ASSEMBLE = "ejbAssemble";
    public final static String JWS = "annotationAssemble";
    public final static String VALIDATE = "analyze";
    public final static String FETCH_WSDL = "fetchWsdl";
    public final static String JMS_ASSEMBLE = "jmsAssemble";
    public final static String PLSQL_ASSEMBLE = "plsqlAssemble";
    public final static String SQL_ASSEMBLE = "sqlAssemble";
    public final static String AQ_ASSEMBLE = "aqAssemble";
    public final static String DB_JAVA_ASSEMBLE = "dbJavaAssemble";
    
    public final static String GEN_VALUE_TYPE = "genValueTypes";
    

    public final static String CORBA_ASSEMBLE = "corbaAssemble";
    public final static String VERSION = "version";

    
    public final static String GEN_CONCRETE_WSDL = "genConcreteWsdl";

    /**
     * A fixed list of command names, kept apart from the modes read from XML; nothing in this
     * class compares the two.
     */
    public final static String[] ALL_MODES = { GEN_PROXY, GEN_WSDL, ASSEMBLE, 
            TOP_DOWN_ASSEMBLE, GEN_INTERFACE, HELP, GEN_DDS, UPDATE_WSDL, 
            GEN_APPLICATION_XML, EJB_ASSEMBLE, JWS, VALIDATE, FETCH_WSDL,
            JMS_ASSEMBLE, GEN_VALUE_TYPE, CORBA_ASSEMBLE, VERSION, GEN_CONCRETE_WSDL,
            PLSQL_ASSEMBLE, SQL_ASSEMBLE, AQ_ASSEMBLE, DB_JAVA_ASSEMBLE };
    private Map m_modes; // <String name, Mode m>
    private Map m_modesLowerKey; // <String name.lowercase(), Mode m>
    /**
     * The catalogue in which determineOptions looks up each option name.
     */
    private Options m_allOptions;
    
    public Modes(XMLElement element, Options allOptions)
        throws XSLException
    {
        m_modes = new TreeMap(new Options.StringComparator());
        m_modesLowerKey = new HashMap();
        m_allOptions = allOptions;        
	    NodeList nl = element.getElementsByTagName("mode");
	    for (int i = 0; i < nl.getLength(); i++)
		{
		    XMLElement modeNode = (XMLElement)nl.item(i);
		    
			String name = modeNode.valueOf("@name");
			// The message key is derived from the name, e.g. mode assemble gets the key
			// mode-assemble.
			String descriptionKey = "mode-" + name;
			Mode mode = new Mode(name, descriptionKey);
			
			String supportsHandlers = modeNode.valueOf("@supportsHandlers");
			// Only a case-insensitive "true" turns a feature on; a missing attribute or any other
			// text, such as "yes", leaves it false.
			if (supportsHandlers != null && supportsHandlers.equalsIgnoreCase("true"))
			    mode.setSupportsHandlers(true);

			String supportsProxy = modeNode.valueOf("@supportsProxy");
			if (supportsProxy != null && supportsProxy.equalsIgnoreCase("true"))
			    mode.setSupportsProxy(true);

			String internalUseOnly = modeNode.valueOf("@internalUseOnly");
			if (internalUseOnly != null && internalUseOnly.equalsIgnoreCase("true"))
			    mode.setInternalUseOnly(true);
			
			String supportsPortConfig = modeNode.valueOf("@supportsPortConfig");
			if (supportsPortConfig != null && supportsPortConfig.equalsIgnoreCase("true"))
			    mode.setSupportsPortConfig(true);

			String supportsPortTypeConfig = modeNode.valueOf("@supportsPortTypeConfig");
			if (supportsPortTypeConfig != null && supportsPortTypeConfig.equalsIgnoreCase("true"))
			    mode.setSupportsPortTypeConfig(true);
			
			// A repeated mode name replaces the earlier Mode, and in the lower-case map names that
			// differ only in case collide, so the later one wins.
			m_modes.put(name, mode);
			m_modesLowerKey.put(name.toLowerCase(), mode);
			determineOptions(modeNode, mode);
		}
    }
    
    public Iterator getModeNames()
    {
        return m_modes.keySet().iterator();
    }
    
    private void determineOptions(XMLElement modeElement, Mode mode)
        throws XSLException
    {
       Map requiredMap = new TreeMap(new Options.StringComparator());
       Map optional = new TreeMap(new Options.StringComparator());
 	   // The path is relative, so only option elements directly under this mode's own mode-options
 	   // child are read.
 	   NodeList nl = modeElement.selectNodes("mode-options/option");
 	   for (int i = 0; i < nl.getLength(); i++)
		{
            XMLNode optionNode = (XMLNode)nl.item(i);
		    String name = optionNode.valueOf("@name");
		    boolean required = getBoolean(optionNode, "@required", false);
		    Option option = m_allOptions.get(name);
		    // An unknown option is reported and skipped rather than failing the load, so the mode
		    // simply lacks it.
		    if (option == null)
		        AssemblerMessages.severeInvalidOption(name, mode.getName());
		    else
		    {
		        // An option listed twice, once required and once not, ends up in both tables.
		        if (required)
		            requiredMap.put(option.getName(), option);
		        else
		            optional.put(option.getName(), option);
		    }
        }
 	   mode.setRequired(requiredMap);
 	   mode.setOptional(optional);
    }
    
    public Mode getMode(String modeName)
    {
        Mode mode = (Mode)m_modes.get(modeName);
        // The exact lookup comes first; a name in other casing, such as GENPROXY, still finds
        // genProxy through the key genproxy, and the null check keeps toLowerCase off a null name.
        if (mode == null && modeName != null)
            mode = (Mode)m_modesLowerKey.get(modeName.toLowerCase());
        return mode;
    }
    
    private boolean getBoolean(XMLNode tag, String xpath, boolean defaultValue)
        throws XSLException
    {
        String val = tag.valueOf(xpath);
        
        boolean ret;
        
        // Blank or whitespace-only text yields the default, but other text is not trimmed, so "
        // true " reads as false.
        if (val == null || val.trim().length() == 0)
            ret = defaultValue;
        else
            ret = val.equalsIgnoreCase("true");
        
        return ret;            
    }
}
