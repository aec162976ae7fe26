/*
 * Forwards JMX calls made on one dynamic MBean to the uploader or deployer MBean in the same
 * MBeanServer, and relays the notifications both of them emit. invoke chooses the target from the
 * operation name, and subscribes to both targets first if that has not happened yet. Attributes
 * are read from the deployer only. getMBeanInfo merges the operations and notifications of
 * whichever targets are registered at the moment of the call. The registration callbacks subscribe
 * after registration and unsubscribe before deregistration, and listening_ records whether the
 * subscription is in place.
 */
package oracle.oc4j.admin.management.mbeans.proprietary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;

/**
 * The single MBean deployment clients talk to: upload operations go to the uploader, all others
 * to the deployer, and the notifications of both reach the clients' listeners here.
 */
public class DeploymentManagerProxy extends NotificationBroadcasterSupport
  implements DynamicMBean, MBeanRegistration, NotificationListener {
  /**
   * Operation names routed to the uploader by targetOf; any other name, "cancel" included, goes to
   * the deployer.
   */
  private static final List UPLOAD_OPERATIONS = Arrays.asList(new String[] {"beginUpload", "upload", "endUpload"});

  private final MBeanServer mbeanServer_;
  /**
   * Becomes true only when listen(true) has added this proxy as a listener on both targets; invoke
   * reads it to decide whether to try subscribing again.
   */
  private boolean listening_ = false;

  public DeploymentManagerProxy(MBeanServer mbeanServer) {
    mbeanServer_ = mbeanServer;
  }

  /**
   * For example "endUpload" resolves to the uploader name, while "cancel" or any unknown name
   * resolves to the deployer name.
   */
  private static ObjectName targetOf(String operation) {
    return UPLOAD_OPERATIONS.contains(operation) ? Constants.OC4J_UPLOADER_OBJECT_NAME : Constants.OC4J_DEPLOYER_OBJECT_NAME;
  }

  public Object invoke(String operation, Object[] params, String[] signature) throws MBeanException, ReflectionException {
    // Subscribing is skipped while either target is unregistered, so each call retries it until
    // both exist; a failed subscription throws IllegalStateException before the operation runs.
    if (!listening_)
      listen(true);
    try {
      // A cancel also goes to the uploader when it is registered, and that return value is
      // discarded; the deployer's result is the one returned.
      if ("cancel".equals(operation) && mbeanServer_.isRegistered(Constants.OC4J_UPLOADER_OBJECT_NAME))
        mbeanServer_.invoke(Constants.OC4J_UPLOADER_OBJECT_NAME, operation, params, signature);
      return mbeanServer_.invoke(targetOf(operation), operation, params, signature);
    } catch (javax.management.InstanceNotFoundException e) {
      // A missing target surfaces to clients as an MBeanException; MBeanException and
      // ReflectionException from the target propagate unchanged.
      throw new MBeanException(e, "Deployment is not available: " + e.getMessage());
    }
  }

  public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
    try {
      // Every name is looked up on the deployer, so uploader attributes cannot be read through the
      // proxy.
      return mbeanServer_.getAttribute(Constants.OC4J_DEPLOYER_OBJECT_NAME, attribute);
    } catch (javax.management.InstanceNotFoundException e) {
      throw new MBeanException(e, "Deployment is not available: " + e.getMessage());
    }
  }

  public void setAttribute(Attribute attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
    // Every write is rejected, whatever the attribute.
    throw new AttributeNotFoundException("The deployment manager proxy has no writable attribute " + attribute.getName());
  }

  public AttributeList getAttributes(String[] attributes) {
    AttributeList list = new AttributeList();
    // The result keeps the requested order with failed names dropped, so it can be shorter than
    // the request.
    for (int i = 0; i < attributes.length; i++) {
      try {
        list.add(new Attribute(attributes[i], getAttribute(attributes[i])));
      } catch (Exception e) {
        // as the contract of getAttributes wants, an unreadable attribute is left out
        continue;
      }
    }
    return list;
  }

  public AttributeList setAttributes(AttributeList attributes) {
    // An empty list reports that no attribute was set, which matches setAttribute rejecting all
    // writes.
    return new AttributeList();
  }

  public MBeanInfo getMBeanInfo() {
    // Uploader entries come before deployer entries, and duplicate operations are not merged.
    List ops = new ArrayList();
    List notifs = new ArrayList();
    ObjectName[] targets = {Constants.OC4J_UPLOADER_OBJECT_NAME, Constants.OC4J_DEPLOYER_OBJECT_NAME};
    for (int i = 0; i < targets.length; i++) {
      try {
        MBeanInfo info = mbeanServer_.getMBeanInfo(targets[i]);
        ops.addAll(Arrays.asList(info.getOperations()));
        notifs.addAll(Arrays.asList(info.getNotifications()));
      } catch (Exception e) {
        // a target not registered yet contributes no operations
        continue;
      }
    }
    // The info is rebuilt on each call, so operations appear once their target registers.
    return new MBeanInfo(getClass().getName(), "Deployment manager proxy",
                         new MBeanAttributeInfo[0], new MBeanConstructorInfo[0],
                         (MBeanOperationInfo[]) ops.toArray(new MBeanOperationInfo[ops.size()]),
                         (MBeanNotificationInfo[]) notifs.toArray(new MBeanNotificationInfo[notifs.size()]));
  }

  /**
   * Passes a notification of the uploader or deployer on to this proxy's listeners.
   */
  public void handleNotification(Notification notification, Object handback) {
    // The notification is resent as received, without building a new one.
    sendNotification(notification);
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) {
    // Registers under the name the caller chose.
    return name;
  }

  public void postRegister(Boolean registrationDone) {
    // If registration failed there is nothing to subscribe for.
    if (!Boolean.TRUE.equals(registrationDone))
      return;
    listen(true);
  }

  public void preDeregister() {
    // An IllegalStateException thrown here makes the MBeanServer fail the unregistration.
    listen(false);
  }

  public void postDeregister() {
    // Cleared regardless of what preDeregister achieved, so a later registration subscribes
    // afresh.
    listening_ = false;
  }

  /**
   * Starts or stops listening to the uploader and deployer; the server registers them after this
   * proxy, so listening starts once both are there.
   */
  private synchronized void listen(boolean add) {
    // A repeated request for the current state returns here, which keeps the check in invoke cheap
    // once subscribed.
    if (add == listening_)
      return;
    ObjectName[] targets = {Constants.OC4J_UPLOADER_OBJECT_NAME, Constants.OC4J_DEPLOYER_OBJECT_NAME};
    // Subscribes only when both targets exist, so a listener is never added to just one of them on
    // purpose.
    if (add && !(mbeanServer_.isRegistered(targets[0]) && mbeanServer_.isRegistered(targets[1])))
      return;
    // An exception aborts the loop with listening_ unchanged.
    for (int i = 0; i < targets.length; i++) {
      try {
        if (add)
          mbeanServer_.addNotificationListener(targets[i], this, null, null);
        else
          mbeanServer_.removeNotificationListener(targets[i], this);
      } catch (Exception e) {
        // Wraps the checked JMX exception in an unchecked one, so callers declare nothing.
        throw new IllegalStateException("Cannot " + (add ? "listen to " : "stop listening to ") + targets[i] + ": " + e);
      }
    }
    // Updated only after both targets have been handled.
    listening_ = add;
  }
}
