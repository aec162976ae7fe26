/*
 * Supplies Polish message texts for this package's security error codes through the java.util
 * resource bundle mechanism. Each constant holds a code string made of "J2EE WSE" and four digits,
 * and the same constants are the keys of the contents table, so code that reports an error names
 * the constant while ResourceBundle maps it to the localized text. The table reaches
 * ListResourceBundle only through getContents, which the base class calls to build its own key
 * map; the class keeps no other state. Many texts carry numbered placeholders such as {0} and {1},
 * which stay unfilled here; filling them is left to whoever formats the returned string.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The _pl suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * Polish locale; keys that are not found here are looked up through the bundle's parent chain.
 * Since getContents is the only abstract method of ListResourceBundle, implementing it is all the
 * class needs.
 */
public class SecurityMessageBundle_pl extends ListResourceBundle {

    /**
     * Each code is both the reported identifier and the lookup key, so codes must stay unique:
     * ListResourceBundle copies the rows into a map, and a repeated key would quietly let the
     * later row replace the earlier one. Codes run without gaps from WSE0001 to WSE0098 across the
     * four groups, so the next free code is WSE0099. These are compile-time constants that the
     * compiler inlines into every class that uses them, so a changed value only takes effect once
     * those classes are recompiled.
     */
    static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
    static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
    static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
    /**
     * The text for this code has one placeholder, which takes the signing certificate that failed
     * verification.
     */
    static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
    static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
    static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
    static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
    /**
     * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) differ by one letter but are
     * separate codes, each with its own row, so using one in place of the other changes the code
     * that gets reported.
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
     * The single {0} in this text takes whatever detail the caller passes, such as the exception
     * message; if it is formatted with no argument, the placeholder is left in the output.
     */
    static final String IOEXCEPTION = "J2EE WSE0023";
    static final String INVALID_KEY_INFO = "J2EE WSE0024";
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
    static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
    static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
    static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
    static final String REFERENCE_URI_NULL = "J2EE WSE0031";
    /**
     * The text states that exactly one reference element is expected and that {0} were found, so
     * formatting it with 3 ends the message with "wykryto: 3".
     */
    static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
    /**
     * Same pattern as WSE0032, one level up: {0} is the number of token-reference elements found
     * under KeyInfo, where one is expected; an argument of 0 yields "wykryto: 0".
     */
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
     * {0} in this text is filled with the fault code of the received SOAP fault; the text for
     * WSE0048 likewise has a single {0}, for the fault string.
     */
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
    static final String FAULT_STRING = "J2EE WSE0048";
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
    /**
     * This is a different key from SIGNATURE_VERIFICATION_FAILED (WSE0003) even though the texts
     * are close; the two codes stay distinguishable in logs only as long as their values differ.
     */
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
    /**
     * See ERROR_TRANFORMING_RESPONSE: both keys exist and both have rows, so neither row can be
     * removed while code still refers to its constant.
     */
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";

    /**
     * The texts in this group report configuration problems, such as a <security-global> tag
     * without a <keystore> element, <keystore> or <key> tags that lack a required attribute, and
     * keystore, alias, port, login and nonce errors.
     */
    static final String MALFORMED_TAG = "J2EE WSE0055";
    static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
    static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
    static final String ALIAS_MISSING = "J2EE WSE0058";
    /**
     * The text puts the alias in {0} before saying the password attribute is required, so an alias
     * of "signer" gives a message naming "signer".
     */
    static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
    static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
    /**
     * {0} is the alias that has no certificate, as in WSE0060 for a missing key, so the two codes
     * tell a missing key apart from a missing certificate for the same alias.
     */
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

    /**
     * The texts in this group cover attribute property files and assertions; most take the
     * offending type, value, file or confirmation method as {0}.
     */
    static final String INVALID_TYPE = "J2EE WSE0082";
    static final String INVALID_PATH = "J2EE WSE0083";
    static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
    static final String FILE_NOT_FOUND = "J2EE WSE0085";
    static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
    static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
    static final String MISSING_ASSERTION = "J2EE WSE0088";
    static final String INVALID_ASSERTION = "J2EE WSE0089";
    /**
     * The text has two placeholders, {0} and {1}, both inserted after "z", so callers must pass
     * two arguments or the second placeholder is left in the output.
     */
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
    static final String MISSING_NAME = "J2EE WSE0091";

    /**
     * The texts in this last group concern the subject key identifier extension; WSE0092's text
     * says a BST reference scheme will be used instead, so that code reports a fallback rather
     * than a failure.
     */
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
    static final String MISSING_USER_NAME = "J2EE WSE0093";
    static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
    static final String MISSING_IDENTITY = "J2EE WSE0095";
    static final String CERT_MISSING_SKI = "J2EE WSE0096";
    static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
    static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";


