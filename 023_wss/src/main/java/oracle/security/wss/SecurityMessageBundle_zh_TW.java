/*
 * Supplies the Traditional Chinese (Taiwan) text for the security module's error messages as a
 * ListResourceBundle. Each message is keyed by a code string of the form "J2EE WSE" plus a
 * four-digit number. The code is held in a package-private constant, so code in
 * oracle.security.wss can name the key without repeating the literal. The constants form the first
 * column of the two-column contents table. getContents hands that table to ListResourceBundle,
 * which builds its key lookup from it the first time a message is requested. getString returns the
 * stored text with its {0} and {1} placeholders still unfilled.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix is what ResourceBundle.getBundle matches for a zh_TW locale when asked for the
 * base name oracle.security.wss.SecurityMessageBundle; a key absent here is looked up in any
 * parent bundle of that base name. Extending ListResourceBundle leaves this class one duty:
 * returning the key/value table from getContents.
 */
public class SecurityMessageBundle_zh_TW extends ListResourceBundle {
    /**
     * Keys run from WSE0001 to WSE0098 in declaration order, one constant per line, and no two
     * constants share a code. Each is a static final String initialised with a literal, so it is a
     * compile-time constant that javac copies into every class that references it; changing a code
     * here therefore requires recompiling those classes too.
     */
    final static String ELEMENT_NOT_FOUND = "J2EE WSE0001";
    final static String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
    final static String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
    final static String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
    /**
     * This key and ENCRYPTION_ELEMENT_NOT_FOUND take two arguments, {0} and {1}, as do
     * ELEMENT_NOT_FOUND, ERROR_EXTRACTING_TOKEN and ERROR_EXTRACTING_ASSERTION; every other
     * message in contents takes at most one argument.
     */
    final static String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
    final static String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
    final static String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
    final static String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
    final static String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
    /**
     * The text stored for this key begins with a space, as do those for MISSING_IDENTITY and
     * CERT_MISSING_SKI, and several others end with one; getString returns that whitespace intact,
     * so anything that concatenates or compares the text sees it.
     */
    final static String INVALID_METHOD = "J2EE WSE0010";
    final static String MISSING_X509_TOKEN = "J2EE WSE0011";
    final static String NO_USERNAME = "J2EE WSE0012";
    final static String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
    final static String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
    final static String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
    final static String INVALID_LOCALPART = "J2EE WSE0016";
    final static String INVALID_ENCRYPT_LOCALPART ="J2EE WSE0017";
    final static String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
    final static String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
    final static String ERROR_SIGNING = "J2EE WSE0020";
    final static String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
    final static String MISSING_PUBLIC_KEY = "J2EE WSE0022";
    /**
     * The matching text has one slot, written right after the literal IOException, so whatever
     * argument is formatted into {0} appears next to that word.
     */
    final static String IOEXCEPTION= "J2EE WSE0023";
    final static String INVALID_KEY_INFO = "J2EE WSE0024";
    final static String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
    final static String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
    final static String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
    final static String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
    /**
     * From WSE0029 to WSE0033 the texts name XML elements such as <ds:KeyInfo/> and
     * <wsse:Reference/> literally. The texts of WSE0032 and WSE0033 hold a fixed 1 followed by a
     * {0} slot, so the formatted argument is shown beside that 1.
     */
    final static String NO_URI_ATTRIBUTE = "J2EE WSE0029";
    final static String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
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
     * Its text has a single {0} slot; FAULT_STRING on the next line is a separate key with its own
     * single slot, so showing both values takes two lookups.
     */
    final static String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
    final static String FAULT_STRING = "J2EE WSE0048";
    final static String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
    final static String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
    final static String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
    final static String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
    final static String ERROR_PARSING_RESPONSE= "J2EE WSE0053";
    /**
     * Its name differs from ERROR_TRANFORMING_RESPONSE by one letter, but it carries its own code,
     * WSE0054, and its own row in contents, so the two constants resolve to different messages.
     */
    final static String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
    /**
     * The texts for WSE0055 to WSE0057 name the configuration tags <security-global> and
     * <keystore> literally. From WSE0058 to WSE0060 no tag names appear, and only WSE0059 and
     * WSE0060 take an argument in {0}.
     */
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
    /**
     * Its text in contents is written as two literals joined with +, which javac folds into one
     * constant string, so the bundle still holds a single value for this key.
     */
    final static String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
    final static String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
    final static String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
    final static String NO_LOGINMODULE = "J2EE WSE0071";
    final static String NONCECACHE_EXCEPTION = "J2EE WSE0072";
    final static String CANNOT_VERIFY_NONCE ="J2EE WSE0073";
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
    /**
     * WSE0096 to WSE0098 take no arguments; formatting their text through MessageFormat with
     * arguments leaves it unchanged, because it has no slots to fill.
     */
    final static String CERT_MISSING_SKI = "J2EE WSE0096";  
    final static String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";  
    /**
     * WSE0098 is the highest code. A new message needs a new constant with the next free code and
     * also a matching row in contents; getString on a key that has no row throws
     * MissingResourceException unless a parent bundle supplies the key.
     */
    final static String ERROR_RESOLVING_SKI = "J2EE WSE0098";  

