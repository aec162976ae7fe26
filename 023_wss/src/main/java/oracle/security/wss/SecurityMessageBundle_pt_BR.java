/*
 * Supplies the Brazilian Portuguese text for the security error messages, keyed by codes of the
 * form "J2EE WSE" plus a four-digit number. Each code is held in a package-private constant, so
 * callers in the same package pass the constant to the bundle rather than repeating the literal.
 * The contents table pairs every code with a message template whose {0} and {1} markers are filled
 * in by whoever formats the message. ListResourceBundle calls getContents the first time a key is
 * looked up and builds its own key-to-text map from the rows.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * The lookup key is the string value of a constant, not its field name. A key that has no row here
 * is looked up in the parent bundle, if ResourceBundle.getBundle set one. If no bundle in the
 * chain has the key, getString throws MissingResourceException.
 */
public class SecurityMessageBundle_pt_BR extends ListResourceBundle {

	/**
	 * Codes run from WSE0001 to WSE0098 with no gaps or repeats, so each constant yields a
	 * distinct key. A new message needs a new unused number here and a matching row in contents.
	 * Its template takes the namespace as {0} and the element name as {1}.
	 */
	static final String ELEMENT_NOT_FOUND = "J2EE WSE0001";

	static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";

	static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003";

	static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004";

	static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005";

	static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006";

	static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007";

	static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008";

	/**
	 * This key and ERROR_TRANSFORMING_RESPONSE (WSE0054) map to the same Portuguese text. They are
	 * still separate keys, and changing one row leaves the other unchanged.
	 */
	static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009";

	/**
	 * The template fills {0} with the subject confirmation method that was rejected.
	 */
	static final String INVALID_METHOD = "J2EE WSE0010";

	static final String MISSING_X509_TOKEN = "J2EE WSE0011";

	static final String NO_USERNAME = "J2EE WSE0012";

	/**
	 * The template appends the configured recipient key or alias as {0}.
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

	/**
	 * The template takes a single argument {0}, which goes after the words "IOException
	 * encontrada".
	 */
	static final String IOEXCEPTION = "J2EE WSE0023";
	
	static final String INVALID_KEY_INFO = "J2EE WSE0024";

	static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025";
	
	/**
	 * Two placeholders are filled in order: {0} and {1} follow "callbackhandler" in the text.
	 */
	static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026";
	
	static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027";

	static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028";
	
	/**
	 * The message text quotes the element path
	 * <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>. The angle brackets are plain
	 * characters and not format markers.
	 */
	static final String NO_URI_ATTRIBUTE = "J2EE WSE0029";
	
	static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030";
	
	static final String REFERENCE_URI_NULL = "J2EE WSE0031";
	
	/**
	 * {0} is the number of <wsse:Reference/> elements found, reported against the expected count
	 * of 1. For example, formatting with 2 gives "esperava: 1, encontrou: 2".
	 */
	static final String REFERENCE_NOT_MATCH = "J2EE WSE0032";
	
	/**
	 * This works the same way as REFERENCE_NOT_MATCH, but counts <wsse:SecurityTokenReference/>
	 * elements inside <ds:KeyInfo/>.
	 */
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
	 * This message and FAULT_STRING form a pair. Here {0} receives the fault code, and
	 * FAULT_STRING's {0} receives the fault string.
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
	 * The message names the <security-global> and <keystore> tags literally. If those
	 * configuration tags are renamed, this text must change to match.
	 */
	static final String MALFORMED_TAG = "J2EE WSE0055";
	
	static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";
	
	static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057";
	
	static final String ALIAS_MISSING = "J2EE WSE0058";
	
	/**
	 * {0} is the alias whose key entry lacks its password attribute.
	 */
	static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059";
	
	static final String ALIAS_KEY_MISSING = "J2EE WSE0060";
	
	static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061";
	
	/**
	 * {0} is the recipient key alias that was not found in the keystore.
	 */
	static final String ALIAS_NOT_FOUND = "J2EE WSE0062";
	
	static final String INVALID_ALIAS = "J2EE WSE0063";
	
	static final String INVALID_CONFIGURATION = "J2EE WSE0064";

	static final String INVALID_PORT_INFO = "J2EE WSE0065";
	
	static final String INVALID_PORT_CONFIG = "J2EE WSE0066";

	static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067";
	
	static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068";

	/**
	 * {0} is the authentication type that was not accepted. MISSING_LOGIN_CONTEXT (WSE0070) uses
	 * the same placeholder for a type that has no login context.
	 */
	static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
	
