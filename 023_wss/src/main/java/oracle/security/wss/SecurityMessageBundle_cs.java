/*
 * Supplies Czech text for this package's security error codes as a java.util.ListResourceBundle.
 * Each code is a String constant made of "J2EE WSE" and four digits, and the contents table pairs
 * each constant with a localized message, some holding {0} or {1} argument markers. ResourceBundle
 * calls getContents to get the table and then answers getString or getObject by code. The _cs
 * suffix on the class name lets ResourceBundle.getBundle pick this class for Czech when the base
 * name is oracle.security.wss.SecurityMessageBundle. The shown code never changes the table after
 * class initialization, so lookups need no call order.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Holds no instance state, so every instance serves the same static pairs. Java gives this public
 * class an implicit public no-argument constructor, which ResourceBundle.getBundle needs to create
 * the class reflectively.
 */
public class SecurityMessageBundle_cs extends ListResourceBundle
{
	/**
	 * The constants are package-private compile-time String constants, so code in
	 * oracle.security.wss can name them while the compiler inlines their text. The key actually
	 * looked up is the literal, here "J2EE WSE0001". Codes run from 0001 to 0098 in steps of one,
	 * each used once, which keeps every key in the table distinct. This message takes two
	 * arguments, so MessageFormat.format(text, ns, name) puts ns at {0} and name at {1}.
	 */
	static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
	static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
	static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
	static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
	/**
	 * Takes two arguments, {0} and {1}. If a caller passes only one, MessageFormat leaves the
	 * literal {1} in the output.
	 */
	static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
	/**
	 * Also takes two arguments, in the order {0} then {1}.
	 */
	static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
	static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
	static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
	/**
	 * ERROR_TRANFORMING_RESPONSE (0009) and ERROR_TRANSFORMING_RESPONSE (0054) are separate keys
	 * with separate entries. Choosing one by name picks a different code and a different message.
	 */
	static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
	static final String INVALID_METHOD = "J2EE WSE0010";
	/**
	 * One argument, {0}. Extra arguments passed to MessageFormat are ignored, because no marker
	 * refers to them.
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
	static final String IOEXCEPTION = "J2EE WSE0023";
	static final String INVALID_KEY_INFO = "J2EE WSE0024";
	static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
	/**
	 * Two arguments, {0} and {1}, shown one after the other in the message.
	 */
	static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
	static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
	static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
	static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
	static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
	/**
	 * Each of the next three messages takes one argument, {0}. In the last two it holds the number
	 * of elements found, shown next to the fixed expected count of 1.
	 */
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
	/**
	 * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING each take one argument and are separate keys.
	 * Showing both a fault code and a fault string therefore needs two lookups and two formatting
	 * calls.
	 */
	static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
	static final String FAULT_STRING = "J2EE WSE0048";
	static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
	/**
	 * Wrapped across two lines only. The key is still the single literal for code 0050, and its
	 * message takes no arguments.
	 */
	static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED =
			"J2EE WSE0050";
	static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
	static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
	static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
	/**
	 * Paired with code 0054, not with 0009 above. The two messages differ only in a trailing
	 * space.
	 */
	static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
	static final String MALFORMED_TAG = "J2EE WSE0055";
	static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
	static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
	static final String ALIAS_MISSING = "J2EE WSE0058";
	/**
	 * Takes one argument, {0}, placed inside the message text. ALIAS_KEY_MISSING,
	 * NO_CERTIFICATE_FOR_ALIAS, ALIAS_NOT_FOUND and INVALID_ALIAS likewise take one argument.
	 */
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
  /**
   * Two arguments, {0} and {1}, placed together at the end of the message.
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
   * Last code in use. A new message needs both a constant with the next unused number and a row in
   * contents with that constant as key. Without the row, getString for the new key throws
   * MissingResourceException unless a parent bundle supplies it.
   */
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098"; 

