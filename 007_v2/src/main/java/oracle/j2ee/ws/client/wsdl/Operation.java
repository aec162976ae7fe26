package oracle.j2ee.ws.client.wsdl;

import java.util.List;
import java.util.Map;

/**
 * A WSDL operation of a port type.
 */
public interface Operation {
    String getName();

    void setName(String name);

    Input getInput();

    Output getOutput();

    /** The fault of that name, or null. */
    Fault getFault(String name);

    /** The faults by name. */
    Map getFaults();

    /**
     * The transmission style, one of the OperationType constants; meaningful only once isUndefined
     * is false.
     */
    OperationType getStyle();

    /**
     * Sets the part names that getParameterOrdering returns, in parameterOrder order.
     */
    void setParameterOrdering(List parameterOrder);

    /** The part names of the parameterOrder attribute, or null. */
    List getParameterOrdering();

    /** True while the operation's style is not yet known. */
    boolean isUndefined();
}
