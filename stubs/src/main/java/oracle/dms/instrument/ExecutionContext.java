// Stand-in for the monitoring service's execution context: a per-thread context carrying a
// unique execution id (ECID) for correlating log records of one request.
package oracle.dms.instrument;

import java.util.UUID;

public class ExecutionContext {
    private static final ThreadLocal CURRENT = new InheritableThreadLocal() {
        protected Object initialValue() {
            return new ExecutionContext();
        }
    };

    private final String ecid = UUID.randomUUID().toString().replace("-", "");

    public static ExecutionContext get() {
        return (ExecutionContext) CURRENT.get();
    }

    public String getECIDasString() {
        return ecid;
    }
}
