/*
 * Groups the pool's sensors by kind: event counters for close, error and create counts, state
 * sensors for the free and total pool sizes, and phase events for wait time, use time and waiting
 * threads.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;

/**
 * The monitoring sensors of a connection pool, read for the pool's statistics.
 */
public interface JCAConnectionPoolMetricCallBackIf {
    public EventIntf getCloseCount();

    public EventIntf getErrorCount();

    public EventIntf getCreateCount();

    public StateIntf getFreePoolSizeState();

    public StateIntf getPoolSizeState();

    public PhaseEventIntf getWaitTimeEvent();

    public PhaseEventIntf getUseTimeEvent();

    public PhaseEventIntf getWaitingThreadCountEvent();
}