	static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";

	/**
	 * {0} names the target for which no login module is configured.
	 */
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
	
	/**
	 * {0} carries the type value that was rejected, placed after "Tipo inválido : ".
	 */
	static final String INVALID_TYPE = "J2EE WSE0082";
	
	static final String INVALID_PATH = "J2EE WSE0083";

	static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084";
	
	/**
	 * {0} is the name of the file that was not found.
	 */
	static final String FILE_NOT_FOUND = "J2EE WSE0085";

	static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086";
	
	/**
	 * The template puts the confirmation method {0} in the middle of the sentence, so the argument
	 * order matters if the wording changes.
	 */
	static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087";

	static final String MISSING_ASSERTION = "J2EE WSE0088";
	
	static final String INVALID_ASSERTION = "J2EE WSE0089";
	
	/**
	 * {0} and {1} both follow "de" in the text. Callers must pass them in the order the sentence
	 * expects.
	 */
	static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090";
	
	static final String MISSING_NAME = "J2EE WSE0091";
	
	/**
	 * The text itself says that reference by BinarySecurityToken is used instead. The message
	 * therefore reports a fallback rather than a failure.
	 */
	static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092";
	
	static final String MISSING_USER_NAME = "J2EE WSE0093";
	
	static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094";
	
	static final String MISSING_IDENTITY = "J2EE WSE0095";
	
	/**
	 * The row text for this key starts and ends with a space. Those spaces are part of the value
	 * that getString returns.
	 */
	static final String CERT_MISSING_SKI = "J2EE WSE0096";
	
	static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097";
	
	static final String ERROR_RESOLVING_SKI = "J2EE WSE0098";

