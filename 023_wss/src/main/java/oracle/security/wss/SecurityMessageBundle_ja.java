/*
 * Supplies the message table that ResourceBundle selects for the ja locale, mapping message
 * identifier strings to message text. Each identifier is a package-level constant of the form
 * "J2EE WSE" plus a four-digit number, and the contents table pairs each of those constants with
 * one text, in the same order they are declared. ListResourceBundle calls getContents to fetch
 * that table and builds its key lookup from it, so getString with one of these identifiers returns
 * the matching text. Many texts carry numbered placeholders such as {0} and {1}; the bundle
 * returns them unfilled, so substituting arguments is left to whatever formats the text.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _ja suffix to the base name when the
 * requested locale's language is ja, after trying a more specific class such as one ending in
 * _ja_JP if one exists. getBundle creates the bundle reflectively, so the class must stay public
 * and keep a public no-argument constructor, which here is the implicit default one. Because it
 * extends ListResourceBundle, nothing else is overridden: key lookup, key enumeration and the
 * fallback to a parent bundle all come from the superclass.
 */
public class SecurityMessageBundle_ja extends ListResourceBundle {
 /**
  * Identifiers run without gaps from WSE0001 here to WSE0098 at the end, each a distinct string,
  * and lookups match on the string value, not on the constant name. The constants have no access
  * modifier, so only code in this package can refer to them by name; anything else must pass the
  * literal string. This text takes two arguments, {0} and then {1}, so formatting it with only one
  * leaves {1} in the output as written.
  */
 static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
 static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
 static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
 static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
 /**
  * This entry and the next, WSE0005 and WSE0006, each expect two arguments, {0} followed by {1},
  * separated by a space in the text. Supplying them in the other order swaps where they appear,
  * since the placeholders are positional.
  */
 static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
 static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
 static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
 static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
 /**
  * WSE0009 is a separate identifier from ERROR_TRANSFORMING_RESPONSE, which is WSE0054; the two
  * constant names differ by one letter, so using one instead of the other looks up a different row
  * and returns that row's text. Changing the text of either row leaves the other untouched.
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
  * The text for WSE0023 has a single {0} at its end, after a space, so whatever is passed as the
  * first argument is appended to the fixed part of the message.
  */
 static final String IOEXCEPTION = "J2EE WSE0023";
 static final String INVALID_KEY_INFO = "J2EE WSE0024";
 static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
 /**
  * WSE0026 expects two arguments, {0} and {1}, placed next to each other with one space between
  * them, in the middle of the text rather than at the end.
  */
 static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
 static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
 static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
 static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
 static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
 static final String REFERENCE_URI_NULL = "J2EE WSE0031";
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
  * WSE0047 and FAULT_STRING, WSE0048, each contain only {0}. A message that reports both a fault
  * code and a fault string therefore needs two lookups and two separate formatting calls, one per
  * identifier.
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
 static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
 static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
 /**
  * WSE0058 takes no argument, while the five identifiers after it, WSE0059 through WSE0063, each
  * contain exactly one {0}. Formatting this one with an argument simply drops the value because
  * there is no placeholder to receive it.
  */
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
 /**
  * WSE0090 expects two arguments, but unlike the earlier two-argument entries its {1} sits at the
  * very end of the text, after a space, and is not adjacent to {0}.
  */
 static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
 static final String MISSING_NAME = "J2EE WSE0091";
 static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
 static final String MISSING_USER_NAME = "J2EE WSE0093";
 static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
 static final String MISSING_IDENTITY = "J2EE WSE0095";
 static final String CERT_MISSING_SKI = "J2EE WSE0096";
 static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
 /**
  * Last identifier in the sequence; following the numbering pattern, a new message would take
  * WSE0099. Adding one needs both a constant here and a row in contents; a key defined only as a
  * constant is not found in this bundle, and getString then consults the parent bundle chain and
  * throws MissingResourceException if no bundle in that chain has it.
  */
 static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  /**
   * Each row is a two-element array, key first and text second; ListResourceBundle requires the
   * key to be a String and the text to be non-null, failing on the first lookup otherwise. Rows
   * are loaded into a hash map, so their order has no effect on lookup and a repeated key would
   * keep only the later row's text. All 98 rows here use distinct keys and follow the declaration
   * order above. For example, getString("J2EE WSE0004") returns the fourth row's text with its {0}
   * still in place. Texts are returned character for character, including the leading or trailing
   * spaces some of them have.
   */
  static final Object[][] contents =
    {
            {ELEMENT_NOT_FOUND,"\u30cd\u30fc\u30e0\u30b9\u30da\u30fc\u30b9\u304c{0}\u3001\u540d\u524d\u304c{1}\u306e\u8981\u7d20\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 "},
            {ENCRPTION_KEY_NOT_FOUND,"\u6697\u53f7\u30ad\u30fc\u304c\u30dd\u30fc\u30c8/\u30b0\u30ed\u30fc\u30d0\u30eb\u30fb\u30ec\u30d9\u30eb\u3067\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {SIGNATURE_VERIFICATION_FAILED,"XML\u7f72\u540d\u306e\u691c\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f"},
            {CERTIFICATE_VERIFICATION_FAILED,"\u7f72\u540d\u8005\u8a3c\u660e\u66f8\u691c\u8a3c\u306f\u3001\u7f72\u540d\u8005\u8a3c\u660e\u66f8 = {0}\u3067\u5931\u6557\u3057\u307e\u3057\u305f"},
            {ELEMENT_NOT_FOUND_FOR_SIGNING,"\u8981\u7d20: {0} {1}\u304c\u7f72\u540d\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {ENCRYPTION_ELEMENT_NOT_FOUND,"\u6697\u53f7\u5316\u8981\u7d20: {0} {1}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {REQUEST_PROCESSING_ERROR,"SAML\u8981\u6c42\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {ERROR_SIGNING_REQUEST,"\u8981\u6c42\u306e\u7f72\u540d\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {ERROR_TRANFORMING_RESPONSE,"\u30ec\u30b9\u30dd\u30f3\u30b9\u306e\u5909\u63db\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {INVALID_METHOD," \u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u78ba\u8a8d\u30e1\u30bd\u30c3\u30c9\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {MISSING_X509_TOKEN,"x509\u30c8\u30fc\u30af\u30f3{0}\u304c\u3042\u308a\u307e\u305b\u3093"},
            {NO_USERNAME,"\u30e6\u30fc\u30b6\u30fc\u540d\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {RECEPIENT_KEY_NOT_CONFIGURED,"\u53d7\u4fe1\u8005\u30ad\u30fc/\u5225\u540d\u304c\u69cb\u6210\u3055\u308c\u3066\u3044\u307e\u305b\u3093 {0}"},
            {CERTIFICATE_NOT_FOUND,"\u6697\u53f7\u5316\u306e\u8a3c\u660e\u66f8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {CANNOT_USE_CERTIFICATE,"KEY_ENCIPHERMENT\u306e\u8a3c\u660e\u66f8\u3092\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093"},
            {INVALID_LOCALPART,"\u7f72\u540d\u8981\u7d20\u306eLocalPart\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {INVALID_ENCRYPT_LOCALPART,"\u6697\u53f7\u5316\u8981\u7d20\u306eLocalPart \u304c\u7121\u52b9\u3067\u3059: {0}"},
            {SIGNATURE_KEY_NOT_FOUND,"\u7f72\u540d\u30ad\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 "},
            {SIGNATURE_CERT_NOT_FOUND,"\u7f72\u540d\u8a3c\u660e\u66f8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {ERROR_SIGNING,"\u30ad\u30fc\u306e\u6240\u6709\u8005\u306e\u7f72\u540d\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f "},
            {NO_SAML_TOKENS_FOUND,"SAML\u30c8\u30fc\u30af\u30f3\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 "},
            {MISSING_PUBLIC_KEY,"\u30a2\u30b5\u30fc\u30b7\u30e7\u30f3\u304c\u7121\u52b9\u3067\u3059\u3002\u30d1\u30d6\u30ea\u30c3\u30af\u30fb\u30ad\u30fc\u304c\u3042\u308a\u307e\u305b\u3093\u3002 "},
            {IOEXCEPTION,"IOException\u304c\u767a\u751f\u3057\u307e\u3057\u305f {0}"},
            {INVALID_KEY_INFO,"\u30ad\u30fc\u60c5\u5831\u304c\u7121\u52b9\u3067\u3059"},
            {UNABLE_TO_GARNER_INFORMATION,"\u30ab\u30b9\u30bf\u30e0\u30fb\u30b3\u30fc\u30eb\u30d0\u30c3\u30af\u30fb\u30cf\u30f3\u30c9\u30e9\u304b\u3089\u60c5\u5831\u3092\u53ce\u96c6\u3067\u304d\u307e\u305b\u3093"},
            {ERROR_EXTRACTING_TOKEN,"X509\u30c8\u30fc\u30af\u30f3\u3092callbackhandler {0} {1}\u304b\u3089\u62bd\u51fa\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {AUTHENTICATION_TOKEN_NOT_FOUND,"\u8a8d\u8a3c\u30c8\u30fc\u30af\u30f3\u304cSOAP\u30e1\u30c3\u30bb\u30fc\u30b8{0}\u5185\u3067\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {TOKEN_AUTHENTICATION_FAILED,"X509\u30c8\u30fc\u30af\u30f3\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f "},
            {NO_URI_ATTRIBUTE,"URI\u5c5e\u6027\u304c<ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>\u5185\u3067\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
            {CANNOT_RETRIEVE_REFERENCE,"X509\u30c8\u30fc\u30af\u30f3\u3092\u51e6\u7406\u4e2d\u306f\u3001<wsse:SecurityTokenReference>\u3092<ds:KeyInfo/>\u304b\u3089\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093"},
            {REFERENCE_URI_NULL,"\u7f72\u540d\u5185\u306e\u53c2\u7167URI\u5c5e\u6027\u306fNULL\u3067\u3059 {0}"},
            {REFERENCE_NOT_MATCH,"<wsse:SecurityTokenReference/>\u5185\u3067\u8a31\u53ef\u3055\u308c\u305f<wsse:Reference/>\u8981\u7d20\u3067\u30011\u304c\u4e88\u671f\u3055\u308c\u307e\u3057\u305f\u304c{0}\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"},
            {TOKEN_NOT_MATCH,"<ds:KeyInfo/>\u5185\u3067\u8a31\u53ef\u3055\u308c\u305f<wsse:SecurityTokenReference/>\u8981\u7d20\u3067\u30011\u304c\u4e88\u671f\u3055\u308c\u307e\u3057\u305f\u304c{0}\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"},
            {INVALID_SOAP_MESSAGE,"SOAP\u30e1\u30c3\u30bb\u30fc\u30b8\u304c\u7121\u52b9\u3067\u3059\u3002\u30d0\u30a4\u30ca\u30ea\u30fb\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30c8\u30fc\u30af\u30f3\u306b\u7f72\u540d\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059 {0}"},
            {MULTIPLE_SIGNS_NOT_SUPPORTED,"\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30d8\u30c3\u30c0\u30fc\u5185\u306e\u8907\u6570\u7f72\u540d\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
            {ERROR_CONVERTING_CERT,"Oracle X509Cert\u3092Sun\u306eX509Certifiate\u3078\u5909\u63db\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {SIGNED_INFO_NOT_FOUND,"\u7f72\u540d\u6e08\u307f\u60c5\u5831\u8981\u7d20\u304c\u7f72\u540d{0}\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {REFRENECE_ELEMENT_NOT_FOUND,"\u53c2\u7167\u8981\u7d20\u304c\u7f72\u540d\u6e08\u307f\u60c5\u5831{0}\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {ATTRIBUTE_QUERY_NOT_SUPPORTED,"\u5c5e\u6027\u554f\u5408\u305b\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093... "},
            {INVALID_REQUESTER_KEY,"\u8981\u6c42\u8005\u30ad\u30fc\u304c\u7121\u52b9\u3067\u3059 "},
            {ERROR_TRANSFORMING_REQUEST,"\u8981\u6c42\u306e\u5909\u63db\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {INVALID_ENDPOINT_ADDRESS,"\u30a8\u30f3\u30c9\u30dd\u30a4\u30f3\u30c8\u30fb\u30a2\u30c9\u30ec\u30b9\u304c\u7121\u52b9\u3067\u3059 "},
            {INVALID_SUBJECT_NAME,"\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u540d\u304c\u7121\u52b9\u3067\u3059\u3002authUserName\u304cNULL\u3067\u3059"},
            {INVALID_CONFIRMATION_METHOD,"\u78ba\u8a8d\u30e1\u30bd\u30c3\u30c9\u304c\u7121\u52b9\u3067\u3059"},
            {ERROR_INITIALIZING_SENDER,"\u9001\u4fe1\u8005\u306e\u521d\u671f\u5316\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {ERROR_SENDING_SAMLP_REQUEST,"SAMLP\u8981\u6c42\u306e\u9001\u4fe1\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f "},
            {SOAPFAULT_MESSAGE_RECEIVED,"SOAPFault\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u53d7\u4fe1\u3057\u307e\u3057\u305f\u3002\u30d5\u30a9\u30eb\u30c8\u30fb\u30b3\u30fc\u30c9 = {0}"},
            {FAULT_STRING,"\u30d5\u30a9\u30eb\u30c8\u6587\u5b57\u5217 = {0}"},
            {INVALID_SAML_SOAP_RESPONSE,"SAML SOAP\u30ec\u30b9\u30dd\u30f3\u30b9\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u304c\u7121\u52b9\u3067\u3059"},
            {RESPONSE_SIGNATURE_VERIFICATION_FAILED,"\u30ec\u30b9\u30dd\u30f3\u30b9\u7f72\u540d\u306e\u691c\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f"},
            {ERROR_PROCESSING_SAMLP_RESPONSE,"samlp\u30ec\u30b9\u30dd\u30f3\u30b9\u306e\u51e6\u7406\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f "},
            {ERROR_VERIFYING_RESPONSE_SIGNATURE,"\u30ec\u30b9\u30dd\u30f3\u30b9\u7f72\u540d\u306e\u691c\u8a3c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {ERROR_PARSING_RESPONSE,"\u30ec\u30b9\u30dd\u30f3\u30b9\u306e\u89e3\u6790\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f "},
            {ERROR_TRANSFORMING_RESPONSE,"\u30ec\u30b9\u30dd\u30f3\u30b9\u306e\u5909\u63db\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f "},
            {MALFORMED_TAG,"<security-global>\u30bf\u30b0\u306e\u5f62\u5f0f\u304c\u4e0d\u6b63\u3067\u3059\u3002<keystore>\u8981\u7d20\u304c\u3042\u308a\u307e\u305b\u3093"},
            {MALFORMED_KEYSTORE_TAG,"<keystore>\u30bf\u30b0\u306e\u5f62\u5f0f\u304c\u4e0d\u6b63\u3067\u3059\u3002\u30d1\u30b9\u306f\u5fc5\u9808\u5c5e\u6027\u3067\u3059"},
            {KEYSTORE_PASSWORD_MISSING,"<keystore>\u30bf\u30b0\u306e\u5f62\u5f0f\u304c\u4e0d\u6b63\u3067\u3059\u3002\u30ad\u30fc\u30b9\u30c8\u30a2\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u306f\u5fc5\u9808\u5c5e\u6027\u3067\u3059"},
            {ALIAS_MISSING,"\u30ad\u30fc\u30fb\u30bf\u30b0\u306e\u5f62\u5f0f\u304c\u4e0d\u6b63\u3067\u3059\u3002\u5225\u540d\u306f\u5fc5\u9808\u5c5e\u6027\u3067\u3059\u3002"},
            {ALIAS_PASSWORD_MISSING,"\u5225\u540d{0}\u3092\u6301\u3064\u30ad\u30fc\u30fb\u30bf\u30b0\u306e\u5f62\u5f0f\u304c\u4e0d\u6b63\u3067\u3059\u3002\u30d1\u30b9\u30ef\u30fc\u30c9\u306f\u5fc5\u9808\u5c5e\u6027\u3067\u3059\u3002"},
            {ALIAS_KEY_MISSING,"\u5225\u540d{0}\u306e\u30ad\u30fc\u304c\u5b58\u5728\u3057\u307e\u305b\u3093"},
            {NO_CERTIFICATE_FOR_ALIAS,"\u5225\u540d{0}\u306e\u8a3c\u660e\u66f8\u304c\u5b58\u5728\u3057\u307e\u305b\u3093"},
            {ALIAS_NOT_FOUND,"\u53d7\u4fe1\u8005\u306e\u30ad\u30fc\u5225\u540d{0}\u304c\u30ad\u30fc\u30b9\u30c8\u30a2\u3067\u898b\u3064\u304b\u308a\u307e\u305b\u3093 "},
            {INVALID_ALIAS,"\u53d7\u4fe1\u8005\u30ad\u30fc\u5225\u540d\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {INVALID_CONFIGURATION,"\u69cb\u6210\u304c\u7121\u52b9\u3067\u3059 "},
            {INVALID_PORT_INFO,"\u30a4\u30f3\u30bf\u30fc\u30bb\u30d7\u30bf\u30fb\u30dd\u30fc\u30c8\u60c5\u5831\u304c\u7121\u52b9\u3067\u3059"},
            {INVALID_PORT_CONFIG,"\u30dd\u30fc\u30c8\u69cb\u6210\u304c\u7121\u52b9\u3067\u3059 {0}"},
            {JAZNUSERMANAGER_MISSING,"JAZNUserManager\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
            {ERROR_INTIALIZING_AUTH_MANAGER,"JAAS\u8a8d\u8a3c\u30de\u30cd\u30fc\u30b8\u30e3\u306e\u521d\u671f\u5316\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {INVALID_AUTHENTICATION_TYPE,"\u8a8d\u8a3c\u30bf\u30a4\u30d7\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {MISSING_LOGIN_CONTEXT,"\u8a8d\u8a3c\u30bf\u30a4\u30d7\u306e\u30ed\u30b0\u30a4\u30f3\u30fb\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}"},
            {NO_LOGINMODULE,"{0}\u306bLoginModule\u304c\u69cb\u6210\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
            {NONCECACHE_EXCEPTION,"NonceCache\u521d\u671f\u5316\u3067\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {CANNOT_VERIFY_NONCE,"Nonce\u3092\u691c\u8a3c\u3067\u304d\u307e\u305b\u3093"},
            {INVALID_KEYSTORE_PATH,"\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30ad\u30fc\u30b9\u30c8\u30a2\u30fb\u30d1\u30b9\u304c\u7121\u52b9\u3067\u3059"},
            {INVALID_KEYSTORE_PASSWORD,"\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30ad\u30fc\u30b9\u30c8\u30a2\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u7121\u52b9\u3067\u3059"},
            {MISSING_SECURITY_HEADER,"\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30d8\u30c3\u30c0\u30fc\u304c\u3042\u308a\u307e\u305b\u3093"},
            {INVALID_SAML_CONFIGURATION,"SAML\u69cb\u6210\u306e\u691c\u8a3c\u306f\u7121\u52b9\u3067\u3059 "},
            {MISSING_SAML_TOKEN,"SAML\u30c8\u30fc\u30af\u30f3\u304c\u3042\u308a\u307e\u305b\u3093"},
            {MULTIPLE_TOKENS_NOT_SUPPORTED,"\u8907\u6570\u306eSAML\u30c8\u30fc\u30af\u30f3\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
            {AUTH_MANAGER_UNINITIALIZED,"\u8a8d\u8a3c\u30de\u30cd\u30fc\u30b8\u30e3\u306f\u521d\u671f\u5316\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
            {SAML_AUTHENTICATION_FAILED,"SAML\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f"},
            {INVALID_TYPE,"\u30bf\u30a4\u30d7\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {INVALID_PATH,"\u5c5e\u6027\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u7121\u52b9\u306a\u30d1\u30b9\u304c\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f"},
            {INVALID_ATTRIBUTE_VALUE,"\u5c5e\u6027\u5024\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {FILE_NOT_FOUND,"\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 : {0}"},
            {ERROR_READING_ATTRIBUTES,"\u5c5e\u6027\u306e\u8aad\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {CONFIRMATION_METHOD_UNSUPPORTED,"\u78ba\u8a8d\u30e1\u30bd\u30c3\u30c9{0}\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093 "},
            {MISSING_ASSERTION,"\u30a2\u30b5\u30fc\u30b7\u30e7\u30f3\u304c\u3042\u308a\u307e\u305b\u3093"},
            {INVALID_ASSERTION,"\u30b3\u30fc\u30eb\u30d0\u30c3\u30af\u30fb\u30cf\u30f3\u30c9\u30e9\u306e\u30a2\u30b5\u30fc\u30b7\u30e7\u30f3\u304c\u7121\u52b9\u3067\u3059: {0}"},
            {ERROR_EXTRACTING_ASSERTION,"\u30a2\u30b5\u30fc\u30b7\u30e7\u30f3\u3092{0}\u304b\u3089\u62bd\u51fa\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f {1}"},
            {MISSING_NAME,"\u540d\u524d\u304c\u3042\u308a\u307e\u305b\u3093"},
            {KEY_ID_EXTENSION_MISSING,"\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ad\u30fcID\u62e1\u5f35\u5b50\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002BST Referencing\u30b9\u30ad\u30fc\u30e0\u3092\u4f7f\u7528\u3057\u3066\u3044\u307e\u3059\u3002"},
            {MISSING_USER_NAME,"\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30c8\u30fc\u30af\u30f3\u306b\u30e6\u30fc\u30b6\u30fc\u540d\u304c\u3042\u308a\u307e\u305b\u3093"},
            {MISSING_AUTHENTICATION_TOKEN,"\u8a8d\u8a3c\u30c8\u30fc\u30af\u30f3\u304c\u3042\u308a\u307e\u305b\u3093"},
            {MISSING_IDENTITY," SAML\u30a2\u30b5\u30fc\u30b7\u30e7\u30f3\u3068\u3057\u3066\u4f1d\u64ad\u3059\u308b\u30b3\u30f3\u30c6\u30ca\u30fb\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u304b\u3089\u3001\u8a8d\u8a3c\u6e08\u307f\u8b58\u5225\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},
            {CERT_MISSING_SKI," \u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ad\u30fc\u8b58\u5225\u5b50\u62e1\u5f35\u306e\u306a\u3044\u7f72\u540d\u8a3c\u660e\u66f8"},
            {ERROR_SIGNING_WITH_SKI,"\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ad\u30fc\u8b58\u5225\u5b50\u306e\u3042\u308b\u7f72\u540d\u3092\u751f\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
            {ERROR_RESOLVING_SKI,"\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ad\u30fc\u8b58\u5225\u5b50\u3092\u89e3\u6c7a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"}
    };

    //Get all message ID/text pairs
    protected Object[][] getContents()
    {
        // Returns the same static array on every call, with no copy made. ListResourceBundle reads
        // it to build its key map the first time a key is looked up on an instance, so edits made
        // to the array's rows after that point do not reach that instance's lookups, but an
        // instance that builds its map later would see them.
        return contents;
    }
}
