/*
 * Supplies the Slovak-locale texts for the web-services security error messages through the
 * standard Java ResourceBundle lookup. Each static constant is a message code string that also
 * serves as a lookup key, and the contents table pairs every one of those keys with its localized
 * text. getContents hands that table to ListResourceBundle, which builds its key-to-text index
 * from it the first time any key is requested. A caller would pass one of the constants to
 * getString on a bundle obtained for the Slovak locale, then fill any numbered placeholders in the
 * returned text with its own arguments. Nothing is written after class initialization, so the
 * bundle's answers stay fixed for the life of the class.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _sk suffix to the base name when the
 * requested locale's language is Slovak, and it creates the instance reflectively through the
 * implicit public no-argument constructor, so that constructor must remain. A key that has no row
 * here is looked up next in the parent bundle for the same base name, if one exists. When no
 * bundle in the chain has the key, getString throws MissingResourceException rather than returning
 * null.
 */
public class SecurityMessageBundle_sk extends ListResourceBundle {

    /**
     * Each constant in this block is both the code shown in a message and the key into contents.
     * The codes run from WSE0001 to WSE0098, one per constant, in declaration order with no gaps,
     * so a new message takes the next free number and needs a matching row in contents. These are
     * compile-time String constants, so their values are copied into every class that uses them
     * when that class is compiled. Changing a code therefore has no effect on such a class until
     * it is recompiled.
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
     * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are two separate keys, and each
     * has its own row in contents. Merging, renaming or dropping either one breaks lookups by any
     * caller that still passes the other.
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
    static final String IOEXCEPTION = "J2EE WSE0023";

    /**
     * The blank line above starts a new group of declarations but does not change the sequence:
     * the numbering continues directly from WSE0023. Keys must stay unique across both groups,
     * because contents is indexed by key alone.
     */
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
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
    /**
     * This key is distinct from ERROR_TRANFORMING_RESPONSE even though its text is close to that
     * key's text. A lookup succeeds only when the exact string WSE0054 is passed.
     */
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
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
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
    static final String MISSING_NAME = "J2EE WSE0091";
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
    static final String MISSING_USER_NAME = "J2EE WSE0093";
    static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
    static final String MISSING_IDENTITY = "J2EE WSE0095";
    static final String CERT_MISSING_SKI = "J2EE WSE0096";
    static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
    /**
     * This is the highest code. Its row is the last entry in contents, so the table lists its rows
     * in the same order as the declarations. Lookup does not depend on that order, but keeping the
     * two lists aligned makes it easy to check that every constant has exactly one row.
     */
    static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";


