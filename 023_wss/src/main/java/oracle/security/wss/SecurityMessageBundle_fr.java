/*
 * Supplies the French texts for the web-services security error messages as a ListResourceBundle.
 * Each package-private constant holds a message code of the form "J2EE WSE00NN" that serves as the
 * lookup key. The contents table pairs each key with its French pattern, and getContents hands
 * that table to ListResourceBundle, which builds its key-to-text lookup from it. Code in the
 * package passes a constant to the bundle's getString or getObject and gets the French text back.
 * A key absent from this table is looked up in the parent bundle that ResourceBundle.getBundle
 * chains in. Some patterns carry placeholders {0} and {1} for arguments supplied when the message
 * is formatted.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

public class SecurityMessageBundle_fr extends ListResourceBundle {
    /**
     * The string value, not the field name, is the bundle key, so it must equal the key other
     * locale bundles use for the same message; renaming a field changes nothing at run time, while
     * changing a value orphans the entry. Each field is a static final String initialised with a
     * literal, so it is a compile-time constant that Java copies into every class reading it; a
     * changed value reaches those classes only after they are recompiled. This pattern takes two
     * arguments, the namespace as {0} and the local name as {1}.
     */
    static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
    static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
    static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
    static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
    static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
    static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
    static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
    /**
     * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are separate
     * keys with identical French text, so each code resolves to its own row and both rows are
     * needed.
     */
    static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
    static final String INVALID_METHOD = "J2EE WSE0010";
    static final String MISSING_X509_TOKEN = "J2EE WSE0011";
    static final String NO_USERNAME = "J2EE WSE0012";
    static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
    static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
    static final String CANNOT_USE_CERTIFICATE =
        "J2EE WSE0015";
    static final String INVALID_LOCALPART = "J2EE WSE0016";
    static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";

    /**
     * Codes run consecutively from WSE0001 to WSE0098 with no gaps or repeats. A new message
     * therefore takes WSE0099 and needs both a constant here and a row in contents. A constant
     * with no row falls through to the parent bundle, and getString throws
     * MissingResourceException if no bundle in the chain has the key.
     */
    static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
    static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
    static final String ERROR_SIGNING = "J2EE WSE0020";
    static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
    static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
    static final String IOEXCEPTION = "J2EE WSE0023";
    static final String INVALID_KEY_INFO = "J2EE WSE0024";
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
    /**
     * Like ELEMENT_NOT_FOUND, this pattern has two slots, {0} and {1}, so callers must supply two
     * arguments; a missing argument leaves its placeholder text unreplaced when formatted with
     * MessageFormat.
     */
    static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
    static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
    static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
    static final String REFERENCE_URI_NULL = "J2EE WSE0031";
    /**
     * Both this pattern and TOKEN_NOT_MATCH state the expected count of 1 in the text itself, so
     * the single argument {0} is only the number actually found; for example, an argument of 2
     * reads "attendus : 1, trouvés : 2".
     */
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
     * The fault code and the fault string are two separate messages, WSE0047 and WSE0048, each
     * with one placeholder, so reporting a received fault with both parts takes two lookups.
     */
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
    static final String FAULT_STRING = "J2EE WSE0048";
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED =
        "J2EE WSE0050";
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
    /**
     * The texts for WSE0055 to WSE0059 quote the configuration tag names <security-global>,
     * <keystore> and their required attributes literally, so they must be kept in step with those
     * tag names.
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
    /**
     * WSE0067 to WSE0071 concern the JAAS authentication manager setup; of these, only
     * INVALID_AUTHENTICATION_TYPE, MISSING_LOGIN_CONTEXT and NO_LOGINMODULE take an argument, {0},
     * and their apostrophes are doubled accordingly.
     */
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

    /**
     * WSE0083 to WSE0086 cover the attribute properties file. Of these, INVALID_ATTRIBUTE_VALUE
     * and FILE_NOT_FOUND each take one argument, and only FILE_NOT_FOUND names the file, as {0}.
     */
    static final String INVALID_PATH = "J2EE WSE0083";
    static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
    static final String FILE_NOT_FOUND = "J2EE WSE0085";
    static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";

    static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
    static final String MISSING_ASSERTION = "J2EE WSE0088";
    static final String INVALID_ASSERTION = "J2EE WSE0089";
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
    static final String MISSING_NAME = "J2EE WSE0091";
    /**
     * Unlike its neighbours, this entry's text announces a fallback to BST referencing rather than
     * a hard failure, so it fits a warning as well as an error.
     */
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
    static final String MISSING_USER_NAME =
        "J2EE WSE0093";
    static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
    static final String MISSING_IDENTITY = "J2EE WSE0095";
    /**
     * WSE0096 to WSE0098 close the sequence and take no arguments, so their apostrophes stay
     * single; WSE0098 is the highest code in use.
     */
    static final String CERT_MISSING_SKI = "J2EE WSE0096";
    static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
    static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

    /**
     * Each row is a {key, value} pair: column 0 is one of the constants above and column 1 its
     * French pattern. ListResourceBundle loads the rows into a hash lookup, so row order does not
     * matter, and if a key appeared twice the later row would replace the earlier. Every pattern
     * with a placeholder writes apostrophes doubled (''), and patterns without one write them
     * single, matching java.text.MessageFormat, where a lone apostrophe opens quoted text.
     * Formatting "Il n''existe pas de clé pour l''alias {0}" with the argument k1 yields "Il
     * n'existe pas de clé pour l'alias k1". Adding a placeholder to a pattern therefore also means
     * doubling its apostrophes.
     */
    final static Object[][] contents =
    {
        {ELEMENT_NOT_FOUND, "Elément introuvable : espace de noms : {0} nom : {1}"
        },{ENCRPTION_KEY_NOT_FOUND, "Clé de cryptage introuvable au niveau Port/Global"
        },{SIGNATURE_VERIFICATION_FAILED, "Echec de la vérification de la signature XML"
        },{CERTIFICATE_VERIFICATION_FAILED, "Echec de la vérification du certificat du signataire ; certificat du signataire = {0}"
        },{ELEMENT_NOT_FOUND_FOR_SIGNING, "Elément {0} {1} introuvable pour la signature"
        },{ENCRYPTION_ELEMENT_NOT_FOUND, "Elément de cryptage : {0} {1} introuvable"
        },{REQUEST_PROCESSING_ERROR, "Erreur lors du traitement de la demande saml"
        },{ERROR_SIGNING_REQUEST, "Erreur lors de la signature de la demande"
        },{ERROR_TRANFORMING_RESPONSE, "Erreur lors de la transformation de la réponse"
        },{INVALID_METHOD, "Méthode de confirmation de sujet non valide : {0}"
        },{MISSING_X509_TOKEN, "Jeton x509 absent : {0}"
        },{NO_USERNAME, "Aucun nom utilisateur n'a été trouvé"
        },{RECEPIENT_KEY_NOT_CONFIGURED, "Clé/alias du destinataire non configurée {0}"
        },{CERTIFICATE_NOT_FOUND, "Certificat introuvable pour le cryptage"
        },{CANNOT_USE_CERTIFICATE, "Impossible d'utiliser le certificat pour KEY_ENCIPHERMENT"
        },{INVALID_LOCALPART, "localpart non valide dans l''élément de signature : {0}"
        },{INVALID_ENCRYPT_LOCALPART, "localpart non valide dans l''élément de cryptage : {0}"
        },{SIGNATURE_KEY_NOT_FOUND, "Clé de signature introuvable"
        },{SIGNATURE_CERT_NOT_FOUND, "Certificat de signature introuvable"
        },{ERROR_SIGNING, "Erreur lors de la signature par le détenteur de la clé"
        },{NO_SAML_TOKENS_FOUND, "Aucun jeton SAML n'a été trouvé"
        },{MISSING_PUBLIC_KEY, "Assertion non valide, clé publique absente"
        },{IOEXCEPTION, "Détection d''une exception d''E/S {0}"
        },{INVALID_KEY_INFO, "Infos de clé non valides"
        },{UNABLE_TO_GARNER_INFORMATION, "Impossible de recueillir des informations auprès du gestionnaire de callback personnalisé"
        },{ERROR_EXTRACTING_TOKEN, "Erreur lors de l''extraction du jeton X509 du gestionnaire de callback {0} {1}"
        },{AUTHENTICATION_TOKEN_NOT_FOUND, "Jeton d''authentification introuvable dans le message SOAP {0}"
        },{TOKEN_AUTHENTICATION_FAILED, "Echec de l'authentification du jeton X509"
        },{NO_URI_ATTRIBUTE, "Aucun attribut d'URI n'est indiqué dans <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"
        },{CANNOT_RETRIEVE_REFERENCE, "Impossible d'extraire <wsse:SecurityTokenReference> de <ds:KeyInfo/> lors du traitement du jeton X509"
        },{REFERENCE_URI_NULL, "L''attribut d''URI de référence dans la signature a la valeur Null {0}"
        },{REFERENCE_NOT_MATCH, "Eléments <wsse:Reference/> autorisés dans <wsse:SecurityTokenReference/>, attendus : 1, trouvés : {0}"
        },{TOKEN_NOT_MATCH, "Eléments <wsse:SecurityTokenReference/> autorisés dans <ds:KeyInfo/>, attendus : 1, trouvés : {0}"
        },{INVALID_SOAP_MESSAGE, "Message SOAP non valide, le jeton de sécurité binaire doit être signé {0}"
        },{MULTIPLE_SIGNS_NOT_SUPPORTED, "Il n'est pas possible d'avoir plusieurs signatures dans l'en-tête de sécurité"
        },{ERROR_CONVERTING_CERT, "Erreur lors de la conversion du certificat X509 Oracle en certificat X509 Sun"
        },{SIGNED_INFO_NOT_FOUND, "Elément d''info signée introuvable dans la signature : {0}"
        },{REFRENECE_ELEMENT_NOT_FOUND, "Elément de référence introuvable dans l''info signée : {0}"
        },{ATTRIBUTE_QUERY_NOT_SUPPORTED, "Interrogation d'attribut non prise en charge ..."
        },{INVALID_REQUESTER_KEY, "Clé de demandeur non valide"
        },{ERROR_TRANSFORMING_REQUEST, "Erreur lors de la transformation de la demande"
        },{INVALID_ENDPOINT_ADDRESS, "Adresse de point d'extrémité non valide"
        },{INVALID_SUBJECT_NAME, "Nom de sujet non valide, authUserName a la valeur Null"
        },{INVALID_CONFIRMATION_METHOD, "Méthode de confirmation non valide"
        },{ERROR_INITIALIZING_SENDER, "Erreur lors de l'initialisation de l'émetteur"
        },{ERROR_SENDING_SAMLP_REQUEST, "Erreur lors de l'envoi de la demande SAMLP"
        },{SOAPFAULT_MESSAGE_RECEIVED, "Réception d''un message SOAPFault, code d''erreur = {0}"
        },{FAULT_STRING, "chaîne d''erreur = {0}"
        },{INVALID_SAML_SOAP_RESPONSE, "Message de réponse SOAP SAML non valide"
        },{RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Echec de la vérification de la signature de réponse"
        },{ERROR_PROCESSING_SAMLP_RESPONSE, "Erreur lors du traitement de la réponse SAMLP"
        },{ERROR_VERIFYING_RESPONSE_SIGNATURE, "Erreur lors de la vérification de la signature de réponse"
        },{ERROR_PARSING_RESPONSE, "Erreur lors de l'analyse de la réponse"
        },{ERROR_TRANSFORMING_RESPONSE, "Erreur lors de la transformation de la réponse"
        },{MALFORMED_TAG, "Format de la balise <security-global> incorrect : élément <keystore> absent"
        },{MALFORMED_KEYSTORE_TAG, "Format de la balise <keystore> incorrect : le chemin est un attribut obligatoire"
        },{KEYSTORE_PASSWORD_MISSING, "Format de la balise <keystore> incorrect : le mot de passe de banque de clés est un attribut obligatoire"
        },{ALIAS_MISSING, "Format de la balise de clé incorrect : l'alias est un attribut obligatoire"
        },{ALIAS_PASSWORD_MISSING, "Format de la balise de clé avec alias incorrect : le mot de passe {0} est un attribut obligatoire"
        },{ALIAS_KEY_MISSING, "Il n''existe pas de clé pour l''alias {0}"
        },{NO_CERTIFICATE_FOR_ALIAS, "Il n''existe pas de certificat pour l''alias {0}"
        },{ALIAS_NOT_FOUND, "alias de clé de destinataire {0} introuvable dans la banque de clés"
        },{INVALID_ALIAS, "Alias de clé de destinataire non valide : {0}"
        },{INVALID_CONFIGURATION, "Configuration non valide"
        },{INVALID_PORT_INFO, "Info de port d'intercepteur non valide"
        },{INVALID_PORT_CONFIG, "Configuration de port non valide : {0}"
        },{JAZNUSERMANAGER_MISSING, "JAZNUserManager introuvable"
        },{ERROR_INTIALIZING_AUTH_MANAGER, "Erreur lors de l'initialisation du gestionnaire d'authentification JAAS"
        },{INVALID_AUTHENTICATION_TYPE, "Type d''authentification non valide : {0}"
        },{MISSING_LOGIN_CONTEXT, "Contexte de connexion introuvable pour le type d''authentification : {0}"
        },{NO_LOGINMODULE, "Aucun LoginModule n''est configuré pour {0}"
        },{NONCECACHE_EXCEPTION, "Exception dans l'initialisation de NonceCache"
        },{CANNOT_VERIFY_NONCE, "vérification de nonce impossible"
        },{INVALID_KEYSTORE_PATH, "Chemin de banque de clés par défaut non valide"
        },{INVALID_KEYSTORE_PASSWORD, "Mot de passe de banque de clés par défaut non valide"
        },{MISSING_SECURITY_HEADER, "En-tête de sécurité absent"
        },{INVALID_SAML_CONFIGURATION, "Configuration de la vérification de SAML non valide"
        },{MISSING_SAML_TOKEN, "Jeton SAML absent"
        },{MULTIPLE_TOKENS_NOT_SUPPORTED, "Il ne peut pas y avoir plusieurs jetons SAML"
        },{AUTH_MANAGER_UNINITIALIZED, "Gestionnaire d'authentification non initialisé"
        },{SAML_AUTHENTICATION_FAILED, "Echec de l'authentification SAML"
        },{INVALID_TYPE, "Type non valide : {0}"
        },{INVALID_PATH, "Chemin non valide indiqué pour le fichier de propriétés d'attribut"
        },{INVALID_ATTRIBUTE_VALUE, "Valeur d''attribut non valide : {0}"
        },{FILE_NOT_FOUND, "Fichier introuvable : {0}"
        },{ERROR_READING_ATTRIBUTES, "Erreur lors de la lecture des attributs"
        },{CONFIRMATION_METHOD_UNSUPPORTED, "La méthode de confirmation {0} n''est pas prise en charge"
        },{MISSING_ASSERTION, "Assertion manquante"
        },{INVALID_ASSERTION, "Assertion non valide dans le gestionnaire de callback : {0}"
        },{ERROR_EXTRACTING_ASSERTION, "Erreur lors de l''extraction de l''assertion de {0} {1}"
        },{MISSING_NAME, "Nom absent"
        },{KEY_ID_EXTENSION_MISSING, "Extension d'ID de clé de sujet introuvable. Utilisation du modèle de référencement BST."
        },{MISSING_USER_NAME, "Nom d'utilisateur absent dans le jeton de sécurité"
        },{MISSING_AUTHENTICATION_TOKEN, "Jeton d'authentification absent"
        },{MISSING_IDENTITY, "Identité authentifiée introuvable dans le conteneur de sujet pour la propagation en tant qu'assertion SAML"
        },{CERT_MISSING_SKI, "Extension d'identificateur de clé de sujet manquante dans le certificat de signature"
        },{ERROR_SIGNING_WITH_SKI, "Erreur lors de la génération de signature avec identificateur de clé de sujet"
        },{ERROR_RESOLVING_SKI, "Résolution de l'identificateur de clé de sujet impossible"
        }
    };
    /**
     * Returns the same static array on every call rather than a copy. ListResourceBundle copies
     * the pairs into its own lookup table, so lookups read that table rather than this array.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
