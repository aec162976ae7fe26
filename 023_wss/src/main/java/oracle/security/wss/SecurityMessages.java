/*
 * Routes the security layer's error and warning reports through one shared java.util.logging
 * Logger whose message text comes from a resource bundle. Each static method logs one fixed bundle
 * key at SEVERE or WARNING. Its arguments either fill the message placeholders or, when the
 * parameter is statically typed as a Throwable, ride along as the record's attached exception. The
 * logger is created once in the static initializer, so every method and getLogger share that
 * instance. Callers can test isLoggable before building costly arguments.
 */
package oracle.security.wss;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerException;

import oracle.j2ee.util.LogFormatter;
import oracle.j2ee.ws.common.mgmt.ConfigException;
import oracle.security.wss.config.EncryptConfigType;
import oracle.security.wss.config.X509TokenConfigType;
import oracle.security.wss.samlp.request.SAMLPRequestException;
import oracle.security.xmlsec.dsig.SigningException;
import oracle.security.xmlsec.dsig.VerifyException;
import oracle.security.xmlsec.dsig.XSSignature;
import oracle.security.xmlsec.dsig.XSSignedInfo;

import org.xml.sax.SAXException;

public class SecurityMessages {

	/**
	 * Assigned once, in the static initializer below. Every logging method dereferences it without
	 * a null check, so it must be set before any of them runs.
	 */
	private static Logger m_logger = null;
	
	static {
		// The second argument to Logger.getLogger is a resource bundle base name, so each string
		// such as "J2EE WSE0001" passed to log is a key looked up in that bundle, not literal
		// text. If the bundle cannot be found, or the named logger already has a different bundle,
		// getLogger throws. That surfaces as an ExceptionInInitializerError on first use of this
		// class.
		String loggerName  = "oracle.webservices.security";
		String packageName = SecurityMessageBundle.class.getName();
		m_logger = Logger.getLogger(loggerName, packageName);
		LogFormatter.configFormatter(m_logger);
	}
	
	/**
	 * Hands out the same configured instance, so callers logging directly get the same bundle and
	 * formatter.
	 */
	public static Logger getLogger(){		
		return m_logger;
	}

	/**
	 * Checks only the shared logger's effective level, letting callers skip formatting arguments
	 * such as serialized XML when that level is off.
	 */
	public static boolean isLoggable(Level level){		
		return m_logger.isLoggable(level);
	}


	/**
	 * The Object[] form fills {0} and {1} of the bundle text in order, here the namespace and then
	 * the local name.
	 */
	public static void severeElementNotFound(String nameSpace, String name) {
		m_logger.log(Level.SEVERE, "J2EE WSE0001", new Object[]{nameSpace, name});		
	}
	
	public static void severeEncrptionKeyNotFound() {
		m_logger.log(Level.SEVERE, "J2EE WSE0002");     
	}
	
	public static void severeSignatureVerificationFailed() {
		m_logger.log(Level.SEVERE, "J2EE WSE0003");     		
	}
	
	public static void severeCertificateVerificationFailed(String signer) {
		// A single non-array argument fills {0} only; if the bundle text has more placeholders,
		// MessageFormat leaves them as written.
		m_logger.log(Level.SEVERE, "J2EE WSE0004", signer);     
	}
	
	public static void severeElementNotFoundForSigning(String nameSpace, String name) {
		m_logger.log(Level.SEVERE, "J2EE WSE0005", new Object[]{nameSpace, name});		
	}
	
	public static void severeEncryptionElementNotFound(String nameSpace, String name) {
		m_logger.log(Level.SEVERE, "J2EE WSE0006", new Object[]{nameSpace, name});		
	}
	
	public static void severeRequestProcessingError(SAMLPRequestException se){
		m_logger.log(Level.SEVERE, "J2EE WSE0007", se);
	}
	
	public static void severeErrorSigningRequest(SigningException ex){
		m_logger.log(Level.SEVERE, "J2EE WSE0008", ex);
	}
	
	/**
	 * Because TransformerException is a Throwable, Java selects the log(Level, String, Throwable)
	 * overload. The exception and its stack trace are attached to the record instead of filling
	 * {0}.
	 */
	public static void severeErrorTranformingResponse(TransformerException te) {
		m_logger.log(Level.SEVERE, "J2EE WSE0009", te);		
	}
	
	public static void severeInvalidMethod(String method){
		m_logger.log(Level.SEVERE, "J2EE WSE0010", method);	
	}
	
