/*
 * Supplies Greek text for the web-services security error messages, keyed by the codes "J2EE
 * WSE0001" through "J2EE WSE0098". Each code sits in a package-visible constant, and the constants
 * are paired with message patterns in one static table. The JDK's ListResourceBundle calls
 * getContents to build its key-to-text lookup, so asking the bundle for a code returns the
 * matching Greek pattern. Patterns carry placeholders such as {0} and {1}, which are only filled
 * when the text goes through a formatter such as java.text.MessageFormat. Nothing here formats,
 * checks or counts those placeholders.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the "_el" suffix on the base name when the
 * requested locale's language is Greek. ListResourceBundle does the lookup work, so the only duty
 * here is the getContents override. Lookups use the exact key strings below, so a caller must pass
 * the same string, such as "J2EE WSE0003", and not the constant's name.
 */
public class SecurityMessageBundle_el extends ListResourceBundle
{
  /**
   * Each constant is the key string itself, with the number part running from 0001 to 0098 with no
   * gaps. Because every key is distinct, no table row can overwrite another when the lookup is
   * built. A new message needs both a new constant here and a matching row in contents, or a
   * lookup of the new code finds no Greek text in this bundle.
   */
  static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  /**
   * ENCRPTION_KEY_NOT_FOUND (0002) and ENCRYPTION_ELEMENT_NOT_FOUND (this line) are separate codes
   * with separate texts. Callers must pick the constant by its code, since the names alone do not
   * say which condition applies.
   */
  static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";

  /**
   * ERROR_TRANFORMING_RESPONSE (0009) and ERROR_TRANSFORMING_RESPONSE (0054) are two distinct keys
   * whose Greek texts differ only by a trailing space. Renaming either constant to match the other
   * would create a duplicate Java field, so both names must stay as written.
   */
  static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  static final String INVALID_METHOD = "J2EE WSE0010";
  static final String MISSING_X509_TOKEN = "J2EE WSE0011";
  static final String NO_USERNAME = "J2EE WSE0012";
  /**
   * Here the placeholder sits inside literal double quotes. Formatting with the alias "signkey"
   * yields the text ending in "signkey" wrapped in quotes. MessageFormat treats the double quote
   * as ordinary text; only apostrophes and braces are special.
   */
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
  /**
   * The text for this key has no placeholder. If it is formatted with arguments anyway,
   * MessageFormat ignores them and the text comes out unchanged.
   */
  static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
  static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";
  static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
  static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
  static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
  static final String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * In the text for this key and the next, the expected count of 1 is fixed wording and {0} takes
   * the count found. Formatting with the Integer 3 gives "αναμένονταν: 1, βρέθηκαν: 3". Number
   * arguments are written in the locale's number style, so a large count may gain grouping
   * separators.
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
   * SOAPFAULT_MESSAGE_RECEIVED and FAULT_STRING each take one argument in {0}. They are looked up
   * as two separate keys, so showing both the fault code and the fault string needs two lookups.
   */
  static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";
  static final String FAULT_STRING = "J2EE WSE0048";
  static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";
  static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";
  static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";
  static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053";
  static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  static final String MALFORMED_TAG = "J2EE WSE0055";
  /**
   * Codes 0055 to 0063 word their texts around the <security-global>, <keystore> and key tags and
   * their path, password and alias attributes. The angle brackets in these texts are literal and
   * pass through MessageFormat unchanged.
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
  static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  static final String NO_LOGINMODULE = "J2EE WSE0071";
  /**
   * The texts for this key and the next quote the word nonce with double quotes rather than
   * apostrophes. An apostrophe would start a quoted section under MessageFormat and drop itself
   * from the output.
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
   * Unlike the other keys, this text says the code goes on with the BST reference scheme, so the
   * message reads as a notice rather than a failure.
   */
  static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  static final String MISSING_USER_NAME = "J2EE WSE0093";
  static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  static final String MISSING_IDENTITY = "J2EE WSE0095";
  static final String CERT_MISSING_SKI = "J2EE WSE0096";
  static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  /**
   * This is the last key, 0098. Its text keeps a trailing space, which a caller that appends more
   * text after the message may rely on for spacing.
   */
  static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";




