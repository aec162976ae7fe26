/*
 * Holds the Korean version of the same message table: ResourceBundle.getBundle selects this class
 * for a Korean locale and returns its text for each of the seventeen keys.
 */
package oracle.jsp.runtime;

import java.util.ListResourceBundle;

public class LocalStrings_ko extends ListResourceBundle {

    public Object[][] getContents() { return contents; }

    /**
     * In prop_not_found the class slot {1} comes before the property slot {0}, so a caller passing
     * property then class still reads correctly; the trailing comma after the last row adds no
     * element.
     */
    static final Object[][] contents = {
        {"bad_flush", "JspWriter가 닫혔기 때문에 비울 수 없습니다."},
        {"buffer_over", "JspWriter 버퍼 오버플로우"},
        {"exception_hdr", "예외 사항:"},
        {"data_written", "클라이언트의 데이터가 이미 비워짐"},
        {"no_response", "JspWriter에 필수 응답 객체가 누락되었습니다."},
        {"bad_include_url", "{0} 포함 실패: JSP 또는 HTML 페이지만 포함할 수 있습니다."},
        {"write_failed", "JspWriter가 이미 닫혔기 때문에 JspWriter.write를 실패했습니다."},
        {"forward_failed", "{0} 전송 실패: 서블릿 2.1 이전 환경에서는 전송이 지원되지 않음"},
        {"bad_forward_mime", "{0} 전송 실패: 이 MIME 유형으로 전송할 수 없습니다."},
        {"bad_forward_url", "{0} 전송 실패: JSP 또는 HTML 페이지로만 전송할 수 있습니다."},
        {"print_failed", "JspWriter가 이미 닫혔기 때문에 JspWriter.print를 실패했습니다."},
        {"no_page_path", "페이지 경로를 확인할 수 없습니다."},
        {"bad_include_mime", "{0} 포함 실패: 이 MIME 유형에 대해 포함을 지원하지 않습니다."},
        {"include_failed", "{0} 포함 실패: 서블릿 2.1 이전 환경에서는 포함이 지원되지 않음"},
        {"not_bean", "{0}은(는) 정의된 bean이 아닙니다."},
        {"cannnot_pop", "추가 플래그를 팝업할 수 없습니다."},
        {"prop_not_found", "{1} 클래스에서 {0} 속성을 찾을 수 없습니다."},
    };
}
