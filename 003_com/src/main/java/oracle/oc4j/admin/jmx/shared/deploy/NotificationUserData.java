package oracle.oc4j.admin.jmx.shared.deploy;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * What a state or progress notification carries besides its message: the source object and
 * either the percentage of work done or the failure.
 */
public class NotificationUserData implements Serializable {
  private ObjectName source_;
  /**
   * -1 stays when the failure constructor is used, which is how getProgress signals a failure.
   */
  private int progress_ = -1;
  private Throwable failure_ = null;

  public NotificationUserData(ObjectName source, int progress) {
    source_ = source;
    progress_ = progress;
  }

  public NotificationUserData(ObjectName source, Throwable failure) {
    source_ = source;
    // A null failure gives isFailure false while getProgress still returns -1.
    failure_ = failure;
  }

  public ObjectName getSource() {
    return source_;
  }

  /**
   * Percentage done, or -1 for a failure.
   */
  public int getProgress() {
    return progress_;
  }

  public Throwable getThrowable() {
    return failure_;
  }

  public boolean isFailure() {
    return failure_ != null;
  }

  public String toString() {
    // With progress 40 this prints the source name followed by " 40%". A failure prints " failed:
    // " and the throwable.
    return source_ + (failure_ != null ? " failed: " + failure_ : " " + progress_ + "%");
  }
}
