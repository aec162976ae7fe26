/*
 * Supplies the fixed English texts for security-processing errors, each keyed by a code made of
 * "J2EE WSE" and a four-digit number. Each code sits in a package-level constant and is paired
 * with its text in one static table. getContents hands that table to the ListResourceBundle
 * machinery, which builds its key lookup from it on first use. Code in this package can name a
 * message by constant instead of repeating the literal code. The constants and the table must stay
 * in step: a constant with no row makes a lookup by it fail, and a row that repeats an earlier key
 * replaces that key's text.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Holds no instance state, so every instance serves the same table. As a bundle with no locale
 * suffix in its name, it is the fallback for any locale that has no more specific bundle under the
 * same base name.
 */
public class SecurityMessageBundle extends ListResourceBundle {

    /**
     * Codes run from WSE0001 to WSE0098 across these constants, one number each. The whole string,
     * including the space after J2EE, is the exact lookup key, so changing a value breaks any
     * lookup made by the old code. This text has two slots: the namespace goes in {0} and the
     * local name in {1}.
     */
    static final String ELEMENT_NOT_FOUND="J2EE WSE0001";
    /**
     * The text names both port and global level as places where the key was sought, and it takes
     * no arguments.
     */
    static final String ENCRPTION_KEY_NOT_FOUND="J2EE WSE0002";
    static final String SIGNATURE_VERIFICATION_FAILED="J2EE WSE0003";
    /**
     * Slot {0} of the text receives the signer certificate, or whatever value the caller passes in
     * its place.
     */
    static final String CERTIFICATE_VERIFICATION_FAILED="J2EE WSE0004";
    /**
     * This constant and the next both take two arguments, namespace first and local name second,
     * matching the order used by ELEMENT_NOT_FOUND.
     */
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
    static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
    static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
    static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
    /**
     * Differs by one letter from ERROR_TRANSFORMING_RESPONSE further down. The two are separate
     * codes, WSE0009 and WSE0054, with slightly different texts, so the code a caller reports
     * depends on which spelling it names.
     */
    static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
    /**
     * The text begins with a space, so that space appears at the start of the message as it is
     * stored.
     */
    static final String INVALID_METHOD = "J2EE WSE0010";
    static final String MISSING_X509_TOKEN = "J2EE WSE0011";
    static final String NO_USERNAME = "J2EE WSE0012";
    static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
    static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
    static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
    /**
     * Both localpart messages take one argument, the offending local name. One is used for sign
     * elements and the other for encryption elements.
     */
    static final String INVALID_LOCALPART = "J2EE WSE0016";
    static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
    static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
    static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
    static final String ERROR_SIGNING = "J2EE WSE0020";
    static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
    static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
    static final String IOEXCEPTION = "J2EE WSE0023";
    static final String INVALID_KEY_INFO = "J2EE WSE0024";
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
    /**
     * Two slots: the text reads as the callback handler in {0} followed by further detail in {1}.
     */
    static final String ERROR_EXTRACTING_TOKEN="J2EE WSE0026";
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
    /**
     * The texts from here through TOKEN_NOT_MATCH spell out the XML element paths literally, angle
     * brackets included. No slots sit inside those paths.
     */
    static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
    static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
    static final String REFERENCE_URI_NULL = "J2EE WSE0031";
    /**
     * The expected count of 1 is fixed in the text, and only the found count is a slot. For
     * example, an argument of 2 renders the message ending in "expected: 1, found: 2".
     */
    static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
    static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
    static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
    static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";
    /**
     * The text holds a doubled apostrophe. When formatted in MessageFormat style, two single
     * quotes print as one, giving "Sun's". When read raw through getString, both quotes remain.
     */
    static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";
    static final String SIGNED_INFO_NOT_FOUND= "J2EE WSE0037";
    static final String REFRENECE_ELEMENT_NOT_FOUND ="J2EE WSE0038";
    static final String ATTRIBUTE_QUERY_NOT_SUPPORTED ="J2EE WSE0039";
    static final String INVALID_REQUESTER_KEY ="J2EE WSE0040";
    static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";
    static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";
    static final String INVALID_SUBJECT_NAME = "J2EE WSE0043";
    static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";
    static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";
    static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
    /**
     * The fault code and the fault string are separate messages, each with one slot, so reporting
     * both takes two lookups.
     */
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
    static final String FAULT_STRING = "J2EE WSE0048";
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";    
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED ="J2EE WSE0050";
    static final String ERROR_PROCESSING_SAMLP_RESPONSE ="J2EE WSE0051";
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE="J2EE WSE0052";
    static final String ERROR_PARSING_RESPONSE="J2EE WSE0053";
    /**
     * Code WSE0054. Its text ends with a trailing space that the WSE0009 text lacks.
     */
    static final String ERROR_TRANSFORMING_RESPONSE="J2EE WSE0054";
    /**
     * The texts from here to ALIAS_PASSWORD_MISSING name configuration elements and their required
     * attributes. Only the alias-password text has a slot, which takes the alias.
     */
    static final String MALFORMED_TAG="J2EE WSE0055";
    static final String MALFORMED_KEYSTORE_TAG="J2EE WSE0056";
    static final String KEYSTORE_PASSWORD_MISSING="J2EE WSE0057";
    static final String ALIAS_MISSING="J2EE WSE0058";
    static final String ALIAS_PASSWORD_MISSING="J2EE WSE0059";
    /**
     * This message and the next take the alias in {0}. One reports a missing key and the other a
     * missing certificate for that alias.
     */
    static final String ALIAS_KEY_MISSING="J2EE WSE0060";
    static final String NO_CERTIFICATE_FOR_ALIAS="J2EE WSE0061";
    /**
     * Both alias messages take the recipient key alias in {0}.
     */
    static final String ALIAS_NOT_FOUND="J2EE WSE0062";
    static final String INVALID_ALIAS="J2EE WSE0063";
    static final String INVALID_CONFIGURATION="J2EE WSE0064";
    static final String INVALID_PORT_INFO="J2EE WSE0065";
    static final String INVALID_PORT_CONFIG="J2EE WSE0066";
    static final String JAZNUSERMANAGER_MISSING="J2EE WSE0067";
    static final String ERROR_INTIALIZING_AUTH_MANAGER="J2EE WSE0068";
    /**
     * These three messages each take the authentication type, or the name it was configured under,
     * in {0}.
     */
    static final String INVALID_AUTHENTICATION_TYPE="J2EE WSE0069";
    static final String MISSING_LOGIN_CONTEXT="J2EE WSE0070";
    static final String NO_LOGINMODULE="J2EE WSE0071";
    static final String NONCECACHE_EXCEPTION="J2EE WSE0072";
    static final String CANNOT_VERIFY_NONCE="J2EE WSE0073";
    static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
    static final String INVALID_KEYSTORE_PASSWORD="J2EE WSE0075";
    static final String MISSING_SECURITY_HEADER="J2EE WSE0076";
    static final String INVALID_SAML_CONFIGURATION="J2EE WSE0077";
    static final String MISSING_SAML_TOKEN="J2EE WSE0078";
    /**
     * The text says SAML tokens specifically. MULTIPLE_SIGNS_NOT_SUPPORTED covers repeated
     * signatures separately.
     */
    static final String MULTIPLE_TOKENS_NOT_SUPPORTED="J2EE WSE0079";
    static final String AUTH_MANAGER_UNINITIALIZED="J2EE WSE0080";
    static final String SAML_AUTHENTICATION_FAILED="J2EE WSE0081";
    static final String INVALID_TYPE="J2EE WSE0082";
    /**
     * No slot, so the path that was tried does not appear in this message. FILE_NOT_FOUND below
     * does take a name in {0}.
     */
    static final String INVALID_PATH="J2EE WSE0083";
    static final String INVALID_ATTRIBUTE_VALUE="J2EE WSE0084";
    static final String FILE_NOT_FOUND="J2EE WSE0085";
    static final String ERROR_READING_ATTRIBUTES="J2EE WSE0086";
    static final String CONFIRMATION_METHOD_UNSUPPORTED="J2EE WSE0087";
    static final String MISSING_ASSERTION="J2EE WSE0088";
    static final String INVALID_ASSERTION="J2EE WSE0089";
    /**
     * Two slots, the source in {0} followed by further detail in {1}, like ERROR_EXTRACTING_TOKEN.
     */
    static final String ERROR_EXTRACTING_ASSERTION="J2EE WSE0090";
    static final String MISSING_NAME="J2EE WSE0091";
    /**
     * The text reports a switch to BST referencing rather than a failure, and it takes no
     * arguments.
     */
    static final String KEY_ID_EXTENSION_MISSING="J2EE WSE0092";
    static final String MISSING_USER_NAME="J2EE WSE0093";
    static final String MISSING_AUTHENTICATION_TOKEN="J2EE WSE0094";
    /**
     * The text begins with a space and mentions the container subject and SAML propagation. It has
     * no slots.
     */
    static final String MISSING_IDENTITY="J2EE WSE0095";
    /**
     * These three subject key identifier messages take no arguments. The first one's text begins
     * with a space.
     */
    static final String CERT_MISSING_SKI="J2EE WSE0096";
    static final String ERROR_SIGNING_WITH_SKI="J2EE WSE0097";
    /**
     * The highest code in use is WSE0098. A new constant continuing the sequence needs a matching
     * row in contents, or lookups by it fail.
     */
    static final String ERROR_RESOLVING_SKI="J2EE WSE0098";


