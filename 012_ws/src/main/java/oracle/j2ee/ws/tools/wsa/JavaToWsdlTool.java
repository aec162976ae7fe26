/*
 * Turns Java service classes into a WSDL 1.1 document and a JAX-RPC Java-to-WSDL mapping file.
 * createWSDL loads each port type's class through a loader over the given class path, derives the
 * target namespace, type namespace and service name, and hands each class to describe. describe
 * builds the port type, SOAP binding, messages and ports, and fills m_mapping with the names it
 * used. One SchemaBuilder is shared across all classes, so a value class used by several
 * operations is described only once. The schema, service and mapping file are written only after
 * every class has been described; validateSEI and validateDependentTypes are separate checks that
 * use the same loading helpers.
 */
package oracle.j2ee.ws.tools.wsa;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.SeiValidationException;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPConstants;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generates a WSDL (and its JAX-RPC mapping file) from service endpoint interfaces: one port type,
 * SOAP binding and port per interface, document/literal wrapped operations (or rpc/literal) with
 * the parameter and value types described in an XML schema, honouring the mapping metadata given
 * (operation, part and wrapper names) and the custom type mappings.
 */
public class JavaToWsdlTool {
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Java classes that have a direct XML Schema type. Primitive and wrapper classes map to the
     * same name, and Calendar and Date both map to dateTime. Lookup is by exact class, so a
     * subclass such as GregorianCalendar does not match.
     */
    private static final Map BUILTIN = new HashMap();
    static {
        Object[][] b = {
            {String.class, "string"}, {boolean.class, "boolean"}, {Boolean.class, "boolean"}, {byte.class, "byte"},
            {Byte.class, "byte"}, {short.class, "short"}, {Short.class, "short"}, {int.class, "int"},
            {Integer.class, "int"}, {long.class, "long"}, {Long.class, "long"}, {float.class, "float"},
            {Float.class, "float"}, {double.class, "double"}, {Double.class, "double"},
            {java.math.BigDecimal.class, "decimal"}, {java.math.BigInteger.class, "integer"},
            {java.util.Calendar.class, "dateTime"}, {java.util.Date.class, "dateTime"}, {QName.class, "QName"},
            {java.net.URI.class, "anyURI"}, {byte[].class, "base64Binary"}, {Object.class, "anyType"},
        };
        for (int i = 0; i < b.length; i++) BUILTIN.put(b[i][0], b[i][1]);
    }

    private final OutputStream m_out;
    private final String m_program;
    /**
     * Names given or chosen for interfaces and operations; given entries override the derived
     * names. createWSDL creates an empty one when none was set. The field is never reset, so
     * entries from earlier createWSDL calls on the same tool are written into later mapping files
     * too.
     */
    private JavaWsdlMappingMetadata m_mapping;

    public JavaToWsdlTool(OutputStream out, String program) {
        m_out = out;
        m_program = program;
    }

    public void setMappingMetadata(JavaWsdlMappingMetadata mapping) { m_mapping = mapping; }

    public File[] createWSDL(WsdlConfig config, String classpath, PortType[] portTypes, StatefulConfig state,
                             File mappingFile, CustomTypeMapping[] mappings, URL[] schemas, File outputDir,
                             File configurationFile) throws ValidationException {
        // Wraps the stateful settings and configuration file in a DDConfig and delegates to the
        // full overload.
        DDConfig dd = new DDConfig();
        dd.setStateConfig(state);
        dd.setOracleWebServices(configurationFile);
        return createWSDL(config, dd, classpath, portTypes, mappingFile, mappings, schemas, outputDir);
    }

