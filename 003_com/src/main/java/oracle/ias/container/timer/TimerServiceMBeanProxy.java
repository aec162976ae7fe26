package oracle.ias.container.timer;

import java.lang.management.ManagementFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/** Publishes the timer service's state as an MBean ("j2ee:type=TimerService") in the platform MBean server. */
public class TimerServiceMBeanProxy {
    private static final TimerServiceMBeanProxy INSTANCE = new TimerServiceMBeanProxy();
    public static final String OBJECT_NAME = "j2ee:type=TimerService";

    /** What the MBean shows. */
    public interface TimerServiceInfo {
        String getName();
        int getStatus();
        String getStatusMessage();
    }

    public static TimerServiceMBeanProxy instance() { return INSTANCE; }

    /** Registers the MBean once; a failure is logged and the timer service runs without it. */
    public synchronized void registerTimerServiceMbean() {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(OBJECT_NAME);
            // Returning when already registered keeps repeated calls from failing with
            // InstanceAlreadyExistsException.
            if (server.isRegistered(name)) return;
            // Each attribute asks the timer service on every read, so the MBean shows current
            // values rather than a snapshot.
            server.registerMBean(new StandardMBean(new TimerServiceInfo() {
                public String getName() { return TimerService.instance().getName(); }
                public int getStatus() { return TimerService.instance().status(); }
                public String getStatusMessage() { return TimerService.instance().statusMessage(); }
            }, TimerServiceInfo.class), name);
        } catch (JMException | SecurityException e) {
            Logger.getLogger(TimerServiceMBeanProxy.class.getName()).log(Level.WARNING, "cannot register " + OBJECT_NAME, e);
        }
    }
}
