/*
 * Turns a WSDL into deployment models and Java sources. createModel reads the WSDL, builds a model
 * of its services and pairs each model port with a configured port, first by local name and then
 * by order, to set interfaces, URIs, handlers and properties; getSeiInfo and
 * addCapabilityAssersions both build on it. createInterface analyzes the WSDL's schemas into
 * literal types, writes one remote interface per port type, has the bean and enumeration
 * generators write value classes, and writes the mapping file. Each run resets and refills m_seis,
 * m_valueTypes and m_outputDir. The stub writer and createProxy read them right after their own
 * createInterface call, so their output depends on that call on the same instance.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.TypeVisitor;
import oracle.j2ee.ws.common.processor.ProcessorEnvironment;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.CustomClassGenerator;
import oracle.j2ee.ws.common.processor.generator.EnumerationGenerator;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.JavaInterface;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.modeler.JavaSimpleTypeCreator;
import oracle.j2ee.ws.common.processor.modeler.OracleWebServicesModeler;
import oracle.j2ee.ws.common.processor.modeler.wsdl.SchemaAnalyzer;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

/**
 * Works from a WSDL: builds the deployment model of its services, and generates Java from it:
 * endpoint interfaces (one per port type), value types for its schema types, the JAX-RPC mapping
 * file, and client proxies that reach a port through the JAX-RPC service factory.
 */
public class WsdlToJavaTool {
    private final OutputStream m_out;

    public WsdlToJavaTool(OutputStream out) { m_out = out; }

    /** The servlet URI for a port name: "/" plus the name without blanks. */
    public static String portNameToUri(String portName) {
        // A null name is treated as empty, so it yields "/".
        String n = Names.removeWhiteSpace(portName == null ? "" : portName);
        // A name that already begins with "/" is returned as is, so no "//" appears; for example
        // "Echo" becomes "/Echo" and "/Echo" stays "/Echo".
        return n.startsWith("/") ? n : "/" + n;
    }

    /**
     * Parses the WSDL at the URL; a parse failure becomes a ValidationException carrying the
     * assembler's localized message with the parser's text and the original cause.
     */
    private static Definition read(URL wsdl) throws ValidationException {
        try {
            return WSDLModelInfo.readWsdl(wsdl);
        } catch (WSDLException e) {
            throw new ValidationException(WSACore.getMsgString("J2EE WSA0036", new Object[] {e.getMessage()}), e);
        }
    }

