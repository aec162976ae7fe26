/*
 * Supplies the French (Canada) text for the WSS error catalogue: each constant is a lookup key
 * made of "J2EE WSE" plus a four-digit number, and the contents table pairs each key with its
 * translated message. ResourceBundle.getBundle picks this class by its _fr_CA suffix when that
 * locale is asked for, and ListResourceBundle calls getContents to build its key-to-message map,
 * so a key missing here would be looked up in the parent bundles of the locale chain. Messages
 * with {0} or {1} are java.text.MessageFormat patterns whose arguments come from whoever formats
 * them; accented letters are Unicode escapes so the source stays ASCII.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

// J2EE messages

public class SecurityMessageBundle_fr_CA extends ListResourceBundle {
  /**
   * Keys are package-private compile-time constants, so code in this package that names them gets
   * the literal inlined; lookups match the string value, not the constant name, so changing a
   * value changes the key callers must ask for. This key's message labels {0} as namespace and {1}
   * as name: formatting with "urn:a" and "Body" gives "Elément introuvable : espace de noms :
   * urn:a nom : Body".
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  /**
   * The constant name's spelling is used as it stands; its message takes no arguments and names
   * the port and global levels searched.
   */
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  /**
   * The message appends {0} after "certificat du signataire =", so the argument's string form is
   * what the reader sees.
   */
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  /**
   * {0} and {1} are placed side by side with a single space between them, before "introuvable pour
   * la signature".
   */
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  
  //similar to messages seen by Holder of Key method for client
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are distinct keys with identical
   * French text, so picking one over the other changes only the code reported, not the wording.
   */
  static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  static final String INVALID_METHOD = "J2EE WSE0010";
  static final String MISSING_X509_TOKEN = "J2EE WSE0011";
  static final String NO_USERNAME = "J2EE WSE0012";
  static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";
  /**
   * Because this pattern has a placeholder, its apostrophe is doubled as MessageFormat needs:
   * formatting with "Foo" yields "localpart non valide dans l'élément de signature : Foo"; a
   * single apostrophe would start a quoted section instead.
   */
  static final String INVALID_LOCALPART = "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING = "J2EE WSE0020";
  //server processorr
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  /**
   * Worked example of the doubled apostrophes: with argument "x" the pattern formats to "Détection
   * d'une exception d'E/S x".
   */
  static final String IOEXCEPTION = "J2EE WSE0023";
  static final String INVALID_KEY_INFO = "J2EE WSE0024"; 
  //x509Manager
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027"; 
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  static final String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * The expected count is fixed at 1 in the text and {0} carries the count found; an argument of 2
   * gives "... attendus : 1, trouvés : 2".
   */
  static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  /**
   * Same shape as REFERENCE_NOT_MATCH but about SecurityTokenReference elements inside KeyInfo.
   */
  static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  /**
   * The message has no placeholder and keeps single apostrophes, so it reads correctly when shown
   * as plain text.
   */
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
  //SAMLRequestor
  static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
  /**
   * {0} takes the fault code of the received SOAPFault; FAULT_STRING on the next line carries the
   * fault string as a separate message.
   */
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  /**
   * Shares its French text with ERROR_TRANFORMING_RESPONSE but keeps its own code, WSE0054, in the
   * SAML requestor group.
   */
  static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  //security config validator
  static final String MALFORMED_TAG = "J2EE WSE0055";
  static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
  static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
  static final String ALIAS_MISSING = "J2EE WSE0058";
  /**
   * {0} sits between "le mot de passe" and "est un attribut obligatoire", so it names the password
   * attribute that is missing.
   */
  static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  /**
   * ALIAS_KEY_MISSING and NO_CERTIFICATE_FOR_ALIAS both take the alias as {0}; one reports a
   * missing key, the other a missing certificate.
   */
  static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
  static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
  static final String ALIAS_NOT_FOUND = "J2EE WSE0062";
  static final String INVALID_ALIAS = "J2EE WSE0063";
  static final String INVALID_CONFIGURATION = "J2EE WSE0064";
  static final String INVALID_PORT_INFO ="J2EE WSE0065";
  static final String INVALID_PORT_CONFIG = "J2EE WSE0066";
  static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
  static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  /**
   * {0} is the authentication type for which no login context was found;
   * INVALID_AUTHENTICATION_TYPE uses the same single argument.
   */
  static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  static final String NO_LOGINMODULE = "J2EE WSE0071";
  //security util manager
  static final String NONCECACHE_EXCEPTION = "J2EE WSE0072";
  /**
   * Neither nonce message takes an argument, so they read the same whatever the nonce or cache
   * state.
   */
  static final String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
  static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  static final String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  
  /**
   * These three SAML keys follow the security util group without their own section comment; their
   * messages take no arguments.
   */
  static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  static final String MISSING_SAML_TOKEN = "J2EE WSE0078";
  static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
 
  //authMasterManager
  static final String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  
  //auth manager for SAML
  static final String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
  
  //attributes
  static final String INVALID_TYPE = "J2EE WSE0082";
  /**
   * Unlike FILE_NOT_FOUND below, this message does not include the path it rejects.
   */
  static final String INVALID_PATH = "J2EE WSE0083";
  static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
  static final String FILE_NOT_FOUND  = "J2EE WSE0085";
  static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
  static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
  static final String MISSING_ASSERTION = "J2EE WSE0088";
  static final String INVALID_ASSERTION = "J2EE WSE0089";
  /**
   * {0} and {1} follow "de" with a space between them, for example "Erreur lors de l'extraction de
   * l'assertion de a b" for arguments "a" and "b".
   */
  static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
  static final String MISSING_NAME = "J2EE WSE0091";
  /**
   * The message does not report a plain failure: it says the subject key ID extension was not
   * found and that the BST referencing model is used.
   */
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  static final String MISSING_IDENTITY = "J2EE WSE0095";
  /**
   * The last three keys cover the subject key identifier (SKI): missing in the signing
   * certificate, failure to sign with it, and failure to resolve it.
   */
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";
  
  
  /**
   * Each row is {key, message}, and row order need not match the constants since lookup goes
   * through a map; each constant appears in exactly one row, and the keys run from WSE0001 to
   * WSE0098 with none repeated. Keep each key to one row, because a repeated key would replace the
   * earlier message in that map.
   */
  static final Object[][] contents = {

    {ELEMENT_NOT_FOUND, "El\u00E9ment introuvable : espace de noms : {0} nom : {1}"},
    {ENCRPTION_KEY_NOT_FOUND, "Cl\u00E9 de cryptage introuvable au niveau Port/Global"},
    {SIGNATURE_VERIFICATION_FAILED, "Echec de la v\u00E9rification de la signature XML"},
    {CERTIFICATE_VERIFICATION_FAILED, "Echec de la v\u00E9rification du certificat du signataire ; certificat du signataire = {0}"},
    {ELEMENT_NOT_FOUND_FOR_SIGNING,"El\u00E9ment {0} {1} introuvable pour la signature"},
    {ENCRYPTION_ELEMENT_NOT_FOUND,"El\u00E9ment de cryptage : {0} {1} introuvable"},
    {REQUEST_PROCESSING_ERROR,"Erreur lors du traitement de la demande saml"},
    //request handler
    {ERROR_SIGNING_REQUEST,"Erreur lors de la signature de la demande"},
    {ERROR_TRANFORMING_RESPONSE,"Erreur lors de la transformation de la r\u00E9ponse"},
    //sender verifier
    {INVALID_METHOD,"M\u00E9thode de confirmation de sujet non valide : {0}"},
    {MISSING_X509_TOKEN,"Jeton x509 absent : {0}"},
    {NO_USERNAME,"Aucun nom utilisateur n'a \u00E9t\u00E9 trouv\u00E9"},
    {RECEPIENT_KEY_NOT_CONFIGURED,"Cl\u00E9/alias du destinataire non configur\u00E9e {0}"},
    {CERTIFICATE_NOT_FOUND,"Certificat introuvable pour le cryptage"},
    {CANNOT_USE_CERTIFICATE,"Impossible d'utiliser le certificat pour KEY_ENCIPHERMENT"},
    {INVALID_LOCALPART,"localpart non valide dans l''\u00E9l\u00E9ment de signature : {0}"},
    {INVALID_ENCRYPT_LOCALPART,"localpart non valide dans l''\u00E9l\u00E9ment de cryptage : {0}"},
    {SIGNATURE_KEY_NOT_FOUND,"Cl\u00E9 de signature introuvable"},
    {SIGNATURE_CERT_NOT_FOUND,"Certificat de signature introuvable"},
    {ERROR_SIGNING,"Erreur lors de la signature par le d\u00E9tenteur de la cl\u00E9"},
    {NO_SAML_TOKENS_FOUND,"Aucun jeton SAML n'a \u00E9t\u00E9 trouv\u00E9"},
    {MISSING_PUBLIC_KEY,"Assertion non valide, cl\u00E9 publique absente"},
    {IOEXCEPTION,"D\u00E9tection d''une exception d''E/S {0}"},
    {INVALID_KEY_INFO,"Infos de cl\u00E9 non valides"},
    //x509Manager
    {UNABLE_TO_GARNER_INFORMATION,"Impossible de recueillir des informations aupr\u00E8s du gestionnaire de callback personnalis\u00E9"},
    {ERROR_EXTRACTING_TOKEN,"Erreur lors de l''extraction du jeton X509 du gestionnaire de callback {0} {1}"},
    {AUTHENTICATION_TOKEN_NOT_FOUND,"Jeton d''authentification introuvable dans le message SOAP {0}"},
    {TOKEN_AUTHENTICATION_FAILED,"Echec de l'authentification du jeton X509"},
    {NO_URI_ATTRIBUTE,"Aucun attribut d'URI n'est indiqu\u00E9 dans <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
    {CANNOT_RETRIEVE_REFERENCE,"Impossible d'extraire <wsse:SecurityTokenReference> de <ds:KeyInfo/> lors du traitement du jeton X509"},
    {REFERENCE_URI_NULL,"L''attribut d''URI de r\u00E9f\u00E9rence dans la signature a la valeur Null {0}"},
    {REFERENCE_NOT_MATCH,"El\u00E9ments <wsse:Reference/> autoris\u00E9s dans <wsse:SecurityTokenReference/>, attendus : 1, trouv\u00E9s : {0}"},
    {TOKEN_NOT_MATCH,"El\u00E9ments <wsse:SecurityTokenReference/> autoris\u00E9s dans <ds:KeyInfo/>, attendus : 1, trouv\u00E9s : {0}"},
    {INVALID_SOAP_MESSAGE,"Message SOAP non valide, le jeton de s\u00E9curit\u00E9 binaire doit \u00EAtre sign\u00E9 {0}"},
    {MULTIPLE_SIGNS_NOT_SUPPORTED,"Il n'est pas possible d'avoir plusieurs signatures dans l'en-t\u00EAte de s\u00E9curit\u00E9"},
    {ERROR_CONVERTING_CERT,"Erreur lors de la conversion du certificat X509 Oracle en certificat X509 Sun"},
    {SIGNED_INFO_NOT_FOUND,"El\u00E9ment d''info sign\u00E9e introuvable dans la signature : {0}"},
    {REFRENECE_ELEMENT_NOT_FOUND,"El\u00E9ment de r\u00E9f\u00E9rence introuvable dans l''info sign\u00E9e : {0}"},
    {ATTRIBUTE_QUERY_NOT_SUPPORTED,"Interrogation d'attribut non prise en charge ..."},
    {INVALID_REQUESTER_KEY,"Cl\u00E9 de demandeur non valide"},
    {ERROR_TRANSFORMING_REQUEST,"Erreur lors de la transformation de la demande"},
    {INVALID_ENDPOINT_ADDRESS,"Adresse de point d'extr\u00E9mit\u00E9 non valide"},
    {INVALID_SUBJECT_NAME,"Nom de sujet non valide, authUserName a la valeur Null"},
    {INVALID_CONFIRMATION_METHOD,"M\u00E9thode de confirmation non valide"},
    {ERROR_INITIALIZING_SENDER,"Erreur lors de l'initialisation de l'\u00E9metteur"},
    //samlRequestor
    {ERROR_SENDING_SAMLP_REQUEST,"Erreur lors de l'envoi de la demande SAMLP"},
    {SOAPFAULT_MESSAGE_RECEIVED,"R\u00E9ception d''un message SOAPFault, code d''erreur = {0}"},
    {FAULT_STRING,"cha\u00EEne d''erreur = {0}"},
    {INVALID_SAML_SOAP_RESPONSE,"Message de r\u00E9ponse SOAP SAML non valide"},
    {RESPONSE_SIGNATURE_VERIFICATION_FAILED,"Echec de la v\u00E9rification de la signature de r\u00E9ponse"},
    {ERROR_PROCESSING_SAMLP_RESPONSE,"Erreur lors du traitement de la r\u00E9ponse SAMLP"},
    {ERROR_VERIFYING_RESPONSE_SIGNATURE,"Erreur lors de la v\u00E9rification de la signature de r\u00E9ponse"},
    {ERROR_PARSING_RESPONSE,"Erreur lors de l'analyse de la r\u00E9ponse"},
    {ERROR_TRANSFORMING_RESPONSE,"Erreur lors de la transformation de la r\u00E9ponse"},
    //security config validator
    {MALFORMED_TAG,"Format de la balise <security-global> incorrect : \u00E9l\u00E9ment <keystore> absent"},
    {MALFORMED_KEYSTORE_TAG,"Format de la balise <keystore> incorrect : le chemin est un attribut obligatoire"},
    {KEYSTORE_PASSWORD_MISSING,"Format de la balise <keystore> incorrect : le mot de passe de banque de cl\u00E9s est un attribut obligatoire"},
    {ALIAS_MISSING,"Format de la balise de cl\u00E9 incorrect : l'alias est un attribut obligatoire"},
    {ALIAS_PASSWORD_MISSING,"Format de la balise de cl\u00E9 avec alias incorrect : le mot de passe {0} est un attribut obligatoire"},
    {ALIAS_KEY_MISSING,"Il n''existe pas de cl\u00E9 pour l''alias {0}"},
    {NO_CERTIFICATE_FOR_ALIAS,"Il n''existe pas de certificat pour l''alias {0}"},
    {ALIAS_NOT_FOUND,"alias de cl\u00E9 de destinataire {0} introuvable dans la banque de cl\u00E9s"},
    {INVALID_ALIAS,"Alias de cl\u00E9 de destinataire non valide : {0}"},
    {INVALID_CONFIGURATION,"Configuration non valide"},
    {INVALID_PORT_INFO,"Info de port d'intercepteur non valide"},
    {INVALID_PORT_CONFIG,"Configuration de port non valide : {0}"},
    {JAZNUSERMANAGER_MISSING,"JAZNUserManager introuvable"},
    {ERROR_INTIALIZING_AUTH_MANAGER,"Erreur lors de l'initialisation du gestionnaire d'authentification JAAS"},
    {INVALID_AUTHENTICATION_TYPE,"Type d''authentification non valide : {0}"},
    {MISSING_LOGIN_CONTEXT,"Contexte de connexion introuvable pour le type d''authentification : {0}"},
    {NO_LOGINMODULE, "Aucun LoginModule n''est configur\u00E9 pour {0}"},
    {NONCECACHE_EXCEPTION,"Exception dans l'initialisation de NonceCache"},
    {CANNOT_VERIFY_NONCE,"v\u00E9rification de nonce impossible"},
    {INVALID_KEYSTORE_PATH,"Chemin de banque de cl\u00E9s par d\u00E9faut non valide"},
    {INVALID_KEYSTORE_PASSWORD,"Mot de passe de banque de cl\u00E9s par d\u00E9faut non valide"},
    {MISSING_SECURITY_HEADER,"En-t\u00EAte de s\u00E9curit\u00E9 absent"},
    {INVALID_SAML_CONFIGURATION,"Configuration de la v\u00E9rification de SAML non valide"},
    {MISSING_SAML_TOKEN,"Jeton SAML absent"},
    {MULTIPLE_TOKENS_NOT_SUPPORTED,"Il ne peut pas y avoir plusieurs jetons SAML"},
    {AUTH_MANAGER_UNINITIALIZED,"Gestionnaire d'authentification non initialis\u00E9"},
    {SAML_AUTHENTICATION_FAILED,"Echec de l'authentification SAML"},
    {INVALID_TYPE,"Type non valide : {0}"},
    {INVALID_PATH,"Chemin non valide indiqu\u00E9 pour le fichier de propri\u00E9t\u00E9s d'attribut"},
    {INVALID_ATTRIBUTE_VALUE,"Valeur d''attribut non valide : {0}"},
    {FILE_NOT_FOUND,"Fichier introuvable : {0}"},
    {ERROR_READING_ATTRIBUTES,"Erreur lors de la lecture des attributs"},
    {CONFIRMATION_METHOD_UNSUPPORTED,"La m\u00E9thode de confirmation {0} n''est pas prise en charge"},
    {MISSING_ASSERTION,"Assertion manquante"},
    {INVALID_ASSERTION,"Assertion non valide dans le gestionnaire de callback : {0}"},
    {ERROR_EXTRACTING_ASSERTION,"Erreur lors de l''extraction de l''assertion de {0} {1}"},
    {MISSING_NAME,"Nom absent"},
    {KEY_ID_EXTENSION_MISSING,"Extension d'ID de cl\u00E9 de sujet introuvable. Utilisation du mod\u00E8le de r\u00E9f\u00E9rencement BST."},
    {MISSING_USER_NAME,"Nom d'utilisateur absent dans le jeton de s\u00E9curit\u00E9"},
    {MISSING_AUTHENTICATION_TOKEN,"Jeton d'authentification absent"},
    {MISSING_IDENTITY,"Identit\u00E9 authentifi\u00E9e introuvable dans le conteneur de sujet pour la propagation en tant qu'assertion SAML"},  
    {CERT_MISSING_SKI,"Extension d'identificateur de cl\u00E9 de sujet manquante dans le certificat de signature"}, 
    {ERROR_SIGNING_WITH_SKI,"Erreur lors de la g\u00E9n\u00E9ration de signature avec identificateur de cl\u00E9 de sujet"},
    {ERROR_RESOLVING_SKI,"R\u00E9solution de l'identificateur de cl\u00E9 de sujet impossible"}, 
  };


  /**
   * Returns the contents of this <code>ListResourceBundle</code>.
   * <p>
   * 
   * @return the contents of this <code>ListResourceBundle</code>.
   */
  protected Object[][] getContents() {
    // Returns the shared static table itself on each call rather than building a new one;
    // ListResourceBundle reads it to fill its lookup the first time the bundle is used.
    return contents;
  }
}
