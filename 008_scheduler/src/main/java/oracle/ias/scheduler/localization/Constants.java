/*
 * Holds message identifiers as string constants, grouped by numeric range: warnings, schedule,
 * trigger, notify, state, dispatch, execution, service, configuration and management bean strings.
 * Each value can be passed as the msgid to Localizer.localize, which reads it from the Messages
 * resource bundle for the default locale. A key missing from that bundle therefore fails only at
 * lookup time, with a MissingResourceException, not at compile time.
 */
package oracle.ias.scheduler.localization;

/**
 * Final and declaring only static fields; callers read the values through the class name.
 */
public final class Constants
{
  // Warnings
  public static final String INCOMPAT_TRIGGER_THRESHOLD    = "SCH-10000";
  /**
   * These are compile-time constant strings, so the compiler copies their values into every class
   * that reads them. Changing a value here takes effect in those classes only after they are
   * recompiled.
   */
  public static final String INCOMPAT_FIXED_DURATION_THRESHOLD = "SCH-10001";
  public static final String INCOMPAT_SCHEDULE_TRIGGER    = "SCH-10002";
  public static final String CLASS_NAME_NULL               = "SCH-10003";
  public static final String INITEXPIRATION_BLACKOUT       = "SCH-10004";
  public static final String ILLEGAL_LOG_LEVEL             = "SCH-10005";
  /**
   * Values must stay distinct across the whole class, because two names sharing one string would
   * resolve to the same bundle entry and show the same text.
   */
  public static final String CLASS_NOT_FOUND               = "SCH-10006";
  public static final String INVALID_CLASS                 = "SCH-10007";

  // JobSchedule exceptions
  public static final String INVALID_EXPIRATION_VALUE      = "SCH-10100";
  /**
   * Within a group the values count up from the group's base number; the schedule group here
   * starts at 10100 and ends at 10103.
   */
  public static final String INVALID_EXPIRATION_EXPIRED    = "SCH-10101";
  public static final String INVALID_INTERVAL              = "SCH-10102";
  public static final String INVALID_WINDOW_PARAMETERS     = "SCH-10103";

  // JobTrigger exceptions
  
  public static final String INVALID_NTFY_NAME             = "SCH-10200";

  // Notify event exceptions
  public static final String INVALID_NTFY_RESERVED         = "SCH-10301";
  /**
   * If the bundle text for a key carries placeholders, Localizer.localize(msgid, params) replaces
   * the first "{0}" with params[0], the first "{1}" with params[1], and so on. For example, text
   * "bad {0}" with params {"x"} becomes "bad x".
   */
  public static final String INVALID_NTFY_FORMAT           = "SCH-10302";

  // JobState exceptions
  public static final String ILLEGAL_STATE                 = "SCH-10400";
  public static final String INCOMPAT_STATE                = "SCH-10401";
  public static final String NOT_CANCELLABLE               = "SCH-10402";

  // EventService and SchedulerEngine exceptions
  public static final String DISPATCH_FAILED_NOT_FOUND     = "SCH-11000";
  /**
   * Dispatch ids start at 11000, and the execution group begins at 11100, so each group has room
   * for up to 100 ids before it reaches the next.
   */
  public static final String DISPATCH_REPLAY               = "SCH-11001";
  public static final String DISPATCH_RETRY                = "SCH-11002";
  public static final String DISPATCH_NOTIFICATION         = "SCH-11003";
  public static final String DISPATCH_TRIGGER_PRE_EVAL     = "SCH-11004";
  public static final String DISPATCH_TRIGGER_POST_EVAL    = "SCH-11005";
  public static final String DISPATCH_TRIGGER_CONDITION    = "SCH-11006";
  public static final String DISPATCH_TRIGGER_RESET        = "SCH-11007";
  public static final String DISPATCH_TRIGGER_NOT_FIRED    = "SCH-11008";
  public static final String DISPATCH_PAUSED               = "SCH-11009";
  public static final String DISPATCH_EXECUTE              = "SCH-11010";

  // ExecutionEngine exceptions
  public static final String EXEC_PRE_UPDATE_FAILED        = "SCH-11100";
  public static final String EXEC_POST_UPDATE_FAILED       = "SCH-11101";
  public static final String EXEC_SETUP_FAILED             = "SCH-11102";
  public static final String EXEC_FAILED                   = "SCH-11103";
  public static final String EXEC_CANCELLED                = "SCH-11104";
  public static final String EXEC_COMPLETE                 = "SCH-11105";
  public static final String EXEC_BEGIN                    = "SCH-11106";
  public static final String EXEC_END                      = "SCH-11107";
  public static final String EXEC_BLACKOUT                 = "SCH-11108";
  public static final String EXEC_THRESHOLD_EXCEEDED       = "SCH-11109";

