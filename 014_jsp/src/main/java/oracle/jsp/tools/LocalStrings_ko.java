/*
 * Provides the Korean text for the messages and option help used by the JSP translation and
 * publishing tools, as one resource bundle in the LocalStrings family. Lookup is done by the
 * standard ListResourceBundle machinery: getContents hands over a key and value table, and the
 * base class turns it into a map on first use. Code asking for a key under a Korean locale
 * receives the string here, and a key absent here is searched in the parent bundle if the family
 * has one. Placeholders such as {0} are MessageFormat-style arguments, so the values are templates
 * to fill in rather than final text.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * Has no constructor or state of its own, and relies on the implicit public no-argument
 * constructor that ResourceBundle.getBundle needs to create it by reflection. Its only job is to
 * return the table below; caching, key enumeration and parent fallback all come from
 * ListResourceBundle.
 */
public class LocalStrings_ko extends ListResourceBundle
{
  /**
   * Returns the same static array on every call, not a copy. ListResourceBundle reads it once, on
   * the first lookup, into its own map held by that bundle instance, so later changes to the
   * array's rows are not seen by an instance that has already loaded. A null key or value in any
   * row makes that first load throw NullPointerException.
   */
  public Object[][] getContents() { return contents; }
  /**
   * Each row is a pair of a key and its Korean value; the key must match what the calling code
   * asks for, and only the value is translated. If a key were listed twice, the later row would
   * replace the earlier one in the map. In a value, {0} takes the first argument and {1} the
   * second, so error_translating formatted with a page name and an error text puts the name before
   * 변환 and the error after 오류. Values with no placeholder that end in a colon or a space, such as
   * error or print_version, are prefixes for text added after them, so the trailing space is part
   * of the value. Backslash-quote in a literal is a Java escape and yields a plain double quote in
   * the message.
   */
  static final Object[][] contents = new Object[][]
   {
        { "javac_msg", "다음 Java 파일 컴파일 중: {0}" } ,
        { "schema", "변환된 코드를 로드할 스키마" } ,
        { "sqlj_msg", "SQLJ: 다음 파일 처리 중: {0}" } ,
        { "loadjava_exception", "LoadJava 예외 사항:" } ,
        { "extend", "확장된 클래스" } ,
        { "file_path", "파일 경로: {0} " } ,
        { "file_io_err", "{0} 파일에 I/O 오류 발생:" } ,
        { "readonly_file", "오류: {0}에 대한 읽기 전용 권한 발견" } ,
        { "not_consistent_encoding", "모든 Jsp 파일이 동일한 암호화 스키마에 있는 것은 아닙니다." } ,
        { "options", "<옵션>포함 위치: " } ,
        { "no_file", "다음 파일을 찾을 수 없음: {0}" } ,
        { "print_version", "Oracle JSP Translator " } ,
        { "create_dir", "다음 디렉토리 생성 중: {0}" } ,
        { "app_root_undefined", "Jsp 파일을 절대 경로에 지정한 경우 appRoot를 지정해야 합니다." } ,
        { "batchmask", "소스 코드로 처리될 소스 컨테이너 파일의 파일 이름 확장자입니다." } ,
        { "no_res_provider", "리소스 제공자를 생성할 수 없음" } ,
        { "publishing", "지금 등록 중..." } ,
        { "bad_option", "오류: 알 수 없는 옵션: {0}" } ,
        { "dir_not_exist", "오류: 해당 디렉토리 없음: {0}" } ,
        { "deleteSource", "생성된 컨테이너에 있는 소스 코드 파일을 생략하십시오." } ,
        { "print_desc", "컨텍스트에 이름별로 JSP 등록:" } ,
        { "option_error", "옵션 처리 중 오류 발생:" } ,
        { "output", "입력 파일과 다른 경우, 생성된 컨테이너 파일의 이름입니다." } ,
        { "print_usage", "현재 사용 정보 인쇄" } ,
        { "error", "오류:" } ,
        { "file_msg", "변환 중인 파일: {0} " } ,
        { "implement", "구현된 인터페이스" } ,
        { "publish_param", "매개변수 등록:" } ,
        { "encoding", "소스 파일의 암호화" } ,
        { "approot", "포함 지시어의 응용 프로그램 관련 파일에 추가된 경로" } ,
        { "package", "생성된 JSP 페이지의 패키지 이름" } ,
        { "print_unpublish_desc", "네임스페이스에서 JSP 제거:" } ,
        { "nothing_to_unpublish", "등록할 항목이 없음" } ,
        { "parse_error", "{0}에서 구문 분석 오류 발생:" } ,
        { "bad_approot_notexist", "부적합한 응용 프로그램 루트 {0}이(가) 존재하지 않습니다!" } ,
        { "classpath", "Javac의 추가 클래스 경로" } ,
        { "usage", "사용법:" } ,
        { "no_outdir", "다음 출력 디렉토리 생성 불가: {0}" } ,
        { "version", "Oracle JSP 버전 번호" } ,
        { "invalid_resolver", "부적합한 분석기:" } ,
        { "no_classloader", "스키마에 대한 classloader 없음:" } ,
        { "bad_approot_notdir", "부적합한 응용 프로그램 루트 {0}은(는) 디렉토리가 아닙니다!" } ,
        { "unpublish_error", "JSP 등록 해제 중 오류 발생:" } ,
        { "verbose", "변환 단계 인쇄" } ,
        { "nothing_to_translate", "변환할 항목이 없습니다." } ,
        { "publish_succeeded", "등록을 성공했습니다." } ,
        { "src_directory", "Java 또는 SQLJ 소스 파일을 생성할 위치" } ,
        { "context", "등록된 서블릿에 대한 웹 도메인 컨텍스트" } ,
        { "hotload", "JSP의 정적 텍스트를 Aurora vm으로 핫로드" } ,
        { "directory", "생성된 바이너리 파일을 넣을 위치" } ,
        { "invalid_schema", "부적합한 스키마:" } ,
        { "jsp_translate", "{0} JSP 파일이 성공적으로 변환되었습니다." } ,
        { "db_conn_error", "데이터베이스 접속 오류 발생:" } ,
        { "stateless", "mod8i 최적화를 위해 JSP를 상태 없음으로 표시" } ,
        { "sqlj_option", "SQLJ 옵션 지정" } ,
        { "help", "사용 가능한 옵션을 보려면 \"ojspc -help\"를 입력하십시오." } ,
        { "calling_loadjava_file", "파일을 로드하기 위해 Loadjava 호출:  " } ,
        { "many_globals", "오류: 변환당 하나의 globals.jsa가 있어야 합니다!" } ,
        { "nocompile", "생성된 Java 소스 컴파일 안함" } ,
        { "servletname", "named_servlets 아래의 JSP 서블릿 이름 " } ,
        { "debug", "디버그 시 행 맵 생성" } ,
        { "bad_opt_list", "부적합하거나 불완전한 옵션 목록" } ,
        { "cannot_find_jsp_b", "스키마에서 " } ,
        { "cannot_find_jsp_a", "JSP 리소스를 찾을 수 없음: " } ,
        { "no_jspfiles", "Jsp 파일을 찾을 수 없습니다!" } ,
        { "virtualpath", "등록된 서블릿에 대한 가상 경로" } ,
        { "calling_loadjava", "컴파일 및 분석을 위해 LoadJava 호출 중..." } ,
        { "bad_outdir", "부적합한 출력 위치 {0}은(는) 디렉토리가 아닙니다!" } ,
        { "unpublish_param", "매개변수 등록 해제:" } ,
        { "hotloaded", "핫로드되었습니다." } ,
        { "publish_error", "서블릿 등록 중 오류 발생:" } ,
        { "extres", "정적 텍스트에 대한 외부 리소스 파일 생성" } ,
        { "no_sqlj", "SQLJ 변환기 클래스를 찾을 수 없음:" } ,
        { "bad_file", "부적합한 입력 파일 \"{0}\": 읽을 수 없거나 존재하지 않습니다!" } ,
        { "invalid_file", "오류: \"{0}\"이(가) 부적합한 아카이브 파일이거나 web.xml의 JavaServer 페이지에 매핑되지 않은 파일입니다." } ,
        { "invalid_arg", "오류: \"{0}\"이(가) 부적합한 옵션이거나 부적합한 아카이브 파일이거나 web.xml의 JavaServer 페이지에 매핑되지 않은 파일입니다." } ,
        { "multiple_encoding", "{0}에 중복된 페이지 문자 집합이 있습니다." } ,
        { "start_translation_batch", "{0} 파일에서 변환 시작 중..." } ,
        { "start_translation", "{0}에서 변환 시작" } ,
        { "error_translating", "{0} 변환 중 오류 발생: 오류 {1}" } ,
        { "done_translating", "{0}에서 변환 완료" } ,
        { "bad_compiler", "오류: 부적합한 컴파일러 {0}이(가) 지정되었습니다." } ,
        { "too_many_compilers", "한 개의 컴파일러만 지정할 수 있습니다." } ,
        { "null_resource", "부적합한 경로 또는 널 리소스 발견" } ,
        { "resource_not_found", "{0} 리소스를 찾을 수 없음" } ,
        { "oldIncludeFromTop", "최상위 레벨 JSP(JSP 1.2 이전 버전) 관련 지시어 포함" } ,
        { "reqTimeIntrospection", "beans 및 객체에 대한 요청 시간 검토 활성화" } ,
        { "forgiveDupDirAttr", "중복 지시어 속성 무시" } ,
        { "reduceTagCode", "사용자 정의 태그로 생성된 코드 크기 감소" } ,
        { "noTldXmlValidate", "TLD xml 파일을 검증하지 않음" } ,
        { "xmlValidate", "web.xml 파일과 같은 다른 xml 파일 검증" } ,
        { "extraImports", "임포트할 추가 패키지 목록을 따옴표로 묶인 공백으로 분리" } ,
        { "setpropertyOnErrContinue", "오류가 발생하면 설정된 속성의 요청 매개변수에 대해 계속 반복됩니다." } ,
        { "container_detected", "아카이브가 감지됨. 이제 {0}의 컨텐트 처리 중..." } ,
        { "making_sandbox", "임시 영역 설정 중..." } ,
        { "removing_sandbox", "임시 영역 제거 중..." } ,
        { "expanding_container", "임시 영역에서 아카이브 확장 중..." } ,
        { "extracting_entry_from_container", "{0} 확장 중..." } ,
        { "invalid_container_args", "오류: 아카이브 파일을 처리할 때 -dir, -extend, -implement 또는 -srcDir을 사용할 수 없습니다." } ,
        { "will_precompile", "{0} 선행 컴파일" } ,
        { "creating_container", "{0} 생성 중..." } ,
        { "adding_to_container", "추가 중: {0}" } ,
        { "adding_to_nested_container", "추가 중: {0}" } ,
        { "err_invoking", "{0}을(를) 호출하는 중 오류 발생" } ,
        { "no_web.xml", "경고: {0}에 web.xml이 없습니다." } ,
        { "not_pre24", "경고: web.xml의 버전을 확인할 수 없습니다. 기본 버전은 2.4 또는 이후 버전으로 설정되어 있습니다." } ,
        { "err_web.xml", "오류: web.xml 구문을 분석할 수 없습니다." } ,
        { "initClasspath_exception", "경고: {0}에서 클래스 경로를 수집할 수 없습니다." } ,
        { "file_overwritten", "경고: {0} 파일이 확장되지 않습니다. 생성된 클래스 파일로 구성된 새 파일이 패키지화됩니다. " } ,
        { "err_application.xml", "오류: application.xml 구문을 분석할 수 없습니다." } ,
        { "no_application.xml", "경고: {0}에 application.xml이 없습니다. " } ,
        { "extra_jsp_config", "오류: web.xml에 여러 개의 jsp-config 요소가 있습니다." } ,
        { "err_init_parms", "오류: web.xml의 jsp 구성에 대한 init-params 구문을 분석할 수 없습니다." } ,
        { "ignoreErrors", "XML 기술자 파일에 오류가 발생한 경우를 제외하고, 오류가 발생한 경우에도 계속 처리됩니다." } ,
        { "invalid_classpath", "오류: {0}이(가) 적합한 클래스 경로가 아닙니다." } ,
   };
}
