/*
 * Supplies Korean text for the web services security error messages, as a ListResourceBundle whose
 * getContents returns one table pairing each "J2EE WSE00NN" key with a message template. The key
 * constants are declared first and the table refers to them, so each entry is found by the
 * constant's string value, not by its field name. ResourceBundle picks this class for Korean
 * locales through the "_ko" suffix on the base name, and reads the table into a map on the first
 * lookup. Templates that carry {0} or {1} expect arguments filled in by a formatter such as
 * MessageFormat; templates without them take none.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

// This resource bundle is encoded in UTF-8.
public class SecurityMessageBundle_ko extends ListResourceBundle
{
  // Keys
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  /**
   * The codes run from WSE0001 to WSE0098 with no gaps or repeats, one per constant.
   * ListResourceBundle keeps only the last value it reads for a repeated key, so reusing a code
   * would silently hide the earlier message.
   */
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  /**
   * These are compile-time constants, so code compiled against them embeds the string itself. A
   * changed code reaches other classes only after they are recompiled.
   */
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  /**
   * This template prints two arguments, {0} and {1}, side by side with a space between them. If
   * only one argument is passed, MessageFormat leaves the text "{1}" in the output unchanged.
   */
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";  
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * This constant (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are separate keys with
   * near-identical Korean text. A lookup returns only the entry for the code passed, so the
   * constant chosen decides which code appears.
   */
  static final String ERROR_TRANFORMING_RESPONSE  = "J2EE WSE0009"; 
  static final String INVALID_METHOD = "J2EE WSE0010";
  static final String MISSING_X509_TOKEN = "J2EE WSE0011";
  static final String NO_USERNAME = "J2EE WSE0012";    
  /**
   * The template takes one argument, {0}, placed before the particle 의, so the caller passes the
   * name whose recipient key or alias is not configured.
   */
  static final String RECEPIENT_KEY_NOT_CONFIGURED  = "J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  /**
   * The text names KEY_ENCIPHERMENT, the X.509 key usage bit, as plain text with no placeholders.
   */
  static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";  
  static final String INVALID_LOCALPART = "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART  = "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING  = "J2EE WSE0020";  
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";  
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  /**
   * The template appends {0} after the sentence, so the caller supplies the detail text of the I/O
   * failure.
   */
  static final String IOEXCEPTION = "J2EE WSE0023";
  static final String INVALID_KEY_INFO = "J2EE WSE0024";
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  /**
   * The text holds XML element names in angle brackets, which MessageFormat copies unchanged,
   * since only braces and single quotes are special to it. No template here contains a single
   * quote. One added to a template that goes through MessageFormat would vanish unless doubled.
   */
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  static final String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * The template fixes the expected count at 1 and puts the count actually found in {0}. For
   * example, passing the integer 2 gives "1이 필요하지만 2이(가) 발견되었습니다."
   */
  static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  /**
   * It uses the same pattern as the entry above, with the count of SecurityTokenReference elements
   * found inside KeyInfo as {0}.
   */
  static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  /**
   * This is a fixed message with no arguments, reported when the security header carries more than
   * one signature.
   */
  static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";  
  static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";
  static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";  
  static final String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038";  
  static final String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039";  
  static final String INVALID_REQUESTER_KEY = "J2EE WSE0040"; 
  static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";
  static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";
  static final String INVALID_SUBJECT_NAME = "J2EE WSE0043";
  static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";
  static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";
  static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
  /**
   * The fault code goes in {0} here. The fault string is reported through the next key with its
   * own single argument, so the two form separate messages.
   */
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";  
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051"; 
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  /**
   * These keystore entries quote configuration tag names such as <security-global> and <keystore>,
   * each followed by the attribute or element the text says is required.
   */
  static final String MALFORMED_TAG = "J2EE WSE0055";
  static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
  static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
  static final String ALIAS_MISSING = "J2EE WSE0058";
  /**
   * The alias name fills {0}, and the text then states that its password is a required attribute.
   */
  static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
  static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";  
  /**
   * The recipient key alias fills {0}, and the text states that it was not found in the keystore.
   */
  static final String ALIAS_NOT_FOUND = "J2EE WSE0062";  
  static final String INVALID_ALIAS = "J2EE WSE0063";  
  static final String INVALID_CONFIGURATION = "J2EE WSE0064";
  static final String INVALID_PORT_INFO = "J2EE WSE0065";
  static final String INVALID_PORT_CONFIG = "J2EE WSE0066";  
  static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
  static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068"; 
  static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  static final String NO_LOGINMODULE = "J2EE WSE0071";
  /**
   * This is a fixed message with no arguments, tied to initializing the NonceCache. The next key
   * covers a nonce that cannot be verified.
   */
  static final String NONCECACHE_EXCEPTION = "J2EE WSE0072";
  static final String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
  static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  static final String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";    
  static final String MISSING_SAML_TOKEN = "J2EE WSE0078";    
  static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  static final String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  static final String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
  /**
   * INVALID_TYPE, INVALID_ATTRIBUTE_VALUE and FILE_NOT_FOUND each append their single argument
   * after a colon, so the offending value is shown as passed.
   */
  static final String INVALID_TYPE = "J2EE WSE0082";  
  static final String INVALID_PATH = "J2EE WSE0083";
  static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";  
  static final String FILE_NOT_FOUND = "J2EE WSE0085";  
  static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";  
  static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";  
  static final String MISSING_ASSERTION = "J2EE WSE0088";  
  static final String INVALID_ASSERTION = "J2EE WSE0089";  
  /**
   * The template takes two arguments printed side by side with a space, in the same pattern as
   * ELEMENT_NOT_FOUND_FOR_SIGNING.
   */
  static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";    
  static final String MISSING_NAME = "J2EE WSE0091";
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092"; 
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";   
  /**
   * The texts for this key and CERT_MISSING_SKI, like INVALID_METHOD, begin with a space that
   * stays part of the message returned.
   */
  static final String MISSING_IDENTITY = "J2EE WSE0095";   
  static final String CERT_MISSING_SKI = "J2EE WSE0096";   
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097"; 
  /**
   * This is the highest code, WSE0098. A new message would take the next unused code together with
   * a matching row in the table.
   */
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098"; 
    
    
    /**
     * Each row has two elements, key first and value second. Rows may appear in any order because
     * they are loaded into a map. ListResourceBundle fails with NullPointerException on a null key
     * or value, and getString casts each value to String. A key missing from this table is looked
     * up in the parent bundle of the locale chain, if there is one.
     */
    static final Object[][] contents =
      {
        { ELEMENT_NOT_FOUND,"네임스페이스가 {0}이고 이름이 {1}인 요소를 찾을 수 없습니다." },
        { ENCRPTION_KEY_NOT_FOUND,"암호화 키를 포트/전역 레벨에서 찾을 수 없습니다." },
        { SIGNATURE_VERIFICATION_FAILED,"XML 서명 확인을 실패했습니다." },  
        { CERTIFICATE_VERIFICATION_FAILED,"서명자 인증서 확인을 실패했습니다(signer cert = {0})" },  
        { ELEMENT_NOT_FOUND_FOR_SIGNING,"서명 요소 {0} {1}을(를) 찾을 수 없습니다." }, 
        { ENCRYPTION_ELEMENT_NOT_FOUND,"암호화 요소 {0} {1}을(를) 찾을 수 없습니다." },       
        { REQUEST_PROCESSING_ERROR,"saml 요청 처리 중 오류 발생" }, 
        { ERROR_SIGNING_REQUEST, "요청 서명 중 오류 발생" },
        { ERROR_TRANFORMING_RESPONSE,"응답 변환 중 오류 발생"}, 
        { INVALID_METHOD, " 부적합한 제목 확인 방법: {0}"},   
        { MISSING_X509_TOKEN, "누락된 x509 토큰: {0}"}, 
        { NO_USERNAME, "사용자 이름을 찾을 수 없습니다."}, 
        { RECEPIENT_KEY_NOT_CONFIGURED,"{0}의 수신자 키/별칭이 구성되지 않았습니다."},
        { CERTIFICATE_NOT_FOUND,"암호화할 인증서를 찾을 수 없습니다."},
        { CANNOT_USE_CERTIFICATE,"KEY_ENCIPHERMENT에 인증서를 사용할 수 없습니다."},
        { INVALID_LOCALPART,"서명 요소에 부적합한 로컬 부분이 있음: {0}"},
        { INVALID_ENCRYPT_LOCALPART,"암호화 요소에 부적합한 로컬 부분이 있음: {0}"},
        { SIGNATURE_KEY_NOT_FOUND,"서명 키를 찾을 수 없습니다."},
        { SIGNATURE_CERT_NOT_FOUND,"서명 인증서를 찾을 수 없습니다."},
        { ERROR_SIGNING,"키 보유자를 서명하는 중 오류가 발생했습니다."},
        { NO_SAML_TOKENS_FOUND,"SAML 토큰을 찾을 수 없습니다."},
        { MISSING_PUBLIC_KEY,"증명이 부적합하여 공용 키가 누락되었습니다."},
        { IOEXCEPTION,"IOException이 발생했습니다. {0}"},
        { INVALID_KEY_INFO,"부적합한 키 정보"},
        { UNABLE_TO_GARNER_INFORMATION,"사용자 정의 콜백 처리기에서 정보를 수집할 수 없습니다."},
        { ERROR_EXTRACTING_TOKEN,"callbackhandler {0} {1}에서 X509 토큰을 추출하는 중 오류 발생"},
        { AUTHENTICATION_TOKEN_NOT_FOUND,"인증 토큰을 soap 메시지 {0}에서 찾을 수 없습니다."},
        { TOKEN_AUTHENTICATION_FAILED,"X509 토큰 인증을 실패했습니다."},
        { NO_URI_ATTRIBUTE,"<ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/> 내에 지정된 URI 속성이 없습니다."},
        { CANNOT_RETRIEVE_REFERENCE,"X509 토큰을 처리하는 중 <ds:KeyInfo/>에서 <wsse:SecurityTokenReference>를 검색할 수 없습니다."},
        { REFERENCE_URI_NULL,"서명의 참조 URI 속성이 널입니다. {0}"},
        { REFERENCE_NOT_MATCH,"<wsse:Reference/> 요소가 <wsse:SecurityTokenReference/> 내에서 허용됩니다. 1이 필요하지만 {0}이(가) 발견되었습니다."},
        { TOKEN_NOT_MATCH,"<wsse:SecurityTokenReference/> 요소가 <ds:KeyInfo/> 내에서 허용됩니다. 1이 필요하지만 {0}이(가) 발견되었습니다."},
        { INVALID_SOAP_MESSAGE,"SOAP 메시지가 부적합합니다. 바이너리 보안 토큰이 서명되어야 합니다. {0}"},
        { MULTIPLE_SIGNS_NOT_SUPPORTED,"다중 서명이 보안 헤더에서 지원되지 않습니다."},
        { ERROR_CONVERTING_CERT,"Oracle X509Cert를 Sun X509Certifiate로 변환하는 중 오류가 발생했습니다."},
        { SIGNED_INFO_NOT_FOUND,"서명한 정보 요소를 서명에서 찾을 수 없음: {0}"},
        { REFRENECE_ELEMENT_NOT_FOUND,"참조 요소를 서명한 정보에서 찾을 수 없음: {0}"},
        { ATTRIBUTE_QUERY_NOT_SUPPORTED,"속성 질의가 지원되지 않습니다."},
        { INVALID_REQUESTER_KEY,"부적합한 요청자 키"},
        { ERROR_TRANSFORMING_REQUEST , "요청 변환 중 오류 발생"},  
        { INVALID_ENDPOINT_ADDRESS , "부적합한 끝점 주소"},  
        { INVALID_SUBJECT_NAME, "제목 이름이 부적합합니다. authUserName이 널입니다."},    
        { INVALID_CONFIRMATION_METHOD ,"부적합한 확인 방법"},    
        { ERROR_INITIALIZING_SENDER,"발신자를 초기화하는 중 오류가 발생했습니다."},    
        { ERROR_SENDING_SAMLP_REQUEST,"SAMLP 요청을 전송하는 중 오류가 발생했습니다."},   
        { SOAPFAULT_MESSAGE_RECEIVED,"SOAPFault 메시지가 수신되었습니다. 오류 코드 = {0}"},   
        { FAULT_STRING, "결함 문자열 = {0}"},      
        { INVALID_SAML_SOAP_RESPONSE , "부적합한 SAML SOAP 응답 메시지"},  
        { RESPONSE_SIGNATURE_VERIFICATION_FAILED , "응답 서명 확인을 실패했습니다."},  
        { ERROR_PROCESSING_SAMLP_RESPONSE , "samlp 응답을 처리하는 중 오류 발생"},       
        { ERROR_VERIFYING_RESPONSE_SIGNATURE , "응답 서명을 확인하는 중 오류 발생"},     
        { ERROR_PARSING_RESPONSE , "응답의 구문을 분석하는 중 오류 발생"},        
        { ERROR_TRANSFORMING_RESPONSE, "응답을 변환하는 중 오류 발생" },       
        { MALFORMED_TAG ,"잘못된 형식의 <security-global> 태그: <keystore> 요소가 누락되었습니다."},          
        { MALFORMED_KEYSTORE_TAG ,"잘못된 형식의 <keystore> 태그: 경로는 필수 속성입니다."},          
        { KEYSTORE_PASSWORD_MISSING ,"잘못된 형식의 <keystore> 태그: 키 저장소 암호는 필수 속성입니다."},          
        { ALIAS_MISSING ,"잘못된 형식의 키 태그: 별칭은 필수 속성입니다."},        
        { ALIAS_PASSWORD_MISSING ,"별칭을 사용하는 잘못된 형식의 키 태그: {0} 암호는 필수 속성입니다."},        
        { ALIAS_KEY_MISSING ,"{0} 별칭에 대한 키가 존재하지 않습니다."},           
        { NO_CERTIFICATE_FOR_ALIAS ,"{0} 별칭에 대한 인증서가 존재하지 않습니다."},       
        { ALIAS_NOT_FOUND, "수신자 키 별칭 {0}을(를) 키 저장소에서 찾을 수 없습니다."},         
        { INVALID_ALIAS, "부적합한 수신자 키 별칭: {0}"}, 
        { INVALID_CONFIGURATION, "부적합한 구성"},        
        { INVALID_PORT_INFO, "부적합한 인터셉터 포트 정보"}, 
        { INVALID_PORT_CONFIG, "포트 구성 {0}이(가) 부적합합니다."}, 
        { JAZNUSERMANAGER_MISSING, "JAZNUserManager를 찾을 수 없습니다."}, 
        { ERROR_INTIALIZING_AUTH_MANAGER, "JAAS 인증 관리자를 초기화하는 중 오류 발생"},  
        { INVALID_AUTHENTICATION_TYPE, "부적합한 인증 유형: {0}"},   
        { MISSING_LOGIN_CONTEXT, "인증 유형에 대한 로그인 컨텍스트를 찾을 수 없음: {0}"},   
        { NO_LOGINMODULE, "{0}에 대해 구성된 LoginModule이 없습니다."},  
        { NONCECACHE_EXCEPTION, "NonceCache 초기화에 예외 사항이 발생했습니다."}, 
        { CANNOT_VERIFY_NONCE, "nonce를 확인할 수 없습니다."}, 
        { INVALID_KEYSTORE_PATH, "부적합한 기본 키 저장소 경로"},   
        { INVALID_KEYSTORE_PASSWORD, "부적합한 기본 키 저장소 암호"}, 
        { MISSING_SECURITY_HEADER, "보안 헤더가 누락되었습니다."}, 
        { INVALID_SAML_CONFIGURATION, "부적합한 saml 구성 확인"},         
        { MISSING_SAML_TOKEN, "SAML 토큰이 누락되었습니다."}, 
        { MULTIPLE_TOKENS_NOT_SUPPORTED, "다중 SAML 토큰이 지원되지 않습니다."}, 
        { AUTH_MANAGER_UNINITIALIZED, "인증 관리자가 초기화되지 않았습니다."}, 
        { SAML_AUTHENTICATION_FAILED, "SAML 인증을 실패했습니다."}, 
        { INVALID_TYPE, "부적합한 유형: {0}"},          
        { INVALID_PATH, "속성의 속성 파일에 대해 부적합한 경로가 지정되었습니다."},               
        { INVALID_ATTRIBUTE_VALUE, "부적합한 속성값: {0}"}, 
        { FILE_NOT_FOUND, "파일을 찾을 수 없음: {0}"},         
        { ERROR_READING_ATTRIBUTES, "속성을 읽는 중 오류 발생"},   
        { CONFIRMATION_METHOD_UNSUPPORTED, "확인 방법: {0}이(가) 지원되지 않습니다."},   
        { MISSING_ASSERTION, "증명이 누락되었습니다."},   
        { INVALID_ASSERTION, "콜백 처리기에 부적합한 증명이 있음: {0}"},      
        { ERROR_EXTRACTING_ASSERTION, "{0} {1}에서 증명을 추출하는 중 오류 발생"},    
        { MISSING_NAME, "이름이 누락되었습니다."}, 
        { KEY_ID_EXTENSION_MISSING, "제목 키 ID 확장을 찾을 수 없습니다. BST 참조 스키마를 사용하는 중입니다."},
        { MISSING_USER_NAME, "보안 토큰에 사용자 이름이 누락되었습니다."},
        { MISSING_AUTHENTICATION_TOKEN, "인증 토큰이 누락되었습니다."},
        { MISSING_IDENTITY, " SAML 증명으로 전달할 컨테이너 제목에서 인증된 ID를 찾을 수 없습니다."},
        { CERT_MISSING_SKI, " 서명 인증서에서 제목 키 식별자 확장자가 누락되었습니다."},
        { ERROR_SIGNING_WITH_SKI, "제목 키 식별자가 있는 서명을 생성하는 중 오류가 발생했습니다."},
        { ERROR_RESOLVING_SKI, "제목 키 식별자를 분석할 수 없습니다."}
      };   
    /**
     * Returns the shared static array itself. ListResourceBundle reads it once when it first
     * builds its lookup map, so edits to the array after that point do not change what lookups
     * return.
     */
    protected Object[][] getContents()
    { return contents; }
  }
