/*
 * Exposes the server's task manager as a model MBean with one writable attribute, granularity, and
 * two read-only ones, the task count and the task names. Every accessor delegates to the callback
 * passed in. There is no store method here, so a granularity change is only handed to the
 * callback.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.callbackinterfaces.TaskManagerCallBackIf;

/**
 * The server's task manager: how often it runs its periodic tasks, which can be changed, and the
 * tasks it has.
 */
public class TaskManager extends J2EEServerDependentObjectBase {
  private TaskManagerCallBackIf callBackIf_ = null;

  public TaskManager(TaskManagerCallBackIf callBackIf, String name) {
    super();
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=TaskManager,name=" + name + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public TaskManager(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("taskManager_description");
  }

  private void init() {
    // granularity is the only writable attribute, and numberOfTasks is also declared as a long.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("granularity", Long.TYPE.getName(), getLocalizedMessage("taskManager_granularity"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("numberOfTasks", Long.TYPE.getName(), getLocalizedMessage("taskManager_numberOfTasks"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("taskNames", String[].class.getName(), getLocalizedMessage("taskManager_taskNames"), true, false, false));
  }

  public long getgranularity() { return callBackIf_.getgranularity(); }
  public void setgranularity(long v) { callBackIf_.setgranularity(v); }
  public long getnumberOfTasks() { return callBackIf_.getnumberOfTasks(); }
  /**
   * The array from the callback is returned as is, with no copy made here.
   */
  public String[] gettaskNames() { return callBackIf_.gettaskNames(); }
}
