/*
 * Supplies Simplified Chinese text for the OC4J administration console as a list resource bundle,
 * mapping lookup keys for labels, buttons, menu entries and help text to translated strings.
 * ResourceBundle.getBundle picks this class when the requested locale is zh_CN and the family base
 * name is oracle.oc4j.admin.Messages, which follows from the class name and its suffix. On the
 * first key lookup, ListResourceBundle calls getContents and copies the pairs into its own map;
 * later lookups read that map. Keys absent from the table are searched for in the parent bundles
 * of the same family.
 */
package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it depends on the implicit public
 * no-argument constructor; adding a constructor with parameters and no no-argument one would stop
 * the bundle from loading. Being final, it cannot itself serve as a parent for a more specific
 * locale variant.
 */
public final class Messages_zh_CN extends ListResourceBundle
{
  /**
   * Returns the one static table rather than building a new array, so every instance of this
   * bundle exposes the same pairs. ListResourceBundle reads the result once per instance when it
   * builds its lookup map, so the table's contents at that moment decide what getString and
   * getObject can return.
   */
  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Each row is a two-element pair: the String key first, then its translated String value. Keys
   * are matched case-sensitively, so "Class" and "class", or "Username" and "UserName", are
   * separate entries that happen to share a translation. ListResourceBundle loads rows in order
   * into a hash map, so a key listed twice keeps its last value. For example, "Value" maps to "值"
   * early on and to "值:" later, so getString("Value") returns "值:"; "ReturnType" and
   * "RemoveJavaMail" are also listed twice, each time with the same text. A null key or value
   * would make the first lookup throw NullPointerException. Row order matters only for these
   * repeated keys. Leading and trailing commas are both valid array initializer syntax, so a new
   * pair can go anywhere in the list.
   */
  private static final Object[][] messages_ = {
        {"MBeansForPattern", "模式的 MBean"}
        ,{"ApplyPattern", "应用查询"}
        ,{"MBeansForJ2eeType", "j2ee 类型的 MBean"}
        ,{"Find", "查找"}
        ,{"MBeanGeneralInfo", "MBean 一般信息"}
        ,{"Name", "名称"}
        ,{"Description", "说明"}
        ,{"Class", "类"}
        ,{"MBeanAttributes", "MBean 属性"}
        ,{"GetDetails", "获取详细资料"}
        ,{"MBeanOperations", "MBean 操作"}
        ,{"BackToJMXMainPage", "返回 JMX 主页"}
        ,{"BackToAdministrationMainPage", "返回管理主页"}
        ,{"MBeanNotifications", "MBean 通知"}
        ,{"MBeanStatistics", "MBean 统计信息"}
        ,{"MBean", "MBean"}
        ,{"Type", "类型"}
        ,{"NotRetrieved", "未检索到"}
        ,{"Value", "值"}
        ,{"GetValue", "获取值"}
        ,{"SetTo", "设置为"}
        ,{"SetValue", "设置值"}
        ,{"ReturnType", "返回类型"}
        ,{"MethodImpact", "方法效果"}
        ,{"SetUpParameter", "设置参数"}
        ,{"Parameter", "参数"}
        ,{"ValueToSet", "要设置的值"}
        ,{"InvokeMethod", "调用方法"}
        ,{"CannotInvokeMethod", "无法调用方法。至少有一个参数是复杂类型。"}
        ,{"BackToMBeanPage", "返回 MBean 页"}
        ,{"OperationExecutedSuccessfully", "成功执行操作"}
        ,{"Result", "结果"}
        ,{"Meta-dataForNotification", "用于通知的元数据"}
        ,{"SupportedNotificationType", "支持的通知类型"}
        ,{"StatName", "统计信息名称"}
        ,{"Unit", "单位"}
        ,{"MeasurementStartTime", "度量开始时间"}
        ,{"MeasurementLastSamplingTime", "度量的上次采样时间"}
        ,{"Reload", "重新加载"}
        ,{"NumberOfOccurrence", "出现次数"}
        ,{"HighestValueHeld", "持有的最大值"}
        ,{"LowestValueHeld", "持有的最小值"}
        ,{"CurrentValue", "当前值"}
        ,{"UpperLimitValue", "上限值"}
        ,{"LowerLimitValue", "下限值"}
        ,{"MaximumTimeForOccurrence", "出现的最长时间"}
        ,{"MinimumTimeForOccurrence", "出现的最短时间"}
        ,{"TotalTimeForAllOccurrence", "所有出现次数的总时间"}
        ,{"AverageTimePerOccurrence", "每次出现的平均时间"}
        ,{"DeployApplication", "部署应用程序"}
        ,{"ParentApplication", "父应用程序"}
        ,{"BindWebModuleToWebSite", "将 Web 模块绑定到 Web 站点"}
        ,{"File", "文件"}
        ,{"Deploy", "部署"}
        ,{"DeployResourceAdapterModule", "部署资源适配器模块"}
        ,{"ResourceAdapterDeploymentName", "资源适配器部署名称"}
        ,{"NativeLibraryPathWithinRARFile", "RAR 文件内的本机库路径"}
        ,{"GrantAllRuntimePermissions", "授予所有运行时权限"}
        ,{"Yes", "是"}
        ,{"No", "否"}
        ,{"RARFile", "RAR 文件"}
        ,{"DeploySingleJ2EEModule", "部署一个 J2EE 模块"}
        ,{"ApplicationName", "应用程序名称"}
        ,{"ModuleType", "模块类型"}
        ,{"UndeployApplication", "取消部署应用程序"}
        ,{"Application", "应用程序"}
        ,{"Undeploy", "取消部署"}
        ,{"UndeployResourceAdapterModule", "取消部署资源适配器模块"}
        ,{"ResourceAdapterModule", "资源适配器模块"}
        ,{"BindWeb-module", "绑定 Web 模块"}
        ,{"WebSite", "Web 站点"}
        ,{"WebModule", "Web 模块"}
        ,{"RootContext", "根上下文"}
        ,{"Bind", "绑定"}
        ,{"DataSourceName", "数据源名称"}
        ,{"ConnectionPoolName", "连接池名称"}
        ,{"ConnectionPools", "连接池"}
        ,{"FactoryClass", "Factory 类"}
        ,{"Host", "主机"}
        ,{"Port", "端口"}
        ,{"SID", "SID"}
        ,{"Username", "用户名"}
        ,{"Password", "口令"}
        ,{"AddDataSource", "添加数据源"}
        ,{"AddDataSource(longform)", "添加数据源 (长形式)"}
        ,{"connection-driver", "连接驱动程序"}
        ,{"jndiLocation", "JNDI 位置"}
        ,{"logintimeout", "登录超时"}
        ,{"txlevel", "事务处理级别"}
        ,{"connectionpoolname", "连接池名称"}
        ,{"url", "Url"}
        ,{"class", "类"}
        ,{"min-connections", "最小连接数"}
        ,{"max-connections", "最大连接数"}
        ,{"inactivity-timeout", "不活动超时"}
        ,{"schema-path", "方案路径"}
        ,{"connection-retry-interval", "连接重试间隔"}
        ,{"max-connection-attemps", "最大连接尝试次数"}
        ,{"wait-timeout", "等待超时"}
        ,{"IsDefaultDataSource?", "是否为默认数据源?"}
        ,{"AddJavaMailResource", "添加 Java 邮件资源"}
        ,{"location", "位置"}
        ,{"Properties", "属性"}
        ,{"AddJavaMail", "添加 Java 邮件"}
        ,{"RemoveManagedDataSource", "删除受管数据源"}
        ,{"RemoveDataSource", "删除数据源"}
        ,{"DataSource(s)", "数据源"}
        ,{"RemoveJavaMail", "删除 Java 邮件"}
        ,{"JavaMailResource(s)", "Java 邮件资源"}
        ,{"RemoveJavaMail", "删除 Java 邮件"}
        ,{"AddUser", "添加用户"}
        ,{"UserName", "用户名"}
        ,{"UserPassword", "用户口令"}
        ,{"AddGroup", "添加组"}
        ,{"GroupName", "组名"}
        ,{"AddUsertoGroup", "将用户添加到组"},
        {"RetrieveUsersandGroups", "检索用户和组"},
        {"AddUsertoGroupforApplication", "为应用程序将用户添加到组:"},
        {"User", "用户"},
        {"Group", "组"},
        {"RemoveUserfromGroup", "从组中删除用户"},
        {"RemoveUserfromGroupforApplication", "为应用程序从组中删除用户:"},
        {"RemoveUser", "删除用户"},
        {"RetrieveUsers", "检索用户"},
        {"RemoveUserforApplication", "为应用程序删除用户:"},
        {"RemoveGroup", "删除组"},
        {"RetrieveGroups", "检索组"},
        {"RemoveGroupforApplication", "为应用程序删除组:"},
        {"Backtoadministration'smainpage", "返回管理主页"}
        ,{"Operationcarriedoutsuccessfully", "成功执行了操作"}
        ,{"SetValueForEachElement", "设置每个元素的值:"}
        ,{"SelectTypeOfElementsOf", "选择元素类型"}
        ,{"Element", "元素"}
        ,{"Next", "下一个"}
        ,{"Done", "完成"}
        ,{"Pre", "上一个"}
        ,{"InputValues", "输入值"}
        ,{"InputValuesForMap", "映射的输入值"}
        ,{"TypeOfKeys", "密钥类型:"}
        ,{"TypeOfValues", "值类型:"}
        ,{"EntryKey", "条目密钥:"}
        ,{"EntryValue", "条目值:"}
        ,{"Attribute", "属性:"}
        ,{"Operation", "操作:"}
        ,{"Value", "值:"}
        ,{"Query", "可选的查询表达式"}
        ,{"WrongQueryValueType", "可选查询操作的值类型错误。它应该是数字或 boolean 值。"}
        ,{"QueryMatch", "匹配字符串模式"}
        ,{"QueryAnySubString", "包含字符串"}
        ,{"QueryStartWithString", "以字符串开始"}
        ,{"QueryEndWithString", "以字符串结束"}
        ,{"QueryHelpGeneral", "查询根据 MBean 的对象名, 当前属性值或二者在 MBean 服务器中检索 MBean 集。"}
        ,{"QueryHelpExpression", "查询表达式表示对属性值的约束 (如用于数值的 '等于' 和 '小于' 以及用于字符串的 '匹配')。例如: 检索 age 属性至少为 20 的 MBean (age >= 20)。检索 name 属性匹配 '*a?u*' 模式的 MBean (name 匹配字符串模式 *a?u*)。"}
        ,{"FullMBeanInfo", "完成说明"}
        ,{"Access", "访问"}
        ,{"OperationSignature", "操作签名"}
        ,{"Impact", "效果"}
        ,{"OperationParameter", "操作参数/返回类型"}
        ,{"ReturnType", "返回类型"}
        ,{"Types", "类型"}
        ,{"descriptor_properties", "描述符属性:"}
        ,{"RegisterListener", "注册监听程序"}
        ,{"UnRegisterListener", "注销监听程序"}
        ,{"Events", "已接收事件"}
        ,{"Listeners", "已注册监听程序"}
        ,{"ClearEvents", "清除事件"}
        ,{"TITLE", "OC4J 管理控制台"}
        ,{"DESCRIPTION", "OC4J 管理基于 http 的工具"}
        ,{"JMX_MANAGEMENT", "JMX 管理"}
        ,{"OC4J_JMX_CONSOLE", "OC4J JMX 控制台"}
        ,{"CLUSTER_JMX_CONSOLE", "集群 JMX 控制台"}
        ,{"OC4J_ADMINISTRATION", "OC4J 管理"}
        ,{"DEPLOYMENT_UNDEPLOYMENT", "部署/取消部署"}
        ,{"DEPLOY_APP", "部署应用程序 (ear 文件)"}
        ,{"UNDEPLOY_APP", "取消部署应用程序"}
        ,{"DEPLOY_RAR", "部署资源适配器模块 (rar 文件)"}
        ,{"UNDEPLOY_RAR", "取消部署资源适配器模块 (rar 文件)"}
        ,{"DEPLOY_MODULE", "部署 Web, EJB 或 Application Client 单个模块"}
        ,{"BINDING", "绑定"}
        ,{"BIND_WEB_MODULE", "绑定 Web 模块"}
        ,{"RESOURCE_MANAGEMENT", "资源管理"}
        ,{"CREATE_JDBC_CONNECTION_POOL", "创建 JDBC 连接池"}
        ,{"CREATE_MANAGED_DATA_SOURCE", "创建受管数据源"}
        ,{"REMOVE_DS", "删除数据源"}
        ,{"REMOVE_MANAGED_DS", "删除受管数据源"}
        ,{"REMOVE_CONNECTION_POOL", "删除 JDBC 连接池"}
        ,{"ADD_MAIL", "添加 Java 邮件资源"}
        ,{"REMOVE_MAIL", "删除 Java 邮件资源"}
        ,{"USER_GROUP_MANAGEMENT", "用户/组管理"}
        ,{"ADD_USER", "添加用户"}
        ,{"REMOVE_USER", "删除用户"}
        ,{"ADD_GROUP", "添加组"}
        ,{"REMOVE_GROUP", "删除组"}
        ,{"ADD_USER_TO_GROUP", "将用户添加到组"}
        ,{"REMOVE_USER_FROM_GROUP", "从组中删除用户"}

  };




}
