package oracle.security.jazn.oc4j;

import com.dorbevel.server.http.HttpAuthenticator;

import java.io.IOException;
import java.net.PasswordAuthentication;
import java.util.ResourceBundle;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.ldap.util.Util;
import oracle.security.jazn.ApplicationServerProxy;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.spi.ldap.LDAPRealmManager;
import oracle.security.jazn.spi.ldap.LDAPRealmUser;
import oracle.security.jazn.spi.ldap.SubRealm;
import oracle.security.jazn.util.Dbg;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.spnego.HttpSPNEGO;
import oracle.security.spnego.SPNEGOException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * This class offers native Windows authetication capabilities to any
 * httpAuthenticator enabled web application.
 * The Windows native authentication is based on the SPNEGO(negotiate)
 * protocol.
 */
public class KerberosAuthenticator implements HttpAuthenticator {

	private static boolean initiated = false;

	static final String spnegoOID = "1.3.6.1.5.5.2";
	public static final String KERBE_DUMMY_USER = "{{UNAUTH_USER}}";
	public static final String SSO_KERBE_AUTH_METHOD = "KERBEROS";
	public static final String NTLM_AUTH_METHOD = "NTLM";
	public static final String SSO_REALM = "SSO";
	private static final String GSS_CONTEXT = "GSSContext";
	private static final String SP_INCOMPLETE_TOKEN = "SPNEGOIncompleteToken";
	private static final String AUTH_FAILED = "AuthFailed";
	private static final String AUTH_FAILED_TRUE = "true";
	private static final String NO_FALLBACK_REQD = "NoFallbackReqd";
	private static final String NO_FALLBACK_REQD_TRUE = "true";
	private static final String NTLM_UNAUTH_REQ = "NTLMWorkaround";
	private static final String NTLM_UNAUTH_REQ_TRUE = "true";
	private static GSSManager gssmgr = null;
	private static final String REPLACE_DOMAIN_SEPARATOR_CHAR = "$";
	private static final String DOMAIN_SEPARATOR_CHAR = "\\";
	public static final int WINDOWS_KERBE_USER =
										Util.IDTYPE_KERB_PRINCIPAL;
	private String httpServiceName = null;
	private static String domainSeparatorChar =  null;
	private static boolean ssoFallback = true;
	JAZNConfig jaznConfig = null;
	private static LDAPRealmManager realmMgr = null;
	private static String USER_NICKNAME_ATTR = null;
	private static ResourceBundle _errMsg = Misc.getResourceBundle();
	GSSName gssname;
	private static GSSCredential gsscred;
        /**
         * Constructor. Takes in the kerberos service parameters.
       */
	public KerberosAuthenticator(String fallback, String serviceName,
				String dom_separator_char, JAZNConfig jConfig){
		// Set-up runs once per class, but httpServiceName, jaznConfig and gssname are instance
		// fields. A second instance skips this block and keeps them null, while the static
		// credential, manager and realm manager are shared by all instances.
		if(!initiated){
			try{
				if(Dbg.LOG)
				System.out.println("Initiating the Kerberos authenticator.");
				// This OID names the Kerberos v5 GSS mechanism. The service name and the acceptor
				// credential are both bound to it, so only Kerberos tokens can be accepted.
				Oid krb5OidMech = new Oid("1.2.840.113554.1.2.2");
				gssmgr = GSSManager.getInstance();
				httpServiceName = serviceName;
				if(dom_separator_char==null || dom_separator_char.equals(""))
					domainSeparatorChar =  REPLACE_DOMAIN_SEPARATOR_CHAR;
				else
					domainSeparatorChar = dom_separator_char;
				if((fallback == null) || (fallback.equals("")))
						KerberosAuthenticator.ssoFallback =  true;
				else {
						// Only the exact string "false" turns fallback off. Any other value,
						// including "FALSE", leaves fallback on.
						if(fallback.equals("false"))
						KerberosAuthenticator.ssoFallback =  false;
					else
						KerberosAuthenticator.ssoFallback =  true;
				}
				if(Dbg.LOG) {
						System.out.println("Kerberos service name: " + serviceName);
						System.out.println("SSO fallback support: " + ssoFallback);
						System.out.println("Windows domain separator char: " +
															domainSeparatorChar);
						System.out.println("JAZN Config object: " +jConfig);
				}
                // The host-based service name is exported and re-imported as an export name, so
                // the credential is obtained for the mechanism-specific form of the name.
                GSSName pname = gssmgr.createName(serviceName,
					GSSName.NT_HOSTBASED_SERVICE, krb5OidMech);
				byte[] ename = pname.export();
					gssname = gssmgr.createName(ename,
					GSSName.NT_EXPORT_NAME);
				System.out.println("Getting creds for " +gssname.toString()+"...");
				// ACCEPT_ONLY credentials can only accept contexts, which is all the server side
				// needs. If obtaining them throws, initiated stays false and reject answers every
				// request with status 500.
				gsscred = gssmgr.createCredential(gssname,
					GSSCredential.DEFAULT_LIFETIME,
					krb5OidMech,
				GSSCredential.ACCEPT_ONLY);
				System.out.println("Getting creds for " +gssname.toString()+" done");
				jaznConfig = jConfig;
				realmMgr = (LDAPRealmManager)jaznConfig.getRealmManager();
				// This flag is set only after every step above succeeds. Any exception leaves it
				// false, so the next instance tries the whole set-up again.
				KerberosAuthenticator.initiated = true;
			}catch(GSSException ge){
				System.out.println("KerberosAuthenticator: " +
					"GSSException raised in constructor - "+ge.getMessage());
				ge.printStackTrace();
				System.out.println("KerberosAuthenticator: Please check the " +
					"error messages and fix it. Restart OC4J (OC4J_SECURITY instance) server");
				System.out.println("KerberosAuthenticator: Possible errors may be: ");
				System.out.println("KerberosAuthenticator: " +
					"1.HTTP service name in $ORACLE_HOME/j2ee/OC4J_SECURITY/config/system-jazn-data.xml " +
					"or $ORACLE_HOME/j2ee/OC4J_SECURITY/application-deployments/sso/orion-application.xml is wrong.");
				System.out.println("KerberosAuthenticator: " +
					"2.KDC Details (host/port) in $ORACLE_HOME/opmn/conf/opmn.xml are wrong.");
				System.out.println("KerberosAuthenticator: 3.KDC is down.");
				System.out.println("KerberosAuthenticator: " +
					"4.KDC Details in the keytab file are wrong " +
					"or the keytab file path has been incorrectly specified.");
				if(ge.getCause() instanceof LoginException){
					String msg = ge.getCause().getMessage();
					if(msg.indexOf("password") != -1 ) {
					System.out.println("KerberosAuthenticator: " +
					"Unable to obtain password for the user.");
					System.out.println("KerberosAuthenticator: " +
					"5.Possible errors may be: AD Realm specified in " +
					"$ORACLE_HOME/opmn/conf/opmn.xml (java.security.krb5.realm) is wrong.");
					}
				}
			}catch(Exception e){
				System.out.println("KerberosAuthenticator: " +
					"Exception raised in constructor: "+e.getMessage());
				e.printStackTrace();
				System.out.println("KerberosAuthenticator: " +
					"Please check the error messages and fix it. Restart OC4J server");
			}
		}
	}
	/**
	 * Gets the default authtentication type to the browser
	 * when challenge is sent. Returns WINDOWS-KERBEROS-AUTH
	 */
	public String getAuthType(){
		return "WINDOWS-KERBEROS-AUTH";
	}

