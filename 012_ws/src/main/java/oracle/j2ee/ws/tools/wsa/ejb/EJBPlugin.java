/*
 * Reads each EJB port's ejb-jar.xml, from a jar or an exploded module directory, finds the session
 * bean whose ejb-name matches the port, and fills in the port type's SEI and implementation names
 * and the port's EJBRef. A bean with a non-empty service-endpoint element is treated as EJB 2.1,
 * and that endpoint interface becomes the SEI. Otherwise the bean is treated as EJB 2.0: its
 * remote and home interfaces are recorded, and a wrapper interface and class are generated as Java
 * source, compiled and substituted as SEI and impl. Validation failures are thrown as
 * EJBWebserviceValidationException carrying a VerifyResult message key.
 */
package oracle.j2ee.ws.tools.wsa.ejb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.j2ee.ws.common.tools.VerifyResult;
import oracle.j2ee.ws.common.tools.api.EJBWebserviceValidationException;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.Main;
import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EJBPlugin {

    /**
     * Entry point; handles port types in array order, so an exception on one leaves the earlier
     * ones already modified and the later ones untouched.
     */
    public static void populatePortTypes(PortType portTypes[],
                                         File ejbWrapperClassOutputDir,
                                         String classPath) throws
        EJBWebserviceValidationException, IOException {
        for (int i = 0; i < portTypes.length; i++) {
            populatePortType(portTypes[i], ejbWrapperClassOutputDir, classPath);
        }
    }

    /**
     * Only EjbPort ports are processed and others are skipped; every matching port writes into the
     * same portType, so with several EJB ports the last one processed decides the SEI and impl.
     */
    private static void populatePortType(PortType portType, File ejbWrapperClassOutputDir, String classPath) throws
        EJBWebserviceValidationException, IOException {
        Port overProt[] = portType.getPorts();
        for (int i = 0; i < overProt.length; i++) {
            if (overProt[i] instanceof EjbPort) {
                EjbPort port = (EjbPort) overProt[i];
                EJBRef ref = port.getEjbRef();
                String ejbName = port.getEjbName();
                // A missing module path fails early with key ejb.jar.notFound and the absolute
                // path as the argument.
                if (!port.getEjbJar().exists()) {
                    VerifyResult result = new VerifyResult(false);
                    result.setKey("ejb.jar.notFound");
                    result.setArgs(new Object[] {port.getEjbJar().getAbsolutePath()});
                    throw new EJBWebserviceValidationException(result);
                }
                JarFile jarFile = null;
                InputStream in = null;
                try {
                    // A directory is read as an exploded module; if its META-INF/ejb-jar.xml is
                    // absent, the FileNotFoundException propagates as an IOException rather than a
                    // validation error.
                    if(port.getEjbJar().isDirectory()){
                        File metaInf = new File(port.getEjbJar(), "META-INF");
                        File config = new File(metaInf, "ejb-jar.xml");
                        in = new FileInputStream(config);
                    }else{
                        jarFile = new JarFile(port.getEjbJar());
                        JarEntry config =  jarFile.getJarEntry("META-INF/ejb-jar.xml");
                        if (config == null) {
                            // Retries with a backslash-separated entry name so a jar whose entries
                            // were stored with Windows separators still resolves.
                            config =  jarFile.getJarEntry("META-INF\\ejb-jar.xml");
                        }
                        // Only the jar case reaches this check; neither spelling of the entry
                        // exists, so the module has no descriptor.
                        if (config == null) {
                            VerifyResult result = new VerifyResult(false);
                            result.setKey("ejb.xml.notFound");
                            result.setArgs(new Object[] {port.getEjbJar().getAbsolutePath()});
                            throw new EJBWebserviceValidationException(result);
                        }
                        in = jarFile.getInputStream(config);
                    }
                    DOMParser dp = new DOMParser();
                    dp.setEntityResolver(new Main());
                    dp.parse(in);
                    Document document = dp.getDocument();
                    boolean ejb21=false;
                    // Searches the whole descriptor for session elements; a module with none, such
                    // as one holding only entity beans, is rejected with no.session.bean.
                    NodeList nodes = document.getElementsByTagName("session");
                    if (nodes.getLength() == 0) {
                        VerifyResult result = new VerifyResult(false);
                        result.setKey("no.session.bean");
                        throw new EJBWebserviceValidationException(result);
                    }
                    // Set before any bean is matched, so the reference is typed Session even when
                    // ejb.not.found is thrown below.
                    ref.setType("Session");
                    boolean found = false;
                    for (int j = 0; j < nodes.getLength(); j++) {
                        XMLNode node = (XMLNode) nodes.item(j);
                        // Exact, case-sensitive match of the descriptor's ejb-name against the
                        // port's EJB name; non-matching beans are skipped.
                        if (!XMLUtil.valueOf(node, "ejb-name").equals(ejbName)) {
                            continue;
                        }
                        // Stateful beans are rejected whatever the case of the session-type text.
                        if (XMLUtil.valueOf(node, "session-type").equalsIgnoreCase("Stateful")) {
                            VerifyResult result = new VerifyResult(false);
                            result.setKey("ejb.statful.not.supported");
                            throw new EJBWebserviceValidationException(result);
                        }
                        
                        // A non-empty service-endpoint names the 2.1 endpoint interface, which is
                        // used directly as the SEI with no wrapper.
                        String ei = XMLUtil.valueOf(node, "service-endpoint");
                        if (ei != null && !ei.equals("")) {
                            ejb21=true;
                            ref.setVersion("2.1");
                        }else{
                            ejb21=false;
                        }
                        
                        if(!ejb21){
                            // For a 2.0 bean the runtime looks the bean up by JNDI, using the ejb
                            // name as the JNDI name.
                            port.setProprietaryProperties(getProprietaryProperties(ejbName));
                            ref.setVersion("2.0");
                        }
                        ref.setName(ejbName);
                        if(ejb21){
                            portType.setSei(ei);
                        }else{
                            String ejbNodeValue = XMLUtil.valueOf(node, "remote");
                            portType.setSei(ejbNodeValue);
                            ref.setRemote(ejbNodeValue);
                            ejbNodeValue = XMLUtil.valueOf(node, "home");
                            ref.setHome(ejbNodeValue);
                        }
                        portType.setImpl(ejbName);
                        // The link reuses the ejb name just set, so name and link always agree.
                        ref.setLink(ref.getName());
                        found = true;
                        port.setEjbRef(ref);
                        
                        if(!ejb21){
                            // If wrapper generation fails it returns null after reporting the
                            // error itself, and the SEI stays the remote interface and the impl
                            // stays the ejb name.
                            PortType ejb20PortType = genWrapperClasses(portType, portType.getSei(),portType.getImpl(),port.getEjbJar().getAbsolutePath(),ejbWrapperClassOutputDir.getAbsolutePath(),classPath);
                            if(ejb20PortType!=null){
                                portType.setSei(ejb20PortType.getSei());
                                portType.setImpl(ejb20PortType.getImpl());
                            }
                        }
                        
                        // Only the first session element with a matching name is used.
                        break;
                    }
                    if (!found) {
                        VerifyResult result = new VerifyResult(false);
                        result.setKey("ejb.not.found");
                        result.setArgs(new Object[] {ejbName});
                        throw new EJBWebserviceValidationException(result);
                    }
                } catch (SAXException e) {
                    VerifyResult result = new VerifyResult(false);
                    result.setKey("verifier.exception");
                    result.setArgs(new Object[] {ejbName});
                    throw new EJBWebserviceValidationException(result);
                } finally {
                    if(jarFile!=null){
                        jarFile.close();
                    }
                }
            }
        }
    }

    /**
     * For ejb name CartBean this yields factoryType=ejb and ejbJndiName=CartBean.
     */
    private static Properties getProprietaryProperties(String ejbName){
        Properties runtimeProperties= new Properties();
        runtimeProperties.setProperty("factoryType", "ejb");
        runtimeProperties.setProperty("ejbJndiName", ejbName);
        return runtimeProperties;
    }
    
        // Indent by number of spaces specified.
    private static String wsInsert(int number) {
        // Builds a string of number spaces, for example 6 gives six spaces; zero or a negative
        // count gives an empty string.
        String ws = "";
        for (int i = 0; i < number; i++)
            ws = ws + " ";

        return ws;
    }

    /**
     * Writes source for a Remote wrapper interface and a delegating class that mirror the remote
     * interface's public declared methods, compiles both into outputDir, and returns the same
     * portType with SEI and impl renamed to them, or null after reporting a failure.
     */
    private static PortType genWrapperClasses(PortType portType, String remoteInterfaceName, String impl, String ejbJarLocation,String outputDir, String classpath) {
        
        try {
            int il = 0;
            // Search order is the EJB module first, then the caller's path, then the tool's own
            // class path; the parameter is reassigned so the same path is later handed to the
            // compiler.
            classpath = ejbJarLocation+File.pathSeparator +classpath +File.pathSeparator +System.getProperty("java.class.path");
            ClassLoader cl=getClassLoader(classpath);
            Class c = cl.loadClass(remoteInterfaceName);
            String FS = System.getProperty("file.separator");

            // For com.acme.CartRemote the package is com.acme, the directory is outputDir/com/acme
            // and the simple name is CartRemote; a name with no dot goes straight into outputDir.
            int dotLoc = remoteInterfaceName.lastIndexOf(".");
            File classDir;
            String itfName;
            String packageName = null;
            if (dotLoc!=-1) {
                packageName = remoteInterfaceName.substring(0, dotLoc);
                String offset = packageName.replace('.', FS.charAt(0));
                classDir = new File(new File(outputDir), offset);
                itfName = remoteInterfaceName.substring(packageName.length() + 1);
            } else {
                classDir = new File(outputDir);
                itfName = remoteInterfaceName;
            }

            // CartRemote yields the class __CartRemoteImpl and the interface __CartRemoteItf,
            // written as .java files side by side.
            String className = "__"+itfName + "Impl";
            itfName="__"+itfName + "Itf";
            
            // build up class names ...
            String qualifier = packageName != null ? packageName + "." : "";
            File riLocation = new File(classDir,
                                       itfName + ".java");
            File clLocation = new File(classDir,
                                       className + ".java");

            // Package directories are created on demand; in the default package outputDir itself
            // must already exist.
            if(packageName!=null){
                riLocation.getParentFile().mkdirs();
            }
            
            FileOutputStream itfostr = new FileOutputStream(riLocation); // Interface
            PrintWriter itfpw = new PrintWriter(itfostr);
            FileOutputStream clostr = new FileOutputStream(clLocation); // Class
            PrintWriter clpw = new PrintWriter(clostr);

            if(packageName!=null){
                itfpw.println(wsInsert(il) + "package "+ packageName + ";");
            }
            itfpw.println(wsInsert(il) + "public interface " + itfName + " extends "+ " java.rmi.Remote ");
            itfpw.println(wsInsert(il + 4) + "{");

            if(packageName!=null){
                clpw.println(wsInsert(il) + "package "+ packageName+ ";");
            }
            clpw.println(wsInsert(il) + "public class " + className + " implements  "+  itfName);
            clpw.println(wsInsert(il + 4) + "{");
            clpw.println(wsInsert(il + 6) + "public " + className + "()");
            clpw.println(wsInsert(il + 8) + "{");
            clpw.println(wsInsert(il + 10) + "super();");
            clpw.println(wsInsert(il + 8) + "}");
            clpw.println();
            // Generated setter that casts the supplied Remote to the real remote interface; the
            // field stays null until it is called, so generated methods invoked earlier throw
            // NullPointerException.
            clpw.println(wsInsert(il + 6) + "public " +
                                         "void  setRemoteRef( java.rmi.Remote remoteObjRef)");
            clpw.println(wsInsert(il + 8) + "{");
            clpw.println(wsInsert(il + 10) + "m_remoteObjRef =" + "(" +
                                        remoteInterfaceName + ")" +
                                        "remoteObjRef ;");
            clpw.println(wsInsert(il + 8) + "}");
            clpw.println();

            // getDeclaredMethods returns only methods declared directly on the remote interface,
            // so methods inherited from super-interfaces get no wrapper.
            Method m[] = c.getDeclaredMethods();
            for (int i = 0; i < m.length; i++) {
                int mods = m[i].getModifiers();

                if (!Modifier.isPublic(mods)) {
                    continue;
                }

                Class retTypeClass = m[i].getReturnType();
                boolean noRet = retTypeClass == Void.TYPE;
                String retType = xlate(retTypeClass);

                // For int add(int, String) throws RemoteException this yields "public int add(int
                // __p0, java.lang.String __p1) throws java.rmi.RemoteException", shared by
                // interface and class.
                String header = "public " + retType + " " + m[i].getName() +
                    "(" + genFormals(m[i].getParameterTypes()) + ")" +
                    genExceptionSig(m[i].getExceptionTypes());
                itfpw.println(wsInsert(il + 6) + header + ";");
                clpw.println(wsInsert(il + 6) + header);
                clpw.println(wsInsert(il + 8) + "{");

                String invokeCmd = "m_remoteObjRef." + m[i].getName() + "("+ genActuals(m[i].getParameterTypes()) + ")";

                // Void methods are called without return; the rest return the remote call's result
                // unchanged.
                clpw.println(wsInsert(il + 10) + (noRet ? "" : "return ") +
                             invokeCmd + ";");
                clpw.println(wsInsert(il + 8) + "}");
                clpw.println();
                itfpw.println();
            }
            // The delegate field is emitted last, after all methods, which Java allows.
            clpw.println(wsInsert(il + 6) + "private " +
                                         remoteInterfaceName + "  m_remoteObjRef;");
            itfpw.println(wsInsert(il + 4) + "}");
            clpw.println(wsInsert(il + 4) + "}");

            // flush the writers...
            clpw.flush();
            // Writers are flushed and streams closed before compiling so the compiler sees the
            // complete sources.
            clostr.close();
            itfpw.flush();
            itfostr.close();
            List files=new Vector();
            files.add(riLocation.getAbsolutePath());
            files.add(clLocation.getAbsolutePath());
            // On compile failure an error is reported and null is returned, leaving the caller's
            // port type as it was.
            if(!oracle.j2ee.ws.tools.wsa.Compiler.compile(files,classpath,outputDir)){
                portType=null;
                AssemblerMessages.severeEjbCompile();
            } else {
                // Package-qualified, for example com.acme.__CartRemoteItf and
                // com.acme.__CartRemoteImpl.
                portType.setSei(qualifier+itfName);
                portType.setImpl(qualifier+className);
            }
        } catch (Exception e) {
            // Any failure, including ClassNotFoundException for the remote interface, is reported
            // and turned into a null result instead of propagating.
            portType=null;
            AssemblerMessages.severeEjbPort(e);
        }
        return portType;
    }

    /**
     * Produces the parameter list "T __p0, U __p1"; the __pN names must match genActuals so each
     * call forwards its arguments in order, and null or empty input gives "".
     */
    private static String genFormals(Class c[]) throws Exception {
        if (c == null)
            return "";
        String ret = "";
        for (int i = 0; i < c.length; i++) {
            ret += xlate(c[i]) + " __p" + i;
            ret += (i == c.length - 1 ? "" : ", ");
        }
        return ret;
    }

    private static String xlate(Class c) throws Exception {
        // Recurses through array component types, so int[][] becomes "int[][]" and String[]
        // becomes "java.lang.String[]"; other types use Class.getName.
        return (c.isArray() ? xlate(c.getComponentType()) + "[]" : c.getName());
    }

    /**
     * Returns "" when there are none; otherwise a leading space then throws and the names joined
     * by " , ", for example " throws A , B".
     */
    private static String genExceptionSig(Class exs[]) throws Exception {
        if (exs == null || exs.length == 0)
            return "";
        String ret = " ";
        for (int i = 0; i < exs.length; i++) {
            if (i == 0)
                ret = ret + "throws " + xlate(exs[i]);
            else
                ret = ret + " , " + xlate(exs[i]);
        }
        return ret;
    }

    /**
     * Produces the argument list "__p0, __p1" for the delegated call, with one name per parameter
     * type.
     */
    private static String genActuals(Class c[]) throws Exception {
        if (c == null)
            return "";
        String ret = "";
        for (int i = 0; i < c.length; i++) {
            ret += "__p" + i;
            ret += (i == c.length - 1 ? "" : ", ");
        }
        return ret;
    }
    /**
     * Splits the path on the platform separator and turns each entry into a file URL for a new
     * URLClassLoader, whose parent is the system class loader by default.
     */
    private static ClassLoader getClassLoader(String classPath) throws MalformedURLException {
        String[]  result = classPath.split(File.pathSeparator);
        URL []urls=new URL[result.length];
       
        for(int x=0; x<result.length; x++) {
            urls[x]= new File(result[x]).toURL();
        }
        return new URLClassLoader(urls);
    }
}