  /**
   * These four ids form their own 12000 range, which sits between the execution group and the
   * configuration group.
   */
  public static final String EXEC_SVC_RAISE_ERROR          = "SCH-12000";
  public static final String EXEC_SVC_DISPATCH_ERROR       = "SCH-12001";
  public static final String EVENT_SVC_DISPATCH_ERROR      = "SCH-12002";
  public static final String EVENT_SVC_WAITQ_ERROR         = "SCH-12003";

  // Configurator exceptions
  public static final String CFG_INVALID_FREQ              = "SCH-13000";
  /**
   * Configuration ids use the 13000 range, counting up from 13000 to 13004.
   */
  public static final String CFG_INIT_FAILED               = "SCH-13001";
  public static final String CFG_INIT_STORE_FAILED         = "SCH-13002";
  public static final String CFG_INVALID_LOG_LEVEL         = "SCH-13003";
  public static final String CFG_INVALID_THRESHOLD         = "SCH-13004";

  // Scheduler MBean strings
  public static final String SCHEDULER_MBEAN_DESC          = "SCH-20000";
  /**
   * Bean description keys go through the same bundle lookup as the error ids, so every localized
   * bundle must supply them as well.
   */
  public static final String SCHEDULER_MBEAN_JOBS          = "SCH-20001";
  public static final String SCHEDULER_MBEAN_JOBSTORE_PROVIDER = "SCH-20002";
  public static final String SCHEDULER_MBEAN_STATS         = "SCH-20003";

  // Add blackout operation and args
  public static final String SCHEDULER_MBEAN_ADD_BLACKOUT      = "SCH-20004";
  public static final String SCHEDULER_MBEAN_BLACKOUT_DESC     = "SCH-20005";
  public static final String SCHEDULER_MBEAN_BLACKOUT_SCHEDULE = "SCH-20006";
  public static final String SCHEDULER_MBEAN_BLACKOUT_DURATION = "SCH-20007";
  public static final String SCHEDULER_MBEAN_REMOVE_BLACKOUT   = "SCH-20008";
  public static final String SCHEDULER_MBEAN_BLACKOUT_LIST     = "SCH-20009";
  /**
   * The add-job entries continue the same numbered sequence as the blackout entries, so the next
   * scheduler bean key would take 20015.
   */
  public static final String SCHEDULER_MBEAN_ADD_JOB           = "SCH-20010";
  public static final String SCHEDULER_MBEAN_JOB_DESC          = "SCH-20011";
  public static final String SCHEDULER_MBEAN_JOB_CLASS_NAME    = "SCH-20012";
  public static final String SCHEDULER_MBEAN_JOB_INIT_EXPIRATION = "SCH-20013";
  public static final String SCHEDULER_MBEAN_JOB_INTERVAL      = "SCH-20014";

  // Job MBean strings
  public static final String JOB_MBEAN_DESC                = "SCH-21000";
  public static final String JOB_MBEAN_PAUSE               = "SCH-21001";
  public static final String JOB_MBEAN_RESUME              = "SCH-21002";
  public static final String JOB_MBEAN_CANCEL              = "SCH-21003";
  public static final String JOB_MBEAN_REPLAY_ON_RESUME    = "SCH-21004";
  public static final String JOB_MBEAN_JOB_DESC            = "SCH-21005";
  public static final String JOB_MBEAN_JOB_CLASS           = "SCH-21006";
  public static final String JOB_MBEAN_JOB_SCHEDULE        = "SCH-21007";
  public static final String JOB_MBEAN_JOB_PROPERTIES      = "SCH-21008";
  public static final String JOB_MBEAN_JOB_STATE           = "SCH-21009";
  public static final String JOB_MBEAN_JOB_TRIGGER         = "SCH-21010";
  public static final String JOB_MBEAN_JOB_LOGLEVEL        = "SCH-21011";
  public static final String JOB_MBEAN_JOB_RETRY_PERIOD    = "SCH-21012";
  public static final String JOB_MBEAN_JOB_EX_THRESHOLD    = "SCH-21013";
  public static final String JOB_MBEAN_JOB_STATS           = "SCH-21014";
  /**
   * The three state labels end the job group at 21017, so a further job bean key would take 21018.
   */
  public static final String JOB_MBEAN_JOB_STATE_ACTIVE    = "SCH-21015";
  public static final String JOB_MBEAN_JOB_STATE_PAUSED    = "SCH-21016";
  public static final String JOB_MBEAN_JOB_STATE_COMPLETED = "SCH-21017";
}
