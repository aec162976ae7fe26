/*
 * Supplies Korean text for the same fourteen keys as the other bundles in this package, chosen by
 * ResourceBundle for a Korean locale through the _ko suffix on the class name. getContents hands
 * the key/value table to ListResourceBundle, which answers lookups from it.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

public final class Messages_ko extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Each row is a key followed by its value. A null in either position makes ListResourceBundle
   * throw NullPointerException when it builds the lookup. If a key appeared twice, only the later
   * row's value would be kept.
   */
  private static final Object[][] messages_ = 
  {
    { "managementmbeanprovider_stateManageable",
      "true일 경우, MBean은 JSR-77에 의해 정의된 대로 상태 관리 기능을 제공합니다." },
    { "managementmbeanprovider_statisticsProvider",
      "true일 경우, MBean은 JSR-77에 의해 정의된 대로 통계 제공자입니다." },
    { "managementmbeanprovider_eventProvider",
      "true일 경우, MBean은 JSR-77에 의해 정의된 대로 이벤트 제공자입니다." },
    { "managementmbeanprovider_objectName",
      "MBean의 고유한 JMX 이름" },
    { "defaultmbeanprovider_description",
      "JSR-77에서 관리되는 객체" },
    { "defaultmbeanprovider_getMBeanInfo",
      "이 MBean에 대해 지역화된 메타 데이터 가져오기" },
    { "defaultmbeanprovider_getMBeanInfo_locale",
      "지역화에 사용해야 할 로케일 인스턴스" },
    { "statemanageable_start",
      "상태 관리 가능 객체를 시작합니다." },
    { "statemanageable_stop",
      "상태 관리 가능 객체 및 관련된 모든 하위 객체를 정지합니다." },
    { "statemanageable_startrecursive",
      "상태 관리 가능 객체 및 관련된 모든 하위 객체를 시작합니다." },
    { "statemanageable_startTime",
      "관리되는 객체가 시작된 시간입니다. 이 값은 1970년 1월 1일, 00:00:00 이후의 시간(밀리초)입니다." },
    { "statemanageable_state",
      "이 상태 관리 가능 객체의 현재 상태입니다. 이 값은 STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) 및 FAILED(4) 중 하나 일 수 있습니다." },
    { "statemanageable_notifications",
      "JSR-77에 설명된 대로 상태 관리를 지원하는 MBean에 의해 트리거된 이벤트입니다." },
    { "caught_exception",
      "예외 사항 발생: {0}." },
  };
}
