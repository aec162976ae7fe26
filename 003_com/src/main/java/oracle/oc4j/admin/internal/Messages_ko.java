/*
 * Supplies the Korean text for status, warning and error messages about deployment, the
 * application lifecycle, resource adapters, EJB modules and file uploads, keyed by fixed string
 * identifiers. One static table, built once when the class initializes, is handed to the
 * ListResourceBundle machinery through getContents, and that machinery answers getString and
 * getObject lookups from it. Patterns hold numbered placeholders such as {0} and {1} that stay
 * unfilled here; callers supply the arguments when they format a message. Some values, such as
 * those for ERROR and WARNING, are the same as their keys.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle builds this class reflectively through its implicit public no-argument
 * constructor and picks it for a Korean locale by the _ko suffix on the base name, so renaming the
 * class or adding a constructor that takes arguments without keeping a no-argument one stops it
 * from loading.
 */
public final class Messages_ko extends ListResourceBundle
{
 
   /**
    * ListResourceBundle calls this on the first key lookup and copies every pair into an internal
    * map, so each key must be a non-null String and each value non-null, or loading throws. If a
    * key appeared twice, the later row would overwrite the earlier one in that map. Each call
    * returns the same shared array, not a new one.
    */
   public Object[][] getContents() {
      return messages_;
   }
       
