package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.PhaseEventIntf;

/**
 * The monitoring sensors of a connection factory, read for the factory's statistics. The shared
 * pool sensors are null unless the factory uses a shared pool.
 */
public interface JCAConnectionFactoryMetricCallBackIf {
    public EventIntf getCloseCountEvent();

    public EventIntf getCreateCountEvent();

    public PhaseEventIntf getUseTimeEvent();

    public PhaseEventIntf getWaitTimeEvent();

    /**
     * Callers must check these two for null before reading them.
     */
    public PhaseEventIntf getSharedPoolUseTimeEvent();

    public PhaseEventIntf getSharedPoolWaitTimeEvent();
}
