/*
 * Generates a web-service wrapper around a CORBA object from the idlj-generated Operations
 * interface, loaded through a class loader built from loadDir and the classpath. generateEndpoint
 * reflects over the interface's public methods and writes two sources side by side: an interface
 * extending java.rmi.Remote, and an implementation whose every method forwards through a generated
 * target(). It then records the generated names and the interface file on the port type and, when
 * asked, compiles both into classesDir. prop and lit emit Java source text, so each configured
 * string is printed through lit.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.Compiler;

/**
 * Wraps a CORBA object as a web-service endpoint: from the interface idlj generated for the IDL
 * interface (its "Operations" interface) writes a service endpoint interface "<Name>Port" and an
 * implementation "<Name>PortImpl" that resolves the object through the ORB (corbaname URL, or
 * the naming service path) and forwards each call.
 */
public class CorbaWrapperGenerator {

    public static void generateEndpoint(CorbaEndpointPortType cept, boolean compile, String loadDir, String srcDir,
                                        String classesDir, String classpath) throws ValidationException {
        String idl = cept.getIdlInterfaceName();
        if (idl == null || idl.trim().length() == 0) throw new ValidationException("idlInterfaceName is required");
        // IDL scoped names map to Java packages: "::Bank::Account" becomes ".Bank.Account" after
        // the replace, and "Bank.Account" once the leading dot of the global scope is dropped.
        String javaName = idl.trim().replace("::", ".");
        if (javaName.startsWith(".")) javaName = javaName.substring(1);
        Class ops;
        try {
            // initialize=false loads the interface without running static initializers; for
            // "Bank.Account" the class sought is "Bank.AccountOperations".
            ops = Class.forName(javaName + "Operations", false, loader(loadDir, classpath));
        } catch (ClassNotFoundException e) {
            throw new ValidationException("Cannot load " + javaName + "Operations generated from the IDL: " + e.getMessage());
        }
        // For "Bank.Account" pkg is "Bank" and simple is "Account"; a name with no dot gives a
        // null pkg, so the sources go straight into srcDir with no package statement.
        String pkg = javaName.lastIndexOf('.') < 0 ? null : javaName.substring(0, javaName.lastIndexOf('.'));
        String simple = javaName.substring(javaName.lastIndexOf('.') + 1);
        File dir = new File(srcDir, pkg == null ? "" : pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        File sei = new File(dir, simple + "Port.java");
        File impl = new File(dir, simple + "PortImpl.java");
        Method[] ms = ops.getMethods();
        // Both writers are closed even if the second fails to open; PrintWriter's print methods do
        // not throw, so the catch below sees only failures to create the files or the UTF-8
        // writers.
        try (PrintWriter s = writer(sei); PrintWriter m = writer(impl)) {
            if (pkg != null) { s.println("package " + pkg + ";\n"); m.println("package " + pkg + ";\n"); }
            s.println("public interface " + simple + "Port extends java.rmi.Remote {");
            m.println("public class " + simple + "PortImpl implements " + simple + "Port {");
            // Every forwarding method calls target(), so each call initializes an ORB and resolves
            // the CORBA object again; any failure there surfaces as a RemoteException.
            m.println("    private " + javaName + " target() throws java.rmi.RemoteException {");
            m.println("        try {");
            m.println("            java.util.Properties p = new java.util.Properties();");
            prop(m, "org.omg.CORBA.ORBInitialHost", cept.getORBInitialHost());
            prop(m, "org.omg.CORBA.ORBInitialPort", cept.getORBInitialPort());
            // With an ORBInitRef the ORB gets the arguments -ORBInitRef and its value; otherwise
            // the array is empty and only the properties set above apply.
            m.println("            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[] {" + (cept.getORBInitRef() == null ? "" : "\"-ORBInitRef\", " + lit(cept.getORBInitRef())) + "}, p);");
            // A non-blank corbaname URL takes precedence over the naming-service path; a null path
            // is written by lit as the bare literal null.
            if (cept.getCorbanameURL() != null && cept.getCorbanameURL().trim().length() > 0) {
                m.println("            org.omg.CORBA.Object o = orb.string_to_object(" + lit(cept.getCorbanameURL()) + ");");
            } else {
                m.println("            org.omg.CosNaming.NamingContextExt nc = org.omg.CosNaming.NamingContextExtHelper.narrow(orb.resolve_initial_references(\"NameService\"));");
                m.println("            org.omg.CORBA.Object o = nc.resolve_str(" + lit(cept.getCorbaObjectPath()) + ");");
            }
            m.println("            return " + javaName + "Helper.narrow(o);");
            m.println("        } catch (java.lang.Exception e) {");
            m.println("            throw new java.rmi.RemoteException(\"cannot reach the CORBA object\", e);");
            m.println("        }");
            m.println("    }\n");
            for (int i = 0; i < ms.length; i++) {
                // Parameters are named by position (p0, p1, ...) and passed on in the same order;
                // every method declares RemoteException followed by the Operations method's own
                // exceptions.
                StringBuilder sig = new StringBuilder(), call = new StringBuilder(), ex = new StringBuilder(" throws java.rmi.RemoteException");
                Class[] ps = ms[i].getParameterTypes();
                for (int j = 0; j < ps.length; j++) {
                    sig.append(j > 0 ? ", " : "").append(ps[j].getCanonicalName()).append(" p").append(j);
                    call.append(j > 0 ? ", " : "").append('p').append(j);
                }
                Class[] es = ms[i].getExceptionTypes();
                for (int j = 0; j < es.length; j++) ex.append(", ").append(es[j].getCanonicalName());
                String head = "public " + ms[i].getReturnType().getCanonicalName() + " " + ms[i].getName() + "(" + sig + ")" + ex;
                s.println("    " + head + ";");
                m.println("    " + head + " {");
                m.println("        " + (ms[i].getReturnType() == Void.TYPE ? "" : "return ") + "target()." + ms[i].getName() + "(" + call + ");");
                m.println("    }");
            }
            s.println("}");
            m.println("}");
        } catch (IOException e) {
            throw new ValidationException("Cannot write the CORBA wrapper: " + e.getMessage());
        }
        // The port type is pointed at the generated classes even when compile is false.
        String fqn = (pkg == null ? "" : pkg + ".") + simple;
        cept.setSei(fqn + "Port");
        cept.setImpl(fqn + "PortImpl");
        cept.setInterfaceFile(sei.getPath());
        if (compile) {
            List files = new ArrayList();
            files.add(sei.getPath());
            files.add(impl.getPath());
            // classesDir comes before the caller's classpath; Compiler.compile returning false
            // aborts with a ValidationException.
            String cp = classesDir + File.pathSeparator + (classpath == null ? "" : classpath);
            if (!Compiler.compile(files, cp, classesDir)) throw new ValidationException("Compiling the CORBA wrapper failed");
        }
    }

    private static void prop(PrintWriter m, String name, String value) {
        if (value != null && value.trim().length() > 0) m.println("            p.setProperty(\"" + name + "\", " + lit(value) + ");");
    }

    /**
     * Backslashes are escaped before quotes so the quote escapes are not doubled; a value with one
     * backslash and one quote comes out with each preceded by a backslash, wrapped in quotes, and
     * null yields the unquoted literal null.
     */
    private static String lit(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static PrintWriter writer(File f) throws IOException {
        return new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
    }

    /**
     * loadDir is searched before the classpath; StringTokenizer skips empty entries such as the
     * trailing separator left when classpath is null. The parent is this class's loader, so
     * classes it can see take precedence over the given paths.
     */
    private static ClassLoader loader(String dir, String classpath) {
        List urls = new ArrayList();
        String cp = dir + File.pathSeparator + (classpath == null ? "" : classpath);
        for (StringTokenizer st = new StringTokenizer(cp, File.pathSeparator); st.hasMoreTokens();) {
            try { urls.add(new File(st.nextToken()).toURI().toURL()); } catch (MalformedURLException e) { /* not a path */ }
        }
        return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), CorbaWrapperGenerator.class.getClassLoader());
    }
}
