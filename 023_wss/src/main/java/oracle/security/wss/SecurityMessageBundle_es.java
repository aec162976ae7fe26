/*
 * Supplies the Spanish text for the security layer's error and warning messages, each keyed by a
 * code string of the form "J2EE WSE00nn". Each code sits in a package-visible constant. The
 * contents table pairs every constant with a pattern whose {0} and {1} markers are filled in later
 * with arguments. getContents hands that table to ListResourceBundle, which builds its lookup map
 * from it on first use. Callers therefore reach a message only through the ResourceBundle API,
 * using one of these constants as the key, and the _es suffix makes this the bundle chosen for
 * Spanish locales of its base name.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The class keeps no state beyond the static table. ResourceBundle.getBundle creates it by
 * reflection through the implicit public no-argument constructor, so adding a constructor with
 * parameters and no no-argument one would stop the bundle from loading.
 */
public class SecurityMessageBundle_es extends ListResourceBundle
{

  /**
   * Message keys, numbered WSE0001 to WSE0098 with no gaps and no repeats, so no row in contents
   * hides another. Each is a compile-time constant, so other classes get the literal inlined and
   * must be recompiled if a code string changes. This first group covers elements, keys and
   * certificates used when signing or encrypting; here {0} and {1} take an element's namespace and
   * local name.
   */
  final static String ELEMENT_NOT_FOUND = "J2EE WSE0001";
  final static String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
  /**
   * SIGNATURE_VERIFICATION_FAILED takes no argument. CERTIFICATE_VERIFICATION_FAILED puts the
   * signer certificate into {0}, so a caller passing a certificate's string form gets "...de
   * firmante = " followed by that text.
   */
  final static String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";
  final static String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";
  final static String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";
  final static String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";
  final static String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";
  final static String ERROR_SIGNING_REQUEST = "J2EE WSE0008";
  /**
   * ERROR_TRANFORMING_RESPONSE (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are two
   * distinct constants with nearly identical Spanish text. The exact spelling a caller uses
   * decides which code is reported.
   */
  final static String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";
  final static String INVALID_METHOD = "J2EE WSE0010";
  final static String MISSING_X509_TOKEN = "J2EE WSE0011";
  final static String NO_USERNAME = "J2EE WSE0012";
  /**
   * Recipient and encryption-certificate keys. RECEPIENT_KEY_NOT_CONFIGURED appends {0} after the
   * words "clave / alias de destinatario", and CANNOT_USE_CERTIFICATE reports a certificate that
   * cannot be used for KEY_ENCIPHERMENT.
   */
  final static String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";
  final static String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";
  final static String CANNOT_USE_CERTIFICATE =  "J2EE WSE0015";
  /**
   * INVALID_LOCALPART and INVALID_ENCRYPT_LOCALPART share the same wording apart from "firma"
   * versus "cifrado", so the key tells the reader whether the signing or the encryption element
   * list held the bad local part in {0}.
   */
  final static String INVALID_LOCALPART = "J2EE WSE0016";
  final static String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";
  final static String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";
  final static String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";
  final static String ERROR_SIGNING = "J2EE WSE0020";
  /**
   * SAML and X509 token keys. IOEXCEPTION appends {0} to a generic I/O message, while
   * ERROR_EXTRACTING_TOKEN takes two arguments placed side by side after the callback-handler
   * text.
   */
  final static String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";
  final static String MISSING_PUBLIC_KEY = "J2EE WSE0022"; 
  final static String IOEXCEPTION = "J2EE WSE0023"; 
  final static String INVALID_KEY_INFO = "J2EE WSE0024";
  final static String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
  final static String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026"; 
  final static String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027"; 
  final static String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028"; 
  /**
   * Keys for resolving wsse:SecurityTokenReference inside ds:KeyInfo. Their patterns quote the XML
   * element names literally, because MessageFormat treats angle brackets as ordinary characters.
   */
  final static String NO_URI_ATTRIBUTE = "J2EE WSE0029"; 
  final static String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030"; 
  final static String REFERENCE_URI_NULL = "J2EE WSE0031";
  /**
   * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH hard-code "esperados: 1" and put the actual count in
   * {0}. For example, two wsse:Reference children would format as "esperados: 1, encontrados: 2".
   */
  final static String REFERENCE_NOT_MATCH = "J2EE WSE0032";
  final static String TOKEN_NOT_MATCH = "J2EE WSE0033";
  final static String INVALID_SOAP_MESSAGE = "J2EE WSE0034";
  final static String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035"; 
  final static String ERROR_CONVERTING_CERT = "J2EE WSE0036"; 
  final static String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";
  final static String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038"; 
  /**
   * Keys for the SAML protocol exchange: building and sending the request, then receiving, parsing
   * and verifying the signed response. ERROR_SENDING_SAMLP_REQUEST and
   * ERROR_PROCESSING_SAMLP_RESPONSE take no arguments.
   */
  final static String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039"; 
  final static String INVALID_REQUESTER_KEY = "J2EE WSE0040"; 
  final static String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041"; 
  final static String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042"; 
  final static String INVALID_SUBJECT_NAME = "J2EE WSE0043"; 
  final static String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044"; 
  final static String ERROR_INITIALIZING_SENDER = "J2EE WSE0045"; 
  final static String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046"; 
  /**
   * SOAPFAULT_MESSAGE_RECEIVED carries the fault code in {0}, and FAULT_STRING carries the fault
   * string in its own {0}. Reporting both parts of a received fault therefore takes two separate
   * message lookups.
   */
  final static String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";  
  final static String FAULT_STRING = "J2EE WSE0048"; 
  final static String INVALID_SAML_SOAP_RESPONSE  = "J2EE WSE0049";
  final static String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050"; 
  final static String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051"; 
  final static String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";
  final static String ERROR_PARSING_RESPONSE = "J2EE WSE0053"; 
  final static String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";
  /**
   * Configuration keys for the security-global and keystore tags. They name the required
   * attributes (path, keystore password, alias, alias password) whose absence the messages
   * describe.
   */
  final static String MALFORMED_TAG= "J2EE WSE0055";
  final static String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
  final static String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
  final static String ALIAS_MISSING = "J2EE WSE0058";
  final static String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
  final static String ALIAS_KEY_MISSING = "J2EE WSE0060";
  /**
   * NO_CERTIFICATE_FOR_ALIAS, ALIAS_NOT_FOUND and INVALID_ALIAS each put the alias name in {0}.
   * ALIAS_NOT_FOUND appends that the alias was looked for in the keystore.
   */
  final static String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
  final static String ALIAS_NOT_FOUND = "J2EE WSE0062";
  final static String INVALID_ALIAS = "J2EE WSE0063";
  final static String INVALID_CONFIGURATION = "J2EE WSE0064";
  final static String INVALID_PORT_INFO = "J2EE WSE0065";
  final static String INVALID_PORT_CONFIG = "J2EE WSE0066";
  /**
   * JAAS authentication keys. INVALID_AUTHENTICATION_TYPE, MISSING_LOGIN_CONTEXT and
   * NO_LOGINMODULE put the authentication type or configuration name in {0}, while the
   * user-manager and initialisation errors take no argument.
   */
  final static String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
  final static String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";
  final static String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
  final static String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
  final static String NO_LOGINMODULE = "J2EE WSE0071";
  /**
   * Nonce keys: one for a failure while setting up NonceCache, and one for a nonce that could not
   * be checked.
   */
  final static String NONCECACHE_EXCEPTION = "J2EE WSE0072";
  final static String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
  /**
   * INVALID_KEYSTORE_PATH and INVALID_KEYSTORE_PASSWORD refer to the default keystore ("por
   * defecto"). This separates them from the tag-level MALFORMED_KEYSTORE_TAG and
   * KEYSTORE_PASSWORD_MISSING above.
   */
  final static String INVALID_KEYSTORE_PATH = "J2EE WSE0074";
  final static String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";
  final static String MISSING_SECURITY_HEADER = "J2EE WSE0076";
  final static String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";
  final static String MISSING_SAML_TOKEN  = "J2EE WSE0078";
  final static String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";
  /**
   * Keys for SAML verification and for the attribute properties file. INVALID_TYPE,
   * INVALID_ATTRIBUTE_VALUE and FILE_NOT_FOUND each echo the offending value in {0}.
   */
  final static String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";
  final static String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";
  final static String INVALID_TYPE = "J2EE WSE0082";
  /**
   * INVALID_PATH takes no argument even though FILE_NOT_FOUND does. A caller wanting the path
   * shown must use FILE_NOT_FOUND or add the path to the text itself.
   */
  final static String INVALID_PATH = "J2EE WSE0083";
  final static String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
  final static String FILE_NOT_FOUND = "J2EE WSE0085";
  final static String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
  final static String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";
  /**
   * Assertion keys. INVALID_ASSERTION takes the callback handler detail in {0}, and
   * ERROR_EXTRACTING_ASSERTION joins two arguments after "de".
   */
  final static String MISSING_ASSERTION =  "J2EE WSE0088";
  final static String INVALID_ASSERTION =  "J2EE WSE0089";
  final static String ERROR_EXTRACTING_ASSERTION =  "J2EE WSE0090";
  final static String MISSING_NAME =  "J2EE WSE0091";
  /**
   * KEY_ID_EXTENSION_MISSING reads as a notice rather than a failure: its text says that, with no
   * subject key identifier extension present, the BST reference scheme is used instead.
   */
  final static String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
  final static String MISSING_USER_NAME = "J2EE WSE0093";
  final static String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
  final static String MISSING_IDENTITY = "J2EE WSE0095"; 
  /**
   * Subject key identifier keys. CERT_MISSING_SKI and MISSING_IDENTITY start with a space that is
   * kept in the formatted output.
   */
  final static String CERT_MISSING_SKI = "J2EE WSE0096";
  final static String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
  final static String ERROR_RESOLVING_SKI = "J2EE WSE0098";
  
