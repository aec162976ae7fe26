/*
 * Supplies Italian text for this package's security error codes as a java.util.ListResourceBundle.
 * Each constant holds a code string such as "J2EE WSE0001", and the contents table pairs each code
 * with its Italian message, so the code string itself is the lookup key. When
 * ResourceBundle.getBundle picks this class for an Italian locale, it creates it through the
 * public no-argument constructor and calls getContents to build its key-to-message lookup.
 * Messages holding {0} or {1} are patterns in java.text.MessageFormat syntax, and a caller fills
 * their slots with arguments.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle's locale search matches the _it suffix for Italian and treats the rest of the
 * name as the base name. Keys missing here are looked up in the parent bundles of that search
 * chain, so this class only needs the entries that have Italian text.
 */
public class SecurityMessageBundle_it extends ListResourceBundle
{

  /**
   * The code strings, not the Java constant names, are the bundle keys. Package-private access
   * lets other classes in this package pass a constant to getString without repeating the literal.
   * Changing a code value changes the key only in this table, so a bundle for another locale
   * resolves the same message only if it uses the identical string.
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
  static final String NO_USERNAME     = "J2EE WSE0012";
  static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
  static final String INVALID_LOCALPART= "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART= "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING = "J2EE WSE0020";
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  static final String IOEXCEPTION = "J2EE WSE0023";
  static final String INVALID_KEY_INFO = "J2EE WSE0024";
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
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
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE ="J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED="J2EE WSE0050" ;
  static final String ERROR_PROCESSING_SAMLP_RESPONSE="J2EE WSE0051"; 
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE="J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE="J2EE WSE0053"; 
  /**
   * This code, WSE0054, is a different key from ERROR_TRANFORMING_RESPONSE (WSE0009) above. Their
   * Italian texts differ only by a trailing space, so refer to the intended constant rather than
   * choosing by the message text.
   */
  static final String ERROR_TRANSFORMING_RESPONSE="J2EE WSE0054";    
  static final String MALFORMED_TAG="J2EE WSE0055";
  static final String MALFORMED_KEYSTORE_TAG="J2EE WSE0056";
  static final String KEYSTORE_PASSWORD_MISSING="J2EE WSE0057";
  static final String ALIAS_MISSING="J2EE WSE0058";
  static final String ALIAS_PASSWORD_MISSING="J2EE WSE0059";
  static final String ALIAS_KEY_MISSING="J2EE WSE0060";
  static final String NO_CERTIFICATE_FOR_ALIAS="J2EE WSE0061";
  static final String ALIAS_NOT_FOUND="J2EE WSE0062";
  static final String INVALID_ALIAS="J2EE WSE0063";
  static final String INVALID_CONFIGURATION="J2EE WSE0064";
  static final String INVALID_PORT_INFO="J2EE WSE0065";
  static final String INVALID_PORT_CONFIG="J2EE WSE0066";
  static final String JAZNUSERMANAGER_MISSING="J2EE WSE0067";
  static final String ERROR_INTIALIZING_AUTH_MANAGER="J2EE WSE0068";
  static final String INVALID_AUTHENTICATION_TYPE="J2EE WSE0069";
  static final String MISSING_LOGIN_CONTEXT="J2EE WSE0070";
  static final String NO_LOGINMODULE="J2EE WSE0071";
  static final String NONCECACHE_EXCEPTION="J2EE WSE0072";
  static final String CANNOT_VERIFY_NONCE="J2EE WSE0073";
  static final String INVALID_KEYSTORE_PATH="J2EE WSE0074";
  static final String INVALID_KEYSTORE_PASSWORD="J2EE WSE0075";
  static final String MISSING_SECURITY_HEADER="J2EE WSE0076";
  static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  static final String MISSING_SAML_TOKEN = "J2EE WSE0078";
  static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  static final String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  static final String SAML_AUTHENTICATION_FAILED ="J2EE WSE0081";
  static final String INVALID_TYPE="J2EE WSE0082";
  static final String INVALID_PATH="J2EE WSE0083";
  static final String INVALID_ATTRIBUTE_VALUE="J2EE WSE0084";
  static final String FILE_NOT_FOUND="J2EE WSE0085";
  static final String ERROR_READING_ATTRIBUTES="J2EE WSE0086";
  static final String CONFIRMATION_METHOD_UNSUPPORTED="J2EE WSE0087";
  static final String MISSING_ASSERTION="J2EE WSE0088";
  static final String INVALID_ASSERTION="J2EE WSE0089";
  static final String ERROR_EXTRACTING_ASSERTION="J2EE WSE0090";
  static final String MISSING_NAME="J2EE WSE0091";
  static final String KEY_ID_EXTENSION_MISSING ="J2EE WSE0092";
  static final String MISSING_USER_NAME ="J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN ="J2EE WSE0094";
  static final String MISSING_IDENTITY="J2EE WSE0095";
  static final String CERT_MISSING_SKI="J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI="J2EE WSE0097";
  /**
   * Codes run here from WSE0001 to WSE0098 with no gaps. A new message needs its own constant with
   * a code not used above, plus a matching row in contents; a constant without a row fails lookup
   * in this bundle and falls through to the parent chain.
   */
  static final String ERROR_RESOLVING_SKI="J2EE WSE0098"; 