    static final Object[][] contents = {
        { ELEMENT_NOT_FOUND, "Nie znaleziono elementu - przestrze\u0144 nazw: {0}, nazwa: {1} "},
        { ENCRPTION_KEY_NOT_FOUND, "Na poziomie portu/globalnym nie znaleziono klucza szyfrowania"},
        {SIGNATURE_VERIFICATION_FAILED, "Niepowodzenie weryfikacji podpisu XML"},
        {CERTIFICATE_VERIFICATION_FAILED, "Niepowodzenie weryfikacji certyfikatu podpisuj\u0105cego; certyfikat podpisuj\u0105cy = {0}" },
        {ELEMENT_NOT_FOUND_FOR_SIGNING, "Nie znaleziono elementu {0} {1} do podpisania"},
        {ENCRYPTION_ELEMENT_NOT_FOUND , "Nie znaleziono elementu szyfrowania {0} {1}"},
        {REQUEST_PROCESSING_ERROR,"B\u0142\u0105d podczas przetwarzania \u017c\u0105dania SAML"},
        {ERROR_SIGNING_REQUEST,"B\u0142\u0105d podczas podpisywania \u017c\u0105dania" },
        {ERROR_TRANFORMING_RESPONSE,"B\u0142\u0105d podczas przekszta\u0142cania odpowiedzi" },
        {INVALID_METHOD," Niepoprawna metoda potwierdzenia tematu: {0}" },
        {MISSING_X509_TOKEN,"Brak tokenu x509: {0}" },
        {NO_USERNAME,"Nie znaleziono nazwy u\u017cytkownika"},
        { RECEPIENT_KEY_NOT_CONFIGURED, "Klucz/alias odbiorcy nie jest skonfigurowany {0}"},
       { CERTIFICATE_NOT_FOUND ,"Nie znaleziono certyfikatu szyfrowania"},
       { CANNOT_USE_CERTIFICATE,"Nie mo\u017cna u\u017cy\u0107 certyfikatu do KEY_ENCIPHERMENT" },
       { INVALID_LOCALPART,"Niepoprawna cz\u0119\u015b\u0107 lokalna w elemencie podpisu: {0}"},
       { INVALID_ENCRYPT_LOCALPART,"Niepoprawna cz\u0119\u015b\u0107 lokalna w elemencie szyfrowania: {0}" },
       { SIGNATURE_KEY_NOT_FOUND ,"Nie znaleziono klucza podpisu "},
       { SIGNATURE_CERT_NOT_FOUND,"Nie znaleziono certyfikatu podpisu" },
       { ERROR_SIGNING ,"B\u0142\u0105d podczas podpisywania w\u0142a\u015bciciela klucza "},
       { NO_SAML_TOKENS_FOUND,"Nie znaleziono \u017cadnych token\u00f3w SAML " },
       { MISSING_PUBLIC_KEY,"Niepoprawna asercja, brak klucza publicznego "},
       { IOEXCEPTION ,"Napotkano wyj\u0105tek we-wy {0}"},
       { INVALID_KEY_INFO,"Niepoprawna informacja o kluczu " },
       { UNABLE_TO_GARNER_INFORMATION,"Nie mo\u017cna zebra\u0107 informacji z niestandardowej procedury obs\u0142ugi wywo\u0142ania zwrotnego"},
       { ERROR_EXTRACTING_TOKEN,"B\u0142\u0105d podczas ekstrahowania tokenu X509 z procedury obs\u0142ugi wywo\u0142ania zwrotnego {0} {1}"},
       { AUTHENTICATION_TOKEN_NOT_FOUND,"Nie znaleziono tokenu identyfikacji w wiadomo\u015bci SOAP {0}"},
       { TOKEN_AUTHENTICATION_FAILED,"Niepowodzenie identyfikacji tokenu X509 "},
       { NO_URI_ATTRIBUTE,"Nie podano \u017cadnego atrybutu URI w <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
       { CANNOT_RETRIEVE_REFERENCE ,"Nie mo\u017cna pobra\u0107 <wsse:SecurityTokenReference> z <ds:KeyInfo/>, gdy jest przetwarzany token X509"},
       { REFERENCE_URI_NULL,"Referencyjny atrybut URI w podpisie ma warto\u015b\u0107 Null {0}"},
       { REFERENCE_NOT_MATCH,"elementy <wsse:Reference/> dozwolone w <wsse:SecurityTokenReference/> - oczekiwano: 1, wykryto: {0}"},
       { TOKEN_NOT_MATCH,"elementy <wsse:SecurityTokenReference/> dozwolone w <ds:KeyInfo/> - oczekiwano: 1, wykryto: {0}"},
       { INVALID_SOAP_MESSAGE,"Niepoprawna wiadomo\u015b\u0107 SOAP, token zabezpiecze\u0144 binarnych powinien by\u0107 podpisany {0}"},
       { MULTIPLE_SIGNS_NOT_SUPPORTED,"W nag\u0142\u00f3wku zabezpiecze\u0144 (security) jest obs\u0142ugiwany tylko jeden podpis"},
       { ERROR_CONVERTING_CERT,"B\u0142\u0105d podczas przekszta\u0142cania certyfikatu Oracle X509 w certyfikat Sun X509"},
       { SIGNED_INFO_NOT_FOUND,"W podpisie nie znaleziono elementu podpisanych informacji: {0}"},
       { REFRENECE_ELEMENT_NOT_FOUND,"W podpisanych informacjach nie znaleziono elementu referencyjnego: {0}"},
       { ATTRIBUTE_QUERY_NOT_SUPPORTED,"Zapytanie zwi\u0105zane z atrybutami nie jest obs\u0142ugiwane... "},
       { INVALID_REQUESTER_KEY,"Niepoprawny klucz \u017c\u0105daj\u0105cego "},
       { ERROR_TRANSFORMING_REQUEST,"B\u0142\u0105d podczas przekszta\u0142cania \u017c\u0105dania"},
       { INVALID_ENDPOINT_ADDRESS,"Niepoprawny adres punktu ko\u0144cowego "},
       { INVALID_SUBJECT_NAME,"Niepoprawna nazwa tematu, authUserName ma warto\u015b\u0107 Null"},
       { INVALID_CONFIRMATION_METHOD,"Niepoprawna metoda potwierdzania"},
       { ERROR_INITIALIZING_SENDER,"B\u0142\u0105d podczas inicjalizowania nadawcy"},
       { ERROR_SENDING_SAMLP_REQUEST,"B\u0142\u0105d podczas wysy\u0142ania \u017c\u0105dania SAMLP "},
       { SOAPFAULT_MESSAGE_RECEIVED,"Otrzymano wiadomo\u015b\u0107 SOAPFault, kod informacji o b\u0142\u0119dzie = {0}"},
       { FAULT_STRING, "napis informacji o b\u0142\u0119dzie = {0}"},
       { INVALID_SAML_SOAP_RESPONSE, "Niepoprawna wiadomo\u015b\u0107 odpowiedzi SAML SOAP"},
       { RESPONSE_SIGNATURE_VERIFICATION_FAILED ,"Niepowodzenie weryfikacji podpisu odpowiedzi "},
       { ERROR_PROCESSING_SAMLP_RESPONSE ,"B\u0142\u0105d podczas przetwarzania odpowiedzi SAMLP "},
       { ERROR_VERIFYING_RESPONSE_SIGNATURE,"B\u0142\u0105d podczas weryfikowania podpisu odpowiedzi"},
       { ERROR_PARSING_RESPONSE,"B\u0142\u0105d podczas sk\u0142adniowej analizy odpowiedzi "},
       { ERROR_TRANSFORMING_RESPONSE,"B\u0142\u0105d podczas przekszta\u0142cania odpowiedzi "},
       { MALFORMED_TAG, "Niepoprawnie skonstruowany znacznik <security-global>: brak elementu <keystore>" },
       { MALFORMED_KEYSTORE_TAG, "Niepoprawnie skonstruowany znacznik <keystore>: \u015bcie\u017cka jest atrybutem wymaganym" },
       { KEYSTORE_PASSWORD_MISSING, "Niepoprawnie skonstruowany znacznik <keystore>: has\u0142o magazynu kluczy jest atrybutem wymaganym" },
       { ALIAS_MISSING, "Niepoprawnie skonstruowany znacznik <key>: alias jest atrybutem wymaganym" },
       { ALIAS_PASSWORD_MISSING, "Niepoprawnie skonstruowany znacznik <key> z aliasem: {0} has\u0142o jest atrybutem wymaganym" },
       { ALIAS_KEY_MISSING, "Nie istnieje \u017caden klucz dla aliasu {0}"},
       { NO_CERTIFICATE_FOR_ALIAS, "Nie istnieje \u017caden certyfikat dla aliasu {0}" },
       { ALIAS_NOT_FOUND,"alias klucza odbiorcy {0} nie zosta\u0142 znaleziono w magazynie kluczy "},
       { INVALID_ALIAS,"Niepoprawny alias klucza odbiorcy: {0}" },
       { INVALID_CONFIGURATION,"Niepoprawna konfiguracja "},
       { INVALID_PORT_INFO,"Niepoprawne informacje o porcie przechwytywacza"},
       { INVALID_PORT_CONFIG,"Niepoprawna konfiguracja portu {0}"  },
       { JAZNUSERMANAGER_MISSING,"Nie znaleziono mened\u017cera u\u017cytkownik\u00f3w JAZN (JAZNUserManager)"},
       { ERROR_INTIALIZING_AUTH_MANAGER,"B\u0142\u0105d podczas inicjalizowania mened\u017cera identyfikacji JAAS"},
       { INVALID_AUTHENTICATION_TYPE ,"Niepoprawny typ identyfikacji: {0}"},
       { MISSING_LOGIN_CONTEXT,"Nie znaleziono kontekstu logowania dla typu identyfikacji: {0}"},
       { NO_LOGINMODULE,"Brak modu\u0142u logowania (LoginModule) skonfigurowanego dla {0}"},
       { NONCECACHE_EXCEPTION,"Wyj\u0105tek inicjalizacji NonceCache"},
       { CANNOT_VERIFY_NONCE,"nie mo\u017cna zweryfikowa\u0107 obiektu nonce"},
       { INVALID_KEYSTORE_PATH,"Niepoprawna \u015bcie\u017cka domy\u015blnego magazynu kluczy "},
       { INVALID_KEYSTORE_PASSWORD,"Niepoprawne has\u0142o domy\u015blnego magazynu kluczy"},
       { MISSING_SECURITY_HEADER,"Brak nag\u0142\u00f3wka zabezpiecze\u0144 (security) "},
       { INVALID_SAML_CONFIGURATION,"Niepoprawna konfiguracja weryfikacji SAML "},
       { MISSING_SAML_TOKEN,"Brak tokenu SAML"},
       { MULTIPLE_TOKENS_NOT_SUPPORTED,"Wi\u0119cej ni\u017c jeden token SAML nie jest obs\u0142ugiwany"},
       { AUTH_MANAGER_UNINITIALIZED,"Nie zainicjalizowano mened\u017cera identyfikacji" },
       { SAML_AUTHENTICATION_FAILED,"Niepowodzenie identyfikacji SAML"},
       { INVALID_TYPE, "Niepoprawny typ: {0}" },
       { INVALID_PATH, "Podano niepoprawn\u0105 \u015bcie\u017ck\u0119 dla pliku w\u0142a\u015bciwo\u015bci atrybutu" },
       { INVALID_ATTRIBUTE_VALUE, "Niepoprawna warto\u015b\u0107 atrybutu: {0}" },
       { FILE_NOT_FOUND,"Nie znaleziono pliku: {0}" },
       { ERROR_READING_ATTRIBUTES,"B\u0142\u0105d podczas odczytywania atrybut\u00f3w" },
       { CONFIRMATION_METHOD_UNSUPPORTED,"Metoda potwierdzania {0} nie jest obs\u0142ugiwana " },
       { MISSING_ASSERTION,"Brak asercji"},
       { INVALID_ASSERTION,"Niepoprawna asercja w procedurze obs\u0142ugi wywo\u0142ania zwrotnego: {0}"},
       { ERROR_EXTRACTING_ASSERTION,"B\u0142\u0105d podczas ekstrahowania asercji z {0} {1}"},
       { MISSING_NAME,"Brak nazwy"},
       { KEY_ID_EXTENSION_MISSING,"Nie znaleziono rozszerzenia identyfikatora klucza tematu. U\u017cyty b\u0119dzie schemat referencyjny BST"},
       { MISSING_USER_NAME,"Brak nazwy u\u017cytkownika w tokenie zabezpiecze\u0144"},
       { MISSING_AUTHENTICATION_TOKEN,"Brak tokenu identyfikacyjnego "},
       { MISSING_IDENTITY," W temacie pojemnika nie znaleziono zidentyfikowanej to\u017csamo\u015bci do propagacji jako asercji SAML"},
       { CERT_MISSING_SKI," W certyfikacie podpisu brakuje rozszerzenia identyfikatora klucza tematu "},
       { ERROR_SIGNING_WITH_SKI,"B\u0142\u0105d podczas generowania podpisu z identyfikatorem klucza tematu "},
       { ERROR_RESOLVING_SKI,"Nie uda\u0142o si\u0119 rozstrzygn\u0105\u0107 identyfikatora klucza tematu "}
    };

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle calls this on the
     * first lookup or key listing against a bundle instance and then answers from its own map, so
     * rows changed after that point are not seen by that instance.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
