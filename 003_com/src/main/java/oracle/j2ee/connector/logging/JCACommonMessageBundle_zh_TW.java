/*
 * Holds the Traditional Chinese patterns for the 26 connector logging keys "J2EE JCAC0001" to
 * "J2EE JCAC0026", repeated from the tr and zh_CN classes. The contents table pairs each key with
 * one pattern whose {n} placeholders take arguments supplied when logging. getContents returns
 * that table and is the only method.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_zh_TW extends LogMessageBundle
{

  /**
   * Keep every key string equal to the matching constant in the other locale classes, because one
   * constant is used to find its message in whichever locale is chosen. New keys also need a
   * contents row.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL =
    "J2EE JCAC0001";

  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE =
    "J2EE JCAC0002";

  public static final String KEY_CANNOT_CREATE_CONNPOOL =
    "J2EE JCAC0003";

  public static final String KEY_SEVERE_EXCEPTION =
    "J2EE JCAC0004";

  /**
   * This pattern has no placeholders, so any arguments passed with this key do not appear in the
   * text.
   */
  public static final String KEY_CANNOT_SET_LOGWRITER =
    "J2EE JCAC0005";

  public static final String KEY_ERROR_ACM_INIT =
    "J2EE JCAC0006";

  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT =
    "J2EE JCAC0007";

  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT =
    "J2EE JCAC0008";

  /**
   * The text begins with {2}, then ''{1}'' and ''{0}''. Since arguments are bound by index, the
   * caller's order stays the same as in the other locales; for example, ("name", "a", "B") prints
   * B first.
   */
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY =
    "J2EE JCAC0009";

  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION =
    "J2EE JCAC0010";

  public static final String KEY_ERROR_CREATING_MCF =
    "J2EE JCAC0011";

  public static final String KEY_ERROR_BINDING_CF =
    "J2EE JCAC0012";

  public static final String KEY_ERROR_SETTINGUP_RA =
    "J2EE JCAC0013";

  public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT =
    "J2EE JCAC0014";

  public static final String KEY_CANNOT_CREATE_MC_NO_MCF =
    "J2EE JCAC0015";

  public static final String KEY_STOP_CALLED =
    "J2EE JCAC0016";

  public static final String KEY_DESTROY_CALLED =
    "J2EE JCAC0017";

  public static final String KEY_LAZY_ENLIST_CALLED =
    "J2EE JCAC0018";

  public static final String KEY_DESTROY_EXCEPTION =
    "J2EE JCAC0019";

  public static final String KEY_SET_CF_EXCEPTION =
    "J2EE JCAC0020";

  public static final String KEY_SET_LOGWRITER_EXCEPTION =
    "J2EE JCAC0021";

  public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION =
    "J2EE JCAC0022";

  public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION =
    "J2EE JCAC0023";

  public static final String KEY_SEVERE_THROWABLE =
    "J2EE JCAC0024";


  /**
   * Separates its two arguments with ". ", so ("A", "B") gives "A. B", matching the other locale
   * classes.
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE =
    "J2EE JCAC0025";

  public static final String KEY_INFO_MESSAGE =
    "J2EE JCAC0026";

  /**
   * Each row is a {key, pattern} pair covering one key constant. The patterns use MessageFormat
   * syntax, so a doubled apostrophe prints as one and a lone apostrophe would start a quoted span
   * that stops later placeholders from being filled. The final trailing comma is legal Java and
   * adds no row.
   */
  private static final Object[][] contents =
  {

    { KEY_CANNOT_FIND_CONNPOOL_IMPL,
      "找不到 ConnectionPool 實行類別 {0}"
    },

    { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
      "{0} 未實行 oracle.j2ee.connector.ConnectionPool 介面"
    },

    { KEY_CANNOT_CREATE_CONNPOOL,
      "無法建立在 JNDI 位置之 CF 的連線集區: {0}"
    },

    { KEY_SEVERE_EXCEPTION,
      "{0}"
    },

    { KEY_CANNOT_SET_LOGWRITER,
      "MCF 類別的 setLogWriter 失敗. OC4J 將會在第一次重試連線時重試."
    },

    { KEY_ERROR_ACM_INIT,
      "起始 ApplicationConnectionManager 時發生錯誤 - ConnectorArchive 和「應用程式」不能為空值"
    },

    { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
      "{0} 的「建置描述區」中未定義 resourceadapter 元素"
    },

    { KEY_INFO_NO_OUTBOUND_SUPPORT,
      "「資源轉接器」不支援對外通訊"
    },

    { KEY_ERROR_SET_JAVABEAN_PROPERTY,
      "設定 {2} 之 ''{1}'' 的 JavaBean 特性 ''{0}'' 時發生錯誤"
    },

    { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
      "設定 {0} 的資源轉接器時發生錯誤. 未定義共用連線集區 ''{1}''."
    },

    { KEY_ERROR_CREATING_MCF,
      "建立 {0} 的 MCF ({1}) 時發生錯誤 ({2})"
    },

    { KEY_ERROR_BINDING_CF,
      "將 {0} 連結至 JNDI 時發生錯誤 ({1})"
    },

    { KEY_ERROR_SETTINGUP_RA,
      "設定 {0} 之 MCF ({1}) 的 RA 時發生錯誤 ({2})"
    },

    { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
      "無法建立 ManagedConnection - ConnectionPoolConnectionFactoryContext 為空值"
    },

    { KEY_CANNOT_CREATE_MC_NO_MCF,
      "無法建立 ManagedConnection - 未輸入 ManagedConectionFactory 執行處理"
    },

    { KEY_STOP_CALLED,
      "在 ACM 呼叫停止"
    },

    { KEY_DESTROY_CALLED,
      "在 ACM 呼叫毀損"
    },

    { KEY_LAZY_ENLIST_CALLED,
      "為 ManagedConnection 呼叫 lazyEnlist(): {0}"
    },

    { KEY_DESTROY_EXCEPTION,
      "嘗試清除 JNDI 位置 {0} 的 CF 連線時發生異常狀況 {1}"
    },

    { KEY_SET_CF_EXCEPTION,
      "嘗試設定在 JNDI 位置 {0} 之 CF 的組態特性時發生異常狀況 {1}"
    },

    { KEY_SET_LOGWRITER_EXCEPTION,
      "嘗試設定在 JNDI 位置 {0} 之 CF 的日誌寫入器時發生異常狀況 {1}"
    },

    { KEY_SET_LOGWRITER_LOG_EXCEPTION,
      "嘗試設定日誌 {0} 之 CF 的日誌寫入器時發生異常狀況 {1}"
    },

    { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
      "設定配置 {0} 的主要對應執行處理時發生異常狀況 {1}"
    },

    { KEY_SEVERE_THROWABLE,
      "{0}"
    },


    { KEY_SEVERE_THROWABLE_WITH_MESSAGE,
      "{0}. {1}"
    },

    { KEY_INFO_MESSAGE,
      "{0}"
    },

  };

  /**
   * Returns the one static array on every call, without copying, so a change to a row through this
   * reference would show in all later results.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

}