	/**
	 * Examines the request object for the Authorization header and
	 * set of credentials are passed in to this method in the Authorization header.
	 * @param request Http servlet request object
	 * @return if the returned PasswordAuthentication is null, the application
	 * is expected to do NativeAuthFailure handling or handling of
	 * non kerberos enabled browsers.
	 * This is the entry point for the httpAuthenticator object.
	 */
	public java.net.PasswordAuthentication getAuthentication(HttpServletRequest request){
		PasswordAuthentication auth = null;
		HttpSession s = request.getSession(true);
		// A session that was marked as NTLM by gssAuthenticate goes straight to fallback on every
		// later request. The mark is never cleared here, so it lasts for the life of the session.
		String NTLMResp = (String)s.getAttribute( NTLM_UNAUTH_REQ);
		if(NTLMResp!=null && NTLMResp.equals(NTLM_UNAUTH_REQ_TRUE) ){
			if(Dbg.LOG) System.out.println(
"Request had the NTLM response. Pass through the request to Fallback authentication.");
			// The dummy user with an empty password is not meant to exist in the directory. It
			// makes the caller treat the request as unauthenticated and go on to fallback.
			auth = new PasswordAuthentication(KERBE_DUMMY_USER, new char[0]);
			return auth;
		}
		if(kerberosEnabledBrowser(request) == false){
			//it's not possible to retrieve Authorization header
			//and credentials in this case
			//so we want to authenticate the request
			//just for Fallback auth
			if(ssoFallback == false){
				if(Dbg.LOG)
				System.out.println("Browser is not Kerberos enabled . Fallback authentication is not enabled.");
				// This attribute tells reject to send the "browser not supported" message instead
				// of a Negotiate challenge.
				s.setAttribute(NO_FALLBACK_REQD, NO_FALLBACK_REQD_TRUE);
				return null;
			}else{
				if(Dbg.LOG)
				System.out.println("Browser is not Kerberos enabled. Trying Fallback Authentication.");
				auth = new PasswordAuthentication(KERBE_DUMMY_USER, new char[0]);
				return auth;
			}
		}else{

			if(Dbg.LOG)
			System.out.println("Doing SPNEGO negotiation with the browser ...");
			String auth_header = request.getHeader("Authorization");
			if (auth_header == null) {
				if(Dbg.LOG) {
				System.out.println("Authorization header not sent from "
							+ "the browser.");
				}
				 // Without an Authorization header, reject sends the Negotiate challenge. This is
				 // how the first round trip of the handshake starts.
				 return null;
		   }
			if(Dbg.LOG) {
			System.out.println("Authorization header sent from "
							+ "the browser.");
			}
		   if(ssoFallback){
			   if(Dbg.LOG) System.out.println("Fallback Authentication enabled. " +
		   "Retrieving basic auth header. ");
			   // This assumes the header contains a space. A header without one makes indexOf
			   // return -1, and substring then throws StringIndexOutOfBoundsException, which the
			   // catch blocks below do not handle.
			   int indx = auth_header.indexOf(' ');
			   String mthd = auth_header.substring(0, indx);
			   if(mthd.equalsIgnoreCase("Basic"))
				   return getBasicAuthentication( request);
		   }
			try {
			   String outToken = null;
			   outToken = gssAuthenticate(s,auth_header);
			   // A null result covers both an incomplete negotiation, which stored a continuation
			   // token, and a rejected one. In both cases reject decides the reply.
			   if(outToken==null){
			   	if(Dbg.LOG)	System.out.println("Rejecting the request. ");
				return null;
			  }
			 if(Dbg.LOG) System.out.println("kerberos principal retrieved: "+ outToken);
			 if(outToken.equals(KERBE_DUMMY_USER)){
			if(ssoFallback){
			  if(Dbg.LOG) System.out.println("KERBE_DUMMY_USER retrieved. " +
			  "Trying Fallback Authentication.");
			  auth = new PasswordAuthentication(KERBE_DUMMY_USER, new char[0]);
			}else{
			  if(Dbg.LOG) System.out.println("KERBE_DUMMY_USER retrieved. " +
			  "Fallback authentication not enabled.");
			  s.setAttribute( NO_FALLBACK_REQD, NO_FALLBACK_REQD_TRUE);
			  auth = null;
			}
			 }else{
				 //Only the user nickname is needed;
				 //it is used as the authid
				Realm realm = null;
				try{
					if(Dbg.LOG)
					System.out.println("Getting default subscriber ...");
					realm = realmMgr.getDefaultSubscriberRealm();
					if(Dbg.LOG) {
					System.out.println("The class of realm: " + realm +
						" is " + realm.getClass().getName());
					System.out.println("Getting default subscriber done");
					System.out.println("Getting User Manager ...");
					}
					SubRealm sRealm = (SubRealm) (realm.getUserManager());
					if(Dbg.LOG) {
					System.out.println("The class of SubRealm: " + sRealm +
						" is " + sRealm.getClass().getName());
					System.out.println("Getting User Manager done");
					System.out.println("Getting User Attributes for kerberos user: " +
						outToken + " ...");
					}
					// The attribute name is looked up once and then cached in a static field for
					// all requests.
					if(USER_NICKNAME_ATTR == null)
						USER_NICKNAME_ATTR = sRealm.getUserNamingAttribute(
									"orclcommonnicknameattribute");
					if(USER_NICKNAME_ATTR==null)
					     System.out.println("User nickname attribute value returned null");
					String[] bindattrs = new String[1];
					bindattrs[0] = USER_NICKNAME_ATTR;
					// The Kerberos principal is looked up by its Kerberos-principal ID type. Only
					// the nickname attribute is requested, and its value becomes the name that is
					// returned.
					LDAPRealmUser user = (LDAPRealmUser) (sRealm.getUser(outToken,
											WINDOWS_KERBE_USER, bindattrs));
					if(Dbg.LOG) {
					System.out.println("The class of LDAPRealmUser: " + user.getName() +
						" is " + user.getClass().getName());
					System.out.println("Getting User Attributes for kerberos user: " +
						outToken + " done");
					System.out.println("Getting User Attributes from LDAPRealmUser object ... ");
					}
					String[] nickName = (String[])user.getProperties(
								USER_NICKNAME_ATTR);
					if(Dbg.LOG)
					System.out.println("User nick name value retrieved: "+nickName[0]);
					//value of mapping attribute may not have been synced yet
					if((nickName==null) ||
					(nickName[0].equals(""))){
						//Userid not found in OID. Reject the request
						s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
						System.out.println("Value for user mapping attribute , "+
								USER_NICKNAME_ATTR+" not found in OID for kerberos user: "
								+ outToken);
						if(Dbg.LOG) {
						System.out.println("OID may not have been configured correctly.");
						System.out.println("Please check if synchronization between OID and AD has been configured properly.");
						}
						return null;
					}
					// The authenticated status is recorded as a thread attribute before the
					// credentials are returned.
					JAZNUserManager.putThrAttr(
						Env.AUTH_STATUS,Env.AUTH_STATUS_AUTHENTICATED);
					auth = new PasswordAuthentication(nickName[0], new char[0]);
				}catch(JAZNException je){
					  System.out.println(
					"Error while getting user attributes from OID "+
							"for the kerberos user: " + outToken);
					if(Dbg.LOG){
					  System.out.println("OID may not have been configured correctly.");
					  System.out.println(
						"Please check if synchronization between OID "
						+ "and AD has been configured properly.");
					}
					je.printStackTrace();
					s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
					auth = null;
				}catch(Exception e){
					System.out.println("Error while getting user attributes from OID " +
					"for the kerberos user: " + outToken);
					if(Dbg.LOG){
					System.out.println("OID may not have been configured correctly.");
					System.out.println("Please check if synchronization between OID "
					+ "and AD has been configured properly.");
					}
					e.printStackTrace();
					s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
					auth = null;
				}
			 }
		 }catch(GSSException e){
					System.out.println("GSSException raised: "+e.getMessage());
					e.printStackTrace();
					s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
					auth = null;
		}catch(SPNEGOException e){
					System.out.println("SPNEGOException raised: "+e.getMessage());
					e.printStackTrace();
					s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
					auth = null;
		}catch(IOException e){
					System.out.println("IOException raised: "+e.getMessage());
					e.printStackTrace();
					s.setAttribute( AUTH_FAILED, AUTH_FAILED_TRUE);
					auth = null;
		}
		}
	 return auth;
	}
	/**
	 * Defines the rules for responding to non-authenticated requests.
	 * The response status is set to unauthorized.
	 * @param request Http servlet request
	 * @param response Http servlet response on which the status is set to unauthorized
	 * @param cause failure reason
	 */
	public void reject(HttpServletRequest request, HttpServletResponse response,
				int cause) throws IOException {
       if(initiated == false){
	   	 System.out.println("KerberosAuthenticator: KerberosAuthenticator object not initialized properly");
	   	 System.out.println("KerberosAuthenticator: " +
				"Check the opmn log file and restart OC4J server");
         response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, _errMsg.getString(
         "Internal Server Error. Please contact your administrator."));
         return;
	   }
	   HttpSession s = request.getSession(false);
	   String token = null;
	   if(s!=null){
		   // The checks run in a fixed order: first no-fallback, then auth-failed, then a
		   // continuation token. The first match decides the reply.
		   String isFallbackNecessary = (String)s.getAttribute( NO_FALLBACK_REQD);
		   if((isFallbackNecessary!=null) && (isFallbackNecessary.equals(NO_FALLBACK_REQD_TRUE))){
			   if(Dbg.LOG)
			   System.out.println("KerberosAuthenticator:reject " +
			   "Sending browser not supported message to the user.");
			   response.sendError(HttpServletResponse.SC_UNAUTHORIZED, _errMsg.getString(
			   "Your browser does not support the windows kerberos authentication or not configured properly. Please contact your administrator."));
			   return;
		   }
		   String failed = (String)s.getAttribute( AUTH_FAILED);
		   if((failed!=null) && (failed.equals(AUTH_FAILED_TRUE))){
			   if(Dbg.LOG)
			   System.out.println("KerberosAuthenticator:reject " +
			   "Sending authentication failed message to the user.");
			   response.sendError(HttpServletResponse.SC_UNAUTHORIZED, _errMsg.getString(
			   "Windows Native Authentication Failed. Please contact your administrator."));
			   return;
		   }
		  // The continuation token stays in the session after use. A later reject in the same
		  // session sends it again unless the session is changed.
		  token = (String)s.getAttribute( SP_INCOMPLETE_TOKEN);
	   }

