/*
 * Each public mode follows one pipeline. It stages directories, puts classes into WEB-INF/classes
 * (copied from input, produced by a plug-in or compiled) and builds a classpath ending with that
 * directory. It then produces the WSDL and deployment descriptors (jws leaves this to the
 * annotation compiler), packs the WAR and optional EAR, and in most modes generates a client
 * proxy. The order matters: generation reads classes through the classpath, and packing jars
 * whatever is staged at that moment. The private helpers hold the shared defaults for service
 * name, WAR path, context root and proxy directory.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.metadata.JavaWebServiceCompiler;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;
import oracle.j2ee.ws.tools.wsa.corba.CorbaPlugin;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.j2ee.ws.tools.wsa.ejb.EJBPlugin;
import oracle.j2ee.ws.tools.wsa.jms.JmsServicePlugin;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

/**
 * The assembler's modes that build deployable web services. Each stages a web module under the
 * output directory (WEB-INF/classes, WEB-INF/wsdl, the deployment descriptors), packs it as a
 * WAR, and, when asked, the WAR into an EAR; a client proxy is generated when a proxy
 * configuration is given.
 */
public class Assembler {

    /** The web module being staged in output/<appName>/war. */
    private static class Stage {
        final File root, webInf, classes, wsdl, src;

        /**
         * All paths sit under output/<appName>, or output/webservice when appName is null; only
         * root is packed, so src, a sibling of war, never enters the WAR.
         */
        Stage(File output, String appName) {
            File base = new File(output, appName == null ? "webservice" : appName);
            root = new File(base, "war");
            webInf = new File(root, "WEB-INF");
            classes = new File(webInf, "classes");
            wsdl = new File(webInf, "wsdl");
            src = new File(base, "src");
            // The directories are created at construction, so each mode can write into them at
            // once; any existing content stays.
            classes.mkdirs();
            wsdl.mkdirs();
            src.mkdirs();
        }
    }

    private static String classpath(String classpath, Stage st) {
        // Example: classpath lib/a.jar, output /out and app shop give lib/a.jar, the platform path
        // separator, then /out/shop/war/WEB-INF/classes. A null or empty classpath gives the
        // classes directory alone, and caller entries come first in lookup.
        return (classpath == null || classpath.length() == 0 ? "" : classpath + File.pathSeparator) + st.classes.getAbsolutePath();
    }

    private static WsdlConfig wsdlConfig(WsdlConfig config, String appName) {
        WsdlConfig c = config != null ? config : new WsdlConfig();
        // When the given config has no service name, that same object is changed; a missing config
        // becomes a fresh WsdlConfig.
        if (c.getServiceName() == null && appName != null) c.setServiceName(appName);
        return c;
    }

    /** WSDL from the port types into WEB-INF/wsdl, then the descriptors into WEB-INF; returns the WSDL. */
    private static File describe(Stage st, WsdlConfig config, DDConfig dd, String classpath, PortType[] portTypes,
                                 File mappingFile, CustomTypeMapping[] mappings, URL[] schemas) throws ValidationException, IOException {
        // createWSDL writes into WEB-INF/wsdl; its first returned file is used as the WSDL, and a
        // second one, when present, as the mapping file.
        File[] files = new JavaToWsdlTool(WSACore.getOutputStream(), "assemble")
                .createWSDL(config, dd, classpath, portTypes, mappingFile, mappings, schemas, st.wsdl);
        // That second file is copied into WEB-INF and replaces the caller's mappingFile for the
        // descriptors.
        if (files.length > 1) FileUtils.copyFile(files[1], new File(st.webInf, files[1].getName()));
        descriptors(st, files[0].toURI().toURL(), dd, classpath, portTypes, files.length > 1 ? files[1] : mappingFile);
        return files[0];
    }

    private static void descriptors(Stage st, URL wsdl, DDConfig dd, String classpath, PortType[] portTypes, File mapping)
            throws ValidationException, IOException {
        DDConfig c = dd != null ? dd : new DDConfig();
        // Custom type mappings are loaded from the getOracleWebServices source only when none are
        // set yet, and are stored on the caller's DDConfig.
        if (c.getCustomTypeMappings() == null && c.getOracleWebServices() != null)
            c.setCustomTypeMappings(oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil.loadCustomTypeMappings(c.getOracleWebServices()));
        new Util().createDeploymentDescriptors(wsdl, null, classpath, st.webInf, c, c.getOracleWebServices(), mapping,
                portTypes, c.isAppendToExistingDDs());
    }

    /** Packs the staged module as war (output/<app>.war when null), and into ear when one is named. */
    private static void pack(Stage st, String appName, File war, File ear, File output, DDConfig dd) throws IOException {
        pack(st, appName, war, ear, output, dd, null);
    }

