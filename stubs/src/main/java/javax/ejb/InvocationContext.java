// Stand-in for the early-draft EJB 3.0 interface (not in the final API jar; the final one is javax.interceptor.InvocationContext): the call an around-invoke interceptor method receives.
package javax.ejb;

import java.lang.reflect.Method;
import java.util.Map;

public interface InvocationContext {
    Object getBean();
    Method getMethod();
    Object[] getParameters();
    void setParameters(Object[] params);
    EJBContext getEJBContext();
    Map getContextData();
    Object proceed() throws Exception;
}
