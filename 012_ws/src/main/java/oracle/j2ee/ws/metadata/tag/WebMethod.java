package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.MethodAnnotation;

/** Method tag exposing a method as a WSDL operation, with its names, action and wrapping. */
public interface WebMethod extends MethodAnnotation {
    String operationName();
    String action();
    String parameterStyle();
    String inputMessage();
    String outputMessage();
    String returnValueElement();
    /**
     * The only boolean member. All other members are text.
     */
    boolean oneway();
}
