/*
 * Turns the command-line words of the instance-creation tool into settings held in this object's
 * fields. parseArguments consumes the list from the front, checks each option's value and then
 * stores it through the setters. It rejects unknown options and any run without an instance name.
 * The getters and flag accessors are meant to be read after parseArguments has returned normally;
 * before that they return null or false.
 */
package oracle.j2ee.tools.admin;

import java.io.File;
import java.util.List;

/**
 * Class to parse the command arguments
 */
public class CommandParser
{
    String _instanceName     = null;
    String _password         = null;
    String _oracle_home      = null;
    String _port             = null;
    boolean _defaultAdminPass = false;
    boolean _startASControl = false;
    boolean _ascontrolIsRoutable = false;

    public void init()
    {
    }
    
    /**
     * Each pass removes one option word, and value options remove one more, so a successful call
     * empties the list passed in. Options match case-insensitively, and repeating an option lets
     * the later value overwrite the earlier one. A value option at the very end of the list makes
     * getNextArgument throw "Missing argument: ..." with the description given here.
     */
    void parseArguments(List args) throws CreationException
    {
        String instanceName = null;
        String password = null;
        String port = null;
        String oracle_home = null;

        while (!isArgsEmpty(args))
        {
            String argument = CreationUtils.getNextArgument(args, "argument");
            if (argument.equalsIgnoreCase("-instanceName"))
            {
                instanceName = CreationUtils.getNextArgument(args, "new OC4J instance name");
                // Stops an omitted value from swallowing the next option, as in "-instanceName
                // -port 8888", where "-port" would otherwise become the name.
                if ( instanceName.startsWith("-") )
                {
                    throw new CreationException("Error: missing instance name.");
                }
                if (!CreationUtils.isValidName(instanceName))
                {
                    throw new CreationException("Can not use reserved characters in the instance name " 
                                                + instanceName);
                }
                setInstanceName(instanceName);
            }
            else if (argument.equalsIgnoreCase("-port"))
            {
                port = CreationUtils.getNextArgument(args, "user specified HTTP port");
                Integer portNumber = null;
                try
                {
                    // Parsing serves only as a check; the text is kept as given, so "8888" is
                    // stored as the string "8888" and "http" is rejected.
                    portNumber = new Integer(port);
                }
                catch (NumberFormatException e)
                {
                    throw new CreationException("Error: HTTP port is not a number.");
                }
                setHttpPort( port );
            }
            else if (argument.equalsIgnoreCase("-oracleHome"))
            {
                oracle_home = CreationUtils.getNextArgument(args, "ORACLE_HOME variable");
                File homeDir = new File(oracle_home);
                boolean exists = false;
                try
                {
                    // The canonical form resolves relative paths and ".." before the existence
                    // test; any failure while resolving it is reported the same way as a missing
                    // path.
                    exists = homeDir.getCanonicalFile().exists();
                }
                catch (Throwable t)
                {
                    throw new CreationException("File " + oracle_home + " does not exist.");
                }
                if (exists)
                {
                    setOracleHome(oracle_home);
                }
                else
                {
                    throw new CreationException("File " + oracle_home + " does not exist.");
                }
            }
            else if (argument.equalsIgnoreCase("-defaultAdminPass"))
            {
                _defaultAdminPass = true;
            }
            else if (argument.equalsIgnoreCase("-startASControl"))
            {
                _startASControl = true;
            }
            else if (argument.equalsIgnoreCase("-ASControlIsRoutable"))
            {
                _ascontrolIsRoutable = true;
            }
            else
            {
                throw new CreationException("Error: Unknown argument: " + argument);
            }
        }
        // The local is assigned only after a valid -instanceName value, so this catches runs that
        // never supplied the option.
        if ( instanceName == null )
        {
            throw new CreationException("Error: instance name is null. The -instanceName option is required.");
        }
    }

    boolean isArgsEmpty(List args)
    {
        return args.isEmpty();
    }

    String getInstanceName()
    {
        return _instanceName;
    }

    void setInstanceName(String instanceName)
    {
        _instanceName = instanceName;
    }


    String getPassword()
    {
        return _password;
    }

    void setPassword(String password)
    {
        _password = password;
    }
    
    String getOracleHome()
    {
        return _oracle_home;
    }

    void setOracleHome(String oracle_home)
    {
        _oracle_home = oracle_home;
    }

    String getHttpPort()
    {
        return _port;
    }

    void setHttpPort(String port)
    {
        _port = port;
    }

    boolean defaultAdminPass()
    {
        return _defaultAdminPass;
    }
    boolean startASControl()
    {
        return _startASControl;
    }
    boolean ascontrolIsRoutable()
    {
        return _ascontrolIsRoutable;
    }
}
