// Stand-in for the monitoring service's correlation context: gives the current thread's
// execution id in the form the diagnostic log records carry.
package oracle.dms.instrument;

import oracle.core.ojdl.LogMessage;

public class CorrelationContext {
    public static LogMessage.InstanceId getExecContextId() {
        ExecutionContext c = ExecutionContext.get();
        return new LogMessage.InstanceId(c.getECIDasString(), c.getSequenceNumber());
    }
}