  /**
   * Each row is a {key, message} pair: the first element is the String key and the second is the
   * value returned for it. Unicode escapes (backslash-u and four hex digits) are turned into
   * characters by the Java compiler before parsing, so the stored strings hold the accented
   * letters whatever the source file encoding. The {0} and {1} markers follow
   * java.text.MessageFormat syntax, and getString returns them unformatted for the caller to fill.
   * Leading and trailing spaces in some values are kept as written.
   */
  static final Object[][] contents = {
		{ ELEMENT_NOT_FOUND,
		"Prvek s prostorem n\u00e1zv\u016f : {0} s n\u00e1zvem : {1} nebyl nalezen "},
		{ENCRPTION_KEY_NOT_FOUND,
		 "Na \u00farovni portu nebo glob\u00e1ln\u00ed \u00farovni nebyl nalezen \u0161ifrovac\u00ed kl\u00ed\u010d"},
		{SIGNATURE_VERIFICATION_FAILED, "Selhalo ov\u011b\u0159en\u00ed podpisu XML"},
		{CERTIFICATE_VERIFICATION_FAILED,
		"Selhalo ov\u011b\u0159en\u00ed platnosti certifik\u00e1tu signat\u00e1\u0159e = {0}"},
		{ELEMENT_NOT_FOUND_FOR_SIGNING,
		 "Prvek: {0} {1} pro podpis nebyl nalezen"},
		{ENCRYPTION_ELEMENT_NOT_FOUND,
		 "Prvek \u0161ifrov\u00e1n\u00ed : {0} {1} nebyl nalezen"},
		{REQUEST_PROCESSING_ERROR, "Chyba p\u0159i zpracov\u00e1n\u00ed po\u017eadavku saml"},
		{ERROR_SIGNING_REQUEST, "Chyba p\u0159i podepisov\u00e1n\u00ed po\u017eadavku"},
		{ERROR_TRANFORMING_RESPONSE, "Chyba p\u0159i transformaci odezvy"},
		{INVALID_METHOD,
		 " Neplatn\u00e1 metoda potvrzen\u00ed p\u0159edm\u011btu : {0}"},
		{MISSING_X509_TOKEN,
		 "Chyb\u00ed lexik\u00e1ln\u00ed jednotka (token) x509: {0}"},
		{NO_USERNAME, "Nebylo nalezeno \u017e\u00e1dn\u00e9 u\u017eivatelsk\u00e9 jm\u00e9no"},
		{RECEPIENT_KEY_NOT_CONFIGURED,
		 "Kl\u00ed\u010d p\u0159\u00edjemce / alias nebyl konfigurov\u00e1n {0}"},
		{CERTIFICATE_NOT_FOUND, "Nebyl nalezen certifik\u00e1t pro \u0161ifrov\u00e1n\u00ed"},
		{CANNOT_USE_CERTIFICATE,
		 "Nelze pou\u017e\u00edt certifik\u00e1t pro KEY_ENCIPHERMENT"},
		{INVALID_LOCALPART,
		 "Neplatn\u00e9 u\u017eivatelsk\u00e9 jm\u00e9no v prvku podpisu : {0}"},
                {INVALID_ENCRYPT_LOCALPART,"Neplatn\u00e9 u\u017eivatelsk\u00e9 jm\u00e9no v prvku \u0161ifrov\u00e1n\u00ed : {0}"},
		{SIGNATURE_KEY_NOT_FOUND, "Nebyl nalezen kl\u00ed\u010d podpisu "},
		{SIGNATURE_CERT_NOT_FOUND, "Nebyl nalezen certifik\u00e1t podpisu"},
		{ERROR_SIGNING,
		 "Chyba p\u0159i podepisov\u00e1n\u00ed vlastn\u00edka kl\u00ed\u010de "},
                {NO_SAML_TOKENS_FOUND,"Nebyly nalezeny \u017e\u00e1dn\u00e9  lexik\u00e1ln\u00ed jednotky (tokeny) SAML "},
                {MISSING_PUBLIC_KEY,"Neplatn\u00e9 tvrzen\u00ed, chyb\u00ed ve\u0159ejn\u00fd kl\u00ed\u010d "},
                {IOEXCEPTION,"Byla zji\u0161t\u011bna v\u00fdjimka IOException {0}"},
                {INVALID_KEY_INFO,"Neplatn\u00e9 informace o kl\u00ed\u010di "},
                {UNABLE_TO_GARNER_INFORMATION,"Nelze z\u00edskat informace z vlastn\u00edho deskriptoru zp\u011btn\u00e9ho vol\u00e1n\u00ed"},
                {ERROR_EXTRACTING_TOKEN,"Chyba p\u0159i extrakci lexik\u00e1ln\u00ed jednotky (tokenu) X509 z deskriptoru zp\u011btn\u00e9ho vol\u00e1n\u00ed {0} {1}"},
                {AUTHENTICATION_TOKEN_NOT_FOUND,"Ve zpr\u00e1v\u011b soap {0} nebyla nalezena lexik\u00e1ln\u00ed jednotka (token) ov\u011b\u0159ov\u00e1n\u00ed"},
                {TOKEN_AUTHENTICATION_FAILED,"Ov\u011b\u0159ov\u00e1n\u00ed lexik\u00e1ln\u00ed jednotky (tokenu) X509 selhalo "},
                {NO_URI_ATTRIBUTE,"Nebyl zad\u00e1n \u017e\u00e1dn\u00fd atribut URI v <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
                {CANNOT_RETRIEVE_REFERENCE,"Nelze na\u010d\u00edst <wsse:SecurityTokenReference> z <ds:KeyInfo/> p\u0159i zpracov\u00e1n\u00ed lexik\u00e1ln\u00ed jednotky (tokenu) X509"},
                {REFERENCE_URI_NULL, "Referen\u010dn\u00ed atribut URI v podpisu m\u00e1 hodnotu null {0}"},
                {REFERENCE_NOT_MATCH,"prvky <wsse:Reference/> povoleny v <wsse:SecurityTokenReference/> o\u010dek\u00e1v\u00e1no: 1, nalezeno: {0}"},
                {TOKEN_NOT_MATCH,"prvky <wsse:SecurityTokenReference/> povoleny v <ds:KeyInfo/> o\u010dek\u00e1v\u00e1no: 1, nalezeno: {0}"},
                {INVALID_SOAP_MESSAGE,"Neplatn\u00e1 zpr\u00e1va SOAP, bin\u00e1rn\u00ed token zabezpe\u010den\u00ed by m\u011bl b\u00fdt podeps\u00e1n {0}"},
                {MULTIPLE_SIGNS_NOT_SUPPORTED,"V\u00edce podpis\u016f v z\u00e1hlav\u00ed zabezpe\u010den\u00ed nen\u00ed podporov\u00e1no"},
                {ERROR_CONVERTING_CERT,"Chyba p\u0159i konverzi certifik\u00e1tu Oracle X509Cert na certifik\u00e1t X509Certifiate spole\u010dnosti Sun"},
                {SIGNED_INFO_NOT_FOUND,"V podpisu nebyl nalezen podepsan\u00fd prvek informac\u00ed : {0}"},
                {REFRENECE_ELEMENT_NOT_FOUND,"V podepsan\u00fdch informac\u00edch nebyl nalezen prvek odkazu : {0}"},
                {ATTRIBUTE_QUERY_NOT_SUPPORTED,"Dotaz atributu nen\u00ed podporov\u00e1n ... "},
                {INVALID_REQUESTER_KEY,"Neplatn\u00fd kl\u00ed\u010d \u017eadatele "},
                {ERROR_TRANSFORMING_REQUEST,"Chyba p\u0159i transformaci po\u017eadavku"},
                {INVALID_ENDPOINT_ADDRESS,"Neplatn\u00e1 adresa koncov\u00e9ho bodu "},
                {INVALID_SUBJECT_NAME,"Neplatn\u00fd n\u00e1zev p\u0159edm\u011btu, authUserName m\u00e1 hodnotu null"},
                {INVALID_CONFIRMATION_METHOD,"Neplatn\u00e1 metoda potvrzen\u00ed"},
                {ERROR_INITIALIZING_SENDER,"Chyba p\u0159i inicializaci odes\u00edlatele"},
                {ERROR_SENDING_SAMLP_REQUEST,"Chyba p\u0159i odes\u00edl\u00e1n\u00ed po\u017eadavku SAMLP "},
                {SOAPFAULT_MESSAGE_RECEIVED,"Byla p\u0159ijata zpr\u00e1va SOAPFault, k\u00f3d chyby = {0}"},
                {FAULT_STRING,"\u0159et\u011bzec chyby = {0}"},
                {INVALID_SAML_SOAP_RESPONSE,"Neplatn\u00e1 zpr\u00e1va odpov\u011bdi SAML SOAP"},
                {RESPONSE_SIGNATURE_VERIFICATION_FAILED,"Selhalo ov\u011b\u0159en\u00ed platnosti podpisu odpov\u011bdi "},
                {ERROR_PROCESSING_SAMLP_RESPONSE,"Chyba p\u0159i zpracov\u00e1n\u00ed odpov\u011bdi samlp "},
                {ERROR_VERIFYING_RESPONSE_SIGNATURE,"Chyba p\u0159i ov\u011b\u0159ov\u00e1n\u00ed platnosti podpisu odpov\u011bdi"},
                {ERROR_PARSING_RESPONSE,"Chyba p\u0159i syntaktick\u00e9 anal\u00fdze odpov\u011bdi "},
                {ERROR_TRANSFORMING_RESPONSE,"Chyba p\u0159i transformaci odpov\u011bdi "},
                {MALFORMED_TAG,"Chybn\u011b formulovan\u00e1 zna\u010dka <security-global>: chyb\u00ed prvek <keystore>"},
                {MALFORMED_KEYSTORE_TAG,"Chybn\u011b formulovan\u00e1 zna\u010dka <keystore>: cesta je povinn\u00fd atribut"},
                {KEYSTORE_PASSWORD_MISSING,"Chybn\u011b formulovan\u00e1 zna\u010dka <keystore>: heslo skladu kl\u00ed\u010d\u016f je povinn\u00fd atribut"},
                {ALIAS_MISSING,"Chybn\u011b formulovan\u00e1 zna\u010dka kl\u00ed\u010de: alias je povinn\u00fd atribut"},
                {ALIAS_PASSWORD_MISSING,"Chybn\u011b formulovan\u00e1 zna\u010dka kl\u00ed\u010de s aliasem: {0} heslo je povinn\u00fd atribut"},
                {ALIAS_KEY_MISSING, "Pro alias {0} neexistuje \u017e\u00e1dn\u00fd kl\u00ed\u010d"},
                {NO_CERTIFICATE_FOR_ALIAS,"Pro alias {0} neexistuje \u017e\u00e1dn\u00fd certifik\u00e1t"},
                {ALIAS_NOT_FOUND,"alias kl\u00ed\u010de p\u0159\u00edjemce : {0} nenalezeno ve skladu kl\u00ed\u010d\u016f "},
                {INVALID_ALIAS,"Neplatn\u00fd alias kl\u00ed\u010de p\u0159\u00edjemce : {0}"},
                {INVALID_CONFIGURATION,"Neplatn\u00e1 konfigurace "},
                {INVALID_PORT_INFO,"Neplatn\u00e9 informace o portu zji\u0161\u0165ov\u00e1n\u00ed"},
                {INVALID_PORT_CONFIG,"Neplatn\u00e1 konfigurace portu {0}"},
                {JAZNUSERMANAGER_MISSING, "Nebyl nalezen objekt JAZNUserManager"},
                {ERROR_INTIALIZING_AUTH_MANAGER, "Chyba p\u0159i inicializaci objektu JAAS Auth Manager"},
                {INVALID_AUTHENTICATION_TYPE, "Neplatn\u00fd typ ov\u011b\u0159ov\u00e1n\u00ed : {0}"},
                {MISSING_LOGIN_CONTEXT, "Nebyl nalezen kontext p\u0159ihl\u00e1\u0161en\u00ed pro typ ov\u011b\u0159ov\u00e1n\u00ed : {0}"},
                {NO_LOGINMODULE,"Pro {0} nen\u00ed konfigurov\u00e1n \u017e\u00e1dn\u00fd modul LoginModule"},
                {NONCECACHE_EXCEPTION, "V\u00fdjimka p\u0159i inicializaci NonceCache"},
                {CANNOT_VERIFY_NONCE, "nelze ov\u011b\u0159it hodnotu nonce"},
                {INVALID_KEYSTORE_PATH, "Neplatn\u00e1 cesta v\u00fdchoz\u00edho skladu kl\u00ed\u010d\u016f "},
                {INVALID_KEYSTORE_PASSWORD, "Neplatn\u00e9 heslo v\u00fdchoz\u00edho skladu kl\u00ed\u010d\u016f"},
                {MISSING_SECURITY_HEADER, "Chyb\u00ed z\u00e1hlav\u00ed zabezpe\u010den\u00ed "},
                {INVALID_SAML_CONFIGURATION, "Neplatn\u00e1 konfigurace ov\u011b\u0159en\u00ed saml "},
                {MISSING_SAML_TOKEN, "Chyb\u00ed lexik\u00e1ln\u00ed jednotka (token) SAML"},
                {MULTIPLE_TOKENS_NOT_SUPPORTED, "Nen\u00ed podporov\u00e1no v\u00edce lexik\u00e1ln\u00edch jednotek (token\u016f) SAML"},
                {AUTH_MANAGER_UNINITIALIZED, "Nen\u00ed inicializov\u00e1n spr\u00e1vce ov\u011b\u0159ov\u00e1n\u00ed"},
                {SAML_AUTHENTICATION_FAILED, "Ov\u011b\u0159ov\u00e1n\u00ed SAML selhalo"},
                {INVALID_TYPE,"Neplatn\u00fd typ : {0}"},
                {INVALID_PATH,"Byla zad\u00e1na neplatn\u00e1 cesta pro soubor vlastnost\u00ed atributu"},
                {INVALID_ATTRIBUTE_VALUE,"Neplatn\u00e1 hodnota atributu : {0}"},
                {FILE_NOT_FOUND,"Soubor nebyl nalezen: {0}"},
                {ERROR_READING_ATTRIBUTES,"Chyba p\u0159i \u010dten\u00ed atribut\u016f"},
                {CONFIRMATION_METHOD_UNSUPPORTED,"Metoda potvrzen\u00ed : {0} nen\u00ed podporov\u00e1na "},
                {MISSING_ASSERTION,"Chyb\u00ed tvrzen\u00ed"},
                {INVALID_ASSERTION,"Neplatn\u00e9 tvrzen\u00ed v deskriptoru zp\u011btn\u00e9ho vol\u00e1n\u00ed : {0}"},
                {ERROR_EXTRACTING_ASSERTION,"Chyba p\u0159i extrakci tvrzen\u00ed z {0} {1}"},
                {MISSING_NAME,"Chyb\u00ed n\u00e1zev"},
                {KEY_ID_EXTENSION_MISSING,"Nebylo nalezeno roz\u0161\u00ed\u0159en\u00ed ID kl\u00ed\u010de p\u0159edm\u011btu. Pou\u017eije se sch\u00e9ma odkaz\u016f BST"},
                {MISSING_USER_NAME,"V lexik\u00e1ln\u00ed jednotce (tokenu) zabezpe\u010den\u00ed chyb\u00ed u\u017eivatelsk\u00e9 jm\u00e9no"},
                {MISSING_AUTHENTICATION_TOKEN, "Chyb\u00ed lexik\u00e1ln\u00ed jednotka (token) ov\u011b\u0159ov\u00e1n\u00ed "},
                {MISSING_IDENTITY, " Nebyla nalezena ov\u011b\u0159en\u00e1 identita v p\u0159edm\u011btu kontejneru pro propagaci jako tvrzen\u00ed SAML"},
                {CERT_MISSING_SKI, " V certifik\u00e1tu podpisu chyb\u00ed roz\u0161\u00ed\u0159en\u00ed identifik\u00e1toru kl\u00ed\u010de p\u0159edm\u011btu "},
                {ERROR_SIGNING_WITH_SKI, "Chyba p\u0159i generov\u00e1n\u00ed podpisu s identifik\u00e1torem kl\u00ed\u010de p\u0159edm\u011btu "},
                {ERROR_RESOLVING_SKI, "Identifik\u00e1tor kl\u00ed\u010de p\u0159edm\u011btu nelze analyzovat " }
	};

	/**
	 * ListResourceBundle calls this to build its key lookup, so callers use getString or getObject
	 * rather than calling it directly. It returns the shared static array itself, not a copy, so
	 * any change to that array changes what later builds see. A null key or value in any row would
	 * make the bundle throw NullPointerException when it loads the table. Every shown row has both
	 * a key and a value.
	 */
	protected Object[][] getContents()
	{
		// Returning the same array on every call works because the shown code never writes to it
		// after the static initializer runs. A key absent from this table falls back to a parent
		// bundle when ResourceBundle has linked one. Otherwise getString throws
		// MissingResourceException, so a Czech caller asking for an unknown code gets an exception
		// rather than null.
		return contents;
	}
}
