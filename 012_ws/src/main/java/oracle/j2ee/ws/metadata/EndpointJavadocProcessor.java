/*
 * Builds web-service endpoint metadata for one implementation source file by running the javadoc
 * tool with MetadataDoclet over it and reading back the annotation tags that the doclet collected.
 * init drives the sequence: it resets the doclet's static state, runs javadoc, checks the doclet's
 * success flag, then picks, loads and validates the target class, compiling the file once if
 * loading fails. The class-level WebService, SOAPBinding and SOAPMessageHandler tags are stored in
 * fields. WebMethod-tagged methods are matched to declared methods through a normalized signature
 * string, which is the key of methodAnnotationMap. The overriding getters answer from those
 * fields, so they give meaningful results only after init has completed.
 */
package oracle.j2ee.ws.metadata;

import com.sun.tools.javadoc.Main;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder;
import oracle.j2ee.ws.common.metadata.OperationMetadataBuilder;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.metadata.tag.SOAPBinding;
import oracle.j2ee.ws.metadata.tag.SOAPMessageHandler;
import oracle.j2ee.ws.metadata.tag.WebService;
import oracle.j2ee.ws.metadata.tools.MetadataDoclet;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.CompilerException;
import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * Builds endpoint metadata from annotations read by the javadoc doclet
 */
public class EndpointJavadocProcessor extends BaseEndpointMetadataBuilder {
    /**
     * Separates name from value in a SOAPMessageHandler initParams entry; only the first
     * occurrence splits, so a value may itself contain colons.
     */
    private static final String NAME_VALUE_DELIMITER = ":";
    
    /**
     * Maps a normalized method signature, as produced by getMethodSignature, to that method's
     * annotated element; it is created fresh in init, so lookups need init to have run.
     */
    private HashMap methodAnnotationMap;
    /**
     * First WebService tag on the target class, or null; most getters below fall back to null when
     * it is absent.
     */
    private WebService webService;
    /**
     * First SOAPBinding tag on the target class, or null, in which case getMessageFormat yields
     * document/literal.
     */
    private SOAPBinding soapBinding;
    /**
     * Stays null when the class carries no handler tags; it is non-null but possibly empty when
     * every handler entry was skipped.
     */
    private ArrayList handlerList;
    /**
     * Only assigned when at least one declared method matched a WebMethod tag, so it may remain
     * null.
     */
    private Method[] annoatedMethods;
    /**
     * Created in processAnnotation with this builder as its argument, before the method tags are
     * matched.
     */
    private OperationJavadocProcessor operationProcessor;

    /**
     * Creates a new instance of EndpointJavadocProcessor
     * 
     * @param classPath
     * @param outputSrc
     * @param outputBin
     */
    public EndpointJavadocProcessor(String classPath,
                                    File outputSrc,
                                    File outputBin) {
        super(classPath, outputSrc, outputBin);
    }