	   if(Dbg.LOG)
		 System.out.println("Sending WWW-Authenticate request ...");

	   // Both the continuation token and the initial Negotiate challenge are followed by a Basic
	   // challenge when fallback is on, so a browser can choose either one.
	   if(token != null){
		   if(Dbg.LOG)
		   System.out.println("SPNEGO incomplete session. Making another round trip");
		 //Send the output token of the incomplete negotiation
		 response.addHeader("WWW-Authenticate", token);
		 if(ssoFallback)response.addHeader("WWW-Authenticate", "Basic realm=\"" + SSO_REALM + "\"");
	  }
	  else {
		  if(Dbg.LOG)
		  System.out.println("Sending SPNEGO request");
		  response.addHeader("WWW-Authenticate","Negotiate");
		  if(ssoFallback)response.addHeader("WWW-Authenticate", "Basic realm=\"" + SSO_REALM + "\"");
	  }
	  //cause not used.. Only status 401
	  response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
   }

/**
 * Handles Kerberos related authentication tasks.
 * Picks up the Authorization header from the request and
 * finds the userid.
 * @param s the http session
 * @param authdata The authorization header containing the client cred
 * @return String containing the principal . If no principal retrieved then
 * null is returned
 * @exception IOException, GSSException, SPNEGOException
 */
