/*
 * Turns an endpoint class's metadata into the RmiModelInfo that drives generation. process calls
 * init, takes the first port type and picks the annotated class, else the endpoint class. It then
 * derives the target and type namespaces and the service, port type, binding and port names, using
 * a hook's answer when it is a non-blank string and a name built from the class or interface
 * otherwise. It generates an interface source when no interface name is given and fills each port.
 * It then records one ServiceEndpointInterfaceMapping, with an operation mapping per method, in
 * the model's Java-WSDL mapping metadata.
 */
package oracle.j2ee.ws.common.metadata;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;

/**
 * Fills a Java model (RmiModelInfo) from an endpoint class's metadata: names, namespaces, message
 * format, handlers, the endpoint interface (generated when none is named) and the Java-WSDL
 * mapping of its operations. Subclasses read the metadata (init) and answer the hooks; a hook
 * answering null leaves the JAX-RPC default.
 */
public abstract class BaseEndpointMetadataBuilder {
    protected String m_classPath;
    protected File m_outputSrcDir;
    protected File m_outputBinDir;
    protected RmiModelInfo m_modelInfo;
    /**
     * Not assigned in this class; while it is null, packageQualified returns names unchanged.
     */
    protected Class annotatedClass;
    /**
     * Replaced with a fresh mapping by each init, so each process call collects the operations of
     * one interface.
     */
    protected ServiceEndpointInterfaceMapping seiMapping;

    protected BaseEndpointMetadataBuilder(String classPath, File outputSrc, File outputBin) {
        m_classPath = classPath;
        m_outputSrcDir = outputSrc;
        m_outputBinDir = outputBin;
    }

    /**
     * The subclass hook for reading metadata; an override must still run this so that m_modelInfo
     * and seiMapping are set before process uses them.
     */
    protected void init(RmiModelInfo rmi) throws ValidationException {
        m_modelInfo = rmi;
        seiMapping = new ServiceEndpointInterfaceMapping();
    }

    public abstract boolean isAnnotated(PortType portType);
    protected abstract Class getEndpointClass();
    protected abstract Class getAnnotatedClass();
    protected abstract String getEndpointInterfaceName();
    protected abstract String getTargetNamespace();
    protected abstract String getPortTypeLocalPart();
    protected abstract String getBindingLocalPart();
    protected abstract String getPortLocalPart();
    protected abstract String getServiceLocalPart();
    protected abstract MessageFormat getMessageFormat();
    protected abstract boolean isWrappedParameterStyle();
    protected abstract Handler[] getHandlers();
    protected abstract Method[] getAnnotatedMethods();
    protected abstract OperationMetadataBuilder getOperationMetadataBuilder();
    protected abstract String getContextRoot();
    protected abstract String getSchemaNamespace();
    protected abstract String getUrlPath();