    /**
     * The key value pairs make up the messages contained in this bundle.
     */
    static final Object[][] contents = {
        {ELEMENT_NOT_FOUND, "Element with namespace : {0} name : {1} not found "},
	{ENCRPTION_KEY_NOT_FOUND,"Encrption key not found at Port/Global Level"},
	{SIGNATURE_VERIFICATION_FAILED,"XML Signature verification failed"},
	{CERTIFICATE_VERIFICATION_FAILED,  "Signer Certificate verification failed signer cert = {0}"},
	{ELEMENT_NOT_FOUND_FOR_SIGNING , "Element: {0} {1} not found for signing"},
	{ENCRYPTION_ELEMENT_NOT_FOUND , "Encryption element : {0} {1} not found"},
        {REQUEST_PROCESSING_ERROR ,"Error in saml request processing"},
        {ERROR_SIGNING_REQUEST ,"Error Signing the request"},
	{ERROR_TRANFORMING_RESPONSE ,"Error tranforming response"},
	{INVALID_METHOD ," Invalid Subject Confrimation Method : {0}"},
	{MISSING_X509_TOKEN, "Missing x509 token: {0}"},
	{NO_USERNAME,"No username found"},
	{RECEPIENT_KEY_NOT_CONFIGURED , "Recepient key / alias not configured {0}"},
        {CERTIFICATE_NOT_FOUND , "Certificate for encryption not found"},
        {CANNOT_USE_CERTIFICATE ,"Cannot use certificate for KEY_ENCIPHERMENT"},
	{INVALID_LOCALPART , "Invalid localpart in sign element : {0}"},
	{INVALID_ENCRYPT_LOCALPART , "Invalid localpart in encryption element : {0}"},
	{SIGNATURE_KEY_NOT_FOUND ,"Signature key not found "},
	{SIGNATURE_CERT_NOT_FOUND , "Signature cert not found"},
	{ERROR_SIGNING ,"Error signing holder of key "},
	{NO_SAML_TOKENS_FOUND ,"No SAML tokens found "},
	{MISSING_PUBLIC_KEY , "Invalid assertion, missing public key "},
	{IOEXCEPTION , "IOException encountered {0}"},
	{INVALID_KEY_INFO , "Invalid key info "},
	{UNABLE_TO_GARNER_INFORMATION , "Unable to garner information from custom callback handler"},
	{ERROR_EXTRACTING_TOKEN,"Error extracting X509 token from callbackhandler {0} {1}"},
	{AUTHENTICATION_TOKEN_NOT_FOUND , "Authentication token not found in soap message {0}"},
	{TOKEN_AUTHENTICATION_FAILED , "X509 Token authentication failed "},
	{NO_URI_ATTRIBUTE, "No URI attribute specified within <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
	{CANNOT_RETRIEVE_REFERENCE,  "Cannot retrieve <wsse:SecurityTokenReference> from <ds:KeyInfo/> while processing X509 token"},
	{REFERENCE_URI_NULL, "Reference URI attribute in signature is null {0}"},
	{REFERENCE_NOT_MATCH,  "<wsse:Reference/> elements allowed within <wsse:SecurityTokenReference/> expected: 1, found: {0}"},
	{TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/> elements allowed within <ds:KeyInfo/> expected: 1, found: {0}"},
	{INVALID_SOAP_MESSAGE ,"Invalid SOAP Message, Binary Security Token should be signed {0}"},
	{MULTIPLE_SIGNS_NOT_SUPPORTED,"Multiple Signatures in security header not supported"},
	{ERROR_CONVERTING_CERT , "Error converting Oracle X509Cert into Sun''s X509Certifiate"},
	{SIGNED_INFO_NOT_FOUND , "Signed info element not found in signature : {0}"},
	{REFRENECE_ELEMENT_NOT_FOUND ,"Refrenece element not found in signed info : {0}"},
	{ATTRIBUTE_QUERY_NOT_SUPPORTED ,"Attribute Query not supported ... "},
	{INVALID_REQUESTER_KEY ,"Invalid requester key "},
	{ERROR_TRANSFORMING_REQUEST,  "Error transforming request"},
	{INVALID_ENDPOINT_ADDRESS , "Invalid endpoint address "},
	{INVALID_SUBJECT_NAME , "Invalid subject name , authUserName is null"},
	{INVALID_CONFIRMATION_METHOD , "Invalid Confirmation Method"},
	{ERROR_INITIALIZING_SENDER ,"Error initializing sender"},
	{ERROR_SENDING_SAMLP_REQUEST,"Error sending SAMLP Request "},
	{SOAPFAULT_MESSAGE_RECEIVED , "SOAPFault message received, fault code = {0}"},
	{FAULT_STRING , "fault string = {0}"},
	{INVALID_SAML_SOAP_RESPONSE ,"Invalid SAML SOAP Response Message"},
	{RESPONSE_SIGNATURE_VERIFICATION_FAILED,"Response signature verification failed "},
	{ERROR_PROCESSING_SAMLP_RESPONSE ,  "Error processing samlp Response "},
	{ERROR_VERIFYING_RESPONSE_SIGNATURE ,"Error verifying response signature"},
	{ERROR_PARSING_RESPONSE , "Error parsing response "},
	{ERROR_TRANSFORMING_RESPONSE ,"Error transforming response "},
	{MALFORMED_TAG, "Malformed <security-global> tag: missing <keystore> element"},
	{MALFORMED_KEYSTORE_TAG,  "Malformed <keystore> tag: path is a required attribute"},
        {KEYSTORE_PASSWORD_MISSING , "Malformed <keystore> tag: keystore password  is a required attribute"},
	{ALIAS_MISSING,"Malformed key tag: alias is a required attribute"},
	{ALIAS_PASSWORD_MISSING , "Malformed key tag with alias : {0} password is a required attribute"},
	{ALIAS_KEY_MISSING, "No key exists for alias {0}"},
	{NO_CERTIFICATE_FOR_ALIAS ,"No certificate exists for alias {0}"},
	{ALIAS_NOT_FOUND ,"recipient key alias : {0} not found in the keystore "},
	{INVALID_ALIAS , "Invalid recipient key alias : {0}"},
	{INVALID_CONFIGURATION , "Invalid configuration "},
	{INVALID_PORT_INFO , "Invalid interceptor port info"},
	{INVALID_PORT_CONFIG ,  "Invalid port config {0}"},
	{JAZNUSERMANAGER_MISSING,"Cannot find JAZNUserManager"},
	{ERROR_INTIALIZING_AUTH_MANAGER , "Error intializing JAAS Auth Manager"},
	{INVALID_AUTHENTICATION_TYPE , "Invalid authentication type : {0}"},
	{MISSING_LOGIN_CONTEXT , "Cannot find login context for authentication type : {0}"},
	{NO_LOGINMODULE , "No LoginModule configured for {0}"},
	{NONCECACHE_EXCEPTION ,  "Exception in NonceCache initialization"},
	{CANNOT_VERIFY_NONCE , "cannot verify nonce"},
	{INVALID_KEYSTORE_PATH ,"Invalid default keystore path "},
	{INVALID_KEYSTORE_PASSWORD,"Invalid default keystore password"},
	{MISSING_SECURITY_HEADER,"Missing security header "},
	{INVALID_SAML_CONFIGURATION ,"Invalid verify saml configuration "},
	{MISSING_SAML_TOKEN  ,"Missing SAML token"},
	{MULTIPLE_TOKENS_NOT_SUPPORTED,"Multiple SAML tokens not supported"},
	{AUTH_MANAGER_UNINITIALIZED ,"Auth manager not initialized"},
	{SAML_AUTHENTICATION_FAILED,"SAML Authentication failed"},
	{INVALID_TYPE ,"Invalid type : {0}"},
	{INVALID_PATH,  "Invalid path specified for attribute properties file"},
	{INVALID_ATTRIBUTE_VALUE,"Invalid attribute value : {0}"},
	{FILE_NOT_FOUND,"File not found : {0}"},
	{ERROR_READING_ATTRIBUTES, "Error reading attributes"},
	{CONFIRMATION_METHOD_UNSUPPORTED,"Confirmation method : {0} is not supported "},
	{MISSING_ASSERTION,  "Missing assertion"},
	{INVALID_ASSERTION, "Invalid Assertion in Callback Handler : {0}"},
	{ERROR_EXTRACTING_ASSERTION, "Error while extracting assertion from {0} {1}"},
	{MISSING_NAME,  "Missing name"},
        {KEY_ID_EXTENSION_MISSING,"Subject Key ID extension not found.Using BST Referencing scheme"},
        {MISSING_USER_NAME,"Missing user name in security token"},
        {MISSING_AUTHENTICATION_TOKEN,"Missing authentication token "},
        {MISSING_IDENTITY," Could not find authenticated identity from container subject for propagating as SAML assertion"},
        {CERT_MISSING_SKI," Signature certifcate missing subject key identifier extension "},
        {ERROR_SIGNING_WITH_SKI,"Error generating signature with subject key identifier "},
        {ERROR_RESOLVING_SKI,"Could not resolve subject key idnetifier "}
    };

    /**
     * ListResourceBundle calls this when it first needs a message and then caches the lookup it
     * builds. The method returns the shared static table itself, not a copy. Each row must hold
     * the String key first and the message text second.
     */
    protected Object[][] getContents() {
        return SecurityMessageBundle.contents;
    }
}