   /**
    * Each row is a pair of key and then Korean pattern. Keys are matched exactly, including the
    * spaces in COMPILING EJB GENERATED CODE. A key missing here falls through to the parent
    * bundle, if one is set, before getString throws MissingResourceException. Placeholders are
    * numbered by argument index, not by where they sit in the text. In START_OPERATION, Korean
    * word order puts {1} before {0}, so arguments ("deploy", "app1") print app1 first.
    * OPERATION_COMPLETES_TIME uses four arguments, {0} to {3}, and its RESTART_REQUIRED variant
    * adds a fixed warning sentence after those same placeholders.
    */
   private static final Object [][] messages_ = {                    
             { "NOTIFICATION", "통지" },
      { "ERROR", "ERROR" },
      { "WARNING", "WARNING" },
      { "RUNTIME_EXCEPTION", "예외 사항: {0}" },
      {"RESTART_MSG", "경고: 변경 사항을 적용하려면 컨테이너를 재시작해야 합니다."},
      {"START_OPERATION", "{1}에 대한 {0}을(를) 시작합니다."},
      {"OPERATION_COMPLETES_TIME", "{1}에 대한 {0}을(를) 완료합니다. 작업 시간: {2} {3}"},
      {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME", "{1}에 대한 {0}을(를) 완료합니다. 작업 시간: {2} {3}. 경고: 변경 사항을 적용하려면 기본 응용 프로그램을 재시작해야 합니다."},
      {"OPERATION_COMPLETES", "{1}에 대한 {0}을(를) 완료합니다."},
      {"OPERATION_COMPLETES_AND_RESTART_REQUIRED", "{1}에 대한 {0}을(를) 완료합니다. 경고: 변경 사항을 적용하려면 기본 응용 프로그램을 재시작해야 합니다."},
      {"OPERATION_CANCELLED", "{1}에 대한 {0}이(가) 취소되었습니다."},
      {"OPERATION_FAILED", "{1}에 대한 {0}을(를) 실패했습니다."},
      {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT", "이전 배치를 해제하지 마십시오."},
      {"UNDEPLOY_PREVIOUS_DEPLOYMENT", "이전 배치 해제"},
      {"COPY_ARCHIVE_TO", "{0}에 아카이브 복사"},
      {"INITIALIZE_BEGINS", "{0} 초기화를 시작합니다..."},
      {"INITIALIZE_ENDS", "{0} 초기화를 종료합니다..."},
      {"BIND_WEB_APPS_BEGINS", "{0} 사이트에 대한 웹 응용 프로그램 바인딩을 시작합니다..."},
      {"BIND_WEB_APPS_ENDS", "{0} 사이트에 대한 웹 응용 프로그램 바인딩을 종료합니다..."},
      {"DELETING", "삭제 중: {0}"},
      {"WARNING_UNABLE_TO_REMOVE_APP_DIR", "경고. 응용 프로그램 디렉토리를 제거할 수 없음: {0}"},
      {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT", "경고. 응용 프로그램에 대한 이전 배치를 해제할 수 없음: {0}"},
      {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT", "경고. 배치 후 ear 및 war 파일을 제거할 수 없습니다."},
      {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR", "커넥터에 대한 이전 배치 없음: {0}"},
      {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT", "경고. 커넥터에 대한 이전 배치를 해제할 수 없음: {0}"},
      {"WARNING_SQLERROR", "배치 중 SQL 오류 발생: {0}"},
      {"COPY_FILE_TO", "파일 복사 위치: {0}"},
      {"BINDING_WEBMODULE_TO_SITE", "컨텍스트 루트 {3} 아래에서 {2} 사이트에 {1} 응용 프로그램에 대한 {0} web-module을 바인드하는 중"},
      {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", "모든 웹 사이트에서 {0} 응용 프로그램에 대한 모든 웹 바인딩을 제거하는 중"},
      {"PROCESSING_EJB_MODULE", "EJB 모듈 처리 중: {0}"},
      {"COMPILING EJB GENERATED CODE", "EJB에서 생성된 코드 컴파일 중"},
      {"ERROR_DEPLOYING_EJB_HOMES", "다음에 대해 EJB 홈을 배치하는 중 오류 발생: {0}"},
      {"ERROR_LOADING_PACKAGE_FOR_APP", "응용 프로그램에 대해 {0}에서 패키지를 로드하는 중 오류 발생: {1}"},
      {"INITIALIZING_EJB_SESSIONS", "EJB 세션 초기화 중"},
      {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT", "아카이브를 처리할 때 {0}에서 패키지를 배치하는 중 오류가 발생했습니다."},
      {"ERROR_WHILE_COMPILING_EJB_COMPONENT", "EJB 구성 요소를 컴파일하는 중 오류 발생: {0}"},
      {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL", "ejb-module을 초기화하는 중 오류가 발생했습니다. 형식이 잘못된 URL입니다."},
      {"ERROR_INITIALIZING_EJB_MODULE", "ejb-module을 초기화하는 중 오류가 발생했습니다."},
      {"INITIALIZING_SERVLET_FOR_WEB_APP", "웹 응용 프로그램 {1}에 대해 {0} 서블릿을 초기화하는 중"},
      {"STARTING_UP_RESOURCE_ADAPTER", "리소스 어댑터 시작 중"},
      {"STARTING_UP_RESOURCE_ADAPTERS", "리소스 어댑터 시작 중"},
      {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER", "경고. stand-alone으로 배치된 리소스 어댑터에 대해 접속 팩토리를 {0} 위치로 설정할 수 없습니다."},
      {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", "경고. {1}에 있는 리소스 어댑터에 대해 접속 팩토리를 {0} 위치로 설정할 수 없습니다."},
      {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER", "경고. stand-alone으로 배치된 리소스 어댑터에 대해 관리되는 객체를 {0} 위치로 설정할 수 없습니다."},
      {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN", "경고. {1}에 있는 리소스 어댑터에 대해 관리되는 객체를 {0} 위치로 설정할 수 없습니다."},
      {"WARNING_CANNOT_START_RESOURCE_ADAPTER", "경고. stand-alone으로 배치된 리소스 어댑터를 시작할 수 없습니다."},
      {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN", "경고. {0}에서 리소스 어댑터를 시작할 수 없습니다."},
      {"INSTALLING_APPLICATION_CLIENT", "응용 프로그램 클라이언트 {0} 설치 중"},
      {"ERROR_CREATING_CONTEXT_FOR", "{0}에 대한 컨텍스트를 생성하는 중 오류가 발생했습니다."},
      {"ERROR_LOOKUP_CONTEXT_FOR", "{0}에 대한 컨텍스트를 조회하는 중 오류가 발생했습니다."},
      {"IO_ERROR_DEPLOYING", "{0}을(를) 배치하는 중 IO 오류가 발생했습니다."},
      {"ERROR_LOADING_APP_CLIENT", "다음 위치에서 application-client를 로드하는 중 오류 발생: {0}"},
      {"STARTING_APP_CLIENT", "응용 프로그램 클라이언트 시작 중: {0}"},
      {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START", "application-client {0}에 대해 지정된 사용자가 없습니다. auto-start가 설정된 경우, 해당 사용자가 필요합니다."},
      {"STOPPING_APPLICATION_CLIENTS", "응용 프로그램 클라이언트 정지 중"},
      {"STARTING_APPLICATION", "응용 프로그램 시작 중: {0}"},
      {"RUNNING_APPLICATION", "응용 프로그램 시작: {0}"},
      {"STOPPING_APPLICATION", "응용 프로그램 정지 중: {0}"},
      {"STOPPED_APPLICATION", "응용 프로그램 정지: {0}"},
      {"FAILED_APPLICATION", "{0} 응용 프로그램이 \"실패\" 상태입니다."},
      {"ERROR_STOPPING_APPLICATION", "응용 프로그램을 정지하는 중 오류 발생: {0}"},
      {"INITIALIZING_DATASOURCES", "데이터 소스 초기화 중"},
      {"INITIALIZING_CLASSLOADER", "ClassLoader 초기화 중"},
      {"EJB_CONTAINER_INITIALIZING", "EJB 컨테이너 초기화 중"},
      {"LOADING_CONNECTORS", "커넥터 로드 중"},
      {"COMMITING_CLASSLOADER", "ClassLoader 커밋 중"},
      {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", "웹 응용 프로그램에 대한 Oracle 웹 서비스 배치 기술자를 저장하는 중 오류 발생: {0}"},
      {"ERROR_COMPILING_GENERATED_ARTIFACTS", "생성된 아티팩트를 컴파일하는 중 오류 발생: {0}"},
      {"REMOVING_EVERYTHING_UNDER", "다음 아래에서 모든 항목을 제거하는 중: {0}"},
      {"WARNING_APPLICATIONSERVER_AUTOUNPACK", "경고: {0}의 압축을 자동으로 해제하는 중 오류가 발생했습니다."},
      {"UNPACKING", "{0}의 압축 해제 중"},
      {"DONE_UNPACKING", "{0} 압축 해제 완료"},
      {"ERROR_UNPACKING", "{0}의 압축을 해제하는 중 오류가 발생했습니다."},
      {"REGISTERING_APP_MBEAN", "JMX 응용 프로그램 MBean {0} 등록 중"},
      {"ERROR_REGISTERING_APP_MBEAN", "JMX 응용 프로그램 MBean {0}을(를) 생성하고 등록하려는 중 오류가 발생했습니다."},
      {"UPLOAD_CANCELLED", "{0}에 대한 업로드 작업이 취소되었습니다."},
      {"INSTALL_COMPLETE", "{0} 파일 설치가 성공적으로 완료되었습니다."},
      {"INSTALL_FAILED", "{0} 파일 업로드 및 이후 설치를 실패했습니다."},
      {"UPLOADING", "{0} 파일 업로드 중..."}, 
      {"DATASOURCES_FROM_DEPL_PLAN", "배치 계획에서 data-sources 컨텐트를 사용하는 중입니다."},
      {"JAZNDATA_FROM_DEPL_PLAN", "배치 계획에서 jazn-data 컨텐트를 사용하는 중입니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED", "경고. JNDI 위치가 리소스 어댑터 {0}에 정의되지 않았습니다. 임포트된 트랜잭션의 복구에 영향을 끼칠 수 있습니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN", "경고. JNDI 위치가 {1} 응용 프로그램에 있는 리소스 어댑터 {0}에 정의되지 않았습니다. 임포트된 트랜잭션의 복구에 영향을 끼칠 수 있습니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE", "경고. ResourceAdapterWrapper 바인드를 실패했습니다. JNDI 위치 {0}은(는) 이미 {1} 유형의 객체에서 사용하고 있습니다. 리소스 어댑터는 {2}입니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN", "경고. ResourceAdapterWrapper 바인드를 실패했습니다. JNDI 위치 {0}은(는) 이미 {1} 유형의 객체에서 사용하고 있습니다. 리소스 어댑터는 {3} 응용 프로그램에 있는 {2}입니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED", "경고. {1} 오류로 인해 JNDI 위치 {0}에 ResourceAdapterWrapper 바인드를 실패했습니다. 리소스 어댑터는 {2}입니다."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN", "경고. {1} 오류로 인해 JNDI 위치 {0}에 ResourceAdapterWrapper 바인드를 실패했습니다. 리소스 어댑터는 {3} 응용 프로그램에 있는 {2}입니다."},
      {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED", "이 오류로 인해 {0} 응용 프로그램에 패키지된 리소스 어댑터를 로드할 수 없음: {1}."},
      {"UNABLE_TO_REMOVE_CONNECTOR_DIR", "connectors 디렉토리에서 RA를 제거할 수 없습니다(사용 중). 종료 후 수동으로 제거하십시오."},
      {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY", "application-deployment 디렉토리에서 RA를 제거할 수 없습니다(사용 중). 종료 후 수동으로 제거하십시오."},
      {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY", "경고. {0} 응용 프로그램이 존재하지 않아 배치를 해제할 수 없습니다."},
      {"WARNING_UNABLE_TO_REPORT_ERROR", "경고. 오류를 보고할 수 없음: {0}"},
      {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID", "경고. 오류({0})를 보고할 수 없음: {1}"},
      };
}
