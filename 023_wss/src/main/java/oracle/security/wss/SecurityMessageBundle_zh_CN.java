/*
 * Supplies the Simplified Chinese (zh_CN) texts for the package's security error messages as a
 * ListResourceBundle. Each message is identified by a string key made of "J2EE WSE" and a
 * four-digit number. Each key is declared once as a constant and paired with its text in a
 * two-column table. The ResourceBundle machinery calls getContents to get that table and builds
 * its key lookup from it, so the constants, the table rows and the returned array form one chain.
 * Many texts carry MessageFormat-style slots such as {0} and {1}, which are filled in when the
 * text is formatted, not by this class.
 */
package oracle.security.wss;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the package's base bundle name plus the _zh_CN
 * suffix when asked for that locale. It creates the instance reflectively, which needs a public
 * no-argument constructor; the implicit default constructor provides it.
 */
public class SecurityMessageBundle_zh_CN extends ListResourceBundle {


     /**
      * Keys run from WSE0001 to WSE0098 in declaration order with no gaps or repeats, and each key
      * names one row of contents. Lookups match on the string values, not on the field names, so
      * two rows holding equal keys would leave only one of their texts reachable. These static
      * final String fields initialized with literals are compile-time constants. A class that
      * refers to one gets the literal copied into its own bytecode, so a changed value reaches
      * that class only after it is recompiled.
      */
     static final String ELEMENT_NOT_FOUND ="J2EE WSE0001";
     static final String ENCRPTION_KEY_NOT_FOUND ="J2EE WSE0002";
     static final String SIGNATURE_VERIFICATION_FAILED ="J2EE WSE0003";
     static final String CERTIFICATE_VERIFICATION_FAILED ="J2EE WSE0004";
     static final String ELEMENT_NOT_FOUND_FOR_SIGNING ="J2EE WSE0005";
     static final String ENCRYPTION_ELEMENT_NOT_FOUND ="J2EE WSE0006";
     static final String REQUEST_PROCESSING_ERROR ="J2EE WSE0007";
     static final String ERROR_SIGNING_REQUEST ="J2EE WSE0008";
     static final String ERROR_TRANFORMING_RESPONSE ="J2EE WSE0009";
     static final String INVALID_METHOD ="J2EE WSE0010";
     static final String MISSING_X509_TOKEN ="J2EE WSE0011";
     static final String NO_USERNAME ="J2EE WSE0012";
     static final String RECEPIENT_KEY_NOT_CONFIGURED ="J2EE WSE0013";
     static final String CERTIFICATE_NOT_FOUND ="J2EE WSE0014";
     static final String CANNOT_USE_CERTIFICATE ="J2EE WSE0015";
     static final String INVALID_LOCALPART ="J2EE WSE0016";
     static final String INVALID_ENCRYPT_LOCALPART ="J2EE WSE0017";
     static final String SIGNATURE_KEY_NOT_FOUND ="J2EE WSE0018";
     static final String SIGNATURE_CERT_NOT_FOUND ="J2EE WSE0019";
     static final String ERROR_SIGNING ="J2EE WSE0020";
     static final String NO_SAML_TOKENS_FOUND ="J2EE WSE0021";
     static final String MISSING_PUBLIC_KEY ="J2EE WSE0022";
     static final String IOEXCEPTION ="J2EE WSE0023";
     static final String INVALID_KEY_INFO ="J2EE WSE0024";
     static final String UNABLE_TO_GARNER_INFORMATION ="J2EE WSE0025";
     static final String ERROR_EXTRACTING_TOKEN ="J2EE WSE0026";
     static final String AUTHENTICATION_TOKEN_NOT_FOUND ="J2EE WSE0027";
     static final String TOKEN_AUTHENTICATION_FAILED ="J2EE WSE0028";
     static final String NO_URI_ATTRIBUTE ="J2EE WSE0029";
     static final String CANNOT_RETRIEVE_REFERENCE ="J2EE WSE0030";
     static final String REFERENCE_URI_NULL ="J2EE WSE0031";
     /**
      * REFERENCE_NOT_MATCH and TOKEN_NOT_MATCH, on this line and the next, both state an expected
      * count of one and take the count actually found as {0}. If that argument is passed as a
      * number, MessageFormat formats it with the locale's number rules rather than as plain
      * digits.
      */
     static final String REFERENCE_NOT_MATCH ="J2EE WSE0032";
     static final String TOKEN_NOT_MATCH ="J2EE WSE0033";
     static final String INVALID_SOAP_MESSAGE ="J2EE WSE0034";
     static final String MULTIPLE_SIGNS_NOT_SUPPORTED ="J2EE WSE0035";
     static final String ERROR_CONVERTING_CERT ="J2EE WSE0036";
     static final String SIGNED_INFO_NOT_FOUND ="J2EE WSE0037";
     static final String REFRENECE_ELEMENT_NOT_FOUND ="J2EE WSE0038";
     static final String ATTRIBUTE_QUERY_NOT_SUPPORTED ="J2EE WSE0039";
     static final String INVALID_REQUESTER_KEY ="J2EE WSE0040";
     static final String ERROR_TRANSFORMING_REQUEST ="J2EE WSE0041";
     static final String INVALID_ENDPOINT_ADDRESS ="J2EE WSE0042";
     static final String INVALID_SUBJECT_NAME ="J2EE WSE0043";
     static final String INVALID_CONFIRMATION_METHOD ="J2EE WSE0044";
     static final String ERROR_INITIALIZING_SENDER ="J2EE WSE0045";
     static final String ERROR_SENDING_SAMLP_REQUEST ="J2EE WSE0046";
     static final String SOAPFAULT_MESSAGE_RECEIVED ="J2EE WSE0047";
     /**
      * SOAPFAULT_MESSAGE_RECEIVED, just above, puts the fault code into its {0}, while this key
      * puts the fault string into its own {0}. They are separate entries with one slot each.
      */
     static final String FAULT_STRING ="J2EE WSE0048";
     static final String INVALID_SAML_SOAP_RESPONSE ="J2EE WSE0049";
     static final String RESPONSE_SIGNATURE_VERIFICATION_FAILED ="J2EE WSE0050";
     static final String ERROR_PROCESSING_SAMLP_RESPONSE ="J2EE WSE0051";
     static final String ERROR_VERIFYING_RESPONSE_SIGNATURE ="J2EE WSE0052";
     static final String ERROR_PARSING_RESPONSE ="J2EE WSE0053";
     /**
      * ERROR_TRANSFORMING_RESPONSE (WSE0054) and ERROR_TRANFORMING_RESPONSE (WSE0009) are distinct
      * keys mapped to the same Chinese text. Changing the wording of one leaves the other as it
      * is.
      */
     static final String ERROR_TRANSFORMING_RESPONSE ="J2EE WSE0054";
     static final String MALFORMED_TAG ="J2EE WSE0055";
     static final String MALFORMED_KEYSTORE_TAG ="J2EE WSE0056";
     static final String KEYSTORE_PASSWORD_MISSING ="J2EE WSE0057";
     static final String ALIAS_MISSING ="J2EE WSE0058";
     static final String ALIAS_PASSWORD_MISSING ="J2EE WSE0059";
     static final String ALIAS_KEY_MISSING ="J2EE WSE0060";
     static final String NO_CERTIFICATE_FOR_ALIAS ="J2EE WSE0061";
     static final String ALIAS_NOT_FOUND ="J2EE WSE0062";
     static final String INVALID_ALIAS ="J2EE WSE0063";
     static final String INVALID_CONFIGURATION ="J2EE WSE0064";
     static final String INVALID_PORT_INFO ="J2EE WSE0065";
     static final String INVALID_PORT_CONFIG ="J2EE WSE0066";
     static final String JAZNUSERMANAGER_MISSING ="J2EE WSE0067";
     static final String ERROR_INTIALIZING_AUTH_MANAGER ="J2EE WSE0068";
     static final String INVALID_AUTHENTICATION_TYPE ="J2EE WSE0069";
     static final String MISSING_LOGIN_CONTEXT ="J2EE WSE0070";
     static final String NO_LOGINMODULE ="J2EE WSE0071";
     static final String NONCECACHE_EXCEPTION ="J2EE WSE0072";
     static final String CANNOT_VERIFY_NONCE ="J2EE WSE0073";
     static final String INVALID_KEYSTORE_PATH ="J2EE WSE0074";
     static final String INVALID_KEYSTORE_PASSWORD ="J2EE WSE0075";
     static final String MISSING_SECURITY_HEADER ="J2EE WSE0076";
     static final String INVALID_SAML_CONFIGURATION ="J2EE WSE0077";
     static final String MISSING_SAML_TOKEN ="J2EE WSE0078";
     static final String MULTIPLE_TOKENS_NOT_SUPPORTED ="J2EE WSE0079";
     static final String AUTH_MANAGER_UNINITIALIZED ="J2EE WSE0080";
     static final String SAML_AUTHENTICATION_FAILED ="J2EE WSE0081";
     static final String INVALID_TYPE ="J2EE WSE0082";
     static final String INVALID_PATH ="J2EE WSE0083";
     static final String INVALID_ATTRIBUTE_VALUE ="J2EE WSE0084";
     static final String FILE_NOT_FOUND ="J2EE WSE0085";
     static final String ERROR_READING_ATTRIBUTES ="J2EE WSE0086";
     static final String CONFIRMATION_METHOD_UNSUPPORTED ="J2EE WSE0087";
     static final String MISSING_ASSERTION ="J2EE WSE0088";
     static final String INVALID_ASSERTION ="J2EE WSE0089";
     static final String ERROR_EXTRACTING_ASSERTION ="J2EE WSE0090";
     static final String MISSING_NAME ="J2EE WSE0091";
     static final String KEY_ID_EXTENSION_MISSING ="J2EE WSE0092";
     static final String MISSING_USER_NAME ="J2EE WSE0093";
     static final String MISSING_AUTHENTICATION_TOKEN ="J2EE WSE0094";
     static final String MISSING_IDENTITY ="J2EE WSE0095";
     static final String CERT_MISSING_SKI ="J2EE WSE0096";
     static final String ERROR_SIGNING_WITH_SKI ="J2EE WSE0097";
     /**
      * Every key declared here has a row in contents. A key with no row is not found in this
      * bundle, so ResourceBundle.getString tries the parent bundles and throws
      * MissingResourceException if none of them has it.
      */
     static final String ERROR_RESOLVING_SKI ="J2EE WSE0098";

