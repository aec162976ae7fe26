/*
 * Supplies the German message texts for the security layer's error codes, as a
 * java.util.ListResourceBundle that the standard ResourceBundle lookup picks up through its "_de"
 * language suffix. Each message is stored under a code key of the form "J2EE WSE00NN", and a
 * matching package-private constant holds each code, so code in this package can name a code by
 * meaning. Messages with {0} or {1} are patterns for java.text.MessageFormat and are returned
 * unfilled. Callers pass the arguments and do any formatting themselves, after looking up the text
 * by key.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The inherited getString and getObject methods search this table through getContents. They throw
 * MissingResourceException only if neither this bundle nor any parent bundle in the lookup chain
 * has the key. The keys here run from WSE0001 to WSE0098 with no gaps, and no key appears twice.
 */
public class SecurityMessageBundle_de
  extends ListResourceBundle
{
  /**
   * Each constant's value is the exact key string used in the contents table below, so a constant
   * and its message stay linked only by that text. If you renumber a code, change it in both
   * places, or lookups will fail for this locale. For example, ELEMENT_NOT_FOUND gives "J2EE
   * WSE0001", which returns the pattern "Element mit Namensraum {0} Name {1} nicht gefunden ".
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
  static final String INVALID_LOCALPART = "J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING = "J2EE WSE0020";
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  /**
   * This code's message takes one argument. Formatting it with "stream closed" would give
   * "IOException aufgetreten stream closed", because the pattern has no separator between the text
   * and {0}.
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
   * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH both map to messages that say exactly one element was
   * expected. The caller supplies the count actually found as {0}, so formatting with 2 ends the
   * text in "Gefunden: 2".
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
   * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING are separate codes, each with one argument. The
   * fault code and the fault string are therefore formatted as two messages rather than one.
   */
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  /**
   * The codes from here through INVALID_KEYSTORE_PASSWORD map to texts about the XML configuration
   * tags <security-global>, <keystore> and <key>, and about the keystore and its aliases. Several
   * of them take the alias name as {0}.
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
  /**
   * Some messages interpolate user-supplied values as {0}, such as an attribute value or a file
   * name. Those values are inserted as given when the caller formats the message.
   */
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
  /**
   * The last three codes cover Subject Key Identifier handling. WSE0092 reads as a notice that the
   * BST reference scheme will be used instead. WSE0096 to WSE0098 report that the extension is
   * missing, or that signing or resolution failed.
   */
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";
  
  /**
   * Each row is a pair: the key string first, then the German pattern. ListResourceBundle reads
   * the rows when the bundle is first queried and keeps them in its own lookup table. Leading and
   * trailing spaces in some texts, such as WSE0096 and WSE0098, are returned unchanged. The
   * umlauts are plain Unicode characters in the source, so the source encoding must keep them
   * intact. Because MessageFormat treats a single quote as a quoting character, any text added
   * here that needs a literal apostrophe must write it as two quotes.
   */
  static final Object[][] contents = { { "J2EE WSE0001", "Element mit Namensraum {0} Name {1} nicht gefunden " }, 
    { "J2EE WSE0002", "Verschlüsselungsschlüssel auf Port-Ebene bzw. globaler Ebene nicht gefunden" }, 
    { "J2EE WSE0003", "Überprüfung der XML-Signatur nicht erfolgreich " }, 
    { "J2EE WSE0004", "Überprüfung des Signaturgeberzertifikats nicht erfolgreich. Signaturgeberzertifikat = {0}" }, 
    { "J2EE WSE0005", "Element {0} {1} nicht gefunden für Signatur" }, 
    { "J2EE WSE0006", "Verschlüsselungselement {0} {1} nicht gefunden" }, 
    { "J2EE WSE0007", "Fehler beim Verarbeiten einer SAML-Anforderung" }, 
    { "J2EE WSE0008", "Fehler beim Signieren der Anforderung" }, 
    { "J2EE WSE0009", "Fehler beim Transformieren von Antwort " }, 
    { "J2EE WSE0010", "Ungültige Bestätigungsmethode für das Thema: {0}" }, 
    { "J2EE WSE0011", "Fehlendes x509-Token: {0}" }, 
    { "J2EE WSE0012", "Kein Benutzername gefunden" }, 
    { "J2EE WSE0013", "Schlüssel/Aliasname für Empfänger nicht konfiguriert {0}" }, 
    { "J2EE WSE0014", "Zertifikat für Verschlüsselung nicht gefunden" }, 
    { "J2EE WSE0015", "Verwenden von Zertifikat für KEY_ENCIPHERMENT nicht möglich" }, 
    { "J2EE WSE0016", "Ungültiger localpart in Signaturelement {0}" }, 
    { "J2EE WSE0017", "Ungültiger localpart in Verschlüsselungselement {0}" }, 
    { "J2EE WSE0018", "Signaturschlüssel nicht gefunden " }, 
    { "J2EE WSE0019", "Signaturzertifikat nicht gefunden" }, 
    { "J2EE WSE0020", "Fehler beim Signieren von Besitzer des Schlüssels " }, 
    { "J2EE WSE0021", "Kein SAML-Token gefunden " }, 
    { "J2EE WSE0022", "Ungültige Assertion, Public Key fehlt" }, 
    { "J2EE WSE0023", "IOException aufgetreten {0}" }, 
    { "J2EE WSE0024", "Ungültige Schlüsselinformationen " }, 
    { "J2EE WSE0025", "Abrufen von Informationen von benutzerdefiniertem Callback Handler nicht möglich" }, 
    { "J2EE WSE0026", "Fehler beim Extrahieren von X509-Token aus Callback Handler {0} {1}" }, 
    { "J2EE WSE0027", "Token für die Berechtigungsprüfung in SOAP-Nachricht {0} nicht gefunden" }, 
    { "J2EE WSE0028", "Berechtigungsprüfung von X509-Token nicht erfolgreich " }, 
    { "J2EE WSE0029", "Kein URI-Attribut angegeben in <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>" }, 
    { "J2EE WSE0030", "Abrufen von <wsse:SecurityTokenReference> aus <ds:KeyInfo/> während der Verarbeitung von X509-Token nicht möglich" }, 
    { "J2EE WSE0031", "Das Referenz-URI-Attribut in Signatur ist Null {0}" }, 
    { "J2EE WSE0032", "Zulässige <wsse:Reference/>-Elemente in <wsse:SecurityTokenReference/> erwartet: 1. Gefunden: {0}" }, 
    { "J2EE WSE0033", "Zulässige <wsse:SecurityTokenReference/>-Elemente in <wsse:KeyInfo/> erwartet: 1. Gefunden: {0}" }, 
    { "J2EE WSE0034", "Ungültige SOAP-Nachricht, das binäre Sicherheits-Token muss signiert sein {0}" }, 
    { "J2EE WSE0035", "Mehrere Signaturen werden im Sicherheits-Header nicht unterstützt" }, 
    { "J2EE WSE0036", "Fehler beim Konvertieren von Oracle X509Cert in das X509Certifiate von Sun" }, 
    { "J2EE WSE0037", "Signiertes Informationselement nicht gefunden in Signatur {0}" }, 
    { "J2EE WSE0038", "Referenzelement in signierten Informationen {0} nicht gefunden" }, 
    { "J2EE WSE0039", "Attributabfrage nicht unterstützt... " }, 
    { "J2EE WSE0040", "Ungültiger Antragstellerschlüssel" }, 
    { "J2EE WSE0041", "Fehler beim Transformieren von Anforderung " }, 
    { "J2EE WSE0042", "Ungültige Endpunktadresse " }, 
    { "J2EE WSE0043", "Ungültiger Name für Thema, authUserName ist Null" }, 
    { "J2EE WSE0044", "Ungültige Bestätigungsmethode" }, 
    { "J2EE WSE0045", "Fehler beim Initialisieren von Absender" }, 
    { "J2EE WSE0046", "Fehler beim Senden von SAMLP-Anforderung " }, 
    { "J2EE WSE0047", "SOAPFault-Nachricht empfangen. Fehlercode = {0}" }, 
    { "J2EE WSE0048", "Fehlerzeichenfolge = {0}" }, 
    { "J2EE WSE0049", "Ungültige SAML SOAP-Antwortnachricht" }, 
    { "J2EE WSE0050", "Überprüfung der Antwortsignatur nicht erfolgreich " }, 
    { "J2EE WSE0051", "Fehler beim Verarbeiten von SAMLP-Antwort " }, 
    { "J2EE WSE0052", "Fehler beim Überprüfen von Antwortsignatur" }, 
    { "J2EE WSE0053", "Fehler beim Parsen von Antwort " }, 
    { "J2EE WSE0054", "Fehler beim Transformieren von Antwort " }, 
    { "J2EE WSE0055", "Fehlerhaftes <security-global>-Tag: <keystore>-Element fehlt" }, 
    { "J2EE WSE0056", "Fehlerhaftes <keystore>-Tag: Pfad ist ein erforderliches Attribut" }, 
    { "J2EE WSE0057", "Fehlerhaftes <keystore>-Tag: Keystore-Kennwort ist ein erforderliches Attribut" }, 
    { "J2EE WSE0058", "Fehlerhaftes <key>-Tag: Aliasname ist ein erforderliches Attribut" }, 
    { "J2EE WSE0059", "Fehlerhaftes <key>-Tag mit Aliasname: {0}-Kennwort ist ein erforderliches Attribut" }, 
    { "J2EE WSE0060", "Kein Schlüssel für Aliasname {0} vorhanden" }, 
    { "J2EE WSE0061", "Kein Zertifikat für Aliasname {0} vorhanden" }, 
    { "J2EE WSE0062", "Aliasname für den Empfängerschlüssel: {0} im Keystore nicht gefunden " }, 
    { "J2EE WSE0063", "Ungültiger Aliasname für den Empfängerschlüssel: {0}" }, 
    { "J2EE WSE0064", "Ungültige Konfiguration " }, 
    { "J2EE WSE0065", "Ungültige Interceptor-Port-Informationen" }, 
    { "J2EE WSE0066", "Ungültige Port-Konfiguration {0}" }, 
    { "J2EE WSE0067", "JAZNUserManager nicht gefunden" }, 
    { "J2EE WSE0068", "Fehler beim Initialisieren von JAAS Auth Manager" }, 
    { "J2EE WSE0069", "Ungültiger Berechtigungsprüfungstyp: {0}" }, 
    { "J2EE WSE0070", "Anmeldungskontext für Berechtigungsprüfungstyp nicht gefunden: {0}" }, 
    { "J2EE WSE0071", "Kein LoginModule für {0} konfiguriert" }, 
    { "J2EE WSE0072", "Exception in NonceCache-Initialisierung" }, 
    { "J2EE WSE0073", "Überprüfen von Nonce nicht möglich" }, 
    { "J2EE WSE0074", "Ungültiger Standard-Keystore-Pfad " }, 
    { "J2EE WSE0075", "Ungültiges Standard-Keystore-Kennwort" }, 
    { "J2EE WSE0076", "Fehlender Sicherheits-Header " }, 
    { "J2EE WSE0077", "Ungültige SAML-Konfiguration für die Überprüfung " }, 
    { "J2EE WSE0078", "Fehlendes SAML-Token" }, 
    { "J2EE WSE0079", "Mehrere SAML-Token werden nicht unterstützt" }, 
    { "J2EE WSE0080", "Auth-Manager nicht initialisiert" }, 
    { "J2EE WSE0081", "SAML-Berechtigungsprüfung nicht erfolgreich" }, 
    { "J2EE WSE0082", "Ungültiger Typ: {0}" }, 
    { "J2EE WSE0083", "Ungültiger Pfad für Datei mit den Attributeigenschaften" }, 
    { "J2EE WSE0084", "Ungültiger Attributwert: {0}" }, 
    { "J2EE WSE0085", "Datei nicht gefunden: {0}" }, 
    { "J2EE WSE0086", "Fehler beim Lesen von Attributen" }, 
    { "J2EE WSE0087", "Bestätigungsmethode {0} wird nicht unterstützt " }, 
    { "J2EE WSE0088", "Fehlende Assertion" }, 
    { "J2EE WSE0089", "Ungültige Assertion in Callback Handler {0}" }, 
    { "J2EE WSE0090", "Fehler beim Extrahieren von Assertion aus {0} {1}" }, 
    { "J2EE WSE0091", "Fehlender Name" }, 
    { "J2EE WSE0092", "Erweiterung für Subject Key-ID nicht gefunden. Es wird das BST-Referenzierungsschema verwendet" }, 
    { "J2EE WSE0093", "Fehlender Benutzername in Sicherheits-Token" }, 
    { "J2EE WSE0094", "Fehlendes Berechtigungsprüfungs-Token" }, 
    { "J2EE WSE0095", "Berechtigte ID in Container-Thema für die Propagierung als SAML-Assertion nicht gefunden" }, 
    { "J2EE WSE0096", " Das Signaturzertifikat enthält keine Subject Key Identifier-Erweiterung" }, 
    { "J2EE WSE0097", "Fehler beim Generieren der Signatur mit Subject Key Identifier" }, 
    { "J2EE WSE0098", "Subject Key Identifier konnte nicht aufgelöst werden " } };
  
  /**
   * ListResourceBundle calls this method when it needs the key/value pairs. It returns the shared
   * static array itself, not a copy, so every instance of this bundle sees the same rows. Callers
   * should not modify the array, since all instances share it.
   */
  protected Object[][] getContents()
  {
    // After a bundle instance has built its lookup table, changes to this array do not alter what
    // that instance returns. The table is filled from these rows only once, on first use.
    return contents;
  }
}
