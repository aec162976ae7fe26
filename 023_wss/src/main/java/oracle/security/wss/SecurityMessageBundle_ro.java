/*
 * Supplies Romanian text for the WSS security error messages by subclassing ListResourceBundle:
 * each static String constant is a message key, and the contents table pairs each key with a
 * localized message. ResourceBundle machinery calls getContents, builds its key-to-message lookup
 * from the returned pairs, and then answers getString or getObject requests by key. The order of
 * calls is implicit: a caller resolves this bundle through ResourceBundle.getBundle with a
 * Romanian locale, then asks for a message using one of the key constants. Messages that contain
 * {0} or {1} expect arguments to be substituted by a formatter before display.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The _ro suffix is what ResourceBundle.getBundle matches against the locale's language when it
 * searches for a candidate class, so renaming the class or moving it out of oracle.security.wss
 * stops it from being found for Romanian. A key not present in this table is looked up in the
 * parent bundle in the candidate chain; if no bundle in the chain has it, getString throws
 * MissingResourceException.
 */
public class SecurityMessageBundle_ro extends ListResourceBundle {
   /**
    * Keys are ordinary strings of the form "J2EE WSE" plus a four-digit number, and the number,
    * not the constant name, is what lookup matches on. Each constant here carries a distinct
    * number, so no two rows of contents collide; a duplicate number would make the later row
    * overwrite the earlier one in the lookup map.
    */
   static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";// {0} {1}
   static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
   static final String SIGNATURE_VERIFICATION_FAILED =
      "J2EE WSE0003";
   /**
    * The trailing comment names what the single placeholder in the matching message receives, here
    * the signer certificate, which the message prints after the equals sign.
    */
   static final String CERTIFICATE_VERIFICATION_FAILED =
      "J2EE WSE0004"; // {0} - Signer
      // certificate
   static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005"; // {0} -
      // reference
      // element

   static final String ENCRYPTION_ELEMENT_NOT_FOUND =
      "J2EE WSE0006"; // {0} {1} - localPart {namespaceURI}
   /**
    * Message keys for SAML request handling and response transformation follow. WSE0009 and
    * WSE0054 are separate keys whose Romanian texts differ only in a trailing space, so callers
    * choose between them by the constant they pass, not by the text.
    */
   static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
   static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
   static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";

   /**
    * The matching message starts with a space, and ListResourceBundle returns values exactly as
    * written, so that space appears in the output; trimming it here changes what users see.
    */
   static final String INVALID_METHOD = "J2EE WSE0010"; // {0} - method
      // invalid
   static final String MISSING_X509_TOKEN = "J2EE WSE0011"; // {0} - context
   static final String NO_USERNAME = "J2EE WSE0012";
   static final String RECEPIENT_KEY_NOT_CONFIGURED =
      "J2EE WSE0013"; // {0} - context

   static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
   static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";

   // Validate that localpart is valid/
   static final String INVALID_LOCALPART = "J2EE WSE0016"; // {0} - localpart
   static final String INVALID_ENCRYPT_LOCALPART =
      "J2EE WSE0017"; // {0} - localpart

   static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
   static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";

   static final String ERROR_SIGNING = "J2EE WSE0020";

   static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
   static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
   /**
    * The matching message appends its one argument directly after the text with a single space, so
    * a caller passing an exception yields the message followed by that argument's string form.
    */
   static final String IOEXCEPTION = "J2EE WSE0023"; // {0}

   static final String INVALID_KEY_INFO = "J2EE WSE0024";
   static final String UNABLE_TO_GARNER_INFORMATION =
      "J2EE WSE0025";
   /**
    * The message for this key takes two arguments, {0} for the exception and {1} for the security
    * token reference, printed in that order after the fixed text.
    */
   static final String ERROR_EXTRACTING_TOKEN =
      "J2EE WSE0026"; // {0} - exception,{1} - STR
   static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027"; // {0}
      // - exception
   static final String TOKEN_AUTHENTICATION_FAILED =
      "J2EE WSE0028";
   static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
   static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
   /**
    * The argument count in each message must match what callers supply: an unused argument is
    * silently dropped by MessageFormat, and a placeholder with no argument is printed literally as
    * {0}.
    */
   static final String REFERENCE_URI_NULL = "J2EE WSE0031"; // {0} - reference
      // element
   static final String REFERENCE_NOT_MATCH =
      "J2EE WSE0032"; // {0} - number of reference
      // elements
   static final String TOKEN_NOT_MATCH =
      "J2EE WSE0033"; // {0} - number of str
   /**
    * These keys belong to signature and token-reference checks on incoming SOAP messages;
    * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH print the count found against a fixed expected count
    * of 1 written into the text.
    */
   static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034"; // {0} - context
   static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";

