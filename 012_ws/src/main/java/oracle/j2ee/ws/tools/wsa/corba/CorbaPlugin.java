/*
 * Turns a CORBA endpoint description into a deployable endpoint. When an IDL file is named, it
 * runs idlj on it into srcDir and compiles every generated .java file into classesDir. It then
 * generates the endpoint wrapper and attaches CORBA naming properties to the endpoint's ports. The
 * IDL step runs at most once per instance, because m_idljDone is checked before and set after it,
 * so one plugin object can process further endpoints without recompiling the IDL.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;

public class CorbaPlugin
{
    /**
     * Set only after idlj and the compile both succeed. Later calls on this instance skip the IDL
     * step even if they name a different IDL file.
     */
    private boolean m_idljDone;
    
    /**
     * False for null or whitespace-only text, so "  " counts as absent just like null.
     */
    private static boolean valid( String s ) 
    {
        if (s == null) return false;
        return !(s.trim().equals("") );
    }
    
    public void processCorbaEndpoint (CorbaEndpointPortType cept, File outputDir,
        File srcDir, File classesDir, String classpath)
        throws ValidationException 
    {
        srcDir.mkdirs ();
        classesDir.mkdirs ();
        String idlFileName = cept.getIdlFileName();
        
        new File (srcDir.toString ()).mkdirs ();
        new File (classesDir.toString ()).mkdirs ();
        
        // The idlj stage is tried in order: the configured path, then "idlj" found on the process
        // path, then the JDK bin directory.
        if (valid(idlFileName) && (! m_idljDone)) {
             File idlfile = new File (idlFileName);
             if (!idlfile.exists ()) throw new ValidationException (
                "IDL file does not exist: " + idlfile.getAbsolutePath ());
             
             boolean idljSuccess = false;
             
             //IDL to Java compiler
             String idljPath = null;
             idljPath = cept.getIdljPath();
             // A configured idlj path that fails throws at once. The fallbacks below are reached
             // only when no path is configured.
             if (valid(idljPath)) {
                 idljSuccess = idlj(idljPath, srcDir, outputDir, idlfile);
                 if (!idljSuccess) throw new ValidationException (
                    "idlj does not exit in: " + idljPath + ". " +
                    "The default idlj, in current path or JAVA_HOME, will be called, "+
                    "if the <idlj-path> element is removed."
                 );                 
             }
             
             if (!idljSuccess) {
                 // if explict param is not successfull, we try to invoke
                 // idlj thru current app path env.
                 idljSuccess = idlj("idlj", srcDir, outputDir, idlfile);
             }
             
             if (!idljSuccess) {
                 //try thru JAVA_HOME
                 File idljexe = null;
                 File javabin = null;
                 File  javahome = new File (System.getProperty("java.home"));
                 if (javahome.exists ()) {
                     // Takes the parent of java.home, so java.home "/jdk/jre" gives "/jdk/bin".
                     // Only the file name idlj.exe is looked for there.
                     javahome = javahome.getParentFile ();
                     javabin = new File (javahome, "bin");
                     if (!javabin.exists ()) {
                         javabin = null;
                     }else {
                         idljexe = new File (javabin, "idlj.exe");
                     }
                 }
                
                 // Covers both a missing bin directory, where idljexe stays null, and a missing
                 // executable.
                 if (idljexe==null || (!idljexe.exists ())) throw new ValidationException (
                    "Cannot find idlj, idl to java compiler."
                 );
                 

                 idljSuccess = idlj(
                     idljexe.getAbsolutePath(), 
                     srcDir,
                     outputDir, idlfile);

                 if (!idljSuccess) throw new ValidationException ("idlj file does not exit in: "+javabin.getPath ()+".");  
                  
             }
             
            //Compile files generated from IDL to Java using idlj utility          
            List fileList = getIDLGenFileList( srcDir );
            // The compile classpath is the caller's classpath plus classesDir plus this JVM's own
            // classpath. When this branch runs, the widened value is also what generateEndpoint
            // receives below.
            classpath = classpath
                + File.pathSeparator
                + classesDir.getAbsolutePath ()
                + System.getProperty ("path.separator")
                + System.getProperty ("java.class.path");
            
            if (!oracle.j2ee.ws.tools.wsa.Compiler.compile(fileList, classpath, classesDir.getAbsolutePath ()))
                throw new ValidationException (oracle.j2ee.ws.tools.wsa.WSACore.getMsgString ("J2EE WSA0120"));
            
            // Left false if compilation throws, so a later call retries the whole IDL step.
            m_idljDone = true;                         
        }

        CorbaWrapperGenerator.generateEndpoint(cept, true, classesDir.getAbsolutePath(),
                                srcDir.getAbsolutePath(), 
                                classesDir.getAbsolutePath(), classpath);
        setNamingProperties( cept );
    }

    /**
     * Reports success only when the process exits with code 0. Any exception, such as the
     * executable not being found, yields false so the caller can try its next candidate. -fall
     * asks idlj for both client and server bindings, and -td sets where the sources go; the
     * process runs with workdir as its working directory.
     */
    private boolean idlj(String idljpath, File outputSrcDir, File workdir, File idlFile) {
        
        // Each argument is passed separately, so paths may contain spaces.
        String[] cmd = { idljpath, "-fall", "-td",
            outputSrcDir.getAbsolutePath(),
            idlFile.getAbsolutePath() };

        int idljExitValue=-1;
        boolean idljSuccess = false;
        try {
            Process process = Runtime.getRuntime ().exec (cmd, null , workdir);
            process.waitFor ();
            idljExitValue = process.exitValue ();
            if (idljExitValue==0) idljSuccess = true;
        }catch(Throwable e) {
            idljSuccess = false;
        }
        return idljSuccess;
    }
    
    private void setNamingProperties (CorbaEndpointPortType cept) throws ValidationException
    {
        // At least one of corbanameURL or corbaObjectPath must be present.
        if ((!valid(cept.getCorbanameURL())) && (!valid(cept.getCorbaObjectPath())))
        {
            String intfName = cept.getSei();
            // The message drops the last four characters of the SEI name, so "HelloIntf" is
            // reported as "Hello".
            throw new ValidationException ("Missing naming property, corbanameURL or "+
                "corbaObjectPath, for: "+
                intfName.substring (0, intfName.length() - 4));
        }
        
        // factoryType is always "corba"; each other key is added only when its value is non-blank.
        Properties runtimeProperties = new Properties();
        runtimeProperties.setProperty ("factoryType", "corba");

        if (valid(cept.getORBInitialHost()))
        {
            runtimeProperties.setProperty ("ORBInitialHost", cept.getORBInitialHost());
        }
        if (valid(cept.getORBInitialPort()))
        {
            runtimeProperties.setProperty ("ORBInitialPort", cept.getORBInitialPort());
        }
        if (valid(cept.getORBInitRef()))
        {
            runtimeProperties.setProperty ("ORBInitRef", cept.getORBInitRef());
        }
        if (valid(cept.getCorbanameURL()))
        {
            runtimeProperties.setProperty ("corbanameURL", cept.getCorbanameURL());
        }
        if (valid(cept.getCorbaObjectPath()))
        {
            runtimeProperties.setProperty ("corbaObjectPath", cept.getCorbaObjectPath());
        }

        // All existing ports receive the same Properties instance. With no ports, a new SoapPort
        // is created to carry the properties.
        Port[] port = cept.getPorts();
        if (port != null) {
            for( int i = 0; i < port.length; i++) {
                port[i].setProprietaryProperties(runtimeProperties);
            }
        } else {
           SoapPort sp = new SoapPort();
           sp.setProprietaryProperties(runtimeProperties);
           cept.setPort(sp);
        }
  
    }
    /**
     * Walks the idlj output tree recursively and collects the absolute path of each .java file, in
     * the order listFiles returns them.
     */
    private List getIDLGenFileList(File clsdir) {
        ArrayList list = new ArrayList();
        getIDLGenFileList(list, clsdir);
        return list;
    }
    private void getIDLGenFileList(ArrayList list, File file) {
        if (!file.isDirectory ()) {
         if (file.toString ().endsWith (".java"))
            list.add (file.getAbsolutePath ());
        }else {
            File[] files =  file.listFiles ();
            for (int i=0; i<files.length; i++) {
                getIDLGenFileList(list, files[i]);
            }
            
        }
    }

}
