/*
 * Supplies the Russian texts for the wsa assembler's messages and a static lookup helper. Each key
 * constant is a "J2EE WSA" code, numbered 0001 to 0132 with no gaps, and the contents table pairs
 * each key with its text. getContents hands that table to the bundle machinery. getString builds
 * the bundle once from the base name of AssemblerMessageBundle and caches it in a static field.
 * Every later call then passes a key and arguments to BaseMessageBundle.getString with that cached
 * bundle.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Russian locale variant of the assembler message bundle. Its name is the base name plus the "_ru"
 * suffix, so ResourceBundle.getBundle's locale-based naming lookup can pick this class when the
 * default locale's language is Russian.
 */
public class AssemblerMessageBundle_ru extends BaseMessageBundle {

    /**
     * Holds the bundle that getString resolves. It stays null until the first getString call, and
     * every call after that reuses the same bundle without looking it up again.
     */
    private static java.util.ResourceBundle m_resourceBdl = null;

    /**
     * The key string, not the constant name, is what lookups match, so renaming a constant is
     * harmless but editing its code string breaks lookup. This row's text takes one argument, {0},
     * for the list of available commands.
     */
    final static String USAGE2 = "J2EE WSA0001";
    /**
     * This key has the next code after USAGE2. Its text is a fixed command-line synopsis with no
     * placeholders, so args may be empty.
     */
    final static String USAGE1 = "J2EE WSA0002";
    /**
     * The paired text has no placeholders; it says that either dataSource or both dbUser and
     * dbConnection are required.
     */
    public final static String PORT_WSIF_SQL =
        "J2EE WSA0003";
    /**
     * The paired text takes two arguments, {0} and {1}, naming the conflicting WSIF binding
     * argument and the port-level argument.
     */
    public final static String WSIF_BINDING_PORT =
        "J2EE WSA0004";
    /**
     * Three placeholders, {0} to {2}, are used here, so the args array needs at least three
     * entries to fill them all.
     */
    public final static String SOAP_MULTI_PORT =
        "J2EE WSA0005";
    public final static String VALIDATION_UNKNOWN =
        "J2EE WSA0006";
    public final static String PROXY_MULTI =
        "J2EE WSA0007";
    /**
     * The text is a generic invalid-argument-value message: {0} is the argument name and {1} is
     * the value, which is shown inside double quotes.
     */
    public final static String PACKAGE_NAME =
        "J2EE WSA0008";
    /**
     * This key, along with REQUIRE and USAGE, maps to a bare heading with no placeholders,
     * suitable for printing usage sections.
     */
    final static String OPTIONAL =
        "J2EE WSA0009";
    public final static String WSIF_SQL =
        "J2EE WSA0010";
    public final static String SEND_RECEIVE_FACTORY =
        "J2EE WSA0011";
    public final static String URL_INVALID =
        "J2EE WSA0012";
    final static String SERVLET_NAME_NOT_FOUND =
        "J2EE WSA0013";
        
    /**
     * Warns that argument {0} is ignored inside a port tag; it takes a single argument.
     */
    public final static String IGNORE_OPTION=
        "J2EE WSA0014";
    final static String NS_PREFIX=
        "J2EE WSA0015";
    public final static String TASK_PORTTYPE2 =
        "J2EE WSA0016";
    final static String NO_INNERCS=
        "J2EE WSA0017";
    final static String RECEIVE =
        "J2EE WSA0018";


