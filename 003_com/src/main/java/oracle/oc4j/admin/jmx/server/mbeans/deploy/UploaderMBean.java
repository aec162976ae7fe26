package oracle.oc4j.admin.jmx.server.mbeans.deploy;

/**
 * Management interface of the uploader: an archive arrives in chunks under the id beginUpload
 * gives.
 */
public interface UploaderMBean {
  /**
   * The returned id names this upload in the later upload, endUpload and cancel calls.
   */
  Integer beginUpload(String fileName);

  void upload(Integer id, byte[] data);

  void endUpload(Integer id);

  void cancel(Integer id);
}
