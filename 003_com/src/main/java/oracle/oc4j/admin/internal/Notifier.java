package oracle.oc4j.admin.internal;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;

/**
 * Reports the progress of a deployment operation: each message is logged and, when a client
 * listens, sent as a notification of the operation's type. The operation running on the current
 * thread is reachable through getNotifier, so the server code it calls can report too.
 */
public abstract class Notifier {
  /**
   * Per thread, so operations running on separate threads each see their own notifier.
   */
  private static final ThreadLocal current_ = new ThreadLocal();
  private static final String BUNDLE = "oracle.oc4j.admin.internal.Messages";
  private static final Logger logger_ = Logger.getLogger("oracle.oc4j.admin.internal");

  private NotificationBroadcasterSupport broadcaster_ = null;
  private String notificationType_ = null;
  private long sequence_ = 0;

  /**
   * The operation running on the current thread, or null.
   */
  public static Notifier getNotifier() {
    return (Notifier) current_.get();
  }

  /**
   * Null removes the entry rather than storing null, so the thread keeps no reference to a
   * finished operation.
   */
  protected static void setNotifier(Notifier notifier) {
    if (notifier == null)
      current_.remove();
    else
      current_.set(notifier);
  }

  /**
   * Sends the notifications of this operation through the broadcaster with the given type.
   */
  public void setBroadcaster(NotificationBroadcasterSupport broadcaster, String notificationType) {
    // Until this is called, messages are only logged.
    broadcaster_ = broadcaster;
    notificationType_ = notificationType;
  }

  protected abstract Object getNotificationSource();

  protected abstract ObjectName getTargetObjectName();

  public void sendNotification(String key) {
    send(key, null, null);
  }

  public void sendNotification(String key, String[] params) {
    send(key, params, null);
  }

  public void sendNotification(String key, Throwable t) {
    send(key, null, t);
  }

  public void sendNotification(String key, String[] params, Throwable t) {
    send(key, params, t);
  }

  public void sendErrorNotification(Throwable t) {
    // String.valueOf gives "null" for a null throwable; with t null the notification then carries
    // progress instead of an error.
    send("RUNTIME_EXCEPTION", new String[] {String.valueOf(t)}, t);
  }

  public void sendWarningNotification(Throwable t) {
    send("RUNTIME_WARNING", new String[] {String.valueOf(t)}, t);
  }

  /**
   * The message of the key with its parameters filled in; a key without text stands for itself.
   */
  protected static String getMessage(String key, String[] params) {
    String pattern;
    try {
      // The bundle is looked up for every message, in the default locale.
      pattern = ResourceBundle.getBundle(BUNDLE, Locale.getDefault()).getString(key);
    } catch (MissingResourceException e) {
      // A missing key becomes its own pattern, so unknown keys still produce readable output.
      pattern = key;
    }
    // Without parameters the pattern is returned as is, so quotes and braces in it are not
    // interpreted.
    if (params == null || params.length == 0)
      return pattern;
    try {
      // E.g. "{0} of {1}" with {"Undeploy", "app"} gives "Undeploy of app".
      return MessageFormat.format(pattern, (Object[]) params);
    } catch (IllegalArgumentException e) {
      // A malformed pattern is returned unformatted rather than failing the operation.
      return pattern;
    }
  }

  /**
   * Synchronized so sequence numbers rise in the order notifications are sent.
   */
  private synchronized void send(String key, String[] params, Throwable t) {
    String msg = getMessage(key, params);
    if (t != null)
      logger_.log(Level.WARNING, msg, t);
    else
      logger_.info(msg);
    if (broadcaster_ == null)
      return;
    // Sequence numbers start at 1 for each notifier.
    Notification n = new Notification(notificationType_, getNotificationSource(), ++sequence_, new Date().getTime(), msg);
    ObjectName target = getTargetObjectName();
    // A throwable makes error user data; otherwise progress is 100 for a final message and 0 for
    // every other.
    n.setUserData(t != null ? new NotificationUserData(target, t) : new NotificationUserData(target, isDone(key) ? 100 : 0));
    broadcaster_.sendNotification(n);
  }

  private static boolean isDone(String key) {
    // OPERATION_COMPLETES is matched as a prefix, so both the _TIME and _AND_RESTART_REQUIRED_TIME
    // keys count as final.
    return key.startsWith("OPERATION_COMPLETES") || key.equals("OPERATION_CANCELLED") || key.equals("OPERATION_FAILED");
  }
}
