/*
 * Supplies the Swedish text for a set of web-service security error messages, looked up by code.
 * Each error is a string constant such as "J2EE WSE0012", and the contents table pairs each code
 * with its Swedish message. The ResourceBundle machinery calls getContents to build its lookup.
 * Callers then fetch a message with getString(code) when the Swedish locale is chosen. Many texts
 * carry {0} or {1} placeholders that the bundle returns unfilled, so any argument substitution is
 * left to whatever formats the returned pattern.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Because of the _sv suffix, ResourceBundle.getBundle picks this class for locales whose language
 * is Swedish. If a key is missing here, getObject falls back to a parent bundle (set by getBundle)
 * and throws MissingResourceException only when no bundle in the chain has it.
 */
public class SecurityMessageBundle_sv extends ListResourceBundle
{

   /**
    * Each constant's value, not its field name, is the lookup key. Being static final String
    * literals, these are compile-time constants that the compiler copies into any class that reads
    * them, so changing a code means recompiling those callers too.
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
    * This key, WSE0009, is distinct from WSE0054 further down even though both names concern
    * transforming a response. Each has its own row in contents, so the two messages can be changed
    * independently.
    */
   static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
   
   static final String INVALID_METHOD = "J2EE WSE0010";
   
   /**
    * Its message takes one argument in slot {0}, so whoever formats it must supply at least one
    * value or the braces stay in the text.
    */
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
    * The pattern "IOException påträffades {0}" keeps a literal exception name and leaves the
    * detail to {0}.
    */
   static final String IOEXCEPTION = "J2EE WSE0023";

   static final String INVALID_KEY_INFO = "J2EE WSE0024";

   static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";

   static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";

   static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";

   static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";

   /**
    * These three codes, WSE0029 to WSE0031, cover reference lookups inside a signature's key
    * information. Only WSE0031 has a placeholder.
    */
   static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";

   static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";

   static final String REFERENCE_URI_NULL = "J2EE WSE0031";

   /**
    * WSE0032 and WSE0033 state an expected count of 1 in the text and put the count actually found
    * in {0}. For example, formatting with 2 yields "... förväntade: 1, hittade: 2".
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

   static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";

   /**
    * Holds a bare "felsträng = {0}" pattern with one slot. It is an entry of its own, not part of
    * the WSE0047 text.
    */
   static final String FAULT_STRING = "J2EE WSE0048";

   static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";

   static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";

   static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";

   static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";

   static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";

   static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";

   static final String MALFORMED_TAG = "J2EE WSE0055";

   /**
    * WSE0056 to WSE0059 each name an attribute that a keystore or key configuration tag requires.
    * Only WSE0059 adds the alias through {0}.
    */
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

   /**
    * WSE0068 to WSE0071 concern setting up authentication. Codes WSE0069 to WSE0071 expect the
    * authentication type or target in {0}.
    */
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
    * This is one of the two-argument patterns, with {0} and {1}, like WSE0001, WSE0005, WSE0006
    * and WSE0026. Supplying only one argument leaves {1} unreplaced.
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
    * Codes run from WSE0001 to WSE0098 in declaration order with no gaps and no repeats, so every
    * key in contents is unique. With a repeated key, one entry would silently replace the other
    * when the lookup is built.
    */
   static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