    /**
     * The model of the WSDL's services (serviceName's only when given) with the given port types'
     * settings applied to the ports in order: endpoint interface and implementation, URI, JMS
     * address, handlers, runtime properties, EJB reference; ports without a port type get the
     * interface an existing mappingFile names for their WSDL port type, else one named after it in
     * the mapping file's package of the namespace, else in packageName. Problems found go to warnings.
     */
    public Model createModel(String packageName, String valueTypePackage, URL wsdl, String serviceName,
                             File configurationFile, File mappingFile, PortType[] portTypes, List warnings,
                             StatefulConfig state, String server, boolean strict, CustomTypeMapping[] mappings)
            throws ValidationException {
        Definition def = read(wsdl);
        Model model;
        try {
            // With serviceName null the model holds every service of the WSDL; model errors are
            // rethrown as ValidationException with the same message.
            model = WSDLModelInfo.buildModel(def, serviceName);
        } catch (oracle.j2ee.ws.common.processor.model.ModelException e) {
            throw new ValidationException(e.getMessage(), e);
        }
        // A named service that matches nothing is an error rather than an empty model.
        if (serviceName != null && model.getServicesList().isEmpty())
            throw new ValidationException(WSACore.getMsgString("J2EE WSA0126") + " " + serviceName);
        WSDLModelInfo info = new WSDLModelInfo(wsdl.toString(), serviceName);
        // Value types go to valueTypePackage when given, else to packageName.
        info.setJavaPackageName(valueTypePackage != null ? valueTypePackage : packageName);
        info.setTargetNamespace(def.getTargetNamespace());
        info.setCustomTypeMapping(mappings);
        info.setWsmConfigFile(configurationFile);
        model.setModelInfo(info);
        // Flattens the port types into two parallel lists: apiTypes at index k holds the port type
        // that owns apiPorts at index k, so one match index gives both the port's and its port
        // type's settings.
        List apiPorts = new ArrayList();
        List apiTypes = new ArrayList();
        for (int i = 0; portTypes != null && i < portTypes.length; i++) {
            Port[] ps = portTypes[i].getPorts();
            for (int j = 0; j < ps.length; j++) { apiPorts.add(ps[j]); apiTypes.add(portTypes[i]); }
        }
        Map mapped = mappedNames(mappingFile, def.getTargetNamespace());
        // The key "" holds the package the mapping file gives the target namespace; without it the
        // package is derived from the namespace and packageName.
        String seiPackage = mapped.containsKey("") ? (String) mapped.get("") : Names.getEndpointPackageName(def.getTargetNamespace(), packageName);
        // Local names of every model port across all services; a configured port carrying one of
        // these names is kept for that port and never handed out by position.
        HashSet portNames = new HashSet();
        for (Iterator s = model.getServices(); s.hasNext();)
            for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();)
                portNames.add(((oracle.j2ee.ws.common.processor.model.Port) p.next()).getName().getLocalPart());
        // Position of the next configured port that may be paired by order; it only moves forward,
        // so each configured port is handed out by order at most once.
        int next = 0;
        for (Iterator s = model.getServices(); s.hasNext();) {
            for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();) {
                oracle.j2ee.ws.common.processor.model.Port port = (oracle.j2ee.ws.common.processor.model.Port) p.next();
                int match = -1;
                // First looks for a configured port with the same local name; the earliest one in
                // list order wins.
                for (int k = 0; k < apiPorts.size() && match < 0; k++) {
                    Port ap = (Port) apiPorts.get(k);
                    if (ap.getName() != null && ap.getName().getLocalPart().equals(port.getName().getLocalPart())) match = k;
                }
                // Otherwise skips configured ports named after some model port, then takes the
                // next one, unnamed or named after no model port. For model ports A and B with
                // configured ports [B, unnamed]: A finds no name match, skips B at index 0 and
                // takes the unnamed one at index 1; B then matches index 0 by name.
                while (match < 0 && next < apiPorts.size() && ((Port) apiPorts.get(next)).getName() != null
                        && portNames.contains(((Port) apiPorts.get(next)).getName().getLocalPart())) next++;
                if (match < 0 && next < apiPorts.size()) match = next++;
                // Interface name used when no port type supplies one: the mapping file's interface
                // for this WSDL port type's local name, else the port type name as a class in
                // seiPackage; null when the port has no port type name.
                String sei = port.getPortTypeName() == null ? null
                        : mapped.containsKey(port.getPortTypeName().getLocalPart()) ? (String) mapped.get(port.getPortTypeName().getLocalPart())
                        : seiPackage + "." + Names.toClassName(port.getPortTypeName().getLocalPart());
                // With no configured port left, the port still gets an interface but no
                // implementation; the warning is added only when port types were passed in, so
                // calls without port types stay silent.
                if (match < 0) {
                    port.setJavaInterface(new JavaInterface(sei, null));
                    if (warnings != null && portTypes != null) warnings.add("No implementation is configured for port " + port.getName().getLocalPart());
                    continue;
                }
                Port ap = (Port) apiPorts.get(match);
                PortType pt = (PortType) apiTypes.get(match);
                // An interface named on the port type takes precedence over the one derived from
                // the WSDL or mapping file.
                port.setJavaInterface(new JavaInterface(pt.getSei() != null ? pt.getSei() : sei, pt.getImpl()));
                port.setHandlers(ap.getHandlers());
                port.setProprietaryProperties(ap.getProprietaryProperties());
                // Both WSIF flags are set from the configured port's runtime class, each false
                // when the class does not match.
                port.setWsifJavaBinding(ap instanceof WSIFJavaPort);
                port.setWsifEjbBinding(ap instanceof WSIFEjbPort);
                if (ap instanceof SoapPort) {
                    SoapPort sp = (SoapPort) ap;
                    // SOAP ports without a configured URI get one derived from the model port's
                    // name, e.g. port "Echo" gets "/Echo".
                    port.setServletUrlPattern(sp.getUri() != null ? sp.getUri() : portNameToUri(port.getName().getLocalPart()));
                    port.setJmsAddress(sp.getJmsAddress());
                    port.setRestSupport(sp.isRestSupport());
                }
                if (ap instanceof EjbPort) port.setEjbRef(((EjbPort) ap).getEjbRef());
                // Stateful settings are written into the port's runtime properties, starting a new
                // Properties when it has none; a timeout of 0 adds no session-timeout entry and
                // false flags add nothing, so entries already present are kept.
                if (state != null) {
                    Properties props = port.getProprietaryProperties() == null ? new Properties() : port.getProprietaryProperties();
                    if (state.isSession()) props.setProperty("session", "true");
                    if (state.getTimeout() != 0) props.setProperty("session-timeout", String.valueOf(state.getTimeout()));
                    if (state.isRecoverable()) props.setProperty("recoverable", "true");
                    if (state.isCallScope()) props.setProperty("call-scope", "true");
                    port.setProprietaryProperties(props);
                }
            }
        }
        // Every binding of the WSDL, not only those of the chosen service, is checked; any without
        // a SOAP binding extension is reported.
        if (warnings != null)
            for (Iterator b = def.getAllBindings().values().iterator(); b.hasNext();) {
                javax.wsdl.Binding binding = (javax.wsdl.Binding) b.next();
                if (soapBinding(binding) == null) warnings.add("Binding " + binding.getQName() + " is not a SOAP binding");
            }
        return model;
    }

    /**
     * What an existing mapping file names: the endpoint interface of each WSDL port type (by local
     * name), and under "" the package-type of the namespace.
     */
    private static Map mappedNames(File mappingFile, String namespace) throws ValidationException {
        // Returned empty when no mapping file is given or it is not an existing regular file, so
        // callers fall back to derived names.
        Map names = new java.util.HashMap();
        if (mappingFile == null || !mappingFile.isFile()) return names;
        try {
            javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            org.w3c.dom.Document doc = f.newDocumentBuilder().parse(mappingFile);
            // Element names are matched in any namespace, so the mapping file's namespace does not
            // matter.
            org.w3c.dom.NodeList maps = doc.getElementsByTagNameNS("*", "package-mapping");
            // Only a package mapping for this namespace is kept; if several match, the last one
            // read wins.
            for (int i = 0; i < maps.getLength(); i++)
                if (text(maps.item(i), "namespaceURI").equals(namespace)) names.put("", text(maps.item(i), "package-type"));
            maps = doc.getElementsByTagNameNS("*", "service-endpoint-interface-mapping");
            for (int i = 0; i < maps.getLength(); i++) {
                String pt = text(maps.item(i), "wsdl-port-type");
                // Drops a namespace prefix from the port type, e.g. "tns:Echo" gives key "Echo"; a
                // value without ":" is kept whole, since indexOf returns -1 and the substring
                // starts at 0.
                names.put(pt.substring(pt.indexOf(':') + 1), text(maps.item(i), "service-endpoint-interface"));
            }
            return names;
        } catch (Exception e) {
            throw new ValidationException("Cannot read the mapping file " + mappingFile + ": " + e.getMessage(), e);
        }
    }

    private static String text(org.w3c.dom.Node parent, String child) {
        // Searches all descendants, not only direct children, and takes the first match in
        // document order; a missing element gives "" rather than null, which the comparisons above
        // rely on.
        org.w3c.dom.NodeList l = ((org.w3c.dom.Element) parent).getElementsByTagNameNS("*", child);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    private static SOAPBinding soapBinding(javax.wsdl.Binding b) {
        // Returns the first SOAP binding extension of the binding, or null when it has none.
        for (Iterator i = b.getExtensibilityElements().iterator(); i.hasNext();) {
            Object e = i.next();
            if (e instanceof SOAPBinding) return (SOAPBinding) e;
        }
        return null;
    }

    public SeiInfo[] getSeiInfo(URL wsdl, String serviceName, File mappingFile, CustomTypeMapping[] mappings,
                                String packagePrefix, String valueTypePrefix, Boolean bpCompliant, Boolean defaultWrapper,
                                Boolean overwriteBeans, Boolean enumEndpointInterface, File outputDir) throws ValidationException {
        // Builds the model without port types, so every port's interface comes from the mapping
        // file or the namespace package, and no warnings are collected.
        Model model = createModel(packagePrefix, valueTypePrefix, wsdl, serviceName, null, mappingFile, null, null, null, null, true, mappings);
        List out = new ArrayList();
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service svc = (Service) s.next();
            for (Iterator p = svc.getPorts(); p.hasNext();) {
                oracle.j2ee.ws.common.processor.model.Port port = (oracle.j2ee.ws.common.processor.model.Port) p.next();
                // One entry per port of every modeled service, in the model's order; ports sharing
                // a port type give separate entries with the same interface name.
                out.add(new SeiInfo(port.getJavaInterface().getName(), svc.getName().getLocalPart(), port.getName(),
                        port.getPortTypeName(), port.getBindingName()));
            }
        }
        return (SeiInfo[]) out.toArray(new SeiInfo[out.size()]);
    }

    public File[] createInterface(URL wsdl, String serviceName, QName[] portsToGen, File mappingFile, File outputDir,
                                  CustomTypeMapping[] mappings, String classpath, Boolean defaultWrapper, String packagePrefix,
                                  String valueTypePrefix, Boolean overwriteBeans, Boolean bpCompliant, Boolean createSampleClient,
                                  Boolean createImpl) throws ValidationException {
        // Only the bean overwrite and unwrapping choices reach the generation settings.
        GenInterfaceConfig config = new GenInterfaceConfig();
        config.setOverwriteBeans(overwriteBeans);
        config.setUnwrapParameters(defaultWrapper);
        File[] files = createInterface(wsdl, serviceName, portsToGen, mappingFile, outputDir, mappings, classpath,
                defaultWrapper, packagePrefix, valueTypePrefix, config);
        // Implementation stubs are written only when createImpl is TRUE; null counts as false.
        if (createImpl == null || !createImpl.booleanValue()) return files;
        List all = new ArrayList(java.util.Arrays.asList(files));
        for (int i = 0; i < files.length; i++)
            if (files[i].getName().endsWith(".java") && m_seis.contains(files[i])) all.add(writeImpl(files[i]));
        return (File[]) all.toArray(new File[all.size()]);
    }

    /**
     * Endpoint interface files written by the last createInterface run, read right after it by the
     * stub writer.
     */
    private final List m_seis = new ArrayList();
    /** The value types the last createInterface gave Java classes, by schema type name. */
    private final Map m_valueTypes = new java.util.LinkedHashMap();
    /**
     * Output root of the last createInterface run; javaType looks for existing value class sources
     * under it.
     */
    private File m_outputDir;

    /**
     * Generates, for the ports of serviceName (or only portsToGen), one endpoint interface per
     * WSDL port type, the value types of the WSDL's schemas (existing ones are kept unless
     * overwriteBeans) and the mapping file. Returns the files written.
     */
    public File[] createInterface(URL wsdl, String serviceName, QName[] portsToGen, File mappingFile, File outputDir,
                                  CustomTypeMapping[] mappings, String classpath, Boolean defaultWrapper, String packagePrefix,
                                  String valueTypePrefix, GenInterfaceConfig config) throws ValidationException {
        Definition def = read(wsdl);
        // Interfaces always go into the package derived from the target namespace and
        // packagePrefix; a mapping file's package is not consulted here.
        String pkg = Names.getEndpointPackageName(def.getTargetNamespace(), packagePrefix);
        WSDLModelInfo info = new WSDLModelInfo(wsdl.toString(), serviceName);
        info.setJavaPackageName(valueTypePrefix != null ? valueTypePrefix : pkg);
        info.setCustomTypeMapping(mappings);
        // Created first so the interface, value class and mapping writers below can open files
        // under it.
        outputDir.mkdirs();
        m_outputDir = outputDir;
        // The environment records the files the generators write; they are added to the result
        // after generation.
        ProcessorEnvironment env = new ProcessorEnvironment(classpath);
        Configuration cfg = new Configuration(env);
        cfg.setModelInfo(info);
        Properties opts = new Properties();
        // Points both generators at outputDir for their source files.
        opts.setProperty("sourceDirectory", outputDir.getPath());
        CustomClassGenerator beans = (CustomClassGenerator) new CustomClassGenerator().getGenerator(null, cfg, opts);
        EnumerationGenerator enums = (EnumerationGenerator) new EnumerationGenerator().getGenerator(null, cfg, opts);
        // One name set and one simple-type creator are handed to every schema analyzer, so all of
        // the WSDL's schemas share them.
        HashSet names = new HashSet();
        JavaSimpleTypeCreator simple = new JavaSimpleTypeCreator();
        List analyzers = new ArrayList();
        if (def.getTypes() != null)
            for (Iterator i = def.getTypes().getExtensibilityElements().iterator(); i.hasNext();) {
                Object e = i.next();
                if (e instanceof Schema) {
                    // Each inline schema is wrapped with the WSDL's URL as base, so its imports
                    // and includes load relative to the WSDL before analysis.
                    SchemaSchemaElement sse = new SchemaSchemaElement(((Schema) e).getElement(), wsdl.toString());
                    sse.loadImportsAndIncludes(wsdl.toString());
                    analyzers.add(new SchemaAnalyzer(new SchemaCollection(sse), info, sse.getTargetNamespaceURI(), names, simple));
                }
            }
        TypeVisitor visitor = new TypeVisitor();
        List files = new ArrayList();
        // Cleared per run so the recorded interfaces and value types describe only this WSDL.
        m_seis.clear();
        m_valueTypes.clear();
        // Either the configuration or the defaultWrapper flag turns unwrapping on.
        boolean unwrap = config.getUnwrapParameters() || (defaultWrapper != null && defaultWrapper.booleanValue());
        try {
            HashSet donePortTypes = new HashSet();
            Map services = def.getAllServices();
            for (Iterator s = services.values().iterator(); s.hasNext();) {
                javax.wsdl.Service svc = (javax.wsdl.Service) s.next();
                // Services are matched by local name only; a null serviceName takes all of them.
                if (serviceName != null && !serviceName.equals(svc.getQName().getLocalPart())) continue;
                for (Iterator p = svc.getPorts().values().iterator(); p.hasNext();) {
                    javax.wsdl.Port port = (javax.wsdl.Port) p.next();
                    // portsToGen is compared by local part only, so namespaces in it are ignored.
                    if (portsToGen != null && !contains(portsToGen, port.getName())) continue;
                    // Ports without a binding or port type give no interface.
                    if (port.getBinding() == null || port.getBinding().getPortType() == null) continue;
                    javax.wsdl.PortType pt = port.getBinding().getPortType();
                    // add returns false for a port type already done, so ports sharing a port type
                    // give one interface.
                    if (!donePortTypes.add(pt.getQName())) continue;
                    SOAPBinding sb = soapBinding(port.getBinding());
                    // Unwrapping applies only to non-rpc bindings; a binding without a SOAP
                    // extension counts as document style.
                    boolean rpc = sb != null && "rpc".equals(sb.getStyle());
                    File f = writeSei(outputDir, pkg, pt, rpc, unwrap && !rpc, analyzers, beans, enums, visitor, config);
                    files.add(f);
                    m_seis.add(f);
                }
            }
            // With data binding on, each type the two generators registered is described to the
            // visitor, which feeds the type mapping section of the mapping file.
            if (config.getDataBinding()) {
                for (Iterator i = beans.getregisterTypes().iterator(); i.hasNext();) visitor.describe((LiteralType) i.next());
                for (Iterator i = enums.getregisterTypes().iterator(); i.hasNext();) visitor.describe((LiteralType) i.next());
            }
            // Adds the value class files the generators reported through the environment.
            for (Iterator i = env.getGeneratedFiles().iterator(); i.hasNext();) files.add(((GeneratedFileInfo) i.next()).getFile());
            // A given mapping file is rewritten in place; otherwise java-wsdl-mapping.xml is
            // written into outputDir.
            File mapping = mappingFile != null ? mappingFile : new File(outputDir, "java-wsdl-mapping.xml");
            try (IndentingWriter w = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(mapping), "UTF-8"))) {
                JavaWsdlMappingWriter mw = new JavaWsdlMappingWriter(w);
                mw.writeHeader();
                // The namespace maps to the interface package pkg, even when value types went to
                // another package.
                mw.writePackageMapping(def.getTargetNamespace(), pkg);
                mw.writeJavaXmlTypeExceptionMapping(visitor);
                mw.writeTrailer();
            }
            files.add(mapping);
        } catch (IOException e) {
            throw new ValidationException("Cannot write the generated Java: " + e.getMessage(), e);
        } catch (ValidationException e) {
            throw e;
        } catch (Exception e) {
            throw new ValidationException(e);
        }
        return (File[]) files.toArray(new File[files.size()]);
    }

    /**
     * Matches on local part only.
     */
    private static boolean contains(QName[] names, String local) {
        for (int i = 0; i < names.length; i++) if (names[i].getLocalPart().equals(local)) return true;
        return false;
    }

    private File writeSei(File outputDir, String pkg, javax.wsdl.PortType pt, boolean rpc, boolean unwrap, List analyzers,
                          CustomClassGenerator beans, EnumerationGenerator enums, TypeVisitor visitor, GenInterfaceConfig config)
            throws Exception {
        // The interface takes the port type's local name as a class name and is written under the
        // package path, e.g. package "a.b" gives outputDir/a/b.
        String simpleName = Names.toClassName(pt.getQName().getLocalPart());
        File dir = new File(outputDir, pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, simpleName + ".java");
        try (IndentingWriter w = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            w.pln("package " + pkg + ";");
            w.pln();
            // Extends java.rmi.Remote and declares RemoteException on each method, as JAX-RPC
            // endpoint interfaces require.
            w.plnI("public interface " + simpleName + " extends java.rmi.Remote {");
            for (Iterator i = pt.getOperations().iterator(); i.hasNext();) {
                Operation op = (Operation) i.next();
                List params = new ArrayList();
                // Return type: void without an output message, the single part's type for one
                // part, and Object[] for two or more, e.g. an output with parts "sum" and "count"
                // gives java.lang.Object[].
                String ret = "void";
                if (op.getInput() != null && op.getInput().getMessage() != null)
                    params = parts(op.getInput().getMessage(), unwrap, analyzers, beans, enums, config);
                if (op.getOutput() != null && op.getOutput().getMessage() != null) {
                    List r = parts(op.getOutput().getMessage(), unwrap, analyzers, beans, enums, config);
                    if (r.size() == 1) ret = ((String[]) r.get(0))[1];
                    else if (r.size() > 1) ret = "java.lang.Object[]";
                }
                StringBuilder sig = new StringBuilder();
                for (int k = 0; k < params.size(); k++) {
                    String[] p = (String[]) params.get(k);
                    // Each parameter is written as "type name" with the name run through
                    // toPropertyName; each method stays on one line, which writeImpl relies on.
                    sig.append(k > 0 ? ", " : "").append(p[1]).append(' ').append(Names.toPropertyName(p[0]));
                }
                w.pln("public " + ret + " " + Names.toPropertyName(op.getName()) + "(" + sig + ") throws java.rmi.RemoteException;");
            }
            w.pOln("}");
        }
        return file;
    }

    /** The (name, Java type) pairs a message gives: its parts, or with unwrapping the members of its single wrapper element. */
    private List parts(javax.wsdl.Message msg, boolean unwrap, List analyzers, CustomClassGenerator beans,
                       EnumerationGenerator enums, GenInterfaceConfig config) throws Exception {
        List out = new ArrayList();
        // A null order list gives all parts in their declared order.
        List parts = msg.getOrderedParts(null);
        for (int i = 0; i < parts.size(); i++) {
            Part part = (Part) parts.get(i);
            // An element part resolves through the schema element's type, a type part through the
            // named type.
            LiteralType t = part.getElementName() != null ? element(part.getElementName(), analyzers) : type(part.getTypeName(), analyzers);
            // Unwrapping needs exactly one part whose type is structured; its members replace the
            // part, and a repeated member gets an array type, e.g. a repeating member "item" of
            // Java type T becomes "item" of type T[].
            if (unwrap && parts.size() == 1 && t instanceof LiteralStructuredType) {
                for (Iterator m = ((LiteralStructuredType) t).getMembers().iterator(); m.hasNext();) {
                    LiteralStructuredType.Member mem = (LiteralStructuredType.Member) m.next();
                    out.add(new String[] {mem.getName().getLocalPart(), javaType(mem.getType(), beans, enums, config) + (mem.isRepeated() ? "[]" : "")});
                }
                // Returns at once; with a single part nothing follows it.
                return out;
            }
            out.add(new String[] {part.getName(), javaType(t, beans, enums, config)});
        }
        return out;
    }

    private static LiteralType element(QName name, List analyzers) {
        // Tries each schema in turn and returns the first that resolves the element; if all fail
        // the last failure is rethrown, and with no schemas at all a ParseException names the
        // element.
        RuntimeException last = null;
        for (int i = 0; i < analyzers.size(); i++) {
            try { return ((SchemaAnalyzer) analyzers.get(i)).schemaElementTypeToLiteralType(name); } catch (RuntimeException e) { last = e; }
        }
        if (last != null) throw last;
        throw new oracle.j2ee.ws.common.wsdl.framework.ParseException("no schema defines element " + name);
    }

    private static LiteralType type(QName name, List analyzers) {
        JavaSimpleTypeCreator builtins = new JavaSimpleTypeCreator();
        // Built-in XML Schema types resolve without any schema, so parts using only them work on
        // WSDLs without a types section; other types are looked up like elements above.
        if (builtins.getBuiltInType(name) != null) return builtins.getBuiltInType(name);
        RuntimeException last = null;
        for (int i = 0; i < analyzers.size(); i++) {
            try { return ((SchemaAnalyzer) analyzers.get(i)).schemaTypeToLiteralType(name); } catch (RuntimeException e) { last = e; }
        }
        if (last != null) throw last;
        throw new oracle.j2ee.ws.common.wsdl.framework.ParseException("no schema defines type " + name);
    }

    /** The Java type of t, generating its value class (and those of its members) when data binding is on. */
    private String javaType(LiteralType t, CustomClassGenerator beans, EnumerationGenerator enums, GenInterfaceConfig config) throws Exception {
        // Simple types need no class and map straight to their Java type.
        if (!(t instanceof LiteralStructuredType || t instanceof LiteralEnumerationType)) return t.getJavaType().getRealName();
        // Without data binding, structured and enumeration types are passed as SOAPElement and no
        // classes are generated.
        if (!config.getDataBinding()) return "javax.xml.soap.SOAPElement";
        // A named type seen before in this run is not generated again.
        if (t.getName() != null && m_valueTypes.containsKey(t.getName())) return t.getJavaType().getRealName();
        // Recorded before its members are visited, so a named type that refers to itself stops at
        // the check above instead of recursing; the insertion order is also the order createProxy
        // registers the types.
        m_valueTypes.put(t.getName(), t);
        // Member types are handled first, so their classes are produced before the class that uses
        // them.
        if (t instanceof LiteralStructuredType) {
            for (Iterator m = ((LiteralStructuredType) t).getMembers().iterator(); m.hasNext();)
                javaType(((LiteralStructuredType.Member) m.next()).getType(), beans, enums, config);
        }
        File existing = new File(m_outputDir, t.getJavaType().getRealName().replace('.', File.separatorChar) + ".java");
        // An existing source file for the class is kept unless overwriteBeans is on.
        if (config.getOverwriteBeans() || !existing.isFile()) {
            // Each type is handed to both generators, for sequences, all-groups and enumerations
            // alike.
            if (t instanceof LiteralSequenceType) { beans.visit((LiteralSequenceType) t); enums.visit((LiteralSequenceType) t); }
            else if (t instanceof LiteralAllType) { beans.visit((LiteralAllType) t); enums.visit((LiteralAllType) t); }
            else if (t instanceof LiteralEnumerationType) { beans.visit((LiteralEnumerationType) t); enums.visit((LiteralEnumerationType) t); }
        }
        return t.getJavaType().getRealName();
    }

    /** Writes <Interface>Impl.java next to an interface: each method returns its type's default value. */
    private File writeImpl(File seiFile) throws ValidationException {
        // Cuts the 5 characters of ".java", e.g. "Echo.java" gives "Echo" and the stub
        // "EchoImpl.java" in the same directory.
        String name = seiFile.getName().substring(0, seiFile.getName().length() - 5);
        File impl = new File(seiFile.getParentFile(), name + "Impl.java");
        try {
            String src = new String(java.nio.file.Files.readAllBytes(seiFile.toPath()), "UTF-8");
            StringBuilder out = new StringBuilder();
            // Works line by line on the interface writeSei produced, relying on one declaration
            // per line.
            for (String line : src.split("\n")) {
                String l = line.trim();
                // The interface header becomes a class header implementing that interface.
                if (l.startsWith("public interface ")) {
                    out.append("public class ").append(name).append("Impl implements ").append(name).append(" {\n");
                } else if (l.startsWith("public ") && l.endsWith(";")) {
                    String decl = l.substring(0, l.length() - 1);
                    // The return type is the word after "public ", e.g. "public int add(int a, int
                    // b) throws java.rmi.RemoteException;" gives "int" and the body "return 0;".
                    String ret = decl.substring(7, decl.indexOf(' ', 7));
                    // void gets a bare return, boolean false, the numeric primitives and char 0,
                    // and every object or array type null.
                    String value = ret.equals("void") ? "" : ret.equals("boolean") ? " false" : isNumeric(ret) ? " 0" : " null";
                    out.append("    ").append(decl).append(" {\n        return").append(value).append(";\n    }\n");
                } else {
                    // Package line, blank lines and braces are copied unchanged.
                    out.append(line).append('\n');
                }
            }
            java.nio.file.Files.write(impl.toPath(), out.toString().getBytes("UTF-8"));
            return impl;
        } catch (IOException e) {
            throw new ValidationException("Cannot write " + impl + ": " + e.getMessage(), e);
        }
    }

    private static boolean isNumeric(String t) {
        return t.equals("int") || t.equals("long") || t.equals("short") || t.equals("byte") || t.equals("double") || t.equals("float") || t.equals("char");
    }

    public File[] createProxy(URL wsdl, String serviceName, Port[] ports, File outputDir, String packagePrefix,
                              String valueTypePrefix, String server, CustomTypeMapping[] mappings, File mappingFile,
                              File configurationFile, Boolean clientJaxws, Boolean overwriteBeans, Boolean defaultWrapper,
                              Boolean bpCompliant, Boolean overwriteSei, Boolean overwriteClient, Boolean jms, Boolean dime,
                              Boolean genTest) throws ValidationException {
        // Only bean overwriting and unwrapping are carried into the settings.
        GenInterfaceConfig config = new GenInterfaceConfig();
        config.setOverwriteBeans(overwriteBeans);
        config.setUnwrapParameters(defaultWrapper);
        return createProxy(wsdl, serviceName, ports, outputDir, packagePrefix, valueTypePrefix, server, mappings,
                mappingFile, configurationFile, config, bpCompliant, clientJaxws, jms, dime, genTest);
    }

    /**
     * Generates the endpoint interfaces and value types, then per WSDL port a "<Port>Client" class
     * implementing the port's interface through a JAX-RPC dynamic proxy (javax.xml.rpc.ServiceFactory),
     * with the generated value types in the service's literal type mapping (Axis bean and enum factories),
     * addressed at the port's endpoint address when one is configured.
     */
    public File[] createProxy(URL wsdl, String serviceName, Port[] ports, File outputDir, String packagePrefix,
                              String valueTypePrefix, String server, CustomTypeMapping[] mappings, File mappingFile,
                              File configurationFile, GenInterfaceConfig config, Boolean bpCompliant, Boolean clientJaxws,
                              Boolean jms, Boolean dime, Boolean genTest) throws ValidationException {
        // Generates interfaces and value classes for all ports of the service first; this also
        // refills m_valueTypes, which the client constructors below register.
        File[] generated = createInterface(wsdl, serviceName, null, mappingFile, outputDir, mappings, null,
                Boolean.valueOf(config.getUnwrapParameters()), packagePrefix, valueTypePrefix, config);
        List files = new ArrayList(java.util.Arrays.asList(generated));
        // The WSDL is read again to walk its services and ports.
        Definition def = read(wsdl);
        String pkg = Names.getEndpointPackageName(def.getTargetNamespace(), packagePrefix);
        // Clients go into the interface package directory, so they name the interface without
        // imports.
        File dir = new File(outputDir, pkg.replace('.', File.separatorChar));
        for (Iterator s = def.getAllServices().values().iterator(); s.hasNext();) {
            javax.wsdl.Service svc = (javax.wsdl.Service) s.next();
            if (serviceName != null && !serviceName.equals(svc.getQName().getLocalPart())) continue;
            // Unlike interfaces, a client is written for each port, even when ports share a port
            // type.
            for (Iterator p = svc.getPorts().values().iterator(); p.hasNext();) {
                javax.wsdl.Port port = (javax.wsdl.Port) p.next();
                if (port.getBinding() == null || port.getBinding().getPortType() == null) continue;
                String sei = Names.toClassName(port.getBinding().getPortType().getQName().getLocalPart());
                String cls = Names.toClassName(port.getName()) + "Client";
                URL address = null;
                // The endpoint address comes from configured ports named like this one or unnamed;
                // if several match, the last one in the array wins.
                for (int i = 0; ports != null && i < ports.length; i++)
                    if (ports[i].getEndpointAddress() != null && (ports[i].getName() == null || ports[i].getName().getLocalPart().equals(port.getName())))
                        address = ports[i].getEndpointAddress();
                File f = new File(dir, cls + ".java");
                try (IndentingWriter w = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))) {
                    w.pln("package " + pkg + ";");
                    w.pln();
                    w.plnI("public class " + cls + " {");
                    // The WSDL URL is embedded as a constant, and the client's constructor builds
                    // its service from that location.
                    w.pln("public static final String WSDL = \"" + wsdl + "\";");
                    w.pln("private final " + sei + " _port;");
                    w.pln();
                    w.plnI("public " + cls + "() throws javax.xml.rpc.ServiceException {");
                    w.pln("javax.xml.rpc.Service service = javax.xml.rpc.ServiceFactory.newInstance().createService(");
                    w.pln("    newURL(WSDL), new javax.xml.namespace.QName(\"" + svc.getQName().getNamespaceURI() + "\", \"" + svc.getQName().getLocalPart() + "\"));");
                    w.pln("javax.xml.rpc.encoding.TypeMapping types = service.getTypeMappingRegistry().createTypeMapping();");
                    // Registers each value type generated in this run with Axis bean or
                    // enumeration serializer and deserializer factories under its schema type
                    // name.
                    for (Iterator t = m_valueTypes.values().iterator(); t.hasNext();) {
                        LiteralType vt = (LiteralType) t.next();
                        String c = vt.getJavaType().getRealName() + ".class", ser = "org.apache.axis.encoding.ser." + (vt instanceof LiteralEnumerationType ? "Enum" : "Bean");
                        String q = "new javax.xml.namespace.QName(\"" + vt.getName().getNamespaceURI() + "\", \"" + vt.getName().getLocalPart() + "\")";
                        w.pln("types.register(" + c + ", " + q + ", new " + ser + "SerializerFactory(" + c + ", " + q + "), new " + ser + "DeserializerFactory(" + c + ", " + q + "));");
                    }
                    // The filled mapping is registered under the empty encoding style string.
                    w.pln("service.getTypeMappingRegistry().register(\"\", types);");
                    // The port's QName takes the service's namespace and the WSDL port name.
                    w.pln("_port = (" + sei + ") service.getPort(new javax.xml.namespace.QName(\"" + svc.getQName().getNamespaceURI() + "\", \"" + port.getName() + "\"), " + sei + ".class);");
                    // Without a configured address no endpoint property is set, leaving the
                    // address the service takes from the WSDL.
                    if (address != null)
                        w.pln("((javax.xml.rpc.Stub) _port)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, \"" + address + "\");");
                    w.pOln("}");
                    w.pln();
                    w.plnI("private static java.net.URL newURL(String s) throws javax.xml.rpc.ServiceException {");
                    // Turns a malformed URL into a ServiceException, so the constructor declares
                    // only that exception.
                    w.pln("try { return new java.net.URL(s); } catch (java.net.MalformedURLException e) { throw new javax.xml.rpc.ServiceException(e); }");
                    w.pOln("}");
                    w.pln();
                    w.pln("/** The port, to call its operations. */");
                    w.plnI("public " + sei + " getPort() {");
                    w.pln("return _port;");
                    w.pOln("}");
                    w.pOln("}");
                } catch (IOException e) {
                    // A failure writing one client ends the run with the file named; files written
                    // before it stay on disk.
                    throw new ValidationException("Cannot write " + f + ": " + e.getMessage(), e);
                }
                files.add(f);
            }
        }
        return (File[]) files.toArray(new File[files.size()]);
    }

    /**
     * Copies the WSDL into outdir with the capability assertions of the management features that
     * the oracle-webservices.xml configuration turns on for its ports.
     */
    public File addCapabilityAssersions(URL wsdl, File outdir, File oracleWebServices) throws IOException, ValidationException {
        // Builds the model of all services with the configuration file attached and no port types.
        Model model = createModel(null, null, wsdl, null, oracleWebServices, null, null, null, null, null, true, null);
        try {
            // The modeler runs before the assertions generator, both on the same model.
            new OracleWebServicesModeler().perform(model, null, new Properties());
            new WSDLCapabilityAssertionsGenerator().perform(model, null, new Properties());
        } catch (Exception e) {
            throw new ValidationException(e);
        }
        outdir.mkdirs();
        String path = wsdl.getPath();
        // Named after the last path segment of the WSDL URL, e.g. "file:/ws/Echo.wsdl" gives
        // outdir/Echo.wsdl, replacing any file there.
        File out = new File(outdir, path.substring(path.lastIndexOf('/') + 1));
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(out), "UTF-8")) {
            // Writes the model's WSDL definition as UTF-8 text; a writer failure is wrapped as
            // ValidationException.
            new WSDLWriterImpl().writeWSDL((Definition) model.getWsdlDefinition(), w);
        } catch (WSDLException e) {
            throw new ValidationException(e);
        }
        return out;
    }
}
