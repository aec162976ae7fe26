/*
 * Supplies Japanese text for fourteen message keys of the JMX model; java.util.ResourceBundle
 * picks this class for a Japanese locale because its name is the Messages base name plus the _ja
 * suffix. ListResourceBundle calls getContents to build its key lookup, and a key not found here
 * is looked up in the parent bundle chain.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

public final class Messages_ja extends ListResourceBundle
{

  public Object[][] getContents()
  {
    // Returns the same static array on every call; ListResourceBundle reads it when it builds its
    // lookup table rather than on each getString.
    return messages_;
  }

  private static final Object[][] messages_ = 
  {
    { "managementmbeanprovider_stateManageable",
      "TRUEの場合、MBeanはJSR-77で定義されている状態管理機能を提供します。" },
    { "managementmbeanprovider_statisticsProvider",
      "TRUEの場合、MBeanはJSR-77で定義されている統計プロバイダです" },
    { "managementmbeanprovider_eventProvider",
      "TRUEの場合、MBeanはJSR-77で定義されているイベント・プロバイダです" },
    { "managementmbeanprovider_objectName",
      "MBeanの一意のJMX名" },
    { "defaultmbeanprovider_description",
      "JSR-77の管理対象オブジェクト" },
    { "defaultmbeanprovider_getMBeanInfo",
      "このMBean用にローカライズされたメタデータを取得します" },
    { "defaultmbeanprovider_getMBeanInfo_locale",
      "ローカライズ用に使用するロケール・インスタンスです" },
    { "statemanageable_start",
      "状態管理が可能なオブジェクトを起動します" },
    { "statemanageable_stop",
      "状態管理が可能なオブジェクトとそのすべての子を停止します" },
    { "statemanageable_startrecursive",
      "状態管理が可能なオブジェクトとそのすべての子を起動します" },
    { "statemanageable_startTime",
      "管理対象オブジェクトの起動時間。値は1970年1月1日00:00:00を起点とするミリ秒数です" },
    { "statemanageable_state",
      "この状態管理可能なオブジェクトの現在の状態。STARTING(0)、RUNNING(1)、STOPPING(2)、STOPPED(3)およびFAILED(4)のいずれかの値を使用できます。" },
    { "statemanageable_notifications",
      "JSR-77に記述されている状態管理をサポートするMBeanによりトリガーされるイベント" },
    { "caught_exception",
      "例外の捕捉: {0}." },
  };
}
