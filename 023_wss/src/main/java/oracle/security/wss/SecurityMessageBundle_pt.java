/*
 * Supplies the Portuguese text for the web-services security error messages through the standard
 * java.util.ResourceBundle mechanism. Each message is identified by a package-visible String
 * constant of the form "J2EE WSE00NN". The contents table pairs each constant with its translated
 * text, some of which carry {0} and {1} MessageFormat-style placeholders. ResourceBundle.getBundle
 * picks this class for a Portuguese locale because of its _pt suffix, and ListResourceBundle then
 * calls getContents to build its key-to-text lookup. Package code can name a constant instead of
 * repeating the literal code, so the key it looks up matches the key stored here.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * Lookups go through inherited ResourceBundle methods such as getString. A key absent from
 * contents is looked for in the parent bundle, if the chain has one; otherwise getString throws
 * MissingResourceException.
 */
public class SecurityMessageBundle_pt extends ListResourceBundle {

    /**
     * The constant's value, not its name, is the lookup key: getString("J2EE WSE0001") returns the
     * pattern with {0} for the namespace URI and {1} for the tag. Formatting it with "urn:x" and
     * "Body" gives "O elemento com o namespace: urn:x, nome: Body, não foi encontrado ".
     */
    static final String ELEMENT_NOT_FOUND = "J2EE WSE0001"; // namespaceUri, tag
    /**
     * The constants hold the codes WSE0001 through WSE0098 in order, one code each, so no two
     * contents rows share a key. If a code were repeated, ListResourceBundle would load the later
     * row over the earlier one.
     */
    static final String ENCRPTION_KEY_NOT_FOUND = "J2EE WSE0002";
    static final String SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0003"; // none
    /**
     * {0} fills the end of the text, after "certificado do signatário = ".
     */
    static final String CERTIFICATE_VERIFICATION_FAILED = "J2EE WSE0004"; //{0}
    static final String ELEMENT_NOT_FOUND_FOR_SIGNING = "J2EE WSE0005"; // namespaceUri, tag
    static final String ENCRYPTION_ELEMENT_NOT_FOUND = "J2EE WSE0006"; // namespaceUri, tag
    static final String REQUEST_PROCESSING_ERROR = "J2EE WSE0007"; // none
    static final String ERROR_SIGNING_REQUEST = "J2EE WSE0008"; // none
    /**
     * This key (WSE0009) and ERROR_TRANSFORMING_RESPONSE (WSE0054) are separate keys whose texts
     * differ only by a trailing space. Each is found only by its own code.
     */
    static final String ERROR_TRANFORMING_RESPONSE = "J2EE WSE0009"; // none
    /**
     * The translated text for this key starts with a space. Like every entry here, it is returned
     * exactly as written, leading and trailing spaces included.
     */
    static final String INVALID_METHOD = "J2EE WSE0010"; //{0}
    static final String MISSING_X509_TOKEN = "J2EE WSE0011"; //{0}
    static final String NO_USERNAME = "J2EE WSE0012"; // none
    static final String RECEPIENT_KEY_NOT_CONFIGURED = "J2EE WSE0013"; //{0}
    static final String CERTIFICATE_NOT_FOUND = "J2EE WSE0014"; // none
    /**
     * KEY_ENCIPHERMENT in this key's text is the X.509 key-usage bit, the use the encryption
     * certificate cannot be put to.
     */
    static final String CANNOT_USE_CERTIFICATE = "J2EE WSE0015"; // none
    static final String INVALID_LOCALPART = "J2EE WSE0016"; //{0}
    static final String INVALID_ENCRYPT_LOCALPART = "J2EE WSE0017"; //{0}
    static final String SIGNATURE_KEY_NOT_FOUND = "J2EE WSE0018"; // none
    static final String SIGNATURE_CERT_NOT_FOUND = "J2EE WSE0019"; // none
    static final String ERROR_SIGNING = "J2EE WSE0020"; // none
    static final String NO_SAML_TOKENS_FOUND = "J2EE WSE0021"; // none
    static final String MISSING_PUBLIC_KEY = "J2EE WSE0022"; // none
    static final String IOEXCEPTION = "J2EE WSE0023"; //{0}
    static final String INVALID_KEY_INFO = "J2EE WSE0024"; // none
    static final String UNABLE_TO_GARNER_INFORMATION = "J2EE WSE0025"; // none
    /**
     * {0} and {1} are set side by side at the very end of the text, separated only by one space,
     * after the mention of the callback handler.
     */
    static final String ERROR_EXTRACTING_TOKEN = "J2EE WSE0026"; // {0} {1}
    static final String AUTHENTICATION_TOKEN_NOT_FOUND = "J2EE WSE0027"; // {0}
    static final String TOKEN_AUTHENTICATION_FAILED = "J2EE WSE0028"; // none
    static final String NO_URI_ATTRIBUTE = "J2EE WSE0029"; // none
    static final String CANNOT_RETRIEVE_REFERENCE = "J2EE WSE0030"; // none
    static final String REFERENCE_URI_NULL = "J2EE WSE0031"; // {0}
    /**
     * Reports a count: {0} is the number of <wsse:Reference/> elements found where exactly one is
     * expected. An argument of 2 yields "esperados: 1; foram encontrados: 2".
     */
    static final String REFERENCE_NOT_MATCH = "J2EE WSE0032"; //{0}
    /**
     * Same shape as the previous key, but for <wsse:SecurityTokenReference/> under <ds:KeyInfo/>.
     * Its text has no colon before {0}, so an argument of 2 reads "foram encontrados 2".
     */
    static final String TOKEN_NOT_MATCH = "J2EE WSE0033"; //{0}
    static final String INVALID_SOAP_MESSAGE = "J2EE WSE0034"; // {0}
    static final String MULTIPLE_SIGNS_NOT_SUPPORTED = "J2EE WSE0035"; // none
    static final String ERROR_CONVERTING_CERT = "J2EE WSE0036"; // none
    static final String SIGNED_INFO_NOT_FOUND = "J2EE WSE0037"; // {0}
    static final String REFRENECE_ELEMENT_NOT_FOUND = "J2EE WSE0038"; // {0}
    static final String ATTRIBUTE_QUERY_NOT_SUPPORTED = "J2EE WSE0039"; //none
    static final String INVALID_REQUESTER_KEY = "J2EE WSE0040"; // none
    static final String ERROR_TRANSFORMING_REQUEST = "J2EE WSE0041"; // none
    static final String INVALID_ENDPOINT_ADDRESS = "J2EE WSE0042"; // none
    static final String INVALID_SUBJECT_NAME = "J2EE WSE0043"; // none
    static final String INVALID_CONFIRMATION_METHOD = "J2EE WSE0044"; // none
    static final String ERROR_INITIALIZING_SENDER = "J2EE WSE0045"; // none
    static final String ERROR_SENDING_SAMLP_REQUEST = "J2EE WSE0046"; // none
    /**
     * The text of WSE0047 puts {0} after "código da falha = ", the fault code. The next key,
     * WSE0048, puts its {0} after "cadeia de caracteres da falha = ", the fault string. Each takes
     * exactly one argument.
     */
    static final String SOAPFAULT_MESSAGE_RECEIVED = "J2EE WSE0047"; // {0}
    static final String FAULT_STRING = "J2EE WSE0048"; // {0}
    static final String INVALID_SAML_SOAP_RESPONSE = "J2EE WSE0049"; // none
    static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED = "J2EE WSE0050"; // none
    static final String ERROR_PROCESSING_SAMLP_RESPONSE = "J2EE WSE0051"; // none
    static final String ERROR_VERIFYING_RESPONSE_SIGNATURE = "J2EE WSE0052"; // none
    static final String ERROR_PARSING_RESPONSE = "J2EE WSE0053"; // none
    static final String ERROR_TRANSFORMING_RESPONSE = "J2EE WSE0054"; // none
    /**
     * WSE0055 to WSE0059 describe malformed configuration elements: <security-global> without
     * <keystore>, <keystore> without its path or its password, and a key element without its alias
     * or, for a named alias, without its password.
     */
    static final String MALFORMED_TAG = "J2EE WSE0055"; // none
    static final String MALFORMED_KEYSTORE_TAG = "J2EE WSE0056";  // none
    static final String KEYSTORE_PASSWORD_MISSING = "J2EE WSE0057"; // none
    static final String ALIAS_MISSING = "J2EE WSE0058"; // none
    /**
     * ALIAS_PASSWORD_MISSING is the only one of the malformed-element messages that takes an
     * argument. The alias name is inserted after "pseudónimo: ", so "signer" gives "...pseudónimo:
     * signer; a senha é um atributo obrigatório".
     */
    static final String ALIAS_PASSWORD_MISSING = "J2EE WSE0059"; // {0}
    static final String ALIAS_KEY_MISSING = "J2EE WSE0060"; // {0}
    static final String NO_CERTIFICATE_FOR_ALIAS = "J2EE WSE0061"; // {0}
    static final String ALIAS_NOT_FOUND = "J2EE WSE0062"; // {0}
    static final String INVALID_ALIAS = "J2EE WSE0063"; // {0}
    static final String INVALID_CONFIGURATION = "J2EE WSE0064"; // none
    static final String INVALID_PORT_INFO = "J2EE WSE0065"; // none
    static final String INVALID_PORT_CONFIG = "J2EE WSE0066"; // {0}
    static final String JAZNUSERMANAGER_MISSING = "J2EE WSE0067"; //none
    static final String ERROR_INTIALIZING_AUTH_MANAGER = "J2EE WSE0068"; //none
    /**
     * These three keys carry no argument note, but their texts in contents each contain {0}. In
     * WSE0069 and WSE0070 it is the authentication type; in WSE0071 it follows "configurado para".
     */
    static final String INVALID_AUTHENTICATION_TYPE = "J2EE WSE0069";
    static final String MISSING_LOGIN_CONTEXT = "J2EE WSE0070";
    static final String NO_LOGINMODULE = "J2EE WSE0071";
    /**
     * Neither nonce message contains a placeholder, so any arguments passed to a formatter would
     * not appear in the text.
     */
    static final String NONCECACHE_EXCEPTION = "J2EE WSE0072";
    static final String CANNOT_VERIFY_NONCE = "J2EE WSE0073";
    static final String INVALID_KEYSTORE_PATH = "J2EE WSE0074"; // none
    static final String INVALID_KEYSTORE_PASSWORD = "J2EE WSE0075"; //none
    static final String MISSING_SECURITY_HEADER = "J2EE WSE0076"; //none
    static final String INVALID_SAML_CONFIGURATION = "J2EE WSE0077"; //none
    static final String MISSING_SAML_TOKEN = "J2EE WSE0078"; //none
    static final String MULTIPLE_TOKENS_NOT_SUPPORTED = "J2EE WSE0079"; //none
    static final String AUTH_MANAGER_UNINITIALIZED = "J2EE WSE0080"; //none
    static final String SAML_AUTHENTICATION_FAILED = "J2EE WSE0081"; //none
    /**
     * In INVALID_TYPE, INVALID_ATTRIBUTE_VALUE and FILE_NOT_FOUND, {0} sits right after the
     * closing colon of the text. INVALID_PATH, between them, takes none.
     */
    static final String INVALID_TYPE = "J2EE WSE0082";  //{0}
    static final String INVALID_PATH = "J2EE WSE0083";  //none
    static final String INVALID_ATTRIBUTE_VALUE = "J2EE WSE0084"; //{0}
    static final String FILE_NOT_FOUND = "J2EE WSE0085"; //{0}
    static final String ERROR_READING_ATTRIBUTES = "J2EE WSE0086"; //none
    static final String CONFIRMATION_METHOD_UNSUPPORTED = "J2EE WSE0087"; //{0}
    static final String MISSING_ASSERTION = "J2EE WSE0088"; //none
    static final String INVALID_ASSERTION = "J2EE WSE0089"; //{0}
    /**
     * {0} and {1} follow "a partir de" at the end of the text, side by side with a single space
     * between them.
     */
    static final String ERROR_EXTRACTING_ASSERTION = "J2EE WSE0090"; //{0} {1}
    static final String MISSING_NAME = "J2EE WSE0091"; //none
    /**
     * This key's text reads as a notice rather than a failure: the subject key identifier
     * extension was not found, and the BST reference scheme is used instead.
     */
    static final String KEY_ID_EXTENSION_MISSING = "J2EE WSE0092"; //none
    static final String MISSING_USER_NAME = "J2EE WSE0093"; //none
    static final String MISSING_AUTHENTICATION_TOKEN = "J2EE WSE0094"; //none
    static final String MISSING_IDENTITY = "J2EE WSE0095"; //none
    /**
     * WSE0096 to WSE0098 cover signing with a subject key identifier: the extension missing from
     * the signing certificate, failure to produce the signature, and failure to resolve the
     * identifier. None of them takes an argument.
     */
    static final String CERT_MISSING_SKI = "J2EE WSE0096"; //none
    static final String ERROR_SIGNING_WITH_SKI = "J2EE WSE0097"; //none
    static final String ERROR_RESOLVING_SKI = "J2EE WSE0098"; //none

