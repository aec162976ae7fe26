/*
 * Supplies Dutch texts for the security message codes used by code in this package, as a
 * java.util.ListResourceBundle. Each constant holds a code string such as "J2EE WSE0001", and the
 * contents table pairs that code with its translated message, so the code string itself is the
 * lookup key. The base class calls getContents to read the table and then answers getString or
 * getObject for a code with the paired text. Texts that contain {0} or {1} slots are written for
 * java.text.MessageFormat, so a caller fills those slots after the lookup.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The _nl suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * Dutch locale. A code that has no row here is looked up further along the parent bundle chain,
 * and MissingResourceException is thrown only when no bundle in that chain has it.
 */
public class SecurityMessageBundle_nl extends ListResourceBundle {
    //web service messages start here
    static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
    /**
     * Codes run in one sequence from WSE0001 to WSE0098 with no repeats, and every constant has
     * exactly one row in contents. A new constant also needs its own row with a fresh code, or a
     * lookup for it falls through to the parent chain.
     */
    static final String ENCRPTION_KEY_NOT_FOUND ="J2EE WSE0002";
    /**
     * The text has one slot, {0}, which the message calls the signer's certificate, so the caller
     * passes that certificate or a string for it as the first argument.
     */
    static final String SIGNATURE_VERIFICATION_FAILED ="J2EE WSE0003";
    static final String CERTIFICATE_VERIFICATION_FAILED ="J2EE WSE0004";
    /**
     * Two slots: {0} and {1} sit side by side before the words for "not found for signing", so
     * callers pass two arguments, one for each slot.
     */
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING ="J2EE WSE0005";
    static final String ENCRYPTION_ELEMENT_NOT_FOUND ="J2EE WSE0006";
    static final String REQUEST_PROCESSING_ERROR ="J2EE WSE0007";
    static final String ERROR_SIGNING_REQUEST ="J2EE WSE0008";
    /**
     * This code, WSE0009, and ERROR_TRANSFORMING_RESPONSE, WSE0054, are distinct keys whose Dutch
     * texts are identical, so either code displays the same sentence. Each code still needs its
     * own row.
     */
    static final String ERROR_TRANFORMING_RESPONSE ="J2EE WSE0009";
    static final String INVALID_METHOD ="J2EE WSE0010";
    //certs
    static final String MISSING_X509_TOKEN ="J2EE WSE0011";
    static final String NO_USERNAME ="J2EE WSE0012";
    /**
     * The slot {0} is filled with whatever the caller passes; the text names it as the recipient's
     * key or alias.
     */
    static final String RECEPIENT_KEY_NOT_CONFIGURED ="J2EE WSE0013";
    static final String CERTIFICATE_NOT_FOUND ="J2EE WSE0014";
    static final String CANNOT_USE_CERTIFICATE ="J2EE WSE0015";
    static final String INVALID_LOCALPART ="J2EE WSE0016";
	//end certs
	//generic
	static final String INVALID_ENCRYPT_LOCALPART ="J2EE WSE0017";
	static final String SIGNATURE_KEY_NOT_FOUND ="J2EE WSE0018";
	static final String SIGNATURE_CERT_NOT_FOUND ="J2EE WSE0019";
	static final String ERROR_SIGNING ="J2EE WSE0020";
	static final String NO_SAML_TOKENS_FOUND ="J2EE WSE0021";
	static final String MISSING_PUBLIC_KEY = "J2EE WSE0022";
    static final String IOEXCEPTION ="J2EE WSE0023";
    static final String INVALID_KEY_INFO ="J2EE WSE0024";
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
    /**
     * Two slots follow the word for callback handler, so this lookup expects two arguments.
     */
    static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
	//wss message
	static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
	static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
	/**
	 * The text shows {0} as the reference URI attribute in the signature, so the caller supplies
	 * the value to print.
	 */
	static final String REFERENCE_URI_NULL = "J2EE WSE0031";
	/**
	 * The text states that exactly one reference was expected, and {0} is meant to receive the
	 * count actually found. For example, with argument 3 the text ends in "verwacht: 1, gevonden:
	 * 3".
	 */
	static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
	/**
	 * Same pattern as REFERENCE_NOT_MATCH, one level up: {0} is the number of token reference
	 * elements found inside the key info.
	 */
	static final String TOKEN_NOT_MATCH = "J2EE WSE0033";
	static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
	static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";
	//XML Signature
	static final String ERROR_CONVERTING_CERT = "J2EE WSE0036";
    static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";
    static final String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038";
    //SAML
    static final String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039"; 
    static final String INVALID_REQUESTER_KEY = "J2EE WSE0040";
    static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";
    static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";
    static final String INVALID_SUBJECT_NAME = "J2EE WSE0043";
    static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";
    static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";
    static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";
    /**
     * One slot, {0}, for the fault code. FAULT_STRING below has its own slot, so a caller
     * reporting both uses two lookups.
     */
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
    static final String FAULT_STRING = "J2EE WSE0048";
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
    /**
     * Shares its Dutch text with ERROR_TRANFORMING_RESPONSE but has a different code, so it is a
     * separate key.
     */
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
    //Configuration errors
    static final String MALFORMED_TAG = "J2EE WSE0055";
    static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
    static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
    static final String ALIAS_MISSING = "J2EE WSE0058";
    /**
     * The {0} slot receives the alias name whose password attribute is missing.
     */
    static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
    static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
    /**
     * Worked example: getString("J2EE WSE0061") returns "Er is geen certificaat voor alias {0}.",
     * and MessageFormat.format of that text with the argument "signer" gives "Er is geen
     * certificaat voor alias signer.".
     */
    static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
    static final String ALIAS_NOT_FOUND = "J2EE WSE0062";
    static final String INVALID_ALIAS = "J2EE WSE0063";
    static final String INVALID_CONFIGURATION = "J2EE WSE0064";
	static final String INVALID_PORT_INFO = "J2EE WSE0065";
    static final String INVALID_PORT_CONFIG = "J2EE WSE0066";
    static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
    static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
    /**
     * The {0} slot receives the rejected authentication type value.
     */
    static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
    static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
    static final String NO_LOGINMODULE = "J2EE WSE0071";
    /**
     * Codes from here through WSE0081 have texts with no slots except those in the three entries
     * just above, so callers may pass them to getString and show the result as it is.
     */
    static final String NONCECACHE_EXCEPTION ="J2EE WSE0072";
    static final String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
    static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
    static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
    static final String MISSING_SECURITY_HEADER = "J2EE WSE0076";
    static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
    static final String MISSING_SAML_TOKEN = "J2EE WSE0078";
    static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
    static final String AUTH_MANAGER_UNINITIALIZED= "J2EE WSE0080";
    static final String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
    //Attribute related errors
    static final String INVALID_TYPE = "J2EE WSE0082";
    static final String INVALID_PATH ="J2EE WSE0083";
    /**
     * The slot {0} takes the rejected attribute value.
     */
    static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
    static final String FILE_NOT_FOUND ="J2EE WSE0085";
    static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
    