private String gssAuthenticate(HttpSession s, String authdata)
	throws IOException, GSSException, SPNEGOException {
 	HttpSPNEGO spnego = new HttpSPNEGO();
	spnego.initiate();
	int type = spnego.decodeRequest(authdata);

	//in case the type is NTLM after we decoded the type
	//we need to unauthenticate the request
	//creating a dummy user which we don't have in
	//AD or OID
	if(type == 2){
		if(Dbg.LOG){
			System.out.println("Received NTLM token. Sending request for fallback authentication.");
		}
		s.setAttribute( NTLM_UNAUTH_REQ, NTLM_UNAUTH_REQ_TRUE);
		//send dummy usename back, ie unauthorize
		return KERBE_DUMMY_USER;
	}

	GSSContext gssctx = null;
	// A new acceptor context is created for every request and kept nowhere else. A mechanism that
	// needs more than one token therefore restarts with a fresh context on the next request.
	gssctx = gssmgr.createContext(gsscred);
	byte[] mechToken =  spnego.getReqMechToken();

	byte[] responseToken = gssctx.acceptSecContext(mechToken, 0,
				mechToken.length);
	if(gssctx.isEstablished()){
	 if(Dbg.LOG){
		System.out.println("Kerberos user = "+gssctx.getSrcName() +
		" context established");
		System.out.println("Kerberos target service = "
					+ gssctx.getTargName());
	 }
	 String prncple = gssctx.getSrcName().toString();
	 // The context is disposed only when it was established. Incomplete contexts are left for
	 // garbage collection.
	 gssctx.dispose();
	 return prncple;
	}else {
	 if(responseToken != null){
		if(Dbg.LOG) System.out.println("SPNEGO making another round trip " +
			"to the browser with negotiate incomplete status ...");
		// Encode status 1 builds the "negotiate incomplete" header from the output token. The
		// header is stored so reject can send it back.
		String wwwAutHeader = spnego.encodeResponse(1,
					responseToken, null);
		s.setAttribute( SP_INCOMPLETE_TOKEN, wwwAutHeader);
	 }
	 else {
	   if(Dbg.LOG)
	   System.out.println("Null SPNEGO token received. " +
		"Setting the SPNEGO status to reject the request.");
	   // The encoded reject result is discarded. Nothing is stored, so reject will send a plain
	   // Negotiate challenge.
	   spnego.encodeResponse(2,
		null, null);
	 }
	}
	return null;
}
/**
 * returns TRUE if the browser can support Windows native authentication
 * Gets the user-agent header string from the browser and determines if the
 * browser supports Native Authentication OR not. Returns false if the
 * browser does not support Native Authentication.
 * @return boolean true if the browser is ie(5 and above) running on windows(2000 and above).
 */
