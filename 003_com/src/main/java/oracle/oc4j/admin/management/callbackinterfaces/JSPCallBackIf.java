package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.dms.instrument.PhaseEventIntf;

/**
 * Management callback for a JSP page of a web module: the sensor timing its executions.
 */
public interface JSPCallBackIf {
    /**
     * Read for the page's execution statistics.
     */
    public PhaseEventIntf getJspExecPhaseEvent();
}
