/*
 * Authenticates the username tokens in a WS-Security header against a username-token policy and
 * returns the resulting JAAS Subject. getSubject checks each token's password type, nonce and
 * created time against the policy, and asks NonceCache to vet the timestamp and nonce. It then
 * calls the AuthManager, passing this object as the callback. Token values live in instance fields
 * because setupCallback copies them from there into the WSSCallbackHandler. Each token overwrites
 * them, so the fields always reflect the most recent token. getUser returns the user looked up for
 * the first token.
 */
package oracle.security.wss;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.xml.transform.TransformerException;

import oracle.security.jazn.callback.WSSAuthCallback;
import oracle.security.jazn.callback.WSSCallbackHandler;
import oracle.security.jazn.oc4j.JAZNUserAdaptor;
import oracle.security.jazn.util.SecurityLogger;
import oracle.security.wss.config.PropertyConfigType;
import oracle.security.wss.config.VerifyUsernameTokenConfigType;
import oracle.security.wss.jaas.AuthManager;
import oracle.security.wss.ncache.NonceCache;
import oracle.security.xmlsec.wss.WSSException;
import oracle.security.xmlsec.wss.WSUCreated;
import oracle.security.xmlsec.wss.username.UsernameToken;

/**
 * This class processes Authentication UsernameToken's for Authorization SecurityTokens
 */

public class UsernameTokenProcessor implements SecurityTokenProcessor, WSSAuthCallback {
	/**
	 * Matched case-insensitively against the policy's property names. Only the value "true", in
	 * any case, lets a plain-text token omit its password.
	 */
	private final static String ALLOW_NIL_PASSWORDS_PROPERTY = "allow.nil.passwords";
    private String name;
    private char[] passwd;
	private byte[] digest;
    private byte[] nonce;
    private WSUCreated created;
    /**
     * Passed to NonceCache.verifyCreated for the created-time check; _cachettl goes to
     * NonceCache.verifyNonce.
     */
    private int _clockskew;
    private int _cachettl;
	/**
	 * Null until a getSubject call authenticates at least one token.
	 */
	private JAZNUserAdaptor _user = null;
	private static final Logger LOGGER = SecurityLogger.getLogger();
	
	private static final Logger getLogger() {
		return LOGGER;
	}

    /**
     * Constructor that takes a clockskew tolerance for the created time
     * stamp and the time to live of cached nonces.
	 * @param clockskew
	 * @param cachettl
     */
    public UsernameTokenProcessor (int clockskew, int cachettl) {
        name = null; 
        passwd = null;
		digest = null; 
        nonce = null;
        created = null;
        _clockskew = clockskew;
        _cachettl = cachettl;
    }

	/* (non-Javadoc)
	 * @see oracle.security.wss.SecurityTokenProcessor#getType()
	 */
	public int getType() {
		// The same value 1 is passed to authmgr.authenticate in getSubject.
		return 1;
	}

