/*
 * Holds the WSDL generation options, and each getter resolves an unset value to a default rather
 * than returning null. The type namespace falls back to the target namespace and the message
 * format to document/literal. Every switch defaults to false except strict JAX-RPC validation,
 * which defaults to true. Switches are stored as Boolean so that null means unset.
 */
package oracle.j2ee.ws.common.tools.api;

/** Settings for generating a WSDL from Java: names, namespaces, message format and generation switches. */
public class WsdlConfig {
    private String m_serviceName;
    private boolean m_userSpecifiedServiceName;
    private String m_targetNamespace;
    private String m_typeNamespace;
    private MessageFormat m_messageFormat;
    private String[] m_dependentValueTypes;
    private Boolean m_emptySoapAction;
    private Boolean m_qualifiedElement;
    private Boolean m_createOneWayOperations;
    private Boolean m_createWsdlCapabilityAssertions;
    private Boolean m_strictJaxrpcValidation;

    /**
     * Lets a Boolean setter reset a switch to its default by passing null.
     */
    private static boolean is(Boolean b, boolean dflt) { return b == null ? dflt : b.booleanValue(); }

    public String getServiceName() { return m_serviceName; }
    public void setServiceName(String v) { m_serviceName = v; }
    public boolean isUserSpecifiedServiceName() { return m_userSpecifiedServiceName; }
    public void setUserSpecifiedServiceName(boolean v) { m_userSpecifiedServiceName = v; }
    public String getTargetNamespace() { return m_targetNamespace; }
    public void setTargetNamespace(String v) { m_targetNamespace = v; }
    /** The schema namespace; the target namespace when none was given. */
    public String getTypeNamespace() { return m_typeNamespace != null ? m_typeNamespace : m_targetNamespace; }
    public void setTypeNamespace(String v) { m_typeNamespace = v; }
    /**
     * Returns a new default MessageFormat on each call while none is set, so changes made to that
     * returned object are not kept. Call setMessageFormat first to change the format.
     */
    public MessageFormat getMessageFormat() { return m_messageFormat != null ? m_messageFormat : new MessageFormat(); }
    public void setMessageFormat(MessageFormat v) { m_messageFormat = v; }
    public String[] getDependentValueTypes() { return m_dependentValueTypes; }
    public void setDependentValueTypes(String[] v) { m_dependentValueTypes = v; }
    public boolean isEmptySoapAction() { return is(m_emptySoapAction, false); }
    public void setEmptySoapAction(Boolean v) { m_emptySoapAction = v; }
    /**
     * The primitive overloads always store a non-null value, so the default no longer applies
     * afterward.
     */
    public void setEmptySoapAction(boolean v) { m_emptySoapAction = Boolean.valueOf(v); }
    public boolean isQualifiedElement() { return is(m_qualifiedElement, false); }
    public void setQualifiedElement(Boolean v) { m_qualifiedElement = v; }
    public void setQualifiedElement(boolean v) { m_qualifiedElement = Boolean.valueOf(v); }
    public boolean isCreateOneWayOperations() { return is(m_createOneWayOperations, false); }
    public void setCreateOneWayOperations(Boolean v) { m_createOneWayOperations = v; }
    public boolean isCreateWsdlCapabilityAssertions() { return is(m_createWsdlCapabilityAssertions, false); }
    public void setCreateWsdlCapabilityAssertions(Boolean v) { m_createWsdlCapabilityAssertions = v; }
    public boolean isStrictJaxrpcValidation() { return is(m_strictJaxrpcValidation, true); }
    public void setStrictJaxrpcValidation(Boolean v) { m_strictJaxrpcValidation = v; }
}
