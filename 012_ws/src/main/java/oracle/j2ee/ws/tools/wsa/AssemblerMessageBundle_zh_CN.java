/*
 * Supplies the simplified Chinese (zh_CN) text for the assembler's messages. Each id constant
 * holds "J2EE WSA" plus a four-digit number, and the contents table pairs every id with a
 * localized template that may carry numbered placeholders such as {0}. getContents returns that
 * table to the inherited BaseMessageBundle code. The static getString loads a bundle on its first
 * call and caches it in a shared static field. It then passes the id and argument array to the
 * inherited getString overload, so a caller needs only an id constant and its arguments.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _zh_CN suffix follows the ResourceBundle naming convention for a locale variant, so a
 * getBundle call for the base name AssemblerMessageBundle can resolve to this class when the
 * requested or default locale is zh_CN.
 */
public class AssemblerMessageBundle_zh_CN extends BaseMessageBundle {

  /**
   * Cache for the bundle that getString loads. It stays null until the first getString call and is
   * then reused by every later call, so the locale chosen on that first call keeps applying even
   * if the default locale changes afterwards.
   */
  private static ResourceBundle m_resourceBdl = null;

  /**
   * Ids run from WSA0001 to WSA0132 in declaration order, and each value is used once. The
   * constant names do not follow that numbering (USAGE2 is 0001 and USAGE1 is 0002), so refer to a
   * message by its constant rather than by its number. Constants declared without public are
   * reachable only from the oracle.j2ee.ws.tools.wsa package.
   */
  static final String USAGE2 = "J2EE WSA0001";

  static final String USAGE1 = "J2EE WSA0002";

  public static final String PORT_WSIF_SQL = "J2EE WSA0003";

  public static final String WSIF_BINDING_PORT = "J2EE WSA0004";

  public static final String SOAP_MULTI_PORT = "J2EE WSA0005";

  public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";

  public static final String PROXY_MULTI = "J2EE WSA0007";

  public static final String PACKAGE_NAME = "J2EE WSA0008";

  /**
   * OPTIONAL, like RECEIVE, VALUE_POSSIBLE, USAGE, REQUIRE and VALUE_DEFAULT, maps to a short
   * label with no placeholder, so params can be empty when it is fetched.
   */
  static final String OPTIONAL = "J2EE WSA0009";

  public static final String WSIF_SQL = "J2EE WSA0010";

  public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";

  public static final String URL_INVALID = "J2EE WSA0012";

  static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";

  public static final String IGNORE_OPTION = "J2EE WSA0014";

  static final String NS_PREFIX = "J2EE WSA0015";

  public static final String TASK_PORTTYPE2 = "J2EE WSA0016";

  static final String NO_INNERCS = "J2EE WSA0017";

  static final String RECEIVE = "J2EE WSA0018";

  static final String PARSE_ERROR = "J2EE WSA0019";

  public static final String PACKAGE_CLASS = "J2EE WSA0020";

  public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";

  public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";

  public static final String NO_WSAJAR = "J2EE WSA0023";

  public static final String WSAJAR_MANIFEST = "J2EE WSA0024";

  public static final String PORT_WSIF_EJB = "J2EE WSA0025";

  public static final String TASK_PORTTYPE = "J2EE WSA0026";

  static final String EJB_COMPILE = "J2EE WSA0027";

  public static final String WSIF_FLAGS = "J2EE WSA0028";

  public static final String OPTION_BOOLEAN = "J2EE WSA0029";

  public static final String SCHEMA_ONE = "J2EE WSA0030";

  public static final String TASK_PORT = "J2EE WSA0031";

  public static final String WSIF_EJB2 = "J2EE WSA0032";

  static final String WSDL_VALIDATION = "J2EE WSA0033";

  static final String VALUE_POSSIBLE = "J2EE WSA0034";

  public static final String OPTION_INVALID = "J2EE WSA0035";

  public static final String INVALID_WSDL = "J2EE WSA0036";

  static final String NO_ANNOMETHOD = "J2EE WSA0037";

  static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";

  static final String COMPILE_ERROR = "J2EE WSA0039";

  public static final String FILE_NOT_EXIST = "J2EE WSA0040";

