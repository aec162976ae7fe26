/*
 * Supplies the Simplified Chinese text for the JSP translator's command-line tool as a list
 * resource bundle keyed by short message names. Java's ResourceBundle lookup picks this class for
 * the zh_CN locale because of the _zh_CN suffix on the class name, and it asks the class for its
 * key/value pairs through getContents. Keys missing here fall back to a parent bundle in the usual
 * bundle chain. The table's rows fall into option help text, error and status messages, file I/O
 * messages, and archive handling feedback.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * The key strings must match those used by the base bundle and by callers exactly, because lookup
 * is by exact string equality. Only the message text is localized here.
 */
public class LocalStrings_zh_CN extends ListResourceBundle
{
    /**
     * Each row is a two-element array holding a String key and its message. ListResourceBundle
     * loads these rows into a hash table on the first lookup, so if a key appeared twice, the
     * later row would replace the earlier one. A null key or value would make that load throw a
     * NullPointerException. Markers such as {0} and {1} are MessageFormat argument slots that a
     * caller fills in. For example, formatting "start_translation_batch" with 3 gives "开始转换 3
     * 个文件...". Entries with no marker that end in a colon or a space, such as "error" or
     * "calling_loadjava_file", are prefixes that the caller finishes with its own detail text.
     * Because MessageFormat treats single quotes as escapes, any message added here must double a
     * literal apostrophe. The escaped double quotes in "invalid_arg" and "bad_file" pass through
     * as plain characters.
     */
    static final Object[][] contents = 
    {
       {"javac_msg", "正在编译 Java 文件: {0}"},
       {"sqlj_msg", "SQLJ: 正在处理文件: {0}"},
       {"print_version", "Oracle JSP Translator "},
       {"print_desc", "在上下文中按名称发布 JSP:"},
       {"print_unpublish_desc", "从 NameSpace 中删除 JSP:"},
       // Formatted List
       {"options", "其中 <options> 包括: "},
       {"usage", "用法:"},
       {"print_usage", "打印此使用信息"},
       {"version", "Oracle JSP 版本号"},
       {"approot",   "预置到 include 指令中与应用程序有关的文件的路径"},
       {"context" , "已发布的 servlet 的 Web 域上下文"},
       {"src_directory" , "在何处生成 Java 或 SQLJ 源文件"},
       {"directory" , "在何处放置生成的二进制文件"},
       {"package",   "生成的 JSP 页的包的名称"},
       {"classpath", "javac 的额外类路径"},
       {"batchmask", "源容器文件中的文件扩展名要当作源代码对待。"},
       {"stateless", "将 JSP 标记为无状态, 以便 mod8i 优化"},
       {"virtualpath" , "已发布的 servlet 的虚拟路径"},
       {"servletname" , "named_servlets 下的 JSP servlet 的名称"},
       {"hotload"  , "将 JSP 中的静态文本热加载到 aurora vm 中"},
       {"sqlj_option"  , "指定 SQLJ 选项"},
       {"schema"  , "要在其中加载已转换代码的方案"},
       {"extres"   , "为静态文本生成外部资源文件"},
       {"extend"   , "扩展的类"},
       {"implement", "接口已实施"},
       {"encoding"   , "源文件的编码方法"},
       {"deleteSource", "生成的容器中遗漏源代码文件。"},
       {"ignoreErrors", "除非 XML 描述符文件中出错, 否则在遇到错误时继续处理"},
       {"nocompile", "不要编译生成的 Java 源代码"},
       {"oldIncludeFromTop", "包含相对于顶级 JSP (旧的, JSP 1.2 之前的) 的指令"},
       {"help", "键入 \"ojspc -help\" 以获得可用选项"},
       // Regular Text Messages
       {"many_globals" , "错误: 每个转换只能有一个 globals.jsa!"},
       {"bad_opt_list" , "无效或不完整的选项列表"},
       {"option_error" , "处理选项时出现错误:"},
       {"no_jspfiles"  , "找不到 jsp 文件!"},
       {"no_outdir"    , "不能创建输出目录: {0}"},
       {"create_dir"   , "正在创建目录: {0}"},
       {"dir_not_exist"    , "错误: 没有这种目录: {0}"},

       {"bad_option"   , "错误: 未知的选项: {0}"},
       {"bad_outdir"   , "无效的输出位置: {0} 不是目录!"},
       {"app_root_undefined"   , "当用绝对路径指定 jsp 文件时, 必须指定 appRoot。"},
       {"no_res_provider" , "无法创建资源提供方"},
       {"no_classloader" , "方案没有类加载程序:"},
       {"publish_param" , "发布参数:"},
       {"publishing" , "现在正在发布 ..."},
       {"publish_succeeded" , "发布成功。"},
       {"publish_error" , "发布 servlet 时出现错误:"},
       {"null_resource" , "出现无效的路径或空资源"},
       {"resource_not_found" , "无法定位资源 {0}"},
       {"unpublish_param" , "取消对参数的发布:"},
       {"unpublish_error" , "取消 JSP 的发布时出现错误:"},
       {"nothing_to_translate" , "没有要转换的。"},
       {"no_sqlj"      , "找不到 SQLJ 转换器类:"},
       {"invalid_schema" , "无效的方案:"},
       {"invalid_resolver" , "无效的解析器:"},
       {"bad_approot_notexist" , "无效的应用程序根目录: {0} 不存在!"},
       {"bad_approot_notdir" , "无效的应用程序根目录: {0} 不是一个目录!"},
       {"no_file"      , "未找到文件: {0}"},

       {"nothing_to_unpublish" , "没有要取消发布的对象"},
       {"invalid_arg" , "错误: \"{0}\" 是无效的选项或档案文件, 或者文件未映射到 web.xml 中的 JavaServer 页。"},
       {"bad_file" , "无效的输入文件 \"{0}\": 不能读取或不存在!"},
       {"invalid_file" , "错误: \"{0}\" 是无效的档案文件或者文件未映射到 web.xml 中的 JavaServer 页。"},
       {"loadjava_exception" , "LoadJava 异常错误:"},
       {"calling_loadjava" , "正在调用 LoadJava 来编译和解析..."},
       {"calling_loadjava_file" , "调用 LoadJava 来加载文件:  "},
       {"cannot_find_jsp_a" , "找不到 JSP 资源: "},
       {"cannot_find_jsp_b" , "在方案中"},
       {"hotloaded" , "已被热加载。"},
       {"error" , "错误:"},
       {"parse_error" , "{0} 中存在语法分析错误:"},
       {"multiple_encoding" , "{0} 中的页字符集指令重复。"},
       {"not_consistent_encoding" , "并不是所有的 jsp 文件都使用同一编码方案。"},
       {"jsp_translate" , "{0} 个 JSP 文件转换成功。"},
       {"db_conn_error" , "数据库连接错误:"},
       {"start_translation_batch" , "开始转换 {0} 个文件..."},
       {"start_translation" , "对 {0} 开始转换"},
       {"error_translating" , "转换 {0} 时出错: 错误 {1}"},
       {"done_translating" , "对 {0} 完成转换"},
       {"bad_compiler" , "错误: 指定的编译器 {0} 无效。"},
       {"too_many_compilers" , "只允许指定一个编译器。"},
       {"file_path"   , "文件路径为: {0} "},

       // File I/O messages
       {"file_msg"     , "正在转换文件: {0} "},
       {"file_io_err"  , "文件 {0} 的 I/O 错误:"},

       // Feedback
       {"readonly_file" , "错误: 发现对 {0} 只有读权限"},

       {"output"       , "生成的容器文件名, 如果该文件与输入文件不同。"},
       {"verbose"      , "打印转换步骤"},
       {"debug"        , "生成行映射以进行调试"},
       {"reduceTagCode", "减小为自定义标记生成的代码大小"},
       {"reqTimeIntrospection" , "启用对 bean 和对象的请求时间自测"},
            {"file_overwritten",    "警告: 将不展开文件 {0}。将打包由生成的类文件组成的新文件。"},
            {"forgiveDupDirAttr" , "允许重复的指令属性"},
            {"xmlValidate" , "验证其它 xml 文件, 如 web.xml 文件"},
            {"noTldXmlValidate" , "未验证 TLD xml 文件"},
            {"expanding_container" , "正在展开临时区域中的档案..."},
            {"extraImports" , "用引号括起来的, 通过空格分隔的, 要导入的其他包的列表"},
            {"setpropertyOnErrContinue" , "出现错误时继续循环处理 set 属性中的请求参数"},
            // Apps Publish Feedback
            {"container_detected"    , "已检测到档案, 现在正在处理 {0} 的内容..."},
            {"making_sandbox" , "正在设置临时区域..."},
            {"removing_sandbox"      , "正在删除临时区域..."},
            {"extracting_entry_from_container" , "正在展开 {0}..."},
            {"invalid_container_args" , "错误: 在处理档案文件时不能使用 -dir, -extend, -implement 或 -srcDir。"},
            { "will_precompile" , "正在预编译 {0}"},
            { "creating_container" , "正在创建 {0} ..."},
            { "adding_to_container" , "正在添加: {0}"},
            { "adding_to_nested_container" , "正在添加:    {0}"},
            { "err_invoking" , "调用 {0} 时出错"},
            { "no_web.xml" , "警告: 在 {0} 中不存在 web.xml"},
            { "not_pre24" , "警告: 无法确定 web.xml 的版本。默认为 2.4 或更高版本"},
            { "err_web.xml" , "错误: 无法对 web.xml 进行语法分析。"},
            { "initClasspath_exception" , "警告: 无法收集 {0} 中的类路径"},
            { "err_application.xml" , "错误: 无法对 application.xml 进行语法分析。"},
            { "no_application.xml" , "警告: {0} 中没有 application.xml"},
            // Parsing JSP Config info from web.xml
            { "extra_jsp_config" , "错误: web.xml 中不存在 jsp-config 元素"},
            { "err_init_parms" , "错误: 无法对 web.xml 中的 jsp 配置的 init-params 进行语法分析"},
            {"invalid_classpath" , "错误: {0} 是无效的类路径"},
    };

    /**
     * The ResourceBundle machinery calls this method, normally once per bundle instance, when it
     * builds its lookup table. Code that uses the bundle should call getString or getObject rather
     * than this method.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so every instance of this bundle reads the
        // same rows.
        return contents;
    }
}
