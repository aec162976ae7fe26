// Stand-in for the monitoring service's event factory contract.
package oracle.dms.console;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;

public interface EventFactoryIntf {
    EventIntf create(NounIntf parent, String name, String desc);

    /** The event at the given full path (used by generated profiling code). */
    EventIntf create(String path, String desc);
}
