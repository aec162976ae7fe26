/*
 * Holds the Simplified Chinese patterns for the same 26 connector logging keys, "J2EE JCAC0001"
 * through "J2EE JCAC0026", that the tr and zh_TW classes declare. The contents table maps each key
 * to one pattern with {n} placeholders, and getContents returns that table. The class has no other
 * state or logic.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_zh_CN extends LogMessageBundle
{

  /**
   * Each key string must equal its counterpart in the other locale classes, since the same
   * constant is used to pick the message whatever the locale. Any added key also needs a row in
   * contents below.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL =
    "J2EE JCAC0001";

  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE =
    "J2EE JCAC0002";

  public static final String KEY_CANNOT_CREATE_CONNPOOL =
    "J2EE JCAC0003";

  /**
   * With the pattern {0}, the first argument is the entire message. KEY_SEVERE_THROWABLE and
   * KEY_INFO_MESSAGE behave the same way.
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
   * Here {2} comes first in the text, ahead of ''{1}'' and ''{0}''. Because each placeholder names
   * its argument by index, callers pass the same three arguments in the same order as for the
   * Turkish pattern.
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
   * Keeps an ASCII period and space between the two arguments, as the other locales do, so ("A",
   * "B") yields "A. B".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE =
    "J2EE JCAC0025";

  public static final String KEY_INFO_MESSAGE =
    "J2EE JCAC0026";

  /**
   * Rows are {key, pattern} pairs, one per key constant above. In MessageFormat syntax, which
   * these patterns follow, ''{1}'' prints the argument inside single apostrophes. Writing '{1}'
   * instead would quote the braces and print them literally rather than the argument. The trailing
   * comma after the final row adds no entry.
   */
  private static final Object[][] contents =
  {

    { KEY_CANNOT_FIND_CONNPOOL_IMPL,
      "找不到 ConnectionPool 实现类 {0}"
    },

    { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
      "{0} 未实现 oracle.j2ee.connector.ConnectionPool 接口"
    },

    { KEY_CANNOT_CREATE_CONNPOOL,
      "无法在 JNDI 位置 {0} 为 CF 创建连接池"
    },

    { KEY_SEVERE_EXCEPTION,
      "{0}"
    },

    { KEY_CANNOT_SET_LOGWRITER,
      "MCF 类上的 setLogWriter 失败。OC4J 将在第一次连接检索时重试。"
    },

    { KEY_ERROR_ACM_INIT,
      "初始化 ApplicationConnectionManager 时出错 - ConnectorArchive 和应用程序不能为空"
    },

    { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
      "未在 {0} 的部署描述符中定义 resourceadapter 元素"
    },

    { KEY_INFO_NO_OUTBOUND_SUPPORT,
      "资源适配器不支持出站通信"
    },

    { KEY_ERROR_SET_JAVABEAN_PROPERTY,
      "为 {2} 的 ''{1}'' 设置 JavaBean 属性 ''{0}'' 时出错"
    },

    { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
      "为 {0} 设置资源适配器时出错。未定义共享连接池 ''{1}''。"
    },

    { KEY_ERROR_CREATING_MCF,
      "为 {0} 创建 MCF ({1}) 时出错 ({2})"
    },

    { KEY_ERROR_BINDING_CF,
      "将 {0} 绑定到 JNDI 时出错 ({1})"
    },

    { KEY_ERROR_SETTINGUP_RA,
      "为 {0} 的 MCF ({1}) 设置 RA 时出错 ({2})"
    },

    { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
      "无法创建 ManagedConnection - ConnectionPoolConnectionFactoryContext 为空"
    },

    { KEY_CANNOT_CREATE_MC_NO_MCF,
      "无法创建 ManagedConnection - 未提供 ManagedConectionFactory 实例"
    },

    { KEY_STOP_CALLED,
      "已在 ACM 上调用 stop"
    },

    { KEY_DESTROY_CALLED,
      "已在 ACM 上调用 destroy"
    },

    { KEY_LAZY_ENLIST_CALLED,
      "已为 ManagedConnection 调用 lazyEnlist(): {0}"
    },

    { KEY_DESTROY_EXCEPTION,
      "尝试在 JNDI 位置 {0} 清除 CF 的连接时出现异常错误 {1}"
    },

    { KEY_SET_CF_EXCEPTION,
      "尝试在 JNDI 位置 {0} 设置 CF 的配置属性时出现异常错误 {1}"
    },

    { KEY_SET_LOGWRITER_EXCEPTION,
      "尝试在 JNDI 位置 {0} 设置 CF 的日志写进程时出现异常错误 {1}"
    },

    { KEY_SET_LOGWRITER_LOG_EXCEPTION,
      "尝试为日志 {0} 的 CF 设置日志写进程时出现异常错误 {1}"
    },

    { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
      "为方案 {0} 设置主用户映射实例时出现异常错误 {1}"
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
   * Hands back the shared static array, not a copy, so changes made through the returned reference
   * affect every later use.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

}
