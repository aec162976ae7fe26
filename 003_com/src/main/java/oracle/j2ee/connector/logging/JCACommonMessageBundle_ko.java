/*
 * Supplies Korean text patterns for the same numbered connector logging keys used by the Japanese
 * bundle. Both bundles declare identical key strings, so one constant finds the matching message
 * in either language. The contents table pairs each key with a pattern whose {n} slots are filled
 * from caller arguments. getContents hands that table to the LogMessageBundle base type.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Resource Adapter common message bundle
 *
 */
public class JCACommonMessageBundle_ko extends LogMessageBundle
{
    /* Connection Pool logging messages */
   
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    /**
     * Keys are numbered consecutively from J2EE JCAC0001 to JCAC0026. Each value must stay equal
     * to the one in the Japanese bundle, or a lookup with the same constant would find text in
     * only one language.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * This key, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE all use the pattern {0}, so the caller's
     * first argument is logged verbatim and nothing here is translated.
     */
    public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    /**
     * KEY_ERROR_CREATING_MCF and KEY_ERROR_SETTINGUP_RA each expect three arguments, with the
     * error in slot {2}. Under MessageFormat, passing only two leaves the literal text {2} in the
     * output.
     */
    public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";    
    public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
    public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
    public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
    public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
    public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
    public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
    public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * Combines two arguments as "{0}. {1}". For example, "Timeout" and "closing connection" yield
     * "Timeout. closing connection".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";
    
    /**
     * Each row is a key followed by its pattern, 26 rows in all, matching the declared constants
     * one to one. The trailing comma after the last row creates no extra entry. The ''{1}'' style
     * doubles the apostrophe so that MessageFormat prints a plain single quote rather than
     * treating the slot as quoted literal text.
     */
    static final private Object[][] contents = 
    {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL, "ConnectionPool 구현 클래스 {0}을(를) 찾을 수 없습니다." },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0}이(가) oracle.j2ee.connector.ConnectionPool 인터페이스를 구현하지 않습니다." },
        { KEY_CANNOT_CREATE_CONNPOOL, "JNDI 위치에서 CF에 대한 접속 풀을 생성할 수 없음: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}"},
        { KEY_CANNOT_SET_LOGWRITER, "MCF 클래스에서 setLogWriter를 실패했습니다. 첫번째 접속 검색에서 OC4J가 재시도합니다." },
        { KEY_ERROR_ACM_INIT, "ApplicationConnectionManager를 초기화하는 중 오류 발생 - ConnectorArchive 및 응용 프로그램은 널일 수 없습니다." },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT, "{0}의 배치 기술자에 정의된 resourceadapter 요소가 없습니다." },
        { KEY_INFO_NO_OUTBOUND_SUPPORT, "리소스 어댑터가 아웃바운드 통신을 지원하지 않습니다." },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY, "{2}의 ''{1}''에 대한 JavaBean 속성 ''{0}''을(를) 설정하는 중 오류가 발생했습니다." },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "{0}에 대한 리소스 어댑터를 설정하는 중 오류가 발생했습니다. 공유 접속 풀 ''{1}''이(가) 정의되지 않았습니다." },
        { KEY_ERROR_CREATING_MCF, "{0}에 대한 MCF({1})를 생성하는 중 오류({2})가 발생했습니다."},
        { KEY_ERROR_BINDING_CF, "{0}을(를) JNDI에 바인드하는 중 오류({1})가 발생했습니다."},
        { KEY_ERROR_SETTINGUP_RA, "{0}의 MCF({1})에 대한 RA를 설정하는 중 오류({2})가 발생했습니다."},
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "ManagedConnection을 생성할 수 없음 - ConnectionPoolConnectionFactoryContext가 널입니다."},
        { KEY_CANNOT_CREATE_MC_NO_MCF, "ManagedConnection을 생성할 수 없음 - 제공되는 ManagedConectionFactory 인스턴스가 없습니다."},
        { KEY_STOP_CALLED, "ACM에서 정지가 호출되었습니다."},
        { KEY_DESTROY_CALLED, "ACM에서 삭제가 호출되었습니다."},
        { KEY_LAZY_ENLIST_CALLED, "ManagedConnection에 대해 lazyEnlist()가 호출됨: {0}"},
        { KEY_DESTROY_EXCEPTION, "JNDI 위치 {0}에서 CF에 대한 접속을 삭제하려고 시도하는 중 {1} 예외 사항이 발생했습니다."},
        { KEY_SET_CF_EXCEPTION, "JNDI 위치 {0}에서 CF에 대한 구성 속성을 설정하려고 시도하는 중 {1} 예외 사항이 발생했습니다."},
        { KEY_SET_LOGWRITER_EXCEPTION, "JNDI 위치 {0}에서 CF에 대한 로그 쓰기 장치를 설정하려고 시도하는 중 {1} 예외 사항이 발생했습니다."},
        { KEY_SET_LOGWRITER_LOG_EXCEPTION, "{0} 로그의 CF에 대한 로그 쓰기 장치를 설정하려고 시도하는 중 {1} 예외 사항이 발생했습니다."},
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION, "{0} 체계에 대한 주체 매핑 인스턴스를 설정하는 중 {1} 예외 사항이 발생했습니다."},
        { KEY_SEVERE_THROWABLE, "{0}"},
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
        { KEY_INFO_MESSAGE, "{0}"},
        
    };

    @Override
    protected Object[][] getContents() 
    {
        // Gives back the shared static array, not a copy. Editing it through this reference would
        // change the text seen by every later lookup.
        return contents;
    }
}