   static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";

   static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";

   /**
    * The constant name is used as it stands, and any class that refers to this key must spell it
    * the same way, since only the field name links callers to the string value.
    */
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
    * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING each take one argument, the fault code and the
    * fault string respectively, so a received fault can be reported through two separate lookups.
    */
   static final String SOAPFAULT_MESSAGE_RECEIVED =
      "J2EE WSE0047"; // {0} - SOAP
      // Fault Code
   static final String FAULT_STRING = "J2EE WSE0048"; // {0} - soap fault string
   static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
   static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
   static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
   static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
   static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
   /**
    * Keys from here through WSE0066 cover configuration parsing of the keystore and key tags;
    * several messages quote the expected XML tag names, and those tag names stay unchanged inside
    * the Romanian text.
    */
   static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
   static final String MALFORMED_TAG = "J2EE WSE0055";
   static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
   static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
   static final String ALIAS_MISSING = "J2EE WSE0058";
   static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
   static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
   /**
    * For these alias-related keys, {0} receives the alias name; the messages place it after the
    * word for alias, so the argument should be the bare alias rather than a phrase.
    */
   static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061"; // {0} alias
   static final String ALIAS_NOT_FOUND = "J2EE WSE0062"; // {0} - alias
   static final String INVALID_ALIAS = "J2EE WSE0063"; // {0} - alias
   static final String INVALID_CONFIGURATION = "J2EE WSE0064";
   static final String INVALID_PORT_INFO = "J2EE WSE0065";
   static final String INVALID_PORT_CONFIG = "J2EE WSE0066";
   static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
   static final String ERROR_INTIALIZING_AUTH_MANAGER =
      "J2EE WSE0068";
   static final String INVALID_AUTHENTICATION_TYPE =
      "J2EE WSE0069"; // {0} auth type
   static final String MISSING_LOGIN_CONTEXT =
      "J2EE WSE0070"; // {0} authType
   /**
    * The message for this key contains a {0} placeholder for the login configuration name even
    * though the constant carries no trailing note; callers must pass that name or the placeholder
    * is printed literally.
    */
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
   static final String SAML_AUTHENTICATION_FAILED =
      "J2EE WSE0081";

