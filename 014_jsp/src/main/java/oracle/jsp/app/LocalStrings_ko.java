/*
 * Supplies Korean message text for these bundles, used for Korean locales, with parent bundles
 * covering absent keys.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Korean version for translated messages.
 *
 */
public class LocalStrings_ko extends ListResourceBundle
{
    /**
     * Returns the static table directly; ListResourceBundle reads it to answer getString lookups.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Each row pairs a key with its text. No Korean entry has an apostrophe, so under
     * MessageFormat the only special parts of these strings are {0} and {1}.
     */
    static final Object[][] contents =
    {
       {"racp_not_impl","addClassPath 기반의 저장소가 아직 구현되지 않음"},
       {"bad_string","{0} 객체는 적합한 \"문자열\" 인스턴스가 아님"},
       {"pcp_not_impl","addClassPath 기반의 제공자가 구현되지 않음"},
       {"compile_error_hdr","컴파일 오류:"},
       {"no_files_rep","저장소가 파일을 제공할 수 없습니다."},
       {"no_read","{0} 파일에 대한 읽기 권한이 없음"},
       {"bad_lang","구성된 컴파일러에 대해 부적합한 스크립트 언어입니다."},
       {"no_clspath","ClassPath가 비어 있습니다."},
       {"bad_jar","{0}은(는) 디렉토리나 zip/jar 파일이 아니거나 zip/jar 파일일 경우 파일이 손상되었습니다."},
       {"bad_encoding","이 JDK에서 {1} 암호화를 지원하지 않기 때문에 {0}을(를) 변환할 수 없음"},
       {"bad_sqlj","JSP는 SQLJ의 재진입 버전을 필요로 함"},
       {"bad_rep","{0} 저장소가 존재하지 않습니다!"},
       {"sqlj_error","SQLJ 컴파일 오류"},
       {"bad_file","{0} 객체는 적합한 \"파일\" 인스턴스가 아님"}
    };
}
