package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;

/**
 * Wrapper for WSA when called from WSATask. Gets the configuration from
 * the WSATask
 */
public class WSAForkedTask
{

    /**
     * The WSA's Ant task
     */
    private WSATask m_task;

    /**
     * Default Constructor
     * 
     * @param task The Ant Task that calls this forked task
     */
    public WSAForkedTask (WSATask task)
    {
        m_task = task;
    }

    /**
     * If ANT task's classpath is not null then returns a string of paths
     * separated by the platform path separator.
     * 
     * @param classpath
     *            the Ant classpath
     * @return java.lang.String - may be null
     */
    private String classPathToString (Path classpath)
    {
        if (classpath == null)
            return null;

        // Entries are joined with the platform path separator and no trailing separator; for
        // example two entries "a" and "b" give "a:b" on Unix and "a;b" on Windows.
        String[] paths = classpath.list ();
        String cp = new String ();
        int i = 0;
        for (; i < paths.length; i++)
        {
            cp = cp + paths[i];
            if (i < paths.length - 1)
                cp += File.pathSeparator;
        }
        return cp;
    }

    /**
     * Execute the WSA task in forked mode.
     * @throws BuildException 
     */
    public void execute () throws BuildException, CommandLineException
    {
        // Locate WSA jar
        String wsaPath = WSATask.locateWSAJarRelativePath (m_task.getProject ());

        // Launch a forked JVM
        execute (m_task.getModeName(), wsaPath);
    }

    /**
     * Process options specific to an Endpoint.
     * 
     * @exception CommandLineException  Thrown when validation fails
     */
    private void processOptions() throws CommandLineException
    {

        String className = ((Option) m_task.getOptions().get ("className")).getValue ();
        boolean multiPortWarning = false;
        WSATask.Config config = m_task.validate ();
        PortType[] portTypes = config.m_portTypes;
        Handler[] handler = config.m_handlers;

        // Handlers are rejected in forked mode; the check runs before the port type null check, so
        // it applies even when no port types are configured.
        if(handler != null && handler.length > 0)
           throw new BuildException (WSACore.getMsgString ("J2EE WSA0135", new Object[] { className }));

        ProxyConfig proxy = config.m_proxyConfig;
        // A proxy configuration is likewise rejected in forked mode, whether or not port types
        // exist.
        if(proxy != null)
            throw new BuildException (WSACore.getMsgString ("J2EE WSA0136", new Object[] { className }));

        // With no port types, none of the port-derived options below are copied onto the task.
        if(portTypes == null)
            return;
            
        if (portTypes.length > 1)
        {
            AssemblerMessages.warningAnnotationsMultiPortTypeNotSupported (className);
            multiPortWarning = true;
        }

        // Only the first port type is used below, so a first port type with several ports gets the
        // same warning, issued once even if the multi-port-type warning already fired.
        if (portTypes[0].getPorts().length > 1)
            if (!multiPortWarning) AssemblerMessages.warningAnnotationsMultiPortTypeNotSupported (className);
     
        // Process the SEI element
        String sei = portTypes[0].getSei();
        if(sei != null) 
            m_task.setInterfaceName(sei);
        
        // Process the Serviceimpl element
        String impl = portTypes[0].getImpl();
        if(impl != null) 
            m_task.setClassName(impl);  
        
        String optional = portTypes[0].getImplFileName();
        if(optional != null)
            m_task.setClassFileName(new File(optional));

        optional = portTypes[0].getInterfaceFile();
        if(optional != null)
            m_task.setInterfaceFileName(new File(optional));
        
        // Process the port element
        Port[] port = portTypes[0].getPorts();

        // Only the first port's binding name, endpoint address and port name are copied; each
        // setter runs only when the value is present, so options already on the task are otherwise
        // kept.
        optional = (port[0].getBindingName() != null) ? 
              port[0].getBindingName().getLocalPart() : null;
        if(optional != null)
            m_task.setBindingName(optional);

        optional = (port[0].getEndpointAddress() != null) ?
              port[0].getEndpointAddress().toString() : null;
        if(optional != null)
            m_task.setEndpointAddress(optional);

        optional = (port[0].getName() != null) ? 
               port[0].getName().getLocalPart() : null;
        if(optional != null)
            m_task.setPortName(optional);

    } 

    private void execute (String modeName, String wsaPath) throws CommandLineException
    {
        // The classpath string is taken before processOptions runs, so values set by
        // processOptions do not change it.
        String classpath = classPathToString (m_task.getClasspath ());

        // In-process creation of classloader for JSR 109 processing
        m_task.setClasspathForProcessor ();

        // java -jar <wsa jar> -<mode> options
        List command = new ArrayList ();
        command.add ("java");
        command.add ("-jar");
        command.add (wsaPath);
        command.add ("-" + modeName);

        m_task.setupDefaultOutput();
        
        if (classpath != null)
        {
            command.add ("classpath");
            command.add (classpath);
        }

        String baseDir = m_task.getProject ().getBaseDir ().getAbsolutePath ();
        // An empty or blank base directory adds no baseDir argument.
        if (baseDir != null && ! baseDir.trim ().equals (""))
        {
            command.add ("baseDir");
            command.add (baseDir);
        }
       
        // Process options in the Endpoint.portType element.
        // Copy the information to the possible endpoint commands
        processOptions();
        
        // Get the servicelink, port name and other options
        getCmdLineArguments (command);

        Runtime rt = Runtime.getRuntime ();
        try
        {
            // Each argument is passed separately, so paths and values may contain spaces.
            Process proc = rt.exec ((String[]) command.toArray (new String[command.size ()]));
            // Both output streams are drained on their own threads so the child cannot block on a
            // full pipe while waitFor is waiting.
            StreamHandler errorStream = new StreamHandler (proc.getErrorStream (), null);
            // any output? 
            StreamHandler outStream = new StreamHandler (proc.getInputStream (), null);
            // kick them off 
            errorStream.start ();
            outStream.start ();
            
            // The child's exit code is not checked, and an interrupted wait is only printed, so a
            // forked run that starts but fails does not fail the build here.
            proc.waitFor ();

        }
        catch (IOException e)
        {
            throw new BuildException (e);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Add the command line arguments from task options
     */
    private void getCmdLineArguments (List args)
    {
        Map allOptions = m_task.getOptions ();

        for (Iterator it = allOptions.keySet ().iterator (); it.hasNext ();)
        {
            String key = (String) it.next ();

            // "classpath" and "baseDir" mean different values in ANT and from 
            // command line. Need not be handled as forked command
            if (key.equals ("classpath")) {
                continue;
            }

            if (key.equals ("baseDir")) {
                continue;
            }
           
            // The command line option "recoverable" doesn't need a 
            // "true"(Default) value in command line                
            if (key.equals ("recoverable")) {
                // The "recoverable" option is left out when the "session" option's value is
                // "false"; this assumes "session" is always present in the option map.
                Option o = (Option) allOptions.get ("session");
                if( o.getValue ().equals ("false") )
                    continue;
            }
            
            Option option=(Option) allOptions.get (key);
            if (option == null || option.getValues() == null) 
            { }
            else
            {
               String[] values = option.getValues();
               // Each value of a multi-valued option becomes its own "key value" pair.
               for (int i = 0; i < values.length; i++) 
               {
                   args.add (key);
                   args.add (values[i]);
               }
             }
        }

    }
}
