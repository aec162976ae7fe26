/*
 * Passes every call unchanged to the wrapped response and adds no behaviour of its own.
 */
package oracle.security.jazn.oc4j;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/** The response paired with a JAZNServletRequest. */
public class JAZNServletResponse extends HttpServletResponseWrapper {
    public JAZNServletResponse(HttpServletResponse response) {
        super(response);
    }
}
