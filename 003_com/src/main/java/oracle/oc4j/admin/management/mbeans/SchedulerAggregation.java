/*
 * Gives one MBean that acts on every scheduler and every scheduler job registered in the MBean
 * server. Schedulers and jobs are found by j2eeType pattern across all domains. The list
 * operations return those names. Each bulk action looks the names up again and, through invokeAll,
 * invokes the same named operation with the same arguments on every match. init declares the
 * operation metadata, so the signatures there must match the type names passed to invoke. A
 * failure on one MBean ends the run, and the MBeans before it keep their changes.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Manages every scheduler of the server and all their jobs at once: lists them, pauses, resumes
 * or cancels all jobs, and adds a blackout window to every scheduler.
 */
public class SchedulerAggregation extends J2EEServerDependentObjectBase {
  /**
   * The leading * matches any domain and the trailing * any other key properties, so only j2eeType
   * is fixed.
   */
  private static final String SCHEDULER_PATTERN = "*:j2eeType=OracleASScheduler,*";
  private static final String JOB_PATTERN = "*:j2eeType=OracleASSchedulerJob,*";

  public SchedulerAggregation() {
    super();
    // Only this constructor sets an object name, while the Locale constructor builds just the
    // operation metadata.
    setBaseObjectName(":j2eeType=SchedulerAggregation,name=SchedulerAggregation,J2EEServer=" + getJ2eeServerName());
    init();
  }

  public SchedulerAggregation(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("scheduleraggregation_description");
  }

  private void init() {
    // Shared empty parameter list for the four operations that take no arguments.
    MBeanParameterInfo[] none = new MBeanParameterInfo[0];
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("listSchedulers", getLocalizedMessage("scheduleraggregation_list_schedulers"), none, ObjectName[].class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("listJobs", getLocalizedMessage("scheduleraggregation_list_jobs"), none, ObjectName[].class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("pauseAll", getLocalizedMessage("scheduleraggregation_pause_all"), none, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("cancelAll", getLocalizedMessage("scheduleraggregation_cancel_all"), none, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    // replay is passed unchanged to the resume operation of each job.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("resumeAll", getLocalizedMessage("scheduleraggregation_resume_all"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("replay", Boolean.TYPE.getName(), getLocalizedMessage("scheduleraggregation_replay_on_resume"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    // startInstant is declared as a String and forwarded as is, so its accepted format is whatever
    // each scheduler's addBlackoutWindow accepts.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addBlackoutWindow", getLocalizedMessage("scheduleraggregation_addblackout"),
      new MBeanParameterInfo[] {
        new MBeanParameterInfo("description", String.class.getName(), getLocalizedMessage("scheduleraggregation_blackout_window_desc")),
        new MBeanParameterInfo("startInstant", String.class.getName(), getLocalizedMessage("scheduleraggregation_blackout_window_startinstant")),
        new MBeanParameterInfo("duration", Long.TYPE.getName(), getLocalizedMessage("scheduleraggregation_blackout_window_duration"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public ObjectName[] listSchedulers() throws JMXException {
    return getObjectNameForPattern(SCHEDULER_PATTERN);
  }

  public ObjectName[] listJobs() throws JMXException {
    return getObjectNameForPattern(JOB_PATTERN);
  }

  public void pauseAll() throws JMXException {
    // Pausing targets jobs, not schedulers: JOB_PATTERN is used, so each job receives its own
    // pause call.
    invokeAll(JOB_PATTERN, "pause", new Object[0], new String[0]);
  }

  public void cancelAll() throws JMXException {
    invokeAll(JOB_PATTERN, "cancel", new Object[0], new String[0]);
  }

  public void resumeAll(boolean replay) throws JMXException {
    // The argument is boxed because invoke takes objects, while the signature names the primitive
    // boolean so it matches the declared parameter type.
    invokeAll(JOB_PATTERN, "resume", new Object[] {Boolean.valueOf(replay)}, new String[] {Boolean.TYPE.getName()});
  }

  public void addBlackoutWindow(String description, String startInstant, long duration) throws JMXException {
    // As in resumeAll, duration is boxed as a Long but named by the primitive long type in the
    // signature.
    invokeAll(SCHEDULER_PATTERN, "addBlackoutWindow", new Object[] {description, startInstant, Long.valueOf(duration)},
              new String[] {String.class.getName(), String.class.getName(), Long.TYPE.getName()});
  }

  /**
   * Runs the operation on every MBean of the pattern; the first failure stops the run.
   */
  private void invokeAll(String pattern, String operation, Object[] params, String[] signature) throws JMXException {
    // Names are fetched once, so MBeans registered during the loop are not reached, and an empty
    // match returns without invoking anything.
    ObjectName[] names = getObjectNameForPattern(pattern);
    for (int i = 0; i < names.length; i++) {
      try {
        // Calls run in array order: if the third of five throws, the first two have already taken
        // effect and the last two are never invoked.
        getMBeanServer().invoke(names[i], operation, params, signature);
      } catch (Exception e) {
        // Any exception, checked or not, is wrapped in a JMXRuntimeException whose message names
        // the operation and the ObjectName that failed.
        throw new JMXRuntimeException(e, operation + " failed on " + names[i] + ": " + e.getMessage());
      }
    }
  }
}
