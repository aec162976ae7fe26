/*
 * Reads and edits the OC4J process entries of opmn.xml through one OC4JInstance, bound to the
 * Oracle home and component id "OC4J". It also queries the local running OPMN through the optic
 * API. updateOpmnXml builds a process-type fragment for a new instance, taking the protocol and,
 * except for http, the port range from the "home" instance's default-web-site port. It then calls
 * init, addByStr and cleanUp in that order on the shared OC4JInstance. isExist and
 * removeFromOpmnXml use the same object, while ping, isAlive and reloadOpmn talk to OPMN itself.
 * Errors from the underlying APIs are mostly rethrown as CreationException carrying their message.
 */
package oracle.j2ee.tools.admin;

import java.util.List;

import oracle.ias.opmn.config.OC4JInstance;
import oracle.ias.opmn.config.OC4JPort;
import oracle.ias.opmn.config.exception.OC4JInstanceException;
import oracle.ias.opmn.optic.OpmnAdmin;
import oracle.ias.opmn.optic.OpmnHostPort;
import oracle.ias.opmn.optic.OpmnProcess;
import oracle.ias.opmn.optic.OpmnQuery;
import oracle.ias.opmn.optic.OpticBadConnectException;
import oracle.ias.opmn.optic.OpticException;

public class OPMNUpdate {

    String oracleHome   = null;
    
    String instanceName = null;

    /**
     * Port or range written for default-web-site when the home instance uses http. The
     * two-argument constructor leaves it null, and updateOpmnXml then fails for an http install.
     */
    String httpPort = null;

    /**
     * Created once in the constructor and shared by updateOpmnXml, isExist and removeFromOpmnXml.
     */
    OC4JInstance a_OC4JInstance = null;

    /**
     * Passed to OC4JInstance and isExistingOC4J. It matches the literal ias-component id "OC4J"
     * written in updateOpmnXml.
     */
    static String iasComponentId = "OC4J";

    public OPMNUpdate(String oracleHome, String instanceName) {
        this(oracleHome, instanceName, null);
    }

    public OPMNUpdate(String oracleHome, String instanceName, String httpPort) {
        this.oracleHome   = oracleHome;
        this.instanceName = instanceName;
        this.httpPort     = httpPort;
        a_OC4JInstance = new OC4JInstance(oracleHome, iasComponentId);
    }

	/**
	 * updateOpmnXml
	 *
	 * Add new instance info into opmn.xml
	 *
	 * @exception CreationException
     */

    public void updateOpmnXml() throws CreationException {
        
        String protocol      = null;
        String range         = null;
        String serverOption  = "";
        // A name starting with "AIX" in any case yields an empty option. Any other OS, for example
        // "Linux", yields "-server " with a trailing space so it joins the following -D option.
        String os            = System.getProperty("os.name");
        
        // no -server option on AIX
        if (os.toUpperCase().indexOf("AIX") == 0)
            serverOption = "";
        else
            serverOption = "-server ";

        // The "home" instance's default-web-site port serves as the template for the new
        // instance's port.
        OC4JPort oc4jPort  = new OC4JPort(oracleHome,"OC4J", "home", "default-web-site");

        try
        {
            // Every <port> element in opmn.xml carries a "protocol" attribute.
            // For the HTTP protocol the port given on the command line is used
            // instead of the range of the default oc4j instance.
            // check the port
            protocol  = oc4jPort.getAttributeValuebyName ("protocol");
            // If the protocol attribute is absent, this call throws NullPointerException. The
            // Throwable handler below turns that into the "Invalid protocol or port range." error.
            if ( protocol.equals ("http") )
            {
                if ( httpPort != null )
                {
                    range = httpPort;
                }
                else
                {
                    // This throw sits inside the try block, so the Throwable handler catches it
                    // and rewraps it. The caller therefore sees "Invalid protocol or port range.
                    // This is J2EE Server..." as the message.
                    throw new CreationException ("This is J2EE Server and Process Management install type."
                        +" Please specify the -port option on the command to create the new instance.");
                }
            }
            else
            {
                range = oc4jPort.getAttributeValuebyName ("range");
            }
        } catch ( Throwable e ) {
            throw new CreationException ("Invalid protocol or port range. " + e.getMessage());
        }

        // For instance name "oc4j_a", both start and stop java-options point at
        // $ORACLE_HOME/j2ee/oc4j_a/config/java2.policy. Only the start options carry serverOption.
        // The rmi and jms ranges are fixed at 12401-12500 and 12601-12700.
        String strOfTheFile =
               "<ias-component id=\"OC4J\">" +
                 "<process-type id=\""+ this.instanceName + "\" " +
			     "module-id=\"OC4J\" status=\"enabled\">" +

                // module data
                "   <module-data>"
					+ "      <category id=\"start-parameters\">"
						+ "         <data id=\"java-options\" value=\""
						+ serverOption + "-Djava.security.policy=$ORACLE_HOME/j2ee/"
                        + this.instanceName + "/config/java2.policy"
                        + " -Djava.awt.headless=true"
                        + " -Dhttp.webdir.enable=false\"/>"
                        + "      </category>"
                        +"      <category id=\"stop-parameters\">"
                        + "         <data id=\"java-options\" value=\"-Djava.security.policy=$ORACLE_HOME/j2ee/"
                        + this.instanceName
                        + "/config/java2.policy"
                        + " -Djava.awt.headless=true"
                        + " -Dhttp.webdir.enable=false\"/>"
                        + "      </category>"
                        + "   </module-data>"

                // start, stop params
                + "   <start timeout=\"600\" retry=\"2\"/>"
                + "   <stop timeout=" + "\"" + "120"+ "\"/>"
                + "   <restart timeout=\"720\" retry=\"2\"/>"

                // ports
                 + "   <port id=\"default-web-site\" " +
                      "range=\"" + range + "\" "+
				      "protocol=\"" + protocol + "\"/>"
                 + "   <port id=\"rmi\" range=\"12401-12500\"/>"
                 + "   <port id=\"jms\" range=\"12601-12700\"/>"

                // process set
                 + "   <process-set id=\"default_group\" numprocs=\"1\"/>"

                 + "</process-type>"
              +  "</ias-component>";

		// get the parse tree for opmn.xml
        try {
            // anything goes wrong, this will throw an exception
           a_OC4JInstance.init();
        } catch (Exception e) {
			// init must succeed before addByStr; a failure here aborts before anything is added.
			throw new CreationException ("Can't initialize OC4J instance. " + e.getMessage());        	
        }

		// generate the new instance DOM from the string
        try {
           a_OC4JInstance.addByStr (strOfTheFile);
        } catch (OC4JInstanceException e) {
        	throw new CreationException (e.getMessage());
        }

		// write out opmn.xml
        a_OC4JInstance.cleanUp();
	}


