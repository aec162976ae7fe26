/*
 * An upload runs as beginUpload, any number of upload calls, then endUpload, in that order. Each
 * step is keyed by an id from DeployerStateKeeper, so a cancel from either MBean reaches it. Files
 * go to a per-id directory under java.io.tmpdir. Failures and cancels discard the file and its
 * entry, and a completed file stays until takeUploadedFile hands it over.
 */
package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

import oracle.oc4j.admin.internal.DeployerStateKeeper;
import oracle.oc4j.admin.jmx.shared.deploy.Constants;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Receives archives from remote deployment clients into temporary files, one per upload id, and
 * reports each step as an "upload.&lt;id&gt;" notification. The deployer takes the finished file by
 * its id.
 */
public class Uploader extends NotificationBroadcasterSupport implements UploaderMBean {
  /**
   * Static and shared by all instances; every access locks the map itself.
   */
  private static final Map uploads_ = new HashMap();
  private long sequence_ = 0;

  private static final class Upload {
    File file;
    OutputStream out;
    boolean complete;
  }

  public Integer beginUpload(String fileName) {
    // Registers the id as running, so a later DeployerStateKeeper.cancel is seen by upload.
    Integer id = DeployerStateKeeper.newId();
    Upload u = new Upload();
    try {
      // One directory per id keeps equal file names of concurrent uploads apart.
      File dir = new File(System.getProperty("java.io.tmpdir"), "oc4j-upload-" + id);
      // mkdirs returns false when the directory already exists, so only a missing directory is an
      // error.
      if (!dir.mkdirs() && !dir.isDirectory())
        throw new IOException("Cannot create " + dir);
      // Only the last name component is kept, so "lib/app.ear" is written as "app.ear" in the id's
      // directory.
      u.file = new File(dir, new File(fileName).getName());
      u.out = new FileOutputStream(u.file);
    } catch (IOException e) {
      // Drops the id just registered, since no upload will use it.
      DeployerStateKeeper.remove(id);
      throw new JMXRuntimeException(e, "Cannot start the upload of " + fileName);
    }
    synchronized (uploads_) {
      uploads_.put(id, u);
    }
    notify(id, "Uploading file " + fileName + " ...", 0, null);
    return id;
  }

  public void upload(Integer id, byte[] data) {
    Upload u = get(id);
    // Compared by identity, which works because states are the keeper's own constants.
    if (DeployerStateKeeper.getState(id) == DeployerStateKeeper.CANCEL) {
      cancel(id);
      return;
    }
    try {
      u.out.write(data);
    } catch (IOException e) {
      discard(id, u);
      notify(id, "Upload failed", -1, e);
      throw new JMXRuntimeException(e, "Upload " + id + " failed");
    }
  }

  public void endUpload(Integer id) {
    Upload u = get(id);
    try {
      u.out.close();
      // Marked complete only after a successful close, so takeUploadedFile never hands over a
      // half-written file.
      u.complete = true;
    } catch (IOException e) {
      discard(id, u);
      notify(id, "Upload failed", -1, e);
      throw new JMXRuntimeException(e, "Upload " + id + " failed");
    }
    notify(id, "Installation of File " + u.file.getName() + " completed successfully.", 100, null);
  }

  public void cancel(Integer id) {
    Upload u;
    synchronized (uploads_) {
      u = (Upload) uploads_.get(id);
    }
    DeployerStateKeeper.cancel(id);
    // A completed upload is left for the deployer to take.
    if (u != null && !u.complete) {
      discard(id, u);
      notify(id, "Upload operation for " + u.file.getName() + " is cancelled", 100, null);
    }
  }

  /**
   * The completely uploaded file of the id, no longer tracked here; null when there is none.
   */
  public static File takeUploadedFile(Integer id) {
    synchronized (uploads_) {
      Upload u = (Upload) uploads_.get(id);
      if (u == null || !u.complete)
        return null;
      // Removing the entry means each file is handed to one caller only.
      uploads_.remove(id);
      return u.file;
    }
  }

  private static Upload get(Integer id) {
    synchronized (uploads_) {
      Upload u = (Upload) uploads_.get(id);
      if (u == null)
        throw new JMXRuntimeException("No upload with id " + id);
      return u;
    }
  }

  private static void discard(Integer id, Upload u) {
    synchronized (uploads_) {
      uploads_.remove(id);
    }
    try {
      u.out.close();
    } catch (IOException e) {
      // the file is deleted next, so an unflushed stream does not matter
    }
    u.file.delete();
    // Removes the per-id directory, which succeeds only once it is empty.
    u.file.getParentFile().delete();
  }

  private synchronized void notify(Integer id, String msg, int progress, Throwable t) {
    Notification n = new Notification("upload." + id, this, ++sequence_, msg);
    n.setUserData(t != null ? new NotificationUserData(Constants.OC4J_UPLOADER_OBJECT_NAME, t)
                            : new NotificationUserData(Constants.OC4J_UPLOADER_OBJECT_NAME, progress));
    sendNotification(n);
  }
}