	/**
	 * The config object fills {0}, so the text shown is whatever its toString produces.
	 */
	public static void severeMissingX509Token (X509TokenConfigType config){
		m_logger.log(Level.SEVERE, "J2EE WSE0011", config);	
	}
	
	public static void severeNoUsername(){
		m_logger.log(Level.SEVERE, "J2EE WSE0012");
	}
	
	public static void severeRecepientKeyNotConfigured(EncryptConfigType config){
		m_logger.log(Level.SEVERE, "J2EE WSE0013", config);
	}
	
	/**
	 * With no parameters, the logging formatter returns the bundle text unformatted, so any
	 * placeholder in it appears literally.
	 */
	public static void severeCertificateNotFound(){
		m_logger.log(Level.SEVERE, "J2EE WSE0014");
	}
	
	public static void severeCannotUseCertificate(){
		m_logger.log(Level.SEVERE, "J2EE WSE0015");
	}
	
	public static void severeInvalidLocalpart(String namespace){
		m_logger.log(Level.SEVERE, "J2EE WSE0016", namespace);
	}
	
	public static void severeInvalidEncryptLocalpart(String namespace){
		m_logger.log(Level.SEVERE, "J2EE WSE0017", namespace);
	}
	
	public static void severeSignatureKeyNotFound(){
		m_logger.log(Level.SEVERE, "J2EE WSE0018");
	}
	
	public static void severeSignatureCertNotFound(){
		m_logger.log(Level.SEVERE, "J2EE WSE0019");
	}
	
	/**
	 * Statically typed as Exception, so the Throwable overload applies and the stack trace is
	 * attached.
	 */
	public static void severeErrorSigning(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0020",e);		
	}
	
	public static void severeNoSamlTokensFound(){
		m_logger.log(Level.SEVERE, "J2EE WSE0021");
	}	
	
	
	public static void severeMissingPublicKey() {
		m_logger.log(Level.SEVERE, "J2EE WSE0022");
		
	}
	
	public static void severeIoexception(String str) {
		m_logger.log(Level.SEVERE, "J2EE WSE0023", str);
		
	}
	
	public static void severeInvalidKeyInfo() {
		m_logger.log(Level.SEVERE, "J2EE WSE0024");
		
	}

	public static void severeUnableToGarnerInformation(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0025",e);
		
	}

	/**
	 * Here the exception sits inside the parameter array. It fills {1} through its toString, and
	 * no stack trace is attached, unlike severeErrorSigning.
	 */
	public static void severeErrorExtractingToken(String name, Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0026", new Object[]{name, e});
		
	}
	

	/**
	 * The entire SOAPMessage becomes {0}; what appears depends on that object's toString.
	 */
	public static void severeAuthenticationTokenNotFound(SOAPMessage msg) {
		m_logger.log(Level.SEVERE, "J2EE WSE0027", msg);		
	}

	
	public static void severeTokenAuthenticationFailed(LoginException le) {
		m_logger.log(Level.SEVERE, "J2EE WSE0028", le);		
	}
	
	
	public static void severeNoUriAttribute() {
		m_logger.log(Level.SEVERE, "J2EE WSE0029");		
	}

	
	public static void severeCannotRetrieveReference() {
		m_logger.log(Level.SEVERE, "J2EE WSE0030");		
	}

	
	public static void severeReferenceUriNull(XSSignature sig) {
		m_logger.log(Level.SEVERE, "J2EE WSE0031", sig);		
	}

	/**
	 * Boxes the int so it can be the single Object parameter filling {0}.
	 */
	public static void severeReferenceNotMatch(int no) {
		m_logger.log(Level.SEVERE, "J2EE WSE0032", new Integer(no));		
	}

	public static void severeTokenNotMatch(int no) {
		m_logger.log(Level.SEVERE, "J2EE WSE0033", new Integer(no));		
	}

	
	/**
	 * Logged at WARNING, so a logger limited to SEVERE drops it while still recording the severe
	 * entries.
	 */
	public static void warningInvalidSoapMessage(SOAPMessage msg) {
		m_logger.log(Level.WARNING, "J2EE WSE0034", msg) ;
	}

	
	public static void warningMultipleSignsNotSupported() {
		m_logger.log(Level.WARNING, "J2EE WSE0035") ;
	}

	
	public static void warningErrorConvertingCert() {
		m_logger.log(Level.WARNING, "J2EE WSE0036") ;
	}

	
	public static void warningSignedInfoNotFound(XSSignature  sig) {
		m_logger.log(Level.WARNING, "J2EE WSE0037", sig) ;
	}

	
	public static void warningRefreneceElementNotFound(XSSignedInfo info) {
		m_logger.log(Level.WARNING, "J2EE WSE0038", info) ;
	}