    /** Writes <service>.wsdl and <service>-java-wsdl-mapping.xml (or mappingFile when it does not exist yet) into outputDir. */
    public File[] createWSDL(WsdlConfig config, DDConfig dd, String classpath, PortType[] portTypes, File mappingFile,
                             CustomTypeMapping[] mappings, URL[] schemas, File outputDir) throws ValidationException {
        if (portTypes == null || portTypes.length == 0) throw new ValidationException(m_program + ": no port type to describe");
        ClassLoader cl = loader(classpath);
        Class[] seis = new Class[portTypes.length];
        for (int i = 0; i < portTypes.length; i++) {
            // The interface name wins; without one, the implementation class itself is described.
            String name = portTypes[i].getSei() != null ? portTypes[i].getSei() : portTypes[i].getImpl();
            if (name == null) throw new ValidationException(m_program + ": className or interfaceName is required");
            seis[i] = load(name, cl);
        }
        // The defaults come from the first port type only: its package gives the fallback
        // namespace and the mapping's Java package, and its @WebService annotation is consulted.
        String pkg = seis[0].getPackage() == null ? "" : seis[0].getPackage().getName();
        javax.jws.WebService ws = webService(portTypes[0], seis[0], cl);
        // Order of precedence: the configured namespace, then the annotation's non-empty
        // targetNamespace, then a namespace derived from the package.
        String tns = config.getTargetNamespace() != null ? config.getTargetNamespace()
                : ws != null && ws.targetNamespace().length() > 0 ? ws.targetNamespace() : Names.getDefaultNamespaceFromPackage(pkg);
        // Unless configured, "/types" is appended without doubling the slash: urn:demo gives
        // urn:demo/types, and urn:demo/ gives the same.
        String typeNs = config.getTypeNamespace() != null ? config.getTypeNamespace() : tns + (tns.endsWith("/") ? "" : "/") + "types";
        // The annotation's serviceName wins unless the user named the service in the
        // configuration; otherwise the configured name is used, and failing that the converted
        // simple class name plus "Service", so Hello gives HelloService.
        String serviceName = ws != null && ws.serviceName().length() > 0 && !config.isUserSpecifiedServiceName() ? ws.serviceName()
                : config.getServiceName() != null ? config.getServiceName() : Names.toClassName(simple(seis[0])) + "Service";
        MessageFormat mf = config.getMessageFormat();
        if (m_mapping == null) m_mapping = new JavaWsdlMappingMetadata();
        try {
            Definition def = new WSDLFactoryImpl().newDefinition();
            ExtensionRegistry reg = WSDLFactoryImpl.createPopulatedExtensionRegistry();
            def.setExtensionRegistry(reg);
            def.setQName(new QName(tns, serviceName));
            def.setTargetNamespace(tns);
            def.addNamespace("tns", tns);
            def.addNamespace("types", typeNs);
            def.addNamespace("xsd", XSD);
            def.addNamespace("soap", SOAPConstants.NS_WSDL_SOAP);
            // Schema types are collected here while operations are described, and become
            // wsdl:types only after every port type is done.
            SchemaBuilder sb = new SchemaBuilder(typeNs, config.isQualifiedElement(), mappings, schemas);
            Service service = def.createService();
            service.setQName(new QName(tns, serviceName));
            for (int i = 0; i < seis.length; i++)
                describe(def, reg, sb, service, seis[i], portTypes[i], tns, mf, config);
            // Dependent value types are added to the schema even when no operation refers to them.
            for (int i = 0; config.getDependentValueTypes() != null && i < config.getDependentValueTypes().length; i++)
                sb.type(load(config.getDependentValueTypes()[i], cl));
            Types types = def.createTypes();
            Schema schema = (Schema) reg.createExtension(Types.class, new QName(XSD, "schema"));
            schema.setElement(sb.schema);
            types.addExtensibilityElement(schema);
            def.setTypes(types);
            def.addService(service);
            outputDir.mkdirs();
            File wsdl = new File(outputDir, serviceName + ".wsdl");
            try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(wsdl), "UTF-8")) {
                new WSDLWriterImpl().writeWSDL(def, w);
            }
            // An existing mappingFile is never overwritten; in that case the default name in
            // outputDir is used, for example HelloService-java-wsdl-mapping.xml.
            File mapping = mappingFile != null && !mappingFile.exists() ? mappingFile : new File(outputDir, serviceName + "-java-wsdl-mapping.xml");
            // Runs after describe has completed m_mapping for every interface.
            writeMapping(mapping, pkg, tns, typeNs);
            return new File[] {wsdl, mapping};
        } catch (WSDLException | IOException | ParserConfigurationException e) {
            throw new ValidationException(m_program + ": cannot write the WSDL: " + e.getMessage(), e);
        }
    }

    /**
     * Adds to def one port type, one SOAP binding and at least one port for sei. It updates the
     * interface's entry in m_mapping, or creates one, with the names it uses.
     */
    private void describe(Definition def, ExtensionRegistry reg, SchemaBuilder sb, Service service, Class sei,
                          PortType pt, String tns, MessageFormat mf, WsdlConfig config) throws WSDLException, ValidationException {
        ServiceEndpointInterfaceMapping seiMap = m_mapping.getServiceEndpointInterfaceMapping(sei.getName());
        String ptName = pt.getName() != null ? pt.getName() : simple(sei);
        // Port type name: the mapping's QName first, then the port type's name, then the class's
        // simple name in tns.
        QName ptQName = seiMap != null && seiMap.getWsdlPortType() != null ? seiMap.getWsdlPortType() : new QName(tns, ptName);
        javax.wsdl.PortType wpt = def.createPortType();
        wpt.setQName(ptQName);
        wpt.setUndefined(false);
        oracle.j2ee.ws.common.tools.api.Port[] ports = pt.getPorts();
        // Binding name: the first port's binding name, then the mapping's, then the port type name
        // plus SoapHttp, for example HelloSoapHttp.
        QName bName = ports.length > 0 && ports[0].getBindingName() != null ? ports[0].getBindingName()
                : seiMap != null && seiMap.getWsdlBinding() != null ? seiMap.getWsdlBinding() : new QName(tns, ptQName.getLocalPart() + "SoapHttp");
        Binding binding = def.createBinding();
        binding.setQName(bName);
        binding.setPortType(wpt);
        binding.setUndefined(false);
        SOAPBinding soapBinding = (SOAPBinding) reg.createExtension(Binding.class, SOAPConstants.QNAME_BINDING);
        soapBinding.setStyle(mf.getStyle());
        // All operations of the binding share one style, taken from the message format, over SOAP
        // HTTP transport.
        soapBinding.setTransportURI("http://schemas.xmlsoap.org/soap/http");
        binding.addExtensibilityElement(soapBinding);
        // A given mapping is updated in place, with its port type and binding replaced by the
        // names chosen here. A new one is registered with m_mapping only after its operations are
        // added.
        boolean newSeiMap = seiMap == null;
        if (newSeiMap) {
            seiMap = new ServiceEndpointInterfaceMapping();
            seiMap.setServiceEndpointInterface(sei.getName());
        }
        seiMap.setWsdlPortType(ptQName);
        seiMap.setWsdlBinding(bName);
        Method[] methods = sei.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            // Static methods are skipped, and so are methods declared by Object, which appear when
            // a class rather than an interface is described.
            if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
            // Operation mappings are looked up by method name alone, so all overloads share one
            // mapping and one operation name.
            MethodOperationMapping om = seiMap.getMethodOperationMapping(m.getName());
            // Defaults: the operation is named after the method, its messages are <method>Request
            // and <method>Response in tns, and it is wrapped only for document style.
            if (om == null) {
                om = new MethodOperationMapping();
                om.setJavaMethodName(m.getName());
                om.setWsdlOperation(m.getName());
                om.setWrappedElement(mf.isDocument());
                om.setInputMessage(new QName(tns, m.getName() + "Request"));
                om.setOutputMessage(new QName(tns, m.getName() + "Response"));
                seiMap.addMethodOperationMapping(om);
            }
            if (wpt.getOperation(om.getWsdlOperation(), null, null) != null) continue; // an overload: its name's operation is described
            // One-way only when the option is on, the method returns void, and every declared
            // exception is RemoteException or a subclass of it. A method declaring no exceptions
            // also qualifies; void ping() throws IOException does not.
            boolean oneWay = config.isCreateOneWayOperations() && m.getReturnType() == Void.TYPE && onlyRemoteExceptions(m);
            Operation op = def.createOperation();
            op.setName(om.getWsdlOperation());
            op.setUndefined(false);
            // another port type's same-named operation may have described the messages already
            boolean inNew = def.getMessage(om.getInputMessage()) == null, outNew = !oneWay && def.getMessage(om.getOutputMessage()) == null;
            // message returns the existing message with that name or creates and registers an
            // empty one; an existing message's parts are left as they were.
            Message in = message(def, om.getInputMessage());
            Message out = oneWay ? null : message(def, om.getOutputMessage());
            Class[] ps = m.getParameterTypes();
            ParamPartMapping[] given = om.getParamPartMappings();
            if (mf.isDocument()) {
                // In document style, the input is a single "parameters" part that points to a
                // global wrapper element in the type namespace. The wrapper is named after the
                // mapped input wrapper or the operation, and holds one member per parameter in
                // order.
                if (inNew) {
                    Element reqSeq = sb.wrapper(om.getInputWrapper() != null ? om.getInputWrapper().getLocalPart() : om.getWsdlOperation());
                    // For int add(int a, int b), this gives element add with members param0 and
                    // param1 of type xsd:int. Array parameters other than byte[] become repeated
                    // members of their component type.
                    for (int j = 0; j < ps.length; j++) sb.member(reqSeq, partName(given, j), sb.valueType(ps[j]), ps[j].isArray() && ps[j] != byte[].class);
                    in.addPart(elementPart(def, om.getInputPart() != null ? om.getInputPart() : "parameters",
                            new QName(sb.ns, om.getInputWrapper() != null ? om.getInputWrapper().getLocalPart() : om.getWsdlOperation())));
                }
                if (outNew) {
                    // The response wrapper defaults to <operation>Response. It holds one member
                    // named "result", or the mapped return element name; for void methods the
                    // sequence stays empty.
                    String respName = om.getOutputWrapper() != null ? om.getOutputWrapper().getLocalPart() : om.getWsdlOperation() + "Response";
                    Element respSeq = sb.wrapper(respName);
                    if (m.getReturnType() != Void.TYPE)
                        sb.member(respSeq, om.getWsdlReturnValueMapping() != null && om.getWsdlReturnValueMapping().getReturnValueElementName() != null
                                ? om.getWsdlReturnValueMapping().getReturnValueElementName() : "result", sb.valueType(m.getReturnType()),
                                m.getReturnType().isArray() && m.getReturnType() != byte[].class);
                    out.addPart(elementPart(def, om.getOutputPart() != null ? om.getOutputPart() : "parameters", new QName(sb.ns, respName)));
                }
            } else {
                // In rpc style, each parameter is its own part with a schema type; the output gets
                // a single "result" part, or none for void.
                for (int j = 0; inNew && j < ps.length; j++) in.addPart(typePart(def, partName(given, j), sb.type(ps[j])));
                if (outNew && m.getReturnType() != Void.TYPE) out.addPart(typePart(def, "result", sb.type(m.getReturnType())));
            }
            Input input = def.createInput();
            input.setMessage(in);
            op.setInput(input);
            if (out != null) {
                Output output = def.createOutput();
                output.setMessage(out);
                op.setOutput(output);
            }
            wpt.addOperation(op);
            BindingOperation bo = def.createBindingOperation();
            bo.setName(op.getName());
            bo.setOperation(op);
            SOAPOperation so = (SOAPOperation) reg.createExtension(BindingOperation.class, SOAPConstants.QNAME_OPERATION);
            // SOAPAction is empty when configured so, otherwise the mapped value, otherwise tns
            // plus the operation name: urn:demo and add give urn:demo/add.
            so.setSoapActionURI(config.isEmptySoapAction() ? "" : om.getSoapAction() != null ? om.getSoapAction() : tns + (tns.endsWith("/") ? "" : "/") + op.getName());
            bo.addExtensibilityElement(so);
            BindingInput bi = def.createBindingInput();
            // The body use comes from the message format; rpc bodies also carry tns as their
            // namespace.
            bi.addExtensibilityElement(body(reg, BindingInput.class, mf, tns));
            bo.setBindingInput(bi);
            if (out != null) {
                BindingOutput bout = def.createBindingOutput();
                bout.addExtensibilityElement(body(reg, BindingOutput.class, mf, tns));
                bo.setBindingOutput(bout);
            }
            binding.addBindingOperation(bo);
        }
        if (newSeiMap) m_mapping.addServiceEndpointInterfaceMapping(seiMap);
        def.addPortType(wpt);
        def.addBinding(binding);
        // At least one port is always written. With no ports configured and port type Hello, the
        // single port is HelloPort. A configured port without a name at index 2 becomes
        // HelloPort2.
        for (int i = 0; i < Math.max(1, ports.length); i++) {
            javax.wsdl.Port port = def.createPort();
            String pName = ports.length > i && ports[i].getName() != null ? ports[i].getName().getLocalPart() : ptQName.getLocalPart() + "Port" + (i > 0 ? "" + i : "");
            port.setName(pName);
            port.setBinding(binding);
            SOAPAddress addr = (SOAPAddress) reg.createExtension(javax.wsdl.Port.class, SOAPConstants.QNAME_ADDRESS);
            URL ea = ports.length > i ? ports[i].getEndpointAddress() : null;
            String uri = ports.length > i && ports[i] instanceof SoapPort ? ((SoapPort) ports[i]).getUri() : null;
            // The endpoint address wins. Otherwise the literal REPLACE_WITH_ACTUAL_URL is followed
            // by the port's uri with a leading slash ensured, so uri hello gives
            // REPLACE_WITH_ACTUAL_URL/hello.
            addr.setLocationURI(ea != null ? ea.toString() : "REPLACE_WITH_ACTUAL_URL" + (uri == null ? "" : uri.startsWith("/") ? uri : "/" + uri));
            port.addExtensibilityElement(addr);
            service.addPort(port);
        }
    }

    /**
     * True when the method declares no exceptions at all.
     */
    private static boolean onlyRemoteExceptions(Method m) {
        Class[] ex = m.getExceptionTypes();
        for (int i = 0; i < ex.length; i++) if (!java.rmi.RemoteException.class.isAssignableFrom(ex[i])) return false;
        return true;
    }

    /**
     * A mapped part name for that parameter position wins; otherwise the name is positional,
     * param0, param1, and so on.
     */
    private static String partName(ParamPartMapping[] given, int position) {
        for (int i = 0; given != null && i < given.length; i++)
            if (given[i].getParamPosition() == position && given[i].getWsdlMessagePartName() != null) return given[i].getWsdlMessagePartName();
        return "param" + position;
    }

    private static Message message(Definition def, QName name) {
        Message msg = def.getMessage(name);
        if (msg != null) return msg;
        msg = def.createMessage();
        msg.setQName(name);
        msg.setUndefined(false);
        def.addMessage(msg);
        return msg;
    }

    private static Part elementPart(Definition def, String name, QName element) {
        Part p = def.createPart();
        p.setName(name);
        p.setElementName(element);
        return p;
    }

    private static Part typePart(Definition def, String name, QName type) {
        Part p = def.createPart();
        p.setName(name);
        p.setTypeName(type);
        return p;
    }

    private static SOAPBody body(ExtensionRegistry reg, Class parent, MessageFormat mf, String tns) throws WSDLException {
        SOAPBody b = (SOAPBody) reg.createExtension(parent, SOAPConstants.QNAME_BODY);
        b.setUse(mf.getUse());
        if (!mf.isDocument()) b.setNamespaceURI(tns);
        // Encoded use also lists the SOAP encoding style; literal use gets none.
        if ("encoded".equals(mf.getUse())) {
            List enc = new ArrayList();
            enc.add("http://schemas.xmlsoap.org/soap/encoding/");
            b.setEncodingStyles(enc);
        }
        return b;
    }

    /**
     * Both the target and type namespaces map to the first class's package; the type namespace is
     * written only when it differs. Then every interface mapping held in m_mapping is written,
     * including those from earlier calls.
     */
    private void writeMapping(File file, String pkg, String tns, String typeNs) throws IOException {
        try (IndentingWriter w = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            JavaWsdlMappingWriter mw = new JavaWsdlMappingWriter(w);
            mw.writeHeader();
            mw.writePackageMapping(tns, pkg);
            if (!typeNs.equals(tns)) mw.writePackageMapping(typeNs, pkg);
            ServiceEndpointInterfaceMapping[] seis = m_mapping.getServiceEndpointInterfaceMappings();
            for (int i = 0; i < seis.length; i++) mw.writeServiceEndpointInterfaceMapping(seis[i]);
            mw.writeTrailer();
        }
    }

    /**
     * Checks a service endpoint interface against the JAX-RPC rules: an interface extending
     * java.rmi.Remote whose methods all throw java.rmi.RemoteException.
     */
    public SeiInfo validateSEI(String seiName, String classpath, File mappingFile, CustomTypeMapping[] mappings,
                               URL[] schemas, MessageFormat mf, Boolean bpCompliant) throws IOException, ValidationException {
        // Only the interface is checked here; the returned names are derived from its package's
        // default namespace. Hello gives HelloService, HelloPort, the Hello port type and
        // HelloSoapHttp.
        Class sei = load(seiName, loader(classpath));
        if (!sei.isInterface()) throw new SeiValidationException(seiName + " is not an interface");
        if (!java.rmi.Remote.class.isAssignableFrom(sei)) throw new SeiValidationException(seiName + " does not extend java.rmi.Remote");
        Method[] ms = sei.getMethods();
        for (int i = 0; i < ms.length; i++) {
            boolean remote = false;
            Class[] ex = ms[i].getExceptionTypes();
            // The test runs in this direction, so a declared RemoteException or any supertype of
            // it, such as IOException or Exception, counts.
            for (int j = 0; j < ex.length; j++) remote |= ex[j].isAssignableFrom(java.rmi.RemoteException.class);
            if (!remote) throw new SeiValidationException(ms[i] + " does not throw java.rmi.RemoteException");
        }
        String pkg = sei.getPackage() == null ? "" : sei.getPackage().getName();
        String tns = Names.getDefaultNamespaceFromPackage(pkg);
        SeiInfo info = new SeiInfo(seiName, simple(sei) + "Service", new QName(tns, simple(sei) + "Port"),
                new QName(tns, simple(sei)), new QName(tns, simple(sei) + "SoapHttp"));
        return info;
    }

    /** Each dependent value type must load and be a bean: a public class with a public no-argument constructor. */
    public void validateDependentTypes(WsdlConfig config, String classpath, File mappingFile, CustomTypeMapping[] mappings,
                                       URL[] handlerConfigs) throws ValidationException {
        String[] types = config.getDependentValueTypes();
        ClassLoader cl = loader(classpath);
        for (int i = 0; types != null && i < types.length; i++) {
            Class c = load(types[i], cl);
            try {
                // getConstructor() finds only public constructors, so a class whose no-argument
                // constructor is not public lands in the NoSuchMethodException branch.
                if (!Modifier.isPublic(c.getModifiers()) || !Modifier.isPublic(c.getConstructor().getModifiers()))
                    throw new ValidationException(types[i] + " is not a public class");
            } catch (NoSuchMethodException e) {
                throw new ValidationException(types[i] + " has no public no-argument constructor");
            }
        }
    }

    /** The JSR-181 annotation of the port type's implementation class (else of sei), or null. */
    private static javax.jws.WebService webService(PortType pt, Class sei, ClassLoader cl) {
        // Falls back to sei whenever the implementation class is absent or fails to load.
        Class impl = sei;
        try {
            if (pt.getImpl() != null) impl = Class.forName(pt.getImpl(), false, cl);
        } catch (ClassNotFoundException | LinkageError e) {
            // an EJB port's impl is the bean's name
        }
        return (javax.jws.WebService) impl.getAnnotation(javax.jws.WebService.class);
    }

    /**
     * Everything after the last dot; nested classes keep their $, so a.B$C gives B$C.
     */
    private static String simple(Class c) { return c.getName().substring(c.getName().lastIndexOf('.') + 1); }

    /**
     * Loads without initialisation. LinkageError is caught as well, so a class with a broken
     * dependency is reported as a ValidationException instead of escaping.
     */
    private static Class load(String name, ClassLoader cl) throws ValidationException {
        try {
            return Class.forName(name, false, cl);
        } catch (ClassNotFoundException | LinkageError e) {
            throw new ValidationException(WSACore.getMsgString("J2EE WSA0127", new Object[] {name}) + " (" + e + ")");
        }
    }

    /**
     * Builds a fresh loader on each call, parented by this class's loader; path entries that
     * cannot become URLs are skipped.
     */
    static ClassLoader loader(String classpath) {
        List urls = new ArrayList();
        if (classpath != null)
            for (StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator); st.hasMoreTokens();) {
                try { urls.add(new File(st.nextToken()).toURI().toURL()); } catch (java.net.MalformedURLException e) { /* not a path */ }
            }
        return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), JavaToWsdlTool.class.getClassLoader());
    }

    /** Builds the xsd:schema of the types the operations use. */
    private static class SchemaBuilder {
        final String ns;
        final Document doc;
        final Element schema;
        /**
         * Classes already described, with their names. Each class is entered before its members
         * are described, so a class that refers to itself, directly or through an array, resolves
         * to its own name instead of recursing.
         */
        private final Map m_types = new LinkedHashMap();
        /**
         * Custom mappings keyed by Java class name; entries missing a class name or a type are
         * ignored.
         */
        private final Map m_custom = new HashMap();

        SchemaBuilder(String ns, boolean qualified, CustomTypeMapping[] mappings, URL[] imports) throws ParserConfigurationException {
            this.ns = ns;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().newDocument();
            schema = doc.createElementNS(XSD, "xsd:schema");
            schema.setAttribute("targetNamespace", ns);
            schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsd", XSD);
            schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:types", ns);
            schema.setAttribute("elementFormDefault", qualified ? "qualified" : "unqualified");
            doc.appendChild(schema);
            for (int i = 0; mappings != null && i < mappings.length; i++)
                if (mappings[i].getJavaClassName() != null && mappings[i].getXmlTypeQname() != null)
                    m_custom.put(mappings[i].getJavaClassName(), mappings[i].getXmlTypeQname());
            // Each import is inserted before the current first child, so imports stay ahead of all
            // types but end up in reverse order of the array.
            for (int i = 0; imports != null && i < imports.length; i++) {
                Element imp = doc.createElementNS(XSD, "xsd:import");
                imp.setAttribute("schemaLocation", imports[i].toString());
                schema.insertBefore(imp, schema.getFirstChild());
            }
        }

        /** A global element with an anonymous sequence; returns the sequence. */
        Element wrapper(String name) {
            Element el = add(schema, "element");
            el.setAttribute("name", name);
            return add(add(el, "complexType"), "sequence");
        }

        void member(Element seq, String name, QName type, boolean repeated) {
            Element el = add(seq, "element");
            el.setAttribute("name", name);
            el.setAttribute("type", prefixed(type));
            // Every member is nillable; repeated members get minOccurs 0 and an unbounded
            // maxOccurs.
            el.setAttribute("nillable", "true");
            if (repeated) { el.setAttribute("minOccurs", "0"); el.setAttribute("maxOccurs", "unbounded"); }
        }

        /** The type of a value; arrays give their component's type (the caller marks the repetition). */
        QName valueType(Class c) {
            // byte[] is excluded because it maps as a whole to base64Binary.
            return c.isArray() && c != byte[].class ? type(c.getComponentType()) : type(c);
        }

        /** The schema type of a Java class, described in this schema first when it is a value class. */
        QName type(Class c) {
            // A JAX-RPC holder is described by the type of its public value field, so IntHolder
            // gives xsd:int; a holder without that field gives anyType.
            if (c.getName().startsWith("javax.xml.rpc.holders.")) {
                try { return type(c.getField("value").getType()); } catch (NoSuchFieldException e) { return new QName(XSD, "anyType"); }
            }
            // Lookup order: built-in types, then custom mappings, then classes already described;
            // only after all three fail is a new complex type added.
            String builtin = (String) BUILTIN.get(c);
            if (builtin != null) return new QName(XSD, builtin);
            QName custom = (QName) m_custom.get(c.getName());
            if (custom != null) return custom;
            QName known = (QName) m_types.get(c);
            if (known != null) return known;
            // String[] gives ArrayOfString, int[][] gives ArrayOfArrayOfint, and a nested class
            // Outer$Inner gives Outer_Inner.
            String local = c.isArray() ? "ArrayOf" + (c.getComponentType().isArray() ? type(c.getComponentType()).getLocalPart()
                    : simple(c.getComponentType()).replace('$', '_')) : simple(c).replace('$', '_');
            QName q = new QName(ns, local);
            m_types.put(c, q);
            Element ct = add(schema, "complexType");
            ct.setAttribute("name", local);
            Element seq = add(ct, "sequence");
            if (c.isArray()) {
                // An array type is a sequence of repeated item members of the component type.
                member(seq, "item", type(c.getComponentType()), true);
                return q;
            }
            try {
                // Properties declared up to, but not including, Object are considered; only those
                // with both a getter and a setter become members.
                BeanInfo bi = Introspector.getBeanInfo(c, Object.class);
                PropertyDescriptor[] pds = bi.getPropertyDescriptors();
                for (int i = 0; i < pds.length; i++) {
                    Class pt = pds[i].getPropertyType();
                    if (pt == null || pds[i].getReadMethod() == null || pds[i].getWriteMethod() == null) continue;
                    member(seq, pds[i].getName(), valueType(pt), pt.isArray() && pt != byte[].class);
                }
            } catch (IntrospectionException e) {
                WSACore.getLogger().warning("cannot introspect " + c.getName() + ": " + e.getMessage());
            }
            // Public instance fields become members as well, after the bean properties.
            java.lang.reflect.Field[] fs = c.getFields();
            for (int i = 0; i < fs.length; i++)
                if (!Modifier.isStatic(fs[i].getModifiers()))
                    member(seq, fs[i].getName(), valueType(fs[i].getType()), fs[i].getType().isArray() && fs[i].getType() != byte[].class);
            return q;
        }

        private String prefixed(QName q) { return (XSD.equals(q.getNamespaceURI()) ? "xsd:" : ns.equals(q.getNamespaceURI()) ? "types:" : prefixFor(q)) + q.getLocalPart(); }

        private String prefixFor(QName q) {
            // A foreign namespace gets a prefix made of "ns" and a number from 0 to 999 computed
            // from the URI's hash. The prefix is declared on the schema element each time it is
            // used.
            String p = "ns" + Math.abs(q.getNamespaceURI().hashCode() % 1000);
            schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + p, q.getNamespaceURI());
            return p + ":";
        }

        private Element add(Element parent, String local) {
            Element e = doc.createElementNS(XSD, "xsd:" + local);
            parent.appendChild(e);
            return e;
        }
    }
}