    /**
     * Wraps one argument, {0}, in a parse-error sentence.
     */
    final static String PARSE_ERROR =
        "J2EE WSA0019";
    /**
     * From here on each constant and its code share one line. They keep the same contiguous
     * numbering, so a new key would take the next free code after 0132.
     */
    public final static String PACKAGE_CLASS          =  "J2EE WSA0020";
    public final static String PORT_WSIF_EJB_JNDI     =  "J2EE WSA0021";
    /**
     * {0} sits between doubled single quotes. In java.text.MessageFormat pattern syntax, two
     * quotes in a row print as one quote, so the command name appears inside single quotes.
     */
    public final static String UNSUPPORT_COMMAND      =  "J2EE WSA0022";
    public final static String NO_WSAJAR              =  "J2EE WSA0023";
    /**
     * The text ends with a colon and a space and has no placeholder, so a caller would append the
     * manifest error detail after the returned string.
     */
    public final static String WSAJAR_MANIFEST        =  "J2EE WSA0024";
    public final static String PORT_WSIF_EJB          =  "J2EE WSA0025";
    public final static String TASK_PORTTYPE          =  "J2EE WSA0026";
    final static String EJB_COMPILE                   =  "J2EE WSA0027";
    public final static String  WSIF_FLAGS            =  "J2EE WSA0028";
    public final static String OPTION_BOOLEAN         =  "J2EE WSA0029";
    public final static String SCHEMA_ONE             =  "J2EE WSA0030";
    public final static String TASK_PORT              =  "J2EE WSA0031";
    public final static String WSIF_EJB2              =  "J2EE WSA0032";
    final static String WSDL_VALIDATION               =  "J2EE WSA0033";
    /**
     * Like VALUE_DEFAULT, the text ends in ": " with no slot, so the possible values are appended
     * by the caller rather than substituted.
     */
    final static String VALUE_POSSIBLE                =  "J2EE WSA0034";
    public final static String OPTION_INVALID         =  "J2EE WSA0035";
    public final static String INVALID_WSDL           =  "J2EE WSA0036";
    final static String NO_ANNOMETHOD                 =  "J2EE WSA0037";
    final static String TRY_SHORT_CMDLINE_COMPILE     =  "J2EE WSA0038";
    /**
     * The text asks the user to check that javac is on the path, and {0} carries the exception
     * detail.
     */
    final static String COMPILE_ERROR                 =  "J2EE WSA0039";
    public final static String FILE_NOT_EXIST         =  "J2EE WSA0040";
    public final static String TASK_OPTION            =  "J2EE WSA0041";
    public final static String PORTTYPE_PORT          =  "J2EE WSA0042";
    public final static String MESSAGE_FORMAT         =  "J2EE WSA0043";
    /**
     * {0} is the index of the argument position where an empty string was found, not the string
     * itself.
     */
    public final static String EMPTY_STRING           =  "J2EE WSA0044";
    public final static String WSIF_CLASS_IMPL        =  "J2EE WSA0045";
    final static String USER_CLASSPATH                =  "J2EE WSA0046";
    final static String EJB_PORT                      =  "J2EE WSA0047";
    public final static String OPTION_DIR_SAME        =  "J2EE WSA0048";
    public final static String SOAP_MULTI             =  "J2EE WSA0049";
    public final static String PORT_SOAP              =  "J2EE WSA0050";
    final static String COMPILE_COMMAND               =  "J2EE WSA0051";
    final static String ARGNAME_NOT_FOUND             =  "J2EE WSA0052";
    public final static String FILE_INVALID           =  "J2EE WSA0053";
    /**
     * Takes two arguments: {0} is the ignored argument and {1} is the argument it depends on.
     */
    final static String JNDIARG_IGNORE                =  "J2EE WSA0054";
    public final static String PORT_NAME_UNIQUE       =  "J2EE WSA0055";
    public final static String JAVAFILE_NOT_FOUND     =  "J2EE WSA0056";
    final static String WSDL_MIX                      =  "J2EE WSA0057";
    public final static String PORT_NAME_REQUIRED     =  "J2EE WSA0058";
    public final static String WSIF_EJB               =  "J2EE WSA0059";
    final static String TIMEOUT_SCOPE                 =  "J2EE WSA0060";
    public final static String DIR_INVALID            =  "J2EE WSA0061";
        /**
         * The indentation changes from here, but these constants are still class members, numbered
         * on from 0062.
         */
        public final static String FILE_INVALID2      =  "J2EE WSA0062";
        public final static String EXCEPTION_VALIDATION      =  "J2EE WSA0063";
        public final static String OPTION_MISSING            =  "J2EE WSA0064";
        public final static String PORT_WSIF                 =  "J2EE WSA0065";
        /**
         * A general wrapper whose single slot {0} holds the whole error detail.
         */
        final static String ERROR                            =  "J2EE WSA0066";
        public final static String JNDI_SEND_TUPLE_REQUIRED  =  "J2EE WSA0067";
        public final static String OPTION_MULTIPLE           =  "J2EE WSA0068";
        public final static String UNKNOWN_OPTION            =  "J2EE WSA0069";
        /**
         * Maps to the short "Syntax:" heading and takes no arguments.
         */
        final static String USAGE                            =  "J2EE WSA0070";
        final static String COMPILE_EXP                      =  "J2EE WSA0071";
        final static String REQUIRE                          =  "J2EE WSA0072";
        /**
         * Four placeholders, {0} to {3}. The unrecognized tag name, {2}, is wrapped in doubled
         * quotes, which MessageFormat prints as single quotes.
         */
        final static String IGNORE_UNRECOGNIZED_TAG          =  "J2EE WSA0073";
        final static String STATIC_METHOD_NOT_EXPOSED        =  "J2EE WSA0074";

