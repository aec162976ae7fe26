// Stand-in for the monitoring service's noun factory contract.
package oracle.dms.console;

import oracle.dms.instrument.NounIntf;

public interface NounFactoryIntf {
    NounIntf create(String path);

    NounIntf create(NounIntf parent, String name, String type);
}