    public void process(RmiModelInfo rmi) throws ValidationException {
        init(rmi);
        // Only the first port type the model returns is configured.
        PortType pt = (PortType) rmi.getPortTypes().next();
        // The annotated class takes precedence over the endpoint class.
        Class cls = getAnnotatedClass() != null ? getAnnotatedClass() : getEndpointClass();
        if (cls == null) throw new ValidationException("No endpoint class for " + pt.getImplFileName());
        // For a.b.Echo, simple is Echo and pkg is a.b; a class in the default package gives an
        // empty package.
        String simple = cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
        String pkg = cls.getName().lastIndexOf('.') < 0 ? "" : cls.getName().substring(0, cls.getName().lastIndexOf('.'));

        String tns = getTargetNamespace();
        // A blank or missing answer falls back to a namespace that Names derives from the package.
        if (!validString(tns)) tns = Names.getDefaultNamespaceFromPackage(pkg);
        rmi.setTargetNamespaceURI(tns);
        String typeNs = getSchemaNamespace();
        // The slash is added only when missing: both urn:echo and urn:echo/ give urn:echo/types.
        rmi.setTypeNamespaceURI(validString(typeNs) ? typeNs : tns + (tns.endsWith("/") ? "" : "/") + "types");
        String service = getServiceLocalPart();
        // For example, Echo gives EchoService.
        rmi.setName(validString(service) ? service : simple + "Service");
        MessageFormat format = getMessageFormat();
        // Stored even when the hook returns null.
        rmi.setMessageFormat(format);

        Method[] methods = getAnnotatedMethods();
        // With no annotated methods, every public, non-static, non-final method declared on the
        // class itself is exposed; inherited methods are not.
        if (methods == null || methods.length == 0) methods = publicMethods(cls);
        String sei = getEndpointInterfaceName();
        if (!validString(sei)) {
            // For a.b.Echo, this gives a.b.Echo_Interface, whose source is generated from the
            // chosen methods into the output source directory.
            sei = cls.getName() + "_Interface";
            File src = new ServiceEndpointInterfaceGenerator(m_outputSrcDir).generateSEI(sei, methods);
            pt.setInterfaceFile(src.getPath());
        } else if (pt.getInterfaceFile() == null && m_outputSrcDir != null) {
            File src = new File(m_outputSrcDir, sei.replace('.', File.separatorChar) + ".java");
            if (src.isFile()) pt.setInterfaceFile(src.getPath());
        }
        pt.setSei(sei);
        pt.setImpl(cls.getName());

        String portType = getPortTypeLocalPart();
        // The port type defaults to the interface's simple name, such as Echo_Interface; the
        // binding and port names then append Binding and Port to it.
        if (!validString(portType)) portType = sei.substring(sei.lastIndexOf('.') + 1);
        String binding = getBindingLocalPart();
        if (!validString(binding)) binding = portType + "Binding";
        String portName = getPortLocalPart();
        if (!validString(portName)) portName = portType + "Port";
        Port[] ports = pt.getPorts();
        // A port type without ports gets one default SoapPort, so there is always at least one
        // port to name.
        if (ports.length == 0) { pt.setPort(new SoapPort()); ports = pt.getPorts(); }
        for (int i = 0; i < ports.length; i++) {
            // Only unnamed ports are named: a single port gets the plain name, and several get
            // their index appended, as in XPort0 and XPort1.
            if (ports[i].getName() == null) ports[i].setName(new QName(tns, ports.length == 1 ? portName : portName + i));
            if (ports[i].getBindingName() == null) ports[i].setBindingName(new QName(tns, binding));
            // Handlers from the hook replace any already on the port; getHandlers and getUrlPath
            // are called again for every port.
            if (getHandlers() != null) ports[i].setHandlers(getHandlers());
            // The URL path applies only to SOAP ports, and only when it is non-blank.
            if (ports[i] instanceof SoapPort && validString(getUrlPath())) ((SoapPort) ports[i]).setUri(getUrlPath());
        }

        seiMapping.setServiceEndpointInterface(sei);
        // The port type and binding share the target namespace with the ports.
        seiMapping.setWsdlPortType(new QName(tns, portType));
        seiMapping.setWsdlBinding(new QName(tns, binding));
        OperationMetadataBuilder ops = getOperationMetadataBuilder();
        boolean wrapped = isWrappedParameterStyle();
        for (int i = 0; i < methods.length; i++)
            seiMapping.addMethodOperationMapping(ops.buildOperationMapping(methods[i], wrapped, tns));
        // The interface mapping is added to the model's metadata only after all of its operation
        // mappings are built.
        rmi.getJavaWsdlMappingMetadata().addServiceEndpointInterfaceMapping(seiMapping);
    }

    /**
     * Uses getDeclaredMethods, so inherited methods are left out, and the order is whatever
     * reflection returns, which Java does not specify.
     */
    private static Method[] publicMethods(Class cls) {
        List out = new ArrayList();
        Method[] all = cls.getDeclaredMethods();
        for (int i = 0; i < all.length; i++) {
            int mod = all[i].getModifiers();
            if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isFinal(mod)) out.add(all[i]);
        }
        return (Method[]) out.toArray(new Method[out.size()]);
    }

    /** Loads a class from the builder's class path (and the output class directory). */
    protected Class loadClass(String className) {
        String cp = m_classPath;
        // For class path a.jar and output directory /out, this gives a.jar, the path separator,
        // then the absolute /out; with no class path, it is just the directory.
        if (m_outputBinDir != null) cp = (cp == null ? "" : cp + File.pathSeparator) + m_outputBinDir.getAbsolutePath();
        try {
            // Loads the class without initializing it; a missing class or a linkage error gives
            // null instead of an exception.
            return Class.forName(className, false, ServiceEndpointInterfaceGenerator.loader(cp));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** A simple name is put in the endpoint class's package; qualified names stay. */
    protected String packageQualified(String name) {
        // With annotated class a.b.Echo, Helper becomes a.b.Helper. A dotted name, null, or an
        // unset annotated class returns the name unchanged, and a class in the default package
        // leaves it simple.
        if (name == null || name.indexOf('.') >= 0 || annotatedClass == null) return name;
        String cls = annotatedClass.getName();
        return cls.lastIndexOf('.') < 0 ? name : cls.substring(0, cls.lastIndexOf('.') + 1) + name;
    }

    /**
     * True only for a non-null string that is not all whitespace; every default in process hinges
     * on this test.
     */
    protected boolean validString(String s) { return s != null && s.trim().length() > 0; }

    protected QName validQName(QName qname) {
        // A QName whose local part is blank counts as absent and becomes null.
        return qname != null && validString(qname.getLocalPart()) ? qname : null;
    }
}
