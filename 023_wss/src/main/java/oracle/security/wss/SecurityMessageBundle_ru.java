/*
 * Supplies the Russian texts for the web-services security error messages as a ListResourceBundle.
 * Each key is a package-level constant string made of "J2EE WSE" and a four-digit code, and the
 * contents table maps that key to its localized template. ResourceBundle lookup reads the table
 * through getContents and then answers getString by key, so the constants and the table rows must
 * name the same keys. Templates with {0} or {1} slots need one or two arguments when the message
 * is formatted.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The _ru suffix on the class name lets ResourceBundle.getBundle choose this class for a Russian
 * locale under the matching base name. Renaming the class or moving its package breaks that match
 * without any compile error, and callers then get whatever fallback the lookup finds, or a
 * MissingResourceException.
 */
public class SecurityMessageBundle_ru extends ListResourceBundle
{

  /**
   * Keys are compile-time constants with package access, so only classes in this package can name
   * them. Their values are inlined into those classes when they are compiled, so changing a code
   * here without recompiling them leaves the two disagreeing. WSE0001 takes two arguments: the
   * namespace in {0} and the element name in {1}.
   */
  final static String ELEMENT_NOT_FOUND = "J2EE WSE0001";

  /**
   * The keys run from WSE0001 to WSE0098 with no gaps or repeats, and each number matches the
   * marker comment on its row in contents. A new message should take the next free code, because
   * two rows with the same key would make one replace the other when ListResourceBundle builds its
   * lookup map.
   */
  final static String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";

  final static String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";

  final static String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";

  /**
   * WSE0005 and WSE0006 take two arguments printed side by side with only a space between them. If
   * a caller passes just one and the text is formatted with java.text.MessageFormat, the literal
   * {1} stays in the output.
   */
  final static String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";

  final static String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";

  final static String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";

  final static String ERROR_SIGNING_REQUEST = "J2EE WSE0008";

  /**
   * WSE0009 here and WSE0054 further down have near-identical constant names and the same Russian
   * text, except that 0054 ends with a space. They are still distinct keys, so the spelling a
   * caller names decides which code it reports.
   */
  final static String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";

  final static String INVALID_METHOD = "J2EE WSE0010";

  final static String MISSING_X509_TOKEN = "J2EE WSE0011";

  final static String NO_USERNAME = "J2EE WSE0012";

  final static String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013";

  final static String CERTIFICATE_NOT_FOUND = "J2EE WSE0014";

  final static String CANNOT_USE_CERTIFICATE = "J2EE WSE0015";

  final static String INVALID_LOCALPART = "J2EE WSE0016";

  final static String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017";

  final static String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018";

  final static String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019";

  final static String ERROR_SIGNING = "J2EE WSE0020";

  final static String NO_SAML_TOKENS_FOUND = "J2EE WSE0021";

  final static String MISSING_PUBLIC_KEY = "J2EE WSE0022";

  final static String IOEXCEPTION = "J2EE WSE0023";

  final static String INVALID_KEY_INFO = "J2EE WSE0024";

  final static String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";

  /**
   * WSE0026 names the callback handler and a second detail in {0} and {1}, both placed after the
   * handler wording.
   */
  final static String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";

  final static String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";

  final static String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";

  final static String NO_URI_ATTRIBUTE = "J2EE WSE0029";

  final static String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";

  final static String REFERENCE_URI_NULL = "J2EE WSE0031";

  /**
   * WSE0032 and WSE0033 state an expected count of 1 and put the found count in {0}. For example,
   * passing 3 for a KeyInfo holding three SecurityTokenReference elements yields text ending
   * "ожидалось: 1, найдено: 3".
   */
  final static String REFERENCE_NOT_MATCH = "J2EE WSE0032";

  final static String TOKEN_NOT_MATCH = "J2EE WSE0033";

  /**
   * WSE0034 says that the binary security token must be signed and adds one detail in {0}. The
   * angle-bracketed element names in the neighbouring texts are plain characters, not markup.
   */
  final static String INVALID_SOAP_MESSAGE = "J2EE WSE0034";

  final static String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035";

  final static String ERROR_CONVERTING_CERT = "J2EE WSE0036";

  final static String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037";

  final static String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038";

  final static String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039";

