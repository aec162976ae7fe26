/*
 * Maps each adaptor error code to its Korean message for callers that look up texts through
 * ResourceBundle.getBundle with a Korean locale; getBundle picks this class by its _ko suffix. The
 * single static contents table is the whole state. getContents exposes that table, and
 * ListResourceBundle turns it into a key-to-text map the first time a key is requested. Keys
 * missing here resolve through the parent bundle. getString throws MissingResourceException only
 * when no bundle in that chain has the key.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * AdaptorExceptionConstants is implemented just to reach the ERR_ constants by simple name in the
 * table.
 */
public class AdaptorExceptionRsrcBundle_ko extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * Must give the same rows each time it is called. ListResourceBundle caches the lookup it
     * builds from the result and does not read the array again for later lookups.
     */
    public Object[][] getContents() {
        // Hands out the static array itself. Every row needs a non-null key and text, or
        // ListResourceBundle throws NullPointerException while loading it.
        return contents;
    }

    /**
     * Keys are the string forms of the numeric codes, for example Integer.toString(ERR_SOAP_FAULT) gives
     * "5100". Lookups with any other form, such as "05100", will not match. In 5011, the {0}
     * argument is positional and must stay in the text even where Korean word order moves it.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "어댑터 매개변수가 적합하지 않습니다."},
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "부분 맵 생성을 실패함"},
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "소스 부분이 유형 요소가 아니기 때문에 부분 맵 작업을 실패했습니다."},
                                        {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                         "HTTP 작업을 수행하는 중 네트워크 오류가 발생했습니다."},
                                        {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                         "서버의 HTTP 입력 스트림이 닫혔습니다."},
                                        {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                         "HTTP 입력 스트림을 XML 형식으로 변환할 수 없습니다."},
                                        {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                         "HTTP 입력 스트림을 DsMessage의 한 부분으로 변환할 수 없습니다."},
                                        {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                         "서비스 메타 데이터를 읽어 들이는 중 내부 오류가 발생했습니다."},
                                        {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                         "실행 중 HTTPConnection 객체가 손실되었습니다."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                         "정의된 xslt {0}을(를) 읽어 들일 수 없기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                         "소스 부분이 정의되어 있지 않기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                         "대상 부분에 유형과 요소가 모두 정의되어 있기 때문에 부분 맵 생성을 실패했습니다."},
                                        {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                         "인코딩 스타일을 읽어 들이는 중 오류로 인해 DsPartMapAdaptor 프로세스 작업을 실패했습니다."},
                                        {Integer.toString(ERR_SOAP_FAULT),
                                         "SOAP PA는 SOAP 서버에서 SOAP 오류를 수신했습니다."},
                                        {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                         "SOAP 요청 마샬링을 실패했습니다."},
                                        {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                         "SOAP 응답 마샬링의 취소를 실패했습니다."}
                                         };
}