    /**
     * Each row is a key-value pair. ListResourceBundle requires the key to be a String and the
     * value to be non-null, and a row that breaks either rule makes the bundle fail when its
     * contents are first loaded. If two rows share a key, the later row silently replaces the
     * earlier one. The accented letters are written as Unicode escapes, which the compiler turns
     * into the real characters before parsing, so the source can stay ASCII while the runtime text
     * holds the proper Slovak characters. The escaped braces around a digit form placeholders in
     * java.text.MessageFormat syntax. For example, formatting the ELEMENT_NOT_FOUND text with a
     * namespace and a name puts the namespace where index 0 appears and the name where index 1
     * appears. Rows without placeholders ignore any arguments they are given. Some texts begin or
     * end with a space, and getString returns that space unchanged.
     */
    static final Object[][] contents = {
        {ELEMENT_NOT_FOUND, "Prvok s priestorom n\u00e1zvov: \u007B0\u007D a n\u00e1zvom: \u007B1\u007D sa nena\u0161iel "},
        {ENCRPTION_KEY_NOT_FOUND, "K\u013e\u00fa\u010d \u0161ifrovania sa nena\u0161iel na \u00farovni portu/glob\u00e1lnej \u00farovni"},
        {SIGNATURE_VERIFICATION_FAILED, "Overenie podpisu XML zlyhalo"},
        {CERTIFICATE_VERIFICATION_FAILED, "Zlyhalo overenie certifik\u00e1tu podpisovate\u013ea; certifik\u00e1t podpisovate\u013ea = \u007B0\u007D"},
        {ELEMENT_NOT_FOUND_FOR_SIGNING, "Nena\u0161iel sa prvok: \u007B0\u007D \u007B1\u007D na podp\u00edsanie"},
        {ENCRYPTION_ELEMENT_NOT_FOUND, "Prvok \u0161ifrovania: \u007B0\u007D \u007B1\u007D sa nena\u0161iel"},
        {REQUEST_PROCESSING_ERROR, "Chyba pri spracovan\u00ed po\u017eiadaviek SAML"},
        {ERROR_SIGNING_REQUEST, "Chyba pri podpisovan\u00ed po\u017eiadavky"},
        {ERROR_TRANFORMING_RESPONSE, "Chyba pri transform\u00e1cii odozvy"},
        {INVALID_METHOD, " Neplatn\u00e1 met\u00f3da potvrdenia predmetu: \u007B0\u007D"},
        {MISSING_X509_TOKEN, "Ch\u00fdba token x509: \u007B0\u007D"},
        {NO_USERNAME, "Nena\u0161lo sa \u017eiadne meno pou\u017e\u00edvate\u013ea"},
        {RECEPIENT_KEY_NOT_CONFIGURED, "K\u013e\u00fa\u010d/alias pr\u00edjemcu nie je nakonfigurovan\u00fd \u007B0\u007D"},
        {CERTIFICATE_NOT_FOUND, "Certifik\u00e1t pre \u0161ifrovanie sa nena\u0161iel"},
        {CANNOT_USE_CERTIFICATE, "Nemo\u017eno pou\u017ei\u0165 certifik\u00e1t pre KEY_ENCIPHERMENT"},
        {INVALID_LOCALPART, "Neplatn\u00fd komponent localpart v prvku podp\u00edsania: \u007B0\u007D"},
        {INVALID_ENCRYPT_LOCALPART, "Neplatn\u00fd komponent localpart v prvku \u0161ifrovania: \u007B0\u007D"},
        {SIGNATURE_KEY_NOT_FOUND, "K\u013e\u00fa\u010d podpisu sa nena\u0161iel "},
        {SIGNATURE_CERT_NOT_FOUND, "Certifik\u00e1t podpisu sa nena\u0161iel"},
        {ERROR_SIGNING, "Chyba pri podpisovan\u00ed dr\u017eite\u013ea k\u013e\u00fa\u010da "},
        {NO_SAML_TOKENS_FOUND, "Nena\u0161li sa \u017eiadne tokeny SAML "},
        {MISSING_PUBLIC_KEY, "Neplatn\u00fd v\u00fdraz, ch\u00fdba verejn\u00fd k\u013e\u00fa\u010d "},
        {IOEXCEPTION, "Nastala v\u00fdnimka IOException \u007B0\u007D"},
        {INVALID_KEY_INFO, "Neplatn\u00e9 inform\u00e1cie o k\u013e\u00fa\u010di "},
        {UNABLE_TO_GARNER_INFORMATION, "Nemo\u017eno z\u00edska\u0165 inform\u00e1cie z prisp\u00f4soben\u00e9ho programu na spracovanie sp\u00e4tn\u00fdch volan\u00ed"},
        {ERROR_EXTRACTING_TOKEN, "Chyba pri extrahovan\u00ed tokenu X509 z obslu\u017en\u00e9ho programu callbackhandler \u007B0\u007D \u007B1\u007D"},
        {AUTHENTICATION_TOKEN_NOT_FOUND, "Token autentifik\u00e1cie sa nena\u0161iel v hl\u00e1sen\u00ed SOAP \u007B0\u007D"},
        {TOKEN_AUTHENTICATION_FAILED, "Autentifik\u00e1cia tokenu X509 zlyhala "},
        {NO_URI_ATTRIBUTE, "Nie je zadan\u00fd \u017eiadny atrib\u00fat URI v r\u00e1mci <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
        {CANNOT_RETRIEVE_REFERENCE, "Pri spracovan\u00ed tokenu X509 nebolo mo\u017en\u00e9 vyh\u013eada\u0165 <wsse:SecurityTokenReference> z <ds:KeyInfo/>"},
        {REFERENCE_URI_NULL, "Atrib\u00fat referencie URI v podpise je null \u007B0\u007D"},
        {REFERENCE_NOT_MATCH, "<wsse:Reference/> prvkov povolen\u00fdch v r\u00e1mci <wsse:SecurityTokenReference/> o\u010dak\u00e1van\u00e9: 1, n\u00e1jden\u00e9: \u007B0\u007D"},
        {TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/> prvkov povolen\u00fdch v r\u00e1mci <ds:KeyInfo/> o\u010dak\u00e1van\u00e9: 1, n\u00e1jden\u00e9: \u007B0\u007D"},
        {INVALID_SOAP_MESSAGE, "Neplatn\u00e1 spr\u00e1va SOAP, bin\u00e1rny token kontroly pr\u00edstupu mus\u00ed by\u0165 podp\u00edsan\u00fd \u007B0\u007D"},
        {MULTIPLE_SIGNS_NOT_SUPPORTED, "Podporovan\u00fd je maxim\u00e1lne jeden podpis v hlavi\u010dke kontroly pr\u00edstupu"},
        {ERROR_CONVERTING_CERT, "Chyba pri konverzii certifik\u00e1tu Oracle X509Cert na certifik\u00e1t Sun X509Certificate"},
        {SIGNED_INFO_NOT_FOUND, "Prvok inform\u00e1ci\u00ed o podpise sa nena\u0161iel v podpise: \u007B0\u007D"},
        {REFRENECE_ELEMENT_NOT_FOUND, "Prvok referencie sa nena\u0161iel v inform\u00e1ci\u00e1ch o podpise: \u007B0\u007D"},
        {ATTRIBUTE_QUERY_NOT_SUPPORTED, "Dopyt na atrib\u00fat nie je podporovan\u00fd... "},
        {INVALID_REQUESTER_KEY, "Neplatn\u00fd k\u013e\u00fa\u010d \u017eiadate\u013ea "},
        {ERROR_TRANSFORMING_REQUEST, "Chyba pri transform\u00e1cii po\u017eiadavky"},
        {INVALID_ENDPOINT_ADDRESS, "Neplatn\u00e1 adresa koncov\u00e9ho bodu "},
        {INVALID_SUBJECT_NAME, "Neplatn\u00fd n\u00e1zov predmetu, polo\u017eka authUserName je null"},
        {INVALID_CONFIRMATION_METHOD, "Neplatn\u00e1 met\u00f3da potvrdenia"},
        {ERROR_INITIALIZING_SENDER, "Chyba pri inicializ\u00e1cii odosielate\u013ea"},
        {ERROR_SENDING_SAMLP_REQUEST, "Chyba pri odosielan\u00ed po\u017eiadavky SAMLP "},
        {SOAPFAULT_MESSAGE_RECEIVED, "Prijala sa chybov\u00e1 spr\u00e1va SOAP, k\u00f3d chyby = \u007B0\u007D"},
        {FAULT_STRING, "chybov\u00fd re\u0165azec = \u007B0\u007D"},
        {INVALID_SAML_SOAP_RESPONSE, "Neplatn\u00e1 spr\u00e1va odozvy SAML SOAP"},
        {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Overenie podpisu odozvy zlyhalo "},
        {ERROR_PROCESSING_SAMLP_RESPONSE, "Chyba pri spracovan\u00ed odozvy SAMLP "},
        {ERROR_VERIFYING_RESPONSE_SIGNATURE, "Chyba pri overen\u00ed podpisu odozvy"},
        {ERROR_PARSING_RESPONSE, "Chyba pri syntaktickej anal\u00fdze odozvy "},
        {ERROR_TRANSFORMING_RESPONSE, "Chyba pri transform\u00e1cii odozvy "},
        {MALFORMED_TAG, "Chybne vytvoren\u00e1 zna\u010dka <security-global>: ch\u00fdba prvok <keystore>"},
        {MALFORMED_KEYSTORE_TAG, "Chybne vytvoren\u00e1 zna\u010dka <keystore>: cesta je povinn\u00fd atrib\u00fat"},
        {KEYSTORE_PASSWORD_MISSING, "Chybne vytvoren\u00e1 zna\u010dka <keystore>: heslo priestoru pre ulo\u017eenie k\u013e\u00fa\u010dov je povinn\u00fd atrib\u00fat"},
        {ALIAS_MISSING, "Chybne vytvoren\u00e1 zna\u010dka k\u013e\u00fa\u010da: alias je povinn\u00fd atrib\u00fat"},
        {ALIAS_PASSWORD_MISSING, "Chybne vytvoren\u00e1 zna\u010dka k\u013e\u00fa\u010da s aliasom: \u007B0\u007D - heslo je povinn\u00fd atrib\u00fat"},
        {ALIAS_KEY_MISSING, "Neexistuje \u017eiadny k\u013e\u00fa\u010d pre alias \u007B0\u007D"},
        {NO_CERTIFICATE_FOR_ALIAS, "Neexistuje \u017eiadny certifik\u00e1t pre alias \u007B0\u007D"},
        {ALIAS_NOT_FOUND, "alias k\u013e\u00fa\u010da pr\u00edjemcu \u007B0\u007D sa nena\u0161iel v priestore pre ulo\u017eenie k\u013e\u00fa\u010dov "},
        {INVALID_ALIAS, "Neplatn\u00fd alias k\u013e\u00fa\u010da pr\u00edjemcu: \u007B0\u007D"},
        {INVALID_CONFIGURATION, "Neplatn\u00e1 konfigur\u00e1cia "},
        {INVALID_PORT_INFO, "Neplatn\u00e9 inform\u00e1cie o porte interceptora."},
        {INVALID_PORT_CONFIG, "Neplatn\u00e1 konfigur\u00e1cia portu \u007B0\u007D"},
        {JAZNUSERMANAGER_MISSING, "Nemo\u017eno n\u00e1js\u0165 program JAZNUserManager"},
        {ERROR_INTIALIZING_AUTH_MANAGER, "Chyba pri inicializ\u00e1cii programu JAAS Auth Manager"},
        {INVALID_AUTHENTICATION_TYPE, "Neplatn\u00fd typ autentifik\u00e1cie: \u007B0\u007D"},
        {MISSING_LOGIN_CONTEXT, "Nemo\u017eno n\u00e1js\u0165 kontext prihl\u00e1senia pre typ autentifik\u00e1cie: \u007B0\u007D"},
        {NO_LOGINMODULE, "Nie je nakonfigurovan\u00fd \u017eiadny LoginModule pre \u007B0\u007D"},
        {NONCECACHE_EXCEPTION, "Pri inicializ\u00e1cii NonceCache nastala v\u00fdnimka"},
        {CANNOT_VERIFY_NONCE, "Nemo\u017eno overi\u0165 generovan\u00fa \u010dasov\u00fa zn\u00e1mku"},
        {INVALID_KEYSTORE_PATH, "Neplatn\u00e1 predvolen\u00e1 cesta priestoru pre ulo\u017eenie k\u013e\u00fa\u010dov "},
        {INVALID_KEYSTORE_PASSWORD, "Neplatn\u00e9 predvolen\u00e9 heslo priestoru pre ulo\u017eenie k\u013e\u00fa\u010dov"},
        {MISSING_SECURITY_HEADER, "Ch\u00fdba hlavi\u010dka kontroly pr\u00edstupu "},
        {INVALID_SAML_CONFIGURATION, "Neplatn\u00e1 konfigur\u00e1cia overenia SAML "},
        {MISSING_SAML_TOKEN, "Ch\u00fdba token SAML"},
        {MULTIPLE_TOKENS_NOT_SUPPORTED, "Podporovan\u00fd je maxim\u00e1lne jeden token SAML"},
        {AUTH_MANAGER_UNINITIALIZED, "Spr\u00e1vca autentifik\u00e1cie nebol inicializovan\u00fd"},
        {SAML_AUTHENTICATION_FAILED, "Autentifik\u00e1cia SAML zlyhala"},
        {INVALID_TYPE, "Neplatn\u00fd typ: \u007B0\u007D"},
        {INVALID_PATH, "Pre s\u00fabor vlastnost\u00ed atrib\u00fatov je zadan\u00e1 neplatn\u00e1 cesta"},
        {INVALID_ATTRIBUTE_VALUE, "Neplatn\u00e1 hodnota atrib\u00fatu: \u007B0\u007D"},
        {FILE_NOT_FOUND, "S\u00fabor sa nena\u0161iel: \u007B0\u007D"},
        {ERROR_READING_ATTRIBUTES, "Chyba pri \u010d\u00edtan\u00ed atrib\u00fatov"},
        {CONFIRMATION_METHOD_UNSUPPORTED, "Met\u00f3da potvrdenia: \u007B0\u007D nie je podporovan\u00e1 "},
        {MISSING_ASSERTION, "Ch\u00fdba v\u00fdraz"},
        {INVALID_ASSERTION, "Neplatn\u00fd v\u00fdraz v obslu\u017enom programe sp\u00e4tn\u00e9ho volania: \u007B0\u007D"},
        {ERROR_EXTRACTING_ASSERTION, "Chyba pri extrakcii v\u00fdrazu z \u007B0\u007D \u007B1\u007D"},
        {MISSING_NAME, "Ch\u00fdba n\u00e1zov"},
        {KEY_ID_EXTENSION_MISSING, "Roz\u0161\u00edrenie ID k\u013e\u00fa\u010da predmetu sa nena\u0161lo. Pou\u017eije sa sch\u00e9ma odkazovania BST."},
        {MISSING_USER_NAME, "V tokene kontroly pr\u00edstupu ch\u00fdba meno pou\u017e\u00edvate\u013ea"},
        {MISSING_AUTHENTICATION_TOKEN, "Ch\u00fdba token autentifik\u00e1cie "},
        {MISSING_IDENTITY, " Nena\u0161la sa autentifikovan\u00e1 identita z predmetu kontajnera na propagovanie vo forme v\u00fdrazu SAML"},
        {CERT_MISSING_SKI, " V certifik\u00e1te podpisu ch\u00fdba roz\u0161\u00edrenie identifik\u00e1tora k\u013e\u00fa\u010da predmetu "},
        {ERROR_SIGNING_WITH_SKI, "Chyba pri generovan\u00ed podpisu s identifik\u00e1torom k\u013e\u00fa\u010da predmetu "},
        {ERROR_RESOLVING_SKI, "Nie je mo\u017en\u00e9 rozpozna\u0165 identifik\u00e1tor k\u013e\u00fa\u010da predmetu "}
    };

    // overridden methods
    protected Object[][] getContents() {
        // ListResourceBundle calls this method lazily, on the first key lookup, and copies the
        // pairs into its own lookup map. Later lookups read that map instead of calling this
        // method again. The method returns the shared static array itself rather than a copy.
        return contents;
    }
}
