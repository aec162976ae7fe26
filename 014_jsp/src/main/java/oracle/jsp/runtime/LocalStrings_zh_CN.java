/*
 * Maps the same seventeen keys to Simplified Chinese text, returned by ResourceBundle.getBundle
 * for a zh_CN locale.
 */
package oracle.jsp.runtime;

import java.util.ListResourceBundle;

public class LocalStrings_zh_CN extends ListResourceBundle {

    public Object[][] getContents() { return contents; }

    /**
     * Slot numbers, not their position, pick arguments: prop_not_found shows {1} before {0}, so
     * the caller keeps passing property then class; the last row has no trailing comma, which Java
     * permits either way.
     */
    static final Object[][] contents = {
      {"bad_flush", "不允许刷新, JspWriter 已经关闭。"},
      {"buffer_over", "JspWriter 缓冲区溢出"},
      {"exception_hdr", "异常错误:"},
      {"data_written", "数据已刷新到客户机"},
      {"no_response", "JspWriter 缺少必需的响应对象。"},
      {"bad_include_url", "包含 {0} 失败: 只能包含 JSP 或 HTML 页。"},
      {"write_failed", "JspWriter.write 失败, 预先关闭了 JspWriter。"},
      {"forward_failed", "转发 {0} 失败: 在 servlet 2.1 以前的环境中不支持转发"},
      {"bad_forward_mime", "转发 {0} 失败: 不能转发到此 mime 类型。"},
      {"bad_forward_url", "转发 {0} 失败: 只能转发到 JSP 或 HTML 页。"},
      {"print_failed", "JspWriter.print 失败, 预先关闭了 JspWriter。"},
      {"no_page_path", "无法确定页路径。"},
      {"bad_include_mime", "包含 {0} 失败: 包含不支持此 mime 类型。"},
      {"include_failed", "包含 {0} 失败: 在 servlet 2.1 以前的环境中不支持包含"},
      {"not_bean", "{0} 不是已定义的 bean。"},
      {"cannnot_pop", "不再弹出更多标志" },
      {"prop_not_found" , "在类 {1} 中找不到属性 {0}" }
    };
}
