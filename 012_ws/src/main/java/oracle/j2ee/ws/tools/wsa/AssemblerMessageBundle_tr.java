/*
 * Supplies Turkish message texts for the web-service assembler tool, keyed by identifiers made of
 * "J2EE WSA" and a four-digit number. The static initializer builds a two-column table that pairs
 * each key constant with its text, and getContents returns that table. Callers name a message by
 * its key constant and call the static getString. On its first call, getString resolves the bundle
 * for the base name oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle and caches it in a static
 * field. Every call then delegates to a three-argument getString inherited from the superclass.
 * Many texts hold numbered placeholders such as {0} and {1} that match the entries of the params
 * array.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Turkish variant of the assembler bundle. Its getContents gives this locale's key/text pairs,
 * while its static fields and methods serve lookups for whichever bundle variant the default
 * locale selects.
 */
public class AssemblerMessageBundle_tr extends BaseMessageBundle {
	/**
	 * Holds the result of the first ResourceBundle.getBundle call in getString. It starts as null,
	 * and once set it is never reset, so it serves every later call; changing the default locale
	 * afterwards does not change which variant answers.
	 */
	private static ResourceBundle m_resourceBdl = null;
	/**
	 * Rows of two elements, the key constant first and its Turkish text second. Because the field
	 * is static and final, the static initializer must assign it exactly once.
	 */
	static final Object[][] contents;
	/**
	 * Class object for the base bundle name, resolved lazily. The static initializer sets it to
	 * null, and the first getString call fills it through classForName; later calls reuse it.
	 */
	static Class assemblerMessageBundleClass;
	/**
	 * Every key is a plain string: "J2EE WSA" followed by a four-digit number. The constants run
	 * from 0001 here to 0132 at the bottom, with no number used twice, so each key matches exactly
	 * one row of the table. Constants without public are visible only inside this package.
	 */
	final static String USAGE2="J2EE WSA0001";
	/**
	 * The name suffixes run opposite to the key numbers: USAGE2 holds 0001 and USAGE1 holds 0002.
	 * The table lists USAGE2 first as well.
	 */
	final static String USAGE1="J2EE WSA0002";
	public final static String PORT_WSIF_SQL="J2EE WSA0003";
	public final static String WSIF_BINDING_PORT="J2EE WSA0004";
	public final static String SOAP_MULTI_PORT="J2EE WSA0005";
	public final static String VALIDATION_UNKNOWN="J2EE WSA0006";
	public final static String PROXY_MULTI="J2EE WSA0007";
	public final static String PACKAGE_NAME="J2EE WSA0008";
	/**
	 * OPTIONAL, REQUIRE, USAGE and VALUE_POSSIBLE map to heading texts that contain no
	 * placeholders, so formatting them needs no parameters.
	 */
	final static String OPTIONAL="J2EE WSA0009";
	public final static String WSIF_SQL="J2EE WSA0010";
	public final static String SEND_RECEIVE_FACTORY="J2EE WSA0011";
	public final static String URL_INVALID="J2EE WSA0012";
	final static String SERVLET_NAME_NOT_FOUND="J2EE WSA0013";
	public final static String IGNORE_OPTION="J2EE WSA0014";
	final static String NS_PREFIX="J2EE WSA0015";
	public final static String TASK_PORTTYPE2="J2EE WSA0016";
	final static String NO_INNERCS="J2EE WSA0017";
	final static String RECEIVE="J2EE WSA0018";
	/**
	 * PARSE_ERROR's text holds the single placeholder {0}, so the caller supplies one parameter,
	 * for example the parser's message.
	 */
	final static String PARSE_ERROR="J2EE WSA0019";
	public final static String PACKAGE_CLASS="J2EE WSA0020";
	public final static String PORT_WSIF_EJB_JNDI="J2EE WSA0021";
	public final static String UNSUPPORT_COMMAND="J2EE WSA0022";
	public final static String NO_WSAJAR="J2EE WSA0023";
	public final static String WSAJAR_MANIFEST="J2EE WSA0024";
	public final static String PORT_WSIF_EJB="J2EE WSA0025";
	public final static String TASK_PORTTYPE="J2EE WSA0026";
	final static String EJB_COMPILE="J2EE WSA0027";
	public final static String WSIF_FLAGS="J2EE WSA0028";
	public final static String OPTION_BOOLEAN="J2EE WSA0029";
	public final static String SCHEMA_ONE="J2EE WSA0030";
	public final static String TASK_PORT="J2EE WSA0031";
	public final static String WSIF_EJB2="J2EE WSA0032";
	final static String WSDL_VALIDATION="J2EE WSA0033";
	final static String VALUE_POSSIBLE="J2EE WSA0034";
	public final static String OPTION_INVALID="J2EE WSA0035";
	public final static String INVALID_WSDL="J2EE WSA0036";
	final static String NO_ANNOMETHOD="J2EE WSA0037";
	final static String TRY_SHORT_CMDLINE_COMPILE="J2EE WSA0038";
	final static String COMPILE_ERROR="J2EE WSA0039";
	public final static String FILE_NOT_EXIST="J2EE WSA0040";
	public final static String TASK_OPTION="J2EE WSA0041";
	public final static String PORTTYPE_PORT="J2EE WSA0042";
	public final static String MESSAGE_FORMAT="J2EE WSA0043";
	/**
	 * EMPTY_STRING is a message key like the others, not an empty value. Its text takes the
	 * argument position as {0}.
	 */
	public final static String EMPTY_STRING="J2EE WSA0044";
	public final static String WSIF_CLASS_IMPL="J2EE WSA0045";
	final static String USER_CLASSPATH="J2EE WSA0046";
	final static String EJB_PORT="J2EE WSA0047";
	public final static String OPTION_DIR_SAME="J2EE WSA0048";
	public final static String SOAP_MULTI="J2EE WSA0049";
	public final static String PORT_SOAP="J2EE WSA0050";
	final static String COMPILE_COMMAND="J2EE WSA0051";
	/**
	 * Texts such as this one and SERVLET_NAME_NOT_FOUND write an apostrophe doubled (''{0}'').
	 * Under java.text.MessageFormat quoting, a doubled apostrophe prints as one literal
	 * apostrophe.
	 */
	final static String ARGNAME_NOT_FOUND="J2EE WSA0052";
	public final static String FILE_INVALID="J2EE WSA0053";
	final static String JNDIARG_IGNORE="J2EE WSA0054";
	public final static String PORT_NAME_UNIQUE="J2EE WSA0055";
	public final static String JAVAFILE_NOT_FOUND="J2EE WSA0056";
	final static String WSDL_MIX="J2EE WSA0057";
	public final static String PORT_NAME_REQUIRED="J2EE WSA0058";
	public final static String WSIF_EJB="J2EE WSA0059";
	final static String TIMEOUT_SCOPE="J2EE WSA0060";
	public final static String DIR_INVALID="J2EE WSA0061";
	public final static String FILE_INVALID2="J2EE WSA0062";
	public final static String EXCEPTION_VALIDATION="J2EE WSA0063";
	public final static String OPTION_MISSING="J2EE WSA0064";
	public final static String PORT_WSIF="J2EE WSA0065";
	final static String ERROR="J2EE WSA0066";
	public final static String JNDI_SEND_TUPLE_REQUIRED="J2EE WSA0067";
	public final static String OPTION_MULTIPLE="J2EE WSA0068";
	public final static String UNKNOWN_OPTION="J2EE WSA0069";
	/**
	 * USAGE is package-private and maps to the fixed heading text; USAGE2 supplies a line with a
	 * {0} slot for the command list.
	 */
	final static String USAGE="J2EE WSA0070";
	final static String COMPILE_EXP="J2EE WSA0071";
	final static String REQUIRE="J2EE WSA0072";
	final static String IGNORE_UNRECOGNIZED_TAG="J2EE WSA0073";
	final static String STATIC_METHOD_NOT_EXPOSED="J2EE WSA0074";
	final static String OVERLOADED_METHODS_NOT_SUPPORTED="J2EE WSA0075";
	final static String FAILED_TO_COPY_RESOURCE="J2EE WSA0076";
	final static String WSDL_VALIDATION_EXCEPTION="J2EE WSA0077";
	public final static String PROXY_OPTION_WITH_PROXY_TAG="J2EE WSA0078";
	public final static String BINDING_NAME_UNIQUE="J2EE WSA0079";
	public final static String JNDI_REPLY_TUPLE_REQUIRED="J2EE WSA0080";
	public final static String PROXY_TAG_NOT_SUPPORTED="J2EE WSA0081";
	public final static String QOS_AND_PDD_REQUIRED="J2EE WSA0082";
	public final static String TIMEOUT_WITHOUT_SESSION="J2EE WSA0083";
	public final static String CALLSCOPE_CONFLICT_SESSION="J2EE WSA0084";
	public final static String CALLSCOPE_CONFLICT_TIMEOUT="J2EE WSA0085";
	public final static String IGNORE_RECOVERABLE="J2EE WSA0086";
	public final static String ERROR_GENERATING_PROXY="J2EE WSA0087";
	public final static String INVALID_INITPARAM="J2EE WSA0088";
	public final static String SOAPMESSAGEHANDLER_NAME_REQUIRED="J2EE WSA0089";
	public final static String SOAPMESSAGEHANDLER_CLASS_REQUIRED="J2EE WSA0090";
	public final static String UNRECOGNIZED_TAG_FIELD="J2EE WSA0091";
	public final static String IMPL_CLASS_NOT_LOADED="J2EE WSA0092";
	public final static String MULTIPLE_SERVICE_ELEMENTS="J2EE WSA0093";
	public final static String DEFAULTING_PACKAGE_NAME="J2EE WSA0094";
	/**
	 * INVALID_NAME's text uses placeholders {0}, {1} and {2}, but not in that order. A caller must
	 * still pass the bad character, the option and the value in params positions 0, 1 and 2.
	 */
	public final static String INVALID_NAME="J2EE WSA0095";
	public final static String ERROR_COPY_DEPENDENCY="J2EE WSA0096";
	public final static String IGNORE_WARFILE="J2EE WSA0097";
	public final static String AUTO_GEN_WAR_CONTEXT="J2EE WSA0098";
	public final static String MISSING_SERVICE_ELEMENT="J2EE WSA0099";
	public final static String FILE_NOT_FOUND="J2EE WSA0100";
	public final static String UNABLE_TO_DELETE_SERVICE="J2EE WSA0101";
	public final static String INVALID_JAVA_FILENAME="J2EE WSA0102";
	public final static String COPY_TOOLS_JAR="J2EE WSA0103";
	public final static String CONFIG_XML_INCORRECT="J2EE WSA0104";
	public final static String INSUFFICIENT_ARGUMENTS="J2EE WSA0105";
	public final static String CONFIG_XML_NOT_FOUND="J2EE WSA0106";
	public final static String CONFIG_FILE_NOT_EXIST="J2EE WSA0107";
	public final static String MODE_TAG_NOT_FOUND="J2EE WSA0108";
	public final static String OPTION_TAG_NOT_FOUND="J2EE WSA0109";
	public final static String CANNOT_LOCAL_CONFIG_FILE="J2EE WSA0110";
	public final static String CANNOT_PARSE_CONFIG_FILE="J2EE WSA0111";
	public final static String INVALID_DEFAULT_VALUE="J2EE WSA0112";
	/**
	 * INVALID_OPTION's text places {1} before {0} in the sentence. Params are matched by index,
	 * not by where they appear in the text.
	 */
	public final static String INVALID_OPTION="J2EE WSA0113";
	public final static String INVALID_STATEFUL_CONFIG="J2EE WSA0114";
	/**
	 * OPTION_DEPRECATED's text uses {0} twice, once by itself and once followed by Location, so a
	 * single parameter fills both slots.
	 */
	public final static String OPTION_DEPRECATED="J2EE WSA0115";
	public final static String INVALID_URL="J2EE WSA0116";
	public final static String ABORT_COMMAND="J2EE WSA0117";
	public final static String GENERATING_WRAPPER="J2EE WSA0118";
	public final static String CORBA_INTERFACE_NOTFOUND="J2EE WSA0119";
	public final static String COMPILATION_FAILED="J2EE WSA0120";
	public final static String VALUE_DEFAULT="J2EE WSA0121";
	public final static String CORBA_GENWRAPPER_IOEXCEPTION="J2EE WSA0122";
	public final static String CORBA_GENWRAPPER_EXCEPTION="J2EE WSA0123";
	public final static String CORBA_GENWRAPPER_NULL_DIRECTORIES="J2EE WSA0124";
	public final static String NOT_SUPPORT_RPCENCODED_NODATABINDING="J2EE WSA0125";
	public final static String NO_SERVICE_IN_WSDL="J2EE WSA0126";
	public final static String ERROR_LOADING_CLASS="J2EE WSA0127";
	public final static String ABSTRACT_WSDL="J2EE WSA0128";
	public final static String INVALID_ARG_URI="J2EE WSA0129";
	public final static String INVALID_ARG_URI2="J2EE WSA0130";
	public final static String REMOVED_PORT_FROM_WSDL="J2EE WSA0131";
	/**
	 * Last key. A new message needs a new constant with the next unused number, here 0133, and a
	 * matching row in the static table; a constant without a row has no text in this bundle.
	 */
	public final static String REMOVED_SERVICE_FROM_WSDL="J2EE WSA0132";
	
