/*
 * Drives one run of an assembler tool over the processor library. run creates the environment and
 * configuration, takes the model description from the subclass's getModelInfo, builds the model,
 * calls withModelHook, lets registerProcessorActions add steps, executes them, compiles the
 * generated .java files and ends with afterHook. Any exception in that chain stops the run and
 * becomes one SEVERE log entry and a false result. The environment field is the shared record of
 * generated files: writeTie appends to it, while compileGeneratedClasses, afterHook and
 * getGeneratedFilesArray read it, so they only see files once run has created it.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.ProcessorEnvironment;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.util.VersionUtil;

/**
 * Base of the assembler's processing tools: builds the model from getModelInfo, runs the actions
 * a subclass registers, compiles generated sources when asked, and keeps the list of generated
 * files. Hooks: withModelHook (model built), afterHook (all done).
 */
public abstract class AssemblerTool {
    /**
     * Never null, because the constructor substitutes System.out.
     */
    protected final OutputStream out;
    protected final String program;
    /**
     * A list of paths separated by the platform path separator. It is used for the processor
     * environment, the javac class path and the class loaders that loader builds, and it may be
     * null.
     */
    protected String userClasspath;
    /**
     * When null, destDir also serves as the source directory, both in createOptions and in
     * writeTie.
     */
    protected File sourceDir;
    protected File destDir;
    protected File nonclassDestDir;
    protected boolean keepGenerated;
    protected boolean verbose;
    protected boolean printStackTrace;
    protected Processor processor;
    protected ProcessorEnvironment environment;
    /**
     * Strict validation starts on; SEI validation and its warning mode start off until a caller
     * sets them.
     */
    private boolean m_strictJaxrpcValidation = true;
    private boolean m_validateSeiImpl;
    private boolean m_printSeiValidationWarning;
    /**
     * Tie source files already written by this tool instance, compared by path. A second port
     * whose interface maps to the same file, in the same or another service, is skipped instead of
     * being rewritten and recorded twice.
     */
    private final List m_tieSources = new ArrayList();

    protected AssemblerTool(OutputStream out, String program) {
        this.out = out == null ? System.out : out;
        this.program = program;
    }

    protected abstract ModelInfo getModelInfo();

    /** Registers the tool's steps; by default the standard ones, with server ties when generated sources are kept. */
    protected void registerProcessorActions(Processor processor) {
        // Only the fourth flag (genTie) takes a value other than false, and it takes
        // keepGenerated, so by default ties are produced only when generated sources are kept.
        registerProcessorActions(processor, false, false, false, keepGenerated, false, false, false, false, false);
    }

    public void setStrictJaxrpcValidation(boolean v) { m_strictJaxrpcValidation = v; }
    public boolean isStrictJaxrpcValidation() { return m_strictJaxrpcValidation; }
    public void setValidateSeiImpl(boolean v) { m_validateSeiImpl = v; }
    public void setPrintSeiValidationWarning(boolean v) { m_printSeiValidationWarning = v; }

    public String getVersionString() {
        // Sent to the processor as the "JAXRPC Version" option by createOptions.
        return VersionUtil.getJAXRPCProductName() + " " + VersionUtil.getJAXRPCVersion() + " (" + VersionUtil.getJAXRPCBuildNumber() + ")";
    }

    protected ProcessorEnvironment createEnvironment() {
        return new ProcessorEnvironment(userClasspath);
    }

    /** The generator options: output directories as "sourceDirectory", "destinationDirectory", "nonclassDestinationDirectory". */
    protected Properties createOptions() {
        Properties p = new Properties();
        // Sources fall back to destDir: with only destDir set to /out, both sourceDirectory and
        // destinationDirectory become /out. Directories that are not set are left out of the
        // properties rather than stored empty.
        File src = sourceDir != null ? sourceDir : destDir;
        if (src != null) p.setProperty("sourceDirectory", src.getPath());
        if (destDir != null) p.setProperty("destinationDirectory", destDir.getPath());
        if (nonclassDestDir != null) p.setProperty("nonclassDestinationDirectory", nonclassDestDir.getPath());
        p.setProperty("JAXRPC Version", getVersionString());
        return p;
    }