   /**
    * Each row is a two-element pair of key then message. Any row that is not exactly two elements,
    * or whose key is not a String, breaks lookup construction, which casts row[0] to String.
    * Several messages end or begin with a space, and getString returns that whitespace unchanged.
    * For example, getString("J2EE WSE0061") yields "Inget certifikat finns för alias {0}".
    * MessageFormat.format with the argument "signer" turns that into "Inget certifikat finns för
    * alias signer". The table is a static array shared by every instance.
    */
   static final Object[][] contents = {
       {ELEMENT_NOT_FOUND, "Element med namnutrymme: {0} namn: {1} hittades inte "},
       {ENCRPTION_KEY_NOT_FOUND, "Krypteringsnyckel hittades inte på port-/global nivå"},
       {SIGNATURE_VERIFICATION_FAILED, "XML-signaturverifiering misslyckades"},
       {CERTIFICATE_VERIFICATION_FAILED, "Verifiering av signaturcertifikat nekade signaturcertifikat = {0}"},
       {ELEMENT_NOT_FOUND_FOR_SIGNING, "Element: {0} {1} hittades inte för signering"},
       {ENCRYPTION_ELEMENT_NOT_FOUND, "Krypteringselement: {0} {1} hittades inte"},
       {REQUEST_PROCESSING_ERROR, "Fel i saml-bearbetning av förfrågningar"},
       {ERROR_SIGNING_REQUEST, "Fel vid signering av begäran"},
       {ERROR_TRANFORMING_RESPONSE, "Fel vid omformning av svar"},
       {INVALID_METHOD, " Ogiltig ärendebekräftelsemetod: {0}"},
       {MISSING_X509_TOKEN, "x509-token saknas: {0}"},
       {NO_USERNAME, "Inget användarnamn hittades"},
       {RECEPIENT_KEY_NOT_CONFIGURED, "Mottagarnyckel/-alias är inte konfigurerad {0}"},
       {CERTIFICATE_NOT_FOUND, "Certifikat för krypteringsnyckel hittades inte"},
       {CANNOT_USE_CERTIFICATE, "Kan inte använda certifikat för KEY_ENCIPHERMENT"},
       {INVALID_LOCALPART, "Ogiltig localpart i signaturelement: {0}"},
       {INVALID_ENCRYPT_LOCALPART, "Ogiltig localpart i krypteringselement: {0}"},
       {SIGNATURE_KEY_NOT_FOUND, "Signaturnyckel hittades inte "},
       {SIGNATURE_CERT_NOT_FOUND, "Signaturcertifikat hittades inte"},
       {ERROR_SIGNING, "Fel vid signering av nyckelinnehavare"},
       {NO_SAML_TOKENS_FOUND, "Inga SAML-tokens hittades "},
       {MISSING_PUBLIC_KEY, "Ogiltig utsaga, allmän nyckel saknas "},
       {IOEXCEPTION, "IOException påträffades {0}"},
       {INVALID_KEY_INFO, "Ogiltig nyckelinformation "},
       {UNABLE_TO_GARNER_INFORMATION, "Det går inte att samla information från den anpassade återanropshanteraren"},
       {ERROR_EXTRACTING_TOKEN, "Fel vid utdrag av X509-token från återanropshanteraren {0} {1}"},
       {AUTHENTICATION_TOKEN_NOT_FOUND, "Autentiseringstoken hittades inte i soap-meddelandet {0}"},
       {TOKEN_AUTHENTICATION_FAILED, "X509-tokenautentisering misslyckades "},
       {NO_URI_ATTRIBUTE, "Inget URI-attribut angavs inom <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
       {CANNOT_RETRIEVE_REFERENCE, "Kan inte hämta <wsse:SecurityTokenReference> från <ds:KeyInfo/> när X509-token hanteras  "},
       {REFERENCE_URI_NULL, "Referens-URI-attribut i signatur är null {0}"},
       {REFERENCE_NOT_MATCH, "<wsse:Reference/> element tillåtna inom <wsse:SecurityTokenReference/> förväntade: 1, hittade: {0}"},
       {TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/> element tillåtna inom <ds:KeyInfo/> förväntade: 1, hittade: {0}"},
       {INVALID_SOAP_MESSAGE, "Ogiltigt SOAP-meddelande, binär säkerhetstoken ska vara signerad {0}"},
       {MULTIPLE_SIGNS_NOT_SUPPORTED, "Flera signaturer i säkerhetsrubrik stöds inte"},
       {ERROR_CONVERTING_CERT, "Det uppstod ett fel när Oracle X509Cert konverterades till Suns X509-certifikat"},
       {SIGNED_INFO_NOT_FOUND, "Signerat informationselement hittades inte i signaturen: {0}"},
       {REFRENECE_ELEMENT_NOT_FOUND, "Referenselement hittades inte i signerad information: {0}"},
       {ATTRIBUTE_QUERY_NOT_SUPPORTED, "Attributfråga stöds inte ... "},
       {INVALID_REQUESTER_KEY, "Ogiltig frågeställarnyckel "},
       {ERROR_TRANSFORMING_REQUEST, "Fel vid omvandling av begäran"},
       {INVALID_ENDPOINT_ADDRESS, "Ogiltig slutpunktsadress "},
       {INVALID_SUBJECT_NAME, "Ogiltigt ärendenamn, authUserName är null"},
       {INVALID_CONFIRMATION_METHOD, "Ogiltigt bekräftelsemetod"},
       {ERROR_INITIALIZING_SENDER, "Fel vid initiering av avsändare"},
       {ERROR_SENDING_SAMLP_REQUEST, "Fel vid sändning av SAMLP-beställning "},
       {SOAPFAULT_MESSAGE_RECEIVED, "SOAPFault-meddelande togs emot, felkod = {0}"},
       {FAULT_STRING, "felsträng = {0}"},
       {INVALID_SAML_SOAP_RESPONSE, "Ogiltigt SAML SOAP-svarsmeddelande"},
       {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Verifiering av svarsmeddelande misslyckades "},
       {ERROR_PROCESSING_SAMLP_RESPONSE, "Fel vid behandling av samlp-svar "},
       {ERROR_VERIFYING_RESPONSE_SIGNATURE, "Fel vid verifiering av svarssignatur"},
       {ERROR_PARSING_RESPONSE, "Fel vid analys av svar "},
       {ERROR_TRANSFORMING_RESPONSE, "Fel vid omvandling av svar "},
       {MALFORMED_TAG, "Felaktig <security-global>-tagg: <keystore> element saknas"},
       {MALFORMED_KEYSTORE_TAG, "Felaktig <keystore>-tagg: sökväg är ett obligatoriskt attribut"},
       {KEYSTORE_PASSWORD_MISSING, "Felaktig <keystore>-tagg: lösenord till nyckellager är ett obligatoriskt attribut"},
       {ALIAS_MISSING, "Felaktig nyckel-tagg: alias är ett obligatoriskt attribut"},
       {ALIAS_PASSWORD_MISSING, "Felaktig nyckel-tagg med alias: {0} lösenord är ett obligatoriskt attribut"},
       {ALIAS_KEY_MISSING, "Ingen nyckel finns för alias {0}"},
       {NO_CERTIFICATE_FOR_ALIAS, "Inget certifikat finns för alias {0}"},
       {ALIAS_NOT_FOUND, "mottagarnyckelalias: {0} hittades inte i nyckellagret "},
       {INVALID_ALIAS, "Ogiltigt mottagarnyckelalias: {0}"},
       {INVALID_CONFIGURATION, "Ogiltig konfiguration "},
       {INVALID_PORT_INFO, "Ogiltig interceptor-portinformation"},
       {INVALID_PORT_CONFIG, "Ogiltig portkonfiguration {0}"},
       {JAZNUSERMANAGER_MISSING, "Hittar inte JAZNUserManager"},
       {ERROR_INTIALIZING_AUTH_MANAGER, "Fel vid initiering av JAAS Auth Manager"},
       {INVALID_AUTHENTICATION_TYPE, "Ogiltig autetiseringstyp: {0}"},
       {MISSING_LOGIN_CONTEXT, "Hittar inte inloggningskontexten för autentiseringstypen: {0}"},
       {NO_LOGINMODULE, "Ingen LoginModule konfigurerad för {0}"},
       {NONCECACHE_EXCEPTION, "Undantag i NonceCache-initiering"},
       {CANNOT_VERIFY_NONCE, "Kan inte verifiera nonce"},
       {INVALID_KEYSTORE_PATH, "Ogiltig sökväg till standardnyckellager "},
       {INVALID_KEYSTORE_PASSWORD, "Ogiltigt lösenord till standardnyckellager"},
       {MISSING_SECURITY_HEADER, "Säkerhetsrubrik saknas "},
       {INVALID_SAML_CONFIGURATION, "SAML-konfigurationen för verifiering är ogiltig "},
       {MISSING_SAML_TOKEN, "SAML-token saknas"},
       {MULTIPLE_TOKENS_NOT_SUPPORTED, "Flera SAML-token stöds inte"},
       {AUTH_MANAGER_UNINITIALIZED, "Auth manager är inte initierad"},
       {SAML_AUTHENTICATION_FAILED, "SAML-autentisering misslyckades"},
       {INVALID_TYPE, "Ogiltig typ: {0}"},
       {INVALID_PATH, "Ogiltig sökväg angavs för attributegenskapsfilen"},
       {INVALID_ATTRIBUTE_VALUE, "Ogiltigt attributvärde: {0}"},
       {FILE_NOT_FOUND, "Det gick inte att hitta filen: {0}"},
       {ERROR_READING_ATTRIBUTES, "Fel vid läsning av attribut"},
       {CONFIRMATION_METHOD_UNSUPPORTED, "Bekräftelsemetod: {0} stöds inte "},
       {MISSING_ASSERTION, "Utsaga saknas"},
       {INVALID_ASSERTION, "Ogiltig utsaga i återanropshanteraren: {0}"},
       {ERROR_EXTRACTING_ASSERTION, "Fel vid utdrag av utsaga från {0} {1}"},
       {MISSING_NAME, "Namn saknas"},
       {KEY_ID_EXTENSION_MISSING, "Tillägg till ärende nyckel-ID hittades inte. Använder BST-referensschema  "},
       {MISSING_USER_NAME, "Användarnamn i säkerhetstoken saknas"},
       {MISSING_AUTHENTICATION_TOKEN, "Autentiseringstoken saknas "},
       {MISSING_IDENTITY, " Det gick inte att hitta autentiserad identitet från containerärende för spridning som SAML-utsaga"},
       {CERT_MISSING_SKI, "Identifierartillägg för ärendenyckel saknas i signaturcertifikatet "},
       {ERROR_SIGNING_WITH_SKI, "Det uppstod ett fel när signatur med ärendenyckelidentifierare genererades "},
       {ERROR_RESOLVING_SKI, "Det gick inte att lösa ärendenyckelidentifierare "}
   };
   
   /**
    * ListResourceBundle calls this lazily on the first lookup and copies the pairs into its own
    * map, so later lookups do not read the array again. getKeys and handleGetObject on this bundle
    * see exactly the rows returned here.
    */
   protected Object[][] getContents()
   {
       // Returns the shared static array itself rather than a copy. Anything holding the returned
       // reference can alter rows, and that change reaches bundles that have not built their map
       // yet.
       return contents;
    }

}
