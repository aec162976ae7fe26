/*
 * Supplies Simplified Chinese message text for these bundles, picked for the zh_CN locale ahead of
 * less specific bundles.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Chinese (Simplified) version for translated messages.
 */
public class LocalStrings_zh_CN extends ListResourceBundle
{
    /**
     * Exposes the shared array, not a copy, to ListResourceBundle.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Keys match the other fourteen-entry bundles; "bad_encoding" uses {0} for the item being
     * converted and {1} for the encoding name.
     */
    static final Object[][] contents =
    {
       {"racp_not_impl","尚未实现基于资料档案库的 addClassPath"},
       {"bad_string","对象 {0} 是无效的 \"String\" 实例"},
       {"pcp_not_impl","尚未实现基于提供方的 addClassPath"},
       {"compile_error_hdr","编译时出现错误:"},
       {"no_files_rep","资料档案库不能提供文件。"},
       {"no_read","没有文件 {0} 的读权限"},
       {"bad_lang","脚本编制语言对于已配置的编译器无效。"},
       {"no_clspath","ClassPath 为空。"},
       {"bad_jar","{0} 不是目录或 zip/jar 文件, 或者如果它是 zip/jar 文件, 但已损坏。"},
       {"bad_encoding","无法转换 {0}, 因为在此 JDK 中不支持 {1} 编码"},
       {"bad_sqlj","JSP 需要 SQLJ 的可重入版本"},
       {"bad_rep","资料档案库 {0} 不存在!"},
       {"sqlj_error","SQLJ 编译错误"},
       {"bad_file","对象 {0} 不是有效的 \"File\" 实例"}
    };
}
