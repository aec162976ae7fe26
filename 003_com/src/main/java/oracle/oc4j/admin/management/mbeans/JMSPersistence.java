/*
 * Exposes a JMS persistence file as a model MBean with six read-only attributes. The file path and
 * destination are fixed at construction; last use time, used and hole page counts and the open
 * flag are asked of the callback on every read, so nothing is cached here.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.JMSPersistenceCallBackIf;

/**
 * The persistence file of a JMS destination.
 */
public class JMSPersistence extends JMSResourceBase {
  private JMSPersistenceCallBackIf callBackIf_ = null;
  private String persistenceFile_ = null;
  private String destination_ = null;

  /**
   * @param destinationId the destination's name in the statistics tree, or null for a file of no
   * destination
   */
  public JMSPersistence(JMSPersistenceCallBackIf callBackIf, String statsName, String persistenceFile, String destination, String destinationId) {
    // key gives "" for a null destinationId, so a file of no destination has no
    // JMSDestinationResource key; otherwise the key links this MBean to that destination's MBean
    // by its statistics name.
    super("JMSPersistenceResource", statsName, key("JMSDestinationResource", destinationId));
    callBackIf_ = callBackIf;
    persistenceFile_ = persistenceFile;
    destination_ = destination;
    init();
  }

  public JMSPersistence(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    attribute("destination", String.class, "jmspersistence_destination");
    attribute("persistenceFile", String.class, "jmspersistence_persistencefile");
    attribute("lastUsed", Long.TYPE, "jmspersistence_lastused");
    attribute("usedPageCount", Integer.TYPE, "jmspersistence_usedpagecount");
    attribute("holePageCount", Integer.TYPE, "jmspersistence_holepagecount");
    attribute("open", Boolean.TYPE, "jmspersistence_isopen");
  }

  public String getdestination() { return destination_; }
  public String getpersistenceFile() { return persistenceFile_; }
  public long getlastUsed() { return callBackIf_.getLastUsed(); }
  public int getusedPageCount() { return callBackIf_.usedPageCount(); }
  public int getholePageCount() { return callBackIf_.holePageCount(); }
  public boolean getopen() { return callBackIf_.isOpen(); }
}