	public static void severeAttributeQueryNotSupported() {
		m_logger.log(Level.SEVERE, "J2EE WSE0039") ;		
	}
	
	public static void severeInvalidRequesterKey() {
		m_logger.log(Level.SEVERE, "J2EE WSE0040") ;
	}
	
	public static void severeErrorTransformingRequest() {
		m_logger.log(Level.SEVERE, "J2EE WSE0041") ;
		
	}

	
	public static void severeInvalidEndpointAddress() {
		m_logger.log(Level.SEVERE, "J2EE WSE0042") ;
		
	}
	
	public static void severeInvalidSubjectName() {
		m_logger.log(Level.SEVERE, "J2EE WSE0043") ;

	}
	
	public static void severeInvalidConfirmationMethod() {
		m_logger.log(Level.SEVERE, "J2EE WSE0044") ;
		
	}
	
	public static void severeErrorInitializingSender(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0045", e) ;
	}
	
	public static void severeErrorSendingSamlpRequest(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0046", e);	
	}

	
	public static void severeSoapFaultMessageReceived(String str) {
		m_logger.log(Level.SEVERE, "J2EE WSE0047", str) ;
		
	}

	
	public static void severeFaultString(String faultString) {
		m_logger.log(Level.SEVERE, "J2EE WSE0048", faultString) ;
		
	}

	
	public static void severeInvalidSamlSoapResponse() {
		m_logger.log(Level.SEVERE, "J2EE WSE0049") ;
		
	}

	
	public static void severeResponseSignatureVerificationFailed() {
		m_logger.log(Level.SEVERE, "J2EE WSE0050") ;
		
	}
	
	public static void severeErrorProcessingSamlpResponse(IOException e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0051", e) ;
		
	}
	
	
	public static void severeErrorVerifyingResponseSignature(VerifyException ve) {
		m_logger.log(Level.SEVERE, "J2EE WSE0052", ve) ;
		
	}
	
	
	public static void severeErrorParsingResponse(SAXException se) {
		m_logger.log(Level.SEVERE, "J2EE WSE0053", se) ;
		
	}

	/**
	 * Uses key WSE0054, while severeErrorTranformingResponse logs the same exception type under
	 * WSE0009. Callers choose the text by choosing the method.
	 */
	public static void severeErrorTransformingResponse(TransformerException te) {
		m_logger.log(Level.SEVERE, "J2EE WSE0054", te) ;
		
	}

	public static void severeMalformedTag() {
		m_logger.log(Level.SEVERE, "J2EE WSE0055") ;	
	}
	
	public static void severeMalformedKeystoreTag() {
		m_logger.log(Level.SEVERE, "J2EE WSE0056") ;	
	}
	
	public static void severeKeystorePasswordMissing() {
		m_logger.log(Level.SEVERE, "J2EE WSE0057") ;
	}


	public static void severeAliasMissing() {
		m_logger.log(Level.SEVERE, "J2EE WSE0058") ;
	}


	public static void severeAliasPasswordMissing(String alias) {
		m_logger.log(Level.SEVERE, "J2EE WSE0059", alias) ;
	}


	public static void severeAliasKeyMissing(String alias) {
		m_logger.log(Level.SEVERE, "J2EE WSE0060", alias) ;
	}


	public static void severeNoCertificateForAlias(String alias) {
		m_logger.log(Level.SEVERE, "J2EE WSE0061", alias) ;
	}


	public static void severeAliasNotFound(String ralias) {
		m_logger.log(Level.SEVERE, "J2EE WSE0062", ralias) ;
	
	}


	public static void severeInvalidAlias(String ralias) {
		m_logger.log(Level.SEVERE, "J2EE WSE0063", ralias) ;
	}


	public static void severeInvalidConfiguration(ConfigException ce) {
		m_logger.log(Level.SEVERE, "J2EE WSE0064", ce) ;
	}

	public static void severeInvalidPortInfo() {
		m_logger.log(Level.SEVERE, "J2EE WSE0065") ;
	}

	/**
	 * Accepts any Object, including null, which MessageFormat renders as the text "null".
	 */
	public static void severeInvalidPortConfig(Object config) {
		m_logger.log(Level.SEVERE, "J2EE WSE0066", config) ;
	}

	public static void severeJaznusermanagerMissing() {
		m_logger.log(Level.SEVERE, "J2EE WSE0067") ;
	}


	public static void severeErrorIntializingAuthManager(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0068", e) ;
	}
	
