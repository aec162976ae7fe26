/*
 * Supplies the Thai-locale text for the web-services security error messages, as a
 * java.util.ListResourceBundle that ResourceBundle.getBundle selects for the th locale through the
 * _th suffix. Each constant below holds a lookup key of the form "J2EE WSE" plus a four-digit
 * number, and the contents table pairs every such key with a message pattern. ResourceBundle calls
 * getContents, builds its key map from the returned pairs, and answers getString for a key from
 * that map. When a key is absent here, the lookup falls back to the parent bundle. Message
 * patterns carry {0} and {1} slots; this class returns the raw pattern and does no substitution
 * itself.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Holds no instance state; every lookup goes through the inherited ResourceBundle methods, which
 * load the pairs from getContents on first use. The class stays public with the implicit public
 * no-argument constructor because ResourceBundle.getBundle creates it reflectively by name.
 */
public class SecurityMessageBundle_th extends ListResourceBundle {
  /**
   * Each constant is a compile-time constant String, so the compiler copies its value into any
   * class that refers to it, and changing a key here means recompiling those classes. The value
   * must equal a key in contents, or a lookup misses here and goes to the parent bundle, ending in
   * MissingResourceException if none has it. Example: ELEMENT_NOT_FOUND is "J2EE WSE0001", whose
   * pattern takes the namespace as {0} and the element name as {1}.
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are distinct
   * keys whose Thai texts are identical, so editing one message does not change the other.
   */
  static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  static final String INVALID_METHOD = "J2EE WSE0010";
  static final String MISSING_X509_TOKEN = "J2EE WSE0011";
  static final String NO_USERNAME = "J2EE WSE0012";
  static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
  static final String INVALID_LOCALPART = "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING = "J2EE WSE0020";
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  /**
   * WSE0023 has a single {0} slot right after the IOException label, so whatever is passed as the
   * first argument appears at that point in the sentence.
   */
  static final String IOEXCEPTION = "J2EE WSE0023";
  static final String INVALID_KEY_INFO = "J2EE WSE0024";
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  static final String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * The WSE0032 and WSE0033 patterns write the expected count of 1 into the text itself and take
   * only the found count as {0}. For example, an argument of 2 reads as expected 1, found 2.
   */
  static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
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
   * WSE0047 and WSE0048 split one SOAP fault across two messages: the first takes the fault code
   * as {0}, and the second takes the fault string as {0}.
   */
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  static final String MALFORMED_TAG = "J2EE WSE0055";
  /**
   * Keys WSE0055 through WSE0059 describe missing parts of the keystore configuration tags. Of
   * these, only WSE0059 takes an argument, the alias whose password attribute is absent.
   */
  static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
  static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
  static final String ALIAS_MISSING = "J2EE WSE0058";
  static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
  static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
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
  static final String INVALID_TYPE = "J2EE WSE0082";
  static final String INVALID_PATH = "J2EE WSE0083";
  static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
  static final String FILE_NOT_FOUND = "J2EE WSE0085";
  static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
  static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
  static final String MISSING_ASSERTION = "J2EE WSE0088";
  static final String INVALID_ASSERTION = "J2EE WSE0089";
  static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
  static final String MISSING_NAME = "J2EE WSE0091";
  /**
   * Unlike most entries, WSE0092's text reports a fallback rather than a failure: when the subject
   * key identifier extension is missing, the binary security token reference scheme is used
   * instead.
   */
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  static final String MISSING_IDENTITY = "J2EE WSE0095";
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  /**
   * Each row is a {key, pattern} pair in the layout ListResourceBundle expects. The keys are the
   * same strings as the constants above, listed in order from 0001 through 0098 with none skipped.
   * A null key or value would make the inherited loader throw NullPointerException, and a repeated
   * key would leave only one of its patterns reachable. If the patterns are formatted with
   * java.text.MessageFormat, a literal single quote added to any text must be doubled to appear.
   */
  static final Object[][] contents = {
    { "J2EE WSE0001", 
      "ไม่พบอีลิเมนต์ที่มีเนมสเปซ: {0} ชื่อ: {1}" },
    { "J2EE WSE0002", 
      "ไม่พบคีย์การเข้ารหัสที่ระดับพอร์ต/ระดับร่วม" },
    { "J2EE WSE0003", 
      "การตรวจสอบลายเซ็น XML ล้มเหลว" },
    { "J2EE WSE0004", 
      "การตรวจสอบข้อมูลการรับรองของผู้ลงชื่อล้มเหลว ข้อมูลการรับรองของผู้ลงชื่อ = {0}" },
    { "J2EE WSE0005", 
      "ไม่พบอีลิเมนต์: {0} {1} สำหรับการลงชื่อ" },
    { "J2EE WSE0006", 
      "ไม่พบอีลิเมนต์การเข้ารหัส: {0} {1}" },
    { "J2EE WSE0007", 
      "เกิดข้อผิดพลาดในการประมวลผลคำขอ saml" },
    { "J2EE WSE0008", 
      "เกิดข้อผิดพลาดในการลงชื่อคำขอ" },
    { "J2EE WSE0009", 
      "เกิดข้อผิดพลาดในการแปลงรูปแบบการตอบกลับ" },
    { "J2EE WSE0010", 
      " เมทธอดการยืนยันเรื่องไม่ถูกต้อง : {0}" },
    { "J2EE WSE0011", 
      "ไม่มีโทเค็น x509: {0}" },
    { "J2EE WSE0012", 
      "ไม่พบชื่อผู้ใช้" },
    { "J2EE WSE0013", 
      "ไม่ได้คอนฟิเกอร์คีย์ผู้รับ/ชื่อแทน {0}" },
    { "J2EE WSE0014", 
      "ไม่พบข้อมูลการรับรองสำหรับการเข้ารหัส" },
    { "J2EE WSE0015", 
      "ไม่สามารถใช้ข้อมูลการรับรองสำหรับ KEY_ENCIPHERMENT" },
    { "J2EE WSE0016", 
      "localpart ไม่ถูกต้องในอีลิเมนต์การลงชื่อ: {0}" },
    { "J2EE WSE0017", 
      "localpart ไม่ถูกต้องในอีลิเมนต์การเข้ารหัส: {0}" },
    { "J2EE WSE0018", 
      "ไม่พบคีย์ของลายเซ็น" },
    { "J2EE WSE0019", 
      "ไม่พบข้อมูลการรับรองของลายเซ็น" },
    { "J2EE WSE0020", 
      "เกิดข้อผิดพลาดในการลงชื่อของผู้ถือคีย์" },
    { "J2EE WSE0021", 
      "ไม่พบโทเค็น SAML" },
    { "J2EE WSE0022", 
      "ข้อมูลการรักษาสิทธิ์ไม่ถูกต้อง ไม่มีพับบลิคคีย์ " },
    { "J2EE WSE0023", 
      "พบข้อผิดพลาด IOException {0}" },
    { "J2EE WSE0024", 
      "ข้อมูลของคีย์ไม่ถูกต้อง" },
    { "J2EE WSE0025", 
      "ไม่สามารถรวบรวมข้อมูลจากแฮนด์เลอร์การติดต่อกลับที่กำหนดเอง" },
    { "J2EE WSE0026", 
      "เกิดข้อผิดพลาดในการดึงข้อมูลโทเค็น X509 จาก callbackhandler {0} {1}" },
    { "J2EE WSE0027", 
      "ไม่พบโทเค็นการตรวจสอบสิทธิ์ในข้อความ soap {0}" },
    { "J2EE WSE0028", 
      "การตรวจสอบสิทธิ์ของโทเค็น X509 ล้มเหลว" },
    { "J2EE WSE0029", 
      "ไม่ได้ระบุแอททริบิว URI ใน <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>" },
    { "J2EE WSE0030", 
      "ไม่สามารถดึงข้อมูล <wsse:SecurityTokenReference> จาก <ds:KeyInfo/> ขณะประมวลผลโทเค็น X509" },
    { "J2EE WSE0031", 
      "แอททริบิว URI อ้างอิงในลายเซ็นมีค่าเป็นนัล {0}" },
    { "J2EE WSE0032", 
      "<wsse:Reference/> อีลิเมนต์ที่มีได้ภายใน <wsse:SecurityTokenReference/> ต้องการ: 1 พบ: {0}" },
    { "J2EE WSE0033", 
      "<wsse:SecurityTokenReference/> อีลิเมนต์ที่มีได้ภายใน <ds:KeyInfo/> ต้องการ: 1 พบ: {0}" },
    { "J2EE WSE0034", 
      "ข้อความ SOAP ไม่ถูกต้อง ต้องลงชื่อโทเค็นการรักษาความปลอดภัยของไบนารี {0}" },
    { "J2EE WSE0035", 
      "ไม่รองรับหลายลายเซ็นในส่วนหัวสำหรับการรักษาความปลอดภัย" },
    { "J2EE WSE0036", 
      "เกิดข้อผิดพลาดในการแปลงค่า Oracle X509Cert เป็น X509Certifiate ของ Sun" },
    { "J2EE WSE0037", 
      "ไม่พบอีลิเมนต์ข้อมูลที่ลงชื่อในลายเซ็น: {0}" },
    { "J2EE WSE0038", 
      "ไม่พบอีลิเมนต์อ้างอิงในข้อมูลที่ลงชื่อ: {0}" },
    { "J2EE WSE0039", 
      "ไม่รองรับการสืบค้นแอททริบิว ... " },
    { "J2EE WSE0040", 
      "คีย์ของผู้ส่งคำขอไม่ถูกต้อง" },
    { "J2EE WSE0041", 
      "เกิดข้อผิดพลาดในการแปลงรูปแบบคำขอ" },
    { "J2EE WSE0042", 
      "แอดเดรสของจุดสิ้นสุดไม่ถูกต้อง" },
    { "J2EE WSE0043", 
      "ชื่อเรื่องไม่ถูกต้อง authUserName เป็นนัล" },
    { "J2EE WSE0044", 
      "เมทธอดการยืนยันไม่ถูกต้อง" },
    { "J2EE WSE0045", 
      "เกิดข้อผิดพลาดในการเริ่มต้นผู้ส่ง" },
    { "J2EE WSE0046", 
      "เกิดข้อผิดพลาดในการส่งคำขอ SAMLP" },
    { "J2EE WSE0047", 
      "ได้รับข้อความ SOAPFault รหัสข้อผิดพลาด = {0}" },
    { "J2EE WSE0048", 
      "สตริงข้อผิดพลาด = {0}" },
    { "J2EE WSE0049", 
      "ข้อความตอบกลับของ SAML SOAP ไม่ถูกต้อง" },
    { "J2EE WSE0050", 
      "การตรวจสอบลายเซ็นการตอบกลับล้มเหลว" },
    { "J2EE WSE0051", 
      "เกิดข้อผิดพลาดในการประมวลผลการตอบกลับของ samlp" },
    { "J2EE WSE0052", 
      "เกิดข้อผิดพลาดในการตรวจสอบลายเซ็นของการตอบกลับ" },
    { "J2EE WSE0053", 
      "เกิดข้อผิดพลาดในการพาร์ซการตอบกลับ" },
    { "J2EE WSE0054", 
      "เกิดข้อผิดพลาดในการแปลงรูปแบบการตอบกลับ" },
    { "J2EE WSE0055", 
      "แท็ก <security-global> มีรูปแบบไม่ถูกต้อง: ไม่มีอีลิเมนต์ <keystore>" },
    { "J2EE WSE0056", 
      "แท็ก <keystore> มีรูปแบบไม่ถูกต้อง: พาธเป็นแอททริบิวที่ต้องระบุ" },
    { "J2EE WSE0057", 
      "แท็ก <keystore> มีรูปแบบไม่ถูกต้อง: รหัสผ่านคีย์สโตร์เป็นแอททริบิวที่ต้องระบุ" },
    { "J2EE WSE0058", 
      "แท็กของคีย์มีรูปแบบไม่ถูกต้อง: ชื่อแทนเป็นแอททริบิวที่ต้องระบุ" },
    { "J2EE WSE0059", 
      "แท็กของคีย์ที่มีชื่อแทนมีรูปแบบไม่ถูกต้อง : รหัสผ่าน {0} เป็นแอททริบิวที่ต้องระบุ" },
    { "J2EE WSE0060", 
      "ไม่มีคีย์สำหรับชื่อแทน {0}" },
    { "J2EE WSE0061", 
      "ไม่มีข้อมูลการรับรองสำหรับชื่อแทน {0}" },
    { "J2EE WSE0062", 
      "ไม่พบชื่อแทนของคีย์ผู้รับ: {0} ในคีย์สโตร์" },
    { "J2EE WSE0063", 
      "ชื่อแทนของคีย์ผู้รับไม่ถูกต้อง: {0}" },
    { "J2EE WSE0064", 
      "คอนฟิเกอเรชันไม่ถูกต้อง" },
    { "J2EE WSE0065", 
      "ข้อมูลของพอร์ตอินเตอร์เซ็ปเตอร์ไม่ถูกต้อง" },
    { "J2EE WSE0066", 
      "คอนฟิเกอเรชันของพอร์ต {0} ไม่ถูกต้อง" },
    { "J2EE WSE0067", 
      "ไม่พบ JAZNUserManager" },
    { "J2EE WSE0068", 
      "เกิดข้อผิดพลาดในการเริ่มต้นโปรแกรมจัดการตรวจสอบสิทธิ์ของ JAAS" },
    { "J2EE WSE0069", 
      "ประเภทการตรวจสอบสิทธิ์ไม่ถูกต้อง: {0}" },
    { "J2EE WSE0070", 
      "ไม่พบคอนเท็กซ์ของล็อกอินสำหรับประเภทการตรวจสอบสิทธิ์: {0}" },
    { "J2EE WSE0071", 
      "ไม่ได้คอนฟิเกอร์ LoginModule สำหรับ {0}" },
    { "J2EE WSE0072", 
      "เกิดข้อผิดพลาดในการเริ่มต้น NonceCache" },
    { "J2EE WSE0073", 
      "ไม่สามารถตรวจสอบ nonce" },
    { "J2EE WSE0074", 
      "พาธของคีย์สโตร์ดีฟอลต์ไม่ถูกต้อง" },
    { "J2EE WSE0075", 
      "รหัสผ่านของคีย์สโตร์ดีฟอลต์ไม่ถูกต้อง" },
    { "J2EE WSE0076", 
      "ไม่มีส่วนหัวสำหรับการรักษาความปลอดภัย" },
    { "J2EE WSE0077", 
      "คอนฟิเกอเรชันการตรวจสอบ saml ไม่ถูกต้อง" },
    { "J2EE WSE0078", 
      "ไม่มีโทเค็น SAML" },
    { "J2EE WSE0079", 
      "ไม่รองรับการใช้โทเค็น SAML หลายค่า" },
    { "J2EE WSE0080", 
      "ไม่ได้เริ่มต้นโปรแกรมจัดการตรวจสอบสิทธิ์" },
    { "J2EE WSE0081", 
      "การตรวจสอบสิทธิ์ของ SAML ล้มเหลว" },
    { "J2EE WSE0082", 
      "ประเภทไม่ถูกต้อง: {0}" },
    { "J2EE WSE0083", 
      "พาธที่ระบุไม่ถูกต้องสำหรับไฟล์คุณสมบัติแอททริบิว" },
    { "J2EE WSE0084", 
      "ค่าแอททริบิวไม่ถูกต้อง: {0}" },
    { "J2EE WSE0085", 
      "ไม่พบไฟล์: {0}" },
    { "J2EE WSE0086", 
      "เกิดข้อผิดพลาดในการอ่านแอททริบิว" },
    { "J2EE WSE0087", 
      "ไม่รองรับเมทธอดการยืนยัน : {0}" },
    { "J2EE WSE0088", 
      "ไม่มีข้อมูลการรักษาสิทธิ์" },
    { "J2EE WSE0089", 
      "ข้อมูลการรักษาสิทธิ์ในแฮนด์เลอร์การติดต่อกลับไม่ถูกต้อง: {0}" },
    { "J2EE WSE0090", 
      "เกิดข้อผิดพลาดขณะดึงข้อมูลการรักษาสิทธิ์จาก {0} {1}" },
    { "J2EE WSE0091", 
      "ไม่มีชื่อ" },
    { "J2EE WSE0092", 
      "ไม่พบส่วนขยาย ID สำหรับคีย์ของเรื่อง ระบบจะใช้สคีมการอ้างอิง BST" },
    { "J2EE WSE0093", 
      "ไม่มีชื่อผู้ใช้ในโทเค็นการรักษาความปลอดภัย" },
    { "J2EE WSE0094", 
      "ไม่มีโทเค็นการตรวจสอบสิทธิ์" },
    { "J2EE WSE0095", 
      " ไม่พบ ID ที่ตรวจสอบสิทธิ์จากหัวเรื่องคอนเทนเนอร์ สำหรับการจัดเตรียมเป็นข้อมูลการรักษาสิทธิ์ SAML" },
    { "J2EE WSE0096", 
      " ข้อมูลการรับรองของลายเซ็นไม่มีส่วนขยายของตัวระบุสำหรับคีย์ของเรื่อง" },
    { "J2EE WSE0097", 
      "เกิดข้อผิดพลาดในการสร้างลายเซ็นที่มีตัวระบุสำหรับคีย์ของเรื่อง" },
    { "J2EE WSE0098", 
      "ไม่สามารถแปลค่าตัวระบุสำหรับคีย์ของเรื่อง" }
  };

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it once, when it
   * first needs its key map, and copies the pairs into that map, so later edits to the array are
   * not seen by lookups.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