  /**
   * Rows are {key, pattern} pairs, and each row's key matches the constant declared in the same
   * position above. ListResourceBundle reads the rows into its lookup, where a null key or value
   * raises a NullPointerException when the bundle loads. Some patterns start or end with a space,
   * as in INVALID_METHOD and CERT_MISSING_SKI, and that space is kept in the output. A pattern
   * with {0} and {1} formatted with only one argument leaves the literal "{1}" in the result.
   */
  static final Object[][] contents = { 
    {
      ELEMENT_NOT_FOUND, "Το στοιχείο με χώρο ονόματος: \"{0}\" με όνομα: {1} δεν βρέθηκε "
    }
    ,
    {
      ENCRPTION_KEY_NOT_FOUND, "Το κλειδί κρυπτογράφησης δεν βρέθηκε σε επίπεδο θύρας/καθολικό επίπεδο"
    }
    ,
    {
      SIGNATURE_VERIFICATION_FAILED, "Η επαλήθευση ψηφιακής υπογραφής XML απέτυχε"
    }
    ,
    {
      CERTIFICATE_VERIFICATION_FAILED, "Η επαλήθευση του πιστοποιητικού υπογράφοντος απέτυχε - πιστοποιητικό υπογράφοντος = {0}"
    }
    ,
    {
      ELEMENT_NOT_FOUND_FOR_SIGNING, "Το στοιχείο: {0} \"{1}\" δεν βρέθηκε για υπογραφή"
    }
    ,
    {
      ENCRYPTION_ELEMENT_NOT_FOUND, "Το στοιχείο κρυπτογράφησης: {0} \"{1}\" δεν βρέθηκε"
    }
    ,
    {
      REQUEST_PROCESSING_ERROR, "Παρουσιάστηκε σφάλμα κατά την επεξεργασία αίτησης saml"
    }
    ,
    {
      ERROR_SIGNING_REQUEST, "Παρουσιάστηκε σφάλμα κατά την υπογραφή της αίτησης"
    }
    ,
    {
      ERROR_TRANFORMING_RESPONSE, "Παρουσιάστηκε σφάλμα κατά το μετασχηματισμό της απόκρισης"
    }
    ,
    {
      INVALID_METHOD, " Μη αποδεκτή μέθοδος επιβεβαίωσης θέματος: {0}"
    }
    ,
    {
      MISSING_X509_TOKEN, "Λείπει το σύμβολο x509: {0}"
    }
    ,
    {
      NO_USERNAME, "Δεν βρέθηκε όνομα χρήστη"
    }
    ,
    {
      RECEPIENT_KEY_NOT_CONFIGURED, "Το κλειδί/ψευδώνυμο παραλήπτη δεν έχει διαμορφωθεί \"{0}\""
    }
    ,
    {
      CERTIFICATE_NOT_FOUND, "Δεν βρέθηκε πιστοποιητικό για κρυπτογράφηση"
    }
    ,
    {
      CANNOT_USE_CERTIFICATE, "Δεν είναι δυνατή η χρήση πιστοποιητικού για \"KEY_ENCIPHERMENT\""
    }
    ,
    {
      INVALID_LOCALPART, "Μη αποδεκτό τοπικό τμήμα (localpart) σε στοιχείο υπογραφής: {0}"
    }
    ,
    {
      INVALID_ENCRYPT_LOCALPART, "Μη αποδεκτό τοπικό τμήμα (localpart) σε στοιχείο κρυπτογράφησης: {0}"
    }
    ,
    {
      SIGNATURE_KEY_NOT_FOUND, "Δεν βρέθηκε το κλειδί ψηφιακής υπογραφής "
    }
    ,
    {
      SIGNATURE_CERT_NOT_FOUND, "Δεν βρέθηκε το πιστοποιητικό ψηφιακής υπογραφής"
    }
    ,
    {
      ERROR_SIGNING, "Παρουσιάστηκε σφάλμα κατά την υπογραφή του κατόχου του κλειδιού "
    }
    ,
    {
      NO_SAML_TOKENS_FOUND, "Δεν βρέθηκαν σύμβολα SAML "
    }
    ,
    {
      MISSING_PUBLIC_KEY, "Μη αποδεκτή επιβεβαίωση: λείπει κλειδί κοινής χρήσης "
    }
    ,
    {
      IOEXCEPTION, "Παρουσιάστηκε εξαίρεση Ε/Ε \"{0}\""
    }
    ,
    {
      INVALID_KEY_INFO, "Μη αποδεκτές πληροφορίες κλειδιού "
    }
    ,
    {
      UNABLE_TO_GARNER_INFORMATION, "Αδύνατη η σταχυολόγηση πληροφοριών από προσαρμοσμένο παράγοντα χειρισμού επανάκλησης"
    }
    ,
    {
      ERROR_EXTRACTING_TOKEN, "Παρουσιάστηκε σφάλμα κατά την εξαγωγή του συμβόλου X509 από τον παράγοντα χειρισμού επανάκλησης \"{0}\" \"{1}\""
    }
    ,
    {
      AUTHENTICATION_TOKEN_NOT_FOUND, "Δεν βρέθηκε σύμβολο ελέγχου ταυτότητας στο μήνυμα soap \"{0}\""
    }
    ,
    {
      TOKEN_AUTHENTICATION_FAILED, "Ο έλεγχος ταυτότητας του συμβόλου X509 απέτυχε "
    }
    ,
    {
      NO_URI_ATTRIBUTE, "Δεν έχει προσδιοριστεί χαρακτηριστικό URI εντός του <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"
    }
    ,
    {
      CANNOT_RETRIEVE_REFERENCE, "Δεν είναι δυνατή η ανάκτηση του <wsse:SecurityTokenReference> από <ds:KeyInfo/> κατά την επεξεργασία του συμβόλου X509"
    }
    ,
    {
      REFERENCE_URI_NULL,"Το χαρακτηριστικό URI αναφοράς στην ψηφιακή υπογραφή είναι null \"{0}\""
    }
    ,
    {
      REFERENCE_NOT_MATCH,"<wsse:Reference/> στοιχεία επιτρέπονται εντός του <wsse:SecurityTokenReference/>, αναμένονταν: 1, βρέθηκαν: {0}"
    }
    ,
    {
      TOKEN_NOT_MATCH,"<wsse:SecurityTokenReference/> στοιχεία επιτρέπονται εντός του <ds:KeyInfo/>, αναμένονταν: 1, βρέθηκαν: {0}"
    }
    ,
    {
      INVALID_SOAP_MESSAGE,"Μη αποδεκτό μήνυμα SOAP - το σύμβολο ασφάλειας δυαδικών τιμών θα έπρεπε να έχει υπογραφεί \"{0}\""
    }
    ,
    {
      MULTIPLE_SIGNS_NOT_SUPPORTED,"Δεν υποστηρίζονται πολλαπλές ψηφιακές υπογραφές στην κεφαλίδα ασφαλείας"
    }
    ,
    {
      ERROR_CONVERTING_CERT,"Παρουσιάστηκε σφάλμα κατά τη μετατροπή του X509Cert Oracle στο X509Certifiate της Sun"
    }
    ,
    {
      SIGNED_INFO_NOT_FOUND,"Δεν βρέθηκε στοιχείο υπογεγραμμένων πληροφοριών στην ψηφιακή υπογραφή: {0}"
    }
    ,
    {
      REFRENECE_ELEMENT_NOT_FOUND,"Δεν βρέθηκε στοιχείο αναφοράς στις υπογεγραμμένες πληροφορίες: {0}"
    }
    ,
    {
      ATTRIBUTE_QUERY_NOT_SUPPORTED,"Το ερώτημα χαρακτηριστικού δεν υποστηρίζεται ... "
    }
    ,
    {
      INVALID_REQUESTER_KEY,"Μη αποδεκτό κλειδί αιτούντος "
    }
    ,
    {
      ERROR_TRANSFORMING_REQUEST,"Παρουσιάστηκε σφάλμα κατά το μετασχηματισμό της αίτησης"
    }
    ,
    {
      INVALID_ENDPOINT_ADDRESS,"Μη αποδεκτή διεύθυνση τελικού σημείου "
    }
    ,
    {
      INVALID_SUBJECT_NAME,"Μη αποδεκτό όνομα θέματος - το authUserName είναι null"
    }
    ,
    {
      INVALID_CONFIRMATION_METHOD,"Μη αποδεκτή μέθοδος επιβεβαίωσης"
    }
    ,
    {
      ERROR_INITIALIZING_SENDER,"Παρουσιάστηκε σφάλμα κατά την αρχικοποίηση του αποστολέα"
    }
    ,
    {
      ERROR_SENDING_SAMLP_REQUEST,"Παρουσιάστηκε σφάλμα κατά την αποστολή αίτησης SAMLP "
    }
    ,
    {
      SOAPFAULT_MESSAGE_RECEIVED,"Ελήφθη μήνυμα SOAPFault, με κωδικό σφάλματος = {0}"
    }
    ,
    {
      FAULT_STRING,"Συμβολοσειρά σφάλματος = {0}"
    }
    ,
    {
      INVALID_SAML_SOAP_RESPONSE,"Μη αποδεκτό μήνυμα απόκρισης SOAP SAML"
    }
    ,
    {
      RESPONSE_SIGNATURE_VERIFICATION_FAILED,"Η επαλήθευση ψηφιακής υπογραφής απόκρισης απέτυχε "
    }
    ,
    {
      ERROR_PROCESSING_SAMLP_RESPONSE,"Παρουσιάστηκε σφάλμα κατά την επεξεργασία απόκρισης samlp "
    }
    ,
    {
      ERROR_VERIFYING_RESPONSE_SIGNATURE,"Παρουσιάστηκε σφάλμα κατά την επαλήθευση ψηφιακής υπογραφής απόκρισης"
    }
    ,
    {
      ERROR_PARSING_RESPONSE,"Παρουσιάστηκε σφάλμα κατά την ανάλυση της απόκρισης "
    }
    ,
    {
      ERROR_TRANSFORMING_RESPONSE,"Παρουσιάστηκε σφάλμα κατά το μετασχηματισμό της απόκρισης "
    }
    ,
    {
      MALFORMED_TAG,"Ετικέτα <security-global> λανθασμένης μορφής: λείπει το στοιχείο <keystore>"
    }
    ,
    {
      MALFORMED_KEYSTORE_TAG,"Ετικέτα <keystore> λανθασμένης μορφής: η διαδρομή είναι απαιτούμενο χαρακτηριστικό"
    }
    ,
    {
      KEYSTORE_PASSWORD_MISSING,"Ετικέτα <keystore> λανθασμένης μορφής: ο κωδικός πρόσβασης του χώρου αποθήκευσης κλειδιού είναι απαιτούμενο χαρακτηριστικό"
    }
    ,
    {
      ALIAS_MISSING,"Ετικέτα κλειδιού λανθασμένης μορφής: το ψευδώνυμο είναι απαιτούμενο χαρακτηριστικό"
    }
    ,
    {
      ALIAS_PASSWORD_MISSING,"Ετικέτα κλειδιού λανθασμένης μορφής στο ψευδώνυμο: ο κωδικός πρόσβασης \"{0}\" είναι απαιτούμενο χαρακτηριστικό"
    }
    ,
    {
      ALIAS_KEY_MISSING,"Δεν υπάρχει κλειδί για το ψευδώνυμο \"{0}\""
    }
    ,
    {
      NO_CERTIFICATE_FOR_ALIAS,"Δεν υπάρχει πιστοποιητικό για το ψευδώνυμο \"{0}\""
    }
    ,
    {
      ALIAS_NOT_FOUND,"Το ψευδώνυμο κλειδιού παραλήπτη \"{0}\" δεν βρέθηκε στο χώρο αποθήκευσης κλειδιών. "
    }
    ,
    {
      INVALID_ALIAS,"Μη αποδεκτό ψευδώνυμο κλειδιού παραλήπτη: {0}"
    }
    ,
    {
      INVALID_CONFIGURATION,"Μη αποδεκτή διαμόρφωση "
    }
    ,
    {
      INVALID_PORT_INFO,"Μη αποδεκτές πληροφορίες θύρας διαμεσολαβητή"
    }
    ,
    {
      INVALID_PORT_CONFIG,"Μη αποδεκτή διαμόρφωση θύρας \"{0}\""
    }
    ,
    {
      JAZNUSERMANAGER_MISSING,"Δεν είναι δυνατή η εύρεση του JAZNUserManager"
    }
    ,
    {
      ERROR_INTIALIZING_AUTH_MANAGER,"Παρουσιάστηκε σφάλμα κατά την αρχικοποίηση της λειτουργίας διαχειριστή ελέγχου ταυτότητας του JAAS"
    }
    ,
    {
      INVALID_AUTHENTICATION_TYPE,"Μη αποδεκτός τύπος ελέγχου ταυτότητας: {0}"
    }
    ,
    {
      MISSING_LOGIN_CONTEXT,"Δεν είναι δυνατή η εύρεση context σύνδεσης για τον τύπο ελέγχου ταυτότητας: {0}"
    }
    ,
    {
      NO_LOGINMODULE,"Δεν έχει διαμορφωθεί LoginModule για \"{0}\""
    }
    ,
    {
      NONCECACHE_EXCEPTION,"Παρουσιάστηκε εξαίρεσης κατά την αρχικοποίηση του NonceCache"
    }
    ,
    {
      CANNOT_VERIFY_NONCE,"Δεν είναι δυνατή η επαλήθευση του συμβόλου \"nonce\""
    }
    ,
    {
      INVALID_KEYSTORE_PATH,"Μη αποδεκτή προεπιλεγμένη διαδρομή χώρου αποθήκευσης κλειδιού "
    }
    ,
    {
      INVALID_KEYSTORE_PASSWORD,"Μη αποδεκτός προεπιλεγμένος κωδικός πρόσβασης για χώρο αποθήκευσης κλειδιού"
    }
    ,
    {
      MISSING_SECURITY_HEADER,"Λείπει η κεφαλίδα ασφαλείας "
    }
    ,
    {
      INVALID_SAML_CONFIGURATION,"Μη αποδεκτή διαμόρφωση saml επαλήθευσης "
    }
    ,
    {
      MISSING_SAML_TOKEN,"Λείπει το σύμβολο SAML"
    }
    ,
    {
      MULTIPLE_TOKENS_NOT_SUPPORTED,"Δεν υποστηρίζονται πολλαπλά σύμβολα SAML"
    }
    ,
    {
      AUTH_MANAGER_UNINITIALIZED,"Δεν έχει γίνει αρχικοποίηση της λειτουργίας διαχειριστή ελέγχου ταυτότητας"
    }
    ,
    {
      SAML_AUTHENTICATION_FAILED,"Ο έλεγχος ταυτότητας SAML απέτυχε"
    }
    ,
    {
      INVALID_TYPE,"Μη αποδεκτός τύπος: {0}"
    }
    ,
    {
      INVALID_PATH,"Προσδιορίστηκε μη αποδεκτή διαδρομή για το αρχείο ιδιοτήτων χαρακτηριστικού"
    }
    ,
    {
      INVALID_ATTRIBUTE_VALUE,"Μη αποδεκτή τιμή χαρακτηριστικού: {0}"
    }
    ,
    {
      FILE_NOT_FOUND,"Το αρχείο δεν βρέθηκε: {0}"
    }
    ,
    {
      ERROR_READING_ATTRIBUTES,"Παρουσιάστηκε σφάλμα κατά την ανάγνωση των χαρακτηριστικών"
    }
    ,
    {
      CONFIRMATION_METHOD_UNSUPPORTED,"Η μέθοδος επιβεβαίωσης: {0} δεν υποστηρίζεται "
    }
    ,
    {
      MISSING_ASSERTION,"Λείπει η επιβεβαίωση"
    }
    ,
    {
      INVALID_ASSERTION,"Μη αποδεκτή επιβεβαίωση στον παράγοντα χειρισμού επανάκλησης: {0}"
    }
    ,
    {
      ERROR_EXTRACTING_ASSERTION,"Παρουσιάστηκε σφάλμα κατά την εξαγωγή επιβεβαίωσης από \"{0}\" \"{1}\""
    }
    ,
    {
      MISSING_NAME,"Λείπει το όνομα"
    }
    ,
    {
      KEY_ID_EXTENSION_MISSING, "Δεν βρέθηκε η έκταση αναγνωριστικού για το κλειδί θέματος. Χρησιμοποιείται το σχήμα αναφοράς BST"
    }
    ,
    {
      MISSING_USER_NAME, "Λείπει το όνομα χρήστη στο σύμβολο ασφαλείας"
    }
    ,
    {
      MISSING_AUTHENTICATION_TOKEN, "Λείπει το σύμβολο ελέγχου ταυτότητας "
    }
    ,
    {
      MISSING_IDENTITY, " Δεν ήταν δυνατή η εύρεση εξακριβωμένης ταυτότητας από το θέμα κοντέινερ για μεταφορά ως επιβεβαίωση SAML"
    }
    ,
    {
      CERT_MISSING_SKI, " Από το πιστοποιητικό υπογράφοντος λείπει η έκταση αναγνωριστικού για το κλειδί θέματος "
    }
    ,
    {
      ERROR_SIGNING_WITH_SKI, "Παρουσιάστηκε σφάλμα κατά τη δημιουργία υπογραφής με το αναγνωριστικό κλειδιού θέματος "
    }
    ,
    {
      ERROR_RESOLVING_SKI, "Δεν ήταν δυνατή η απόδοση του αναγνωριστικού για το κλειδί θέματος "
    }

 
  };

  /**
   * Returns the same static contents array on every call, without making a copy.
   * ListResourceBundle builds its key-to-text lookup from this array, so the rows above are the
   * full set of Greek messages this bundle can return.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