    /** As pack, also putting module (an EJB jar or directory) into the EAR. */
    private static void pack(Stage st, String appName, File war, File ear, File output, DDConfig dd, File module) throws IOException {
        String name = appName == null ? "webservice" : appName;
        // Without an explicit WAR path the WAR goes to output/<name>.war, with name falling back
        // to webservice just as Stage does.
        File warFile = war != null ? war : new File(output, name + ".war");
        JarUtils.createNewJar(st.root, "", warFile, false);
        if (ear != null) {
            File tmp = FileUtils.getNewTempDir(output, name + "-ear");
            Map contexts = new HashMap();
            // The context root is the DDConfig context when set, else the name; the single WAR is
            // mapped to it by file name.
            String context = dd != null && dd.getContext() != null ? dd.getContext() : name;
            contexts.put(warFile.getName(), context);
            // A module file is copied into the temporary EAR directory as is, while a module
            // directory is first jarred as <dirname>.jar.
            if (module != null && module.isFile()) FileUtils.copyFile(module, new File(tmp, module.getName()));
            else if (module != null) JarUtils.createNewJar(module, "", new File(tmp, module.getName() + ".jar"), false);
            Packager.createEarFile(tmp, warFile, name, name + " web services", contexts, context, ear, dd,
                    dd != null && dd.isJ2ee13());
            // The temporary EAR directory is removed once the EAR is written.
            FileUtils.rmDir(tmp);
        }
    }

    private static void proxy(ProxyConfig proxy, URL wsdl, String serviceName, File output) throws ValidationException {
        // With no proxy configuration nothing is generated; otherwise output goes to the
        // configured directory or to output/proxy.
        if (proxy == null) return;
        File out = proxy.getOutput() != null ? proxy.getOutput() : new File(output, "proxy");
        new WsdlToJavaTool(WSACore.getOutputStream()).createProxy(wsdl, serviceName, proxy.getPortArray(), out,
                proxy.getPackageName(), proxy.getValueTypePackagePrefix(), null, null, proxy.getMappingFileName(),
                proxy.getDdFileName(), proxy, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, proxy.getUseDimeEncoding(),
                proxy.getGenJUnitTest());
    }

    private static String serviceName(File wsdl) throws WSDLException, IOException {
        Definition def = WSDLModelInfo.readWsdl(wsdl.toURI().toURL());
        Iterator i = def.getServices().keySet().iterator();
        // Only the first service key the definition's map yields is used; a WSDL without services
        // gives null.
        return i.hasNext() ? ((QName) i.next()).getLocalPart() : null;
    }

