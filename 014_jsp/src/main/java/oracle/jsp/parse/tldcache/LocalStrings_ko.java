/*
 * Korean texts for the TLD cache messages, served by key through ListResourceBundle for a Korean
 * locale.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_ko extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key shared with the other bundles and its Korean text; {0} to {2} take the
     * caller's arguments in order.
     */
    static final Object[][] contents = {
        {"error", "오류: "},
        {"err_creating_app_cache_dir", "응용 프로그램 TLD 캐시 디렉토리를 생성할 수 없음: {0}" },
        {"uri_override", "참고: 응용 프로그램 레벨 TLD {0}은(는) 전역 레벨 TLD {1}보다 우선합니다. 두 레벨 모두 URI 요소 {2}을(를) 가집니다."},
        {"no_tld", "참조된 TLD가 존재하지 않거나 부적합합니다."},
        {"no_tldcache_dir", "전역 TLD 캐시 디렉토리를 생성할 수 없음: {0}{1}"},
        {"line_num", "행 번호"},
        {"col_num",  "열 번호"},
    };
}