	/**
	 * isExist
	 *
	 * check if process by this name already exists
	 *
	 */
    public  boolean isExist(String instanceName) throws CreationException {

        boolean existing = false;

		// check if this is an existing process
        try {
            // The lookup is scoped to the "OC4J" component, so a process type of the same name
            // under another component does not count.
            existing = a_OC4JInstance.isExistingOC4J
                     (iasComponentId, instanceName);
        } catch (OC4JInstanceException e) {
        	throw new CreationException (e.getMessage());
        }

        return existing;
	}

    /**
     * Fetches the local process list with an unfiltered DMS query. Returns true as soon as a
     * process whose type name equals instanceName exactly, case included, reports status "Alive";
     * any other status or no match gives false.
     */
    public boolean isAlive(String instanceName) throws CreationException {
        
        String logname = null;
        int logid = 0;
        OpmnHostPort type = OpmnHostPort.LOCAL;
        String query = OpmnQuery.buildDmsQuery(null, null, null);
        
		// create the OpmnQuery object
		OpmnQuery oq = new OpmnQuery(logname, logid, type, oracleHome);

		// get the process list
		List procList = null;
		try {
			// An optic failure here surfaces as CreationException, so the caller cannot tell it
			// apart from other errors.
			procList = OpmnQuery.getProc(oracleHome, query);
		} catch (OpticException oe) {
			throw new CreationException(oe.getMessage());
		}

		OpmnProcess p;
		for (int i = 0; i < procList.size(); i++) {
			p = (OpmnProcess)procList.get(i);
			if (p.getProcessTypeName().equals(instanceName) && p.getStatus().equals("Alive")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sends a "/ping" request to local OPMN. Success returns true. OpticBadConnectException,
     * meaning no connection, returns false. Any other exception becomes CreationException.
     */
    public boolean ping() throws CreationException {
        //  create the OpmnHostPort object
        OpmnHostPort type = OpmnHostPort.LOCAL;

		// create the OpmnQuery object
		OpmnQuery oq = new OpmnQuery(null, 0 , type, oracleHome);
        boolean isAlive = true;
		try {
			oq.getBuf("/ping");
        } catch (OpticBadConnectException e) {
            isAlive = false;
        } catch (Exception e) {
            throw new CreationException (e.getMessage());
        }
        return isAlive;
    }

    /**
     * Removes the entry only when isExist finds it, so an unknown name is silently ignored. A
     * CreationException from isExist passes through without the "Fail to remove" prefix, because
     * only OC4JInstanceException is caught here.
     */
    public void removeFromOpmnXml() throws CreationException {
        
        try {
        	if(isExist(instanceName))
        		a_OC4JInstance.remove(instanceName);
        }catch (OC4JInstanceException e) {
        	throw new CreationException ("Error: Fail to remove instance \""+instanceName+"\". " +e.getMessage());
        }
    }

    /**
     * Any failure while building OpmnAdmin or reloading is wrapped, with only its message kept.
     */
    public void reloadOpmn() throws CreationException {
        try{
            OpmnAdmin admin = new OpmnAdmin(oracleHome);
            admin.reloadOpmnServer();
        }catch (Exception e) {
            throw new CreationException (e.getMessage());
        }
    }
}