    /** Bottom-up assembly: Java classes (input) exposed through the given port types. */
    public static void assemble(String appName, File war, File ear, WsdlConfig wsdlConfig, DDConfig dd, ProxyConfig proxy,
                                String classpath, PortType[] portTypes, File mappingFile, CustomTypeMapping[] mappings,
                                URL[] schemas, File[] input, File output) throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        // Input classes are copied before the classpath is used, so WSDL generation can load them
        // from WEB-INF/classes; the proxy is built last, from the WSDL just written.
        Packager.copyInputFiles(input, st.classes);
        String cp = classpath(classpath, st);
        File wsdl = describe(st, wsdlConfig(wsdlConfig, appName), dd, cp, portTypes, mappingFile, mappings, schemas);
        pack(st, appName, war, ear, output, dd);
        proxy(proxy, wsdl.toURI().toURL(), serviceName(wsdl), output);
    }

    /** Exposes an EJB module's session beans (input jar or directory) as web services. */
    public static void ejbAssemble(PortType[] portTypes, File input, File output, File ear, String ejbName, String appName,
                                   String classpath, File mappingFile, CustomTypeMapping[] mappings, URL[] schemas,
                                   WsdlConfig wsdlConfig, ProxyConfig proxy, DDConfig dd, boolean packEjb)
            throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        // The EJB input jar or directory follows the staged classes on the classpath, and the
        // plug-in gets WEB-INF/classes before describe runs.
        String cp = classpath(classpath, st) + (input == null ? "" : File.pathSeparator + input.getAbsolutePath());
        EJBPlugin.populatePortTypes(portTypes, st.classes, cp);
        File wsdl = describe(st, wsdlConfig(wsdlConfig, appName), dd, cp, portTypes, mappingFile, mappings, schemas);
        // No WAR path is taken, so the WAR always goes to output/<name>.war; with packEjb the EJB
        // input also goes into the EAR.
        pack(st, appName, null, ear, output, dd, packEjb ? input : null);
        proxy(proxy, wsdl.toURI().toURL(), serviceName(wsdl), output);
    }

    /** A JMS endpoint: a web service that sends to and/or receives from JMS destinations. */
    public static void jmsEndpoint(JmsEndpointPortType jms, String appName, File ear, File war, WsdlConfig wsdlConfig,
                                   DDConfig dd, File input, String classpath, File output)
            throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        if (input != null) Packager.copyInputFiles(new File[] {input}, st.classes);
        WsdlConfig wc = wsdlConfig(wsdlConfig, appName);
        // The JMS plug-in sees the WsdlConfig with its defaulted service name before the WSDL is
        // built; the WSDL file describe returns is not used, and no proxy is made.
        new JmsServicePlugin().processJmsEndpoint(jms, wc);
        describe(st, wc, dd, classpath(classpath, st), new PortType[] {jms}, null, null, null);
        pack(st, appName, war, ear, output, dd);
    }

    /** A database endpoint (PL/SQL, SQL, AQ or database Java). */
    public static void dbAssemble(DBPortType db, String classpath, String appName, File ear, File war, WsdlConfig wsdlConfig,
                                  DDConfig dd, ProxyConfig proxy, File mappingFile, CustomTypeMapping[] mappings,
                                  URL[] schemas, File output, Logger logger) throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        String cp = classpath(classpath, st);
        WSADBPlugin.preProcessDBEndpoint(db, cp, st.src, st.classes, logger);
        WSADBPlugin.processDBEndpoint(db, cp, st.src, st.classes, logger);
        List sources = new ArrayList();
        if (db.getInterfaceFile() != null) sources.add(db.getInterfaceFile());
        // Only an interface file named by the port type after both plug-in steps is compiled into
        // WEB-INF/classes; a failed compile ends the run with a ValidationException.
        if (!sources.isEmpty() && !Compiler.compile(sources, cp, st.classes.getPath()))
            throw new ValidationException(WSACore.getMsgString("J2EE WSA0120"));
        File wsdl = describe(st, wsdlConfig(wsdlConfig, appName), dd, cp, new PortType[] {db}, mappingFile, mappings, schemas);
        pack(st, appName, war, ear, output, dd);
        proxy(proxy, wsdl.toURI().toURL(), serviceName(wsdl), output);
    }

    /** A CORBA object described by IDL exposed as a web service. */
    public static void corbaAssemble(CorbaEndpointPortType cept, String appName, File ear, File war, WsdlConfig wsdlConfig,
                                     DDConfig dd, File mappingFile, CustomTypeMapping[] mappings, URL[] schemas, File output,
                                     ProxyConfig proxy, String classpath) throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        String cp = classpath(classpath, st);
        // The CORBA plug-in runs before describe, so the WSDL generator sees what it leaves in
        // WEB-INF/classes.
        new CorbaPlugin().processCorbaEndpoint(cept, output, st.src, st.classes, cp);
        File wsdl = describe(st, wsdlConfig(wsdlConfig, appName), dd, cp, new PortType[] {cept}, mappingFile, mappings, schemas);
        pack(st, appName, war, ear, output, dd);
        proxy(proxy, wsdl.toURI().toURL(), serviceName(wsdl), output);
    }

    /** Annotation-driven assembly: a Java source file whose javadoc tags describe the service. */
    public static void jws(File javaFile, String appName, String classpath, File output, File ear, File war, File[] input,
                           DDConfig dd, File mappingFile, String uri, String[] valueTypes, boolean emptySoapAction,
                           boolean qualifiedElement, boolean strictJaxrpcValidation) throws ValidationException, IOException {
        Stage st = new Stage(output, appName);
        Packager.copyInputFiles(input, st.classes);
        DDConfig c = dd != null ? dd : new DDConfig();
        // The annotation compiler receives the staged WEB-INF, wsdl and war directories and so
        // produces the WSDL and descriptors itself; the context root is the DDConfig context or
        // else appName.
        new JavaWebServiceCompiler().processAnnotations(st.classes, classpath(classpath, st), null, javaFile,
                c.getContext() != null ? c.getContext() : appName, st.src, output, c.getStateConfig(), mappingFile,
                c.getCustomTypeMappings(), null, st.webInf, c.getOracleWebServices(), st.wsdl, st.root, war, ear, null,
                appName, uri, valueTypes, null, false, Boolean.valueOf(emptySoapAction), Boolean.valueOf(qualifiedElement),
                Boolean.valueOf(strictJaxrpcValidation));
        // Packing uses c, so a missing DDConfig is replaced by the default one here as well.
        pack(st, appName, war, ear, output, c);
    }

    /**
     * Top-down assembly: from a WSDL, generate the endpoint interfaces and value types (into the
     * output's src directory, compiled with the implementation classes from input), copy the WSDL
     * (and, when asked, the documents it imports), write the descriptors and pack.
     */
    public static void topDownAssemble(String appName, boolean packageWar, File[] input, File output, File war, File ear,
                                       String classpath, File mappingFile, ProxyConfig proxy, DDConfig dd, URL wsdl,
                                       String serviceName, String packageName, String valueTypePackagePrefix,
                                       GenInterfaceConfig genConfig, PortType[] portTypes, boolean useDimeEncoding,
                                       boolean fetchWsdlImports) throws ValidationException, IOException, WSDLException {
        Stage st = new Stage(output, appName);
        Packager.copyInputFiles(input, st.classes);
        String cp = classpath(classpath, st);
        WsdlToJavaTool tool = new WsdlToJavaTool(WSACore.getOutputStream());
        // Without a given mapping file, the generated mapping goes to
        // WEB-INF/java-wsdl-mapping.xml, which the descriptors then use.
        File mapping = mappingFile != null ? mappingFile : new File(st.webInf, "java-wsdl-mapping.xml");
        File[] generated = tool.createInterface(wsdl, serviceName, null, mapping, st.src, dd == null ? null : dd.getCustomTypeMappings(),
                cp, null, packageName, valueTypePackagePrefix, genConfig != null ? genConfig : new GenInterfaceConfig());
        List sources = new ArrayList();
        // Only the generated .java files are compiled, into WEB-INF/classes beside the copied
        // implementation classes; a failed compile ends the run with a ValidationException.
        for (int i = 0; i < generated.length; i++) if (generated[i].getName().endsWith(".java")) sources.add(generated[i].getPath());
        if (!sources.isEmpty() && !Compiler.compile(sources, cp, st.classes.getPath()))
            throw new ValidationException(WSACore.getMsgString("J2EE WSA0120"));
        // With fetchWsdlImports, the WSDL and every WSDL and schema document it imports are copied
        // and relinked; otherwise only the main document is copied, its references left as
        // written.
        File localWsdl = fetchWsdlImports
                ? new oracle.j2ee.ws.common.wsdl.WSDLImportLocalizer(true, true).localize(wsdl, st.wsdl, null)
                : copy(wsdl, st.wsdl);
        // The DIME flag is set on the SOAP ports before the descriptors are written from them;
        // other port kinds are untouched, and a null portTypes skips this step.
        for (int i = 0; portTypes != null && i < portTypes.length; i++) {
            Port[] ps = portTypes[i].getPorts();
            for (int j = 0; j < ps.length; j++)
                if (ps[j] instanceof oracle.j2ee.ws.common.tools.api.SoapPort)
                    ((oracle.j2ee.ws.common.tools.api.SoapPort) ps[j]).setUseDimeEncoding(useDimeEncoding);
        }
        descriptors(st, localWsdl.toURI().toURL(), dd, cp, portTypes, mapping);
        // With packageWar false the module stays staged and unpacked, and no EAR is made even when
        // one is named; the proxy below uses the original WSDL URL, not the local copy.
        if (packageWar) pack(st, appName, war, ear, output, dd);
        proxy(proxy, wsdl, serviceName, output);
    }

    private static File copy(URL wsdl, File dir) throws IOException {
        String path = wsdl.getPath();
        // The copy is named by the last segment of the URL path, and any existing file with that
        // name is overwritten.
        File out = new File(dir, path.substring(path.lastIndexOf('/') + 1));
        try (java.io.InputStream in = wsdl.openStream(); FileOutputStream o = new FileOutputStream(out)) {
            FileUtils.pipe(in, o);
        }
        return out;
    }

    /**
     * Writes to outputWsdl a copy of the WSDL that keeps only the service serviceName (the first
     * service when null); false when the WSDL has no such service.
     */
    public static boolean makeWsdlSingleService(URL wsdlUrl, String serviceName, File outputWsdl)
            throws ValidationException, WSDLException, IOException {
        Definition def = WSDLModelInfo.readWsdl(wsdlUrl);
        List names = new ArrayList(def.getServices().keySet());
        QName keep = null;
        for (int i = 0; i < names.size(); i++) {
            QName q = (QName) names.get(i);
            // With no serviceName, only the first name in the list is kept, because keep is set
            // only while null; with a name, the last service whose local part matches wins.
            // Example: services A and B with a null name keep A and remove B.
            if (serviceName == null ? keep == null : serviceName.equals(q.getLocalPart())) keep = q;
        }
        if (keep == null) return false;
        for (int i = 0; i < names.size(); i++)
            if (!names.get(i).equals(keep)) def.removeService((QName) names.get(i));
        // Parent directories of the output are created first, and the definition, now holding one
        // service, is written as UTF-8.
        if (outputWsdl.getAbsoluteFile().getParentFile() != null) outputWsdl.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(outputWsdl), "UTF-8")) {
            new WSDLWriterImpl().writeWSDL(def, w);
        }
        return true;
    }
}
