/*
 * Supplies the Turkish texts for the web services security error messages, each filed under a code
 * key of the form "J2EE WSE" plus a four-digit number. The key constants name the codes, the
 * contents table pairs each code with its text, and getContents hands that table to
 * ListResourceBundle, which builds its key lookup from it. Many texts hold positional placeholders
 * such as {0} and {1} in java.text.MessageFormat syntax, so a caller must pass the matching
 * arguments when it formats the text.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Turkish locale by its "_tr" suffix on the base
 * bundle name. A key that this table lacks is looked up in the parent bundle chain instead.
 */
public class SecurityMessageBundle_tr extends ListResourceBundle
{
  /**
   * Each key runs from WSE0001 upward by one in declaration order, with no gaps or repeats, and
   * the key string is what getString matches. Renaming a constant is harmless, but changing its
   * value breaks every lookup by the old code. These are compile-time constants, so any class that
   * uses them gets the value copied in when it is compiled. ELEMENT_NOT_FOUND expects the
   * namespace as {0} and the local name as {1}.
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  /**
   * The text reports an encryption key missing at both port and global level, and it takes no
   * argument.
   */
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are separate
   * codes whose names differ by one letter. Each has its own row and its own wording, so a caller
   * picks one by its exact name.
   */
  static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  static final String INVALID_METHOD = "J2EE WSE0010";
  static final String MISSING_X509_TOKEN = "J2EE WSE0011";
  static final String NO_USERNAME = "J2EE WSE0012";
  /**
   * The text names the unconfigured recipient key or alias through {0}.
   */
  static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
  static final String INVALID_LOCALPART = "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  /**
   * The text ends in a colon and a space but has no placeholder. Formatting it alone therefore
   * leaves nothing after the colon, and any key name has to be appended to the result.
   */
  static final String ERROR_SIGNING = "J2EE WSE0020";
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  static final String IOEXCEPTION = "J2EE WSE0023";
  static final String INVALID_KEY_INFO = "J2EE WSE0024";
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  /**
   * Two arguments are expected here, {0} and {1}, which are printed side by side before the words
   * about the callback handler.
   */
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  static final String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH both state an expected count of 1 in the text and take
   * the count actually found as {0}. For example, an argument of 2 yields "beklenen: 1, bulunan:
   * 2".
   */
  static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";
  /**
   * Under MessageFormat, a single apostrophe opens a quoted section and does not appear in the
   * output. A literal apostrophe in any text that is formatted with arguments must therefore be
   * written as two apostrophes.
   */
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
   * SOAPFAULT_MESSAGE_RECEIVED takes the fault code as {0}, while FAULT_STRING takes the fault
   * string as its own {0}. Showing both needs two lookups and two format calls.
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
   * The keystore tag codes WSE0055 to WSE0060 report a missing part of the keystore configuration.
   * Of these, only ALIAS_PASSWORD_MISSING names the alias through {0}.
   */
  static final String MALFORMED_TAG = "J2EE WSE0055";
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
  /**
   * This text takes no argument, unlike the later nonce and keystore messages.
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
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  static final String MISSING_IDENTITY = "J2EE WSE0095";
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  /**
   * This is the last code, WSE0098, so a new message continues with WSE0099. Every new constant
   * also needs its own row in contents, or lookups for it fall through to the parent bundle.
   */
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";
  