  final static String INVALID_REQUESTER_KEY = "J2EE WSE0040";

  final static String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041";

  final static String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042";

  final static String INVALID_SUBJECT_NAME = "J2EE WSE0043";

  final static String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044";

  final static String ERROR_INITIALIZING_SENDER = "J2EE WSE0045";

  final static String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046";

  /**
   * WSE0047 carries a fault code in {0}, while WSE0048 is only a short label with one slot for the
   * fault string and no sentence of its own.
   */
  final static String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047";

  final static String FAULT_STRING = "J2EE WSE0048";

  final static String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049";

  final static String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050";

  final static String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051";

  final static String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052";

  final static String ERROR_PARSING_RESPONSE = "J2EE WSE0053";

  final static String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054";

  final static String MALFORMED_TAG = "J2EE WSE0055";

  /**
   * WSE0055 to WSE0058 quote the configuration tags <security-global>, <keystore> and the key
   * element by name, so their wording must change if those tag or attribute names change.
   */
  final static String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";

  final static String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";

  final static String ALIAS_MISSING = "J2EE WSE0058";

  /**
   * WSE0059 to WSE0063 each have a single slot, {0}, for the alias value. In WSE0059 the slot sits
   * between the word for password and the word for mandatory attribute.
   */
  final static String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";

  final static String ALIAS_KEY_MISSING = "J2EE WSE0060";

  final static String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";

  final static String ALIAS_NOT_FOUND = "J2EE WSE0062";

  final static String INVALID_ALIAS = "J2EE WSE0063";

  final static String INVALID_CONFIGURATION = "J2EE WSE0064";

  final static String INVALID_PORT_INFO = "J2EE WSE0065";

  final static String INVALID_PORT_CONFIG = "J2EE WSE0066";

  final static String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";

  final static String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";

  /**
   * WSE0069 to WSE0071 each take the authentication type or module target in {0}. WSE0067 and
   * WSE0068 take no arguments.
   */
  final static String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";

  final static String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";

  final static String NO_LOGINMODULE = "J2EE WSE0071";

  final static String NONCECACHE_EXCEPTION = "J2EE WSE0072";

  final static String CANNOT_VERIFY_NONCE = "J2EE WSE0073";

  final static String INVALID_KEYSTORE_PATH = "J2EE WSE0074";

  final static String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075";

  final static String MISSING_SECURITY_HEADER = "J2EE WSE0076";

  final static String INVALID_SAML_CONFIGURATION = "J2EE WSE0077";

  final static String MISSING_SAML_TOKEN = "J2EE WSE0078";

  final static String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079";

  final static String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080";

  final static String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081";

  /**
   * Of the messages from WSE0082 to WSE0086, only 0082, 0084 and 0085 take a value in {0}. 0083
   * and 0086 are fixed texts.
   */
  final static String INVALID_TYPE = "J2EE WSE0082";

  final static String INVALID_PATH = "J2EE WSE0083";

  final static String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";

  final static String FILE_NOT_FOUND = "J2EE WSE0085";

  final static String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";

  final static String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";

  final static String MISSING_ASSERTION = "J2EE WSE0088";

  final static String INVALID_ASSERTION = "J2EE WSE0089";

  /**
   * WSE0090 takes two arguments, both following the word for "from" in the text.
   */
  final static String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";

  final static String MISSING_NAME = "J2EE WSE0091";

  /**
   * The WSE0092 text reports a fallback to the BST reference scheme when the subject key
   * identifier extension is absent, rather than announcing a failure.
   */
  final static String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";

  final static String MISSING_USER_NAME = "J2EE WSE0093";

  final static String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";

  final static String MISSING_IDENTITY = "J2EE WSE0095";

  final static String CERT_MISSING_SKI = "J2EE WSE0096";

  final static String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";

  /**
   * WSE0098 is the last code, and its row closes the table with no comma after it, so a new row
   * needs a comma added after this one.
   */
  final static String ERROR_RESOLVING_SKI = "J2EE WSE0098";