  public static final String TASK_OPTION = "J2EE WSA0041";

  public static final String PORTTYPE_PORT = "J2EE WSA0042";

  public static final String MESSAGE_FORMAT = "J2EE WSA0043";

  /**
   * The template for this id takes one argument at {0}, the position in the argument list where
   * the empty string was found.
   */
  public static final String EMPTY_STRING = "J2EE WSA0044";

  public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";

  static final String USER_CLASSPATH = "J2EE WSA0046";

  static final String EJB_PORT = "J2EE WSA0047";

  public static final String OPTION_DIR_SAME = "J2EE WSA0048";

  public static final String SOAP_MULTI = "J2EE WSA0049";

  public static final String PORT_SOAP = "J2EE WSA0050";

  static final String COMPILE_COMMAND = "J2EE WSA0051";

  static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";

  /**
   * The argument index here does not follow the order of the text. {1}, the option, comes first in
   * the Chinese sentence and {0}, the file name, second, so callers still pass the file name at
   * params[0] and the option at params[1].
   */
  public static final String FILE_INVALID = "J2EE WSA0053";

  static final String JNDIARG_IGNORE = "J2EE WSA0054";

  public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";

  public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";

  static final String WSDL_MIX = "J2EE WSA0057";

  public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";

  public static final String WSIF_EJB = "J2EE WSA0059";

  static final String TIMEOUT_SCOPE = "J2EE WSA0060";

  public static final String DIR_INVALID = "J2EE WSA0061";

  public static final String FILE_INVALID2 = "J2EE WSA0062";

  public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";

  public static final String OPTION_MISSING = "J2EE WSA0064";

  public static final String PORT_WSIF = "J2EE WSA0065";

  static final String ERROR = "J2EE WSA0066";

  public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";

  public static final String OPTION_MULTIPLE = "J2EE WSA0068";

  public static final String UNKNOWN_OPTION = "J2EE WSA0069";

  static final String USAGE = "J2EE WSA0070";

  static final String COMPILE_EXP = "J2EE WSA0071";

  static final String REQUIRE = "J2EE WSA0072";

  /**
   * This template has four placeholders, {0} through {3}, so its params array needs four elements.
   * A shorter array would leave the trailing placeholders without values.
   */
  static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";

  static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";

  static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";

  static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";

  static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";

  public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";

  public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";

  public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";

  public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";

  public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";

  public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";

  public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";

  public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";

  public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";

  public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";

  public static final String INVALID_INITPARAM = "J2EE WSA0088";

  public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";

  public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";

  public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";

  public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";

  public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";

  public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";

  /**
   * Three arguments are expected: {0} is the offending character, {1} the option name and {2} the
   * option's value. For example, params {"#", "name", "a#b"} fills them in that order.
   */
  public static final String INVALID_NAME = "J2EE WSA0095";

  public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";

  public static final String IGNORE_WARFILE = "J2EE WSA0097";

  public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";

  public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";

  public static final String FILE_NOT_FOUND = "J2EE WSA0100";

  public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";

  public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";

  public static final String COPY_TOOLS_JAR = "J2EE WSA0103";

  public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";

  public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";

  public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";

  /**
   * CONFIG_FILE_NOT_EXIST, MODE_TAG_NOT_FOUND, OPTION_TAG_NOT_FOUND, CANNOT_LOCAL_CONFIG_FILE and
   * CANNOT_PARSE_CONFIG_FILE each take one argument, {0}, naming the command-line configuration
   * file involved.
   */
  public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";

  public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";

  public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";

  public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";

  public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";

  public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";

  /**
   * INVALID_OPTION reverses the usual pairing. {0} is the option that does not exist and {1} the
   * mode that refers to it, so params {"x", "m"} reports option x referenced by mode m.
   */
  public static final String INVALID_OPTION = "J2EE WSA0113";

  public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";

  public static final String OPTION_DEPRECATED = "J2EE WSA0115";

  public static final String INVALID_URL = "J2EE WSA0116";

  public static final String ABORT_COMMAND = "J2EE WSA0117";

  public static final String GENERATING_WRAPPER = "J2EE WSA0118";

  public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";

