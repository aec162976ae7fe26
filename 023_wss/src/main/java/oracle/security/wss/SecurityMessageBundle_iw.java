/*
 * Supplies Hebrew message texts for the security error codes, as a java.util.ListResourceBundle.
 * Each package-private constant holds a code string of the form "J2EE WSE" plus four digits. The
 * contents table pairs each code with a text, and some texts carry {0} or {1} placeholders. The
 * ResourceBundle machinery calls getContents to fill its lookup map, and after that a getString
 * call with one of the codes returns the matching text. The _iw suffix on the class name lets
 * ResourceBundle.getBundle pick this class for Hebrew under its legacy "iw" language code.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle, it supplies only the key/value table. Lookup, key
 * enumeration and fallback to a parent bundle for unlisted keys all come from the ResourceBundle
 * base class. The bundle loader creates this class reflectively, so it relies on the class being
 * public and on its implicit public no-argument constructor.
 */
public class SecurityMessageBundle_iw extends ListResourceBundle
{
  /**
   * This is a list of message codes used by the various APIs in the
   * wsse:security area.  Each error message has an unique error code.
   * <p>
   * "J2EE WSE0021" :  No Saml Tokens Found
   * <p>
   * "J2EE WSE0022" :  Invalid Assertion, public key missing
   *
   */