	/**
	 * Returns the static table itself rather than a copy. The rows appear in the order the static
	 * initializer lists them, each row holding a key constant and its text.
	 */
	protected Object[][] getContents() {
		return contents;
	}
	static  {
	// The rows refer to the key constants, which are compile-time string constants and already set
	// by this point. The rows are built in a local array first, and the final field is assigned
	// only once the whole literal is complete.
	final Object[][] tmp = {
		{ USAGE2, "burada komut şunlardan biridir: {0}" },
		{ USAGE1, "java -jar wsa.jar -<komut> -debug -help" },
		{ PORT_WSIF_SQL, "dataSource veya hem dbUser, hem de dbConnection gerektirir"},
		{ WSIF_BINDING_PORT, "{0} ve {1} gibi wsif bağlamalarına ve bağlantı noktasına özel argümanlar belirlenemez"},
		{ SOAP_MULTI_PORT, "{0}, {1} ve {2} gibi birden çok Soap sürümüne ve bağlantı noktasına özel argümanlar belirlenemez"},
		{ VALIDATION_UNKNOWN, "Bilinmeyen doğrulama istisnası."},
		{ PROXY_MULTI, "Komut için sadece bir proxy etiket oluşumuna izin verilir."},
		{ PACKAGE_NAME, "{0} argümanı için geçersiz değer: \"{1}\""},
		{ OPTIONAL, "İsteğe bağlı bağımsız değişkenler"},
		{ WSIF_SQL, "WSIF DB Bağlama için dbUser/dbConnection veya dataSource sağlanmalı"},
		{ SEND_RECEIVE_FACTORY, "{0} veya {1} belirlenmeli."},
		{ URL_INVALID, "{0} için geçersiz URL girildi: {1}"},
		{ SERVLET_NAME_NOT_FOUND, "Servlet adı {0} web.xml''de mevcut değil."},
		{ IGNORE_OPTION, "Bağlantı noktası etiketinde {0} yok sayılıyor."},
		{ NS_PREFIX, "Tanınmayan ad alanı öneki: {0}"},
		{ TASK_PORTTYPE2, "{0} görevi alt öğe olarak <portType> öğesini desteklemez."},
		{ NO_INNERCS, "İç sınıf gösterme yöntemi desteklenmiyor : {0}"},
		{ RECEIVE, "Alındı"},
		{ PARSE_ERROR, "Ayrıştırma hatası: {0}"},
		{ PACKAGE_CLASS, "Pakette sınıf olmalı: {0}"},
		{ PORT_WSIF_EJB_JNDI, "WSIF Ejb Bağlantı Noktası için Jndi adı boş olamaz."},
		{ UNSUPPORT_COMMAND, "Desteklenmeyen komut ''{0}''"},
		{ NO_WSAJAR, "Wsa.jar bulunamadı."},
		{ WSAJAR_MANIFEST, "Wsa.jar dosyasından bildirim alma hatası:"},
		{ PORT_WSIF_EJB, "WSIF Ejb Bağlantı Noktası için sınıf adı boş olamaz."},
		{ TASK_PORTTYPE, "{0} görevi <port> ve <portType> öğelerinin aynı anda doğrudan alt öğe olmasını desteklemez. <port> etiketini <portType> etiketinin alt öğesi yapmalı veya <portType> etiketini kaldırmalısınız."},
		{ EJB_COMPILE, "Ejb sarıcı sınıflarını derleme hatası."},
		{ WSIF_FLAGS, "Birden çok wsif bayrağı olamaz"},
		{ OPTION_BOOLEAN, "{0} bağımsız değişkeninin değeri true veya false olmalı"},
		{ SCHEMA_ONE, "Sadece bir şemaya izin verilir"},
		{ TASK_PORT, "{0} görevi alt öğe olarak <port> öğesini desteklemez"},
		{ WSIF_EJB2, "WSIF EJB Bağlama için EJB Jndi Adı girilmeli"},
		{ WSDL_VALIDATION, "WSDL doğrulanamadı. {0}"},
		{ VALUE_POSSIBLE, "Olası Değerler:"},
		{ OPTION_INVALID, "\"{0}\" bağımsız değişkeni için geçersiz değer."},
		{ INVALID_WSDL, "Geçersiz WSDL: {0}"},
		{ NO_ANNOMETHOD, "Ek açıklama yöntemi bulunamadı; tüm, statik olmayan, nihai olmayan,  genel yöntemler WSDL işlemi olarak gösteriliyor."},
		{ TRY_SHORT_CMDLINE_COMPILE, "Derleme daha kısa bir komut satırıyla tekrar deneniyor."},
		{ COMPILE_ERROR, "Derleme sırasında istisnai hatayla karşılaşıldı (dizin yolunda ''javac'' olduğundan emin olun): {0}."},
		{ FILE_NOT_EXIST, "Belirlenen dosya/dizin {0} yok."},
		{ TASK_OPTION, "Bir görev için {0} seçenek olarak belirlenemez; ayrıca <portType> etiketi içeriyor."},
		{ PORTTYPE_PORT, "Birden çok bağlantı noktası varsa, <portType> etiketi uri belirten bir <port> etiketi içermelidir."},
		{ MESSAGE_FORMAT, "Doküman kodlanmış mesaj formatı desteklenmiyor."},
		{ EMPTY_STRING, "{0} argüman konumunda beklenmeyen boş dize"},
		{ WSIF_CLASS_IMPL, "WSIF Bağlanamaları için Uygulama Sınıfı adı girilmelidir"},
		{ USER_CLASSPATH, "Kullanıcı sınıf dizin yolu {0}"},
		{ EJB_PORT, "Ejb bağlantı noktası yaratma hatası."},
		{ OPTION_DIR_SAME, "Seçenek [{0}] ve [{1}] aynı dizini işaret edemez."},
		{ SOAP_MULTI, "Soap sürümü '1.1,1.2' ise <port> etiketi belirlenemez. Tek bir soap sürümü kullanın veya her <port> için bir Soap sürümü belirleyin."},
		{ PORT_SOAP, "Bir <port> etiketinde birden çok Soap sürümü belirlenemez."},
		{ COMPILE_COMMAND, "Derleme komutu {0}"},
		{ ARGNAME_NOT_FOUND, "Dahili hata: Argüman adı bulunamadı ''{0}''"},
		{ FILE_INVALID, "Geçersiz dosya adı: \"{0}\" belirlendi ({1} için). Dizin değil dosya belirlenmelidir."},
		{ JNDIARG_IGNORE, "Sadece {1} belirlendiğinden kullanıldığından {0} bağımsız değişkeni yok sayılacak "},
		{ PORT_NAME_UNIQUE, "Tekrarlanan bağlantı noktası adı \"{0}\" bulundu. Lütfen tüm bağlantı noktası adlarını benzersiz değerlerle değiştirin."},
		{ JAVAFILE_NOT_FOUND, "Java dosyası bulunamadı: {0}"},
		{ WSDL_MIX, "Wsdl, doküman ve rpc stillerinin bir birleşimini içeriyor, oluşturulan wsdl'nin doğru çalışabilmesi için düzeltilmesi gerekiyor."},
		{ PORT_NAME_REQUIRED, "Birden çok bağlantı noktası belirlendiyse her bağlantı noktasının bir adı olmalıdır."},
		{ WSIF_EJB, "WSIF EJB Bağlama için EJB Jndi Adı ve Sınıf Adı girilmelidir"},
		{ TIMEOUT_SCOPE, "Oturum kapsamı için zaman aşımı ayarlanmalıdır."},
		{ DIR_INVALID, "{0} bağımsız değişkeni bir dizin olmalı ve {1} dosya olarak zaten var."},
		{ FILE_INVALID2, "Belirlenen [{0}] dosyası geçerli bir dosya değil."},
		{ EXCEPTION_VALIDATION, "Doğrulama hatası: {0}"},
		{ OPTION_MISSING, "{0} için bir değer belirlenmeli"},
		{ PORT_WSIF, "WSIF Java Bağlantı Noktası için sınıf adı boş olamaz."},
		{ ERROR, "Hata: {0}"},
		{ JNDI_SEND_TUPLE_REQUIRED, "JMS taşıma için sendQueueLocation ve sendConnectionFactoryLocation gerekli."},
		{ OPTION_MULTIPLE, "{0} bağımsız değişkeni birden çok kez belirlenemez"},
		{ UNKNOWN_OPTION, "Bilinmeyen bağımsız değişken: {0}"},
		{ USAGE, "Kullanım:"},
		{ COMPILE_EXP, "Derleme sırasında istisna oluştu"},
		{ REQUIRE, "Gerekli bağımsız değişkenler"},
		{ IGNORE_UNRECOGNIZED_TAG, "{0} {1} tanınmayan ''{2}'' etiketini yok sayacak, sınıf: {3}"},
		{ STATIC_METHOD_NOT_EXPOSED, "[{0}] statik yöntemi Web hizmeti işlemi olarak gösterilemez."},
		{ OVERLOADED_METHODS_NOT_SUPPORTED, "Aşırı yüklenen yöntemler desteklenmez. Hatalı yöntem: {0}"},
		{ FAILED_TO_COPY_RESOURCE, "Kaynak kopyalanamadı: {0}"},
		{ WSDL_VALIDATION_EXCEPTION, "WSDL doğrulama istisnai hatası yakalandı: {0}"},
		{ PROXY_OPTION_WITH_PROXY_TAG, "Bir proxy etiketi {0} argümanı aynı anda kullanılamaz."},
		{ BINDING_NAME_UNIQUE, "Tekrarlayan bağlama adı \"{0}\" bulundu. Lütfen tüm bağlama adlarını benzersiz değerlerle değiştirin."},
		{ JNDI_REPLY_TUPLE_REQUIRED, "JMS taşıma için replyToQueueLocation ve replyToConnectionFactoryLocation gerekli."},
		{ PROXY_TAG_NOT_SUPPORTED, "{0} komutu proxy etiketini desteklemiyor."},
		{ QOS_AND_PDD_REQUIRED, "genQos değeri true olduğunda ddFileName argümanı belirlenmelidir"},
		{ TIMEOUT_WITHOUT_SESSION, "timeout ayarlandığında oturum değeri false olamaz"},
		{ CALLSCOPE_CONFLICT_SESSION, "callScope ayarlandığında oturum değeri true olamaz"},
		{ CALLSCOPE_CONFLICT_TIMEOUT, "callScope ayarlandığında timeout ayarlanamaz"},
		{ IGNORE_RECOVERABLE, "Oturum değeri false olduğundan kurtarılabilir bağımsız değişken yoksayıldı"},
		{ ERROR_GENERATING_PROXY, "Proxy oluşturulurken hata belirdi: {0}"},
		{ INVALID_INITPARAM, "Geçersiz initParam: {0}. Ad ve değer \"{1}\" ile sınırlanıyor"},
		{ SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name gerekiyor: {0}"},
		{ SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className gerekiyor: {0}"},
		{ UNRECOGNIZED_TAG_FIELD, "Yanda belirtilen alanın tanınmayan ''{0}'' Etiketini yoksay: {1}"},
		{ IMPL_CLASS_NOT_LOADED, "{0} uygulama sınıfı yüklenemedi, lütfen sınıf dizin yolunun doğruluğundan emin olun"},
		{ MULTIPLE_SERVICE_ELEMENTS, "WSDL {0} birden çok hizmet öğesi içeriyor ve serviceName belirlenmedi. Hizmet, {1} adıyla işleniyor."},
		{ DEFAULTING_PACKAGE_NAME, "{0}, paket adı öndeğeri olarak alınıyor"},
		{ INVALID_NAME, "[{1}]: {2} seçeneğinin değerinde geçersiz \"{0}\" karakteri bulundu"},
		{ ERROR_COPY_DEPENDENCY, "\"{0}\" bağımlılığı \"{1}\": {2} içine kopyalanırken hata oluştu"},
		{ IGNORE_WARFILE, "\"{0}\" war dosyası için anlamlı içerik oluşturulamadı, bu girişi yoksayın"},
		{ AUTO_GEN_WAR_CONTEXT, "EAR geçici bellek dizininde ({0}) birden çok WAR dosyası bulundu. İçeriği her bir WAR dosyası adına göre oluşturun."},
		{ MISSING_SERVICE_ELEMENT, "<hizmet> öğesi WSDL içinde bulunamadı."},
		{ FILE_NOT_FOUND, "{0} dosyası mevcut değil."},
		{ UNABLE_TO_DELETE_SERVICE, "web.xml veya oracle-webservices.xml''de url''si {0} olan hizmet bulunamadı"},
		{ INVALID_JAVA_FILENAME, "Geçersiz Java kaynak dosyası adı: \"{1}\" için \"{0}\" belirlendi. Java kaynak dosyaları \".java\" uzantısına sahip olmalıdır."},
		{ COPY_TOOLS_JAR, "Lütfen tools.jar öğesini (<java_home>/lib dizininden) webservices/lib dizinine kopyalayıp yeniden deneyin"},
		{ CONFIG_XML_INCORRECT, "Hata: Konfigürasyon xml dosyası yanlış veya boş öğe içeriyor."},
		{ INSUFFICIENT_ARGUMENTS, "Yetersiz argüman"},
		{ CONFIG_XML_NOT_FOUND, "çalıştırma dizininde 'config.xml' adlı bir dosya bulunamadı"},
		{ CONFIG_FILE_NOT_EXIST, "{0} mevcut değil !"},
		{ MODE_TAG_NOT_FOUND, "Dahili hata, {0} konfigürasyon dosyasında tam olarak bir mod etiketi bulunamadı"},
		{ OPTION_TAG_NOT_FOUND, "Dahili hata, {0} konfigürasyon dosyasında tam olarak bir seçenekler etiketi bulunamadı"},
		{ CANNOT_LOCAL_CONFIG_FILE, "Dahili hata, komut satırı konfigürasyon dosyası {0} yüklenemedi"},
		{ CANNOT_PARSE_CONFIG_FILE, "Komut satırı konfigürasyon dosyası {0} ayrıştırılırken dahili hata oluştu"},
		{ INVALID_DEFAULT_VALUE, "Dahili hata, öndeğer belirtilen numaralamada değil: {0}"},
		{ INVALID_OPTION, "Dahili hata, {1} modu tarafından başvurulan {0} seçeneği mevcut değil"},
		{ INVALID_STATEFUL_CONFIG, "Uyarı geçersiz durum konfigürasyonu {0}"},
		{ OPTION_DEPRECATED, "{0} onaylanmadı, lütfen bunun yerine {0}Location değerini kullanın"},
		{ INVALID_URL, "Geçersiz endpointAddress URL {0} yoksayılıyor"},
		{ ABORT_COMMAND, "{0} komutu sonlandırılıyor"},
		{ GENERATING_WRAPPER, "{0} ----> {1} için Sarıcı Oluşturuluyor"},
		{ CORBA_INTERFACE_NOTFOUND, "Arayüz sınıfı {0} bulunamadı."},
		{ COMPILATION_FAILED, "Derleme başarısız!!!"},
		{ VALUE_DEFAULT, "Öndeğer:"},
		{ CORBA_GENWRAPPER_IOEXCEPTION, "Sarıcı sınıfları oluşturulurken IOException oluştu. {0}"},
		{ CORBA_GENWRAPPER_EXCEPTION, "Sarıcı sınıfları oluşturulurken istisna oluştu. {0}"},
		{ CORBA_GENWRAPPER_NULL_DIRECTORIES, "Girdi veya çıktı dizinleri belirlenmedi! {0}"},
		{ NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false, RPC-Kodlu web hizmetleriyle desteklenmiyor."},
		{ NO_SERVICE_IN_WSDL, "servis tanımı WSDL içinde bulunamadı."},
		{ ERROR_LOADING_CLASS, "Hata: {0} sınıfı yüklenemedi"},
		{ ABSTRACT_WSDL, "Soyut WSDL işlenemiyor. Lütfen WSDL'ye <binding> ve <service> öğelerini ekleyin."},
		{ INVALID_ARG_URI, "Belirlenen görece URI değeri (\"{0}\"), [{1}] seçeneği için geçersiz."},
		{ INVALID_ARG_URI2, "[{1}] seçeneğinin\"{0}\" değeri görece olmalıdır; mutlak olmamalıdır."},
		{ REMOVED_PORT_FROM_WSDL, "{0} adlı desteklenmeyen bağlantı noktası, oluşturulan WSDL''den kaldırıldı."},
		{ REMOVED_SERVICE_FROM_WSDL, "{0} adlı hizmet paketli WSDL''den kaldırıldı."}
	};
	// Publishes the finished table. This is the single assignment that the static final field
	// allows.
	contents = tmp;
	// Leaves the Class cache empty, so the first getString call resolves it through classForName.
	assemblerMessageBundleClass = null;
}
	/**
	 * Finds the text for resId in the resolved bundle and uses params for its placeholders.
	 * Example: getString(PARSE_ERROR, new Object[]{"x"}) asks the bundle for key "J2EE WSA0019",
	 * whose Turkish text here has one placeholder, {0}, for the parameter. getBundle with a base
	 * name only uses the default locale and the caller's class loader. With a Turkish default
	 * locale it picks this _tr class; otherwise it picks another variant or the base bundle.
	 */
	public static String getString(String resId, Object[] params) {
		// The check is for null only, so the bundle is resolved once. Every later call, from any
		// caller, reuses the first result.
		if (m_resourceBdl == null) {
			// The resolved bundle is kept as a plain ResourceBundle, whichever variant it is; if no
			// bundle is found getBundle throws MissingResourceException.
			m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : assemblerMessageBundleClass).getName());
		}
		// Passes the cached bundle, the key and the params to the three-argument getString
		// inherited from the superclass.
		return getString(m_resourceBdl, resId, params);
	}
	/**
	 * Loads a class by its fully qualified name through Class.forName. That call initializes the
	 * class and uses this class's loader. The checked ClassNotFoundException becomes an unchecked
	 * NoClassDefFoundError, so getString needs no throws clause.
	 */
	static Class classForName(String className) {
		try {
			// For the base bundle name, getName on the returned Class gives back the same string.
			// The round trip in getString therefore leaves the name unchanged, but it fails early
			// if that class cannot be loaded.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// initCause returns Throwable, which is why the cast is needed. The original
			// ClassNotFoundException stays attached as the cause, so the missing class name
			// remains visible in the stack trace.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