  static final Object[][] contents = 
  {
    {
      ELEMENT_NOT_FOUND,
      "No se ha encontrado el elemento con el espacio de nombres: "+
      "{0} "+
      "nombre: {1} "
    },
    {
      ENCRPTION_KEY_NOT_FOUND,
      "No se ha encontrado la clave de cifrado a nivel de puerto/global."
    },   
    {
      SIGNATURE_VERIFICATION_FAILED,
      "Fallo al verificar firma XML"
    },
    {
      CERTIFICATE_VERIFICATION_FAILED,
      "Fallo al verificar el certificado de firmante = {0}"
    },  
    {
      ELEMENT_NOT_FOUND_FOR_SIGNING,
      "No se ha encontrado el elemento: {0} {1} para firma"

    },
    {
      ENCRYPTION_ELEMENT_NOT_FOUND,
      "No se ha encontrado el elemento de cifrado: "+
      "{0} {1}"
    },
   {
      REQUEST_PROCESSING_ERROR,
      "Error al procesar la solicitud saml"
    },
    {
      ERROR_SIGNING_REQUEST,
      "Error al firmar la solicitud"
    },
    {
      ERROR_TRANFORMING_RESPONSE,
      "Error al transformar la respuesta."
    },   
    {
      INVALID_METHOD,
      " M\u00e9todo de confirmaci\u00f3n de sujeto no v\u00e1lido: "+
      "{0}"
    },
    {
      MISSING_X509_TOKEN,
      "Falta el elemento x509: "+
      "{0}"
    },
    {
      NO_USERNAME,
      "No se ha encontrado ning\u00fan nombre de usuario"
    },
    {
      RECEPIENT_KEY_NOT_CONFIGURED,
      "No se ha configurado la clave / alias de destinatario "+
      "{0}"
    },
    {
      CERTIFICATE_NOT_FOUND,
      "No se ha encontrado el certificado para cifrado"
    },
    {
      CANNOT_USE_CERTIFICATE,
      "No se puede utilizar el certificado para KEY_ENCIPHERMENT"
    },
    {
      INVALID_LOCALPART,
      "Localpart no v\u00e1lida en elemento de firma: {0}"
    }, 
    {
      INVALID_ENCRYPT_LOCALPART,
      "Localpart no v\u00e1lida en elemento de cifrado: {0}"
    }, 
    {
      SIGNATURE_KEY_NOT_FOUND,
      "No se ha encontrado la clave de firma "
    }, 
    {
      SIGNATURE_CERT_NOT_FOUND,
      "No se ha encontrado el certificado de firma"
    }, 
    {
      ERROR_SIGNING,
      "Error al firmar el propietario de clave "
    },
    {
      NO_SAML_TOKENS_FOUND,
      "No se ha encontrado ning\u00fan elemento SAML "
    },
    {
      MISSING_PUBLIC_KEY,
      "Afirmaci\u00f3n no v\u00e1lida, falta la clave p\u00fablica "
    },
     {
      IOEXCEPTION,
      "Se ha encontrado una excepci\u00f3n de E/S {0}"
    },
     {
      INVALID_KEY_INFO,
      "Informaci\u00f3n de clave no v\u00e1lida "
    },
    {
      UNABLE_TO_GARNER_INFORMATION,
      "No se ha podido recopilar la informaci\u00f3n del manejador de devoluciones de llamada personalizado"                                                                                                              
    },
    {
      ERROR_EXTRACTING_TOKEN,
      "Error al extraer el elemento X509 del manejador de devoluciones de llamada "+
      "{0} {1}"
    },
    {
      AUTHENTICATION_TOKEN_NOT_FOUND,
      "No se ha encontrado el elemento de autenticaci\u00f3n en el mensaje de soap "+
      "{0}"
    },
    {
      TOKEN_AUTHENTICATION_FAILED,
      "Fallo de autenticaci\u00f3n del elemento X509 "
    },
    {
      NO_URI_ATTRIBUTE,
      "No se ha especificado ning\u00fan atributo URI en <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"
    }, 
    {
       CANNOT_RETRIEVE_REFERENCE,
       "No se ha podido recuperar <wsse:SecurityTokenReference> de <ds:KeyInfo/> al procesar el elemento X509"
    }, 
    {
      REFERENCE_URI_NULL,
      "El atributo de referencia URI en la firma es nulo {0}"
    }, 
    {
       REFERENCE_NOT_MATCH,
       "Elementos <wsse:Reference/> permitidos en <wsse:SecurityTokenReference/> esperados: 1, encontrados: {0}"
    }, 
    {
       TOKEN_NOT_MATCH,
       "Elementos <wsse:SecurityTokenReference/> permitidos en <wsse:SecurityTokenReference/> esperados: 1, encontrados: {0}"
    }, 
    {
     INVALID_SOAP_MESSAGE,
     "Mensaje de SOAP no v\u00e1lido, el  elemento de seguridad binario debe estar firmado {0}"
    },
    {
     MULTIPLE_SIGNS_NOT_SUPPORTED,
     "La seguridad de cabecera no soporta varias firmas"
    },
    {
     ERROR_CONVERTING_CERT,
     "Error al convertir Oracle X509Cert en Sun''s X509Certifiate"
    }, 
    {
     SIGNED_INFO_NOT_FOUND,
     "No se ha encontrado el elemento de informaci\u00f3n firmada en la firma : {0}" 
    },
    {
     REFRENECE_ELEMENT_NOT_FOUND,
     "No se ha encontrado el elemento de referencia en informaci\u00f3n firmada: {0}" 
    },
    {
     ATTRIBUTE_QUERY_NOT_SUPPORTED,
     "Consulta de atributo no soportada... "
    },
    {
     INVALID_REQUESTER_KEY,
     "Clave del solicitante no v\u00e1lida "
    },
    {
     ERROR_TRANSFORMING_REQUEST,
     "Error al transformar la solicitud"
    },
    {
     INVALID_ENDPOINT_ADDRESS,
     "La direcci\u00f3n de punto final no es v\u00e1lida "
    },
    {
     INVALID_SUBJECT_NAME,
     "El nombre del sujeto no es v\u00e1lido, el authUserName es nulo"
    },
    {
      INVALID_CONFIRMATION_METHOD,
      "El m\u00e9todo de confirmaci\u00f3n no es v\u00e1lido"
    },
    {
      ERROR_INITIALIZING_SENDER,
      "Error al inicializar el remitente"
    },
    {
      ERROR_SENDING_SAMLP_REQUEST,
      "Error al enviar la solicitud SAMLP "
    },
    {
      SOAPFAULT_MESSAGE_RECEIVED,
      "Se ha recibido el mensaje SOAPFault, c\u00f3digo Fault = {0}"
    }, 
    {
      FAULT_STRING,
      "Cadena Fault = {0}"
    },
   {
      INVALID_SAML_SOAP_RESPONSE,
      "Mensaje de respuesta SAML SOAP no v\u00e1lido"
    },
    {
      RESPONSE_SIGNATURE_VERIFICATION_FAILED,
      "Fallo de verificaci\u00f3n de firma de respuesta "
    },
    {
      ERROR_PROCESSING_SAMLP_RESPONSE,
      "Error al procesar la respuesta samlp "
    },
    {
       ERROR_VERIFYING_RESPONSE_SIGNATURE,
       "Error al verificar la firma de respuesta"
    },
    {
       ERROR_PARSING_RESPONSE,
       "Error al analizar la respuesta "
    }, 
    {
       ERROR_TRANSFORMING_RESPONSE,
       "Error al transformar la respuesta "
    },
    {
      MALFORMED_TAG,
      "Etiqueta con formato incorrecto <security-global>: Falta el elemento <keystore>"
    }, 
    {
      MALFORMED_KEYSTORE_TAG,
      "Etiqueta con formato incorrecto <keystore>: La ruta de acceso es un atributo necesario"
    }, 
    {
      KEYSTORE_PASSWORD_MISSING,
      "Etiqueta con formato incorrecto <keystore>: La contrase\u00f1a de almac\u00e9n de claves es un atributo necesario"
    },  
    {
      ALIAS_MISSING,
      "Etiqueta de clave con formato incorrecto: El alias es un atributo necesario"
    },      
    {
      ALIAS_PASSWORD_MISSING,
      "Etiqueta de clave con alias con formato incorrecto: La contrase\u00f1a {0} es un atributo necesario"
    },  
    {
      ALIAS_KEY_MISSING,
      "No existe ninguna clave para el alias {0}"
    }, 
    {
      NO_CERTIFICATE_FOR_ALIAS,
      "No existe ning\u00fan certificado para el alias {0}"
    }, 
    {
      ALIAS_NOT_FOUND,
      "No se ha encontrado el alias de clave del destinatario {0} en el almac\u00e9n de claves "
    },
     {
      INVALID_ALIAS,
      "Alias de clave de destinatario no v\u00e1lido: {0}"
    },
     {
      INVALID_CONFIGURATION,
      "Configuraci\u00f3n no v\u00e1lida "
    },
    {
      INVALID_PORT_INFO,
      "Informaci\u00f3n de puerto de interceptor no v\u00e1lida"
    },
    {
      INVALID_PORT_CONFIG,
      "Configuraci\u00f3n de puerto no v\u00e1lida {0}"
    },
    {
      JAZNUSERMANAGER_MISSING,
      "No ha encontrado JAZNUserManager"
    },
    {
      ERROR_INTIALIZING_AUTH_MANAGER,
      "Error al inicializar el gestor de autenticaci\u00f3n de JAAS"
    },
    {
      INVALID_AUTHENTICATION_TYPE,
      "Tipo de autenticaci\u00f3n no v\u00e1lida: {0}"
    },
    {
      MISSING_LOGIN_CONTEXT,
      "No se ha encontrado el contexto de conexi\u00f3n para el tipo de autenticaci\u00f3n: {0}"
    },
    {
      NO_LOGINMODULE,
      "No se ha configurado LoginModule para {0}"
    },
    {
      NONCECACHE_EXCEPTION,
      "Excepci\u00f3n al inicializar NonceCache"
    },
    {
      CANNOT_VERIFY_NONCE,
      "No se puede verificar nonce"
    },
    {
      INVALID_KEYSTORE_PATH,
      "Ruta de acceso del almac\u00e9n de claves por defecto no v\u00e1lida "
    },
    {
      INVALID_KEYSTORE_PASSWORD,
      "Contrase\u00f1a del almac\u00e9n de claves por defecto no v\u00e1lida"
    },
    {
      MISSING_SECURITY_HEADER,
      "Falta la seguridad de cabecera "
    },
    {
      INVALID_SAML_CONFIGURATION,
      "Verificaci\u00f3n de configuraci\u00f3n saml no v\u00e1lida "
    },
    {
      MISSING_SAML_TOKEN,
      "Falta el elemento SAML"
    },
    {
      MULTIPLE_TOKENS_NOT_SUPPORTED,
      "Varios elementos SAML no soportados"
    },
    {
      AUTH_MANAGER_UNINITIALIZED,
      "El gestor de autenticaci\u00f3n no se ha inicializado"
    },
    {
      SAML_AUTHENTICATION_FAILED,
      "Fallo de autenticaci\u00f3n SAML"
    },
    {
      INVALID_TYPE,
      "Tipo no v\u00e1lido: {0}"
    },
    {
      INVALID_PATH,
      "Ruta de acceso especificada para el archivo de propiedades del atributo no v\u00e1lida"
    },
    {
      INVALID_ATTRIBUTE_VALUE,
      "Valor de atributo no v\u00e1lido: {0}"
    },
    {
      FILE_NOT_FOUND,
      "No se ha encontrado el archivo: {0}"
    },
    {
      ERROR_READING_ATTRIBUTES,
      "Error al leer los atributos"
    },
    {
      CONFIRMATION_METHOD_UNSUPPORTED,
      "El m\u00e9todo de confirmaci\u00f3n {0} no est\u00e1 soportado "
    },
    {
      MISSING_ASSERTION,
      "Falta la afirmaci\u00f3n"
    },
    {
      INVALID_ASSERTION,
      "Afirmaci\u00f3n no v\u00e1lida en el manejador de devoluciones de llamada: {0}"
    },
    {
      ERROR_EXTRACTING_ASSERTION,
      "Error al extraer la afirmaci\u00f3n de {0} {1}"
    },
    {
      MISSING_NAME,
      "Falta el nombre"
    },
    {
      KEY_ID_EXTENSION_MISSING,
      "No se ha encontrado la extensi\u00f3n del identificador de la clave del asunto. Utilizando el esquema de referencia BST"
    },
    {
      MISSING_USER_NAME,
      "Falta el nombre de usuario en el elemento de seguridad"
    },
    {
      MISSING_AUTHENTICATION_TOKEN,
      "Faltan el elemento de autenticaci\u00f3n "
    },
    {
      MISSING_IDENTITY,
      " No se ha encontrado la identidad autenticada del sujeto contenedor para su propagaci\u00f3n como afirmaci\u00f3n SAML"
    },
    {
      CERT_MISSING_SKI,
      " Falta la extensi\u00f3n del identificador de la clave del asunto en el certificado de firma"
    },
    {
      ERROR_SIGNING_WITH_SKI,
      "Error al generar la firma con identificador de la clave del asunto"
    },
    {
      ERROR_RESOLVING_SKI,
      "No se ha podido resolver el identificador de la clave del asunto"
    }
    };
    
    /**
    * Returns the names and values of all the resources.
    * @return   an array of resources.
    * @see    ListResourceBundle#handleGetObject
    */
    protected Object[][] getContents()
    {
    // ListResourceBundle calls this when it first needs a lookup and copies every key/value pair
    // into its own map, casting each key to String. A row whose key is not a String, or whose key
    // or value is null, would make that load fail. A key missing from this table falls back to the
    // parent bundle, and getString throws MissingResourceException if no bundle in the chain has
    // it.
    return contents;
    }
}