    /**
     * Gets AnnotatedElement for the method
     * 
     * @param method
     * @return
     */
    AnnotatedElement getMethodAnnotation(Method method) {
        // Uses the same signature normalization that processMethodAnnotation used when storing, so
        // a method resolves only if its string form matches exactly; unmatched methods give null.
        String sig = getMethodSignature(method);
        return (AnnotatedElement) methodAnnotationMap.get(sig);
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#init(oracle.j2ee
    * .ws.common.processor.config.RmiModelInfo)
    */
    protected void init(RmiModelInfo rmi) throws ValidationException {
        // The base init runs first so that m_modelInfo and m_classPath are ready before they are
        // used below.
        super.init(rmi);

        methodAnnotationMap = new HashMap();

        // The doclet reports back through static state, so it is cleared before each javadoc run
        // and read only after the run.
        MetadataDoclet.reset();
        String filePath = null;
        try {
          // Only the first port type is consulted; any throwable while fetching it or its file
          // name, such as an empty iterator, is wrapped as a ValidationException.
          PortType pt = (PortType)m_modelInfo.getPortTypes().next();
          filePath = pt.getImplFileName();
        }
        catch (Throwable e) {
          throw new ValidationException(e);
        }
        javadoc(filePath, m_classPath);

        // The doclet's stored error is preferred as the cause; a generic message naming the file
        // is used only when it recorded none.
        if (!MetadataDoclet.isSucceeded()) {
            Exception ex = MetadataDoclet.getError();
            if (ex != null) {
                throw new ValidationException(ex);
            } else {
                throw new ValidationException("failed processing javadoc information for: " + filePath);
            }
        }

        MetadataDoclet doclet = MetadataDoclet.getDefault();

        AnnotatedElementMap anntMap = doclet.getAnnotatedElementMap();
        processAnnotation(anntMap);
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#isAnnotated
    * (oracle.j2ee.ws.common.tools.api.PortType)
    */
    public boolean isAnnotated(PortType rmi) {
        return true;
    }

    /**
     * run javadoc with the metadata doclet
     * 
     * @param filePath
     * @param classpath
     */
    private void javadoc(String filePath, String classpath) {
        // Five arguments: the classpath, the doclet class name, and the single source file; the
        // -doclet option replaces the standard doclet passed to execute below.
        String[] args = new String[5];
        args[0] = "-classpath";
        args[1] = classpath;
        args[2] = "-doclet";
        args[3] = (metadataDocletClass == null ? (metadataDocletClass = classForName("oracle.j2ee.ws.metadata.tools.MetadataDoclet")) : metadataDocletClass).getName();
        args[4] = filePath;

        try {
            PrintWriter pw = new PrintWriter(WSACore.getOutputStream());
            // The same writer receives javadoc's error, warning and notice output, all of which go
            // to WSACore's output stream.
            Main.execute("javadoc", pw, pw, pw, "com.sun.tools.doclets.standard.Standard", args);
        } catch (NoClassDefFoundError e) {
            // the javadoc tool classes (tools.jar) are not available
            oracle.j2ee.ws.tools.wsa.AssemblerMessages.severeCopyToolsJar();
            // The severe message is reported first, then the original error is rethrown so the
            // caller still fails.
            throw e;
        }
    }

    /**
     * Processes annotations
     * 
     * @param anntMap
     * @throws ValidationException
     */
    private void processAnnotation(AnnotatedElementMap anntMap) throws ValidationException {
        String[] classes = anntMap.getEncounteredClassNames();

        PortType pt = (PortType) m_modelInfo.getPortTypes().next();

        // javadoc saw no class at all, so there is nothing to expose.
        if (classes.length == 0) {
            throw new ValidationException("No public classes defined in target file: " + pt.getImplFileName());
        }

        // determine target class (the shortest named class)
        String targetClassName = classes[0];
        // Picks the shortest encountered name, keeping the earlier one on ties; for example, from
        // pkg.Svc and pkg.SvcHelper it picks pkg.Svc.
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].length() < targetClassName.length()) {
                targetClassName = classes[i];
            }
        }

        // A name without any dot, such as Svc, is in the default package and is rejected.
        if (targetClassName.indexOf('.') == -1) {
            throw new ValidationException("Class must be in package: " + targetClassName);
        }

        Class targetClass = loadClass(targetClassName);
        
        // A null from loadClass triggers one compile of the source into m_outputBinDir followed by
        // a second load; compile errors are swallowed because a failed reload raises the error
        // below.
        if (targetClass == null) {
            //compile the file
            try {
                JavaWebServiceCompiler.javaCompile(new File(pt.getImplFileName()), m_outputBinDir, m_classPath);
            } catch (CompilerException e) {
                //do nothing, since we will fail down the code anyway
            } catch (IOException e) {
                //do nothing, since we will fail down the code anyway
            }
            targetClass = loadClass(targetClassName);
            if (targetClass == null) {
                throw new ValidationException("Cannot load class: " + targetClassName);
            }
        }

        // Class modifiers of interfaces also include ABSTRACT, so interfaces are rejected here
        // too.
        if (targetClass != null && 0 < (targetClass.getModifiers() & Modifier.ABSTRACT)) {
            throw new ValidationException("Cannot annotate abstract class: " + targetClassName);
        }

        /* If target class has no public methods besides those of Object then throw error */
        try {
            // getMethods includes inherited public methods, so any public method declared outside
            // java.lang.Object, including one declared in a superclass, satisfies this check.
            Method publicMethods[] = targetClass.getMethods();
            boolean publicMethodFound = false;
            for (int pmi = 0; pmi < publicMethods.length; pmi++) {
                if (!(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).equals(publicMethods[pmi].getDeclaringClass())) {
                    publicMethodFound = true;
                }
            }

            if (!publicMethodFound) {
                throw new ValidationException("No public methods found in " + targetClassName);
            }
        } catch (SecurityException se) {
            throw new ValidationException("Error validating " + targetClassName + ": " + se.getMessage());
        }

        // The port type's implementation becomes the loaded class's binary name, replacing the
        // file-based value.
        pt.setImpl(targetClass.getName());
        // annotatedClass backs getEndpointClass and getAnnotatedClass and is read by
        // processMethodAnnotation.
        annotatedClass = targetClass;

        // process class annotation
        AnnotatedElement classAnnt = getClassAnnotation(targetClassName, anntMap);
        // Runs even when no element matches the class name; in that case webService and
        // soapBinding stay unset.
        processClassAnnotation(classAnnt);

        if (null != webService)
        {
            // The endpointInterface value is copied to the port type as written, without the
            // packageQualified step that getEndpointInterfaceName applies.
            pt.setSei(webService.endpointInterface());       
        }
            
        // process method annotation
        AnnotatedElement[] methodAnnt = getMethodAnnotation(targetClassName, anntMap);
        // Absence of tagged methods is only a warning; processing continues and annoatedMethods
        // remains null.
        if (methodAnnt == null || methodAnnt.length == 0) {
            AssemblerMessages.warningNoAnnomethod();
        }
        operationProcessor = new OperationJavadocProcessor(this);
        processMethodAnnotation(methodAnnt);
    }

    /**
     * Processes WebMethod Annotation
     * 
     * @param methodAnnt
     */
    private void processMethodAnnotation(AnnotatedElement[] methodAnnt) {
        // getDeclaredMethods lists only the class's own methods, so inherited methods never match
        // a tag.
        Method[] methods = annotatedClass.getDeclaredMethods();

        if (methodAnnt == null || methodAnnt.length <= 0) {
            return;
        }

        // For each tag, its name with spaces removed and '$' turned into '.' is compared with
        // every declared method's normalized signature.
        ArrayList mthList = new ArrayList();
        for (int i = 0; i < methodAnnt.length; i++) {
            // get original method name
            String elemName = methodAnnt[i].getElementName();

            // trim the method name (name from annotations & methods is diff)
            elemName = trimMethodName(elemName);

            for (int j = 0; j < methods.length; j++) {
                String mthSig = getMethodSignature(methods[j]);

                if (elemName.equals(mthSig)) {
                    // A static match is warned about and skipped; the break stops scanning
                    // declared methods for this tag only.
                    if (Modifier.isStatic(methods[j].getModifiers())) {
                        AssemblerMessages.warningStaticMethodNotExposed(mthSig);
                        break;
                    }
                    // A signature already in the map is not replaced; the overloaded-methods
                    // warning is issued and this tag is ignored.
                    if (methodAnnotationMap.get(mthSig) != null) {
                        AssemblerMessages.warningOverloadedMethodsNotSupported(methods[j].getName());
                        break;
                    }

                    // add the trim method name to the Map
                    methodAnnotationMap.put(mthSig, methodAnnt[i]);
                    mthList.add(methods[j]);
                }
            }
        }
        if (mthList.size() > 0) {
            // The array keeps tag order, not declaration order.
            annoatedMethods = (Method[]) mthList.toArray(new Method[mthList.size()]);
        }
    }

    /**
     * Gets the method signature
     * 
     * @param method
     * @return
     */
    private String getMethodSignature(Method method) {
        if (method == null) {
            return null;
        }

        // Method.toString has the form public java.lang.String pkg.Svc.echo(java.lang.String)
        // throws java.rmi.RemoteException; the throws clause is cut off, then the text after the
        // last space remains, giving pkg.Svc.echo(java.lang.String).
        String mthstrg = method.toString();

        int idx = mthstrg.indexOf(" throws ");
        if (idx > 0) {
            mthstrg = mthstrg.substring(0, idx);
        }
        // Method.toString joins parameter types with commas and no spaces, so the last space
        // always precedes the qualified name.
        String mthSig = mthstrg.substring(mthstrg.lastIndexOf(" ") + 1, mthstrg.length());

        return trimMethodName(mthSig);
    }

    /**
     * Trims the method name, removes whitespace between name, param, etc.
     * 
     * @param mthname
     * @return
     */
    private static String trimMethodName(String mthname) {
        // Removes every space, one at a time; for example, pkg.Svc.add(int, int) becomes
        // pkg.Svc.add(int,int), the form Method.toString uses.
        int idx = mthname.indexOf(" ");
        while (idx != -1) {
            String before = mthname.substring(0, idx);
            String after = mthname.substring(idx + 1, mthname.length());

            mthname = before + after;
            idx = mthname.indexOf(" ");
        }
        
        // Nested class names such as pkg.Svc$Inner become pkg.Svc.Inner, so reflection names and
        // javadoc names compare equal.
        mthname  = mthname.replace('$', '.');

        return mthname;
    }

    /**
     * Process WebService Annotations
     * 
     * @param classAnnt
     * @throws ValidationException
     */
    private void processClassAnnotation(AnnotatedElement classAnnt) throws ValidationException {
        Annotation[] handlers = null;

        if (classAnnt != null) {
            // All SOAPMessageHandler tags are kept, whereas for WebService and SOAPBinding only
            // the first tag is used.
            handlers = classAnnt.getAnnotation((soapMessageHandlerClass == null ? (soapMessageHandlerClass = classForName("oracle.j2ee.ws.metadata.tag.SOAPMessageHandler")) : soapMessageHandlerClass));
            Annotation[] annts = null;

            annts = classAnnt.getAnnotation((webServiceClass == null ? (webServiceClass = classForName("oracle.j2ee.ws.metadata.tag.WebService")) : webServiceClass));
            if ((annts != null) && (annts.length > 0)) {
                webService = (WebService) annts[0];
            }

            annts = classAnnt.getAnnotation((soapBindingClass == null ? (soapBindingClass = classForName("oracle.j2ee.ws.metadata.tag.SOAPBinding")) : soapBindingClass));
            if ((annts != null) && (annts.length > 0)) {
                soapBinding = (SOAPBinding) annts[0];
            }
        }

        // Called even with no class element; a null array makes it return without creating
        // handlerList.
        processSOAPMessageHandlers(handlers);
    }

    /**
     * Process SOAPMessageHandler annotations
     * 
     * @param handlers
     * @throws ValidationException
     */
    private void processSOAPMessageHandlers(Annotation[] handlers) throws ValidationException {
        if (handlers == null) {
            return;
        }

        // Each tag becomes one Handler; entries lacking a name or a class are warned about,
        // possibly with both warnings, and skipped.
        handlerList = new ArrayList();
        for (int i = 0; i < handlers.length; i++) {
            SOAPMessageHandler annt = (SOAPMessageHandler) handlers[i];

            String name = annt.name();
            String clzz = annt.className();
            if (!validString(name) || !validString(clzz)) {
                if (!validString(name)) {
                    AssemblerMessages.warningSoapmessagehandlerNameRequired(clzz);
                }

                if (!validString(clzz)) {
                    AssemblerMessages.warningSoapmessagehandlerClassRequired(name);
                }

                continue;
            }
            Handler handler = new Handler();
            handler.setHandlerName(name);
            handler.setHandlerClass(clzz);

            // handle header
            String[] headers = annt.headers();
            if (null != headers) {
                ArrayList values = new ArrayList();
                for (int h = 0; h < headers.length; h++) {
                    // Each header string is parsed with QName.valueOf and then passed through
                    // validQName before being stored.
                    QName headerQName = parseQName(headers[h]);
                    values.add(validQName(headerQName));
                }
                QName[] headerQNames = (QName[]) values.toArray(new QName[values.size()]);
                handler.setSoapHeaders(headerQNames);
            }

            // handle roles
            String[] roles = annt.roles();
            if (null != roles) {
                handler.setSoapRoles(roles);
            }

            // handle initparams
            String[] params = annt.initParams();
            if (null != params) {
                Properties props = new Properties();
                for (int p = 0; p < params.length; p++) {
                    // For example, timeout:30 gives property timeout with value 30, and a:b:c
                    // gives a with value b:c; an entry with no colon, or with a leading colon, is
                    // warned about and dropped.
                    int idx = params[p].indexOf(NAME_VALUE_DELIMITER);
                    if (idx > 0) {
                        String pnm = params[p].substring(0, idx);
                        String pvl = params[p].substring(idx + 1, params[p].length());
                        props.setProperty(pnm, pvl);
                    } else {
                        AssemblerMessages.warningInvalidInitparam(params[p], NAME_VALUE_DELIMITER);
                    }
                }
                // Set whenever the array is non-null, even if every entry was dropped and the
                // Properties object is empty.
                handler.setInitParams(props);
            }
            handlerList.add(handler);
        }
    }

    /**
     * parses a QName value string
     * 
     * @param qname
     * @return
     */
    QName parseQName(String qname) {
        // QName.valueOf reads {namespace}local as a qualified name and a bare string as a local
        // part with an empty namespace URI.
        return QName.valueOf(qname);
    }

    /**
     * resolves a QName value string, with regard to existing namespace
     * mappings/bindings
     * 
     * @param qname
     * @return
     */
    QName resolveQName(String qname) {
        // The WebService target namespace is the default; when it is null, the WSDL namespace is
        // used in the two-argument form.
        return resolveQName(getTargetNamespace(), qname);
    }

    /**
     * resolves a QName value string, with respect to provided default
     * namespace, and existing namespace mappings/bindings
     * 
     * @param namespace
     * @param qname
     * @return
     */
    QName resolveQName(String namespace, String qname) {
        // Returns null for a qname that fails validString.
        if (!validString(qname)) {
            return null;
        }

        QName parsed = parseQName(qname);
        // A qname that already carries a namespace, written as {urn:x}Foo, is returned unchanged,
        // ignoring the namespace argument.
        if (validString(parsed.getNamespaceURI())) {
            return parsed;
        }

        // With namespace null or invalid, the model's WSDL namespace applies; for example, Foo
        // becomes a QName with that namespace and local part Foo.
        if (!validString(namespace)) {
            namespace = m_modelInfo.getWsdlNamespace();
        }

        // if qname has an empty ("") namespaceURI, this is likely the result of
        // qname="foo",so
        // use given namespace
        return new QName(namespace, parsed.getLocalPart().trim());
    }

    /**
     * extracts from annotation map the annotation corresponding to
     * targetClassName
     * 
     * @param targetClassName
     * @param anntMap
     * @return
     */
    private AnnotatedElement getClassAnnotation(String targetClassName, AnnotatedElementMap anntMap) {
        // Returns the first element whose name equals the class name exactly, or null when none
        // does.
        AnnotatedElement[] annt = anntMap.getAllAnnotatedElements();

        for (int i = 0; i < annt.length; i++) {
            if (annt[i].getElementName().equals(targetClassName)) {
                return annt[i];
            }
        }
        return null;
    }

    /**
     * extract from annotation map the annotations for the annotated methods of
     * the target class
     * 
     * @param targetClassName
     * @param anntMap
     * @return
     */
    private AnnotatedElement[] getMethodAnnotation(String targetClassName, AnnotatedElementMap anntMap) {
        // A null element array yields null rather than an empty array; both cases lead
        // processAnnotation to warn.
        AnnotatedElement[] annt = anntMap.getAllAnnotatedElements();
        if (annt == null) {
            return null;
        }

        ArrayList annotated = new ArrayList();
        for (int i = 0; i < annt.length; i++) {
            // An element is kept only when its name starts with the class name and it carries a
            // WebMethod tag.
            if (annt[i].getElementName().startsWith(targetClassName) && annt[i].isAnnotationPresent((webMethodClass == null ? (webMethodClass = classForName("oracle.j2ee.ws.metadata.tag.WebMethod")) : webMethodClass))) {
                String elemName = annt[i].getElementName();

                // Strips the class name and its dot: pkg.Svc.echo(java.lang.String) gives
                // echo(java.lang.String), and then the name echo.
                String methodSign = elemName.substring(targetClassName.length() + 1);
                String methodName = methodSign.substring(0, methodSign.indexOf("("));

                // A remaining dot means a nested type, as in pkg.Svc.Inner.run() giving Inner.run;
                // such methods are warned about and left out.
                if (methodName.indexOf(".") != -1) {
                    AssemblerMessages.warningNoInnercs(elemName);
                } else {
                    annotated.add(annt[i]);
                }
            }
        }

        return (AnnotatedElement[]) annotated.toArray(new AnnotatedElement[annotated.size()]);
    }

    /*
    * (non-Javadoc)
    * 
    * @seeoracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#
    * getEndpointClass()
    */
    protected Class getEndpointClass() {
        // Same class as getAnnotatedClass; null until processAnnotation has stored it.
        return annotatedClass;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getAnnotatedClass
    * ()
    */
    protected Class getAnnotatedClass() {
        return annotatedClass;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getEndpointInterfaceName
    * ()
    */
    protected String getEndpointInterfaceName() {
        // The interface name goes through packageQualified here, but processAnnotation stores it
        // on the port type without that step.
        if ((null != webService) && validString(webService.endpointInterface())) {
            return packageQualified(webService.endpointInterface());
        }

        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getTargetNamespace
    * ()
    */
    protected String getTargetNamespace() {
        // A null result lets resolveQName fall back to the model's WSDL namespace.
        if ((null != webService) && validString(webService.targetNamespace())) {
            return webService.targetNamespace();
        }

        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getPortTypeLocalPart
    * ()
    */
    protected String getPortTypeLocalPart() {
        // Because name returns first, the description is recorded on seiMapping only when no valid
        // name is given.
        if ((null != webService) && validString(webService.name())) {
            return webService.name();
        }
        if ((null != webService) && validString(webService.description())) {
            seiMapping.setPortTypeDescription(webService.description());
        }
        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getBindingLocalPart
    * ()
    */
    protected String getBindingLocalPart() {
        if ((null != soapBinding) && validString(soapBinding.bindingName())) {
            return (soapBinding.bindingName());
        }

        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getPortLocalPart()
    */
    protected String getPortLocalPart() {
        if ((null != soapBinding) && validString(soapBinding.portName())) {
            return soapBinding.portName();
        }
        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getServiceLocalPart
    * ()
    */
    protected String getServiceLocalPart() {
        if ((null != webService) && validString(webService.serviceName())) {
            return webService.serviceName();
        }
        return null;
    }

    /**
     * return a message format representing SOAPBinding information
     * 
     * @return
     */
    protected MessageFormat getMessageFormat() {
        // Style and use are trimmed and compared case-insensitively; a style other than rpc or
        // document still creates a format, but leaves its style unset.
        MessageFormat format = null;

        if ((null != soapBinding)) {
            if (validString(soapBinding.style())) {
                String style = soapBinding.style().trim();
                format = new MessageFormat();
                if (style.equalsIgnoreCase("rpc")) {
                    format.setStyle("rpc");
                } else if (style.equalsIgnoreCase("document")) {
                    format.setStyle("document");
                }
            }

            if (validString(soapBinding.use())) {
                String use = soapBinding.use().trim();
                if (use.equalsIgnoreCase("literal")) {
                    // Use literal with no recognized style defaults the style to document.
                    if (format == null) {
                        format = new MessageFormat();
                        // default is document
                        format.setStyle("document");
                    }
                    format.setUse("literal");
                } else if (use.equalsIgnoreCase("encoded")) {
                    // Use encoded with no style defaults to rpc; for example, use=encoded alone
                    // gives rpc/encoded, while an explicit document style is kept.
                    if (format == null) {
                        format = new MessageFormat();
                        // default is rpc
                        format.setStyle("rpc");
                    } else if (format.isDocument()) {
                        // encoded use with document style is not reported
                    }
                    format.setUse("encoded");
                }
            }

        }

        // With no binding tag, or with neither style nor use valid, the result is
        // document/literal.
        if (format == null) {
            format = new MessageFormat();
            format.setStyle("document");
            format.setUse("literal");
        }

        return format;
    }

    /**
     * returns the parameter style of the wrapped document
     */
    protected boolean isWrappedParameterStyle() {
        // Any parameterStyle other than bare, in any case, means wrapped; with none given,
        // document style gives wrapped and rpc does not.
        if ((null != soapBinding) && validString(soapBinding.parameterStyle())) {
            return !(soapBinding.parameterStyle().equalsIgnoreCase("bare"));
        } else if (getMessageFormat().isDocument()) {
            return true;
        }
        return false;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getHandlers()
    */
    protected Handler[] getHandlers() {
        if (null != handlerList) {
            // A new array is built on each call; null means no handler tags were present.
            return (Handler[]) handlerList.toArray(new Handler[handlerList.size()]);
        }
        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getAnnotatedMethods
    * ()
    */
    protected Method[] getAnnotatedMethods() {
        // Null when no declared method matched a WebMethod tag.
        return annoatedMethods;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getOperationMetadataBuilder
    * ()
    */
    protected OperationMetadataBuilder getOperationMetadataBuilder() {
        // Null until processAnnotation has created it during init.
        return this.operationProcessor;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getContextRoot()
    */
    protected String getContextRoot() {
        // No context root is derived from the doclet tags.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * Is there a schemaTargetNamespace property for the web service instance?
     * 
     * @see oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getSchemaNamespace()
     */
    protected String getSchemaNamespace() {
        // Null unless a WebService tag gives a valid schemaTargetNamespace.
        if ((null != webService) && validString(webService.schemaTargetNamespace())) {
            return webService.schemaTargetNamespace();
        }

        return null;
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder#getUrlPath()
    */
    protected String getUrlPath() {
        // No URL path is derived from the doclet tags.
        return null;
    }

    // Cached class lookups
    static Class metadataDocletClass;
    /**
     * Each Class is resolved by classForName on its first use in a conditional expression and
     * reused afterwards.
     */
    static Class objectClass;
    static Class soapMessageHandlerClass;
    static Class webServiceClass;
    static Class soapBindingClass;
    static Class webMethodClass;

    // Utility methods
    static Class classForName(String className) {
        // A missing class becomes NoClassDefFoundError with the ClassNotFoundException as its
        // cause; any other throwable from loading passes through rethrow unchanged.
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, propagates without a
     * throws clause; the RuntimeException return type lets callers write throw rethrow(t) so the
     * compiler sees that the path ends.
     */
    @SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