	/* (non-Javadoc)
	 * @see oracle.security.wss.SecurityTokenProcessor#getSubject(oracle.security.wss.jaas.AuthManager, oracle.security.xmlsec.wss.WSSecurity, java.lang.Object)
	 */
	public Subject getSubject(AuthManager authmgr, oracle.security.xmlsec.wss.WSSecurity sec, Object policy) throws WSSException {
		// A null policy skips every check and yields no Subject. A non-null policy must be a
		// VerifyUsernameTokenConfigType, or the cast below throws ClassCastException.
		if(policy==null) {
			return null;
		}
        Subject s = null;
        VerifyUsernameTokenConfigType authreq = (VerifyUsernameTokenConfigType) policy;
		if (getLogger().isLoggable(Level.FINEST)){
			// For example, <wsse:Password Type="...">secret</wsse:Password> is logged as
			// <wsse:Password Type="...">****</wsse:Password>. The captured group keeps the opening
			// tag with any prefix and attributes, and only the text up to the next '<' is
			// replaced.
			try {
				// The security header is logged at FINEST with password values masked.
				getLogger().log(Level.FINEST, sec.toStringXML().replaceAll("(<(?:[\\w.-]+:)?Password\\b[^>]*>)[^<]*", "$1****"));
			} catch (TransformerException e) {
				// This should never happen
				throw new RuntimeException("XML transformation error");
			}
		}
        List untokens = sec.getUsernameTokens();
        // A null list fails as INVALID_SECURITY. An empty list skips the loop and returns a null
        // Subject.
        if (untokens != null) {
            Iterator i = untokens.iterator();
            while (i.hasNext()) {
                UsernameToken untoken = (UsernameToken) i.next();
                //check the policy
                name = untoken.getUsername();
				// The name has already been stored in the field, where setupCallback and the
				// getUser lookup read it.
				if(name==null) {
					SecurityMessages.warningMissingUserName();
					throw new WSSException(WSSException.INVALID_SECURITY_TOKEN, "Missing user name in security token");
				}
				String ptype = untoken.getPasswordType();
				if(ptype==null) {
					throw new WSSException(WSSException.INVALID_SECURITY_TOKEN, "Missing password type");
				}
				if (getLogger().isLoggable(Level.FINEST)){
					getLogger().log(Level.FINEST,"Passoword type : " + ptype);
				}
				
				// A text token passes only when the policy type is PLAINTEXT, and a digest token
				// only when it is DIGEST, ignoring case. Any other policy string rejects both
				// known types.
				String reqtype = authreq.getPasswordType();
				//don't check required password types if the policy names none
				boolean def = (reqtype==null);
                // ptype is non-null here, since a token with no password type was rejected above.
                if(!def && ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText") && !reqtype.equalsIgnoreCase("PLAINTEXT")) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Policy requires PLAINTEXT passwords");
                }
                if(!def && ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest") && !reqtype.equalsIgnoreCase("DIGEST")) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Policy requires DIGEST passwords");
                }
				// Digest tokens need a nonce and a created time whatever the policy says, because
				// digest verification depends on both.
				nonce = untoken.getNonce();
				if(nonce==null && 
					(authreq.isRequireNonce() || ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest"))
				) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Policy requires nonce");
                }
				if (getLogger().isLoggable(Level.FINEST)){
					getLogger().log(Level.FINEST,"Nonce : " + nonce);
				}
                created = untoken.getCreated();
                if(created==null &&
					(authreq.isRequireCreated() || ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest"))) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Policy requires created");
                }
				if (getLogger().isLoggable(Level.FINEST)){
					getLogger().log(Level.FINEST,"Created: " + created);
				}
				// Exactly one branch takes the credential: text fills passwd, digest fills digest,
				// and any other type URI is rejected. authenticate therefore sees only these two
				// types.
				if(ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText")) {
                    try {
                        passwd = untoken.getPassword();
                    } catch(NullPointerException npe) {
                        // A NullPointerException from getPassword is treated the same as an absent
                        // password.
                        passwd = null;
                    }
					if(passwd==null && !"true".equalsIgnoreCase(getPropertyValue(authreq.getProperty(), ALLOW_NIL_PASSWORDS_PROPERTY))) {
                        throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Missing password value");
					}	
				}
                else if(ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest")) {
                    digest = untoken.getPasswordDigest();
                    if(digest==null) {
                        throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Missing digest value");
					}	
                    if (nonce==null || created==null) {
                        throw new WSSException(WSSException.INVALID_SECURITY_TOKEN,
                                "Digest passwords require nonce and created");
					}	
                }
                else {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Unrecognized password type");
				}
                // created cannot be null here. The earlier check throws whenever created is
                // missing and the token is digest or the policy requires created, which is this
                // same condition. The nonce check below relies on the matching rule, and runs only
                // after the timestamp passes.
                if((ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest") || authreq.isRequireCreated())
                    && !NonceCache.verifyCreated(created.getValue(), _clockskew)) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Clock skew too great");
                }
                if((ptype.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest") || authreq.isRequireNonce())
                    && !NonceCache.verifyNonce(nonce, _cachettl)) {
                    throw new WSSException (WSSException.INVALID_SECURITY_TOKEN, "Replay of Nonce detected");
                }
                //ok all is ready
                try {
                    // The callback is this processor, and its fields now hold this token's values
                    // for setupCallback to copy. A LoginException becomes FAILED_AUTHENTICATION
                    // carrying its message.
                    Subject tmp = authmgr.authenticate(1, this);
                    // The first token's Subject becomes the result and its user is looked up. Each
                    // later token only adds its principals to that Subject, so two tokens yield
                    // one Subject holding both sets.
                    if (s == null) {
                        s = tmp;
						_user = authmgr.getUser(name);
                    }
                    else {
                        s.getPrincipals().addAll(tmp.getPrincipals()); 
                    }
                } catch (LoginException le) {
                    throw new WSSException(WSSException.FAILED_AUTHENTICATION, le.getMessage());
                }
			}
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().log(Level.FINER, "Found subject : "+s+" for user : "+name + " for User Object: "+_user); 
			}
            return s;
        }
        else { 
			throw new WSSException(WSSException.INVALID_SECURITY, "Policy requires username token authentication");
        }
	}

	/* (non-Javadoc)
	 * @see oracle.security.jazn.callback.WSSAuthCallback#setupCallback(int, oracle.security.jazn.callback.WSSCallbackHandler)
	 */
	public void setupCallback(int type, WSSCallbackHandler wsscb) {
		// Copies the fields set by getSubject for the token being authenticated, and ignores type.
		// created is copied only when present, since a plain-text token may carry none.
		wsscb.setUsername(name);
		wsscb.setPassword(passwd);
        wsscb.setNonce(nonce);
        if(created!=null) {
            wsscb.setCreated(created.getValue());
            wsscb.setCreatedText(created.toString());
        }
        wsscb.setDigest(digest);
		if (getLogger().isLoggable(Level.FINEST)) {
			getLogger().log(Level.FINEST, "name : "+ name + " nonce: " + nonce + "  password and digest set in WSSCallbackHandler");
		}
	}

	/**
	 * Scans the whole list with a case-insensitive name match, so the last matching entry wins. It
	 * returns "" for a null list or no match, which never equals "true". For example,
	 * allow.nil.passwords=false followed by ALLOW.NIL.PASSWORDS=true yields "true".
	 */
	private String getPropertyValue(List plist, String pname) {
		String s = "";
		if(plist==null) {
			return s;
		}
		Iterator li = plist.iterator();
		while (li.hasNext()) {
			PropertyConfigType p = (PropertyConfigType) li.next();
			if (p.getName().equalsIgnoreCase(pname)) {
				s = p.getValue();
			}
		}
		return s;
	}
	
	public JAZNUserAdaptor getUser()
	{
		return _user;
	}
}
