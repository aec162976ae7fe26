/*
 * Supplies Traditional Chinese text for the fourteen JMX model message keys, selected by
 * ResourceBundle for the zh_TW locale through the class name suffix. getContents returns the
 * static table that ListResourceBundle turns into its key lookup.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

public final class Messages_zh_TW extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Values come back exactly as written here. The trailing space after the startrecursive and
   * notifications text is therefore part of what callers receive.
   */
  private static final Object[][] messages_ = 
  {
    { "managementmbeanprovider_stateManageable",
      "若為 True, MBean 提供 JSR-77 所定義的「狀態管理」功能" },
    { "managementmbeanprovider_statisticsProvider",
      "若為 True, MBean 為 JSR-77 所定義的統計提供者" },
    { "managementmbeanprovider_eventProvider",
      "若為 True, MBean 為 JSR-77 所定義的事件提供者" },
    { "managementmbeanprovider_objectName",
      "MBean 的唯一 JMX 名稱" },
    { "defaultmbeanprovider_description",
      "JSR-77 管理的物件" },
    { "defaultmbeanprovider_getMBeanInfo",
      "取得此 MBean 的本地化描述資料" },
    { "defaultmbeanprovider_getMBeanInfo_locale",
      "用途為本地化的「地區設定」執行處理" },
    { "statemanageable_start",
      "啟動可管理狀態的物件" },
    { "statemanageable_stop",
      "停止可管理狀態的物件及其所有子項" },
    { "statemanageable_startrecursive",
      "啟動可管理狀態的物件及其所有子項 " },
    { "statemanageable_startTime",
      "啟動管理的物件的時間. 值為自 1970 年 1 月 1 日 00:00:00 開始的時間 (毫秒)." },
    { "statemanageable_state",
      "此可管理狀態之物件的目前狀態. 值可為 STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) 和 FAILED(4) 其中之一." },
    { "statemanageable_notifications",
      "MBean 所觸發的事件, 此 MBean 支援 JSR-77 定義的狀態管理 " },
    { "caught_exception",
      "發生異常狀況: {0}." },
  };
}
