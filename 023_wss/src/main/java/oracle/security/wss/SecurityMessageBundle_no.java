package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * This is the Norwegian bundle of the WSS security messages. ResourceBundle.getBundle selects it
 * for a Locale whose language is "no" and falls back to the base bundle for any key missing here.
 * The class is public and extends ListResourceBundle, which is what lets getBundle create it by
 * reflection.
 */
public class SecurityMessageBundle_no extends ListResourceBundle {

    /**
     * Every key is a code string of the form "J2EE WSE" followed by four digits, numbered in order
     * from 0001 to 0098. The lookup matches on this string and not on the constant name, so
     * editing a value breaks the link to the text of that code in the other language bundles. Each
     * code must stay unique: a second constant with the same value would make the later row
     * overwrite the earlier one when the lookup table is built.
     */
    static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
    static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
    static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
    static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
    static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
    static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
    static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
    static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
    static final String INVALID_METHOD = "J2EE WSE0010";
    static final String MISSING_X509_TOKEN = "J2EE WSE0011";
    static final String NO_USERNAME = "J2EE WSE0012";
    static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
    static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
    static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
    /**
     * The English text in the trailing comments is for reference only and is never loaded. The
     * shown code uses only the Norwegian strings in contents.
     */
    static final String INVALID_LOCALPART = "J2EE WSE0016";           // "Invalid localpart in signature element: {0}"
    static final String INVALID_ENCRYPT_LOCALPART= "J2EE WSE0017";    //"Invalid localpart in encryption element: {0}

    static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";     //"Signature key not found"
    static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";    //"Signature certificate not found"

    static final String ERROR_SIGNING = "J2EE WSE0020";               //"Error in signing key holder"
    static final String NO_SAML_TOKENS_FOUND= "J2EE WSE0021";         // "No SAML tokens found" 
    static final String MISSING_PUBLIC_KEY= "J2EE WSE0022";           // "Invalid assertion, no public key"
    static final String IOEXCEPTION = "J2EE WSE0023";                  //"Found I/O exception {0}"
    static final String INVALID_KEY_INFO = "J2EE WSE0024";             //"Invalid key info"
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025"; //"Unable to garner info from callback handler"
    static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";       //"Error in extracting X509 token from {0} - {1} "
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";//"Cannot find authentication token in soap message {0}"
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";   // "Authentication of X509 token failed"
    static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";              // { "No URI attribute specified in <ds:KeyInfo/><wsse:SecurityTokeReference/><wsse:Reference/>
    static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";     // "Cannot retrieve <wsse:SecurityTokenReference>"
    static final String REFERENCE_URI_NULL = "J2EE WSE0031";            // "Reference URI attribute in signature is null {0}"
    static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";           // "Allowed <wsse:Reference/> elements
    static final String TOKEN_NOT_MATCH = "J2EE WSE0033";               // "Allowed <wsse:SecurityTokenReference/> elements
    static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";          // "Invalid SOAP message, binary security token not to be signed {0}"
    static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";  // "Multiple signatures in Security header not supported"
    static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";         //  "Error in converting  oracle X509Cert to sun X509Certificate"
    static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";       //"Signed info element not found in signature {0}"
    static final String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038"; // "Reference element not found in signed info {0}"
    static final String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039"; //"Attribute Query not supported"
    static final String INVALID_REQUESTER_KEY = "J2EE WSE0040";         // "Invalid requester key";
    static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";    // "Error in transforming the request"
    static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";      // "Invalid endpoint address"
    static final String INVALID_SUBJECT_NAME = "J2EE WSE0043";          // "Invalid subject name, authUserName is null"
    static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";   // "Invalid confirmation method"
    static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";     // "Error in initializing sender"
    static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";   // "Error in sending SAMLP request"
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";    // "SOAPFault message received faultCode = {0}"
    static final String FAULT_STRING = "J2EE WSE0048";                  // "faultString = {0}"
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";    // "Invalid SAML SOAP response message"
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050"; // "Verification of response signature failed"
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";        // "Error in processing samlp response"
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";     // "Error in verifying response signature"
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";                 //"Error in parsing the response"
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";            //"Error in transforming the response"   
    static final String MALFORMED_TAG ="J2EE WSE0055";                   //"Malformed <security-global> tag: Missing <keystore> element"
    static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";         //"Malformed <keystore> tag: path is a required attribute"
    static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";      //"Malformed <keystore> tag: keystore-password is a required attribute"
    static final String ALIAS_MISSING = "J2EE WSE0058";                  //"Malformed <key> tag: alias is a required attribute"
    static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";         //"Malformed <key> tag with alias: {0} - password is a required attribute"
    static final String ALIAS_KEY_MISSING = "J2EE WSE0060";              //"There is no key associated alias {0}"
    static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";       //"There are no certificates associated with alias {0}"
    static final String ALIAS_NOT_FOUND = "J2EE WSE0062";                //"recipient key alias: {0} not found in keystore"
    static final String INVALID_ALIAS = "J2EE WSE0063";                  //"Invalid key alias for recipient: {0}"
    static final String INVALID_CONFIGURATION = "J2EE WSE0064";          //"Invalid configuration"
    static final String INVALID_PORT_INFO = "J2EE WSE0065";              //"Invalid port info for abort"
    static final String INVALID_PORT_CONFIG = "J2EE WSE0066";            //"Invalid port configuration {0}"
    static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";        //"JAZNUserManager not found"
    static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068"; //"Error in initializing JAAS authentication manager"
    static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";    //"Invalid authentication type: {0}"
    static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";          //"Missing login context for authentication type: {0}";
    static final String NO_LOGINMODULE = "J2EE WSE0071";                 //"No login module configured for {0}"
    static final String NONCECACHE_EXCEPTION= "J2EE WSE0072";            //"Exception in NonceCache initialization"
    static final String CANNOT_VERIFY_NONCE = "J2EE WSE0073";            //"cannot verify nonce"

