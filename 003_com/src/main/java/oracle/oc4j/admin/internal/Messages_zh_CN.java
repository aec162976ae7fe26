/*
 * Supplies Simplified Chinese (zh_CN) text for the administrative messages of this package, as
 * key–value pairs that the standard ResourceBundle lookup reads. A caller asks
 * ResourceBundle.getBundle for the base bundle name with a zh_CN locale, and the lookup picks this
 * class by its _zh_CN suffix. The inherited getObject or getString then resolves a key against the
 * table below. Keys absent here are looked up in the parent bundles of the locale chain, so this
 * table needs to hold only the entries it translates. The class keeps no state besides one static
 * table, built when the class is initialized.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only member this class must supply; the
 * superclass turns its pairs into a key map on first lookup. A key that is missing here raises
 * MissingResourceException only after every parent bundle also lacks it. Because the class is
 * final, no subclass can replace or extend this table.
 */
public final class Messages_zh_CN extends ListResourceBundle {

  /**
   * Returns the static table itself rather than a copy, so every call hands back the same array.
   * ResourceBundle reads it when it builds its lookup map. Each row must be a two-element array
   * with a String key first and a non-null value second, or that load throws an exception.
   */
  public Object[][] getContents() {
    return messages_;
  }
  /**
   * Each row pairs a key with a pattern whose numbered placeholders are filled by argument
   * position, not by where they appear in the text. For START_OPERATION, the arguments deploy and
   * app1 yield "app1 的 deploy 开始。", because {1} is placed before {0} to suit Chinese word order.
   * Some patterns take up to four arguments, such as OPERATION_COMPLETES_TIME with {0} through
   * {3}, so callers must pass them in the order that key expects. Keys must match exactly the
   * strings callers look up, including the one written with spaces. If a key appeared twice, the
   * later row would replace the earlier one in the built map.
   */
  private static final Object[][] messages_ = new Object[][] {
    { "NOTIFICATION"      , "通知"},
    { "ERROR"             , "ERROR"},
    { "WARNING"           , "WARNING"},
    { "RUNTIME_EXCEPTION" , "异常错误:  {0}"}, 
    { "RESTART_MSG" , "警告: 需要重新启动容器以使更改生效。" },
    { "START_OPERATION", "{1} 的 {0} 开始。"},  
    { "OPERATION_COMPLETES_TIME", "{1} 的 {0} 完成。操作时间: {2} {3}"},
    { "OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME", "{1} 的 {0} 完成。操作时间: {2} {3}。警告: 需要重新启动默认的应用程序, 以使更改生效。"},
    { "OPERATION_COMPLETES", "{1} 的 {0} 完成。"},
    { "OPERATION_COMPLETES_AND_RESTART_REQUIRED", "{1} 的 {0} 完成。警告: 需要重新启动默认的应用程序, 以使更改生效。"},
    { "OPERATION_CANCELLED", "{1} 的 {0} 已取消。"},
    { "OPERATION_FAILED", "{1} 的 {0} 失败。"},
  	{ "DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT", "不取消以前的部署"},
    { "UNDEPLOY_PREVIOUS_DEPLOYMENT", "取消以前的部署"},
    { "COPY_ARCHIVE_TO",  "将档案复制到 {0}"},
    { "INITIALIZE_BEGINS", "初始化 {0} 开始..." },
    { "INITIALIZE_ENDS", "初始化 {0} 结束..." },
    { "BIND_WEB_APPS_BEGINS", "将 Web 应用程序绑定到站点 {0} 开始..." },
    { "BIND_WEB_APPS_ENDS", "将 Web 应用程序绑定到站点 {0} 结束..." },
    { "DELETING", "删除: {0}" },
    { "WARNING_UNABLE_TO_REMOVE_APP_DIR", "警告。无法删除应用程序目录: {0}" },
    { "WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT", "警告。无法取消以前对应用程序的部署: {0}" },
    { "WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT", "警告。在部署后无法删除 ear 和 war 文件" },
    { "NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR", "没有以前对连接器的部署: {0}" },
    { "WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT", "警告。无法取消以前对连接器的部署: {0}" },
    { "WARNING_SQLERROR", "部署时出现 SQL 错误: {0}" },
    { "COPY_FILE_TO", "将文件复制到: {0}" },
    { "BINDING_WEBMODULE_TO_SITE", "将应用程序 {1} 的 {0} Web 模块绑定到上下文根 {3} 下的站点 {2}" },
    { "REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", "从所有 Web 站点中删除对应用程序 {0} 的所有 Web 绑定" },
    { "PROCESSING_EJB_MODULE", "处理 EJB 模块: {0}" },
    { "COMPILING EJB GENERATED CODE", "编译 EJB 生成的代码" },
    { "ERROR_DEPLOYING_EJB_HOMES", "部署以下对象的 EJB 主目录时出错: {0}" },
    { "ERROR_LOADING_PACKAGE_FOR_APP", "在 {0} 处加载应用程序 {1} 的包时出错" },
    { "INITIALIZING_EJB_SESSIONS", "初始化 EJB 会话" },
    { "ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT", "在 {0} 处部署包的过程中处理档案时出错" },
    { "ERROR_WHILE_COMPILING_EJB_COMPONENT", "编译 EJB 组件时出错: {0}" },
    { "ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL", "初始化 EJB 模块时出错, URL 格式错误。" },
    { "ERROR_INITIALIZING_EJB_MODULE", "初始化 EJB 模块时出错" },
    { "INITIALIZING_SERVLET_FOR_WEB_APP", "初始化 Web 应用程序 {1} 的 Servlet {0}" },
    { "STARTING_UP_RESOURCE_ADAPTER", "启动资源适配器" },
    { "STARTING_UP_RESOURCE_ADAPTERS", "启动资源适配器" },
    { "WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER", "警告。无法将连接工厂设置到独立部署的资源适配器上的位置 {0}。" },
    { "WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", "警告。无法将连接工厂设置到 {1} 中资源适配器上的位置 {0}" },
    { "WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER", "警告。无法将受管理对象设置到独立部署的资源适配器上的位置 {0}。" },
    { "WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN", "警告。无法将受管理对象设置到 {1} 中资源适配器上的位置 {0}" },
    { "WARNING_CANNOT_START_RESOURCE_ADAPTER", "警告。无法启动独立部署的资源适配器。" },
    { "WARNING_CANNOT_START_RESOURCE_ADAPTER_IN", "警告。无法启动 {0} 中的资源适配器" },
    { "INSTALLING_APPLICATION_CLIENT", "安装应用程序客户机 {0}" },
    { "ERROR_CREATING_CONTEXT_FOR", "创建 {0} 的上下文时出错" },
    { "ERROR_LOOKUP_CONTEXT_FOR", "查找 {0} 的上下文时出错" },
    { "IO_ERROR_DEPLOYING", "部署 {0} 时出现 IO 错误" },
    { "ERROR_LOADING_APP_CLIENT", "在以下位置加载应用程序客户机时出错: {0}" },
    { "STARTING_APP_CLIENT", "启动应用程序客户机: {0}" },
    { "MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START", "没有为应用程序客户机 {0} 指定任何用户。在设置了自动启动的情况下, 这是必需的。" },
    { "STOPPING_APPLICATION_CLIENTS", "停止应用程序客户机" },
    { "STARTING_APPLICATION", "启动应用程序: {0}" },
    { "RUNNING_APPLICATION", "已启动的应用程序: {0}" },
    { "STOPPING_APPLICATION", "停止应用程序: {0}" },
    { "STOPPED_APPLICATION", "已停止的应用程序: {0}" },
    { "FAILED_APPLICATION", "应用程序: {0} 处于失败状态" },
    { "ERROR_STOPPING_APPLICATION", "停止应用程序 {0} 时出错" },
    { "INITIALIZING_DATASOURCES", "初始化数据源" },
    { "INITIALIZING_CLASSLOADER", "初始化类加载程序" },
    { "EJB_CONTAINER_INITIALIZING", "初始化 EJB 容器" },
    { "LOADING_CONNECTORS", "加载连接器" },
    { "COMMITING_CLASSLOADER", "提交类加载程序" },
    { "ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", "为 Web 应用程序 {0} 存储 Oracle Web 服务部署描述符时出错" },
    { "ERROR_COMPILING_GENERATED_ARTIFACTS", "编译生成的结构时出错: {0}" },
    { "REMOVING_EVERYTHING_UNDER", "删除 {0} 下的所有内容" },
    { "WARNING_APPLICATIONSERVER_AUTOUNPACK", "警告: 自动解压缩 {0} 时出错" },
    { "UNPACKING", "解压缩 {0}" },
    { "DONE_UNPACKING", "解压缩 {0} 完成" },
    { "ERROR_UNPACKING", "解压缩 {0} 时出错" },
    { "REGISTERING_APP_MBEAN", "注册 JMX 应用程序 MBean {0}" },
    { "ERROR_REGISTERING_APP_MBEAN", "尝试创建和注册 JMX 应用程序 MBean {0} 时出错" },
    { "UPLOAD_CANCELLED",  "{0} 的上载操作已取消" },
    { "INSTALL_COMPLETE",  "文件 {0} 的安装操作已成功完成。" },
    { "INSTALL_FAILED",  "文件 {0} 的上载和后续安装失败。" },
    { "UPLOADING", "正在上载文件 {0}..." },
    { "DATASOURCES_FROM_DEPL_PLAN", "从部署计划中使用数据源的内容。" }, 
    { "JAZNDATA_FROM_DEPL_PLAN", "从部署计划中使用 jazn 数据的内容。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED", "警告。资源适配器 {0} 中没有定义 JNDI 位置。这可能影响导入事务处理中的恢复操作。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN", "警告。应用程序 {1} 中的资源适配器 {0} 内没有定义 JNDI 位置。这可能影响导入事务处理中的恢复操作。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE", "警告。绑定 ResourceAdapterWrapper 失败。{1} 类型的对象已经在使用 JNDI 位置 {0}。资源适配器为 {2}。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN", "警告。绑定 ResourceAdapterWrapper 失败。{1} 类型的对象已经在使用 JNDI 位置 {0}。资源适配器是应用程序 {3} 中的 {2}。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED", "警告。由于错误 {1} 而无法将 ResourceAdapterWrapper 绑定到 JNDI 位置 {0}。资源适配器为 {2}。" },
    { "WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN", "警告。由于错误 {1} 而无法将 ResourceAdapterWrapper 绑定到 JNDI 位置 {0}。资源适配器是应用程序 {3} 中的 {2}。" },
    { "EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED", "由于下面的错误, 无法加载打包在应用程序 {0} 中的资源适配器: {1}。" },
    { "UNABLE_TO_REMOVE_CONNECTOR_DIR", "无法删除正在使用的连接器目录下的 RA。请在关闭后手动删除。" },
    { "UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY", "无法删除正在使用中的应用程序部署目录下的 RA。请在关闭后手动删除。" },
    { "WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY", "警告。无法取消部署应用程序 {0}, 因为此应用程序不存在。" },
    { "WARNING_UNABLE_TO_REPORT_ERROR", "警告。无法报告错误: {0}" },
    { "WARNING_UNABLE_TO_REPORT_ERROR_MSGID", "警告。无法报告错误 ({0}): {1}" },
  
  };
}
