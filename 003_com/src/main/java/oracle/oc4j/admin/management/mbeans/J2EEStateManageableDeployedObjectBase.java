/*
 * Gives a deployed object the JSR-77 state model by forwarding state reads and the start,
 * startRecursive and stop operations to a StateManageable callback. Each operation goes through
 * runStateOperation. It fires a begin notification, calls the callback, and then fires either an
 * end notification with progress 100 or a failed one that carries the thrown error. Notifications
 * need a valid object name, so a subclass must set its base object name before any state operation
 * runs.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Date;
import java.util.Locale;

import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEDeployedObjectCallBackIf;

/**
 * A deployed object whose state is managed by its callback. Each state operation is announced by
 * a starting/stopping notification and followed by a running/stopped or failed one.
 */
public abstract class J2EEStateManageableDeployedObjectBase extends J2EEServerDependentObjectBase
  implements J2EEStateManageableObject {
  /**
   * Set by the first two constructors; the Locale constructor leaves it null, and then both
   * descriptor getters return null.
   */
  private StateManageable stateCallBack_ = null;

  public J2EEStateManageableDeployedObjectBase(StateManageable callBack, String domain, String j2eeServerName) {
    super(domain, j2eeServerName);
    stateCallBack_ = callBack;
    init();
  }

  public J2EEStateManageableDeployedObjectBase(StateManageable callBack) {
    super();
    stateCallBack_ = callBack;
    init();
  }

  public J2EEStateManageableDeployedObjectBase(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("deploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_deploymentDescriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("proprietaryDeploymentDescriptor", String.class.getName(), getLocalizedMessage("j2eedeployedobjectbase_proprietaryDeploymentDescriptor"), true, false, false));
    // Adds the state and startTime attributes, the three operations and the five state
    // notification types declared in the base class.
    addStateManageableInfo();
  }

  public String getdeploymentDescriptor() {
    // Only a callback that also implements J2EEDeployedObjectCallBackIf supplies descriptors; with
    // any other callback, or none, the result is null.
    return stateCallBack_ instanceof J2EEDeployedObjectCallBackIf ? ((J2EEDeployedObjectCallBackIf) stateCallBack_).getdeploymentDescriptor() : null;
  }

  public String getproprietaryDeploymentDescriptor() {
    return stateCallBack_ instanceof J2EEDeployedObjectCallBackIf ? ((J2EEDeployedObjectCallBackIf) stateCallBack_).getproprietaryDeploymentDescriptor() : null;
  }

  public boolean getstateManageable() {
    return true;
  }

  public boolean geteventProvider() {
    return true;
  }

  public int getstate() {
    return stateCallBack_.getstate();
  }

  public long getstartTime() {
    return stateCallBack_.getstartTime();
  }

  public void start() {
    runStateOperation(false, "j2ee.state.starting", "statemanageable_starting", "j2ee.state.running", "statemanageable_success_start", "statemanageable_error_start");
  }

  public void startRecursive() {
    runStateOperation(true, "j2ee.state.starting", "statemanageable_starting_rec", "j2ee.state.running", "statemanageable_success_startrec", "statemanageable_error_startrec");
  }

  public void stop() {
    runStateOperation(false, "j2ee.state.stopping", "statemanageable_stopping", "j2ee.state.stopped", "statemanageable_success_stop", "statemanageable_error_stop");
  }

  /**
   * Announces the operation, runs it on the callback and reports the outcome; a failure is
   * reported and then thrown.
   */
  private void runStateOperation(boolean recursive, String beginType, String beginKey, String endType, String endKey, String errorKey) {
    notifyState(beginType, beginKey, null, -1);
    try {
      // Stop is chosen by the begin type, so the recursive flag matters only when starting.
      if (beginType.equals("j2ee.state.stopping"))
        stateCallBack_.stop();
      else if (recursive)
        stateCallBack_.startRecursive();
      else
        stateCallBack_.start();
    } catch (RuntimeException e) {
      // A runtime failure is announced as failed, with the exception attached, and then rethrown
      // unchanged.
      notifyState("j2ee.state.failed", errorKey, e, -1);
      throw e;
    } catch (Error e) {
      notifyState("j2ee.state.failed", errorKey, e, -1);
      // An Error gets the same failed notification and is then wrapped in a JMXRuntimeException.
      throw new JMXRuntimeException(e, e.getMessage());
    }
    // Reached only on success; progress 100 marks the operation as complete.
    notifyState(endType, endKey, null, 100);
  }

  private void notifyState(String type, String key, Throwable t, int progress) {
    try {
      // The message is the localized text with the full object name appended directly after it,
      // with no separator.
      Notification notification = new Notification(type, getObjectName(), 0, new Date().getTime(), getLocalizedMessage(key) + getobjectName());
      // The user data is the throwable on failure, otherwise the progress when it is not negative;
      // begin notifications pass -1 and so carry no user data.
      if (t != null)
        notification.setUserData(new NotificationUserData(getObjectName(), t));
      else if (progress >= 0)
        notification.setUserData(new NotificationUserData(getObjectName(), progress));
      fireEvent(notification);
    } catch (MalformedObjectNameException e) {
      throw new JMXRuntimeException(e);
    }
  }
}
