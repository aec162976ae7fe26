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

    private final String ecid;
    private final int sequence;

    ExecutionContext() {
        this(UUID.randomUUID().toString().replace("-", ""), 0);
    }

    private ExecutionContext(String ecid, int sequence) {
        this.ecid = ecid;
        this.sequence = sequence;
    }

    /** A context of this request for work handed to another thread: same id, next sequence number. */
    public ExecutionContext createChild() {
        return new ExecutionContext(ecid, sequence + 1);
    }

    public int getSequenceNumber() {
        return sequence;
    }

    public static ExecutionContext get() {
        return (ExecutionContext) CURRENT.get();
    }

    public String getECIDasString() {
        return ecid;
    }
}
