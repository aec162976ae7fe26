/*
 * Supplies the Korean text for the same message keys as a ListResourceBundle table.
 * ResourceBundle.getBundle chooses this class for a Korean locale by the _ko suffix on the base
 * name. Each lookup goes through getContents, and keys not listed here fall through to the parent
 * bundle.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

// Extends ListResourceBundle
public class JSR88MetadataBundle_ko extends ListResourceBundle
{
  /**
   * Returns an array of key, value pairs
   */
  public Object [][] getContents()
  {
    // Returns the shared static array directly. ListResourceBundle copies its rows into its own
    // map on first use, so the array is only read once per bundle instance.
    return contents;
  }

  /**
   * Keys match those of the Japanese table one for one, and each text keeps the same {n} indices
   * while reordering them to suit Korean word order. For example, single_bind_starting with
   * arguments (w, x, y, z) reads application y, then web module x, then z, and only then target w.
   * Rows with no marker, such as the three display names, are plain labels that need no arguments.
   */
  static final Object[][] contents = {
  {"missing_attribute", "오류: {0} 속성이 지정되지 않았습니다."},
  {"Unable_to_get_a_deployment_manager", "배치 관리자를 가져올 수 없습니다."},
  {"single_bind_starting", "{2} 응용 프로그램 내의 웹 모듈 {1}을(를) {3}(으)로 사용하여 {0}에 대한 웹 응용 프로그램 바인딩을 시작하는 중입니다."},
  {"bind_starting", "{1} 응용 프로그램 내의 {0}(으)로 웹 응용 프로그램 바인딩을 시작합니다."},
  {"bind_completed", "웹 응용 프로그램 바인딩이 성공적으로 완료되었습니다."},
  {"bind_failed", "웹 응용 프로그램 바인딩을 실패했습니다."},
  {"deployment_starting", "{0} 응용 프로그램을 배치하는 중입니다."},
  {"deployment_complete", "{0}에 대한 응용 프로그램 배치를 완료합니다."},
  {"deployment_failed", "{0}에 대한 배치를 실패했습니다."},
  {"perform_redeployment", "{0} 재배치를 수행하는 중입니다."},
  {"error", "오류: "},
  {"install_shared_library","공유 라이브러리 {0}을(를) 설치하는 중입니다."},
  {"install_shared_library_completes","공유 라이브러리 설치를 완료합니다."},
  {"install_shared_library_failed","오류: 공유 라이브러리 설치를 실패했습니다."},
  {"missing_codeSource","오류: codeSource 속성이 작업에서 누락되었습니다."},
  {"application_starting", "{0} 응용 프로그램을 시작하는 중입니다."},
  {"application_started", "{0} 응용 프로그램이 시작되었습니다."},
  {"application_not_started", "{0} 응용 프로그램을 시작할 수 없습니다."},
  {"application_stopping", "{0} 응용 프로그램을 정지하는 중입니다."},
  {"application_stopped", "{0} 응용 프로그램이 정지되었습니다."},
  {"application_not_stopped", "{0} 응용 프로그램을 정지할 수 없습니다."},
  {"undeploy_connector", "{0} 커넥터의 배치를 해제합니다."},
  {"undeploy_connector_completes", "{0} 커넥터의 배치 해제를 완료합니다."},
  {"undeploy_application", "{0} 응용 프로그램의 배치를 해제합니다."},
  {"undeploy_application_completes", "{0} 응용 프로그램의 배치 해제를 완료합니다."},
  {"undeploy_failed","{0}에 대한 배치 해제를 실패했습니다."},
  {"update_ejb_module", "{1} 응용 프로그램의 EJB 모듈 {0}을(를) {2} 파일로 갱신하는 중입니다."},
  {"missing_ejb_module_name", "오류: EJB 모듈 이름이 작업에서 누락되었습니다."},
  {"missing_deployment_name", "오류: 배치 이름이 작업에서 누락되었습니다."},
  {"missing_file_name", "오류: 파일 이름이 작업에서 누락되었습니다."},
  {"unable_find_file_name", "오류: {0} 아카이브를 찾을 수 없습니다."},
  {"cannot_be_directory", "오류: {0}이(가) 아카이브가 아닌 디렉토리입니다."},
  {"should_be_a_jar", "오류: {0}이(가) .jar 파일이 아닙니다."},
  {"update_ejb_module_completes", "EJB 모듈 {0} 갱신을 완료합니다."},
  {"update_ejb_module_failed", "{0}에 대한 EJB 모듈 갱신을 실패했습니다."},

  {"OC4J_TASKS_DISPLAY_NAME","OC4J Ant 작업"},
  {"OC4J_JSR88_TASKS","OC4J 배치 작업"},
  {"OC4J_WEBSERVICES_TASKS","OC4J 웹 서비스 작업"},

  {"redeploy_application", "{0} 응용 프로그램을 재배치하는 중입니다."},
  {"redeploy_application_completes", "{0} 응용 프로그램 재배치를 완료합니다."},
  {"redeploy_failed","{0} 응용 프로그램 재배치를 실패했습니다."}
  };
}