  final static String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  /**
   * These are compile-time String constants, so each class in the package that names one gets the
   * literal code copied in when it is compiled. If a value here changes, those classes must be
   * rebuilt too, or they keep asking for the old key. The table row follows automatically because
   * it refers to the constant by name.
   */
  final static String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  final static String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  final static String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  final static String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  final static String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  final static String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  final static String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are two
   * separate keys, each with its own row. A caller gets whichever text belongs to the constant it
   * references, so the two cannot be merged without changing every caller.
   */
  final static String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  final static String INVALID_METHOD = "J2EE WSE0010";
  final static String MISSING_X509_TOKEN = "J2EE WSE0011";
  final static String NO_USERNAME = "J2EE WSE0012";
  final static String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  final static String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  final static String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
  final static String INVALID_LOCALPART = "J2EE WSE0016";   
  final static String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017"; 
  final static String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  final static String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  final static String ERROR_SIGNING = "J2EE WSE0020";
  /**
   * Codes run without gaps from WSE0001 to WSE0098 in declaration order, and no value repeats.
   * That keeps every key in the contents table distinct, so no row hides another.
   */
  final static String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  final static String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  final static String IOEXCEPTION = "J2EE WSE0023";
  final static String INVALID_KEY_INFO = "J2EE WSE0024";
  final static String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  final static String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  final static String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  final static String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  final static String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  final static String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  /**
   * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH texts each state an expected count of 1 and take the
   * count actually found as {0}. For example, formatting with argument 2 puts 2 where {0} stands.
   */
  final static String REFERENCE_URI_NULL = "J2EE WSE0031";
  final static String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  final static String TOKEN_NOT_MATCH = "J2EE WSE0033";
  final static String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  final static String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";
  final static String ERROR_CONVERTING_CERT = "J2EE WSE0036";
  final static String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";
  final static String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038";
  final static String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039";
  final static String INVALID_REQUESTER_KEY = "J2EE WSE0040";
  final static String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";
  final static String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";
  final static String INVALID_SUBJECT_NAME = "J2EE WSE0043";
  final static String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";
  final static String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";
  final static String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
  /**
   * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING each have a single {0} in their texts. One is
   * labelled for the fault code and the other for the fault string, so the two values are
   * formatted through separate keys.
   */
  final static String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  final static String FAULT_STRING = "J2EE WSE0048";
  final static String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  final static String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  final static String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
  final static String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  final static String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  final static String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  final static String MALFORMED_TAG = "J2EE WSE0055";
  /**
   * WSE0055 to WSE0063 describe problems with the <security-global>, <keystore> and key
   * configuration tags. ALIAS_PASSWORD_MISSING, ALIAS_KEY_MISSING, NO_CERTIFICATE_FOR_ALIAS,
   * ALIAS_NOT_FOUND and INVALID_ALIAS take the alias as {0}.
   */
  final static String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
  final static String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
  final static String ALIAS_MISSING = "J2EE WSE0058";
  final static String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  final static String ALIAS_KEY_MISSING = "J2EE WSE0060";
  final static String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
  final static String ALIAS_NOT_FOUND = "J2EE WSE0062";
  final static String INVALID_ALIAS = "J2EE WSE0063";
  final static String INVALID_CONFIGURATION = "J2EE WSE0064";
  final static String INVALID_PORT_INFO = "J2EE WSE0065";
  final static String INVALID_PORT_CONFIG = "J2EE WSE0066";
  final static String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
  /**
   * ERROR_INTIALIZING_AUTH_MANAGER (WSE0068) and AUTH_MANAGER_UNINITIALIZED (WSE0080) are separate
   * keys with separate texts.
   */
  final static String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  final static String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  final static String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  final static String NO_LOGINMODULE = "J2EE WSE0071";
  final static String NONCECACHE_EXCEPTION ="J2EE WSE0072";
  final static String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
  final static String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  final static String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  final static String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  final static String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  final static String MISSING_SAML_TOKEN = "J2EE WSE0078";
  final static String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  final static String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  final static String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
  final static String INVALID_TYPE = "J2EE WSE0082";
  final static String INVALID_PATH = "J2EE WSE0083";
  final static String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
  final static String FILE_NOT_FOUND = "J2EE WSE0085";
  final static String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
  final static String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
  final static String MISSING_ASSERTION = "J2EE WSE0088";
  final static String INVALID_ASSERTION = "J2EE WSE0089";
  final static String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
  final static String MISSING_NAME = "J2EE WSE0091";
  final static String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  final static String MISSING_USER_NAME = "J2EE WSE0093";
  final static String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  final static String MISSING_IDENTITY = "J2EE WSE0095";
  final static String CERT_MISSING_SKI = "J2EE WSE0096";
  final static String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  /**
   * WSE0098 is the highest code. A new message needs a new unused code constant and exactly one
   * row in contents. A key with no row makes getString throw MissingResourceException unless a
   * parent bundle supplies that key.
   */
  final static String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  /**
   * Rows are {key, text} pairs, one for each of the 98 codes, in the same order as the
   * declarations. ListResourceBundle copies the rows into its lookup map on first use. It throws
   * NullPointerException for a null key or value, and a repeated key would leave only the later
   * text. Texts are returned exactly as stored, trailing spaces included, and {0}/{1} markers are
   * left for the caller to fill. If a caller formats a text with java.text.MessageFormat, the
   * doubled apostrophe in the WSE0036 text prints as a single apostrophe.
   */
  final static Object[][] contents = {
    { ELEMENT_NOT_FOUND, "מרכיב עם namespace : {0} שם: {1} לא נמצא " }

    ,  { ENCRPTION_KEY_NOT_FOUND ,"מפתח הצפנה לא נמצא ברמה יציאה/גלובלית" }

    ,  { SIGNATURE_VERIFICATION_FAILED,"נכשל אימות חתימת XML" }

    ,  { CERTIFICATE_VERIFICATION_FAILED,	"אימות אישור חותם נכשל signer cert = {0}" }

    ,  { ELEMENT_NOT_FOUND_FOR_SIGNING,	"מרכיב: {0} {1} לא נמצא לחתימה" }

    ,  { ENCRYPTION_ELEMENT_NOT_FOUND,	"מרכיב הצפנה : {0} {1} לא נמצא" }

    ,  { REQUEST_PROCESSING_ERROR,	"שגיאה בעיבוד בקשת saml" }

    ,  { ERROR_SIGNING_REQUEST,	"שגיאה בחתימה על הבקשה" }

    ,  { ERROR_TRANFORMING_RESPONSE,"שגיאה בטרנספורמציה של התשובה" }

    ,  { INVALID_METHOD,	"שיטה לא תקפה לאישור סובייקט: {0}" }

    ,  { MISSING_X509_TOKEN,"אסימון x509 חסר: {0}" }

    ,  { NO_USERNAME,"לא נמצא שם משתמש" }

    ,  { RECEPIENT_KEY_NOT_CONFIGURED,	"לא הוגדרו מפתח / כינוי של מקבל {0}" }

    ,  { CERTIFICATE_NOT_FOUND,"האישור להצפנה לא נמצא" }

    ,  { CANNOT_USE_CERTIFICATE,"אי אפשר להשתמש באישור עבור KEY_ENCIPHERMENT" }

    ,  { INVALID_LOCALPART,	"localpart לא תקף במרכיב חתימה : {0}" }

    ,  { INVALID_ENCRYPT_LOCALPART,	"localpart לא תקף במרכיב הצפנה: {0}" }

    ,  { SIGNATURE_KEY_NOT_FOUND,"מפתח חתימה לא נמצא" }

    ,  { SIGNATURE_CERT_NOT_FOUND,"אישור חתימה לא נמצא" }

    ,  { ERROR_SIGNING,	"שגיאה בהחתמת המחזיק במפתח" }

    ,  { NO_SAML_TOKENS_FOUND,	"אין אסימוני SAML " }

    ,  { MISSING_PUBLIC_KEY,	"טענת Assertion לא תקפה. חסר מפתח ציבורי." }

    ,  { IOEXCEPTION,"התגלה IOException {0}" }

    ,  { INVALID_KEY_INFO,	"פרטי מפתח לא תקפים" }

    ,  { UNABLE_TO_GARNER_INFORMATION,	"אי אפשר לאסוף פרטים ממזהה ייחודי (handler) של callback בהתאמה אישית" }

    ,  { ERROR_EXTRACTING_TOKEN,	"שגיאה בחילוץ אסימון X509 מ-callbackhandler {0} {1}" }

    ,  { AUTHENTICATION_TOKEN_NOT_FOUND,	"אסימון אימות זהות לא נמצא בהודעת soap {0}" }

    ,  { TOKEN_AUTHENTICATION_FAILED,	"אימות אסימון X509 נכשל" }

    ,  { NO_URI_ATTRIBUTE,	"לא הוגדרה תכונת URI בתוך <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>" }

    ,  { CANNOT_RETRIEVE_REFERENCE,"אי אפשר לאחזר את <wsse:SecurityTokenReference> מ-<ds:KeyInfo/> בעת עיבוד של אסימון X509" }

    ,  { REFERENCE_URI_NULL , "תכונת URI ההפניה בחתימה היא null {0}" }

    ,  { REFERENCE_NOT_MATCH, "מרכיבי <wsse:Reference/> שמותרים בתוך <wsse:SecurityTokenReference/> צפויים: 1, נמצאו: {0}" }

    ,  { TOKEN_NOT_MATCH, "מרכיבי <wsse:SecurityTokenReference/> שמותרים בתוך <ds:KeyInfo/> צפויים: 1, נמצאו: {0}" }

    ,  { INVALID_SOAP_MESSAGE, "הודעת SOAP לא תקפה, אסימון אבטחה בינארי אמור להיות חתום {0}" }

    ,  { MULTIPLE_SIGNS_NOT_SUPPORTED, "אין תמיכה לריבוי חתימות בכותרת אבטחה" }

    ,  { ERROR_CONVERTING_CERT, "שגיאה בהמרת Oracle X509Cert אל Sun''s X509Certifiate" }

    ,  { SIGNED_INFO_NOT_FOUND, "מרכיב Signed info לא נמצא בחתימה : {0}" }

    ,  { REFRENECE_ELEMENT_NOT_FOUND, "מרכיב הפניה לא נמצא ב-signed info : {0}" }

    ,  { ATTRIBUTE_QUERY_NOT_SUPPORTED, "שאילתת תכונות לא נתמכת ... " }

    ,  { INVALID_REQUESTER_KEY, "מפתח מבקש לא תקף" }

    ,  { ERROR_TRANSFORMING_REQUEST, "שגיאה בטרנספורמציה של בקשה" }

    ,  { INVALID_ENDPOINT_ADDRESS, "כתובת נקודת סיום לא תקפה" }

    ,  { INVALID_SUBJECT_NAME, "שם סובייקט לא תקף, authUserName הוא null" }

    ,  { INVALID_CONFIRMATION_METHOD, "שיטת אישור לא תקפה" }

    ,  { ERROR_INITIALIZING_SENDER,"שגיאה באתחול השולח" }

    ,  { ERROR_SENDING_SAMLP_REQUEST,"שגיאה בשליחת בקשת SAMLP" }

    ,  { SOAPFAULT_MESSAGE_RECEIVED, "התקבלה הודעת SOAPFault, קוד תקלה = {0}" }

    ,  { FAULT_STRING, "מחרוזת תקלה = {0}" }

    ,  { INVALID_SAML_SOAP_RESPONSE, "הודעת תשובה SAML SOAP לא תקפה" }

    ,  { RESPONSE_SIGNATURE_VERIFICATION_FAILED, "אימות חתימת התשובה נכשל" }

    ,  { ERROR_PROCESSING_SAMLP_RESPONSE, "שגיאה בעיבוד תשובת samlp " }

    ,  { ERROR_VERIFYING_RESPONSE_SIGNATURE, "שגיאה באימות חתימת התשובה" }

    ,  { ERROR_PARSING_RESPONSE, "שגיאה בניתוח תשובה" }

    ,  { ERROR_TRANSFORMING_RESPONSE, "שגיאה בטרנספורמציה של תשובה" }

    ,  { MALFORMED_TAG, "תוויית <security-global> לא תקינה: חסר מרכיב <keystore>" }

    ,  { MALFORMED_KEYSTORE_TAG, "תוויית <keystore> לא תקינה: נתיב הוא תכונה נדרשת" }

    ,  { KEYSTORE_PASSWORD_MISSING, "תוויית <keystore> לא תקינה: סיסמת keystore היא תכונה נדרשת" }

    ,  { ALIAS_MISSING, "תוויית מפתח לא תקינה: כינוי הוא תכונה נדרשת" }

    ,  { ALIAS_PASSWORD_MISSING, "תוויית מפתח לא תקינה עם כינוי : {0} סיסמה היא תכונה נדרשת" }

    ,  { ALIAS_KEY_MISSING, "לא קיים מפתח עבור כינוי {0}" }

    ,  { NO_CERTIFICATE_FOR_ALIAS, "לא קיים אישור עבור כינוי {0}" }

    ,  { ALIAS_NOT_FOUND, "מפתח כינוי מקבל: {0} לא נמצא ב-keystore " }

    ,  { INVALID_ALIAS, "מפתח כינוי מקבל לא תקף: {0}" }

    ,  { INVALID_CONFIGURATION, "תצורה לא תקפה" }

    ,  { INVALID_PORT_INFO, "מידע לא תקף על יציאת interceptor" }

    ,  { INVALID_PORT_CONFIG, "תצורת יציאה לא תקפה: {0}" }

    , {JAZNUSERMANAGER_MISSING, "JAZNUserManager לא נמצא"}

    , {ERROR_INTIALIZING_AUTH_MANAGER, "שגיאה באתחול JAAS Auth Manager"}

    , {INVALID_AUTHENTICATION_TYPE, "סוג אימות זהות לא תקף : {0}"}

    , {MISSING_LOGIN_CONTEXT, "אי אפשר למצוא את הקשר ההתחברות עבור סוג אימות זהות : {0}"}

    ,  { NO_LOGINMODULE, "לא הוגדר LoginModule עבור {0}"  }

    ,  { NONCECACHE_EXCEPTION, "חריג באתחול NonceCache" }
    
    ,  { CANNOT_VERIFY_NONCE, "אי אפשר לאמת nonce"}
    
    ,  { INVALID_KEYSTORE_PATH, "נתיב לא תקף ל-keystore ברירת מחדל " }
    
    ,  { INVALID_KEYSTORE_PASSWORD, "סיסמה לא תקפה של keystore ברירת מחדל " }

    ,  { MISSING_SECURITY_HEADER, "כותרת אבטחה חסרה"}

    ,  { INVALID_SAML_CONFIGURATION, "תצורת אימות saml לא תקפה"}

    ,  { MISSING_SAML_TOKEN, "אסימון SAML חסר"}

    ,  { MULTIPLE_TOKENS_NOT_SUPPORTED, "אין תמיכה לריבוי אסימוני SAML"}
    
    ,  { AUTH_MANAGER_UNINITIALIZED, "מנהל אימות לא אותחל"}
    
    ,  { SAML_AUTHENTICATION_FAILED, "אימות זהות SAML נכשל"}

    ,  { INVALID_TYPE, "סוג לא תקף : {0}"}

    ,  { INVALID_PATH,"הוגדר נתיב לא תקף עבור קובץ מאפייני תכונות"}

    ,  { INVALID_ATTRIBUTE_VALUE ,"ערך תכונה לא תקף : {0}"}
    
    ,  { FILE_NOT_FOUND ,"קובץ לא נמצא : {0}" }

    ,  { ERROR_READING_ATTRIBUTES ,"שגיאה בקריאת תכונות" }

    ,  { CONFIRMATION_METHOD_UNSUPPORTED ,"שיטת אישור: {0} לא נתמכת" }
   
    ,  { MISSING_ASSERTION, "טענת assertion חסרה" }

    ,  { INVALID_ASSERTION, "טענת Assertion לא תקפה במזהה ייחודי של Callback: {0}" }

    ,  { ERROR_EXTRACTING_ASSERTION, "שגיאה במהלך חילוץ טענת assertion מ-{0} {1}" }

    ,  { MISSING_NAME, "שם חסר" }

    ,  { KEY_ID_EXTENSION_MISSING, "סיומת זיהוי מפתח סובייקט לא נמצאה. נעשה שימוש בסכמת הפניית BST." }
    
    ,  { MISSING_USER_NAME, "שם משתמש חסר באסימון אבטחה" }
    
    ,  { MISSING_AUTHENTICATION_TOKEN, "חסר אסימון אימות זהות" }

    ,  { MISSING_IDENTITY, "לא נמצא זיהוי מאומת מסובייקט מכיל לצורך הפצתו כטענת SAML assertion." }

    ,  { CERT_MISSING_SKI, "באישור החתימה חסרה סיומת זיהוי מפתח של נושא" }

    ,  { ERROR_SIGNING_WITH_SKI, "שגיאה ביצירת חתימה עם זיהוי מפתח של נושא" }
    
    ,  { ERROR_RESOLVING_SKI, "זיהוי מפתח של נושא לא פוענח" }

  };

  /**
   * Returns an array of message keys and their values
   * for this locale.
   *
   * @return An array of keys and values.
   *
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle calls this method
    // once, when it first builds its lookup table for a bundle instance. Edits made to the array
    // after that point are not seen by that instance.
    return contents;
  }


}
