/*
 * Supplies Danish text for the package's security error codes through the standard
 * ListResourceBundle mechanism. Each constant is a key string from "J2EE WSE0001" to "J2EE
 * WSE0098", and the contents table pairs each key with a Danish message pattern. getContents hands
 * that table to ListResourceBundle, which builds its key lookup from it on first use.
 * ResourceBundle.getBundle picks this class for a Danish locale because of the _da suffix on the
 * class name. Patterns with {0} or {1} are MessageFormat-style templates, so the caller must
 * supply arguments to fill them.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Represents Danish (da) Security Messages.
 */
public class SecurityMessageBundle_da extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes reflectively through a public no-argument
   * constructor, so this constructor must stay public. It has nothing to set up because all data
   * sits in the static table.
   */
  public SecurityMessageBundle_da()
  {
  }

  /**
   * Keys are matched by their string value, not by the field name, so changing a value here
   * without changing every lookup of that code breaks the lookup. A key missing from this table
   * sends ResourceBundle to the parent bundle, and getString throws MissingResourceException if no
   * bundle in the chain has it.
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  /**
   * The field names are only compile-time aliases for the key strings; the misspelling in a name
   * has no effect on lookup, which uses "J2EE WSE0002".
   */
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are separate codes with
   * near-identical Danish text, so both rows must stay in the table even though the messages read
   * alike.
   */
  static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  /**
   * The Danish pattern for this key starts with a space and takes one argument, the rejected
   * method. MessageFormat keeps that space in the formatted result.
   */
  static final String INVALID_METHOD ="J2EE WSE0010";
  static final String MISSING_X509_TOKEN ="J2EE WSE0011";
  static final String NO_USERNAME="J2EE WSE0012";
  static final String RECEPIENT_KEY_NOT_CONFIGURED="J2EE WSE0013";
  static final String CERTIFICATE_NOT_FOUND="J2EE WSE0014";
  /**
   * The pattern for WSE0015 names KEY_ENCIPHERMENT literally. That is the X.509 key-usage flag and
   * must not be translated. The pattern has no placeholders.
   */
  static final String CANNOT_USE_CERTIFICATE="J2EE WSE0015";
  static final String INVALID_LOCALPART ="J2EE WSE0016";
  static final String INVALID_ENCRYPT_LOCALPART ="J2EE WSE0017";
  static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  static final String ERROR_SIGNING = "J2EE WSE0020";
  static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
  static final String IOEXCEPTION = "J2EE WSE0023";
  /**
   * Extra spaces before the literal do not change the key, which is still exactly "J2EE WSE0024".
   */
  static final String INVALID_KEY_INFO =     "J2EE WSE0024";
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND ="J2EE WSE0027";
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  /**
   * The pattern for WSE0031 appends one argument after the word NULL, for example
   * "Reference-URI-attribut i signatur er NULL sig-1" when called with "sig-1".
   */
  static final String REFERENCE_URI_NULL= "J2EE WSE0031";
  /**
   * The patterns for WSE0032 and WSE0033 state the expected count as the literal 1 and take the
   * actual count as {0}. If a caller passes an Integer, MessageFormat formats it as a number with
   * its locale's grouping. For example, 2 yields "forventede: 1, fandt: 2".
   */
  static final String REFERENCE_NOT_MATCH= "J2EE WSE0032";
  static final String TOKEN_NOT_MATCH="J2EE WSE0033";
  static final String INVALID_SOAP_MESSAGE="J2EE WSE0034";
  static final String MULTIPLE_SIGNS_NOT_SUPPORTED ="J2EE WSE0035";
  static final String ERROR_CONVERTING_CERT ="J2EE WSE0036";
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
   * WSE0047 and WSE0048 each carry one argument: the received fault code and the fault string,
   * respectively.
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
   * Keys WSE0055 through WSE0060 describe missing parts of the keystore configuration tags: the
   * keystore element, its path and password attributes, and a key's alias, password and key entry.
   * ALIAS_PASSWORD_MISSING takes the alias as {0}.
   */
  static final String MALFORMED_TAG ="J2EE WSE0055";
  static final String MALFORMED_KEYSTORE_TAG="J2EE WSE0056";
  static final String KEYSTORE_PASSWORD_MISSING ="J2EE WSE0057";
  static final String ALIAS_MISSING ="J2EE WSE0058";
  static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
  static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
  static final String ALIAS_NOT_FOUND = "J2EE WSE0062";
  static final String INVALID_ALIAS ="J2EE WSE0063";
  static final String INVALID_CONFIGURATION ="J2EE WSE0064";
  static final String INVALID_PORT_INFO = "J2EE WSE0065";
  static final String INVALID_PORT_CONFIG = "J2EE WSE0066";
  /**
   * The pattern for WSE0067 names JAZNUserManager literally as a class identifier and has no
   * arguments.
   */
  static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
  static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  static final String INVALID_AUTHENTICATION_TYPE ="J2EE WSE0069";
  static final String MISSING_LOGIN_CONTEXT="J2EE WSE0070";
  static final String NO_LOGINMODULE ="J2EE WSE0071";
  /**
   * WSE0072 and WSE0073 have no placeholders, so any arguments a caller passes are ignored by
   * MessageFormat.
   */
  static final String NONCECACHE_EXCEPTION ="J2EE WSE0072";
  static final String CANNOT_VERIFY_NONCE ="J2EE WSE0073";
  static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  static final String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  static final String MISSING_SAML_TOKEN = "J2EE WSE0078";
  static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  static final String AUTH_MANAGER_UNINITIALIZED ="J2EE WSE0080";
  static final String SAML_AUTHENTICATION_FAILED ="J2EE WSE0081";
  static final String INVALID_TYPE = "J2EE WSE0082";
  static final String INVALID_PATH = "J2EE WSE0083";
  static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
  /**
   * FILE_NOT_FOUND takes the file name or path as {0}, for example "Fil blev ikke fundet:
   * x.properties".
   */
  static final String FILE_NOT_FOUND ="J2EE WSE0085";
  static final String ERROR_READING_ATTRIBUTES ="J2EE WSE0086";
  static final String CONFIRMATION_METHOD_UNSUPPORTED="J2EE WSE0087";
  static final String MISSING_ASSERTION = "J2EE WSE0088";
  static final String INVALID_ASSERTION = "J2EE WSE0089";
  /**
   * ERROR_EXTRACTING_ASSERTION takes two arguments, filling {0} and {1} in that order, just like
   * ERROR_EXTRACTING_TOKEN.
   */
  static final String ERROR_EXTRACTING_ASSERTION ="J2EE WSE0090";
  static final String MISSING_NAME ="J2EE WSE0091";
  static final String KEY_ID_EXTENSION_MISSING ="J2EE WSE0092";
  static final String MISSING_USER_NAME ="J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN ="J2EE WSE0094";
  /**
   * The Danish text for WSE0095 is split into two literals joined with +. Both are constants, so
   * the compiler folds them into one string, and the leading space of each part is kept in the
   * message.
   */
  static final String MISSING_IDENTITY ="J2EE WSE0095";
  /**
   * Keys WSE0096 through WSE0098 cover signatures that use the certificate's subject key
   * identifier, and none of their patterns take arguments.
   */
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  static final Object [][] contents = {
    {ELEMENT_NOT_FOUND, "Element med navneomr\u00E5det: {0}, navnet: {1} blev ikke fundet "},
    {ENCRPTION_KEY_NOT_FOUND, "Krypteringsn\u00F8gle blev ikke fundet p\u00E5 portniveau/globalt niveau"},
    {SIGNATURE_VERIFICATION_FAILED, "Verificering af XML-signatur fejlede"},
    {CERTIFICATE_VERIFICATION_FAILED, "Verificering af underskrivercertifikat fejlede, underskrivercertifikat = {0}"},
    {ELEMENT_NOT_FOUND_FOR_SIGNING, "Elementet: {0} {1} blev ikke fundet til signering"},
    {ENCRYPTION_ELEMENT_NOT_FOUND,"Krypteringselementet: {0} {1} blev ikke fundet"},
    {REQUEST_PROCESSING_ERROR, "Fejl ved behandling af SAML-anmodning"},
    {ERROR_SIGNING_REQUEST,"Fejl ved signering af anmodningen"},
    {ERROR_TRANFORMING_RESPONSE,"Fejl under transformation af svar"},
    {INVALID_METHOD," Ugyldig emnebekr\u00E6ftelsesmetode: {0}"},
    {MISSING_X509_TOKEN,"Manglende x509-token: {0}"},
    {NO_USERNAME,"Der blev ikke fundet noget brugernavn"},
    {RECEPIENT_KEY_NOT_CONFIGURED,"Modtagern\u00F8gle/-alias blev ikke konfigureret {0}"},
    {CERTIFICATE_NOT_FOUND, "Certifikat for kryptering blev ikke fundet"},
    {CANNOT_USE_CERTIFICATE,"Kan ikke bruge certifikatet for KEY_ENCIPHERMENT"},
    {INVALID_LOCALPART,"Ugyldig localpart i signeringselement: {0}"},
    {INVALID_ENCRYPT_LOCALPART,"Ugyldig localpart i krypteringselement: {0}"},
    {SIGNATURE_KEY_NOT_FOUND,"Signaturn\u00F8gle blev ikke fundet "},
    {SIGNATURE_CERT_NOT_FOUND,"Signaturcertifikat blev ikke fundet"},
    {ERROR_SIGNING,"Fejl under signering af n\u00F8gleindehaver "},
    {NO_SAML_TOKENS_FOUND,"Der blev ikke fundet nogen SAML-tokener "},
    {MISSING_PUBLIC_KEY,"Ugyldig assertion, manglende offentlig n\u00F8gle "},
    {IOEXCEPTION,"IOException blev fundet {0}"},
    {INVALID_KEY_INFO,"Ugyldige n\u00F8gleoplysninger "},
    {UNABLE_TO_GARNER_INFORMATION,"Kan ikke indsamle oplysninger fra brugerdefineret callback-handler"},
    {ERROR_EXTRACTING_TOKEN,"Fejl ved udtr\u00E6kning af X509-token fra callback-handler {0} {1}"},
    {AUTHENTICATION_TOKEN_NOT_FOUND,"Autentificerings-token blev ikke fundet i soap-meddelelsen {0}"},
    {TOKEN_AUTHENTICATION_FAILED,"Autentificering af X509-token fejlede "},
    {NO_URI_ATTRIBUTE, "Der blev ikke angivet noget URI-attribut i <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
    {CANNOT_RETRIEVE_REFERENCE, "Kan ikke hente <wsse:SecurityTokenReference> fra <ds:KeyInfo/> under behandling af X509-token"},
    {REFERENCE_URI_NULL, "Reference-URI-attribut i signatur er NULL {0}" },
    {REFERENCE_NOT_MATCH, "<wsse:Reference/> elementer er tilladt i <wsse:SecurityTokenReference/>-forventede: 1, fandt: {0}"},
    {TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/>-elementer er tilladt i <ds:KeyInfo/> forventede: 1, fandt: {0}" },
    {INVALID_SOAP_MESSAGE ,"Ugyldig SOAP-meddelelse, bin\u00E6r sikkerheds-token skal signeres {0}"},
    {MULTIPLE_SIGNS_NOT_SUPPORTED,"Flere signaturer i sikkerhedsoverskrift underst\u00F8ttes ikke"},
    {ERROR_CONVERTING_CERT, "Fejl ved konvertering af Oracle X509Cert til Suns X509Certifiate" },
    {SIGNED_INFO_NOT_FOUND, "Signeret oplysningselement blev ikke fundet i signatur: {0}" },
    {REFRENECE_ELEMENT_NOT_FOUND, "Referenceelement blev ikke fundet i signerede oplysninger: {0}"},
    {ATTRIBUTE_QUERY_NOT_SUPPORTED, "Attributforesp\u00F8rgsel underst\u00F8ttes ikke ... "},
    {INVALID_REQUESTER_KEY, "Ugyldig anmodern\u00F8gle "},
    {ERROR_TRANSFORMING_REQUEST, "Fejl ved transformation af anmodning"},
    {INVALID_ENDPOINT_ADDRESS, "Ugyldig slutpunktadresse "},
    {INVALID_SUBJECT_NAME, "Ugyldigt emnenavn, authUserName er NULL"},
    {INVALID_CONFIRMATION_METHOD, "Ugyldig bekr\u00E6ftelsesmetode"},
    {ERROR_INITIALIZING_SENDER, "Fejl ved initialisering af afsender"},
    {ERROR_SENDING_SAMLP_REQUEST, "Fejl ved afsendelse af SAMLP-anmodning "},
    {SOAPFAULT_MESSAGE_RECEIVED, "SOAPFault-meddelelse modtaget, fejlkode = {0}" },
    {FAULT_STRING, "fejlagtig streng = {0}"},
    {INVALID_SAML_SOAP_RESPONSE, "Ugyldig SAML SOAP-svarmeddelelse" },
    {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Verificering af svarsignatur fejlede "},
    {ERROR_PROCESSING_SAMLP_RESPONSE, "Fejl ved behandling af samlp-svar "},
    {ERROR_VERIFYING_RESPONSE_SIGNATURE, "Fejl ved verificering af svarsignatur" },
    {ERROR_PARSING_RESPONSE, "Fejl ved analyse af svar "},
    {ERROR_TRANSFORMING_RESPONSE, "Fejl ved transformation af svar "},
    {MALFORMED_TAG,"Forkert udformet <security-global>-tag: Mangler <keystore>-element"},
    {MALFORMED_KEYSTORE_TAG, "Forkert udformet <keystore>-tag: Sti er et p\u00E5kr\u00E6vet attribut"},
    {KEYSTORE_PASSWORD_MISSING,"Forkert udformet <keystore>-tag: N\u00F8glelager-adgangskode er et p\u00E5kr\u00E6vet attribut"},
    {ALIAS_MISSING, "Forkert udformet n\u00F8gle-tag: Alias er et p\u00E5kr\u00E6vet attribut"},
    {ALIAS_PASSWORD_MISSING, "Forkert udformet n\u00F8gle-tag med alias: {0}-adgangskode er et p\u00E5kr\u00E6vet attribut"},
    {ALIAS_KEY_MISSING,"Der findes ingen n\u00F8gle for aliaset {0}"},
    {NO_CERTIFICATE_FOR_ALIAS,"Der findes intet certifikat for aliaset {0}"},
    {ALIAS_NOT_FOUND,"modtagern\u00F8glealiaset: {0} blev ikke fundet i n\u00F8glelageret "},
    {INVALID_ALIAS,"Ugyldigt modtagern\u00F8glealias: {0}"},
    {INVALID_CONFIGURATION,"Ugyldig konfiguration "},
    {INVALID_PORT_INFO,"Oplysninger om ugyldig interceptor-port"},
    {INVALID_PORT_CONFIG,"Konfiguration af ugyldig port {0}"},
    {JAZNUSERMANAGER_MISSING,"Kan ikke finde JAZNUserManager"},
    {ERROR_INTIALIZING_AUTH_MANAGER,"Fejl ved initialisering af JAAS-autentificeringsmanager"},
    {INVALID_AUTHENTICATION_TYPE,"Ugyldig autentificeringstype: {0}"},
    {MISSING_LOGIN_CONTEXT,"Kan ikke finde logon-kontekst for autentificeringstype: {0}"},
    {NO_LOGINMODULE,"Der er ikke konfigureret noget LoginModule for {0}"},
    {NONCECACHE_EXCEPTION,"Undtagelse i NonceCache-initialisering"},
    {CANNOT_VERIFY_NONCE,"kan ikke verificere nonce"},
    {INVALID_KEYSTORE_PATH, "Ugyldig standard-n\u00F8glelagersti "},
    {INVALID_KEYSTORE_PASSWORD, "Ugyldig standard-n\u00F8glelageradgangskode"},
    {MISSING_SECURITY_HEADER, "Manglende sikkerhedsoverskrift "},
    {INVALID_SAML_CONFIGURATION,"Ugyldig verificering af SAML-konfiguration "},
    {MISSING_SAML_TOKEN, "Manglende SAML-token"},
    {MULTIPLE_TOKENS_NOT_SUPPORTED, "Flere SAML-tokens underst\u00F8ttes ikke"},
    {AUTH_MANAGER_UNINITIALIZED,"Autentificeringsmanager blev ikke initialiseret"},
    {SAML_AUTHENTICATION_FAILED,"SAML-autentificering fejlede"},
    {INVALID_TYPE, "Ugyldig type: {0}" },
    {INVALID_PATH,"Ugyldig sti er angivet for attributegenskabsfil"},
    {INVALID_ATTRIBUTE_VALUE,"Ugyldig attributv\u00E6rdi: {0}"},
    {FILE_NOT_FOUND,"Fil blev ikke fundet: {0}"},
    {ERROR_READING_ATTRIBUTES,"Fejl ved l\u00E6sning af attributter"},
    {CONFIRMATION_METHOD_UNSUPPORTED,"Bekr\u00E6ftelsesmetode: {0} underst\u00F8ttes ikke "},
    {MISSING_ASSERTION,"Manglende assertion"},
    {INVALID_ASSERTION,"Ugyldig assertion i callback-handler: {0}"},
    {ERROR_EXTRACTING_ASSERTION,"Fejl under udtr\u00E6kning af assertion fra {0} {1}"},
    {MISSING_NAME,"Manglende navn"},
    {KEY_ID_EXTENSION_MISSING,"Emnen\u00F8gle-ID-udvidelse blev ikke fundet. Bruger BST-referenceskema"},
    {MISSING_USER_NAME,"Manglende brugernavn i sikkerheds-token"},
    {MISSING_AUTHENTICATION_TOKEN,"Manglende autentificerings-token "},
    {MISSING_IDENTITY," Kunne ikke finde autentificeret identitet fra containeremne"+
                      " til propagation som SAML-assertion"},
    {CERT_MISSING_SKI," Certifikatbaseret signatur mangler en udvidelse til emnets n\u00F8gle-identifikator"},
    {ERROR_SIGNING_WITH_SKI,"Fejl ved generering af signatur med n\u00F8gle-identifikator til emnet"},
    {ERROR_RESOLVING_SKI,"Kunne ikke fortolke n\u00F8gle-identifikator til emnet"},
  };
  /**
   * Returns an array of arrays containing entries
   */
  protected Object [][] getContents()
  {
       // The shared static array is returned itself, not a copy. ListResourceBundle reads it when
       // it first builds its lookup map and then serves later getString calls from that map. Rows
       // therefore have to be complete when the class is loaded.
       return contents;
  }
}
