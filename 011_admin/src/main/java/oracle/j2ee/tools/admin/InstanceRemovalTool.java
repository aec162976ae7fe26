/*
 * Command-line entry point that removes a named OC4J instance from OPMN's configuration. main
 * parses the arguments and refuses the names "home" and "HTTP_Server" in any letter case. It then
 * checks that the instance is registered and pings OPMN, and only when OPMN answers does it ask
 * whether the instance process is Alive. A live instance is reported and left in place. Otherwise
 * the instance goes to InstanceCleaner, its opmn.xml entry is removed, and OPMN is reloaded when
 * the ping succeeded. Each CreationException prints its message and ends the JVM through
 * System.exit.
 */
package oracle.j2ee.tools.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstanceRemovalTool {

    String _instanceName   = null;

    String _password       = null;
    
    String _oracle_home  = null;


	/**
	 * @param args the command line arguments
	 */
	public static void main (String[] args) {
        // Read once. Only the exact value "true" makes the catch blocks below print stack traces
        // before the message.
        String isDebug = System.getProperty("oc4j.creation.debug");
        // Compared with equalsIgnoreCase, so "HOME" or "http_server" are refused as well.
        String[] instances = {"home","HTTP_Server"};
        InstanceRemovalTool tool = new InstanceRemovalTool();
        // The length test runs before args[0] is read, so an empty array never reaches the index.
        // No arguments or a leading "-help" prints usage and exits with status 9.
        if ((args == null) || (args.length == 0) || (args[0].equals("-help")))
        {
            System.out.println(getUsage());
			System.exit(9);
        }

        CommandParser parser = new CommandParser();
        // Copied into an ArrayList so the parser gets a resizable list rather than the fixed-size
        // view from Arrays.asList.
        List arguments = new ArrayList(Arrays.asList(args));

		// parse the command line arguments
		try {
			parser.parseArguments(arguments);
		} catch (CreationException ce) {
            if ((isDebug != null) && (isDebug.equals("true")))
              ce.printStackTrace();
            System.out.println(ce.getMessage());
            System.out.println(getUsage());
            System.exit(0);
		}
        
        for (int i=0; i<instances.length; i++ ) {
        	if( parser.getInstanceName().equalsIgnoreCase(instances[i])) {
        		System.out.println("Error: Can not remove reserved instance \"" + instances[i]+"\".");
        		System.exit(0);
        	}
        }
        
        // Built without an HTTP port, which only updateOpmnXml reads; the existence, liveness and
        // removal calls here do not need one.
        OPMNUpdate opmnUpdate = new OPMNUpdate(parser.getOracleHome(), parser.getInstanceName());
        
        try {
	    	boolean existing = opmnUpdate.isExist(parser.getInstanceName());
	        if(!existing) {
	        	System.out.println("OC4J instance \""+parser.getInstanceName()+"\" does not exist.");
	        	System.exit(0);
	        }
		} catch (CreationException ce) {
	        if ((isDebug != null) && (isDebug.equals("true")))
				ce.printStackTrace();
	        System.out.println(ce.getMessage());
	        System.exit(0);
		}
        
        boolean canPing = false;
        // canPing stays false when OPMN refuses the connection. Any other ping error ends the run.
        try {
            // check if opmn is alive.
            canPing = opmnUpdate.ping();
		} catch (CreationException ce) {
	        if ((isDebug != null) && (isDebug.equals("true")))
				ce.printStackTrace();
	        System.out.println(ce.getMessage());
	        System.exit(0);
		}
        
        boolean isAlive = false;
        // Process status can only be queried through a running OPMN. When the ping fails, isAlive
        // stays false and removal goes ahead.
        if( canPing ) {
			try {
				isAlive = opmnUpdate.isAlive(parser.getInstanceName());
			} catch (CreationException ce) {
		        if ((isDebug != null) && (isDebug.equals("true")))
					ce.printStackTrace();
		        System.out.println(ce.getMessage());
		        System.exit(0);
			}        	
        }
        
        if(isAlive) {
        	System.out.println("OC4J instance \""+parser.getInstanceName()+"\" is still up. It can not be removed.");
        }else{
        	System.out.println("Removing OC4J instance \""+parser.getInstanceName()+"\"...");
        	try {
	        	// The instance is handed to InstanceCleaner before its opmn.xml entry is removed.
	        	// OPMN is reloaded only if the earlier ping reached it.
	        	InstanceCleaner instanceCleaner = new InstanceCleaner (parser.getOracleHome(), parser.getInstanceName());
	        	instanceCleaner.permitRemove(false);
	        	opmnUpdate.removeFromOpmnXml();
	        	if( canPing )
	        		opmnUpdate.reloadOpmn();
			} catch (CreationException ce) {
		        if ((isDebug != null) && (isDebug.equals("true")))
					ce.printStackTrace();
		        System.out.println(ce.getMessage());
		        System.exit(0);
			}
        	System.out.println("OC4J instance \""+parser.getInstanceName()+"\" is removed.");
        }

        // Also reached after the "still up" message, so refusing a live instance also exits with
        // status 0.
        System.exit(0);
	}

    boolean isArgsEmpty(List args) {
        return args.isEmpty();
    }
    
    String getInstanceName() {
        return _instanceName;
    }
    
    void setInstanceName(String instanceName) {
        this._instanceName = instanceName;
    }

    String getPassword() {
        return _password;
    }
    
    void setPassword(String password) {
        this._password = password;
    }

    String getOracleHome() {
        return _oracle_home;
    }
    
    void setOracleHome(String oracle_home) {
        this._oracle_home = oracle_home;
    }

	/**
	 * Printed for -help, for an empty command line, and after a parse failure.
	 */
	static String getUsage() {
        return "\nUsage: \n"+
               "removeinstance -instanceName <instance name>  \n";
	}

}
