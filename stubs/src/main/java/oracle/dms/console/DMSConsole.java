// Stand-in for the monitoring service's console: hands out the factories that create nouns
// and sensors in the in-memory metric tree, and a transaction trace that logs request timing
// through java.util.logging.
package oracle.dms.console;

import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.dms.instrument.Event;
import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.State;
import oracle.dms.instrument.StateIntf;
import oracle.dms.instrument.TransTraceIntf;

public class DMSConsole implements TransTraceIntf {
    private static DMSConsole console;
    private static final Logger LOG = Logger.getLogger("oracle.dms.transtrace");
    private static final ThreadLocal START = new ThreadLocal();
    private String name = "DMS", instanceId, port, processId;

    public DMSConsole() {
        synchronized (DMSConsole.class) {
            if (console == null)
                console = this;
        }
    }

    public static synchronized DMSConsole getConsole() {
        return console != null ? console : new oracle.dms.instrument.DMSConsole();
    }

    public void init(String name) {
        this.name = name;
    }

    public void setProcessID(int id) {
        processId = String.valueOf(id);
    }

    public NounFactoryIntf getNounFactory() {
        return new NounFactoryIntf() {
            public NounIntf create(String path) {
                return Noun.create(path, "");
            }

            public NounIntf create(NounIntf parent, String name, String type) {
                return Noun.create(parent, name, type);
            }
        };
    }

    public EventFactoryIntf getEventFactory() {
        return new EventFactoryIntf() {
            public EventIntf create(NounIntf parent, String name, String desc) {
                return Event.create(parent, name, desc);
            }

            public EventIntf create(String path, String desc) {
                return Event.create(path, desc);
            }
        };
    }

    public PhaseEventFactoryIntf getPhaseEventFactory() {
        return new PhaseEventFactoryIntf() {
            public PhaseEventIntf create(NounIntf parent, String name, String desc) {
                return PhaseEvent.create(parent, name, desc);
            }

            public long getToken() {
                return System.currentTimeMillis();
            }

            public PhaseEventIntf create(String path, String desc, int metrics) {
                return PhaseEvent.create(path, desc, metrics);
            }

            public long start(String path) {
                return PhaseEvent.create(path, "", 0).start();
            }

            public void stop(String path, long token) {
                PhaseEvent.create(path, "", 0).stop(token);
            }
        };
    }

    public StateFactoryIntf getStateFactory() {
        return new StateFactoryIntf() {
            public StateIntf create(NounIntf parent, String name, String units, String desc, Object initial) {
                return State.create(parent, name, units, desc, initial);
            }

            public StateIntf create(NounIntf parent, String name, byte type, String units, String desc) {
                return State.create(parent, name, type, units, desc);
            }

            public StateIntf create(String path, String desc, String units, Object initial) {
                return State.create(path, units, desc, initial);
            }
        };
    }

    public TransTraceIntf getTransTrace() {
        return this;
    }

    public void init(String instanceId, String port) {
        this.instanceId = instanceId;
        this.port = port;
    }

    public void requestStart() {
        START.set(Long.valueOf(System.currentTimeMillis()));
    }

    public void requestStop() {
        Long t = (Long) START.get();
        START.set(null);
        if (t != null && LOG.isLoggable(Level.FINE))
            LOG.fine(name + " " + instanceId + ":" + port + " pid " + processId + " request took "
                    + (System.currentTimeMillis() - t.longValue()) + "ms");
    }

    public void servletRequestStart(HttpServletRequest request, HttpServletResponse response) {
        if (LOG.isLoggable(Level.FINE))
            LOG.fine(name + " servlet request " + request.getMethod() + " " + request.getRequestURI());
    }
}