  /**
   * Each row is a two-element array: ListResourceBundle reads element 0 as the key and element 1
   * as the value. Row order does not affect lookup, but here it follows the key numbering. For
   * example, getString("J2EE WSE0001") returns the ELEMENT_NOT_FOUND pattern. MessageFormat.format
   * on that pattern with a namespace and a local name as arguments puts the first into {0} and the
   * second into {1}. No text contains a single quote or a stray brace, so texts without slots,
   * such as the WSE0003 row, format to themselves unchanged.
   */
  static final Object[][] contents = {
      {ELEMENT_NOT_FOUND, "找不到名称空间为 {0}, 名称为 {1} 的元素"},
      {ENCRPTION_KEY_NOT_FOUND, "在端口/全局级别找不到加密密钥"},
      {SIGNATURE_VERIFICATION_FAILED, "XML 签名验证失败"},
      {CERTIFICATE_VERIFICATION_FAILED, "签名者证书验证失败, 签名者证书为 {0}"},
      {ELEMENT_NOT_FOUND_FOR_SIGNING, "找不到元素 {0} {1} 用于签名"},
      {ENCRYPTION_ELEMENT_NOT_FOUND, "找不到加密元素 {0} {1}"},
      {REQUEST_PROCESSING_ERROR, "处理 saml 请求时出错"},
      {ERROR_SIGNING_REQUEST, "在请求上签名时出错"},
      {ERROR_TRANFORMING_RESPONSE, "转换响应时出错"},
      {INVALID_METHOD, " 主题确认方法无效: {0}"},
      {MISSING_X509_TOKEN, "缺失 x509 标记: {0}"},
      {NO_USERNAME, "找不到用户名"},
      {RECEPIENT_KEY_NOT_CONFIGURED, "接收方密钥/别名未配置 {0}"},
     {CERTIFICATE_NOT_FOUND, "找不到用于加密的证书"},
     {CANNOT_USE_CERTIFICATE, "无法将证书用于 KEY_ENCIPHERMENT"},
     {INVALID_LOCALPART, "签名元素中的 localpart 无效: {0}"},
     {INVALID_ENCRYPT_LOCALPART, "加密元素中的 localpart 无效: {0}"},
    {SIGNATURE_KEY_NOT_FOUND, "找不到签名密钥"},
     {SIGNATURE_CERT_NOT_FOUND, "找不到签名证书"},
     {ERROR_SIGNING, "以密钥的所有者签名时出错"},
     {NO_SAML_TOKENS_FOUND, "找不到 SAML 标记"},
   {MISSING_PUBLIC_KEY, "声明无效, 缺失公共密钥"},
       {IOEXCEPTION, "IOException 遇到 {0}"},
      {INVALID_KEY_INFO, "密钥信息无效"},
     {UNABLE_TO_GARNER_INFORMATION, "无法从定制回调处理程序获取信息"},
      {ERROR_EXTRACTING_TOKEN, "从回调处理程序 {0} {1} 中提取 X509 标记时出错"},
      {AUTHENTICATION_TOKEN_NOT_FOUND, "在 soap 消息 {0} 中找不到验证标记"},
      {TOKEN_AUTHENTICATION_FAILED, "X509 标记验证失败"},
      {NO_URI_ATTRIBUTE, "在 <ds:KeyInfo/>/<wsse:SecurityTokeReference/>/<wsse:Reference/> 中没有指定 URI 属性"},
      {CANNOT_RETRIEVE_REFERENCE, "处理 X509 标记时无法从 <ds:KeyInfo/> 中检索 <wsse:SecurityTokenReference>"},
      {REFERENCE_URI_NULL, "签名中的引用 URI 属性为空 {0}"},
      {REFERENCE_NOT_MATCH, "<wsse:SecurityTokenReference/> 中允许的 <wsse:Reference/> 元素期望 1, 但遇到 {0}"},
      {TOKEN_NOT_MATCH, "<ds:KeyInfo/> 中应只允许有 1 个 <wsse:SecurityTokenReference/> 元素, 但发现 {0} 个"},
      {INVALID_SOAP_MESSAGE, "SOAP 消息无效, Binary Security 标记应签署 {0}"},
      {MULTIPLE_SIGNS_NOT_SUPPORTED, "在安全标头中不支持多个签名"},
      {ERROR_CONVERTING_CERT, "将 Oracle X509Cert 转换为 Sun 的 X509Certifiate 时出错"},
     {SIGNED_INFO_NOT_FOUND, "在签名中找不到已签名的信息元素: {0}"},
     {REFRENECE_ELEMENT_NOT_FOUND, "在已签名的信息中找不到引用元素: {0}"},
     {ATTRIBUTE_QUERY_NOT_SUPPORTED, "不支持属性查询... "},
     {INVALID_REQUESTER_KEY, "请求者密钥无效"},
     {ERROR_TRANSFORMING_REQUEST, "转换请求时出错"},
    {INVALID_ENDPOINT_ADDRESS, "端点地址无效"},
      {INVALID_SUBJECT_NAME, "主题名称无效, authUserName 为空"},
     {INVALID_CONFIRMATION_METHOD, "确认方法无效"},
      {ERROR_INITIALIZING_SENDER, "初始化发件人时出错"},
      {ERROR_SENDING_SAMLP_REQUEST, "发送 SAMLP 请求时出错"},
    {SOAPFAULT_MESSAGE_RECEIVED, "收到 SOAPFault 消息, 错误代码为 {0}"},
     {FAULT_STRING, "错误字符串为 {0}"},
     {INVALID_SAML_SOAP_RESPONSE, "SAML SOAP 响应消息无效"},
     {RESPONSE_SIGNATURE_VERIFICATION_FAILED, "响应签名验证失败"},
      {ERROR_PROCESSING_SAMLP_RESPONSE, "处理 samlp 响应时出错"},
     {ERROR_VERIFYING_RESPONSE_SIGNATURE, "验证响应签名时出错"},
      {ERROR_PARSING_RESPONSE, "对响应进行语法分析时出错"},
      {ERROR_TRANSFORMING_RESPONSE, "转换响应时出错"},
      {MALFORMED_TAG, "<security-global> 标记格式错误: 缺失 <keystore> 元素"},
      {MALFORMED_KEYSTORE_TAG, "<keystore> 标记格式错误: 必须有路径属性"},
     {KEYSTORE_PASSWORD_MISSING, "<keystore> 标记格式错误: 必须有 keystore 口令属性"},
     {ALIAS_MISSING, "密钥标记格式错误: 必须有别名属性"},
      {ALIAS_PASSWORD_MISSING, "别名的密钥标记格式错误: 必须有 {0} 口令属性"},
      {ALIAS_KEY_MISSING, "别名 {0} 没有密钥"},
      {NO_CERTIFICATE_FOR_ALIAS, "别名 {0} 没有证书"},
      {ALIAS_NOT_FOUND, "在 keystore 中找不到接收方密钥别名 {0}"},
      {INVALID_ALIAS, "接收方密钥别名 {0} 无效"},
      {INVALID_CONFIGURATION, "配置无效"},
      {INVALID_PORT_INFO, "侦听程序端口信息无效"},
      {INVALID_PORT_CONFIG, "端口配置 {0} 无效"},
      {JAZNUSERMANAGER_MISSING, "找不到 JAZNUserManager"},
      {ERROR_INTIALIZING_AUTH_MANAGER, "初始化 JAAS 授权管理器时出错"},
      {INVALID_AUTHENTICATION_TYPE, "验证类型无效: {0}"},
      {MISSING_LOGIN_CONTEXT, "找不到验证类型的登录上下文: {0}"},
      {NO_LOGINMODULE, "没有为 {0} 配置 LoginModule"},
      {NONCECACHE_EXCEPTION, "初始化 NonceCache 时出现异常错误"},
      {CANNOT_VERIFY_NONCE, "目前无法验证"},
      {INVALID_KEYSTORE_PATH, "默认的 keystore 路径无效"},
      {INVALID_KEYSTORE_PASSWORD, "默认的 keystore 口令无效"},
      {MISSING_SECURITY_HEADER, "安全性标头缺失"},
      {INVALID_SAML_CONFIGURATION, "验证 saml 配置无效"},
      {MISSING_SAML_TOKEN, "SAML 标记缺失"},
      {MULTIPLE_TOKENS_NOT_SUPPORTED, "不支持多个 SAML 标记"},
      {AUTH_MANAGER_UNINITIALIZED, "未初始化授权管理器"},
      {SAML_AUTHENTICATION_FAILED, "SAML 验证失败"},
      {INVALID_TYPE, "类型无效: {0}"},
      {INVALID_PATH, "为属性特性文件指定的路径无效"},
      {INVALID_ATTRIBUTE_VALUE, "属性值无效: {0}"},
      {FILE_NOT_FOUND, "找不到文件: {0}"},
      {ERROR_READING_ATTRIBUTES, "读取属性时出错"},
      {CONFIRMATION_METHOD_UNSUPPORTED, "不支持确认方法: {0}"},
      {MISSING_ASSERTION, "声明缺失"},
      {INVALID_ASSERTION, "回调处理程序中的声明无效: {0}"},
      {ERROR_EXTRACTING_ASSERTION, "从 {0} {1} 中提取声明时出错"},
      {MISSING_NAME, "名称缺失"},
      {KEY_ID_EXTENSION_MISSING, "找不到主题关键字 ID 扩展。请使用 BST 引用方案"},
      {MISSING_USER_NAME, "安全性标记中缺失用户名"},
      {MISSING_AUTHENTICATION_TOKEN, "验证标记缺失"},
      {MISSING_IDENTITY, " 从作为 SAML 声明传播的容器主题中找不到经过验证的身份"},
      {CERT_MISSING_SKI, " 签名证书缺少主题关键字标识符扩展"},
      {ERROR_SIGNING_WITH_SKI, "使用主题关键字标识符生成签名时出错"},
      {ERROR_RESOLVING_SKI, "无法解析主题关键字标识符"},
};

 /**
  * Implements the abstract hook of ListResourceBundle, which calls it to build its key-to-text
  * lookup. It returns the static array itself rather than a copy, so every instance of this bundle
  * is backed by the same rows.
  */
 protected Object[][] getContents() {
      return contents;
    }

}