    static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";           //"Invalid default keystore location"
    static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";       //"Invalid default keystore password"
    static final String MISSING_SECURITY_HEADER = "J2EE WSE0076";         // "Missing security header"
    static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";      // "Invalid saml confirmation configuration"
    static final String MISSING_SAML_TOKEN = "J2EE WSE0078";              // "Missing SAML token".
    static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";   // "Multiple SAML tokens not supported"
    static final String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";      // "Auth manager is not initialized"
    static final String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";      // "SAML Authentication failed"
    static final String INVALID_TYPE = "J2EE WSE0082";                    // "Invalid type: {0}"
    static final String INVALID_PATH = "J2EE WSE0083";                    // "Invalid path specified for attribute property file"
    static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";         // "Invalid attribute value: {0}"
    static final String FILE_NOT_FOUND = "J2EE WSE0085";                  // "File not found: {0}"
    static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";        // "Error in reading attributes"
    static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087"; // "Confirmation method: {0} not supported "
    static final String MISSING_ASSERTION = "J2EE WSE0088";               // "Missing assertion"
    static final String INVALID_ASSERTION = "J2EE WSE0089";               // "Invalid assertion in callback hadler: {0}"
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";      // "Error in extracting assertion from {0} - {1} "
    static final String MISSING_NAME = "J2EE WSE0091";                    // "Missing Name"
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";        // "Key id extension not found for subject;defaulting to BST reference schema"
    static final String MISSING_USER_NAME = "J2EE WSE0093";               // "Missing user name in security token
    static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";    // "Missing authenticaton token"
    static final String MISSING_IDENTITY = "J2EE WSE0095";                // "Authneticated Id not found from container which is subject for  acsession assertion"


     static final String CERT_MISSING_SKI= "J2EE WSE0096";                // "Signed Certificate missing subject key identifier"
     static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";         // "Error in generating signature with subject key identifier"
     static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";            // "Cannot resolve subject key identifier"