    /** Runs the tool; false (with the error logged) when it failed. */
    public boolean run() {
        // The order is required: the Configuration needs the environment, withModelHook and the
        // actions need the built model, and compilation reads the files those actions recorded in
        // the environment.
        try {
            environment = createEnvironment();
            Configuration config = new Configuration(environment);
            config.setModelInfo(getModelInfo());
            processor = new Processor(config, createOptions());
            processor.buildModel();
            withModelHook();
            registerProcessorActions(processor);
            processor.runActions();
            compileGeneratedClasses();
            afterHook();
            return true;
        } catch (Exception e) {
            // printStackTrace selects full throwable logging; otherwise only one line is logged,
            // made of the program name and the exception's message.
            if (printStackTrace) WSACore.logThrowable(Level.SEVERE, e);
            else WSACore.getLogger().severe(program + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Empty by default. An override can validate here, for example with validateSeiImplementation,
     * and any exception it throws ends run before any action is registered.
     */
    protected void withModelHook() throws ValidationException { }

    protected void afterHook() {
        // Generated files are listed only in verbose mode, one INFO line each, in the order the
        // environment recorded them.
        if (verbose) {
            List files = environment.getGeneratedFiles();
            for (int i = 0; i < files.size(); i++) WSACore.getLogger().info("generated " + ((GeneratedFileInfo) files.get(i)).getFile());
        }
    }

    /** Compiles the generated Java sources into destDir; sources are deleted afterwards unless kept. */
    protected void compileGeneratedClasses() {
        List sources = new ArrayList();
        // Only names ending in .java are compiled; other generated files are left alone. Nothing
        // is compiled when there are no sources or no destDir.
        File[] files = getGeneratedFilesArray();
        for (int i = 0; i < files.length; i++) if (files[i].getName().endsWith(".java")) sources.add(files[i].getPath());
        if (sources.isEmpty() || destDir == null) return;
        // Compiler.compile has already logged the compiler output; throwing here makes run report
        // failure.
        if (!Compiler.compile(sources, userClasspath, destDir.getPath()))
            throw new IllegalStateException("compilation of generated sources failed");
        // Sources are deleted only after a successful compile, and only when keepGenerated is off.
        if (!keepGenerated)
            for (int i = 0; i < sources.size(); i++) new File((String) sources.get(i)).delete();
    }

    public File[] getGeneratedFilesArray() {
        // Before run has created the environment, this returns an empty array.
        List infos = environment == null ? new ArrayList() : environment.getGeneratedFiles();
        File[] files = new File[infos.size()];
        for (int i = 0; i < files.length; i++) files[i] = ((GeneratedFileInfo) infos.get(i)).getFile();
        return files;
    }

    /**
     * Registers the standard generation steps. Client stubs, serializers and the other client
     * artifacts are produced by the server runtime at deployment; of the steps, this tool carries
     * out the server ties (a class per port implementing its interface by delegating to the
     * implementation class), written into the source directory.
     */
    protected void registerProcessorActions(Processor processor, boolean genStub, boolean genServiceInterface,
            boolean genServiceImpl, boolean genTie, boolean genWsdl, boolean genSerializer, boolean genModel,
            boolean genServerConfig, boolean genClientConfig) {
        // With ties off, no action is added at all, so processor.runActions has nothing of this
        // tool's to run.
        if (!genTie) return;
        // The action runs later, inside processor.runActions, and visits every port of every
        // service in the model.
        processor.add(new oracle.j2ee.ws.common.processor.ProcessorAction() {
            public void perform(Model model, Configuration config, Properties options) throws Exception {
                for (Iterator s = model.getServices(); s.hasNext();)
                    for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();) writeTie((Port) p.next());
            }
        });
    }

    private void writeTie(Port port) throws IOException, ClassNotFoundException {
        // Ports without an interface name or an implementation class get no tie.
        if (port.getJavaInterface() == null || port.getJavaInterface().getName() == null || port.getJavaInterface().getImpl() == null) return;
        String sei = port.getJavaInterface().getName();
        // The interface is loaded without initialisation, through a fresh loader over the user
        // class path, only to read its public methods.
        Class seiClass = Class.forName(sei, false, loader());
        // For interface a.b.Hello: pkg is "a.b", the class is Hello_Tie, and the file is
        // <dir>/a/b/Hello_Tie.java. An interface in the default package gets no package line and
        // sits directly in dir.
        String pkg = sei.lastIndexOf('.') < 0 ? null : sei.substring(0, sei.lastIndexOf('.'));
        String simple = sei.substring(sei.lastIndexOf('.') + 1) + "_Tie";
        File dir = sourceDir != null ? sourceDir : destDir;
        if (pkg != null) dir = new File(dir, pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, simple + ".java");
        if (m_tieSources.contains(file)) return;
        m_tieSources.add(file);
        try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            if (pkg != null) w.println("package " + pkg + ";\n");
            w.println("public class " + simple + " implements " + sei + " {");
            w.println("    private final " + sei + " target = new " + port.getJavaInterface().getImpl() + "();\n");
            // getMethods also returns public methods inherited from superinterfaces, so the tie
            // forwards those too. Static interface methods are skipped because a class cannot
            // implement them.
            Method[] ms = seiClass.getMethods();
            for (int i = 0; i < ms.length; i++) {
                if (Modifier.isStatic(ms[i].getModifiers())) continue;
                StringBuilder sig = new StringBuilder(), call = new StringBuilder();
                Class[] ps = ms[i].getParameterTypes();
                for (int j = 0; j < ps.length; j++) {
                    // Canonical names print nested and array types as source does, so int[]
                    // appears rather than [I. Parameters are named p0, p1, … and forwarded in the
                    // same order.
                    sig.append(j > 0 ? ", " : "").append(ps[j].getCanonicalName()).append(" p").append(j);
                    call.append(j > 0 ? ", " : "").append('p').append(j);
                }
                StringBuilder ex = new StringBuilder();
                Class[] es = ms[i].getExceptionTypes();
                for (int j = 0; j < es.length; j++) ex.append(j == 0 ? " throws " : ", ").append(es[j].getCanonicalName());
                w.println("    public " + ms[i].getReturnType().getCanonicalName() + " " + ms[i].getName() + "(" + sig + ")" + ex + " {");
                // Void methods forward the call without return; all others return the target's
                // result.
                w.println("        " + (ms[i].getReturnType() == Void.TYPE ? "" : "return ") + "target." + ms[i].getName() + "(" + call + ");");
                w.println("    }");
            }
            w.println("}");
        }
        // Recorded in the environment so that compileGeneratedClasses, which runs after every
        // action, finds the file through its .java suffix.
        environment.addGeneratedFile(new GeneratedFileInfo(file, "JavaSource"));
    }

    /**
     * Each call builds a new URLClassLoader over the user class path, parented by this class's
     * loader, so classes missing from the user path resolve from the assembler's own path. Entries
     * that cannot become a URL are skipped.
     */
    private ClassLoader loader() {
        List urls = new ArrayList();
        if (userClasspath != null)
            for (StringTokenizer st = new StringTokenizer(userClasspath, File.pathSeparator); st.hasMoreTokens();) {
                try { urls.add(new File(st.nextToken()).toURI().toURL()); } catch (java.net.MalformedURLException e) { /* skip */ }
            }
        return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), AssemblerTool.class.getClassLoader());
    }

    /**
     * When SEI validation is on, checks every port's implementation class has each method of its
     * endpoint interface; a missing method is an error, or only a warning when warnings were asked for.
     */
    protected void validateSeiImplementation() throws ValidationException {
        // Does nothing unless setValidateSeiImpl(true) was called and a model exists. In run,
        // withModelHook is the first point where both can hold.
        if (!m_validateSeiImpl || processor == null) return;
        Model model = processor.getModel();
        if (model == null) return;
        ClassLoader cl = loader();
        for (Iterator s = model.getServices(); s.hasNext();)
            for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                if (port.getJavaInterface() == null || port.getJavaInterface().getImpl() == null || port.getJavaInterface().getName() == null) continue;
                try {
                    Class sei = Class.forName(port.getJavaInterface().getName(), false, cl);
                    Class impl = Class.forName(port.getJavaInterface().getImpl(), false, cl);
                    Method[] ms = sei.getMethods();
                    for (int i = 0; i < ms.length; i++) {
                        try {
                            // getMethod matches public methods, inherited ones included, by name
                            // and exact parameter types; return types are not compared.
                            impl.getMethod(ms[i].getName(), ms[i].getParameterTypes());
                        } catch (NoSuchMethodException e) {
                            String msg = impl.getName() + " does not implement " + ms[i];
                            // In warning mode each missing method is logged and checking goes on;
                            // otherwise the first missing method ends validation with an
                            // exception.
                            if (m_printSeiValidationWarning) WSACore.getLogger().warning(msg);
                            else throw new ValidationException(msg);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // A class that cannot be loaded is handled like a missing method: logged as a
                    // warning or thrown, depending on the same switch.
                    String msg = "Cannot load " + e.getMessage() + " to validate port " + port.getName().getLocalPart();
                    if (m_printSeiValidationWarning) WSACore.getLogger().warning(msg);
                    else throw new ValidationException(msg);
                }
            }
    }
}
