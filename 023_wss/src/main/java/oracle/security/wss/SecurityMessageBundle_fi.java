/*
 * Supplies the Finnish ("fi" locale suffix) message table for the web-services security error
 * keys, through the standard ListResourceBundle mechanism. Each key is a constant string of the
 * form "J2EE WSE" plus a four-digit number, from WSE0001 to WSE0098. The same keys reappear as
 * literals in the contents table, paired with a localized message. ListResourceBundle calls
 * getContents to build its lookup, so getString with one of these keys returns the matching text
 * when the Finnish locale is chosen.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle selects this class by the "_fi" suffix on its base name, so the class name must
 * keep that suffix for locale lookup to find it. Extending ListResourceBundle means the only
 * method to supply is getContents; key lookup, key enumeration and fallback to parent bundles, if
 * any, come from the superclass.
 */
public class SecurityMessageBundle_fi extends ListResourceBundle
{
  /**
   * These constants are package-private, so only code in oracle.security.wss can name them. Each
   * value is the lookup key, not the message. The contents table below spells the same keys out as
   * literals rather than referring to these fields, so renumbering a constant without editing its
   * row makes getString miss that key and throw MissingResourceException unless a parent bundle
   * supplies it.
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  /**
   * Keys are numbered in declaration order with no gaps or repeats from 0001 through 0098, one per
   * field. A new key should take the next free number and get a row in the contents table, or
   * lookups for it fall through to parent bundles.
   */
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * This field holds WSE0009, while ERROR_TRANSFORMING_RESPONSE further down holds WSE0054. The
   * two names differ by one letter but are separate keys with separate rows, so a caller's choice
   * between them decides which message appears.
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
   * The message for this key holds a {0} slot. When the text is used as a MessageFormat pattern
   * with one argument, such as an exception message "x", the slot is replaced and gives "Havaittu
   * IO-poikkeus x". If no argument is passed, the slot stays in the text.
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
  static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";
  static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";
  static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";
  static final String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038";
  static final String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039";
  static final String INVALID_REQUESTER_KEY = "J2EE WSE0040";
  /**
   * WSE0041 and WSE0009 have identical message text in the table, so the message alone does not
   * show which key was raised. Only the key tells them apart.
   */
  static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";
  static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";
  static final String INVALID_SUBJECT_NAME = "J2EE WSE0043";
  static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";
  static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";
  static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
  /**
   * WSE0047 and WSE0048 each carry one {0} slot, labelled in the text as a fault code and a fault
   * string. They are separate keys, so a caller must look up and format both to show both values.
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
   * Keys WSE0055 through WSE0059 cover required parts of the keystore and key configuration: a
   * missing keystore element, and a missing path, keystore password, alias or alias password. Of
   * these, only WSE0059 takes an argument, the alias, in {0}.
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
  /**
   * The texts for WSE0072 and WSE0073 are the only ones in the table that refer to nonce handling:
   * one for setting up the cache and one for failing to check a value. Neither has a slot, so any
   * argument passed with them does not appear in the message.
   */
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
  /**
   * The WSE0092 text says the reference method falls back to BST when the key identifier extension
   * is missing. This bundle only holds the wording; whether signing really falls back is decided
   * by the code that raises this key.
   */
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  static final String MISSING_IDENTITY = "J2EE WSE0095";
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  /**
   * WSE0096, WSE0097 and WSE0098 are the last keys and follow the same pattern as the rest. A new
   * key would be WSE0099, with a matching row appended after the WSE0098 row in contents.
   */
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  /**
   * Each row is a two-element pair of a String key and its message, and getString casts the value
   * to String. There are 98 rows, one per constant, in the same numeric order. Several messages
   * embed XML element names such as <ds:KeyInfo/>, which MessageFormat leaves untouched. A literal
   * apostrophe or a brace other than a {n} slot would need MessageFormat quoting. Some texts keep
   * leading or trailing spaces, and those spaces are part of the returned string.
   */
  static final Object[][] contents = { { "J2EE WSE0001", "Nimialueen {0} elementtiä nimeltä {1} ei löydy " }, 
                                       { "J2EE WSE0002", "Salausavainta ei löydy portin tasolla tai yleisellä tasolla" }, 
                                       { "J2EE WSE0003", "XML-allekirjoituksen tarkistus epäonnistui" }, 
                                       { "J2EE WSE0004", "Allekirjoittajan varmenteen tarkistus epäonnistui, allekirjoittajan varmenne = {0}" }, 
                                       { "J2EE WSE0005", "Elementtiä {0} {1} ei löydy allekirjoitusta varten" }, 
                                       { "J2EE WSE0006", "Salauselementtiä {0} {1} ei löydy" }, 
                                       { "J2EE WSE0007", "Virhe saml-pyynnön käsittelyssä" }, 
                                       { "J2EE WSE0008", "Virhe allekirjoitettaessa pyyntöä" }, 
                                       { "J2EE WSE0009", "Virhe muunnettaessa pyyntöä" }, 
                                       { "J2EE WSE0010", " Virheellinen haltijan vahvistusmenetelmä: {0}" }, 
                                       { "J2EE WSE0011", "Puuttuva x509-merkki: {0}" }, 
                                       { "J2EE WSE0012", "Käyttäjätunnusta ei löydy" }, 
                                       { "J2EE WSE0013", "Vastaanottajan avainta tai aliasta ei ole määritetty {0}" }, 
                                       { "J2EE WSE0014", "Salauksen varmennetta ei löydy" }, 
                                       { "J2EE WSE0015", "Varmennetta ei voi käyttää KEY_ENCIPHERMENT-parametrille" }, 
                                       { "J2EE WSE0016", "Virheellinen localpart merkkielementissä: {0}" }, 
                                       { "J2EE WSE0017", "Virheellinen localpart salauselementissä: {0}" }, 
                                       { "J2EE WSE0018", "Allekirjoitusavainta ei löydy " }, 
                                       { "J2EE WSE0019", "Allekirjoitusvarmennetta ei löydy" }, 
                                       { "J2EE WSE0020", "Virhe allekirjoitettaessa avaimen omistajaa " }, 
                                       { "J2EE WSE0021", "SAML-merkkejä ei löydy " }, 
                                       { "J2EE WSE0022", "Virheellinen vahvistus, julkinen avain puuttuu " }, 
                                       { "J2EE WSE0023", "Havaittu IO-poikkeus {0}" }, 
                                       { "J2EE WSE0024", "Virheelliset avaimen tiedot " }, 
                                       { "J2EE WSE0025", "Räätälöidystä vastakutsujen käsittelijästä ei voi kerätä tietoja" }, 
                                       { "J2EE WSE0026", "Virhe poimittaessa X509-merkkiä vastakutsukäsittelijästä {0} {1}" }, 
                                       { "J2EE WSE0027", "Todennusmerkkiä ei löytynyt soap-viestistä {0}" }, 
                                       { "J2EE WSE0028", "X509-merkin todennus epäonnistui " }, 
                                       { "J2EE WSE0029", "Kohteessa <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/> ei ole määritetty URI-määritettä" }, 
                                       { "J2EE WSE0030", "Kohdetta <wsse:SecurityTokenReference> ei voitu hakea kohteesta <ds:KeyInfo/> X509-merkin käsittelyn aikana" }, 
                                       { "J2EE WSE0031", "Allekirjoituksen viite-URI-määrite on tyhjä {0}" }, 
                                       { "J2EE WSE0032", "Odotettiin yhtä kohteessa <wsse:SecurityTokenReference/> sallittua <wsse:Reference/>-elementtiä, löydettiin {0}" }, 
                                       { "J2EE WSE0033", "Odotettiin yhtä kohteessa <ds:KeyInfo/> sallittua <wsse:SecurityTokenReference/>-elementtiä, löydettiin {0}" }, 
                                       { "J2EE WSE0034", "Virheellinen SOAP-viesti, binaarisen suojausmerkin on oltava allekirjoitettu {0}" }, 
                                       { "J2EE WSE0035", "Useita suojausotsikon allekirjoituksia ei tueta" }, 
                                       { "J2EE WSE0036", "Virhe muunnettaessa Oracle X509Cert -varmennetta Sun X509Certificate -varmenteeksi" }, 
                                       { "J2EE WSE0037", "Allekirjoitettua tietoelementtiä ei löydy allekirjoituksesta: {0}" }, 
                                       { "J2EE WSE0038", "Viite-elementtiä ei löydy allekirjoitetuista tiedoista: {0}" }, 
                                       { "J2EE WSE0039", "Määritekyselyä ei tueta... " }, 
                                       { "J2EE WSE0040", "Virheellinen pyytäjän avain " }, 
                                       { "J2EE WSE0041", "Virhe muunnettaessa pyyntöä" }, 
                                       { "J2EE WSE0042", "Virheellinen loppupisteen osoite " }, 
                                       { "J2EE WSE0043", "Virheellinen haltijan nimi, authUserName on tyhjä" }, 
                                       { "J2EE WSE0044", "Virheellinen vahvistusmenetelmä" }, 
                                       { "J2EE WSE0045", "Virhe alustettaessa lähettäjää" }, 
                                       { "J2EE WSE0046", "Virhe lähetettäessä SAMLP-pyyntöä " }, 
                                       { "J2EE WSE0047", "SOAPFault-viesti vastaanotettu, virhekoodi = {0}" }, 
                                       { "J2EE WSE0048", "virhemerkkijono = {0}" }, 
                                       { "J2EE WSE0049", "Virheellinen SAML SOAP -vastausviesti" }, 
                                       { "J2EE WSE0050", "Vastauksen allekirjoituksen tarkistus epäonnistui " }, 
                                       { "J2EE WSE0051", "Virhe käsiteltäessä samlp-pyyntöä " }, 
                                       { "J2EE WSE0052", "Virhe tarkistettaessa vastauksen allekirjoitusta" }, 
                                       { "J2EE WSE0053", "Virhe jäsennettäessä vastausta " }, 
                                       { "J2EE WSE0054", "Virhe muunnettaessa vastausta " }, 
                                       { "J2EE WSE0055", "Vääränmuotoinen <security-global>-tunnus: <keystore>-elementti puuttuu" }, 
                                       { "J2EE WSE0056", "Vääränmuotoinen <keystore>-tunnus: polku on pakollinen määrite" }, 
                                       { "J2EE WSE0057", "Vääränmuotoinen <keystore>-tunnus: avainvaraston salasana on pakollinen määrite" }, 
                                       { "J2EE WSE0058", "Vääränmuotoinen avaintunnus: alias on pakollinen määrite" }, 
                                       { "J2EE WSE0059", "Vääränmuotoinen avaintunnus aliaksella {0}, salasana on pakollinen määrite" }, 
                                       { "J2EE WSE0060", "Aliakselle {0} ei ole avainta" }, 
                                       { "J2EE WSE0061", "Aliakselle {0} ei ole varmennetta" }, 
                                       { "J2EE WSE0062", "vastaanottajan avaimen aliasta {0} ei löydy avainvarastosta " }, 
                                       { "J2EE WSE0063", "Virheellinen vastaanottajan avaimen alias: {0}" }, 
                                       { "J2EE WSE0064", "Virheellinen kokoonpano " }, 
                                       { "J2EE WSE0065", "Virheelliset pysäyttäjän portin tiedot" }, 
                                       { "J2EE WSE0066", "Virheellinen portin kokoonpano {0}" }, 
                                       { "J2EE WSE0067", "JAZNUserManager-ohjelmaa ei löydy" }, 
                                       { "J2EE WSE0068", "Virhe JAAS Auth Manager -alustuksessa" }, 
                                       { "J2EE WSE0069", "Virheellinen todennustyyppi: {0}" }, 
                                       { "J2EE WSE0070", "Sisäänkirjauskontekstia ei löydy todennustyypille: {0}" }, 
                                       { "J2EE WSE0071", "LoginModule ei ole määritetty kohteelle {0}" }, 
                                       { "J2EE WSE0072", "Poikkeus NonceCache-alustuksessa" }, 
                                       { "J2EE WSE0073", "nonce-arvoa ei voi tarkistaa" }, 
                                       { "J2EE WSE0074", "Virheellinen oletusavainvaraston polku " }, 
                                       { "J2EE WSE0075", "Virheellinen oletusavainvaraston salasana" }, 
                                       { "J2EE WSE0076", "Suojausotsikko puuttuu " }, 
                                       { "J2EE WSE0077", "Virheellinen saml-tarkistuksen kokoonpano " }, 
                                       { "J2EE WSE0078", "SAML-merkki puuttuu" }, 
                                       { "J2EE WSE0079", "Useita SAML-merkkejä ei tueta" }, 
                                       { "J2EE WSE0080", "Todennuksen hallintaa ei ole alustettu" }, 
                                       { "J2EE WSE0081", "SAML-todennus epäonnistui" }, 
                                       { "J2EE WSE0082", "Virheellinen tyyppi: {0}" }, 
                                       { "J2EE WSE0083", "Määriteominaisuustiedostolle on määritetty virheellinen polku" }, 
                                       { "J2EE WSE0084", "Virheellinen määritteen arvo: {0}" }, 
                                       { "J2EE WSE0085", "Tiedostoa ei löydy: {0}" }, 
                                       { "J2EE WSE0086", "Virhe luettaessa määritteitä" }, 
                                       { "J2EE WSE0087", "Vahvistusmenetelmää {0} ei tueta " }, 
                                       { "J2EE WSE0088", "Vahvistus puuttuu" }, 
                                       { "J2EE WSE0089", "Virheellinen vahvistus vastakutsukäsittelijässä: {0}" }, 
                                       { "J2EE WSE0090", "Virhe poimittaessa vahvistusta kohteesta {0} {1}" }, 
                                       { "J2EE WSE0091", "Nimi puuttuu" }, 
                                       { "J2EE WSE0092", "Haltijan avaimen tunnuksen liitettä ei löydy. Käytetään BST-viittausmenetelmää" }, 
                                       { "J2EE WSE0093", "Suojausmerkistä puuttuu käyttäjätunnus" }, 
                                       { "J2EE WSE0094", "Todennusmerkki puuttuu " }, 
                                       { "J2EE WSE0095", " Säiliön otsikosta ei löytynyt todennettua henkilöllisyyttä SAML-vahvistuksena välitystä varten" }, 
                                       { "J2EE WSE0096", " Allekirjoitusvarmenteessa ei ole aiheen avaimen tunnisteen tarkenninta " }, 
                                       { "J2EE WSE0097", "Virhe luotaessa allekirjoitusta aiheen avaimen tunnisteella " }, 
                                       { "J2EE WSE0098", "Aiheen avaimen tunnistetta ei voi selvittää " } };

  /**
   * ListResourceBundle reads this array to build its key-to-message lookup, so every key must be a
   * non-null String and each row must have exactly two elements. If two rows shared a key, the
   * lookup would keep only one of their messages.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array object itself, not a copy, so each call yields the same
    // rows.
    return contents;
  }
}
