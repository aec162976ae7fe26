/*
 * Supplies Simplified Chinese text for the fourteen JMX model message keys, selected by
 * ResourceBundle for the zh_CN locale through the class name suffix. ListResourceBundle builds its
 * lookup from the table returned by getContents.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

public final class Messages_zh_CN extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Java allows the trailing comma after the last row of an array initializer, and it adds no
   * empty row. A new entry can therefore be appended after caught_exception without touching that
   * line.
   */
  private static final Object[][] messages_ = 
  {
    { "managementmbeanprovider_stateManageable",
      "如果为真, MBean 将提供 JSR-77 定义的状态管理功能" },
    { "managementmbeanprovider_statisticsProvider",
      "如果为真, MBean 将成为 JSR-77 定义的统计信息提供方" },
    { "managementmbeanprovider_eventProvider",
      "如果为真, MBean 将成为 JSR-77 定义的事件提供方" },
    { "managementmbeanprovider_objectName",
      "MBean 的唯一 JMX 名称" },
    { "defaultmbeanprovider_description",
      "JSR-77 所管理对象" },
    { "defaultmbeanprovider_getMBeanInfo",
      "获取此 MBean 的本地化元数据" },
    { "defaultmbeanprovider_getMBeanInfo_locale",
      "用于本地化的区域设置实例" },
    { "statemanageable_start",
      "启动状态可管理对象" },
    { "statemanageable_stop",
      "停止状态可管理对象及其所有子级" },
    { "statemanageable_startrecursive",
      "启动状态可管理对象及其所有子级" },
    { "statemanageable_startTime",
      "启动所管理对象的时间。该值为自 1970 年 1 月 1 日 00:00:00 后的毫秒数" },
    { "statemanageable_state",
      "此状态可管理对象的当前状态。该值可以为 STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) 和 FAILED(4) 中的一个。" },
    { "statemanageable_notifications",
      "MBean 触发的事件 (Mbean 支持在 JSR-77 中描述的状态管理)" },
    { "caught_exception",
      "捕获到异常错误: {0}。" },
  };
}
