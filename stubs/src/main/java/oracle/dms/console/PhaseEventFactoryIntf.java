// Stand-in for the monitoring service's phase event factory contract; a token is a start time.
package oracle.dms.console;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;

public interface PhaseEventFactoryIntf {
    PhaseEventIntf create(NounIntf parent, String name, String desc);

    long getToken();

    /** The phase event at the given full path (used by generated profiling code). */
    PhaseEventIntf create(String path, String desc, int metrics);

    /** Starts the phase event at the path, giving its token. */
    long start(String path);

    void stop(String path, long token);
}
