/*
 * Runs the JDK compiler in-process through javax.tools. Both compile entry points go through run,
 * which builds a javac argument list, captures all compiler output in memory and turns a non-zero
 * exit code into a CompilerException carrying that output. The list form reports failure as a
 * logged false; the single-file form throws. getManifestClasspath separately works out the class
 * path of the jar this class was loaded from.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/** Compiles Java sources with the JDK's compiler, for the assembler's generated and user classes. */
public class Compiler {

    /** Compiles the files (paths) into outputDir; false, with the compiler output logged, when compilation fails. */
    public static boolean compile(List files, String classpath, String outputDir) {
        try {
            run(files, classpath, outputDir);
            return true;
        } catch (CompilerException e) {
            WSACore.getLogger().severe(e.getMessage());
            return false;
        }
    }

    public static void compile(String file, String classpath, String outputDir) throws CompilerException {
        run(Collections.singletonList(file), classpath, outputDir);
    }

    private static void run(List files, String classpath, String outputDir) throws CompilerException {
        // getSystemJavaCompiler returns null on a runtime without a compiler, so that case fails
        // before any file is touched.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac == null) throw new CompilerException(WSACore.getMsgString("J2EE WSA0039", new Object[] {"no Java compiler in this runtime"}));
        // The output directory is created first so that javac's -d target exists.
        new File(outputDir).mkdirs();
        List args = new ArrayList();
        // The arguments take the form -nowarn -d out -classpath cp A.java B.java. The class path
        // is left out when it is null or empty, so javac falls back to its default.
        args.add("-nowarn");
        args.add("-d");
        args.add(outputDir);
        if (classpath != null && classpath.length() > 0) { args.add("-classpath"); args.add(classpath); }
        for (int i = 0; i < files.size(); i++) args.add(String.valueOf(files.get(i)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard output and standard error go to the same buffer; a null input stream makes
        // javac use System.in.
        int rc = javac.run(null, out, out, (String[]) args.toArray(new String[args.size()]));
        if (rc != 0) throw new CompilerException(WSACore.getMsgString("J2EE WSA0120") + System.lineSeparator() + out);
    }

    /**
     * The class path the assembler's own jar declares in its manifest (Class-Path entries resolved
     * against the jar's directory); "" when the assembler is not run from a jar.
     */
    public static String getManifestClasspath() {
        try {
            URL where = Compiler.class.getProtectionDomain().getCodeSource().getLocation();
            File jar = new File(where.toURI());
            if (!jar.isFile()) return "";
            StringBuilder cp = new StringBuilder(jar.getAbsolutePath());
            try (JarFile jf = new JarFile(jar)) {
                Manifest mf = jf.getManifest();
                String entries = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                if (entries != null)
                    for (StringTokenizer st = new StringTokenizer(entries); st.hasMoreTokens();)
                        cp.append(File.pathSeparator).append(new File(jar.getParentFile(), st.nextToken()).getAbsolutePath());
            }
            return cp.toString();
        } catch (IOException | java.net.URISyntaxException | SecurityException | NullPointerException e) {
            return "";
        }
    }
}