  /**
   * Each row is a two-element pair: a key from the constants above, then its message String. For
   * example, getString("J2EE WSE0001") returns "Elemento con spazio di nomi: {0} nome: {1} non
   * trovato ", and MessageFormat.format of that with "urn:x" and "Body" gives "Elemento con spazio
   * di nomi: urn:x nome: Body non trovato ". Leading and trailing spaces inside the quotes are
   * part of the message and survive both steps.
   */
  static final Object[][] contents =  {
    { ELEMENT_NOT_FOUND ,
      "Elemento con spazio di nomi: {0} nome: {1} non trovato " } ,
    { ENCRPTION_KEY_NOT_FOUND , "Chiave di cifratura non trovata a livello porta/globale" } ,
    { SIGNATURE_VERIFICATION_FAILED , "Verifica della firma XML non riuscita" } ,
    { CERTIFICATE_VERIFICATION_FAILED , "Verifica del certificato del firmatario non riuscita. Certificato del firmatario = {0}" } ,
    { ELEMENT_NOT_FOUND_FOR_SIGNING,
      "Elemento: {0} {1} non trovato per la firma" } ,
    { ENCRYPTION_ELEMENT_NOT_FOUND,
      "Elemento di cifratura: {0} {1} non trovato" } ,
      { REQUEST_PROCESSING_ERROR , "Errore durante l'elaborazione della richiesta SAML" } ,
    { ERROR_SIGNING_REQUEST , "Errore durante la firma della richiesta" } ,
    { ERROR_TRANFORMING_RESPONSE , "Errore durante la trasformazione della risposta" } ,
    { INVALID_METHOD , " Metodo di conferma dell''oggetto non valido: {0}" } ,
      { MISSING_X509_TOKEN , "Token x509 mancante: {0}" } ,
      { NO_USERNAME , "Nessun nome utente trovato" } ,
    { RECEPIENT_KEY_NOT_CONFIGURED , "Chiave destinatario/alias non configurati {0}" } ,
      { CERTIFICATE_NOT_FOUND , "Certificato per la cifratura non trovato" } ,
      { CANNOT_USE_CERTIFICATE , "Impossibile utilizzare il certificato per KEY_ENCIPHERMENT" } ,
      { INVALID_LOCALPART, "Parte locale non valida nell''elemento di firma: {0}" } , 
      { INVALID_ENCRYPT_LOCALPART, "Parte locale non valida nell''elemento di cifratura: {0}" } ,
      { SIGNATURE_KEY_NOT_FOUND, "Chiave di firma non trovata " } ,
      { SIGNATURE_CERT_NOT_FOUND ,"Certificato di firma non trovato" },
      { ERROR_SIGNING, "Errore durante la firma del titolare della chiave " },
      { NO_SAML_TOKENS_FOUND ,"Nessun token SAML trovato " } ,
      { MISSING_PUBLIC_KEY ,"Asserzione non valida. Chiave pubblica mancante " } ,
      { IOEXCEPTION, "Si è verificata un''eccezione di I/O {0}"} ,
    { INVALID_KEY_INFO ,"Informazioni sulla chiave non valide " },
    { UNABLE_TO_GARNER_INFORMATION,"Impossibile raccogliere le informazioni dall'handler di callback personalizzato" } ,
      { ERROR_EXTRACTING_TOKEN,"Errore durante l''estrazione del token X509 da callbackhandler {0} {1}"} ,
      { AUTHENTICATION_TOKEN_NOT_FOUND,"Token di autenticazione non trovato nel messaggio SOAP {0}"} ,
      { TOKEN_AUTHENTICATION_FAILED,"Autenticazione del token X509 non riuscita "} ,
      { NO_URI_ATTRIBUTE, "Nessun attributo URI specificato all'interno di <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
      { CANNOT_RETRIEVE_REFERENCE, "Impossibile recuperare <wsse:SecurityTokenReference> da <ds:KeyInfo/> durante l'elaborazione del token X509"},
      { REFERENCE_URI_NULL, "L''attributo URI di riferimento nella firma è nullo {0}"},
      { REFERENCE_NOT_MATCH, "Elementi <wsse:Reference/> consentiti all''interno di <wsse:SecurityTokenReference/> previsti: 1, trovati: {0}"},
      { TOKEN_NOT_MATCH, "Elementi <wsse:SecurityTokenReference/> consentiti all''interno di <ds:KeyInfo/> previsti: 1, trovati: {0}"},
      { INVALID_SOAP_MESSAGE, "Messaggio SOAP non valido. Il token di sicurezza binario deve essere firmato {0}"},
      { MULTIPLE_SIGNS_NOT_SUPPORTED, "Più firme nell'intestazione di sicurezza non supportate"},
      { ERROR_CONVERTING_CERT, "Errore durante la conversione del certificato X509 Oracle nel certificato X509 di Sun"},
      { SIGNED_INFO_NOT_FOUND, "Elemento delle informazioni con firma non trovato nella firma: {0}"},
      { REFRENECE_ELEMENT_NOT_FOUND,"Elemento di riferimento non trovato nelle informazioni con firma: {0}"},
      { ATTRIBUTE_QUERY_NOT_SUPPORTED,"Query attributo non supportata. " } ,
      { INVALID_REQUESTER_KEY,"Chiave richiedente non valida " } ,
      { ERROR_TRANSFORMING_REQUEST,"Errore durante la trasformazione della richiesta" } ,
      { INVALID_ENDPOINT_ADDRESS,"Indirizzo dell'endpoint non valido " } ,
      { INVALID_SUBJECT_NAME,"Nome oggetto non valido. authUserName nullo." } ,
      { INVALID_CONFIRMATION_METHOD,"Metodo di conferma non valido" } ,
      { ERROR_INITIALIZING_SENDER,"Errore durante l'inizializzazione del mittente" } ,
      { ERROR_SENDING_SAMLP_REQUEST,"Errore durante l'invio della richiesta SAMLP " } ,
      { SOAPFAULT_MESSAGE_RECEIVED, "Messaggio SOAPFault ricevuto; codice di errore = {0}"},
      { FAULT_STRING, "stringa di errore = {0}" }, 
    { INVALID_SAML_SOAP_RESPONSE,"Messaggio di risposta SOAP SAML non valido" },
    { RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Verifica della firma della risposta non riuscita " } ,
     { ERROR_PROCESSING_SAMLP_RESPONSE, "Errore durante l'elaborazione della risposta SAMLP " } ,
     { ERROR_VERIFYING_RESPONSE_SIGNATURE, "Errore durante la verifica della firma della risposta" },
     { ERROR_PARSING_RESPONSE, "Errore durante l'analisi della risposta " } ,
     { ERROR_TRANSFORMING_RESPONSE, "Errore durante la trasformazione della risposta " } ,
     { MALFORMED_TAG, "Tag <security-global> non valida: elemento <keystore> mancante" } ,
      { MALFORMED_KEYSTORE_TAG, "Tag <keystore> non valida: il percorso è un attributo obbligatorio" } ,
      { KEYSTORE_PASSWORD_MISSING, "Tag <keystore> non valida: la password del keystore è un attributo obbligatorio" } ,
      { ALIAS_MISSING, "Tag chiave non valida: l'alias è un attributo obbligatorio" } ,
      { ALIAS_PASSWORD_MISSING, "Tag chiave con alias non valida: la password {0} è un attributo obbligatorio" } ,
      { ALIAS_KEY_MISSING, "Non esistono chiavi per l''alias {0}" } ,
         { NO_CERTIFICATE_FOR_ALIAS, "Non esistono certificati per l''alias {0}" } , 
         { ALIAS_NOT_FOUND, "alias della chiave destinatario: {0} non trovato nel keystore " } ,
         { INVALID_ALIAS, "Alias chiave del destinatario non valido: {0}" } ,
         { INVALID_CONFIGURATION, "Configurazione non valida " } ,
         { INVALID_PORT_INFO, "Informazioni sulla porta dell'interceptor non valide" } ,
         { INVALID_PORT_CONFIG, "Configurazione {0} della porta non valida" } ,
         { JAZNUSERMANAGER_MISSING, "Impossibile trovare JAZNUserManager" } ,
      { ERROR_INTIALIZING_AUTH_MANAGER, "Errore durante l'inizializzazione di JAAS Auth Manager" } ,
      { INVALID_AUTHENTICATION_TYPE, "Tipo di autenticazione non valido: {0}" } ,
      { MISSING_LOGIN_CONTEXT, "Impossibile trovare il contesto di login per il tipo di autenticazione: {0}" } ,
      { NO_LOGINMODULE, "Nessun modulo di login configurato per {0}" } ,
      { NONCECACHE_EXCEPTION, "Eccezione nell'inizializzazione di NonceCache" } ,
      { CANNOT_VERIFY_NONCE, "impossibile verificare il nonce" } ,
      { INVALID_KEYSTORE_PATH, "Percorso keystore predefinito non valido " } ,
      { INVALID_KEYSTORE_PASSWORD, "Password keystore predefinita non valida" } ,
      { MISSING_SECURITY_HEADER, "Intestazione di sicurezza mancante " } ,
      { INVALID_SAML_CONFIGURATION,"Verifica della configurazione SAML non valida "},
      { MISSING_SAML_TOKEN, "Token SAML mancante" },
      { MULTIPLE_TOKENS_NOT_SUPPORTED, "Più token SAML non supportati" },
      { AUTH_MANAGER_UNINITIALIZED, "Auth manager non inizializzato" },
    { SAML_AUTHENTICATION_FAILED, "Autenticazione SAML non trovata" },
      { INVALID_TYPE, "Tipo non valido: {0}" },
      { INVALID_PATH, "Percorso non valido specificato per il file delle proprietà attributo" },
      { INVALID_ATTRIBUTE_VALUE, "Valore dell''attributo non valido: {0}" },
      { FILE_NOT_FOUND, "File non trovato: {0}" },
      { ERROR_READING_ATTRIBUTES, "Errore durante la lettura degli attributi" },
      { CONFIRMATION_METHOD_UNSUPPORTED, "Metodo di conferma: {0} non supportato " },
      { MISSING_ASSERTION, "Asserzione mancante" },
      { INVALID_ASSERTION, "Asserzione non valida nell''handler di callback: {0}" },
      { ERROR_EXTRACTING_ASSERTION, "Errore durante l''estrazione dell''asserzione da {0} {1}" },
      { MISSING_NAME , "Nome mancante"} ,
      { KEY_ID_EXTENSION_MISSING , "Estensione Subject Key Identifier non trovata. Verrà utilizzato lo schema di riferimento BST."} ,
      { MISSING_USER_NAME , "Nome utente mancante nel token di sicurezza"} ,
      { MISSING_AUTHENTICATION_TOKEN ,"Token di autenticazione mancante "},
      { MISSING_IDENTITY ," Impossibile trovare l'identità autenticata nell'oggetto del contenitore per la propagazione come asserzione SAML"}, 
      { CERT_MISSING_SKI ," Estensione Subject Key Identifier mancante nel certificato della firma " },
      { ERROR_SIGNING_WITH_SKI ,"Errore durante la generazione della firma con Subject Key Identifier "},
      { ERROR_RESOLVING_SKI,"Impossibile risolvere Subject Key Identifier "}
  };
  
  /**
   * ResourceBundle.getBundle creates the class reflectively through this public no-argument
   * constructor. The constructor must stay public and parameterless, or the Italian lookup falls
   * back to the parent bundles. It does no work, because all the text lives in the static contents
   * table.
   */
  public SecurityMessageBundle_it()
  {

  }

  /**
   * ListResourceBundle calls this lazily, the first time a key is looked up, and builds its
   * internal lookup map from the pairs returned. Lookups after that consult the map rather than
   * calling this method again.
   */
  protected Object[][] getContents()
  {
    // The shared static array is returned as-is rather than copied. Each bundle instance is
    // therefore built from the same rows, and the message text is fixed when the class is loaded.
    return contents; 
  }
}