    /**
     * Each row is a two-element {key, text} pair, the layout ListResourceBundle requires, and each
     * key must be a non-null String. Every key is one of the constants above, so renumbering a
     * constant changes both the stored key and the key callers pass. The texts follow
     * MessageFormat syntax, where a literal single quote would need doubling when formatted; none
     * of these texts contains one.
     */
    static final Object[][] contents = {

        {ELEMENT_NOT_FOUND, "O elemento com o namespace: {0}, nome: {1}, não foi encontrado "},
        {ENCRPTION_KEY_NOT_FOUND, "A chave de codificação não foi encontrada ao Nível da Porta/Global"},
        {SIGNATURE_VERIFICATION_FAILED, "Falha na verificação da Assinatura de XML"},
        {CERTIFICATE_VERIFICATION_FAILED, "Falha na verificação do Certificado do Signatário; certificado do signatário = {0}"},
        {ELEMENT_NOT_FOUND_FOR_SIGNING, "O elemento: {0} {1} não foi encontrado para assinatura"},
        {ENCRYPTION_ELEMENT_NOT_FOUND, "O elemento de codificação: {0} {1} não foi encontrado"},
        {REQUEST_PROCESSING_ERROR, "Erro no processamento do pedido de SAML"},
        {ERROR_SIGNING_REQUEST, "Erro na Assinatura do pedido"},
        {ERROR_TRANFORMING_RESPONSE, "Erro na transformação da resposta"},
        {INVALID_METHOD, " Método de Confirmação do Sujeito Inválido: {0}"},
        {MISSING_X509_TOKEN, "Falta o símbolo de x509: {0}"},
        {NO_USERNAME, "Não foi encontrado nenhum nome de utilizador"},
        {RECEPIENT_KEY_NOT_CONFIGURED, "A chave/pseudónimo do destinatário não foi configurado {0}"},
        {CERTIFICATE_NOT_FOUND, "O certificado para codificação não foi encontrado"},
        {CANNOT_USE_CERTIFICATE, "Não é possível utilizar o certificado para KEY_ENCIPHERMENT"},
        {INVALID_LOCALPART, "localpart inválido no elemento do sinal: {0}"},
        {INVALID_ENCRYPT_LOCALPART, "localpart inválido no elemento de codificação: {0}"},
        {SIGNATURE_KEY_NOT_FOUND, "A chave da assinatura não foi encontrada "},
        {SIGNATURE_CERT_NOT_FOUND, "O certificado da assinatura não foi encontrado"},
        {ERROR_SIGNING, "Erro na assinatura do titular da chave "},
        {NO_SAML_TOKENS_FOUND, "Não foram encontrados símbolos de SAML "},
        {MISSING_PUBLIC_KEY, "Asserção inválida; falta a chave pública "},
        {IOEXCEPTION, "Foi encontrada a Excepção de E/S {0}"},
        {INVALID_KEY_INFO, "As informações da chave são inválidas "},
        {UNABLE_TO_GARNER_INFORMATION, "Incapaz de obter informações a partir da rotina de tratamento de callback personalizada"},
        {ERROR_EXTRACTING_TOKEN, "Erro na extracção do símbolo de X509 a partir da rotina de tratamento de callback {0} {1}"},
        {AUTHENTICATION_TOKEN_NOT_FOUND, "O símbolo de autenticação não foi encontrado na mensagem de SOAP {0}"},
        {TOKEN_AUTHENTICATION_FAILED, "Falha na autenticação do Símbolo de X509 "},
        {NO_URI_ATTRIBUTE, "Não foi especificado nenhum atributo de URI em <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/>"},
        {CANNOT_RETRIEVE_REFERENCE, "Não é possível obter <wsse:SecurityTokenReference> a partir de <ds:KeyInfo/> durante o processamento do símbolo de X509"},
        {REFERENCE_URI_NULL, "O atributo do URI de referência na assinatura é nulo {0}"},
        {REFERENCE_NOT_MATCH, "Elementos <wsse:Reference/> permitidos em <wsse:SecurityTokenReference/> esperados: 1; foram encontrados: {0}"},
        {TOKEN_NOT_MATCH, "Elementos <wsse:SecurityTokenReference/> permitidos em <ds:KeyInfo/> esperados: 1; foram encontrados {0}"},
        {INVALID_SOAP_MESSAGE, "Mensagem de SOAP Inválida; o Símbolo de Permissão de Acesso Binário deve ser assinado {0}"},
        {MULTIPLE_SIGNS_NOT_SUPPORTED, "Não são suportadas várias Assinaturas no cabeçalho de permissão de acesso"},
        {ERROR_CONVERTING_CERT, "Erro na conversão do X509Cert da Oracle em X509Certifiate da Sun"},
        {SIGNED_INFO_NOT_FOUND, "O elemento das informações assinadas não foi encontrado na assinatura: {0}"},
        {REFRENECE_ELEMENT_NOT_FOUND, "O elemento de referência não foi encontrado nas informações assinadas: {0}"},
        {ATTRIBUTE_QUERY_NOT_SUPPORTED, "A Consulta de atributos não é suportada... "},
        {INVALID_REQUESTER_KEY, "A chave do requisitante é inválida "},
        {ERROR_TRANSFORMING_REQUEST, "Erro na transformação do pedido"},
        {INVALID_ENDPOINT_ADDRESS, "O endereço do ponto final é inválido "},
        {INVALID_SUBJECT_NAME, "O nome do sujeito é inválido; authUserName é nulo"},
        {INVALID_CONFIRMATION_METHOD, "Método de Confirmação Inválido"},
        {ERROR_INITIALIZING_SENDER, "Erro na inicialização do remetente"},
        {ERROR_SENDING_SAMLP_REQUEST, "Erro no envio do Pedido de SAMLP "},
        {SOAPFAULT_MESSAGE_RECEIVED, "A mensagem de SOAPFault foi recebida; código da falha = {0}"},
        {FAULT_STRING, "cadeia de caracteres da falha = {0}"},
        {INVALID_SAML_SOAP_RESPONSE, "A Mensagem de Resposta de SOAP de SAML é Inválida"},
        {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "Falha na verificação da assinatura da resposta "},
        {ERROR_PROCESSING_SAMLP_RESPONSE, "Erro no processamento da Resposta de SAMLP "},
        {ERROR_VERIFYING_RESPONSE_SIGNATURE, "Erro na verificação da assinatura da resposta"},
        {ERROR_PARSING_RESPONSE, "Erro na análise da resposta "},
        {ERROR_TRANSFORMING_RESPONSE, "Erro na transformação da resposta "},
        {MALFORMED_TAG, "Identificador <security-global> incorrecto: falta o elemento <keystore>"},
        {MALFORMED_KEYSTORE_TAG, "Identificador <keystore> incorrecto: o percurso é um atributo obrigatório"},
        {KEYSTORE_PASSWORD_MISSING, "Identificador <keystore> incorrecto: a senha do depósito de chaves é um atributo obrigatório"},
        {ALIAS_MISSING, "Identificador da chave incorrecto: o pseudónimo é um atributo obrigatório"},
        {ALIAS_PASSWORD_MISSING, "Identificador da chave incorrecto com o pseudónimo: {0}; a senha é um atributo obrigatório"},
        {ALIAS_KEY_MISSING, "Não existe nenhuma chave para o pseudónimo {0}"},
        {NO_CERTIFICATE_FOR_ALIAS, "Não existe nenhum certificado para o pseudónimo {0}"},
        {ALIAS_NOT_FOUND, "O pseudónimo da chave do destinatário {0} não foi encontrado no depósito de chaves "},
        {INVALID_ALIAS, "O pseudónimo da chave do destinatário é inválido: {0}"},
        {INVALID_CONFIGURATION, "Configuração inválida "},
        {INVALID_PORT_INFO, "As informações da porta do interceptor são inválidas"},
        {INVALID_PORT_CONFIG, "Configuração da porta inválida {0}"},
        {JAZNUSERMANAGER_MISSING, "Não é possível encontrar JAZNUserManager"},
        {ERROR_INTIALIZING_AUTH_MANAGER, "Erro na inicialização do Gestor de Autenticações de JAAS"},
        {INVALID_AUTHENTICATION_TYPE, "Tipo de autenticação inválido: {0}"},
        {MISSING_LOGIN_CONTEXT, "Não é possível encontrar o contexto de entrada em sessão para o tipo de autenticação: {0}"},
        {NO_LOGINMODULE, "Não existe nenhum LoginModule configurado para {0}"},
        {NONCECACHE_EXCEPTION, "Excepção na inicialização de NonceCache"},
        {CANNOT_VERIFY_NONCE, "não é possível verificar nonce"},
        {INVALID_KEYSTORE_PATH, "O percurso do depósito de chaves por omissão é inválido "},
        {INVALID_KEYSTORE_PASSWORD, "A senha do depósito de chaves por omissão é inválida"},
        {MISSING_SECURITY_HEADER, "Falta o cabeçalho de permissão de acesso "},
        {INVALID_SAML_CONFIGURATION, "A configuração de SAML de verificação é inválida "},
        {MISSING_SAML_TOKEN,"Falta o símbolo de SAML"},
        {MULTIPLE_TOKENS_NOT_SUPPORTED, "Não são suportados vários símbolos de SAML"},
        {AUTH_MANAGER_UNINITIALIZED,"O gestor de autenticações não foi inicializado"},
        {SAML_AUTHENTICATION_FAILED,"Falha na autenticação de SAML"},
        {INVALID_TYPE,"Tipo inválido: {0}"},
        {INVALID_PATH,"Foi especificado um percurso inválido para o ficheiro de propriedades dos atributos"},
        {INVALID_ATTRIBUTE_VALUE,"O valor do atributo é inválido: {0}"},
        {FILE_NOT_FOUND,"O ficheiro não foi encontrado: {0}"},
        {ERROR_READING_ATTRIBUTES, "Erro na leitura dos atributos"},
        {CONFIRMATION_METHOD_UNSUPPORTED, "O método de confirmação: {0} não é suportado "},
        {MISSING_ASSERTION, "Falta a asserção"},
        {INVALID_ASSERTION, "Asserção inválida na Rotina de Tratamento de Callback: {0}"},
        {ERROR_EXTRACTING_ASSERTION, "Erro durante a extracção da asserção a partir de {0} {1}"},
        {MISSING_NAME, "Falta o nome"},
        {KEY_ID_EXTENSION_MISSING, "A extensão da ID da Chave do Sujeito não foi encontrada. A utilizar o esquema de Referência de BST"},
        {MISSING_USER_NAME, "Falta o nome de utilizador no símbolo de permissão de acesso"},
        {MISSING_AUTHENTICATION_TOKEN, "Falta o símbolo de autenticação "},
        {MISSING_IDENTITY, " Não foi possível encontrar a identidade autenticada a partir do sujeito do contentor para a propagação como asserção de SAML"},
        {CERT_MISSING_SKI, " Falta a extensão do identificador da chave do sujeito no certificado da assinatura "},
        {ERROR_SIGNING_WITH_SKI,"Erro na geração da assinatura com o identificador da chave do sujeito "},
        {ERROR_RESOLVING_SKI,"Não foi possível decifrar o identificador da chave do sujeito "}

    };

    /**
     * ListResourceBundle calls this and builds its lookup table from the returned rows the first
     * time a message is requested, so the class needs no lookup logic of its own.
     */
    protected Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle hands the same rows to its lookup.
        return contents;
    }

}