  public static final String COMPILATION_FAILED = "J2EE WSA0120";

  public static final String VALUE_DEFAULT = "J2EE WSA0121";

  /**
   * The three CORBA wrapper-generation templates each end with a single {0}, so one argument is
   * expected, placed after the fixed text.
   */
  public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";

  public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";

  public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";

  public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";

  public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";

  public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";

  public static final String ABSTRACT_WSDL = "J2EE WSA0128";

  /**
   * INVALID_ARG_URI and INVALID_ARG_URI2 name the option first in the sentence but read it from
   * {1}. The value comes from {0}, so params {"../a", "uri"} reports value ../a for option uri.
   */
  public static final String INVALID_ARG_URI = "J2EE WSA0129";

  public static final String INVALID_ARG_URI2 = "J2EE WSA0130";

  public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";

  public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

  /**
   * Each row is a two-element pair of an id constant and its Chinese template. The table has one
   * row per id constant above, in the same order. Placeholders {0}, {1} and so on index into the
   * params array given to getString. When adding a message, declare a new id constant and add its
   * row here; an id without a row has no text in this table.
   */
  static final Object[][] contents =
    {
      { USAGE2, "其中 command 可以是以下命令之一: {0}" },
      { USAGE1, "java -jar wsa.jar -<command> -debug -help" },
      { PORT_WSIF_SQL, "需要 dataSource, 或者同时需要 dbUser 和 dbConnection" },
      { WSIF_BINDING_PORT, "无法指定 wsif 绑定和端口特定的参数 (如 {0} 和 {1})" },
      {
        SOAP_MULTI_PORT,
        "无法指定多个 soap 版本和端口特定的参数 (如 {0}, {1} 和 {2})" },
      { VALIDATION_UNKNOWN, "未知的验证异常错误。" },
      { PROXY_MULTI, "在一个命令中, 一个代理标记只允许出现一次。" },
      { PACKAGE_NAME, "参数 {0} 的值无效: \"{1}\"" },
      { OPTIONAL, "可选参数" },
      { WSIF_SQL, "应为 WSIF 数据库绑定提供 dbUser/dbConnection 或 dataSource" },
      { SEND_RECEIVE_FACTORY, "必须指定 {0} 或 {1} 之一。" },
      { URL_INVALID, "提供给 {0} 的 URL 无效: {1}" },
      { SERVLET_NAME_NOT_FOUND, "在 web.xml 中不存在 Servlet 名称 {0}。" },
      { IGNORE_OPTION, "在端口标记中忽略 {0}。" },
      { NS_PREFIX, "无法识别的名称空间前缀: {0}" },
      { TASK_PORTTYPE2, "任务 {0} 不支持 <portType> 作为其子元素。" },
      { NO_INNERCS, "不支持公开内部类方法: {0}" },
      { RECEIVE, "接收" },
      { PARSE_ERROR, "对 {0} 进行语法分析时出错" },
      { PACKAGE_CLASS, "类必须在程序包 {0} 中" },
      { PORT_WSIF_EJB_JNDI, "用于 WSIF Ejb 端口的 Jndi 名不应为空。" },
      { UNSUPPORT_COMMAND, "不支持的命令 ''{0}''" },
      { NO_WSAJAR, "找不到 wsa.jar。" },
      { WSAJAR_MANIFEST, "从 wsa.jar 获取清单时出错:" },
      { PORT_WSIF_EJB, "用于 WSIF Ejb 端口的类名不应为空。" },
      {
        TASK_PORTTYPE,
        "任务 {0} 不支持同时将 <port> 和 <portType> 作为直接子元素。<port> 标记必须为 <portType> 标记的子项, 或者删除 <portType> 标记。" },
      { EJB_COMPILE, "编译 ejb 包装类时出错。" },
      { WSIF_FLAGS, "不能有多个 wsif 标记" },
      { OPTION_BOOLEAN, "参数 {0} 的值必须为“真”或“假”" },
      { SCHEMA_ONE, "只允许一个方案" },
      { TASK_PORT, "任务 {0} 不支持 <port> 为其子元素" },
      { WSIF_EJB2, "应为 WSIF EJB 绑定提供 EJB Jndi 名" },
      { WSDL_VALIDATION, "WSDL 验证失败。{0}" },
      { VALUE_POSSIBLE, "可能的值:" },
      { OPTION_INVALID, "\"{0}\" 参数的值无效。" },
      { INVALID_WSDL, "无效的 WSDL: {0}" },
      {
        NO_ANNOMETHOD,
        "找不到将每个非静态, 非最终, 公共方法作为一个 WSDL 操作公开的批注方法。" },
      { TRY_SHORT_CMDLINE_COMPILE, "尝试使用短一些的命令行重新编译。" },
      {
        COMPILE_ERROR,
        "编译期间出现异常错误 (请确保 ''javac'' 在路径中): {0}。" },
      { FILE_NOT_EXIST, "指定的文件/目录 {0} 不存在。" },
      {
        TASK_OPTION,
        "不能指定 {0} 既作为任务的选项, 又具有 <portType> 标记。" },
      {
        PORTTYPE_PORT,
        "如果有多个端口, <portType> 标记必须有一个指定了 URI 的子 <port> 标记。" },
      { MESSAGE_FORMAT, "不支持文档编码消息格式。" },
      { EMPTY_STRING, "参数位置 {0} 处意外出现空字符串" },
      { WSIF_CLASS_IMPL, "应为 WSIF 绑定提供实施类名" },
      { USER_CLASSPATH, "用户类路径为 {0}" },
      { EJB_PORT, "创建 ejb 端口时出错。" },
      { OPTION_DIR_SAME, "选项 [{0}] 和 [{1}] 不能指向相同目录。" },
      {
        SOAP_MULTI,
        "如果 soap 版本是 \'1.1,1.2\', 则不能指定 <port> 标记。请使用单一 soap 版本, 或者为每个 <port> 指定一个 soap 版本。" },
      { PORT_SOAP, "不能在 <port> 标记中指定多个 soap 版本。" },
      { COMPILE_COMMAND, "编译命令为 {0}" },
      { ARGNAME_NOT_FOUND, "内部错误: 找不到参数名 ''{0}''" },
      { FILE_INVALID, "为 {1} 指定的文件名 \"{0}\" 无效。必须指定文件而不是目录。" },
      {
        JNDIARG_IGNORE,
        "参数 {0} 被忽略, 因为仅当已指定 {1} 参数时才能使用它" },
      {
        PORT_NAME_UNIQUE,
        "发现重复的端口名 \"{0}\"。请将每个端口名都更改为唯一的端口名。" },
      { JAVAFILE_NOT_FOUND, "找不到 Java 文件: {0}" },
      {
        WSDL_MIX,
        "wsdl 混合了文档和 rpc 样式, 需要修改生成的 wsdl 才能正常工作。" },
      { PORT_NAME_REQUIRED, "如果指定多个端口, 则每个端口必须有一个名称。" },
      { WSIF_EJB, "应为 WSIF EJB 绑定提供 EJB Jndi 名和类名" },
      { TIMEOUT_SCOPE, "应将超时设置为只用于会话范围。" },
      {
        DIR_INVALID,
        "参数 {0} 必须为目录而 {1} 已作为文件存在。" },
      {
        FILE_INVALID2,
        "指定的文件 [{0}] 不是有效文件。" },
      { EXCEPTION_VALIDATION, "验证错误: {0}" },
      { OPTION_MISSING, "必须指定 {0} 的值" },
      { PORT_WSIF, "WSIF Java 端口的类名不应为空。" },
      {
        ERROR,
        "错误: {0}" },
      {
        JNDI_SEND_TUPLE_REQUIRED,
        "jms 传输需要 sendQueueLocation 和 sendConnectionFactoryLocation。" },
      {
        OPTION_MULTIPLE,
        "不允许多次指定参数 {0}" },
      {
        UNKNOWN_OPTION,
        "未知参数: {0}" },
      {
        USAGE,
        "用法:" },
      {
        COMPILE_EXP,
        "编译期间出现异常错误。" },
      {
        REQUIRE,
        "必需的参数" },
      {
        IGNORE_UNRECOGNIZED_TAG,
        "{0} {1} 忽略类无法识别的标记 ''{2}'': {3}" },
      {
        STATIC_METHOD_NOT_EXPOSED,
        "静态方法 [{0}] 不能作为 Web 服务操作公开。" },
      {
        OVERLOADED_METHODS_NOT_SUPPORTED,
        "不支持重载方法。违规方法: {0}" },
      {
        FAILED_TO_COPY_RESOURCE,
        "无法复制资源: {0}" },
      {
        WSDL_VALIDATION_EXCEPTION,
        "捕获 WSDL 验证异常错误: {0}" },
      {
        PROXY_OPTION_WITH_PROXY_TAG,
        "不能同时具有代理标记和 {0} 参数。" },
      {
        BINDING_NAME_UNIQUE,
        "发现重复的绑定名 \"{0}\"。请将每个绑定名更改为唯一的绑定名。" },
      { JNDI_REPLY_TUPLE_REQUIRED, "jms 传输需要 replyToQueueLocation 和 replyToConnectionFactoryLocation。" },
      { PROXY_TAG_NOT_SUPPORTED, "命令 {0} 不支持代理标记。" },
      { QOS_AND_PDD_REQUIRED, "如果 genQos 为“真”, 则必须指定参数 ddFileName" },
      { TIMEOUT_WITHOUT_SESSION, "如果设置了超时, 则会话不能为“假”" },
      {
        CALLSCOPE_CONFLICT_SESSION,
        "如果设置了 callScope, 则会话不能为“真”" },
      { CALLSCOPE_CONFLICT_TIMEOUT, "如果设置了 callScope, 则不能设置超时" },
      {
        IGNORE_RECOVERABLE,
        "可恢复参数被忽略, 因为会话为“假”" },
      { ERROR_GENERATING_PROXY, "生成代理 {0} 时出错" },
      { INVALID_INITPARAM, "无效的 initParam: {0}。名称和值用 \"{1}\" 分隔" },
      {
        SOAPMESSAGEHANDLER_NAME_REQUIRED,
        "需要 SOAPMessageHandler.name: {0}" },
      {
        SOAPMESSAGEHANDLER_CLASS_REQUIRED,
        "需要 SOAPMessageHandler.className: {0}" },
      {
        UNRECOGNIZED_TAG_FIELD,
        "忽略字段的无法识别的标记 ''{0}'': {1}" },
      { IMPL_CLASS_NOT_LOADED, "无法加载实现类 {0}, 请验证类路径是否正确" },
      { MULTIPLE_SERVICE_ELEMENTS, "WSDL {0} 包含多个服务元素, 并且未指定 serviceName, 正在处理名称为 {1} 的服务。" },
      { DEFAULTING_PACKAGE_NAME, "将包名默认为 {0}" },
      { INVALID_NAME, "在选项 [{1}] 的值中找到的字符 \"{0}\" 无效: {2}" },
      {
        ERROR_COPY_DEPENDENCY,
        "将相关性 \"{0}\" 复制到 \"{1}\" 中时出错: {2}"},
      {
        IGNORE_WARFILE,
        "无法为 WAR 文件 \"{0}\" 生成有意义的上下文, 忽略此条目" },
      {
        AUTO_GEN_WAR_CONTEXT,
        "在 ear 登台目录: {0} 中找到多个 WAR 文件。根据各 WAR 文件名生成上下文。" },
      {
        MISSING_SERVICE_ELEMENT,
        "在 WSDL 中找不到 <service> 元素。" },
      { FILE_NOT_FOUND, "文件 {0} 不存在。" },
      { UNABLE_TO_DELETE_SERVICE, "在 web.xml 或 oracle-webservices.xml 中找不到 uri 为 {0} 的服务" },
      { INVALID_JAVA_FILENAME, "为 \"{1}\" 指定的 Java 源文件名 \"{0}\" 无效。Java 源文件必须具有扩展名 \".java\"。" },
      { COPY_TOOLS_JAR, "请将 tools.jar (位于 <java_home>/lib 目录) 复制到 webservices/lib 目录, 然后重试" },
      { CONFIG_XML_INCORRECT, "错误: 配置 xml 文件包含错误或空的元素。" },
      { INSUFFICIENT_ARGUMENTS, "参数不足" },
      { CONFIG_XML_NOT_FOUND, "在运行目录中找不到文件名为 'config.xml' 的文件" },
      { CONFIG_FILE_NOT_EXIST, "{0} 不存在 !" },
      { MODE_TAG_NOT_FOUND, "内部错误: 在配置文件 {0} 中并非只找到一个模式标记" },
      { OPTION_TAG_NOT_FOUND, "内部错误: 在配置文件 {0} 中并非只找到一个选项标记" },
      { CANNOT_LOCAL_CONFIG_FILE, "内部错误: 无法加载命令行配置文件 {0}" },
      { CANNOT_PARSE_CONFIG_FILE, "对命令行配置文件 {0} 进行语法分析时出现内部错误" },
      { INVALID_DEFAULT_VALUE, "内部错误: 默认值不在指定枚举 {0} 中" },
      { INVALID_OPTION, "内部错误: 模式 {1} 引用的选项 {0} 不存在" },
      { INVALID_STATEFUL_CONFIG, "警告: 无效的有状态配置 {0}" },
      { OPTION_DEPRECATED, "{0} 已过时, 请改用 {0} 位置" },
      { INVALID_URL, "正在忽略无效的端点地址 URL {0}" },
      { ABORT_COMMAND, "正在中止命令 {0}" },
      { GENERATING_WRAPPER, "正在生成 {0} ----> {1} 的包装" },
      { CORBA_INTERFACE_NOTFOUND, "找不到接口类 {0}。"},
      { COMPILATION_FAILED, "编译失败!!!" },
      { VALUE_DEFAULT, "默认值: " },
      {
        CORBA_GENWRAPPER_IOEXCEPTION,
        "生成包装类时出现 IOException。{0}"
    },
    {
        CORBA_GENWRAPPER_EXCEPTION,
        "生成包装类时发生异常错误。{0}"
    },
    {
        CORBA_GENWRAPPER_NULL_DIRECTORIES,
        "未指定输入或输出目录! {0}"
    },
    {
        NOT_SUPPORT_RPCENCODED_NODATABINDING,
        "dataBinding=false 在 RPC 编码的 Web 服务中不支持。"
    },
    {
        NO_SERVICE_IN_WSDL,
        "在 WSDL 中找不到服务定义。"
    },
      { ERROR_LOADING_CLASS, "错误: 无法加载类: {0}" },
      {
            ABSTRACT_WSDL,
            "无法处理抽象 WSDL, 请将 <binding> 和 <service> 元素添加到 WSDL。"
        },
        {
          INVALID_ARG_URI,
          "为选项 [{1}] 指定的相对 URI 值: \"{0}\" 无效。"
        },
        {
            INVALID_ARG_URI2,
          "选项 [{1}] 的值: \"{0}\" 应为相对值, 而非绝对值。"
        },
      {
        REMOVED_PORT_FROM_WSDL,
        "已从生成的 wsdl 中删除名为 {0} 的不支持端口。"
      },
      {
        REMOVED_SERVICE_FROM_WSDL,
        "已从打包的 wsdl 中删除名为 {0} 的服务。"
      }
      };

  /**
   * Returns the static table directly, with no copy made here, so every instance of this class
   * hands back the same rows.
   */
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Static entry point: resId should be one of the id constants above, and params supplies values
   * for that template's placeholders, for example two elements for URL_INVALID's {0} and {1}. The
   * lookup uses the base name of AssemblerMessageBundle, not this class, and the single-argument
   * getBundle uses the default locale. A call through AssemblerMessageBundle_zh_CN therefore does
   * not by itself select the Chinese text.
   */
  public static String getString(String resId, Object[] params) {
    // The loaded bundle is kept as a plain ResourceBundle, so any variant that ResourceBundle
    // selects can be stored.
    if (m_resourceBdl == null)
      m_resourceBdl =
        ResourceBundle.getBundle(
          AssemblerMessageBundle.class.getName());
    // Passes the cached bundle to the inherited three-argument getString. Which localized class
    // answers depends on the locale ResourceBundle resolved when the cache was first filled.
    return getString(m_resourceBdl, resId, params);
  }
}
