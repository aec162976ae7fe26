/*
 * Supplies Hungarian text for this package's security error codes through the standard
 * ResourceBundle mechanism. Each code is a string constant of the form "J2EE WSE" plus a
 * four-digit number, and the contents table pairs each constant with a message. getContents hands
 * that table to ListResourceBundle, which builds its key lookup from it the first time a key is
 * requested. Code in the package can pass one of these constants to getString or getObject on a
 * bundle loaded for a Hungarian locale; where the text holds {0} or {1}, the caller fills those
 * slots itself.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _hu suffix when the base name is
 * oracle.security.wss.SecurityMessageBundle and the requested locale's language is Hungarian. It
 * instantiates the class through the implicit public no-argument constructor, so the class must
 * stay public and keep such a constructor. A key with no row here is looked up in the parent
 * bundle of the chain, such as a base-name bundle if one exists.
 */
public class SecurityMessageBundle_hu extends ListResourceBundle {

  /**
   * The keys are package-private compile-time constants, so javac copies their values into every
   * class that uses them. Changing a value here without recompiling those classes leaves them
   * looking up the old key. The numbers run from WSE0001 to WSE0098 with no gaps or repeats. A new
   * code would take WSE0099 and also needs a row in contents; otherwise getString throws
   * MissingResourceException unless a parent bundle supplies the key. ELEMENT_NOT_FOUND's message
   * takes two arguments, {0} and {1}.
   */
  final static String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  final static String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  final static String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  final static String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  /**
   * This key and ENCRYPTION_ELEMENT_NOT_FOUND below each take two arguments. When formatted with
   * java.text.MessageFormat and given only one argument, the second slot is printed literally as
   * "{1}" rather than failing.
   */
  final static String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  final static String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  final static String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  final static String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) differ by one letter in their
   * names, yet they are separate keys with separate rows. Renaming either one breaks compilation
   * of any code that refers to it, and merging their values would make one row replace the other
   * in the lookup map.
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
  final static String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  final static String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  final static String IOEXCEPTION = "J2EE WSE0023";
  final static String INVALID_KEY_INFO = "J2EE WSE0024";
  final static String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  /**
   * Its message has two slots, {0} followed by {1}. ERROR_EXTRACTING_ASSERTION further down has
   * the same shape.
   */
  final static String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  final static String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  final static String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  /**
   * The message for this key contains XML element names in angle brackets but no braces or
   * apostrophes. MessageFormat therefore passes it through unchanged, and it can be shown with or
   * without formatting.
   */
  final static String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  final static String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  final static String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH each take one argument, placed at the end of their
   * text. Their messages carry the fixed expected count 1 as literal text, so only the value
   * supplied as {0} varies.
   */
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
   * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING are separate keys, each with a single {0} slot.
   * Producing both texts takes two lookups.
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
  final static String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  final static String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  final static String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  final static String NO_LOGINMODULE = "J2EE WSE0071";
  final static String NONCECACHE_EXCEPTION = "J2EE WSE0072";
  final static String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
  final static String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  final static String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  final static String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  final static String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  final static String MISSING_SAML_TOKEN = "J2EE WSE0078";
  final static String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  final static String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  final static String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
  /**
   * INVALID_TYPE is the only message that wraps its slot in doubled apostrophes. Any new message
   * that needs a literal apostrophe must double it the same way if it is formatted with
   * MessageFormat.
   */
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
  /**
   * The message for this key is written across two source lines inside the contents table but is a
   * single string. It has no argument slot.
   */
  final static String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  final static String MISSING_USER_NAME = "J2EE WSE0093";
  final static String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  final static String MISSING_IDENTITY = "J2EE WSE0095";
  /**
   * CERT_MISSING_SKI, ERROR_SIGNING_WITH_SKI and ERROR_RESOLVING_SKI have messages with no slots.
   * Each can be used as plain text straight from getString.
   */
  final static String CERT_MISSING_SKI = "J2EE WSE0096";
  final static String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  final static String ERROR_RESOLVING_SKI = "J2EE WSE0098";
  /**
   * Each row is a pair of key and message. Row order does not affect lookup, because
   * ListResourceBundle copies the rows into a hash map; a null key or value makes that load throw
   * NullPointerException, and a repeated key lets the later row win. Messages come back exactly as
   * written, including the leading or trailing spaces several of them carry. Under MessageFormat,
   * each doubled apostrophe in the INVALID_TYPE text yields one literal quote, so the argument x
   * prints as 'x'. A lone apostrophe would instead start quoted text and hide the slot.
   */
  static final Object[][] contents =
  {
    {ELEMENT_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 {0} n\u00e9vter\u00fclethez tartoz\u00f3, {1} nev\u0171 elem "},
    {ENCRPTION_KEY_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 titkos\u00edt\u00e1si kulcs a port szintj\u00e9n vagy a glob\u00e1lis szinten"},
    {SIGNATURE_VERIFICATION_FAILED, "Az XML al\u00e1\u00edr\u00e1s ellen\u0151rz\u00e9se sikertelen"},  
    {CERTIFICATE_VERIFICATION_FAILED, "Az al\u00e1\u00edr\u00f3 tan\u00fas\u00edtv\u00e1ny\u00e1nak ellen\u0151rz\u00e9se sikertelen. Tan\u00fas\u00edtv\u00e1ny: {0}"},
    {ELEMENT_NOT_FOUND_FOR_SIGNING, "Nem tal\u00e1lhat\u00f3 az al\u00e1\u00edr\u00e1si elem: {0} {1}"},
    {ENCRYPTION_ELEMENT_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 a titkos\u00edt\u00e1si elem: {0} {1}"},
    {REQUEST_PROCESSING_ERROR, "Hiba t\u00f6rt\u00e9nt az SAML-k\u00e9relem feldolgoz\u00e1s\u00e1ban"},
    {ERROR_SIGNING_REQUEST, "Hiba t\u00f6rt\u00e9nt a k\u00e9relem al\u00e1\u00edr\u00e1sakor"},
    {ERROR_TRANFORMING_RESPONSE, "Hiba t\u00f6rt\u00e9nt a v\u00e1lasz transzform\u00e1l\u00e1sakor"},
    {INVALID_METHOD, " \u00c9rv\u00e9nytelen tulajdonos-visszaigazol\u00e1si m\u00f3d: {0}"},
    {MISSING_X509_TOKEN, "Hi\u00e1nyz\u00f3 x509 token: {0}"},
    {NO_USERNAME, "Nem tal\u00e1lhat\u00f3 a felhaszn\u00e1l\u00f3n\u00e9v"},
    {RECEPIENT_KEY_NOT_CONFIGURED, "A c\u00edmzett kulcsa vagy aliasneve nincs konfigur\u00e1lva: {0}"},
    {CERTIFICATE_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 a titkos\u00edtand\u00f3 tan\u00fas\u00edtv\u00e1ny"},
    {CANNOT_USE_CERTIFICATE, "Nem tal\u00e1lhat\u00f3 a tan\u00fas\u00edtv\u00e1ny a KEY_ENCIPHERMENT sz\u00e1m\u00e1ra"},
    {INVALID_LOCALPART, "\u00c9rv\u00e9nytelen az al\u00e1\u00edr\u00e1si elem felhaszn\u00e1l\u00f3nevet tartalmaz\u00f3 r\u00e9sze: {0}"},
    {INVALID_ENCRYPT_LOCALPART, "\u00c9rv\u00e9nytelen a titkos\u00edt\u00e1si elem felhaszn\u00e1l\u00f3nevet tartalmaz\u00f3 r\u00e9sze: {0}"},
    {SIGNATURE_KEY_NOT_FOUND ,"Nem tal\u00e1lhat\u00f3 az al\u00e1\u00edr\u00e1skulcs "},
    {SIGNATURE_CERT_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 az al\u00e1\u00edr\u00e1si tan\u00fas\u00edtv\u00e1ny"},
    {ERROR_SIGNING , "Hiba t\u00f6rt\u00e9nt a kulcstulajdonosi al\u00e1\u00edr\u00e1s k\u00f6zben "},
    {NO_SAML_TOKENS_FOUND , "Nem tal\u00e1lhat\u00f3k SAML tokenek "},
    {MISSING_PUBLIC_KEY , "\u00c9rv\u00e9nytelen \u00e1ll\u00edt\u00e1s; hi\u00e1nyz\u00f3 nyilv\u00e1nos kulcs "},
    {IOEXCEPTION , "Bemeneti-kimeneti hiba t\u00f6rt\u00e9nt: {0}"},
    {INVALID_KEY_INFO, "\u00c9rv\u00e9nytelen kulcsinform\u00e1ci\u00f3 "},
    {UNABLE_TO_GARNER_INFORMATION, "Nem lehet inform\u00e1ci\u00f3t szerezni az egy\u00e9ni visszah\u00edv\u00e1s-kezel\u0151t\u0151l"},
    {ERROR_EXTRACTING_TOKEN, "Hiba t\u00f6rt\u00e9nt a visszah\u00edv\u00e1s-kezel\u0151ben l\u00e9v\u0151 X509 token kiolvas\u00e1sakor: {0} {1}"},
    {AUTHENTICATION_TOKEN_NOT_FOUND, "Nem tal\u00e1lhat\u00f3 hiteles\u00edt\u00e9si token a SOAP \u00fczenetben: {0}"},
    {TOKEN_AUTHENTICATION_FAILED ,"Az X509 token hiteles\u00edt\u00e9se nem siker\u00fclt "},
    {NO_URI_ATTRIBUTE ,"Nincs megadva az URI attrib\u00fatum a k\u00f6vetkez\u0151ben: <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
    {CANNOT_RETRIEVE_REFERENCE, "Az  X509 token feldolgoz\u00e1sakor nem siker\u00fclt a <wsse:SecurityTokenReference> beolvas\u00e1sa a <ds:KeyInfo/> elemb\u0151l"},
    {REFERENCE_URI_NULL, "Az al\u00e1\u00edr\u00e1sban l\u00e9v\u0151 hivatkoz\u00e1si URI attrib\u00fatum \u00fcres \u00e9rt\u00e9k\u0171: {0}"},
    {REFERENCE_NOT_MATCH, "A <wsse:SecurityTokenReference/> elemen bel\u00fcl enged\u00e9lyezett <wsse:Reference/> elemek v\u00e1rt sz\u00e1ma 1, kapott sz\u00e1ma: {0}"},
    {TOKEN_NOT_MATCH, "A <ds:KeyInfo/> elemen bel\u00fcl enged\u00e9lyezett <wsse:SecurityTokenReference/> elemek v\u00e1rt sz\u00e1ma 1, kapott sz\u00e1ma: {0}"},
    {INVALID_SOAP_MESSAGE , "\u00c9rv\u00e9nytelen SOAP \u00fczenet. A bin\u00e1ris biztons\u00e1gi tokenhez al\u00e1\u00edr\u00e1s sz\u00fcks\u00e9ges: {0}"},
    {MULTIPLE_SIGNS_NOT_SUPPORTED , "A biztons\u00e1gi fejl\u00e9cben nem szerepelhet t\u00f6bb al\u00e1\u00edr\u00e1s"},
    {ERROR_CONVERTING_CERT, "Hiba t\u00f6rt\u00e9nt az Oracle X509Cert tan\u00fas\u00edtv\u00e1ny Sun X509Certifiate tan\u00fas\u00edtv\u00e1nny\u00e1 alak\u00edt\u00e1sakor"},
    {SIGNED_INFO_NOT_FOUND , "Nem tal\u00e1lhat\u00f3 az al\u00e1\u00edr\u00e1sban az al\u00e1\u00edr\u00e1si inform\u00e1ci\u00f3t tartalmaz\u00f3 (signed info) elem: {0}"},
    {REFRENECE_ELEMENT_NOT_FOUND , "Nem tal\u00e1lhat\u00f3 az al\u00e1\u00edr\u00e1si inform\u00e1ci\u00f3t tartalmaz\u00f3 (signed info) elemben a hivatkoz\u00e1si (reference) elem: {0}"},
    {ATTRIBUTE_QUERY_NOT_SUPPORTED, "Attrib\u00fatumlek\u00e9rdez\u00e9s nem alkalmazhat\u00f3... "},    
    {INVALID_REQUESTER_KEY, "\u00c9rv\u00e9nytelen a k\u00e9relmez\u0151 kulcsa "},
    {ERROR_TRANSFORMING_REQUEST, "Hiba a k\u00e9r\u00e9s transzform\u00e1l\u00e1sakor"},
    {INVALID_ENDPOINT_ADDRESS, "\u00c9rv\u00e9nytelen a v\u00e9gpont c\u00edme "},
    {INVALID_SUBJECT_NAME, "\u00c9rv\u00e9nytelen tulajdonosn\u00e9v; az authUserName \u00fcres \u00e9rt\u00e9k\u0171"},
    {INVALID_CONFIRMATION_METHOD, "\u00c9rv\u00e9nytelen visszaigazol\u00e1si m\u00f3d"},
    {ERROR_INITIALIZING_SENDER, "Hiba a k\u00fcld\u00e9s inicializ\u00e1l\u00e1sakor"},
    {ERROR_SENDING_SAMLP_REQUEST, "Hiba az SAMLP k\u00e9r\u00e9s k\u00fcld\u00e9sekor "},
    {SOAPFAULT_MESSAGE_RECEIVED, "SOAPFault-\u00fczenet \u00e9rkezett; hibak\u00f3d = {0}"},
    {FAULT_STRING, "hibasz\u00f6veg = {0}"},
    {INVALID_SAML_SOAP_RESPONSE, "\u00c9rv\u00e9nytelen SAML SOAP v\u00e1lasz\u00fczenet"},
    {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "A v\u00e1lasz al\u00e1\u00edr\u00e1s\u00e1nak hiteles\u00edt\u00e9se sikertelen " },
    {ERROR_PROCESSING_SAMLP_RESPONSE, "Hiba t\u00f6rt\u00e9nt a samlp v\u00e1lasz feldolgoz\u00e1sa k\u00f6zben "},
    {ERROR_VERIFYING_RESPONSE_SIGNATURE, "Hiba t\u00f6rt\u00e9nt a v\u00e1lasz al\u00e1\u00edr\u00e1s\u00e1nak ellen\u0151rz\u00e9se k\u00f6zben"},
    {ERROR_PARSING_RESPONSE, "Hiba t\u00f6rt\u00e9nt a v\u00e1lasz elemz\u00e9sekor "},
    {ERROR_TRANSFORMING_RESPONSE , "Hiba t\u00f6rt\u00e9nt a v\u00e1lasz transzform\u00e1l\u00e1sakor "},
    {MALFORMED_TAG , "Hib\u00e1s form\u00e1tum\u00fa <security-global> c\u00edmke: hi\u00e1nyzik a <keystore> elem"},
    {MALFORMED_KEYSTORE_TAG , "Hib\u00e1s form\u00e1tum\u00fa <keystore> c\u00edmke: az el\u00e9r\u00e9si \u00fatvonal k\u00f6telez\u0151 attrib\u00fatum"},
    {KEYSTORE_PASSWORD_MISSING , "Hib\u00e1s form\u00e1tum\u00fa <keystore> c\u00edmke: a kulcst\u00e1r jelszava k\u00f6telez\u0151 attrib\u00fatum"},
    {ALIAS_MISSING , "Hib\u00e1s form\u00e1tum\u00fa c\u00edmke: az alias k\u00f6telez\u0151 attrib\u00fatum"},
    {ALIAS_PASSWORD_MISSING , "Hib\u00e1s form\u00e1tum\u00fa, aliassal rendelkez\u0151 kulcsc\u00edmke: a(z) {0} jelsz\u00f3 k\u00f6telez\u0151 attrib\u00fatum"},
    {ALIAS_KEY_MISSING , "A(z) {0} aliashoz nem tartozik kulcs"},
    {NO_CERTIFICATE_FOR_ALIAS , "A(z) {0} aliashoz nem tartozik tan\u00fas\u00edtv\u00e1ny"},
    {ALIAS_NOT_FOUND , "c\u00edmzett kulcsaliasa : nem tal\u00e1lhat\u00f3 {0} a kulcst\u00e1rban "},
    {INVALID_ALIAS , "\u00c9rv\u00e9nytelen a c\u00edmzett kulcsaliasa : {0}"},
    {INVALID_CONFIGURATION , "\u00c9rv\u00e9nytelen konfigur\u00e1ci\u00f3 "},
    {INVALID_PORT_INFO , "\u00c9rv\u00e9nytelen az interceptorportra vonatkoz\u00f3 inform\u00e1ci\u00f3"},
    {INVALID_PORT_CONFIG , "\u00c9rv\u00e9nytelen portkonfigur\u00e1ci\u00f3: {0}"},
    {JAZNUSERMANAGER_MISSING , "Nem tal\u00e1lhat\u00f3 JAZNUserManager"},
    {ERROR_INTIALIZING_AUTH_MANAGER , "Hiba t\u00f6rt\u00e9nt a JAAS hiteles\u00edt\u00e9skezel\u0151 inicializ\u00e1l\u00e1sakor"},
    {INVALID_AUTHENTICATION_TYPE , "\u00c9rv\u00e9nytelen hiteles\u00edt\u00e9st\u00edpus: {0}"},
    {MISSING_LOGIN_CONTEXT , "Nem tal\u00e1lhat\u00f3 bejelentkez\u00e9si k\u00f6rnyezet a hiteles\u00edt\u00e9st\u00edpushoz: {0}"},
    {NO_LOGINMODULE , "Nincs konfigur\u00e1lt bejelentkez\u00e9si modul a k\u00f6vetkez\u0151h\u00f6z: {0}"},
    {NONCECACHE_EXCEPTION , "Hiba t\u00f6rt\u00e9nt a NonceCache inicializ\u00e1l\u00e1sakor"},
    {CANNOT_VERIFY_NONCE , "nem \u00e1llap\u00edthat\u00f3 meg a gener\u00e1lt id\u0151b\u00e9lyeg (nonce) \u00e9rt\u00e9k\u00e9nek \u00e9rv\u00e9nyess\u00e9ge"},
    {INVALID_KEYSTORE_PATH , "\u00c9rv\u00e9nytelen a kulcst\u00e1r alap\u00e9rtelmez\u00e9s\u0171 el\u00e9r\u00e9si \u00fatvonala "},
    {INVALID_KEYSTORE_PASSWORD , "\u00c9rv\u00e9nytelen a kulcst\u00e1r alap\u00e9rtelmez\u00e9s\u0171 jelszava"},
    {MISSING_SECURITY_HEADER , "Hi\u00e1nyzik a biztons\u00e1gi fejl\u00e9c "},
    {INVALID_SAML_CONFIGURATION , "\u00c9rv\u00e9nytelen az SAML-konfigur\u00e1ci\u00f3 "},
    {MISSING_SAML_TOKEN , "Hi\u00e1nyz\u00f3 SAML token"},
    {MULTIPLE_TOKENS_NOT_SUPPORTED , "Egyszerre t\u00f6bb SAML token nem alkalmazhat\u00f3"},
    {AUTH_MANAGER_UNINITIALIZED , "A hiteles\u00edt\u00e9skezel\u0151 nincs inicializ\u00e1lva"},
    {SAML_AUTHENTICATION_FAILED , "A SAML hiteles\u00edt\u00e9s sikertelen"},
    {INVALID_TYPE , "\u00c9rv\u00e9nytelen t\u00edpus: ''{0}''"},
    {INVALID_PATH , "\u00c9rv\u00e9nytelen az attrib\u00fatumtulajdons\u00e1gok f\u00e1jlj\u00e1hoz megadott el\u00e9r\u00e9si \u00fatvonal"},
    {INVALID_ATTRIBUTE_VALUE , "\u00c9rv\u00e9nytelen attrib\u00fatum\u00e9rt\u00e9k: {0}"},
    {FILE_NOT_FOUND , "A k\u00f6vetkez\u0151 f\u00e1jl nem tal\u00e1lhat\u00f3: {0}"},
    {ERROR_READING_ATTRIBUTES , "Hiba az attrib\u00fatumok olvas\u00e1sakor"},
    {CONFIRMATION_METHOD_UNSUPPORTED , "{0} visszaigazol\u00e1si m\u00f3d nem alkalmazhat\u00f3 "},
    {MISSING_ASSERTION , "Hi\u00e1nyz\u00f3 \u00e1ll\u00edt\u00e1s"},
    {INVALID_ASSERTION , "\u00c9rv\u00e9nytelen \u00e1ll\u00edt\u00e1s visszah\u00edv\u00e1s-kezel\u0151ben: {0}"},
    {ERROR_EXTRACTING_ASSERTION , "Hiba t\u00f6rt\u00e9nt a k\u00f6vetkez\u0151 helyen l\u00e9v\u0151 \u00e1ll\u00edt\u00e1s kiolvas\u00e1sakor: {0} {1}"},
    {MISSING_NAME , "Hi\u00e1nyz\u00f3 n\u00e9v"}, 
    {KEY_ID_EXTENSION_MISSING , 
     "Nem tal\u00e1lhat\u00f3 a tulajdonosi kulcs azonos\u00edt\u00f3 kiterjeszt\u00e9se. A BST hivatkoz\u00e1si s\u00e9ma ker\u00fcl haszn\u00e1latra."}, 
    {MISSING_USER_NAME , "Hi\u00e1nyzik a felhaszn\u00e1l\u00f3n\u00e9v a biztons\u00e1gi tokenben"},  
    {MISSING_AUTHENTICATION_TOKEN , "Hi\u00e1nyz\u00f3 hiteles\u00edt\u00e9si token "},  
    {MISSING_IDENTITY , " A tulajdonosi inform\u00e1ci\u00f3kban nem tal\u00e1lhat\u00f3 olyan hiteles\u00edtett azonos\u00edt\u00f3, amely SAML \u00e1ll\u00edt\u00e1sk\u00e9nt terjeszthet\u0151"},     
    {CERT_MISSING_SKI , " Az al\u00e1\u00edr\u00e1si tan\u00fas\u00edtv\u00e1nyb\u00f3l hi\u00e1nyzik a tulajdonosi kulcs azonos\u00edt\u00f3 kiterjeszt\u00e9se "},
    {ERROR_SIGNING_WITH_SKI , "Hiba t\u00f6rt\u00e9nt a tulajdonosi kulcs azonos\u00edt\u00f3j\u00e1t tartalmaz\u00f3 al\u00e1\u00edr\u00e1s l\u00e9trehoz\u00e1sa k\u00f6zben. "},  
    {ERROR_RESOLVING_SKI , "A tulajdonosi kulcs azonos\u00edt\u00f3j\u00e1nak felold\u00e1sa sikertelen. "}  
  };
  /**
   * The getContents returns the list of contents
   * @return java.lang.Object[][]
  */
  protected Object[][] getContents() {
    // Every call returns the same static array without copying it. ListResourceBundle calls this
    // method when a bundle instance first needs its lookup table and then keeps its own map.
    // Changes made to the array after that point are therefore not seen by an instance that has
    // already loaded.
    return contents;
  }

}
