/*
 * Holds the Turkish message patterns for the connector logging keys. Each public constant is a key
 * string of the form "J2EE JCAC00nn", numbered 0001 to 0026. The private contents table pairs
 * every one of those 26 keys with a pattern whose {n} placeholders are filled from arguments
 * supplied when the message is logged. getContents, the only method, returns that table, and the
 * class keeps no other state.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_tr extends LogMessageBundle
{

  /**
   * Key strings must stay identical to the same-named constants in the zh_CN and zh_TW classes,
   * because one key constant selects the message in each locale's table. A new key needs an unused
   * number and its own row in contents.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL =
    "J2EE JCAC0001";

  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE =
    "J2EE JCAC0002";

  public static final String KEY_CANNOT_CREATE_CONNPOOL =
    "J2EE JCAC0003";

  /**
   * Its pattern is only {0}, so the first argument becomes the whole message text.
   * KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE use the same pass-through pattern.
   */
  public static final String KEY_SEVERE_EXCEPTION =
    "J2EE JCAC0004";

  public static final String KEY_CANNOT_SET_LOGWRITER =
    "J2EE JCAC0005";

  public static final String KEY_ERROR_ACM_INIT =
    "J2EE JCAC0006";

  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT =
    "J2EE JCAC0007";

  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT =
    "J2EE JCAC0008";

  /**
   * Takes three arguments whose order in the text differs by locale. With ("name", "a", "B"), the
   * Turkish pattern places 'a' and B before the property 'name', while the Chinese patterns start
   * with B. Placeholder indices, not positions, decide where each argument goes.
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
   * Joins two arguments with a period and a space, so ("Failed", "retry later") gives "Failed.
   * retry later".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE =
    "J2EE JCAC0025";

  public static final String KEY_INFO_MESSAGE =
    "J2EE JCAC0026";

  /**
   * Each row is a two-element {key, pattern} array. The patterns follow java.text.MessageFormat
   * syntax, where a doubled apostrophe, as in JNDI''ya or ''{1}'', prints a single apostrophe. A
   * lone apostrophe would instead open a quoted span and leave the placeholders after it unfilled.
   * The comma after the last row is legal in a Java array initializer and adds no row.
   */
  private static final Object[][] contents =
  {

    { KEY_CANNOT_FIND_CONNPOOL_IMPL,
      "ConnectionPool uygulama sınıfı {0} bulunamıyor"
    },

    { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
      "{0} öğesi, oracle.j2ee.connector.ConnectionPool arayüzünü uygulamıyor"
    },

    { KEY_CANNOT_CREATE_CONNPOOL,
      "CF için JNDI konumunda bir bağlantı havuzu yaratılamadı: {0}"
    },

    { KEY_SEVERE_EXCEPTION,
      "{0}"
    },

    { KEY_CANNOT_SET_LOGWRITER,
      "setLogWriter, MCF sınıfında başarısız oldu. " +
      "OC4J, ilk bağlantı almada yeniden deneyecek."
    },

    { KEY_ERROR_ACM_INIT,
      "ApplicationConnectionManager başlatılırken hata oluştu - ConnectorArchive ve Application boş olamaz"
    },

    { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
      "{0} öğesinin Planlı Dağıtım Açıklayıcısında bir kaynak adaptör öğesi tanımlanmadı"
    },

    { KEY_INFO_NO_OUTBOUND_SUPPORT,
      "Kaynak Adaptörü istemciye yönelik iletişimi desteklemiyor"
    },

    { KEY_ERROR_SET_JAVABEAN_PROPERTY,
      "''{1}'' / {2} için JavaBean niteliği ''{0}'' ayarlanırken hata oluştu"
    },

    { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
      "{0} için kaynak adaptörü kurulurken hata oluştu. Paylaşılan bağlantı havuzu ''{1}'' tanımlanmamış."
    },

    { KEY_ERROR_CREATING_MCF,
      "{0} için MCF ({1}) yaratılırken hata ({2}) oluştu"
    },

    { KEY_ERROR_BINDING_CF,
      "{0} öğesi JNDI''ya bağlanırken hata oluştu ({1}) "
    },

    { KEY_ERROR_SETTINGUP_RA,
      "RA öğesi MCF ({1}) / {0} için kurulurken hata oluştu ({2}) "
    },

    { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
      "ManagedConnection yaratılamadı - ConnectionPoolConnectionFactoryContext boş"
    },

    { KEY_CANNOT_CREATE_MC_NO_MCF,
      "ManagedConnection yaratılamadı - ManagedConectionFactory anı sağlanmadı"
    },

    { KEY_STOP_CALLED,
      "ACM''de durdurma çağrıldı"
    },

    { KEY_DESTROY_CALLED,
      "ACM''de ortadan kaldırma çağrıldı"
    },

    { KEY_LAZY_ENLIST_CALLED,
      "Yanda belirtilen ManagedConnection için lazyEnlist() çağrıldı: {0}"
    },

    { KEY_DESTROY_EXCEPTION,
      "CF için {0} JNDI konumunda bağlantı temizlenmeye çalışılırken {1} istisnası oluştu"
    },

    { KEY_SET_CF_EXCEPTION,
      "CF için {0} JNDI konumunda konfig niteliği kurulmaya çalışılırken {1} istisnası oluştu"
    },

    { KEY_SET_LOGWRITER_EXCEPTION,
      "CF için {0} JNDI konumunda günlük yazmanı ayarlanmaya çalışılırken {1} istisnası oluştu"
    },

    { KEY_SET_LOGWRITER_LOG_EXCEPTION,
      "{0} günlüğü için CF öğesine günlük yazmanı ayarlanmaya çalışılırken {1} istisnası oluştu"
    },

    { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
      "{0} şeması için esas eşleme anı kurulmaya çalışılırken {1} istisnası oluştu"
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
   * Returns the static array itself rather than a copy, so any change a caller makes to a row
   * would be seen by every later caller.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

}