   /**
    * Keys WSE0082 to WSE0087 cover attribute-file handling; INVALID_TYPE, INVALID_ATTRIBUTE_VALUE,
    * FILE_NOT_FOUND and CONFIRMATION_METHOD_UNSUPPORTED each take the offending value as their
    * only argument.
    */
   static final String INVALID_TYPE = "J2EE WSE0082"; // {0} Type
   static final String INVALID_PATH =
      "J2EE WSE0083";
   static final String INVALID_ATTRIBUTE_VALUE =
      "J2EE WSE0084"; // {0} attribute
      // value
   static final String FILE_NOT_FOUND = "J2EE WSE0085"; // {0} File
   static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
   static final String CONFIRMATION_METHOD_UNSUPPORTED =
      "J2EE WSE0087"; // {0} - conf method
   static final String MISSING_ASSERTION = "J2EE WSE0088";
   static final String INVALID_ASSERTION =
      "J2EE WSE0089";
   static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
   static final String MISSING_NAME = "J2EE WSE0091";
   static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
   static final String MISSING_USER_NAME = "J2EE WSE0093";
   static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
   static final String MISSING_IDENTITY = "J2EE WSE0095";
   /**
    * The last three keys cover the subject key identifier extension: its absence from the signing
    * certificate, failure to sign with it, and failure to resolve it. KEY_ID_EXTENSION_MISSING
    * above already notes a fallback to BST referencing.
    */
   static final String CERT_MISSING_SKI = "J2EE WSE0096";
   static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
   static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";
   static final Object[][] contents =
   {
      {
         ELEMENT_NOT_FOUND,"Elementul cu spa\u0163iul de nume {0} \u015fi numele {1} nu a fost g\u0103sit "
      },
      { ENCRPTION_KEY_NOT_FOUND,"Cheia de criptare nu a fost g\u0103sit\u0103 la nivelul portului/global"
      },
      { SIGNATURE_VERIFICATION_FAILED,"Verificarea semn\u0103turii XML a e\u015fuat"
      },
      { CERTIFICATE_VERIFICATION_FAILED,"Verificarea certificatului semnatarului a e\u015fuat. Certificat semnatar = {0}"
      },
      { ELEMENT_NOT_FOUND_FOR_SIGNING,"Elementul {0} {1} nu a fost g\u0103sit pentru semnare"
      },
      { ENCRYPTION_ELEMENT_NOT_FOUND,"Elementul de criptare {0} {1} nu a fost g\u0103sit"
      },
      { REQUEST_PROCESSING_ERROR,"Eroare la procesarea solicit\u0103rii SAML"
      },
      { ERROR_SIGNING_REQUEST,"Eroare la semnarea solicit\u0103rii"
      },
      { ERROR_TRANFORMING_RESPONSE,"Eroare la transformarea r\u0103spunsului"
      },
      { INVALID_METHOD," Metod\u0103 nevalid\u0103 de confirmare a subiectului: {0}"
      },
      { MISSING_X509_TOKEN,"Lipse\u015fte token-ul x509: {0}"
      },
      { NO_USERNAME,"Nu a fost g\u0103sit nici un nume de utilizator"
      },
      { RECEPIENT_KEY_NOT_CONFIGURED,"Pseudonimul/Cheia pentru destinatar nu este configurat(\u0103) {0}"
      },
      { CERTIFICATE_NOT_FOUND,"Certificatul pentru criptare nu a fost g\u0103sit"
      },
      { CANNOT_USE_CERTIFICATE,"Nu se poate utiliza certificatul pentru KEY_ENCIPHERMENT"
      },
      { INVALID_LOCALPART,"localpart nevalid \u00een elementul de semnare: {0}"
      },
      { INVALID_ENCRYPT_LOCALPART,"localpart nevalid \u00een elementul de criptare: {0}"
      },
      { SIGNATURE_KEY_NOT_FOUND,"Cheia semn\u0103turii nu a fost g\u0103sit\u0103 "
      },
      { SIGNATURE_CERT_NOT_FOUND,"Certificatul semn\u0103turii nu a fost g\u0103sit"
      },
      { ERROR_SIGNING,"Eroare la semnarea de\u0163in\u0103torului cheii "
      },
      { NO_SAML_TOKENS_FOUND,"Nu a fost g\u0103sit nici un token SAML "
      },
      { MISSING_PUBLIC_KEY,"Aser\u0163iune nevalid\u0103, lipse\u015fte cheia public\u0103 "
      },
      { IOEXCEPTION,"A survenit o excep\u0163ie I/O {0}"
      },
      { INVALID_KEY_INFO,"Informa\u0163ii nevalide despre cheie "
      },
      { UNABLE_TO_GARNER_INFORMATION,
        "Nu s-au putut acumula informa\u0163ii din rutina de reapelare personalizat\u0103"
      },
      { ERROR_EXTRACTING_TOKEN,"Eroare la extragerea token-ului X509 din rutina de reapelare {0} {1}"
      },
      { AUTHENTICATION_TOKEN_NOT_FOUND,
        "Token-ul de autentificare nu a fost g\u0103sit \u00een mesajul SOAP {0}"
      },
      { TOKEN_AUTHENTICATION_FAILED,"Autentificarea token-ului X509 a e\u015fuat "
      },
      { NO_URI_ATTRIBUTE,
        "Nu exist\u0103 nici un atribut URI specificat \u00een <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"
      },
      { CANNOT_RETRIEVE_REFERENCE,
        "Nu se poate prelua <wsse:SecurityTokenReference> din <ds:KeyInfo/> pe durata proces\u0103rii token-ului X509"
      },
      { REFERENCE_URI_NULL,"Atributul URI pentru referin\u0163\u0103 din semn\u0103tur\u0103 este nul {0}"
      },
      { REFERENCE_NOT_MATCH,
        "Din elementele <wsse:Reference/> permise \u00een <wsse:SecurityTokenReference/> se a\u015ftepta: 1, s-au g\u0103sit: {0}"
      },
      { TOKEN_NOT_MATCH,
        "Din elementele <wsse:SecurityTokenReference/> permise \u00een <ds:KeyInfo/> se a\u015ftepta: 1, s-au g\u0103sit: {0}"
      },
      { INVALID_SOAP_MESSAGE,
        "Mesaj SOAP nevalid, token-ul de securitate binar trebuie s\u0103 fie semnat {0}"
      },
      { MULTIPLE_SIGNS_NOT_SUPPORTED,
        "Nu sunt acceptate mai multe semn\u0103turi \u00een antetul de securitate"
      },
      { ERROR_CONVERTING_CERT,
        "Eroare la conversia certificatului X509 Oracle \u00een certificat X509 Sun"
      },
      { SIGNED_INFO_NOT_FOUND,
        "Elementul de informa\u0163ii semnat nu a fost g\u0103sit \u00een semn\u0103tur\u0103: {0}"
      },
      { REFRENECE_ELEMENT_NOT_FOUND,
        "Elementul de referin\u0163\u0103 nu a fost g\u0103sit \u00een informa\u0163iile semnate: {0}"
      },
      { ATTRIBUTE_QUERY_NOT_SUPPORTED,
        "Interogarea pentru atribute nu este acceptat\u0103... "
      },
      { INVALID_REQUESTER_KEY,"Cheie nevalid\u0103 pt. solicitant "
      },
      { ERROR_TRANSFORMING_REQUEST,"Eroare la transformarea solicit\u0103rii"
      },
      { INVALID_ENDPOINT_ADDRESS,"Adres\u0103 de punct final nevalid\u0103 "
      },
      { INVALID_SUBJECT_NAME,
        "Nume nevalid subiect, authUserName este nul"
      },
      { INVALID_CONFIRMATION_METHOD,"Metod\u0103 de confirmare nevalid\u0103"
      },
      { ERROR_INITIALIZING_SENDER,"Eroare la ini\u0163ializarea expeditorului"
      },
      { ERROR_SENDING_SAMLP_REQUEST,"Eroare la trimiterea solicit\u0103rii SAMLP "
      },
      { SOAPFAULT_MESSAGE_RECEIVED,
        "A fost primit un mesaj SOAPFault, cod de eroare = {0}"
      },
      { FAULT_STRING,"\u015fir eroare = {0}"
      },
      { INVALID_SAML_SOAP_RESPONSE,"Mesaj de r\u0103spuns SOAP SAML nevalid"
      },
      { RESPONSE_SIGNATURE_VERIFICATION_FAILED,
        "Verificarea semn\u0103turii r\u0103spunsului a e\u015fuat "
      },
      { ERROR_PROCESSING_SAMLP_RESPONSE,"Eroare la procesarea r\u0103spunsului SAMLP "
      },
      { ERROR_VERIFYING_RESPONSE_SIGNATURE,
        "Eroare la verificarea semn\u0103turii r\u0103spunsului"
      },
      { ERROR_PARSING_RESPONSE,"Eroare la interpretarea r\u0103spunsului "
      },
      { ERROR_TRANSFORMING_RESPONSE,"Eroare la transformarea r\u0103spunsului "
      },
      { MALFORMED_TAG,
        "Etichet\u0103 <security-global> cu format incorect: lipse\u015fte elementul <keystore>"
      },
      { MALFORMED_KEYSTORE_TAG,
        "Etichet\u0103 <keystore> cu format incorect: calea este un atribut obligatoriu"
      },
      { KEYSTORE_PASSWORD_MISSING,
        "Etichet\u0103 <keystore> cu format incorect: parola BD pentru chei este un atribut obligatoriu"
      },
      { ALIAS_MISSING,
        "Etichet\u0103 pentru cheie cu format incorect: pseudonimul este un atribut obligatoriu"
      },
      { ALIAS_PASSWORD_MISSING,
        "Format incorect pentru eticheta pentru cheie cu pseudonim: parola {0} este un atribut obligatoriu"
      },
      { ALIAS_KEY_MISSING,"Nu exist\u0103 nici o cheie pentru pseudonimul {0}"
      },
      { NO_CERTIFICATE_FOR_ALIAS,
        "Nu exist\u0103 nici un certificat pentru pseudonimul {0}"
      },
      { ALIAS_NOT_FOUND,
        "pseudonimul cheie pt. destinatar: {0} nu a fost g\u0103sit \u00een BD pentru chei "
      },
      { INVALID_ALIAS,"Pseudonim cheie pt. destinatar nevalid: {0}"
      },
      { INVALID_CONFIGURATION,"Configura\u0163ie nevalid\u0103 "
      },
      { INVALID_PORT_INFO,"Informa\u0163ii nevalide despre portul pentru interceptor"
      },
      { INVALID_PORT_CONFIG,"Configura\u0163ie port nevalid\u0103 {0}"
      },
      { JAZNUSERMANAGER_MISSING,"JAZNUserManager nu poate fi g\u0103sit"
      },
      { ERROR_INTIALIZING_AUTH_MANAGER,
        "Eroare la ini\u0163ializarea managerului de autentificare JAAS"
      },
      { INVALID_AUTHENTICATION_TYPE,"Tip de autentificare nevalid: {0}"
      },
      { MISSING_LOGIN_CONTEXT,
        "Nu poate fi g\u0103sit contextul de conectare pentru tipul de autentificare: {0}"
      },
      { NO_LOGINMODULE,"Nu exist\u0103 nici un modul LoginModule configurat pentru {0}"
      },
      { NONCECACHE_EXCEPTION,"Excep\u0163ie la ini\u0163ializarea NonceCache"
      },
      { CANNOT_VERIFY_NONCE,"nu se poate verifica parametrul temporal"
      },
      { INVALID_KEYSTORE_PATH,"Cale prestabilit\u0103 nevalid\u0103 pentru BD pentru chei "
      },
      { INVALID_KEYSTORE_PASSWORD,"Parol\u0103 prestabilit\u0103 nevalid\u0103 pentru BD pentru chei"
      },
      { MISSING_SECURITY_HEADER,"Lipse\u015fte antetul de securitate "
      },
      { INVALID_SAML_CONFIGURATION,
        "Configura\u0163ie SAML de verificare nevalid\u0103 "
      },
      { MISSING_SAML_TOKEN,"Lipse\u015fte token-ul SAML"
      },
      { MULTIPLE_TOKENS_NOT_SUPPORTED,"Nu sunt acceptate mai multe token-uri SAML"
      },
      { AUTH_MANAGER_UNINITIALIZED,
        "Managerul de autentificare nu a fost ini\u0163ializat"
      },
      { SAML_AUTHENTICATION_FAILED,"Autentificarea SAML a e\u015fuat"
      },
      { INVALID_TYPE,"Tip nevalid: {0}"
      },
      { INVALID_PATH,
        "A fost specificat\u0103 o cale nevalid\u0103 pentru fi\u015fierul de propriet\u0103\u0163i pentru atribut"
      },
      { INVALID_ATTRIBUTE_VALUE,"Valoare nevalid\u0103 pentru atribut: {0}"
      },
      { FILE_NOT_FOUND,"Fi\u015fierul nu a fost g\u0103sit: {0}"
      },
      { ERROR_READING_ATTRIBUTES,"Eroare la citirea atributelor"
      },
      { CONFIRMATION_METHOD_UNSUPPORTED,
        "Metoda de confirmare {0} nu este acceptat\u0103 "
      },
      { MISSING_ASSERTION,"Lipse\u015fte aser\u0163iunea"
      },
      { INVALID_ASSERTION,
        "Aser\u0163iune nevalid\u0103 \u00een rutina de reapelare: {0}"
      },
      { ERROR_EXTRACTING_ASSERTION,"Eroare la extragerea aser\u0163iunii din {0} {1}"
      },
      { MISSING_NAME,"Lipse\u015fte numele"
      },
      { KEY_ID_EXTENSION_MISSING,
        "Extensia pentru ID-ul cheii pentru subiect nu a fost g\u0103sit\u0103. Se utilizeaz\u0103 schema de referire BST"
      },
      { MISSING_USER_NAME,"Numele utilizatorului lipse\u015fte din token-ul de securitate"
      },
      { MISSING_AUTHENTICATION_TOKEN,"Lipse\u015fte token-ul de autentificare "
      },
      { MISSING_IDENTITY,
        " Nu poate fi g\u0103sit\u0103 identitatea autentificat\u0103 din subiectul containerului pentru propagare ca aser\u0163iune SAML"
      },
      { CERT_MISSING_SKI,
        " Din certificatul pentru semn\u0103tur\u0103 lipse\u015fte extensia identificatorului cheii pentru subiect "
      },
      { ERROR_SIGNING_WITH_SKI,
        "Eroare la generarea semn\u0103turii cu identificatorul cheii pentru subiect "
      },
      { ERROR_RESOLVING_SKI,
        "Nu s-a putut rezolva identificatorul cheii pentru subiect "
      }
   };

   /**
    * Returns the same static array on every call rather than a copy. ListResourceBundle calls this
    * once, on the first lookup, to fill its internal map, so changes made to the array after that
    * first call are not seen.
    */
   @Override protected Object[][] getContents() {
      // Because contents is a static field, every instance of this bundle hands back one shared
      // table.
      return contents;
   }
}