public boolean kerberosEnabledBrowser(HttpServletRequest request) {
	   boolean isWindows = false;
	   boolean isIE = false;
	   String mainVersion = null;
	   String subVersion = null;
	   String userAgent = request.getHeader("User-Agent");
	   if(Dbg.LOG) System.out.println("Browser type: "+userAgent);
	   if(userAgent == null){
		   if(Dbg.LOG) System.out.println("Browser OS does not supports Kerberos WNA.");
		   return false;
	   }
	   // The match is on "windows nt 5" in the user agent string, so only NT 5.x systems pass this
	   // test.
	   if ((userAgent.toLowerCase().indexOf("windows nt 5")) > -1){
       //OSs 2000,XP,2003 supports kerberos
	   if(Dbg.LOG) System.out.println("Browser OS supports Kerberos WNA.");
	   if((userAgent.toLowerCase().indexOf("msie")) > -1){
		   if(Dbg.LOG) System.out.println("Browser is IE. ");
		   String str = userAgent.toLowerCase()
		   .substring(userAgent.toLowerCase().indexOf("msie") + 5);
		   // This assumes a ";" after the MSIE version and a "." inside the version. Without them
		   // substring throws. For "msie 6.0;" the version is "6.0" and mainVersion is "6".
		   String version = str.substring(0, str.indexOf(";"));
		   if(Dbg.LOG) System.out.println("IE browser version = " + version);
		   mainVersion = version.substring(0, version.indexOf("."));
		   subVersion = (version.substring(version.indexOf(".") + 1)).trim();
		   // This is a string comparison, not a number comparison. "10" sorts before "5" and would
		   // fail, while "6" through "9" pass.
		   if(mainVersion.compareTo("5") >= 0){
			   if(Dbg.LOG) System.out.println("Browser supports Kerberos WNA.");
			   return true;
		   }
	   }
	   if(Dbg.LOG) System.out.println("Browser does not support Kerberos WNA.");
	   return false;
   }else{
	   if(Dbg.LOG) System.out.println("Browser OS does not supports Kerberos WNA.");
	   return false;
   }
}
/**
 * This method is called by getAuthentication() when Fallback support has
 * been enabled.
 * retrieves the username and password from the basic authentication header
 * passed
 * in the servlet request
 * @return PasswordAuthentication
 */
