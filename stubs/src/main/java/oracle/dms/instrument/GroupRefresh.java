// Stand-in for the monitoring service's refresh callback: asked to bring its states up to date
// before they are read.
package oracle.dms.instrument;

public interface GroupRefresh {
    void refresh();
}
