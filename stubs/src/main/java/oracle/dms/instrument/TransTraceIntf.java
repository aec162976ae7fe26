// Stand-in for the monitoring service's transaction-trace contract: marks the start and end of
// requests handled by the current thread.
package oracle.dms.instrument;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TransTraceIntf {
    void init(String instanceId, String port);

    void requestStart();

    void requestStop();

    void servletRequestStart(HttpServletRequest request, HttpServletResponse response);
}