    /**
     * Each row pairs a key constant with its message. ListResourceBundle reads column 0 as the
     * String key and column 1 as the value, and throws NullPointerException when it builds its
     * lookup if either is null. Rows follow the order of the constants, but lookup is by key, so
     * row order has no effect on results. The message text is written with Unicode escapes, which
     * javac turns into characters before compiling, so the source file stays ASCII.
     */
    static final Object[][] contents = {
        {ELEMENT_NOT_FOUND,
         "\u627e\u4e0d\u5230\u547d\u540d\u7a7a\u9593\u70ba: {0} \u540d\u7a31\u70ba: {1} \u7684\u5143\u7d20"},
        {ENCRPTION_KEY_NOT_FOUND,
         "\u5728\u300c\u9023\u63a5\u57e0/\u5168\u57df\u5c64\u6b21\u300d\u627e\u4e0d\u5230\u52a0\u5bc6\u91d1\u9470"},
        {SIGNATURE_VERIFICATION_FAILED,
         "\u300cXML \u7c3d\u7ae0\u300d\u9a57\u8b49\u5931\u6557"},
        {CERTIFICATE_VERIFICATION_FAILED,
         "\u300c\u7c3d\u7f72\u8005\u6191\u8b49\u300d\u9a57\u8b49\u5931\u6557, \u7c3d\u7f72\u8005\u6191\u8b49 = {0}"},
        {ELEMENT_NOT_FOUND_FOR_SIGNING,
         "\u627e\u4e0d\u5230\u8981\u7c3d\u7f72\u7684\u5143\u7d20: {0} {1}"},
        {ENCRYPTION_ELEMENT_NOT_FOUND,
         "\u627e\u4e0d\u5230\u52a0\u5bc6\u5143\u7d20: {0} {1}"},
        {REQUEST_PROCESSING_ERROR,
         "\u8655\u7406 saml \u8981\u6c42\u6642\u767c\u751f\u932f\u8aa4"},
        {ERROR_SIGNING_REQUEST,
         "\u7c3d\u7f72\u8981\u6c42\u6642\u767c\u751f\u932f\u8aa4"},
        {ERROR_TRANFORMING_RESPONSE,
         "\u8f49\u63db\u56de\u61c9\u6642\u767c\u751f\u932f\u8aa4"},
        {INVALID_METHOD, " \u7121\u6548\u7684\u4e3b\u65e8\u78ba\u8a8d\u65b9\u6cd5: {0}"},
        {MISSING_X509_TOKEN, "\u907a\u6f0f x509 \u8a18\u865f: {0}"},
        {NO_USERNAME, "\u627e\u4e0d\u5230\u4f7f\u7528\u8005\u540d\u7a31"},
        {RECEPIENT_KEY_NOT_CONFIGURED,
         "\u672a\u8a2d\u5b9a\u6536\u4ef6\u8005\u91d1\u9470 / \u5225\u540d {0}"},
        {CERTIFICATE_NOT_FOUND, "\u627e\u4e0d\u5230\u8981\u52a0\u5bc6\u7684\u6191\u8b49"},
        {CANNOT_USE_CERTIFICATE,
         "\u7121\u6cd5\u4f7f\u7528 KEY_ENCIPHERMENT \u7684\u6191\u8b49"},
        {INVALID_LOCALPART, "\u7c3d\u7f72\u5143\u7d20\u4e2d\u7684 localpart \u7121\u6548 : {0}"},
        {INVALID_ENCRYPT_LOCALPART, "\u52a0\u5bc6\u5143\u7d20\u4e2d\u7684 localpart \u7121\u6548 : {0}"},
        {SIGNATURE_KEY_NOT_FOUND, "\u627e\u4e0d\u5230\u7c3d\u7ae0\u91d1\u9470 "},
        {SIGNATURE_CERT_NOT_FOUND, "\u627e\u4e0d\u5230\u7c3d\u7ae0\u6191\u8b49"},
        {ERROR_SIGNING, "\u7c3d\u7f72\u91d1\u9470\u6301\u6709\u8005\u6642\u767c\u751f\u932f\u8aa4 "},
        {NO_SAML_TOKENS_FOUND, "\u627e\u4e0d\u5230 SAML \u8a18\u865f "},
        {MISSING_PUBLIC_KEY, "\u5ba3\u544a\u7121\u6548, \u907a\u6f0f\u516c\u7528\u91d1\u9470 "},
        {IOEXCEPTION, "\u767c\u751f IOException {0}"},
        {INVALID_KEY_INFO, "\u91d1\u9470\u8cc7\u8a0a\u7121\u6548"},
        {UNABLE_TO_GARNER_INFORMATION,
         "\u7121\u6cd5\u5f9e\u81ea\u8a02\u56de\u547c\u8655\u7406\u7a0b\u5f0f\u53d6\u5f97\u8cc7\u8a0a"},
        {ERROR_EXTRACTING_TOKEN,
         "\u5f9e\u56de\u547c\u8655\u7406\u7a0b\u5f0f {0} \u64f7\u53d6 X509 \u8a18\u865f\u6642\u767c\u751f {1} \u932f\u8aa4"},
        {AUTHENTICATION_TOKEN_NOT_FOUND, "soap \u8a0a\u606f {0} \u4e2d\u627e\u4e0d\u5230\u8a8d\u8b49\u8a18\u865f"},
        {TOKEN_AUTHENTICATION_FAILED, "\u300cX509 \u8a18\u865f\u300d\u8a8d\u8b49\u5931\u6557 "},
        {NO_URI_ATTRIBUTE, "<ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/> \u4e2d\u672a\u6307\u5b9a URI \u5c6c\u6027"},
        {CANNOT_RETRIEVE_REFERENCE, "\u8655\u7406 X509 \u8a18\u865f\u6642\u7121\u6cd5\u5f9e <ds:KeyInfo/> \u64f7\u53d6 <wsse:SecurityTokenReference>"},
        {REFERENCE_URI_NULL, "\u7c3d\u7ae0\u4e2d\u7684\u53c3\u7167 URI \u5c6c\u6027\u662f\u7a7a\u503c {0}"},
        {REFERENCE_NOT_MATCH, "<wsse:SecurityTokenReference/> \u4e2d\u61c9\u8a72\u8981\u6709 <wsse:Reference/> \u5143\u7d20: 1, \u627e\u5230: {0}"},
        {TOKEN_NOT_MATCH, "<ds:KeyInfo/> \u4e2d\u61c9\u8a72\u8981\u6709 <wsse:SecurityTokenReference/> \u5143\u7d20: 1, \u627e\u5230: {0}"},
        {INVALID_SOAP_MESSAGE, "SOAP \u8a0a\u606f\u7121\u6548, \u61c9\u7c3d\u7f72\u300c\u4e8c\u9032\u4f4d\u5b89\u5168\u8a18\u865f\u300d {0}"},
        {MULTIPLE_SIGNS_NOT_SUPPORTED, "\u4e0d\u652f\u63f4\u5b89\u5168\u6a19\u982d\u4e2d\u6709\u300c\u591a\u500b\u7c3d\u7ae0\u300d"},
        {ERROR_CONVERTING_CERT, "\u5c07 Oracle X509Cert \u8f49\u63db\u70ba Sun \u7684 X509Certifiate \u6642\u767c\u751f\u932f\u8aa4"},
        {SIGNED_INFO_NOT_FOUND, "\u5728\u7c3d\u7ae0\u4e2d\u627e\u4e0d\u5230\u7c3d\u7f72\u7684\u8cc7\u8a0a\u5143\u7d20 : {0}"},
        {REFRENECE_ELEMENT_NOT_FOUND, "\u5728\u7c3d\u7f72\u7684\u8cc7\u8a0a\u4e2d\u627e\u4e0d\u5230\u53c3\u7167\u5143\u7d20 : {0}"},
        {ATTRIBUTE_QUERY_NOT_SUPPORTED, "\u4e0d\u652f\u63f4\u300c\u5c6c\u6027\u67e5\u8a62\u300d... "},
        {INVALID_REQUESTER_KEY, "\u8981\u6c42\u8005\u91d1\u9470\u7121\u6548"},
        {ERROR_TRANSFORMING_REQUEST, "\u8f49\u63db\u8981\u6c42\u6642\u767c\u751f\u932f\u8aa4"},
        {INVALID_ENDPOINT_ADDRESS, "\u7d42\u6b62\u9ede\u4f4d\u5740\u7121\u6548"},
        {INVALID_SUBJECT_NAME, "\u4e3b\u65e8\u540d\u7a31\u7121\u6548, authUserName \u662f\u7a7a\u503c"},
        {INVALID_CONFIRMATION_METHOD, "\u78ba\u8a8d\u65b9\u6cd5\u7121\u6548"},
        {ERROR_INITIALIZING_SENDER, "\u8d77\u59cb\u5bc4\u4ef6\u8005\u6642\u767c\u751f\u932f\u8aa4"},   
        {ERROR_SENDING_SAMLP_REQUEST, "\u50b3\u9001\u300cSAMLP \u8981\u6c42\u300d\u6642\u767c\u751f\u932f\u8aa4"},
        {SOAPFAULT_MESSAGE_RECEIVED, "\u6536\u5230 SOAPFault \u8a0a\u606f, \u932f\u8aa4\u4ee3\u78bc = {0}"},
        {FAULT_STRING, "\u932f\u8aa4\u5b57\u4e32 = {0}"},
        {INVALID_SAML_SOAP_RESPONSE, "SAML SOAP \u56de\u61c9\u8a0a\u606f\u7121\u6548"},
        {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "\u56de\u61c9\u7c3d\u7ae0\u9a57\u8b49\u5931\u6557 "},
        {ERROR_PROCESSING_SAMLP_RESPONSE, "\u8655\u7406 samlp \u56de\u61c9\u6642\u767c\u751f\u932f\u8aa4 "},
        {ERROR_VERIFYING_RESPONSE_SIGNATURE, "\u9a57\u8b49\u56de\u61c9\u7c3d\u7ae0\u6642\u767c\u751f\u932f\u8aa4"},
        {ERROR_PARSING_RESPONSE, "\u5256\u6790\u56de\u61c9\u6642\u767c\u751f\u932f\u8aa4 "},
        {ERROR_TRANSFORMING_RESPONSE, "\u8f49\u63db\u56de\u61c9\u6642\u767c\u751f\u932f\u8aa4 "},
        {MALFORMED_TAG, "<security-global> \u6a19\u8a18\u683c\u5f0f\u932f\u8aa4: \u907a\u6f0f <keystore> \u5143\u7d20"},
        {MALFORMED_KEYSTORE_TAG, "<keystore> \u6a19\u8a18\u683c\u5f0f\u932f\u8aa4: \u8def\u5f91\u662f\u5fc5\u8981\u7684\u5c6c\u6027"},
        {KEYSTORE_PASSWORD_MISSING, "<keystore> \u6a19\u8a18\u683c\u5f0f\u932f\u8aa4: \u91d1\u9470\u5132\u5b58\u5eab\u5bc6\u78bc\u662f\u5fc5\u8981\u7684\u5c6c\u6027"},
        {ALIAS_MISSING, "\u91d1\u9470\u6a19\u8a18\u683c\u5f0f\u932f\u8aa4: \u5225\u540d\u662f\u5fc5\u8981\u7684\u5c6c\u6027"},
        {ALIAS_PASSWORD_MISSING, "\u5177\u6709\u5225\u540d\u7684\u91d1\u9470\u6a19\u8a18\u683c\u5f0f\u932f\u8aa4: {0} \u5bc6\u78bc\u662f\u5fc5\u8981\u7684\u5c6c\u6027"},
        {ALIAS_KEY_MISSING, "\u5225\u540d {0} \u7684\u91d1\u9470\u4e0d\u5b58\u5728"},
        {NO_CERTIFICATE_FOR_ALIAS, "\u5225\u540d {0} \u7684\u6191\u8b49\u4e0d\u5b58\u5728"},
        {ALIAS_NOT_FOUND, "\u5728\u91d1\u9470\u5132\u5b58\u5eab\u4e2d\u627e\u4e0d\u5230\u6536\u4ef6\u8005\u91d1\u9470\u5225\u540d : {0} "},
        {INVALID_ALIAS, "\u7121\u6548\u7684\u6536\u4ef6\u8005\u91d1\u9470\u5225\u540d : {0}"},
        {INVALID_CONFIGURATION, "\u7d44\u614b\u7121\u6548"},
        {INVALID_PORT_INFO, "\u7121\u6548\u7684\u6514\u622a\u5668\u9023\u63a5\u57e0\u8cc7\u8a0a" },     
        {INVALID_PORT_CONFIG, "\u9023\u63a5\u57e0\u7d44\u614b {0} \u7121\u6548"},
        {JAZNUSERMANAGER_MISSING, "\u627e\u4e0d\u5230 JAZNUserManager"},
        {ERROR_INTIALIZING_AUTH_MANAGER, "\u8d77\u59cb\u300cJAAS \u8a8d\u8b49\u7ba1\u7406\u54e1" + 
                                         "\u300d\u6642\u767c\u751f\u932f\u8aa4"},
        {INVALID_AUTHENTICATION_TYPE, "\u7121\u6548\u7684\u8a8d\u8b49\u985e\u578b : {0}"},
        {MISSING_LOGIN_CONTEXT, "\u627e\u4e0d\u5230\u4ee5\u4e0b\u8a8d\u8b49\u985e\u578b\u7684\u767b\u5165\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883 : {0}"},
        {NO_LOGINMODULE,"{0} \u672a\u8a2d\u5b9a LoginModule"},
        {NONCECACHE_EXCEPTION, "\u8d77\u59cb NonceCache \u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1"},
        {CANNOT_VERIFY_NONCE, "\u7121\u6cd5\u9a57\u8b49 nonce"},
        {INVALID_KEYSTORE_PATH, "\u7121\u6548\u7684\u9810\u8a2d\u91d1\u9470\u5132\u5b58\u5eab\u8def\u5f91"},
        {INVALID_KEYSTORE_PASSWORD, "\u7121\u6548\u7684\u9810\u8a2d\u91d1\u9470\u5132\u5b58\u5eab\u5bc6\u78bc"},
        {MISSING_SECURITY_HEADER, "\u907a\u6f0f\u5b89\u5168\u6a19\u982d"},
        {INVALID_SAML_CONFIGURATION, "\u7121\u6548\u7684\u9a57\u8b49 saml \u7d44\u614b"},
        {MISSING_SAML_TOKEN, "\u907a\u6f0f SAML \u8a18\u865f"},
        {MULTIPLE_TOKENS_NOT_SUPPORTED, "\u4e0d\u652f\u63f4\u591a\u500b SAML \u8a18\u865f"},
        {AUTH_MANAGER_UNINITIALIZED, "\u672a\u8d77\u59cb\u8a8d\u8b49\u7ba1\u7406\u54e1"},
        {SAML_AUTHENTICATION_FAILED, "\u300cSAML \u8a8d\u8b49\u300d\u5931\u6557"},
        {INVALID_TYPE, "\u7121\u6548\u7684\u985e\u578b: {0}"},
        {INVALID_PATH, "\u70ba\u5c6c\u6027\u7279\u6027\u6a94\u6307\u5b9a\u7684\u8def\u5f91\u7121\u6548"},
        {INVALID_ATTRIBUTE_VALUE, "\u7121\u6548\u7684\u5c6c\u6027\u503c: {0}"},
        {FILE_NOT_FOUND, "\u627e\u4e0d\u5230\u6a94\u6848: {0}"},
        {ERROR_READING_ATTRIBUTES, "\u8b80\u53d6\u5c6c\u6027\u6642\u767c\u751f\u932f\u8aa4"},  
        {CONFIRMATION_METHOD_UNSUPPORTED, "\u4e0d\u652f\u63f4\u78ba\u8a8d\u65b9\u6cd5: {0} "},
        {MISSING_ASSERTION, "\u907a\u6f0f\u5ba3\u544a"},
        {INVALID_ASSERTION, "\u4ee5\u4e0b\u300c\u56de\u547c\u8655\u7406\u7a0b\u5f0f\u300d\u4e2d\u7684\u300c\u5ba3\u544a\u300d\u7121\u6548: {0}"},
        {ERROR_EXTRACTING_ASSERTION, "\u5f9e {0} {1} \u64f7\u53d6\u5ba3\u544a\u6642\u767c\u751f\u932f\u8aa4"},
        {MISSING_NAME, "\u907a\u6f0f\u540d\u7a31"},
        {KEY_ID_EXTENSION_MISSING, "\u627e\u4e0d\u5230\u300c\u4e3b\u65e8\u91d1\u9470 ID\u300d\u526f\u6a94\u540d. \u4f7f\u7528\u300cBST \u53c3\u7167\u300d\u7db1\u8981"},
        {MISSING_USER_NAME, "\u5b89\u5168\u8a18\u865f\u4e2d\u907a\u6f0f\u4f7f\u7528\u8005\u540d\u7a31"},
        {MISSING_AUTHENTICATION_TOKEN, "\u907a\u6f0f\u8a8d\u8b49\u8a18\u865f "},
        {MISSING_IDENTITY, " \u5f9e\u5bb9\u5668\u4e3b\u9ad4\u627e\u4e0d\u5230\u5df2\u8a8d\u8b49\u7684\u8b58\u5225\u4f86\u4f5c\u70ba SAML \u5ba3\u544a\u9032\u884c\u50b3\u8f38"},
        {CERT_MISSING_SKI, " \u7c3d\u7ae0\u6191\u8b49\u6c92\u6709\u4e3b\u65e8\u91d1\u9470 ID \u526f\u6a94\u540d"},
        {ERROR_SIGNING_WITH_SKI, "\u4f7f\u7528\u4e3b\u65e8\u91d1\u9470 ID \u7522\u751f\u7c3d\u7ae0\u6642\u767c\u751f\u932f\u8aa4 "},
        {ERROR_RESOLVING_SKI, "\u7121\u6cd5\u89e3\u6790\u4e3b\u65e8\u91d1\u9470 ID "}

    };

    /**
     * Returns the static table itself, not a copy. ListResourceBundle calls this when its lookup
     * map has not yet been built, which is the first time a key is requested, and it keeps the
     * resulting map, so this is not called on every getString. A key missing from that map sends
     * the search to the parent bundle, and getString throws MissingResourceException if no bundle
     * in the chain has it.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