public PasswordAuthentication getBasicAuthentication (HttpServletRequest request) {
	String username = null;
	String authorization = request.getHeader("AUTHORIZATION");
	if( authorization == null)
	{
		if(Dbg.LOG)System.out.println("basic auth Header is null. ");
		return null;
	}
	int indx = authorization.indexOf(' ');
	// indx must be greater than 0, so a header that starts with a space or has none is rejected
	// here instead of throwing.
	if( (indx > 0) && (((authorization.substring(0, indx)).equalsIgnoreCase("Basic"))) )
	{
		byte[] ba;
		try{
		  ba = ApplicationServerProxy.base64Decode( authorization.substring(indx+1, authorization.length()).toCharArray() );
		}catch(IllegalArgumentException e){
			if(Dbg.LOG)
			System.out.println("Authorization header format is invalid for basic auth.");
			return null;
		}

		// The split is at the first colon, so a user name can never contain a colon while the
		// password can. A decoded value with no colon falls through and returns null.
		for( int k = 0; k < ba.length; k++ )
		{
			if( ba[k] == (byte)':' )
			{
				username = new String(ba, 0, k);
				// The pre-increment moves k past the colon, so the password is every byte after
				// the first colon. For "bob:pw" the colon is at k=3 and the password length is 6 -
				// 4 = 2.
				// The password bytes are decoded with the platform default charset, the same
				// way as the user name.
				char[] pass =  new String( ba, ++k, ba.length - k ).toCharArray();
				if(Dbg.LOG)
				 System.out.println("Windows auth uid that user passed in: "+username);
				 username  = username.replace(DOMAIN_SEPARATOR_CHAR.charAt(0),
					domainSeparatorChar.charAt(0));
				 if(Dbg.LOG)System.out.println("returning basic auth credentials uid: "+username);
				return new PasswordAuthentication( username, pass);
			}
		}
	}
	if(Dbg.LOG)System.out.println("Authorization header format is invalid for basic auth.");
	return null;
}

}
