package oracle.j2ee.ws.common.metadata;

import java.lang.reflect.Method;

import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;

/** Works out how one Java method maps to a WSDL operation. */
public interface OperationMetadataBuilder {
    /**
     * targetNamespace qualifies the default request and response message names when the metadata
     * names none.
     */
    MethodOperationMapping buildOperationMapping(Method method, boolean defaultWrapped, String targetNamespace)
            throws ValidationException;

    /** Value types the operations met that must be added to the WSDL; null when none. */
    String[] getValueTypes();

    void collectTypeParameter(Method method);
}
