/*
 * Exposes the java.util.logging loggers known to the LogManager as MBean operations: list their
 * names, read a logger's effective level or parent, and set a level. init declares the four
 * operations and the one notification type. setLoggerLevel parses the level, applies it and then
 * fires LEVEL_CHANGED with the logger name as user data. Every operation that takes a logger name
 * resolves it through logger(), so an unknown name fails the same way in each of them.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * The server's loggers: their names and parents, and their levels, which can be changed at run
 * time. A change is announced by a "j2ee.logging.level.changed" notification.
 */
public class J2EELogging extends J2EEManagedObjectBase {
  /**
   * Type of the notification fired after a level has been set, and the only notification type init
   * declares.
   */
  public static final String LEVEL_CHANGED = "j2ee.logging.level.changed";

  public J2EELogging() {
    super();
    // The name is fixed, so with the default domain the bean is
    // oc4j:j2eeType=J2EELogging,name=J2EELogging.
    setBaseObjectName(":j2eeType=J2EELogging,name=J2EELogging");
    init();
  }

  public J2EELogging(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("j2eelogging_mbean_desc");
  }

  private void init() {
    // The name parameter description is shared by three operations; level is used only by
    // setLoggerLevel.
    MBeanParameterInfo name = new MBeanParameterInfo("loggerName", String.class.getName(), getLocalizedMessage("j2eelogging_logger_name"));
    MBeanParameterInfo level = new MBeanParameterInfo("level", String.class.getName(), getLocalizedMessage("j2eelogging_new_level"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getLoggerNames", getLocalizedMessage("j2eelogging_get_logger_names"), new MBeanParameterInfo[0], List.class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getLoggerLevel", getLocalizedMessage("j2eelogging_get_logger_level"), new MBeanParameterInfo[] {name}, String.class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getParentLoggerName", getLocalizedMessage("j2eelogging_get_parent_logger_name"), new MBeanParameterInfo[] {name}, String.class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setLoggerLevel", getLocalizedMessage("j2eelogging_set_logger_level"), new MBeanParameterInfo[] {name, level}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanNotificationInfo(new ModelMBeanNotificationInfo(new String[] {LEVEL_CHANGED}, Notification.class.getName(), getLocalizedMessage("j2eelogging_notif_desc")));
  }

  public List getLoggerNames() {
    List names = new ArrayList();
    for (Enumeration e = LogManager.getLogManager().getLoggerNames(); e.hasMoreElements(); )
      names.add(e.nextElement());
    // The names sort in natural String order, so the root logger's empty name comes first.
    Collections.sort(names);
    return names;
  }

  /**
   * The logger's own level, or the level it inherits when it has none.
   */
  public String getLoggerLevel(String loggerName) {
    // Walks up the parent chain to the first logger that has a level set. For example, with no
    // level on a.b but FINE on a, the result is FINE. If no ancestor has a level, INFO is
    // reported.
    for (Logger l = logger(loggerName); l != null; l = l.getParent())
      if (l.getLevel() != null)
        return l.getLevel().getName();
    return Level.INFO.getName();
  }

  public String getParentLoggerName(String loggerName) {
    // The root logger has no parent, so for it the result is null.
    Logger parent = logger(loggerName).getParent();
    return parent == null ? null : parent.getName();
  }

  public void setLoggerLevel(String loggerName, String level) {
    Level newLevel;
    try {
      // Accepts a level name such as WARNING or a number such as 900; anything else becomes a
      // JMXRuntimeException before any logger is looked up.
      newLevel = Level.parse(level);
    } catch (IllegalArgumentException e) {
      throw new JMXRuntimeException(e, getLocalizedMessage("j2eelogging_general_exception") + ": " + level);
    }
    // An unknown logger name throws here, before the level is set, so no notification is fired.
    logger(loggerName).setLevel(newLevel);
    try {
      // The sequence number is always 0 and the timestamp is the current time. getObjectName fails
      // when no base name is set, as with the Locale constructor, and that failure is rethrown
      // unchecked.
      Notification n = new Notification(LEVEL_CHANGED, getObjectName(), 0, new Date().getTime(),
                                        getLocalizedMessage("j2eelogging_level_changed", new Object[] {loggerName, newLevel.getName()}));
      n.setUserData(loggerName);
      fireEvent(n);
    } catch (MalformedObjectNameException e) {
      throw new JMXRuntimeException(e);
    }
  }

  private Logger logger(String loggerName) {
    // A null name is mapped to the empty name, which LogManager uses for the root logger.
    Logger l = LogManager.getLogManager().getLogger(loggerName == null ? "" : loggerName);
    if (l == null)
      throw new JMXRuntimeException(getLocalizedMessage("j2eelogging_logger_exception") + ": " + loggerName);
    return l;
  }
}
