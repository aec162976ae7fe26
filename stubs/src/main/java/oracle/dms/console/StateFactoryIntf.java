// Stand-in for the monitoring service's state factory contract.
package oracle.dms.console;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.StateIntf;

public interface StateFactoryIntf {
    StateIntf create(NounIntf parent, String name, String units, String desc, Object initial);

    StateIntf create(NounIntf parent, String name, byte type, String units, String desc);

    /** The state at the given full path (used by generated profiling code). */
    StateIntf create(String path, String desc, String units, Object initial);
}
