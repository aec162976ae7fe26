/*
 * Turns one Java method into a MethodOperationMapping by asking the subclass's hooks for each WSDL
 * detail, filling in defaults wherever a hook returns null or a blank name. buildOperationMapping
 * first stores the default wrapping and the target namespace and calls init, so the hooks can read
 * paramTypes and those fields. Each call overwrites that state. It then sets the operation-level
 * values, then one ParamPartMapping per parameter in declaration order, then a return mapping. The
 * message names chosen first serve as the defaults for the parts and the return value.
 */
package oracle.j2ee.ws.common.metadata;

import java.lang.reflect.Method;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.WsdlReturnValueMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;

/**
 * Builds a method's operation mapping from hooks a metadata source (e.g. javadoc tags) answers;
 * a hook answering null leaves the JAX-RPC default.
 */
public abstract class BaseOperationMetadataBuilder implements OperationMetadataBuilder {
    protected Class[] paramTypes;
    protected boolean defaultWrapped;
    protected String targetNamespace;
    /**
     * Looked up once on the first build and shared by every instance; it decides IN versus INOUT
     * for parameters.
     */
    private static Class holder;

    protected void init(Method method) {
        paramTypes = method.getParameterTypes();
    }

    protected abstract String getOperationName();
    protected abstract String getSoapAction();
    protected abstract boolean isWrappedParameterStyle();
    protected abstract ParamPartMapping getParamPartMapping(int position) throws ValidationException;
    protected abstract WsdlReturnValueMapping getReturnValueMapping() throws ValidationException;
    protected abstract QName getInputMessage();
    protected abstract QName getOutputMessage();
    protected abstract String getDocumentInputPart();
    protected abstract QName getDocumentInputElement();
    protected abstract QName getDocumentInputType();
    protected abstract String getDocumentOutputPart();
    protected abstract QName getDocumentOutputElement();
    protected abstract QName getDocumentOutputType();
    protected abstract boolean isOneWay();

    public MethodOperationMapping buildOperationMapping(Method method, boolean defaultWrapped, String targetNamespace)
            throws ValidationException {
        this.defaultWrapped = defaultWrapped;
        this.targetNamespace = targetNamespace;
        init(method);
        MethodOperationMapping m = new MethodOperationMapping();
        m.setJavaMethodName(method.getName());
        String op = getOperationName();
        // A null, empty or whitespace-only answer falls back to the Java method name; any other
        // answer is trimmed.
        m.setWsdlOperation(validString(op) ? op.trim() : method.getName());
        m.setWrappedElement(isWrappedParameterStyle());
        m.setSoapAction(getSoapAction());
        m.setOneWay(isOneWay());
        QName in = getInputMessage();
        QName out = getOutputMessage();
        // The defaults come from the chosen operation name, so operation add in namespace ns gives
        // {ns}addRequest and {ns}addResponse. Both are set before the loops below, which copy
        // them.
        m.setInputMessage(in != null ? in : new QName(targetNamespace, m.getWsdlOperation() + "Request"));
        m.setOutputMessage(out != null ? out : new QName(targetNamespace, m.getWsdlOperation() + "Response"));
        m.setInputPart(getDocumentInputPart());
        m.setOutputPart(getDocumentOutputPart());
        m.setInputWrapper(getDocumentInputElement() != null ? getDocumentInputElement() : getDocumentInputType());
        m.setOutputWrapper(getDocumentOutputElement() != null ? getDocumentOutputElement() : getDocumentOutputType());
        if (holder == null) {
            // When the JAX-RPC Holder interface is not on the class path, Void.class is kept
            // instead. Ordinary parameter types are not assignable to it, so they get IN.
            try { holder = Class.forName("javax.xml.rpc.holders.Holder"); } catch (ClassNotFoundException e) { holder = Void.class; }
        }
        for (int i = 0; i < paramTypes.length; i++) {
            ParamPartMapping p = getParamPartMapping(i);
            // Only a mapping built here gets a derived mode; a mapping from the hook keeps its
            // own.
            if (p == null) {
                p = new ParamPartMapping();
                p.setParameterMode(holder.isAssignableFrom(paramTypes[i]) ? "INOUT" : "IN");
            }
            // Position is always overwritten with the index, while the other fields are filled
            // only when null. So a third parameter with no element name becomes part param2 of the
            // input message.
            p.setParamPosition(i);
            if (p.getParamType() == null) p.setParamType(paramTypes[i].getName());
            if (p.getWsdlMessagePartName() == null)
                p.setWsdlMessagePartName(p.getElementName() != null ? p.getElementName().getLocalPart() : "param" + i);
            if (p.getWsdlMessage() == null) p.setWsdlMessage(m.getInputMessage());
            m.addParamPartMapping(p);
        }
        WsdlReturnValueMapping r = getReturnValueMapping();
        // A void method without a hook answer gets no return mapping. Otherwise the return type
        // name always comes from reflection, and the element name defaults to result in the output
        // message.
        if (r == null && method.getReturnType() != Void.TYPE) r = new WsdlReturnValueMapping();
        if (r != null) {
            r.setMethodReturnValue(method.getReturnType().getName());
            if (r.getWsdlMessage() == null) r.setWsdlMessage(m.getOutputMessage());
            if (r.getReturnValueElementName() == null) r.setReturnValueElementName("result");
            m.setWsdlReturnValueMapping(r);
        }
        return m;
    }

    protected boolean validString(String s) { return s != null && s.trim().length() > 0; }

    /** qname when its local part is a non-blank name, else null. */
    protected QName validQName(QName qname) {
        return qname != null && validString(qname.getLocalPart()) ? qname : null;
    }
}