        final static String OVERLOADED_METHODS_NOT_SUPPORTED =  "J2EE WSA0075";
        final static String FAILED_TO_COPY_RESOURCE          =  "J2EE WSA0076";
        final static String WSDL_VALIDATION_EXCEPTION        =  "J2EE WSA0077";

        /**
         * Codes 0078 to 0082 add checks on combining the proxy tag, binding names, JMS reply
         * settings and the genQos/ddFileName pair.
         */
        public final static String PROXY_OPTION_WITH_PROXY_TAG =  "J2EE WSA0078";
        public final static String BINDING_NAME_UNIQUE        =  "J2EE WSA0079";
        public final static String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
        public final static String PROXY_TAG_NOT_SUPPORTED   = "J2EE WSA0081";
        public final static String QOS_AND_PDD_REQUIRED      = "J2EE WSA0082";

        /**
         * Codes 0083 to 0086 cover conflicts between the session, timeout, callScope and
         * recoverable arguments. Of these four, only CALLSCOPE_CONFLICT_TIMEOUT also has a public
         * modifier before a double space.
         */
        public final static String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
        public final static String CALLSCOPE_CONFLICT_SESSION =  "J2EE WSA0084";
        public final static String  CALLSCOPE_CONFLICT_TIMEOUT= "J2EE WSA0085";
        public final static String IGNORE_RECOVERABLE= "J2EE WSA0086";
        public final static String ERROR_GENERATING_PROXY= "J2EE WSA0087";
        /**
         * {1} is the separator between a parameter's name and value, shown in double quotes, and
         * {0} is the whole initParam that was rejected.
         */
        public final static String INVALID_INITPARAM = "J2EE WSA0088";
        public final static String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
        public final static String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";

        public final static String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";

        /**
         * Codes 0092 onward are all public and cover class loading, WSDL service handling, WAR
         * context generation and the command-line configuration files.
         */
        public final static String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
        /**
         * Two arguments: {0} is the WSDL and {1} is the name of the service chosen when
         * serviceName is not set.
         */
        public final static String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
        public final static String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
        public final static String INVALID_NAME = "J2EE WSA0095";
        public final static String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
        public final static String IGNORE_WARFILE = "J2EE WSA0097";
        public final static String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
        public final static String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
        public final static String FILE_NOT_FOUND  = "J2EE WSA0100";
        public final static String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
        public final static String INVALID_JAVA_FILENAME = "J2EE WSA0102";
        /**
         * The angle-bracketed Java home text is printed as literal text, not as a MessageFormat
         * slot, so this message needs no arguments.
         */
        public final static String COPY_TOOLS_JAR = "J2EE WSA0103";
        public final static String CONFIG_XML_INCORRECT = "J2EE WSA0104";
        public final static String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
        public final static String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
        public final static String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
        public final static String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
        public final static String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
        /**
         * Codes 0108 to 0113 are the "internal error" texts about the command-line configuration
         * file. Each one takes the file or option name as {0}, and INVALID_OPTION also takes the
         * mode as {1}.
         */
        public final static String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
        public final static String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
        public final static String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
        public final static String INVALID_OPTION = "J2EE WSA0113";
        public final static String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
        /**
         * {0} appears twice in the text, so a single argument fills both places.
         */
        public final static String OPTION_DEPRECATED = "J2EE WSA0115";
        public final static String INVALID_URL = "J2EE WSA0116";
        public final static String ABORT_COMMAND = "J2EE WSA0117";
        /**
         * Two arguments separated by an arrow: {0} is the source and {1} is the generated wrapper.
         */
        public final static String GENERATING_WRAPPER = "J2EE WSA0118";
        public final static String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
        public final static String COMPILATION_FAILED = "J2EE WSA0120";
        /**
         * The text is "Default value: " with no slot, matching VALUE_POSSIBLE in form.
         */
        public final static String VALUE_DEFAULT = "J2EE WSA0121";
        public final static String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
        public final static String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
        public final static String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
        public final static String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
        public final static String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
        public final static String ERROR_LOADING_CLASS = "J2EE WSA0127";
        public final static String ABSTRACT_WSDL = "J2EE WSA0128";
        /**
         * The placeholders are used out of order: {1} is the parameter and {0} is its value. A
         * caller passing {value, parameter} gets, for example, parameter [x] with value "y".
         */
        public final static String INVALID_ARG_URI = "J2EE WSA0129";
        /**
         * Uses the same argument order as INVALID_ARG_URI: {0} is the value and {1} is the
         * parameter name.
         */
        public final static String INVALID_ARG_URI2 = "J2EE WSA0130";
        public final static String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
        /**
         * Last key, code 0132. Its text says the service named {0} was removed from the packaged
         * WSDL.
         */
        public final static String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