	/**
	 * The slot {0} takes the confirmation method name that is not supported.
	 */
	static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
    static final String MISSING_ASSERTION = "J2EE WSE0088"; 
    static final String INVALID_ASSERTION = "J2EE WSE0089";
    /**
     * Two slots, {0} and {1}, after the word "uit", so the caller passes two arguments describing
     * the source.
     */
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
    //SAML
    static final String MISSING_NAME = "J2EE WSE0091";
    //generic
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
    /**
     * This code, WSE0093, has a text distinct from NO_USERNAME, WSE0012: it speaks of a missing
     * name inside the security token.
     */
    static final String MISSING_USER_NAME = "J2EE WSE0093";

	static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
    static final String MISSING_IDENTITY = "J2EE WSE0095";
    static final String CERT_MISSING_SKI = "J2EE WSE0096";
    static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
	/**
	 * Last code in the sequence. The next added constant would take WSE0099 to keep the codes
	 * unique.
	 */
	static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";
	    
    /**
     * Each row is a two-element array: a String key first, then its text. The base class turns the
     * rows into its lookup table, where a null key or value throws NullPointerException and a
     * repeated key keeps only the later row. No text contains a single quote, which MessageFormat
     * would treat as a quote mark and drop or use to hide the slots. New texts with an apostrophe
     * need it doubled.
     */
    static final Object[][] contents = { 
			{ELEMENT_NOT_FOUND,"Element met naamruimte {0}, naam: {1} niet gevonden"},
			{ENCRPTION_KEY_NOT_FOUND,"Geen coderingssleutel gevonden op poort-/algemeen niveau"},
			{SIGNATURE_VERIFICATION_FAILED,"Verificatie XML-handtekening mislukt"},
			{CERTIFICATE_VERIFICATION_FAILED,"Verificatie certificaat ondertekenaar mislukt; certificaat ondertekenaar = {0}"},
			{ELEMENT_NOT_FOUND_FOR_SIGNING,"Element: {0} {1} voor ondertekening niet gevonden"},
			{ENCRYPTION_ELEMENT_NOT_FOUND,"Coderingselement: {0} {1} niet gevonden"},
			{REQUEST_PROCESSING_ERROR,"Fout bij verwerken SAML-aanvraag"},
			{ERROR_SIGNING_REQUEST,"Fout bij ondertekenen aanvraag"},
			{ERROR_TRANFORMING_RESPONSE,"Fout bij transformeren respons"},
			{INVALID_METHOD,"Ongeldige bevestigingsmethode subject: {0}"},
			{MISSING_X509_TOKEN,"X509-token ontbreekt: {0}"},
			{NO_USERNAME,"Geen gebruikersnaam gevonden"},
			{RECEPIENT_KEY_NOT_CONFIGURED,"Sleutel/Alias ontvanger niet geconfigureerd: {0}"},
			{CERTIFICATE_NOT_FOUND,"Certificaat voor codering niet gevonden"},
			{CANNOT_USE_CERTIFICATE,"Certificaat niet bruikbaar voor KEY_ENCIPHERMENT"},
			{INVALID_LOCALPART,"Ongeldig localPart in ondertekeningselement: {0}"},
			{INVALID_ENCRYPT_LOCALPART,"Ongeldig localPart in coderingselement: {0}"},
			{SIGNATURE_KEY_NOT_FOUND,"Handtekeningsleutel niet gevonden"},
			{SIGNATURE_CERT_NOT_FOUND,"Handtekeningcertificaat niet gevonden"},
			{ERROR_SIGNING,"Fout bij ondertekening houder van sleutel"},
			{NO_SAML_TOKENS_FOUND,"Geen SAML-tokens gevonden"},
			{MISSING_PUBLIC_KEY,"De assertion is ongeldig, omdat de openbare sleutel ontbreekt."},
			{IOEXCEPTION,"I/O-uitzondering aangetroffen: {0}"},
			{INVALID_KEY_INFO,"Ongeldige sleutelgegevens"},
			{UNABLE_TO_GARNER_INFORMATION,"Kan geen gegevens verzamelen uit de aangepaste callbackhandler."},
			{ERROR_EXTRACTING_TOKEN,"Fout bij extraheren X509-token uit callbackhandler {0} {1}"},
			{AUTHENTICATION_TOKEN_NOT_FOUND,"Geen verificatietoken gevonden in SOAP-bericht {0}"},
			{TOKEN_AUTHENTICATION_FAILED,"X509-tokenverificatie mislukt"},
			{NO_URI_ATTRIBUTE,"Geen URI-attribuut opgegeven in <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
			{CANNOT_RETRIEVE_REFERENCE,"Kan <wsse:SecurityTokenReference> niet ophalen uit <ds:KeyInfo/> bij het verwerken van X509-token"},
			{REFERENCE_URI_NULL,"Het verwijzings-URI-attribuut in de handtekening is NULL: {0}"},
			{REFERENCE_NOT_MATCH,"<wsse:Reference/> elementen toegestaan in <wsse:SecurityTokenReference/>; verwacht: 1, gevonden: {0}"},
			{TOKEN_NOT_MATCH,"<wsse:SecurityTokenReference/> elementen toegestaan in <ds:KeyInfo/>; verwacht: 1, gevonden: {0}"},
			{INVALID_SOAP_MESSAGE,"Ongeldig SOAP-bericht. Het BST (Binary Security Token) moet ondertekend zijn: {0}"},
			{MULTIPLE_SIGNS_NOT_SUPPORTED,"Het gebruik van meerdere handtekeningen in een beveiligingskoptekst wordt niet ondersteund."},
			//XML Signature
			{ERROR_CONVERTING_CERT,"Fout bij converteren van Oracle X509-certificaat in Sun X509-certificaat"},
			{SIGNED_INFO_NOT_FOUND, "Geen element met ondertekeningsgegevens gevonden in handtekening: {0}"},
			{REFRENECE_ELEMENT_NOT_FOUND, "Geen verwijzingselement gevonden in ondertekeningsgegevens: {0}"},
			//SAML
			{ATTRIBUTE_QUERY_NOT_SUPPORTED,"Zoekvragen voor attributen niet ondersteund... "},
			{INVALID_REQUESTER_KEY,"Ongeldige sleutel aanvrager"},
			{ERROR_TRANSFORMING_REQUEST,"Fout bij transformeren aanvraag"},
			{INVALID_ENDPOINT_ADDRESS,"Ongeldig adres eindpunt"},
			{INVALID_SUBJECT_NAME,"Ongeldige subjectnaam. authUserName is NULL."},
    		{INVALID_CONFIRMATION_METHOD,"Ongeldige bevestigingsmethode"},
			{ERROR_INITIALIZING_SENDER,"Fout bij initialiseren afzender"},
    		{ERROR_SENDING_SAMLP_REQUEST,"Fout bij verzenden SAMLP-aanvraag"},
			{SOAPFAULT_MESSAGE_RECEIVED,"SOAP-foutmelding ontvangen; foutcode = {0}"},
    		{FAULT_STRING,"Foute string = {0}"},
			{INVALID_SAML_SOAP_RESPONSE,"Ongeldig SAML SOAP-responsbericht"},
     		{RESPONSE_SIGNATURE_VERIFICATION_FAILED,"Verificatie handtekening respons mislukt"},
			{ERROR_PROCESSING_SAMLP_RESPONSE,"Fout bij verwerken SAMLP-respons"},
    		{ERROR_VERIFYING_RESPONSE_SIGNATURE,"Fout bij verifiëren handtekening respons"},
			{ERROR_PARSING_RESPONSE,"Fout bij ontleden respons"},
     		{ERROR_TRANSFORMING_RESPONSE,"Fout bij transformeren respons"},
			//Configuration errors
			{MALFORMED_TAG, "Onjuiste <security-global> tag: element <keystore> ontbreekt"},
			{MALFORMED_KEYSTORE_TAG,"Onjuiste <keystore> tag: het pad is een verplicht attribuut."},
			{KEYSTORE_PASSWORD_MISSING,"Onjuiste <keystore> tag: het wachtwoord voor de keystore is een verplicht attribuut."},
			{ALIAS_MISSING,"Onjuiste sleuteltag: de alias is een verplicht attribuut."},
			{ALIAS_PASSWORD_MISSING,"Onjuiste sleuteltag met alias: het wachtwoord voor {0} is een verplicht attribuut."},
			{ALIAS_KEY_MISSING,"Er is geen sleutel voor alias {0}."},
			{NO_CERTIFICATE_FOR_ALIAS,"Er is geen certificaat voor alias {0}."},
    		{ALIAS_NOT_FOUND,"Sleutelalias ontvanger: {0} niet gevonden in de keystore "},
    		{INVALID_ALIAS,"Ongeldige sleutelalias ontvanger: {0}"},
			{INVALID_CONFIGURATION,"Ongeldige configuratie"},
			{INVALID_PORT_INFO,"Ongeldige poortgegevens interceptor"},
			{INVALID_PORT_CONFIG,"Ongeldige poortconfiguratie {0}"},
			{JAZNUSERMANAGER_MISSING,"Kan JAZNUserManager niet vinden."},
			//Authentication
			{ERROR_INTIALIZING_AUTH_MANAGER,"Fout bij initialiseren JAAS-verificatiemanager"},
			{INVALID_AUTHENTICATION_TYPE,"Ongeldig verificatietype: {0}"},
			{MISSING_LOGIN_CONTEXT,"Kan geen inlogcontext vinden voor verificatietype: {0}."},
			{NO_LOGINMODULE,"Geen LoginModule geconfigureerd voor {0}"},
			{NONCECACHE_EXCEPTION, "UItzondering in initialisatie NonceCache"},
			{CANNOT_VERIFY_NONCE, "Kan nonce niet verifiëren."},
			{INVALID_KEYSTORE_PATH, "Ongeldig standaardpad keystore"},
			{INVALID_KEYSTORE_PASSWORD, "Ongeldig standaardwachtwoord keystore"},
			{MISSING_SECURITY_HEADER, "Beveiligingskoptekst ontbreekt"},
			{INVALID_SAML_CONFIGURATION, "Ongeldige configuratie SAML-verificatie"},
			{MISSING_SAML_TOKEN, "SAML-token ontbreekt"},
			{MULTIPLE_TOKENS_NOT_SUPPORTED, "Het gebruik van meerdere SAML-tokens wordt niet ondersteund."},
			{AUTH_MANAGER_UNINITIALIZED, "Verificatiemanager niet geïnitialiseerd"},
			{SAML_AUTHENTICATION_FAILED, "SAML-verificatie mislukt"},
			//Type
			{INVALID_TYPE, "Ongeldig type: {0}"},
			{INVALID_PATH, "Ongeldig pad opgegeven voor bestand met attribuuteigenschappen"},
			{INVALID_ATTRIBUTE_VALUE, "Ongeldige attribuutwaarde: {0}"},
			{FILE_NOT_FOUND, "Bestand niet gevonden: {0}"},
			{ERROR_READING_ATTRIBUTES, "Fout bij lezen attributen"},
    		{CONFIRMATION_METHOD_UNSUPPORTED, "Bevestigingsmethode: {0} wordt niet ondersteund."},
    		{MISSING_ASSERTION, "Assertion ontbreekt"},
    		{INVALID_ASSERTION, "Ongeldige assertion in callbackhandler: {0}"}, 
			{ERROR_EXTRACTING_ASSERTION, "Fout bij extraheren assertion uit {0} {1}"},
			//SAML consumer
			{MISSING_NAME, "Naam ontbreekt"},
			//generic
			{KEY_ID_EXTENSION_MISSING, "De extensie van de subjectsleutel-ID is niet gevonden. Het BST-verwijzingsschema wordt gebruikt."},
			{MISSING_USER_NAME, "Gebruikersnaam ontbreekt in beveiligingstoken"},
			{MISSING_AUTHENTICATION_TOKEN, "Verificatietoken ontbreekt"},
			{MISSING_IDENTITY, "In het containersubject is geen geverifieerde identiteit gevonden voor propagatie als SAML-assertion."},
			{CERT_MISSING_SKI,"De extensie van de subjectsleutel-ID ontbreekt in het handtekeningcertificaat."},
			{ERROR_SIGNING_WITH_SKI, "Fout bij genereren van handtekening met subjectsleutel-ID"},
			{ERROR_RESOLVING_SKI, "Kan de subjectsleutel-ID niet herleiden."},
        };

        /**
         * Returns the same static array on every call, with no copy. The base class reads it when
         * it first needs the table, so its rows are the whole set of codes this bundle can answer.
         */
        protected Object[][] getContents() {
            return contents;
        }
}