  /**
   * Each row is a two-element array of key and text, in the same order as the constants, one row
   * per constant and 98 rows in all. ListResourceBundle copies the rows into a map, so row order
   * does not affect lookup, but each key should appear only once. Keys and texts must be non-null.
   * Leading or trailing spaces in a text are kept in what getString returns.
   */
  static final Object[][] contents = 
                                 { 
    {ELEMENT_NOT_FOUND,"Ad alanı : {0} adı : {1} olan öğe bulunamadı"},
    { ENCRPTION_KEY_NOT_FOUND, "Bağlantı Noktası/Genel Düzeyde şifreleme anahtarı bulunamadı" },
    { SIGNATURE_VERIFICATION_FAILED, "XML İmza doğrulama başarısız" },
    { CERTIFICATE_VERIFICATION_FAILED, "İmzalayan Sertifikası doğrulama başarısız imzalayan sertifikası = {0}" },
    { ELEMENT_NOT_FOUND_FOR_SIGNING, "Öğe: {0} {1} imzalama için bulunamadı" },
    { ENCRYPTION_ELEMENT_NOT_FOUND, "Şifreleme öğesi : {0} {1} bulunamadı" },
    { REQUEST_PROCESSING_ERROR, "Saml isteği işme hatası" },
    { ERROR_SIGNING_REQUEST, "İsteği imzalama hatası" },
    { ERROR_TRANFORMING_RESPONSE, "Yanıtı dönüştürme hatası" },
    { INVALID_METHOD, " Geçersiz Konu Onay Yöntemi : {0}" },
    { MISSING_X509_TOKEN, "Eksik x509 belirteci: {0}" },
    { NO_USERNAME, "Kullanıcı adı bulunamadı" },
    { RECEPIENT_KEY_NOT_CONFIGURED, "Alıcı anahtarı / diğer adı konfigürasyonu yapılmadı {0}" },
    { CERTIFICATE_NOT_FOUND, "Şifreleme için sertifika bulunamadı" },
    { CANNOT_USE_CERTIFICATE, "KEY_ENCIPHERMENT için sertifika kullanılamıyor" },
    { INVALID_LOCALPART, "İmza öğesinde geçersiz localpart : {0}" },
    { INVALID_ENCRYPT_LOCALPART, "Şifreleme öğesinde geçersiz localpart : {0}" },
    { SIGNATURE_KEY_NOT_FOUND, "İmza anahtarı bulunamadı "},
    { SIGNATURE_CERT_NOT_FOUND,"İmza sertifikası bulunamadı"},
    { ERROR_SIGNING,"Anahtar sahibi imza işleminde hata oluştu, ilgili anahtar: "},
    { NO_SAML_TOKENS_FOUND,"SAML belirteci bulunamadı"},
    { MISSING_PUBLIC_KEY,"Geçersiz onay, eksik genel anahtar"},
    { IOEXCEPTION,"GÇ İstisnai Hatası Oluştu {0}"},
    { INVALID_KEY_INFO,"Geçersiz anahtar bilgisi "},
    { UNABLE_TO_GARNER_INFORMATION,"Özel geri çağırma işleyicisinden bilgi toplanamıyor"},
    { ERROR_EXTRACTING_TOKEN, "{0} {1} geri çağırma işleyicisinden X509 belirteci seçilip çıkartılamıyor"},
    { AUTHENTICATION_TOKEN_NOT_FOUND,"{0} Soap mesajında yetki doğrulama belirteci bulunamadı"},
    { TOKEN_AUTHENTICATION_FAILED,"X509 Belirteci yetki doğrulaması başarısız"},
    { NO_URI_ATTRIBUTE,"<ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/> içinde URI özelliği belilenmedi"},
    { CANNOT_RETRIEVE_REFERENCE,"X509  belirteci işlenirken <ds:KeyInfo/> öğesinden <wsse:SecurityTokenReference> alınamadı"},
    { REFERENCE_URI_NULL,"İmzadaki başvuru URI özelliği boş {0}"},
    { REFERENCE_NOT_MATCH,"<wsse:SecurityTokenReference/> içinde <wsse:Reference/> öğelerine izin verilir, beklenen: 1, bulunan: {0}"},
    { TOKEN_NOT_MATCH,"<ds:KeyInfo/> içinde <wsse:SecurityTokenReference/> öğelerine izin verilir, beklenen: 1, bulunan: {0}"},
    { INVALID_SOAP_MESSAGE,"Geçersiz SOAP Mesajı, İkili Güvenlik Belirteci imzalı olmalı {0}"},
    { MULTIPLE_SIGNS_NOT_SUPPORTED,"Güvenlik başlığında birden çok imza desteklenmez"},
    { ERROR_CONVERTING_CERT,"Oracle X509Cert'i Sun X509Certifiate'e dönüştürme hatası"},
    { SIGNED_INFO_NOT_FOUND,"{0} imzasında imzalı bilgi öğesi bulunamadı"},
    { REFRENECE_ELEMENT_NOT_FOUND,"{0} imzalı bilgisinde başvuru öğesi bulunamadı"},
    { ATTRIBUTE_QUERY_NOT_SUPPORTED,"Özellik Sorgusu desteklenmez... "},
    { INVALID_REQUESTER_KEY, "Geçersiz istek sahibi anahtarı " },
    { ERROR_TRANSFORMING_REQUEST,"İstek dönüştürme hatası"},
    { INVALID_ENDPOINT_ADDRESS, "Geçersiz uç nokta adresi"},
    { INVALID_SUBJECT_NAME, "Geçersiz konu adı, authUserName boş"},
    { INVALID_CONFIRMATION_METHOD, "Geçersiz Onay Yöntemi"},
    { ERROR_INITIALIZING_SENDER, "Gönderen işleme hatası"},
    { ERROR_SENDING_SAMLP_REQUEST, "SAMLP İsteği gönderme hatası"},
    { SOAPFAULT_MESSAGE_RECEIVED, "SOAPFault mesajı alındı, hata kodu = {0}"},
    { FAULT_STRING, "hata dizesi = {0}"},
    { INVALID_SAML_SOAP_RESPONSE, "Geçersiz SAML SOAP Yanıt Mesajı"},
    { RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Yanıt imza doğrulaması başarısız"},
    { ERROR_PROCESSING_SAMLP_RESPONSE, "Samlp Yanıtı işleme hatası"},
    { ERROR_VERIFYING_RESPONSE_SIGNATURE, "Yanıt imzası doğrulama hatası"},
    { ERROR_PARSING_RESPONSE, "Yanıt ayrıştırma hatası"},
    { ERROR_TRANSFORMING_RESPONSE, "Yanıt dönüştürme hatası"},
    { MALFORMED_TAG, "Hatalı <security-global> etiketi: eksik <keystore> öğesi"},
    { MALFORMED_KEYSTORE_TAG, "Hatalı <keystore> etiketi: dizin yolu gerekli bir özelliktir"},
    { KEYSTORE_PASSWORD_MISSING, "Hatalı <keystore> etiketi: anahtar depolama parolası gerekli bir özelliktir"},
    { ALIAS_MISSING,"Hatalı anahtar etiketi: diğer ad gerekli bir özelliktir"},
    { ALIAS_PASSWORD_MISSING,"Hatalı anahtar etiketi ve diğer ad : {0} parolası gerekli bir özelliktir"},    
    { ALIAS_KEY_MISSING,"{0} diğer adı için anahtar yok"},
    { NO_CERTIFICATE_FOR_ALIAS,"{0} diğer adı için sertifika yon"},
    { ALIAS_NOT_FOUND,"alıcı anahtar diğer adı : {0} anahtar deposunda bulunamadı "},
    { INVALID_ALIAS,"Geçersiz alıcı anahtarı diğer adı : {0}"},
    { INVALID_CONFIGURATION,"Geçersiz konfigürasyon"},
    { INVALID_PORT_INFO,"Geçersiz önleyici bağlantı noktası bilgisi"},
    { INVALID_PORT_CONFIG,"Geçersiz bağlantı noktası konfigürasyonu {0}"},
    { JAZNUSERMANAGER_MISSING,"JAZNUserManager bulunamadı"},  
	{ ERROR_INTIALIZING_AUTH_MANAGER,"JAAS Yetki Doğrulama Yöneticisi başlatma hatası"},
    { INVALID_AUTHENTICATION_TYPE,"Geçersiz yetki doğrulama türü : {0}" },
	{ MISSING_LOGIN_CONTEXT,"Yetki doğrulama türü için oturum açma içeriği bulunamadı : {0}" },
    { NO_LOGINMODULE,"{0} için LoginModule konfigürasyonu yapılmadı"},
    { NONCECACHE_EXCEPTION,"NonceCache başlatma istisnai hatası"},
    { CANNOT_VERIFY_NONCE,"şu anda doğrulanamıyor"},
    { INVALID_KEYSTORE_PATH,"Geçersiz anahtar deposu dizin yolu öndeğeri"},
    { INVALID_KEYSTORE_PASSWORD,"Geçersiz anahtar deposu parolası öndeğeri"},
    { MISSING_SECURITY_HEADER,"Eksik güvenlik başlığı"},
    { INVALID_SAML_CONFIGURATION,"Geçersiz saml konfigürasyonu doğrulaması"},
    { MISSING_SAML_TOKEN,"Eksik SAML belirteci"},
    { MULTIPLE_TOKENS_NOT_SUPPORTED,"Birden çok SAML belirteci desteklenmiyor"},
    { AUTH_MANAGER_UNINITIALIZED,"Yetki doğrulama yöneticisi başlatılamadı"},
    { SAML_AUTHENTICATION_FAILED,"SAML Yetki Doğrulaması başarısız"},
    { INVALID_TYPE,"Geçersiz tür : {0}"},    
    { INVALID_PATH,"Özellik nitelikleri dosyası için geçersiz dizin yolu belirlendi"},    
    { INVALID_ATTRIBUTE_VALUE,"Geçersiz özellik değeri : {0}"},
    { FILE_NOT_FOUND,"Dosya bulunamadı : {0}"},
    { ERROR_READING_ATTRIBUTES,"Özellikleri okuma hatası"},
    { CONFIRMATION_METHOD_UNSUPPORTED, "Teyit yöntemi: {0} desteklenmiyor"},    
    { MISSING_ASSERTION, "Eksik onay"},
    { INVALID_ASSERTION, "Geri Çağırma İşleyicisinde Geçersiz Onay : {0}"},
    { ERROR_EXTRACTING_ASSERTION, "{0} {1} öğesinden onay ayıklanırken hata oluştu"},
    { MISSING_NAME, "Eksik ad"},
    { KEY_ID_EXTENSION_MISSING, "Konu Anahtarı No uzantısı bulunamadı. BTS Başvuru Şeması kullanılıyor."},
    { MISSING_USER_NAME,"Güvenlik belirtecinde eksik kullanıcı adı"},
    { MISSING_AUTHENTICATION_TOKEN, "Eksik yetki doğrulama belirteci"},    
    { MISSING_IDENTITY, " SAML onayı olarak yaymak için kapsayıcı konusunda yetki doğrulama kimliği bulunamadı"},
    { CERT_MISSING_SKI, " İmza sertifikasının konu anahtarı belirleyici uzantısı eksik "},
    { ERROR_SIGNING_WITH_SKI, "Konu anahtarı belirleyicisine sahip imza oluşturulamadı"},
    { ERROR_RESOLVING_SKI, "Konu anahtarı belirleyicisi çözülemedi."}    

  };
  
  /**
   * ListResourceBundle calls this method when it first needs its lookup table, not when the class
   * loads. The method returns the shared static array itself rather than a copy, so the same rows
   * back every instance of this bundle.
   */
  protected Object[][] getContents() 
  {    
    return contents;  
  }
}