	public static void severeInvalidAuthenticationType(int type) {
		m_logger.log(Level.SEVERE, "J2EE WSE0069", new Integer(type)) ;
	}

	public static void severeMissingLoginContext(int type) {
		m_logger.log(Level.SEVERE, "J2EE WSE0070", new Integer(type)) ;
	}

	public static void severeNoLoginmodule(String appname) {
		m_logger.log(Level.SEVERE, "J2EE WSE0071", appname) ;
	}

	public static void severeNoncecacheException(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0072", e) ;
	}
	
	public static void severeCannotVerifyNonce(Exception e) {
		m_logger.log(Level.SEVERE, "J2EE WSE0073", e) ;
	}
	
	public static void severeInvalidKeystorePath(){
		m_logger.log(Level.SEVERE, "J2EE WSE0074") ;
	}
	
	public static void severeInvalidKeystorePassword(){
		m_logger.log(Level.SEVERE, "J2EE WSE0075") ;
	}
	
	public static void severeMissingSecurityHeader() {
		m_logger.log(Level.SEVERE, "J2EE WSE0076") ;		
	}
	
	public static void severeInvalidSamlConfiguration(){
		m_logger.log(Level.SEVERE, "J2EE WSE0077") ;
	}
	
	public static void severeMissingAamlToken(){
		m_logger.log(Level.SEVERE, "J2EE WSE0078") ;
	}
	
	public static void severeMultipleTokensNotSupported(){
		m_logger.log(Level.SEVERE, "J2EE WSE0079") ;
	}
	
	public static void severeAuthManagerUninitialized() {
		m_logger.log(Level.SEVERE, "J2EE WSE0080") ;
	}
	
	public static void severeSamlAuthenticationFailed(LoginException le) {
		m_logger.log(Level.SEVERE, "J2EE WSE0081", le) ;		
	}

	public static void severeInvalidType(int type) {
		m_logger.log(Level.SEVERE, "J2EE WSE0082", new Integer(type)) ;		
	}

	public static void severeInvalidPath() {
		m_logger.log(Level.SEVERE, "J2EE WSE0083") ;		
	}

	public static void severeInvalidAttributeValue(String attrname) {
		m_logger.log(Level.SEVERE, "J2EE WSE0084", attrname) ;		
	}

	public static void severeFileNotFound(String path) {
		m_logger.log(Level.SEVERE, "J2EE WSE0085", path) ;		
	}

	public static void severeErrorReadingAttributes(IOException ioe) {
		m_logger.log(Level.SEVERE, "J2EE WSE0086", ioe) ;		
	}

	public static void severeConfirmationMethodUnsupported(String method) {
		m_logger.log(Level.SEVERE, "J2EE WSE0087", method) ;		
	}

	public static void severeMissingAssertion() {
		m_logger.log(Level.SEVERE, "J2EE WSE0088") ;		
	}

	public static void severeInvalidAssertion(String cbhandlerName) {
		m_logger.log(Level.SEVERE, "J2EE WSE0089", cbhandlerName) ;		
	}
	
	/**
	 * Like severeErrorExtractingToken, the exception is a message parameter here, not an attached
	 * throwable.
	 */
	public static void severeErrorExtractingAssertion(String cbh, Exception t) {
		m_logger.log(Level.SEVERE, "J2EE WSE0090", new Object[]{cbh, t}) ;		
	}
	
	public static void severeMissingName() {
		m_logger.log(Level.SEVERE, "J2EE WSE0091") ;		
	}

	/**
	 * One of the few WARNING-level entries; the rest of this group logs at SEVERE.
	 */
	public static void warningKeyIdExtensionMissing() {
		m_logger.log(Level.WARNING, "J2EE WSE0092") ;
	}
	
	public static void warningMissingUserName() {
		m_logger.log(Level.WARNING, "J2EE WSE0093") ;		
	}
	
	public static void severeMissingAuthnToken() {
		m_logger.log(Level.SEVERE, "J2EE WSE0094") ;		
	}
	
	public static void severeMissingIdentity() {
		m_logger.log(Level.SEVERE, "J2EE WSE0095") ;		
	}

	public static void severeCertMissingSKI() {
		m_logger.log(Level.SEVERE, "J2EE WSE0096") ;		
	}

	public static void severeErrorSigningWithSKI() {
		m_logger.log(Level.SEVERE, "J2EE WSE0097") ;		
	}

	public static void severeErrorResolvingSKI() {
		m_logger.log(Level.SEVERE, "J2EE WSE0098") ;		
	}
}