    /**
     * Each row is a two-element {key, text} pair. Using the constants as keys keeps the rows in
     * step with the codes, and each constant above has exactly one row here. The texts are written
     * in MessageFormat pattern form: {n} refers to args[n], and '' stands for a single quote.
     */
    static final Object[][] contents = { 
       {USAGE2, "где команда может быть одной из следующих: {0}"},   
       {USAGE1, "java -jar wsa.jar -<команда> -debug -help"} ,
       {PORT_WSIF_SQL,
        "Требуется либо dataSource, либо одновременно dbUser и dbConnection"},
       {WSIF_BINDING_PORT,
        "Невозможно задать привязки wsif и аргументы, относящиеся к порту, например, {0} и {1}"},
       {SOAP_MULTI_PORT,
        "Невозможно задать несколько версий soap и аргументы, относящиеся к порту, например, {0}, {1} и {2}"},
       {VALIDATION_UNKNOWN,
        "Неизвестное исключение проверки корректности."},
       {PROXY_MULTI,
        "Для команды разрешено использование только одного экземпляра тэга прокси"},
       {PACKAGE_NAME,
        "Недопустимое значение аргумента {0}: \"{1}\""},
       {OPTIONAL,
        "Необязательные аргументы"},
       {WSIF_SQL,
        "Для привязки БД WSIF требуется указать либо dbUser/dbConnection, либо dataSource"},
       {SEND_RECEIVE_FACTORY,
        "Требуется указать либо {0}, либо {1}."},
       {URL_INVALID,
        "Указан недопустимый URL для {0}: {1}"},
       {SERVLET_NAME_NOT_FOUND,
        "Имя сервлета {0} в web.xml отсутствует."},
       {IGNORE_OPTION,
        "Игнорируется {0} в тэге порта."},
       {NS_PREFIX,
        "Нераспознанный префикс пространства имен. {0}"},
       {TASK_PORTTYPE2,
        "Задача {0} не поддерживает <portType> в качестве дочернего элемента."},
       {NO_INNERCS,
        "Открытие метода внутреннего класса не поддерживается: {0}"},
       {RECEIVE,
        "Принято"},
       {PARSE_ERROR,
        "Ошибка при синтаксическом анализе: {0}"},
       {PACKAGE_CLASS, "Класс должен находиться в пакете: {0}"},
       {PORT_WSIF_EJB_JNDI, "Имя Jndi для порта WSIF Ejb не должно быть неопределенным."},
       {UNSUPPORT_COMMAND, "Неподдерживаемая команда: ''{0}''"},
       {NO_WSAJAR, "Сбой при поиске wsa.jar."},
       {WSAJAR_MANIFEST, "Ошибка при получении манифеста из wsa.jar: "},
       {PORT_WSIF_EJB, "Имя класса для порта WSIF Ejb не должно быть неопределенным."},
       {TASK_PORTTYPE, "Задача {0} не обеспечивает одновременную поддержку <port> и <portType> в качестве прямых дочерних элементов.  Следует сделать тэг <port> дочерним элементом тэга <portType> или удалить тэг <portType>."},
       {EJB_COMPILE, "Ошибка при компиляции классов упаковщика ejb."},
       {WSIF_FLAGS, "Невозможно наличие нескольких флагов wsif"},
       {OPTION_BOOLEAN, "Аргументу {0} следует присвоить значение true или false"},
       {SCHEMA_ONE, "Разрешено использовать только одну схему"},
       {TASK_PORT, "Задача {0} не поддерживает <port> в качестве дочернего элемента."},
       {WSIF_EJB2, "Для привязки EJB WSIF требуется указать имя Jndi EJB"},
       {WSDL_VALIDATION, "Сбой при проверке корректности WSDL. {0}"},
       {VALUE_POSSIBLE, "Возможные значения: "},
       {OPTION_INVALID, "Недопустимое значение аргумента \"{0}\"."},
       {INVALID_WSDL, "Недопустимый WSDL: {0}"},
       {NO_ANNOMETHOD, "Аннотированные методы не найдены, все нестатические нефинальные открытые методы представляются как операции WSDL."},
       {TRY_SHORT_CMDLINE_COMPILE, "Попытка компиляции повторяется с более короткой командной строкой."},
       {COMPILE_ERROR, "Исключение во время компиляции (проверьте, что ''javac'' находится на пути): {0}."},
       {FILE_NOT_EXIST, "Указанный файл/каталог {0} не существует."},
       {TASK_OPTION, "Невозможно задать {0} как параметр для задачи, также имеется тэг <portType>."},
       {PORTTYPE_PORT, "Тэг <portType> должен иметь дочерний тэг <port>, который задает uri, если имеется несколько портов."},
       {MESSAGE_FORMAT, "Формат сообщения с кодированием документа не поддерживается."},
       {EMPTY_STRING, "Непредвиденная пустая строка в позиции аргумента {0}"},
       {WSIF_CLASS_IMPL, "Для привязок WSIF требуется указать имя класса реализации"},
       {USER_CLASSPATH, "Путь к классам пользователя: {0}"},
       {EJB_PORT, "Ошибка при создании порта ejb."},
       {OPTION_DIR_SAME, "Параметр [{0}] и [{1}] не могут указывать на один и тот же каталог."},
       {SOAP_MULTI, "Невозможно задать тэг <port> для версии soap '1.1,1.2'. Используйте одну версию soap или задайте версию soap для каждого <port>."},
       {PORT_SOAP, "Невозможно задать несколько версий soap в тэге <port>."},
       {COMPILE_COMMAND, "Команда компиляции: {0}"},
       {ARGNAME_NOT_FOUND, "Внутренняя ошибка: Имя аргумента не найдено ''{0}''"},
       {FILE_INVALID, "Задано недопустимое имя файла \"{0}\" для {1}. Требуется задать файл, а не каталог."},
       {JNDIARG_IGNORE, "Аргумент {0} игнорируется - он используется только в том случае, когда задан аргумент {1}"},
       {PORT_NAME_UNIQUE, "Найдено повторяющееся имя порта \"{0}\". Измените все имена портов на уникальные значения."},
       {JAVAFILE_NOT_FOUND, "Файл Java не найден: {0}"},
       {WSDL_MIX, "wsdl содержит смесь стилей документа и rpc, для правильной работы сгенерированный wsdl требуется изменить."},
       {PORT_NAME_REQUIRED, "Если задано несколько портов, каждый порт должен иметь имя."},
       {WSIF_EJB, "Для привязки EJB WSIF требуется указать имя Jndi EJB и имя класса"},
       {TIMEOUT_SCOPE, "Время ожидания требуется задать только в пределах сеанса."},
       {DIR_INVALID, "Аргумент {0} должен быть каталогом, а {1} уже существует как файл."},
       {FILE_INVALID2, "Указанный файл [{0}] не является действительным файлом."},
       {EXCEPTION_VALIDATION, "Ошибка при проверке корректности: {0}"},
       {OPTION_MISSING, "Требуется задать значение для {0}"},
       {PORT_WSIF, "Имя класса для порта Java WSIF не должно быть неопределенным."},
       {ERROR, "Ошибка: {0}"},
       {JNDI_SEND_TUPLE_REQUIRED,
        "Для переноса jms требуется и sendQueueLocation, и sendConnectionFactoryLocation."},
       {OPTION_MULTIPLE, "Неоднократное задание аргумента {0} запрещено"},
       {UNKNOWN_OPTION, "Неизвестный аргумент: {0}"},
       {USAGE, "Синтаксис:"},
       {COMPILE_EXP, "Исключение во время компиляции."},
       {REQUIRE, "Обязательные аргументы"},
       {IGNORE_UNRECOGNIZED_TAG, "{0} {1} игнорирует нераспознанный тэг ''{2}'' класса: {3}"},
       {STATIC_METHOD_NOT_EXPOSED, "статический метод [{0}] не может представляться как операция Web-службы."},
       {OVERLOADED_METHODS_NOT_SUPPORTED, "Перегружаемые методы не поддерживаются. Вызвавший ошибку метод: {0}"},
       {FAILED_TO_COPY_RESOURCE, "Сбой при копировании ресурса: {0}"},
       {WSDL_VALIDATION_EXCEPTION, "Исключение проверки корректности WSDL: {0}"},
       {PROXY_OPTION_WITH_PROXY_TAG, "Невозможно одновременное наличие тэга прокси и аргумента {0}."},

       {BINDING_NAME_UNIQUE, "Найдено повторяющееся имя привязки \"{0}\". Измените все имена привязок на уникальные значения."},

       {JNDI_REPLY_TUPLE_REQUIRED, "Для переноса jms требуется и replyToQueueLocation, и replyToConnectionFactoryLocation."},

       {PROXY_TAG_NOT_SUPPORTED, "Команда {0} не поддерживает тэг прокси."},

       {QOS_AND_PDD_REQUIRED, "Когда genQos имеет значение true, требуется задать аргумент ddFileName"},
       {TIMEOUT_WITHOUT_SESSION, "Когда задано время ожидания, сеанс не может иметь значение false"},
       {CALLSCOPE_CONFLICT_SESSION, "Когда задан callScope, сеанс не может иметь значение true"},
       {CALLSCOPE_CONFLICT_TIMEOUT, "Когда задан callScope, невозможно задать время ожидания"},
       {IGNORE_RECOVERABLE, "Аргумент recoverable игнорируется, т.к. сеанс имеет значение false"},
       {ERROR_GENERATING_PROXY, "Ошибка при генерировании прокси: {0}"},
       {INVALID_INITPARAM, "Недопустимый initParam: {0}. Имя и значение разделяет \"{1}\""},
       {SOAPMESSAGEHANDLER_NAME_REQUIRED, "Требуется задать SOAPMessageHandler.name: {0}"},
       {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "Требуется задать SOAPMessageHandler.className: {0}"},

       {UNRECOGNIZED_TAG_FIELD, "Игнорируется нераспознанный тэг ''{0}'' поля: {1}"},
       {IMPL_CLASS_NOT_LOADED, "Невозможно загрузить класс Implementation {0}, проверьте корректность маршрута классов"},
       {MULTIPLE_SERVICE_ELEMENTS, "wsdl {0} содержит несколько элементов служб, но serviceName не задан, обрабатывается служба с именем {1}."},

       {DEFAULTING_PACKAGE_NAME, "Для имени пакета восстанавливается значение по умолчанию {0}"},
       {INVALID_NAME, "Обнаружен недопустимый символ \"{0}\" в значении параметра [{1}]: {2}"},

       {ERROR_COPY_DEPENDENCY, "Ошибка при копировании зависимости \"{0}\" в \"{1}\": {2}"},
       {IGNORE_WARFILE, "Невозможно сгенерировать значимый контекст для файла war \"{0}\", эта запись игнорируется"},
       {AUTO_GEN_WAR_CONTEXT, "В каталоге для дистрибутива ear обнаружено несколько файлов WAR: {0}. Контекст генерируется на основе каждого из имен файлов WAR."},
       {MISSING_SERVICE_ELEMENT, "В WSDL не найден элемент <service>."},
       {FILE_NOT_FOUND, "Файл {0} не существует."},
       {UNABLE_TO_DELETE_SERVICE, "В web.xml или oracle-webservices.xml невозможно найти службу с uri {0}"},
       {INVALID_JAVA_FILENAME, "Неверное имя файла исходного кода Java: \"{0}\", заданного для \"{1}\". Файл с исходным кодом Java должен иметь расширение \".java\"."},
       {COPY_TOOLS_JAR, "Скопируйте tools.jar (из каталога <домашний_каталог_java>/lib) в каталог webservices/lib и повторите попытку"},
       {CONFIG_XML_INCORRECT, "Ошибка: Файл конфигурации xml содержит неверный или пустой элемент."},
       {INSUFFICIENT_ARGUMENTS, "Недостаточно аргументов"},
       {CONFIG_XML_NOT_FOUND, "файл с именем 'config.xml' не найден в каталоге выполнения"},
       {CONFIG_FILE_NOT_EXIST, "{0} не существует!"},
       {MODE_TAG_NOT_FOUND, "Внутренняя ошибка - не найден ровно один тэг modes в файле конфигурации {0}"},
       {OPTION_TAG_NOT_FOUND, "Внутренняя ошибка - не найден ровно один тэг options в файле конфигурации {0}"},
       {CANNOT_LOCAL_CONFIG_FILE, "Внутренняя ошибка - невозможно загрузить файл конфигурации {0} для командной строки"},
       {CANNOT_PARSE_CONFIG_FILE, "Внутренняя ошибка при синтаксическом анализе файла конфигурации {0} для командной строки"},
       {INVALID_DEFAULT_VALUE, "Внутренняя ошибка - значение по умолчанию отсутствует в заданном перечислении: {0}"},
       {INVALID_OPTION, "Внутренняя ошибка - параметр {0}, на который ссылается режим {1}, не существует"},
       {INVALID_STATEFUL_CONFIG, "Предупреждение - недопустимая конфигурация с учетом состояний {0}"},
       {OPTION_DEPRECATED, "{0} устарел; используйте местоположение {0}"},
       {INVALID_URL, "Недопустимый адрес URL endpointAddress {0} игнорируется"},
       {ABORT_COMMAND, "Выполняется прерывание выполнения команды {0}"},
       {GENERATING_WRAPPER, "Генерируется оболочка для {0} ----> {1}"},
       {CORBA_INTERFACE_NOTFOUND, "Невозможно найти класс интерфейса {0}."},
       {COMPILATION_FAILED, "Сбой при компиляции!!!"},
       {VALUE_DEFAULT, "Значение по умолчанию: "},
       {CORBA_GENWRAPPER_IOEXCEPTION, "IOException при генерировании классов упаковщика. {0}"},
       {CORBA_GENWRAPPER_EXCEPTION, "Исключение при генерировании классов упаковщика. {0}"},
       {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Не заданы каталоги ввода или вывода! {0}"},
       {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false не поддерживается с Web-службами, кодируемыми RPC."},
       {NO_SERVICE_IN_WSDL, "В WSDL не найдено определение службы."},
       {ERROR_LOADING_CLASS, "Ошибка: Невозможно загрузить класс: {0}"},
       {ABSTRACT_WSDL, "Невозможно обработать абстрактный WSDL, добавьте элементы <binding> и <service> в данный WSDL."},
       {INVALID_ARG_URI, "Для параметра [{1}] задано недопустимое значение относительного uri: \"{0}\"."},
       {INVALID_ARG_URI2, "Значение параметра [{1}]:\"{0}\" должно быть относительным, а не абсолютным."},
       {REMOVED_PORT_FROM_WSDL, "Неподдерживаемый порт с именем {0} удален из сгенерированного wsdl."},
       {REMOVED_SERVICE_FROM_WSDL, "Служба с именем {0} удалена из упакованного wsdl."}
    };

    /** Кэшированный класс AssemblerMessageBundle. */
    static Class assemblerMessageBundleClass;

    /**
     * Returns the static table itself rather than a copy, so every instance of this bundle shares
     * one array.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * A static helper, distinct from the three-argument BaseMessageBundle.getString that it calls.
     * It resolves the bundle lazily and then delegates the key lookup and argument filling. For
     * example, URL_INVALID with args {"wsdl", "x"} supplies {0} = "wsdl" and {1} = "x".
     */
    public static String getString(String resId, Object[] args) {
        // Only the first call reaches the class and bundle lookup; later calls skip straight to
        // the delegation below.
        if(m_resourceBdl == null){
            // Reuses the Class cached in assemblerMessageBundleClass when present, and resolves it
            // by name only when that field is still null.
            Class thisClass = assemblerMessageBundleClass;
            if(thisClass == null)
                assemblerMessageBundleClass = thisClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle");
            // The bundle is requested by the base class's fully qualified name with the default
            // locale, so which locale variant is returned depends on the locale at the time of the
            // first call.
            m_resourceBdl = ResourceBundle.getBundle(thisClass.getName());
        }
       
        // The cached bundle is passed explicitly, so BaseMessageBundle does the key lookup and
        // argument handling against it.
        return BaseMessageBundle.getString(m_resourceBdl, resId, args);
    }

  /**
   * Loads a class by name and turns the checked ClassNotFoundException into an unchecked error, so
   * getString needs no throws clause.
   */
  static Class classForName(String className) {
    try {
      // Class.forName uses the class loader of this class and initializes the loaded class.
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      // initCause returns Throwable, hence the cast back to NoClassDefFoundError. The original
      // ClassNotFoundException stays attached as the cause for stack traces.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
    }
  }

}