	/**
	 * Each row holds a key and its template, in the same order as the constants above.
	 * ListResourceBundle stores the rows in a map, so if two rows ever shared a key, the later row
	 * would replace the earlier one. Under java.text.MessageFormat, a {0} with no matching
	 * argument is left as literal text. An apostrophe added to a template would start a quoted
	 * section unless it is written twice; none of the current texts contain one.
	 */
	static final Object[][] contents = new Object[][] {
			{
					ELEMENT_NOT_FOUND,
					"Elemento com o namespace : {0} nome : {1} não encontrado" },
			{ ENCRPTION_KEY_NOT_FOUND,
					"Chave de criptografia não encontrada no Nível Porta/Global" },
			{ SIGNATURE_VERIFICATION_FAILED,
					"Falha na verificação da Assinatura XML" },
			{ CERTIFICATE_VERIFICATION_FAILED,
			"Falha na verificação do Certificado Signatário; certificado do signatário = {0}" },
			{ ELEMENT_NOT_FOUND_FOR_SIGNING,
					"Elemento: {0} {1} não encontrado para assinatura" },
			{
			ENCRYPTION_ELEMENT_NOT_FOUND,
			"Elemento de criptografia : {0} {1} não encontrado" },
			{ REQUEST_PROCESSING_ERROR, "Erro ao processar solicitação saml" },
			{ ERROR_SIGNING_REQUEST, "Erro ao Assinar a solicitação." },
			{ ERROR_TRANFORMING_RESPONSE, "Erro ao transformar a resposta" },
			{ INVALID_METHOD,
					"Método de Confirmação de Indivíduo Inválido : {0}" },
			{ MISSING_X509_TOKEN, "Token x509 não encontrado: {0}" },
			{ NO_USERNAME, "Nenhum nome de usuário encontrado." },
			{ RECEPIENT_KEY_NOT_CONFIGURED,
					"Chave do destinatário / apelido não configurado {0}" },
			{ CERTIFICATE_NOT_FOUND,
					"O certificado para criptografia não foi encontrado" },
			{ CANNOT_USE_CERTIFICATE,
					"Não é possível usa certificado para KEY_ENCIPHERMENT" },
			{
					INVALID_LOCALPART,
					"Componente local inválido no elemento de sinal : {0}" },
			{
					INVALID_ENCRYPT_LOCALPART,
					"Componente local inválido no elemento de criptografia : {0}" },
			{ SIGNATURE_KEY_NOT_FOUND, "Chave de Assinatura não encontrada" },
			{ SIGNATURE_CERT_NOT_FOUND, "Certificado da assinatura não encontrado" },
			{ ERROR_SIGNING, "Erro de assinatura do portador da chave" },
			{ NO_SAML_TOKENS_FOUND, "Tokens SMAL não encontrados" },		
			{ MISSING_PUBLIC_KEY, "Asserção inválida; chave pública não encontrada"},
			{ IOEXCEPTION, "IOException encontrada {0}"},
			{ INVALID_KEY_INFO, "Informações de chave inválidas"},
			{ UNABLE_TO_GARNER_INFORMATION, "Não é possível acumular informações do handler de callback personalizado"},
			{ ERROR_EXTRACTING_TOKEN, "Erro ao extrair token X509 do callbackhandler {0} {1}"},
			{ AUTHENTICATION_TOKEN_NOT_FOUND, "Token de autenticação não encontrado na mensagem soap {0}"},
			{ TOKEN_AUTHENTICATION_FAILED, "Falha na autenticação do Token X509"},
			{ NO_URI_ATTRIBUTE, "Nenhum atributo URI especificado em <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
			{ CANNOT_RETRIEVE_REFERENCE, "Não é possível recuperar <wsse:SecurityTokenReference> em <ds:KeyInfo/> durante o processamento do token X509"},
			{ REFERENCE_URI_NULL, "Atributo URI de Referência na assinatura é nulo {0}"},
			{ REFERENCE_NOT_MATCH, "<wsse:Reference/> elementos permitidos em <wsse:SecurityTokenReference/> esperava: 1, encontrou: {0}"},
			{ TOKEN_NOT_MATCH, "<wsse:SecurityTokenReference/> elementos permitidos em <ds:KeyInfo/> esperava: 1, encontrou: {0}"},
			{ INVALID_SOAP_MESSAGE, "Mensagem SOAP Inválida, Token de Segurança Binário deve ser assinado {0}"},
			{ MULTIPLE_SIGNS_NOT_SUPPORTED, "Várias Assinaturas no cabeçalho de segurança não são suportadas"},
			{ ERROR_CONVERTING_CERT, "Erro ao converter Certificado Oracle X509 em Certificado Sun X509"},
			{ SIGNED_INFO_NOT_FOUND, "Elemento de informações assinadas não encontrado na assinatura : {0}"},
			{ REFRENECE_ELEMENT_NOT_FOUND, "Elemento de referência não encontrado nas informações assinadas : {0}"},
			{ ATTRIBUTE_QUERY_NOT_SUPPORTED, "Consulta de Atributo não suportada ..." },
			{ INVALID_REQUESTER_KEY, "Chave do solicitante inválida" },
			{ ERROR_TRANSFORMING_REQUEST, "Erro ao transformar a solicitação" },
			{ INVALID_ENDPOINT_ADDRESS, "Endereço de ponto final inválido" },
			{ INVALID_SUBJECT_NAME, "Nome do indivíduo inválido; authUserName é nulo" },
			{ INVALID_CONFIRMATION_METHOD, "Método de Confirmação Inválido" },
			{ ERROR_INITIALIZING_SENDER, "Erro ao inicializar remetente" },
			{ ERROR_SENDING_SAMLP_REQUEST, "Erro ao enviar Solicitação SAMLP." },
			{ SOAPFAULT_MESSAGE_RECEIVED, "Mensagem SOAPFault recebida; código da falha = {0}" },
			{ FAULT_STRING, "string com falha = {0}"},
			{ INVALID_SAML_SOAP_RESPONSE, "Mensagem de Resposta SOAP SAML Inválida" },
			{ RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Falha na verificação da assinatura da resposta" },
			{ ERROR_PROCESSING_SAMLP_RESPONSE, "Erro ao processar Resposta samlp" },
			{ ERROR_VERIFYING_RESPONSE_SIGNATURE, "Erro ao verificar assinatura da resposta" },
			{ ERROR_PARSING_RESPONSE, "Erro de parse na resposta" },
			{ ERROR_TRANSFORMING_RESPONSE, "Erro ao transformar a resposta" },
			{ MALFORMED_TAG, "Tag <security-global> incorreta : elemento <keystore> não encontrado" },
			{ MALFORMED_KEYSTORE_TAG, "Tag <keystore> incorreta: caminho é um atributo obrigatório" },
			{ KEYSTORE_PASSWORD_MISSING, "Tag <keystore> incorreta: senha da área de armazenamento de chaves é um atributo obrigatório" },
			{ ALIAS_MISSING, "Tag de chave incorreta: apelido é um atributo obrigatório" },
			{ ALIAS_PASSWORD_MISSING, "Tag de chave incorreta com o apelido : {0} senha é um atributo obrigatório" },
			{ ALIAS_KEY_MISSING, "Não há chave para o apelido {0}" },
			{ NO_CERTIFICATE_FOR_ALIAS, "Não há certificado para o apelido {0}" },
			{ ALIAS_NOT_FOUND, "apelido de chave do destinatário: {0} não encontrado na área de armazenamento de chaves" },
			{ INVALID_ALIAS, "Apelido de chave do destinatário inválido: {0}" },
			{ INVALID_CONFIGURATION, "Configuração inválida" },
			{ INVALID_PORT_INFO, "Informações da porta do interceptador inválidas" },
			{ INVALID_PORT_CONFIG, "Configuração da porta inválida {0}" },
			{ JAZNUSERMANAGER_MISSING, "Não é possível localizar JAZNUserManager" },
			{ ERROR_INTIALIZING_AUTH_MANAGER, "Erro ao inicializar Gerenciador de Autenticação JAAS" },
			{ INVALID_AUTHENTICATION_TYPE, "Tipo de autenticação inválido : {0}" },
			{ MISSING_LOGIN_CONTEXT, "Não é possível localizar contexto de login para o tipo de autenticação : {0}" },
			{ NO_LOGINMODULE, "Não há Módulo de Login configurado para {0}" },
			{ NONCECACHE_EXCEPTION, "Exceção na inicialização de NonceCache" },
			{ CANNOT_VERIFY_NONCE, "não é possível verificar nonce" },
			{ INVALID_KEYSTORE_PATH, "Caminho da área de armazenamento de chaves default inválido" },
			{ INVALID_KEYSTORE_PASSWORD, "Senha da área de armazenamento de senhas default inválida " },
			{ MISSING_SECURITY_HEADER, "Cabeçalho de segurança não encontrado" },
			{ INVALID_SAML_CONFIGURATION, "Confirmação de configuração de saml inválida" },
			{ MISSING_SAML_TOKEN, "Token SAML não encontrado" },	
			{ MULTIPLE_TOKENS_NOT_SUPPORTED, "Vários tokens SAML não são suportados" },
			{ AUTH_MANAGER_UNINITIALIZED, "Gerenciador de autenticação não foi inicializado" },
			{ SAML_AUTHENTICATION_FAILED, "Falha na Autenticação SAML" },
			{ INVALID_TYPE, "Tipo inválido : {0}" },
			{ INVALID_PATH, "Caminho inválido especificado para o arquivo de propriedades do atributo" },
			{ INVALID_ATTRIBUTE_VALUE, "Valor de atributo inválido : {0}" },
			{ FILE_NOT_FOUND, "Arquivo não encontrado: {0}" },
			{ ERROR_READING_ATTRIBUTES, "Erro ao ler atributos" },
			{ CONFIRMATION_METHOD_UNSUPPORTED, "Método de confirmação : {0} não é suportado" },
			{ MISSING_ASSERTION, "Asserção não encontrada" },
			{ INVALID_ASSERTION, "Asserção Inválida no Handler de Callback : {0}" },
			{ ERROR_EXTRACTING_ASSERTION, "Erro ao extrair asserção de {0} {1}" },
			{ MISSING_NAME, "Nome não encontrado" },
			{ KEY_ID_EXTENSION_MISSING, "Extensão de ID da Chave de Indivíduo não encontrada. Utilizando esquema de Referência BST" },
			{ MISSING_USER_NAME, "Nome do usuário não encontrado no token de segurança" },
			{ MISSING_AUTHENTICATION_TOKEN, "Token de autenticação não encontrado" },
			{ MISSING_IDENTITY, "Não foi possível localizar identidade autenticada no indivíduo do container para propagação como asserção SAML" },
            { CERT_MISSING_SKI, " Extensão de identificador da chave de indivíduo não encontrado no certificado de assinatura " },
			{ ERROR_SIGNING_WITH_SKI, "Erro ao gerar assinatura com identificador da chave de indivíduo" },
			{ ERROR_RESOLVING_SKI, "Não foi possível resolver o identificador da chave de indivíduo" }
			};

	/**
	 * Returns the shared static array itself, not a copy. Every instance of this bundle and the
	 * map ListResourceBundle builds from it therefore see the same rows. Changing an element later
	 * would not update a map that has already been built, because ListResourceBundle reads the
	 * array only once per bundle instance, on the first lookup.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
