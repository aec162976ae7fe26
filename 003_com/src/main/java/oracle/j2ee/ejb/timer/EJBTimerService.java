/*
 * Timer factory methods beyond javax.ejb.TimerService, each returning an EJBTimer so the caller
 * can also ask when it last fired. Overloads with a className create the timer for that class; the
 * others have no class argument. A schedule is given as a delay or date, one-shot or repeating, as
 * separate cron fields in int or String form with or without a year, or as one whole cron line.
 */
package oracle.j2ee.ejb.timer;

import java.io.Serializable;
import java.util.Date;

/**
 * The EJB timer service with timers for a named class as well as for the calling bean, and
 * cron-style schedules (minute hour day-of-month month day-of-week [year], fields as numbers,
 * names, "*", ranges, lists and "/step").
 */
public interface EJBTimerService extends javax.ejb.TimerService {
    EJBTimer createTimer(long duration, String className, Serializable info);
    EJBTimer createTimer(long initialDuration, long intervalDuration, String className, Serializable info);
    EJBTimer createTimer(Date expiration, String className, Serializable info);
    EJBTimer createTimer(Date initialExpiration, long intervalDuration, String className, Serializable info);
    /**
     * An int holds one value per field, so lists, ranges and steps need the String overloads.
     */
    EJBTimer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, String className, Serializable info);
    EJBTimer createTimer(String minute, String hour, String dayOfMonth, String month, String dayOfWeek, String className, Serializable info);
    EJBTimer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, int year, String className, Serializable info);
    EJBTimer createTimer(String minute, String hour, String dayOfMonth, String month, String dayOfWeek, String year, String className, Serializable info);
    EJBTimer createTimer(String cronline, String className, Serializable info);
    EJBTimer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, Serializable info);
    EJBTimer createTimer(String minute, String hour, String dayOfMonth, String month, String dayOfWeek, Serializable info);
    EJBTimer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, int year, Serializable info);
    /**
     * info comes first here because, with info last, six Strings plus info would have the same
     * signature as the six-String-plus-info className overload above.
     */
    EJBTimer createTimer(Serializable info, String minute, String hour, String dayOfMonth, String month, String dayOfWeek, String year);
    EJBTimer createTimer(String cronline, Serializable info);
}