  /**
   * Returns the shared static array itself rather than a copy, so writing into the returned array
   * changes the messages for every later bundle that reads it. ListResourceBundle normally calls
   * this once, when it first builds its key map.
   */
  protected Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
/*0001*/    {ELEMENT_NOT_FOUND,
             "Элемент с пространством имен: {0} имя : {1} " +
             "не найден "},

/*0002*/    {ENCRPTION_KEY_NOT_FOUND,
            "Ключ шифрования не найден на уровне порта/глобальном уровне"},

/*0003*/    {SIGNATURE_VERIFICATION_FAILED,
            "Сбой при проверке корректности подписи XML."},

/*0004*/    {CERTIFICATE_VERIFICATION_FAILED,
            "Сбой при проверке корректности сертификата подписавшей стороны, " +
            "сертификат подписавшей стороны = {0}"},

/*0005*/    {ELEMENT_NOT_FOUND_FOR_SIGNING,
            "Не найден элемент {0} {1} для установки подписи"},

/*0006*/    {ENCRYPTION_ELEMENT_NOT_FOUND,
            "Элемент шифрования: {0} {1} не найден"},

/*0007*/    {REQUEST_PROCESSING_ERROR,
            "Ошибка при обработке запроса saml"},

/*0008*/    {ERROR_SIGNING_REQUEST,
            "Ошибка при снабжении запроса подписью"},

/*0009*/    {ERROR_TRANFORMING_RESPONSE,
            "Ошибка при преобразовании отклика"},

/*0010*/    {INVALID_METHOD,
            " Недопустимый метод подтверждения темы: {0}"},

/*0011*/    {MISSING_X509_TOKEN,
            "Отсутствует метка x509: {0}"},

/*0012*/    {NO_USERNAME,
            "Имен пользователей не найдено"},

/*0013*/    {RECEPIENT_KEY_NOT_CONFIGURED,
            "Ключ / псевдоним получателя не настроен {0}"},

/*0014*/    {CERTIFICATE_NOT_FOUND,
            "Сертификат для шифрования не найден"},

/*0015*/    {CANNOT_USE_CERTIFICATE,
            "Невозможно использовать сертификат для KEY_ENCIPHERMENT"},

/*0016*/    {INVALID_LOCALPART,
            "Недопустимая локальная часть в элементе признака: {0}"},

/*0017*/    {INVALID_ENCRYPT_LOCALPART,
            "Недопустимая локальная часть в элементе шифрования: {0}"},

/*0018*/    {SIGNATURE_KEY_NOT_FOUND,
            "Ключ подписи не найден "},

/*0019*/    {SIGNATURE_CERT_NOT_FOUND,
            "Сертификат подписи не найден"},

/*0020*/    {ERROR_SIGNING,
            "Ошибка при снабжении подписью держателя или ключа "},

/*0021*/    {NO_SAML_TOKENS_FOUND,
            "Не найдено маркеров SAML "},

/*0022*/    {MISSING_PUBLIC_KEY,
            "Недопустимое утверждение, отсутствует открытый ключ "},

/*0023*/    {IOEXCEPTION,
            "Исключение ввода/вывода {0}"},

/*0024*/    {INVALID_KEY_INFO,
            "Недопустимая информация ключа "},

/*0025*/    {UNABLE_TO_GARNER_INFORMATION,
            "Невозможно сохранить информацию из нестандартного обработчика обратных вызовов"},

/*0026*/    {ERROR_EXTRACTING_TOKEN,
            "Ошибка при извлечении маркера X509 из обработчика обратных вызовов {0} {1}"},

/*0027*/    {AUTHENTICATION_TOKEN_NOT_FOUND,
            "Не найден маркер аутентификации в сообщении soap {0}"},

/*0028*/    {TOKEN_AUTHENTICATION_FAILED,
            "Сбой при аутентификации маркера X509 "},

/*0029*/    {NO_URI_ATTRIBUTE,
            "Не задан атрибут URI в <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},

/*0030*/    {CANNOT_RETRIEVE_REFERENCE,
            "Невозможно извлечь <wsse:SecurityTokenReference> из <ds:KeyInfo/> при обработке маркера X509"},

/*0031*/    {REFERENCE_URI_NULL,
            "Атрибут URI ссылки в подписи является неопределенным {0}"},

/*0032*/    {REFERENCE_NOT_MATCH,
            "Разрешено наличие <wsse:Reference/> элементов в <wsse:SecurityTokenReference/>, ожидалось: 1, найдено: {0}"},

/*0033*/    {TOKEN_NOT_MATCH,
            "Разрешено наличие <wsse:SecurityTokenReference/> элементов в <ds:KeyInfo/>, ожидалось: 1, найдено: {0}"},

/*0034*/    {INVALID_SOAP_MESSAGE,
            "Недопустимое сообщение SOAP, двоичный маркер защиты должен быть подписан {0}"},

/*0035*/    {MULTIPLE_SIGNS_NOT_SUPPORTED,
            "Несколько подписей в заголовке защиты не поддерживается"},

/*0036*/    {ERROR_CONVERTING_CERT,
            "Ошибка при преобразовании X509Cert Oracle в X509Certifiate Sun"},

/*0037*/    {SIGNED_INFO_NOT_FOUND,
            "Не найден элемент подписанной информации в подписи: {0}"},

/*0038*/    {REFRENECE_ELEMENT_NOT_FOUND,
            "Не найден элемент ссылки в подписанной информации: {0}"},

/*0039*/    {ATTRIBUTE_QUERY_NOT_SUPPORTED,
            "Запрос атрибута не поддерживается... "},

/*0040*/    {INVALID_REQUESTER_KEY,
            "Недопустимый ключ инициатора запроса "},

/*0041*/    {ERROR_TRANSFORMING_REQUEST,
            "Ошибка при преобразовании запроса"},

/*0042*/    {INVALID_ENDPOINT_ADDRESS,
            "Недопустимый адрес конечной точки "},

/*0043*/    {INVALID_SUBJECT_NAME,
            "Недопустимое имя темы, authUserName является неопределенным"},

/*0044*/    {INVALID_CONFIRMATION_METHOD,
            "Недопустимый метод подтверждения"},

/*0045*/    {ERROR_INITIALIZING_SENDER,
            "Ошибка при инициализации отправителя"},

/*0046*/    {ERROR_SENDING_SAMLP_REQUEST,
            "Ошибка при передаче запроса SAMLP "},

/*0047*/    {SOAPFAULT_MESSAGE_RECEIVED,
            "Получено сообщение SOAPFault, код сбоя = {0}"},

/*0048*/    {FAULT_STRING,
            "строка сбоя = {0}"},

/*0049*/    {INVALID_SAML_SOAP_RESPONSE,
            "Недопустипое сообщение отклика SOAP SAML"},

/*0050*/    {RESPONSE_SIGNATURE_VERIFICATION_FAILED,
            "Сбой при проверке подписи отклика "},

/*0051*/    {ERROR_PROCESSING_SAMLP_RESPONSE,
            "Ошибка при обработке отклика samlp "},

/*0052*/    {ERROR_VERIFYING_RESPONSE_SIGNATURE,
            "Ошибка при проверке корректности подписи отклика"},

/*0053*/    {ERROR_PARSING_RESPONSE,
            "Ошибка при синтаксическом анализе отклика "},

/*0054*/    {ERROR_TRANSFORMING_RESPONSE,
            "Ошибка при преобразовании отклика "},

/*0055*/    {MALFORMED_TAG,
            "Неверно сформированный тэг <security-global>: отсутствует элемент <keystore>"},

/*0056*/    {MALFORMED_KEYSTORE_TAG,
            "Неверно сформированный тэг <keystore>: путь является обязательным атрибутом"},

/*0057*/    {KEYSTORE_PASSWORD_MISSING,
            "Неверно сформированный тэг <keystore>: пароль хранилища ключей является обязательным атрибутом"},

/*0058*/    {ALIAS_MISSING,
            "Неверно сформированный тэг ключа: псевдоним является обязательным атрибутом"},

/*0059*/    {ALIAS_PASSWORD_MISSING,
            "Неверно сформированный тэг ключа с псевдонимом: пароль {0} является обязательным атрибутом"},

/*0060*/    {ALIAS_KEY_MISSING,
            "Не существует ключа для псевдонима {0}"},

/*0061*/    {NO_CERTIFICATE_FOR_ALIAS,
            "Не существует сертификата для псевдонима {0}"},

/*0062*/    {ALIAS_NOT_FOUND,
            "псевдоним ключа получателя: {0} не найден в данном хранилище ключей "},

/*0063*/    {INVALID_ALIAS,
            "Недопустимый псевдоним ключа получателя: {0}"},

/*0064*/    {INVALID_CONFIGURATION,
            "Недопустимая конфигурация "},

/*0065*/    {INVALID_PORT_INFO,
            "Недопустимая информация о порте перехватчика"},

/*0066*/    {INVALID_PORT_CONFIG,
            "Недопустимая конфигурация порта {0}"},

/*0067*/    {JAZNUSERMANAGER_MISSING,
            "Невозможно найти JAZNUserManager"},

/*0068*/    {ERROR_INTIALIZING_AUTH_MANAGER,
            "Ошибка при инициализации диспетчера аутентификации JAAS"},

/*0069*/    {INVALID_AUTHENTICATION_TYPE,
            "Недопустимый тип аутентификации: {0}"},

/*0070*/    {MISSING_LOGIN_CONTEXT,
            "Невозможно найти контекст входа в систему для типа аутентификации: {0}"},

/*0071*/    {NO_LOGINMODULE,
            "Не настроен LoginModule для {0}"},

/*0072*/    {NONCECACHE_EXCEPTION,
            "Исключение при инициализации NonceCache"},

/*0073*/    {CANNOT_VERIFY_NONCE,
            "невозможно проверить корректность для данного случая"},

/*0074*/    {INVALID_KEYSTORE_PATH,
            "Недопустимый путь к хранилищу ключей по умолчанию "},

/*0075*/    {INVALID_KEYSTORE_PASSWORD,
            "Недопустимый пароль хранилища ключей по умолчанию"},

/*0076*/    {MISSING_SECURITY_HEADER,
            "Отсутствует заголовок защиты "},

/*0077*/    {INVALID_SAML_CONFIGURATION,
            "Недопустимая конфигурация проверки корректности saml "},

/*0078*/    {MISSING_SAML_TOKEN,
            "Отсутствует маркер SAML"},

/*0079*/    {MULTIPLE_TOKENS_NOT_SUPPORTED,
            "Несколько маркеров SAML не поддерживается"},

/*0080*/    {AUTH_MANAGER_UNINITIALIZED,
            "Диспетчер аутентификации не инициализирован"},

/*0081*/    {SAML_AUTHENTICATION_FAILED,
            "Сбой при аутентификации SAML"},

/*0082*/    {INVALID_TYPE,
            "Недопустимый тип: {0}"},

/*0083*/    {INVALID_PATH,
            "Задан недопустимый путь для файла свойств атрибутов"},

/*0084*/    {INVALID_ATTRIBUTE_VALUE,
            "Неверное значение атрибута: {0}"},

/*0085*/    {FILE_NOT_FOUND,
            "Файл не найден: {0}"},

/*0086*/    {ERROR_READING_ATTRIBUTES,
            "Ошибка при чтении атрибутов"},

/*0087*/    {CONFIRMATION_METHOD_UNSUPPORTED,
            "Метод подтверждения: {0} не поддерживается "},

/*0088*/    {MISSING_ASSERTION,
            "Отсутствует утверждение"},

/*0089*/    {INVALID_ASSERTION,
            "Недопустимое утверждение в обработчике обратных вызовов: {0}"},

/*0090*/    {ERROR_EXTRACTING_ASSERTION,
              "Ошибка при извлечении утверждения из {0} {1}"},

/*0091*/    {MISSING_NAME,
            "Отсутствует имя"},

/*0092*/    {KEY_ID_EXTENSION_MISSING,
            "Расширение идентификаторов ключей тем не найдено. Используется схема ссылок BST"},

/*0093*/    {MISSING_USER_NAME,
            "Отсутствует имя пользователя в маркере защиты"},

/*0094*/    {MISSING_AUTHENTICATION_TOKEN,
            "Отсутствует маркер аутентификации "},

/*0095*/    {MISSING_IDENTITY,
             " Невозможно найти аутентифицированный идентификатор из темы контейнера для распространения в качестве утверждения SAML"},

/*0096*/    {CERT_MISSING_SKI,
             " В сертификате подписи отсутствует расширение идентификатора ключа темы "},

/*0097*/    {ERROR_SIGNING_WITH_SKI,
              "Ошибка при генерировании подписи с идентификатором ключа темы "},

/*0098*/    {ERROR_RESOLVING_SKI,
               "Невозможно разрешить идентификатор ключа темы "}
  };
}
