package oracle.j2ee.ejb.timer;

import java.util.Date;

/** An EJB timer, also telling when it last fired. */
public interface EJBTimer extends javax.ejb.Timer {
    /** When the timer last fired; null before its first expiration. */
    Date getLastExecutionTime();
}