    /**
     * Each row pairs a message key with its Norwegian text, and ListResourceBundle reads index 0
     * as the key and index 1 as the value. Two rows with the same key are a problem: the key
     * lookup keeps only the row that comes later, so the earlier text is silently lost.
     * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are different
     * keys that carry the same Norwegian wording here, so they never collide in the lookup. The
     * key names themselves are not stored in the rows; only the code strings such as "J2EE
     * WSE0001" are.
     */
    final static Object[][] contents = {

        {SecurityMessageBundle_no.ELEMENT_NOT_FOUND,
                "Element med navneomr\u00e5de: {0} navn : {1} ikke funnet"},
        {SecurityMessageBundle_no.ENCRPTION_KEY_NOT_FOUND,
                "Finner ikke krypteringsn\u00f8kkel p\u00e5 portniv\u00e5 / globalt niv\u00e5"},
        {SecurityMessageBundle_no.SIGNATURE_VERIFICATION_FAILED, "Verifisering av XML-signatur mislyktes"},
        {SecurityMessageBundle_no.CERTIFICATE_VERIFICATION_FAILED, "Verifisering av signatarsertifikatet mislyktes " +
                                                                         "signatarsertifikat = {0}"},
        {SecurityMessageBundle_no.ELEMENT_NOT_FOUND_FOR_SIGNING, "Element: {0} {1} ikke funnet for signering"},
        {SecurityMessageBundle_no.ENCRYPTION_ELEMENT_NOT_FOUND, "Krypteringselement : {0} {1} ikke funnet"},
        {SecurityMessageBundle_no.REQUEST_PROCESSING_ERROR, "Feil i behandling av saml-foresp\u00f8rsel"},
        {SecurityMessageBundle_no.ERROR_SIGNING_REQUEST, "Feil ved signering av foresp\u00f8rselen"},
        {SecurityMessageBundle_no.ERROR_TRANFORMING_RESPONSE, "Feil ved transformering av svar"},
        {SecurityMessageBundle_no.INVALID_METHOD, "Ugyldig emnebekreftelsesmetode: {0}"},
        {SecurityMessageBundle_no.MISSING_X509_TOKEN, "Manglende x509-symbol: {0}"},
        {SecurityMessageBundle_no.NO_USERNAME, "Finner ingen brukernavn"},
        {SecurityMessageBundle_no.RECEPIENT_KEY_NOT_CONFIGURED,
                                     "Mottakern\u00f8kkel/-alias ikke konfigurert {0}"},
        {SecurityMessageBundle_no.CERTIFICATE_NOT_FOUND, "Finner ikke sertifikat for kryptering"},
        {SecurityMessageBundle_no.CANNOT_USE_CERTIFICATE, "Kan ikke bruke sertifikat for KEY_ENCIPHERMENT"},
        {SecurityMessageBundle_no.INVALID_LOCALPART, "Ugyldig localpart i signaturelement : {0}"}, //"Invalid localpart in signature element: {0}",
        {SecurityMessageBundle_no.INVALID_ENCRYPT_LOCALPART, "Ugyldig localpart i krypteringselement: {0}"}, //"Invalid localpart in encryption element: {0}",

        {SecurityMessageBundle_no.SIGNATURE_KEY_NOT_FOUND, "Finner ikke signaturn\u00f8kkel"}, //"Signature key not found",
        {SecurityMessageBundle_no.SIGNATURE_CERT_NOT_FOUND, "Finner ikke signatursertifikat"}, //"Signature certificate not found",

        {SecurityMessageBundle_no.ERROR_SIGNING, "Feil ved signering av n\u00f8kkelholder"}, //"Error in signing key holder",
        {SecurityMessageBundle_no.NO_SAML_TOKENS_FOUND, "Finner ingen SAML-symboler"}, //"No SAML tokens found",
        {SecurityMessageBundle_no.MISSING_PUBLIC_KEY, "Ugyldig p\u00e5stand, manglende fellesn\u00f8kkel"}, //"Invalid assertion, no public key",
        {SecurityMessageBundle_no.IOEXCEPTION, "Fant I/U-unntak {0}"}, //"Found I/O exception {0}",
        {SecurityMessageBundle_no.INVALID_KEY_INFO, "Ugyldig n\u00f8kkelinformasjon"}, //"Invalid key info",

        {SecurityMessageBundle_no.UNABLE_TO_GARNER_INFORMATION, "Kan ikke samle informasjon fra tilpasset tilbakeringingsbehandler"}, //"Unable to garner info from callback handler"
        {SecurityMessageBundle_no.ERROR_EXTRACTING_TOKEN, "Feil ved uttrekk av X509-symbol fra tilbakeringingsbehandleren {0} {1}"}, //"Error in extracting X509 token from {0} - {1} "
        {SecurityMessageBundle_no.AUTHENTICATION_TOKEN_NOT_FOUND, "Finner ikke autentiseringssymbol i soap-meldingen {0}"}, //"Cannot find authentication token in soap message {0}" 
        {SecurityMessageBundle_no.TOKEN_AUTHENTICATION_FAILED, "Autentisering av X509-symbol mislyktes"}, //"Authentication of X509 token failed"
        {SecurityMessageBundle_no.NO_URI_ATTRIBUTE, "Ingen URI-attributt angitt i <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"}, // "No URI attribute specified in <ds:KeyInfo/><wsse:SecurityTokeReference/><wsse:Reference/>"
        {SecurityMessageBundle_no.CANNOT_RETRIEVE_REFERENCE, "Kan ikke hente <wsse:SecurityTokenReference> fra <ds:KeyInfo/> ved behandling av X509-symbol"}, // ..."Cannot retrieve <wsse:SecurityTokenReference>"
        {SecurityMessageBundle_no.REFERENCE_URI_NULL, "Referanse-URI-attributt i signatur er null {0}"}, // "Reference URI attribute in signature is null {0}"
        {SecurityMessageBundle_no.REFERENCE_NOT_MATCH, "<wsse:Reference/>-elementer tillatt i <wsse:SecurityTokenReference/> " +
                                                  "forventet: 1, fant: {0}"}, // "Allowed <wsse:Reference/> elements <wsse:SecurityTokenReference/> expected:1, found:{0}"
        {SecurityMessageBundle_no.TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/>-elementer tillatt i <ds:KeyInfo/> " +
                                                  "forventet: 1, fant: {0}"}, //"Allowed <wsse:SecurityTokenReference/> elements <ds:KeyInfo/> expected:1, found:{0}"
         {SecurityMessageBundle_no.INVALID_SOAP_MESSAGE, "Ugyldig SOAP-melding, bin\u00e6rt sikkerhetssymbol skal signeres {0}"}, // "Invalid SOAP message, binary security token not to be signed {0}"
         {SecurityMessageBundle_no.MULTIPLE_SIGNS_NOT_SUPPORTED, "Flere signaturer i sikkerhetshode st\u00f8ttes ikke"}, //"Multiple signatures in Security header not supported"
         {SecurityMessageBundle_no.ERROR_CONVERTING_CERT, "Feil ved konvertering av Oracle X509Cert til Suns X509Certificate"}, // "Error in converting  oracle X509Cert to sun X509Certificate"
         {SecurityMessageBundle_no.SIGNED_INFO_NOT_FOUND, "Finner ikke signert informasjonselement i signatur: {0}"}, //"Signed info element not found in signature {0}"
         {SecurityMessageBundle_no.REFRENECE_ELEMENT_NOT_FOUND, "Finner ikke referanseelement i signert informasjon: {0}"}, //"Reference element not found in signed info {0}"
         {SecurityMessageBundle_no.ATTRIBUTE_QUERY_NOT_SUPPORTED, "Attributtsp\u00f8rring st\u00f8ttes ikke... "}, //"Attribute Query not supported"
        {SecurityMessageBundle_no.INVALID_REQUESTER_KEY, "Ugyldig anmodern\u00f8kkel"}, //"Invalid requester key"
        {SecurityMessageBundle_no.ERROR_TRANSFORMING_REQUEST, "Feil ved transformering av foresp\u00f8rsel"}, //"Error in transforming the request"
         { SecurityMessageBundle_no.INVALID_ENDPOINT_ADDRESS, "Ugyldig sluttpunktadresse" }, // invalid endpoint address
        { SecurityMessageBundle_no.INVALID_SUBJECT_NAME, "Ugyldig emnenavn, authUserName er null" }, //"Invalid subject name, authUserName is null"
        { SecurityMessageBundle_no.INVALID_CONFIRMATION_METHOD, "Ugyldig bekreftelsesmetode" }, //"Invalid confirmation method"
         {SecurityMessageBundle_no.ERROR_INITIALIZING_SENDER, "Feil ved initialisering av avsender" }, //"Error in initializing sender"
         {SecurityMessageBundle_no.ERROR_SENDING_SAMLP_REQUEST, "Feil ved sending av SAMLP-foresp\u00f8rsel" }, // "Error in sending SAMLP request"
         {SecurityMessageBundle_no.SOAPFAULT_MESSAGE_RECEIVED, "SOAPFault-melding mottatt, feilkode = {0}" }, //"SOAPFault message received faultCode = {0}"
         {SecurityMessageBundle_no.FAULT_STRING, "feilstreng = {0}" }, // "faultString = {0}"
        { SecurityMessageBundle_no.INVALID_SAML_SOAP_RESPONSE, "Ugyldig SAML SOAP-svarmelding" }, // "Invalid SAML SOAP response message"
        { SecurityMessageBundle_no.RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Verifisering av svarsignatur mislyktes" },
        { SecurityMessageBundle_no.ERROR_PROCESSING_SAMLP_RESPONSE, "Feil ved behandling av samlp-svar" }, // "Error in processing samlp response"
        { SecurityMessageBundle_no.ERROR_VERIFYING_RESPONSE_SIGNATURE, "Feil ved verifisering av svarsignatur" }, // "Error in verifying response signature"
        { SecurityMessageBundle_no.ERROR_PARSING_RESPONSE, "Feil ved analyse av svar" }, //"Error in parsing the response"
        { SecurityMessageBundle_no.ERROR_TRANSFORMING_RESPONSE, "Feil ved transformering av svar" }, //"Error in transforming the response"
         {SecurityMessageBundle_no.MALFORMED_TAG, "Misformet <security-global>-kode: manglende <keystore>-element"},
         {SecurityMessageBundle_no.MALFORMED_KEYSTORE_TAG, "Misformet <keystore>-kode: Banen er et n\u00f8dvendig attributt" },//"Malformed <keystore> tag: path is a required attribute"
         {SecurityMessageBundle_no.KEYSTORE_PASSWORD_MISSING, "Misformet <keystore>-kode: Passord for n\u00f8kkellager er et n\u00f8dvendig attributt" }, // "Malformed <keystore> tag: keystore-password is a required attribute"
         {SecurityMessageBundle_no.ALIAS_MISSING, "Misformet n\u00f8kkelkode: Alias er et n\u00f8dvendig attributt" },           //"Malformed <key> tag: alias is a required attribute"
         {SecurityMessageBundle_no.ALIAS_PASSWORD_MISSING, "Misformet n\u00f8kkelkode med alias : {0}-passord er et n\u00f8dvendig attributt" }, // "Malformed <key> tag with alias: {0} - password is a required attribute"
         {SecurityMessageBundle_no.ALIAS_KEY_MISSING, "Det finnes ingen n\u00f8kkel for aliaset {0}" }, //"There is no key associated alias {0}"
         {SecurityMessageBundle_no.NO_CERTIFICATE_FOR_ALIAS, "Det finnes ingen sertifikater for aliaset {0}" }, //"There are no certificates associated with alias {0}"
         {SecurityMessageBundle_no.ALIAS_NOT_FOUND, "mottakerens n\u00f8kkelalias: {0} ikke funnet i n\u00f8kkellageret" }, // "recipient key alias: {0} not found in keystore"
         {SecurityMessageBundle_no.INVALID_ALIAS, "Ugyldig n\u00f8kkelalias for mottaker: {0}" }, //"Invalid key alias for recipient: {0}"
         {SecurityMessageBundle_no.INVALID_CONFIGURATION, "Ugyldig konfigurasjon" }, //"Invalid configuration"
         {SecurityMessageBundle_no.INVALID_PORT_INFO, "Ugyldig portinformasjon for avbryter"}, //"Invalid port info for abort"
         {SecurityMessageBundle_no.INVALID_PORT_CONFIG, "Ugyldig portkonfigurasjon {0}"}, //"Invalid port configuration {0}"
         {SecurityMessageBundle_no.JAZNUSERMANAGER_MISSING, "Finner ikke JAZNUserManager"}, //"JAZNUserManager not found"
         {SecurityMessageBundle_no.ERROR_INTIALIZING_AUTH_MANAGER, "Feil ved initialisering av JAAS-autentiseringsbehandling"},//"Error in initializing JAAS authentication manager"
         {SecurityMessageBundle_no.INVALID_AUTHENTICATION_TYPE, "Ugyldig autentiseringstype: {0}"}, //"Invalid authentication type: {0}"
         {SecurityMessageBundle_no.MISSING_LOGIN_CONTEXT, "Finner ikke p\u00e5loggingskontekst for autentiseringstypen: {0}"}, // "Missing login context for authentication type: {0}"
         {SecurityMessageBundle_no.NO_LOGINMODULE, "Ingen p\u00e5loggingsmodul konfigurert for {0}"}, //"No login module configured for {0}"
         {SecurityMessageBundle_no.NONCECACHE_EXCEPTION,"Unntak i NonceCache-initialisering"}, //Exception in NonceCache initialization
         {SecurityMessageBundle_no.CANNOT_VERIFY_NONCE, "kan ikke verifisere nonce"}, //cannot verify nonce

         {SecurityMessageBundle_no.INVALID_KEYSTORE_PATH, "Ugyldig standard n\u00f8kkellagerbane" }, // "Invalid default keystore location"
         {SecurityMessageBundle_no.INVALID_KEYSTORE_PASSWORD,"Ugyldig standard n\u00f8kkellagerpassord" }, // "Invalid default keystore password"
         {SecurityMessageBundle_no.MISSING_SECURITY_HEADER, "Manglende sikkerhetshode" }, //"Missing security header"
         {SecurityMessageBundle_no.INVALID_SAML_CONFIGURATION,"Ugyldig bekreftelse av saml-konfigurasjon" }, // "Invalid saml confirmation configuration"
         { SecurityMessageBundle_no.MISSING_SAML_TOKEN,"Manglende SAML-symbol" }, // "Missing SAML token"
         { SecurityMessageBundle_no.MULTIPLE_TOKENS_NOT_SUPPORTED, "Flere SAML-symboler st\u00f8ttes ikke" }, //"Multiple SAML tokens not supported"
         { SecurityMessageBundle_no.AUTH_MANAGER_UNINITIALIZED, "Autentiseringsbehandling er ikke initialisert" }, //"Auth manager is not initialized"
         { SecurityMessageBundle_no.SAML_AUTHENTICATION_FAILED, "SAML-autentisering mislyktes" }, //"SAML Authentication failed"
         { SecurityMessageBundle_no.INVALID_TYPE, "Ugyldig type: {0}" }, //"Invalid type: {0}"
         { SecurityMessageBundle_no.INVALID_PATH, "Ugyldig bane angitt for attributtegenskapsfilen" }, //"Invalid path specified for attribute property file"
         { SecurityMessageBundle_no.INVALID_ATTRIBUTE_VALUE, "Ugyldig attributtverdi: {0}" }, //"Invalid attribute value: {0}"
         { SecurityMessageBundle_no.FILE_NOT_FOUND, "Fant ikke filen: {0}" }, //"File not found: {0}"
         { SecurityMessageBundle_no.ERROR_READING_ATTRIBUTES, "Feil ved lesing av attributter" }, //"Error in reading attributes"
         { SecurityMessageBundle_no.CONFIRMATION_METHOD_UNSUPPORTED, "Bekreftelsesmetoden: {0} st\u00f8ttes ikke" }, //"Confirmation method: {0} not supported"
         { SecurityMessageBundle_no.MISSING_ASSERTION, "Manglende p\u00e5stand" },  //"Missing assertion"
         { SecurityMessageBundle_no.INVALID_ASSERTION, "Ugyldig p\u00e5stand i tilbakeringingsbehandler: {0}" }, //"Invalid assertion in callback hadler: {0}"
         { SecurityMessageBundle_no.ERROR_EXTRACTING_ASSERTION, "Feil ved uttrekk av p\u00e5stand fra {0} {1}" }, //"Error in extracting assertion from {0} - {1} "
         { SecurityMessageBundle_no.MISSING_NAME, "Manglende navn" }, //"Missing Name"
         { SecurityMessageBundle_no.KEY_ID_EXTENSION_MISSING, "Finner ikke n\u00f8kkel-ID-utvidelse for emne. Bruker BST-referanseskjema" }, //"Key id extension not found for subject; defaulting to BST reference schema""
         { SecurityMessageBundle_no.MISSING_USER_NAME, "Manglende brukernavn i sikkerhetssymbol" }, //"Missing user name in security token"
         { SecurityMessageBundle_no.MISSING_AUTHENTICATION_TOKEN, "Manglende autentiseringssymbol" }, //"Missing authentication token" 
         { SecurityMessageBundle_no.MISSING_IDENTITY, " Finner ikke autentisert ID fra beholder som er underlagt overf\u00f8ring som SAML-p\u00e5stand" }, //"Authenticated Id not found from container which is subject for  acsession assertion""
         { SecurityMessageBundle_no.CERT_MISSING_SKI, " Signatursertifikat mangler identifikasjonsfiltype for emnen\u00f8kkel "}, //"Signed Certificate missing subject key identifier"
         {SecurityMessageBundle_no.ERROR_SIGNING_WITH_SKI, "Feil ved generering av signatur med identifikator for emnen\u00f8kkel" },  //"Error in generating signature with subject key identifier
         {SecurityMessageBundle_no.ERROR_RESOLVING_SKI,"Kan ikke l\u00f8se identifikator for emnen\u00f8kkel" }, //"Cannot resolve subject key identifier"
        
      } ; 



      /**
       * ListResourceBundle calls this method once, when it first builds its key lookup. It returns
       * the shared static array itself rather than a copy, so a caller could change its rows; any
       * such change made before the lookup is built would alter the messages.
       */
      protected Object[][] getContents() {
        return contents;
    }


}
