package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Korean-locale bundle for adaptor exception messages. It is found by the "_ko" suffix during
 * locale lookup, and any code missing here falls back to the parent bundle of the same family.
 */
public class AdaptorExceptionRsrcBundle_ko extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * Hands back the static table as is. ListResourceBundle, not this method, turns it into the
     * key-to-message map.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are the string forms of the numeric codes, for example Integer.toString(5100) gives
     * "5100". Lookups with any other form, such as "05100", will not match. In 5011, the {0}
     * argument is positional and must stay in the text even where Korean word order moves it.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "어댑터 매개변수가 적합하지 않습니다."},
                                        {Integer.toString(5001),
                                         "부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(5002),
                                         "부분 맵 생성을 실패함"},
                                        {Integer.toString(5003),
                                         "부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(5004),
                                         "소스 부분이 유형 요소가 아니기 때문에 부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(5005),
                                         "HTTP 작업을 수행하는 중 네트워크 오류가 발생했습니다."},
                                        {Integer.toString(5006),
                                         "서버의 HTTP 입력 스트림이 닫혔습니다."},
                                        {Integer.toString(5007),
                                         "HTTP 입력 스트림을 XML 형식으로 변환할 수 없습니다."},
                                        {Integer.toString(5008),
                                         "HTTP 입력 스트림을 DsMessage의 한 부분으로 변환할 수 없습니다."},
                                        {Integer.toString(5009),
                                         "서비스 메타 데이터를 읽어 들이는 중 내부 오류가 발생했습니다."},
                                        {Integer.toString(5010),
                                         "실행 중 HTTPConnection 객체가 손실되었습니다."},
                                        {Integer.toString(5011),
                                         "정의된 xslt {0}을(를) 읽어 들일 수 없기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(5012),
                                         "소스 부분이 정의되어 있지 않기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(5013),
                                         "대상 부분에 유형과 요소가 모두 정의되어 있기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(5014),
                                         "인코딩 스타일을 읽어 들이는 중 오류로 인해 DsPartMapAdaptor 프로세스 작업을 실패했습니다."},
                                        {Integer.toString(5100),
                                         "SOAP PA는 SOAP 서버에서 SOAP 오류를 수신했습니다."},
                                        {Integer.toString(5101),
                                         "SOAP 요청 마샬링을 실패했습니다."},
                                        {Integer.toString(5102),
                                         "SOAP 응답 마샬링의 취소를 실패했습니다."}
                                         };
}
