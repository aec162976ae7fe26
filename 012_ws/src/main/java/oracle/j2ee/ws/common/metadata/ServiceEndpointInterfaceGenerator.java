/*
 * Writes Java source for a service endpoint interface from reflected methods. The string-based
 * generateSEI loads the named class through loader without running its static initializers. It
 * keeps the public non-static methods not declared by Object, inherited ones included, and hands
 * them to the Method[] overload. That overload writes one .java file in the package's folder under
 * the output directory and returns it.
 */
package oracle.j2ee.ws.common.metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Writes the source of a JAX-RPC service endpoint interface (extends java.rmi.Remote, every
 * method throws java.rmi.RemoteException) for an implementation class's public methods.
 */
public class ServiceEndpointInterfaceGenerator {
    private final File m_outputDir;
    private Logger m_logger = Logger.getLogger("oracle.j2ee.ws.common");

    public ServiceEndpointInterfaceGenerator(File outputDir) { m_outputDir = outputDir; }

    /**
     * A null logger keeps the current one.
     */
    public void setLogger(Logger logger) { if (logger != null) m_logger = logger; }

    /** Loads className from classpath and writes className+suffix with all its public instance methods. */
    public File generateSEI(String className, String suffix, String classpath, boolean defaultWrapper)
            throws IllegalArgumentException, ClassNotFoundException {
        if (className == null || className.trim().length() == 0) throw new IllegalArgumentException("no class name");
        Class cls = Class.forName(className.trim(), false, loader(classpath));
        List methods = new ArrayList();
        Method[] all = cls.getMethods();
        for (int i = 0; i < all.length; i++)
            if (all[i].getDeclaringClass() != Object.class && !Modifier.isStatic(all[i].getModifiers())) methods.add(all[i]);
        return generateSEI(cls.getName() + suffix, (Method[]) methods.toArray(new Method[methods.size()]));
    }

    /** Writes interface seiName (package-qualified) declaring the given methods. */
    public File generateSEI(String seiName, Method[] methods) {
        // A name without a dot lands in the default package, with no package line and the file
        // directly in the output directory; com.acme.CalcSEI instead becomes
        // com/acme/CalcSEI.java.
        int dot = seiName.lastIndexOf('.');
        String pkg = dot < 0 ? null : seiName.substring(0, dot);
        String simple = seiName.substring(dot + 1);
        File dir = pkg == null ? m_outputDir : new File(m_outputDir, pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, simple + ".java");
        // FileOutputStream replaces any existing file of that name. An IOException is rethrown as
        // IllegalArgumentException carrying the file and the message.
        try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            if (pkg != null) w.println("package " + pkg + ";\n");
            w.println("public interface " + simple + " extends java.rmi.Remote {");
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                StringBuilder sb = new StringBuilder("    ").append(typeName(m.getReturnType())).append(' ').append(m.getName()).append('(');
                Class[] p = m.getParameterTypes();
                // Reflection gives no parameter names here, so parameters are written as param0,
                // param1 and so on. Types come from getParameterTypes, so generic arguments are
                // not written.
                for (int j = 0; j < p.length; j++) sb.append(j > 0 ? ", " : "").append(typeName(p[j])).append(" param").append(j);
                sb.append(") throws java.rmi.RemoteException");
                Class[] ex = m.getExceptionTypes();
                for (int j = 0; j < ex.length; j++)
                    if (ex[j] != java.rmi.RemoteException.class) sb.append(", ").append(typeName(ex[j]));
                w.println(sb.append(';'));
            }
            w.println("}");
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot write " + file + ": " + e.getMessage());
        }
        m_logger.fine("generated service endpoint interface " + file);
        return file;
    }

    private static String typeName(Class c) { return c.getCanonicalName() != null ? c.getCanonicalName() : c.getName(); }

    static ClassLoader loader(String classpath) {
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        if (parent == null) parent = ServiceEndpointInterfaceGenerator.class.getClassLoader();
        // With no class path, the context loader is used directly, or this class's own loader when
        // the thread has none.
        if (classpath == null || classpath.length() == 0) return parent;
        List urls = new ArrayList();
        for (StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator); st.hasMoreTokens();) {
            // Each path-separator entry becomes a file URL, and an entry that cannot form one is
            // skipped. The new loader asks the parent first.
            try { urls.add(new File(st.nextToken()).toURI().toURL()); } catch (MalformedURLException e) { /* not a path */ }
        }
        return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), parent);
    }
}
