package oracle.oc4j.corba.iiop.security;

import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.oracle.corba.ee.impl.transport.EJBObjectID;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.oc4j.common.CommonThreadState;
import oracle.oc4j.corba.security.auth.login.PasswordCredential;
import oracle.oc4j.corba.security.auth.login.X509CertificateCredential;
import oracle.oc4j.security.iiop.CSIv2Security;

import javax.security.auth.x500.X500Principal;

/**
 * The LoginContext class represents the login context where authentication is 
 * performed once the credentials are received by the protocol stack.
 * This is not to be confused with the LoginContext in JAAS. That represents the 
 * client side security context in JAAS, use for authentication and authorization.
 * This class represents a standard way of looking up credentials and performing
 * authentication.
 */

public class LoginContext {

   boolean debug = false;

    /**
     * login method receives a credential of certain type and a ObjectKey
     * that determines the application name and performs authentication
     * based on the credential type
     * 
     * @param subject A subject representinf a unique user
     * @param clsname Class representing the type of credential
     * @param object_key Object key for the target being invoked
     * @exception LoginException
     */
    public void login(Subject subject, Class clsname, byte[] object_key) throws LoginException {
        Set credset = null;
        // The anonymous PrivilegedAction class can only read a final local.
        final Subject subjectCopy = subject;

        // Password credentials are private credentials of the Subject and need a privileged read;
        // every other credential type is read from the public set. The class is looked up once and
        // cached.
        if (clsname.equals(passwordCredentialClass==null ? (passwordCredentialClass = classForName("oracle.oc4j.corba.security.auth.login.PasswordCredential")) : passwordCredentialClass)) {
            credset =
            (Set) AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    if (debug)
                        System.out.println("Logging in :"+subjectCopy);
                    // Uses the same cached class lookup as the check above.
                    return subjectCopy.getPrivateCredentials(passwordCredentialClass==null ? (passwordCredentialClass = classForName("oracle.oc4j.corba.security.auth.login.PasswordCredential")) : passwordCredentialClass);
                }});
        }
        else 
            credset  = subject.getPublicCredentials(clsname);

        // Every matching credential is processed in order. Each successful lookup overwrites the
        // thread's user, so the last one stands.
        Iterator iter = credset.iterator();
        while (iter.hasNext()) {
            Object obj = null;
            try{
                obj =
                AccessController.doPrivileged(new PrivilegedAction() {
                    // The private credential set's iterator checks permission on each next() call,
                    // so fetching an element runs under doPrivileged as well.
                    public Object run() { return iter.next();}});
            } catch(Exception e) {e.printStackTrace();}
            if (obj instanceof PasswordCredential) {
                PasswordCredential p = (PasswordCredential)obj;
                String user = p.getUser();
                String pwd = p.getPassword();
                if (debug)
                    System.out.println("Logging in:"+user);
                loginUser (user,pwd, object_key);
            }
            else if (obj instanceof X509CertificateCredential) {
                X509CertificateCredential xp = (X509CertificateCredential)obj;
                CSIv2Security.setPublicCredentials(obj);
                String user = xp.getAlias();
                loginUsingAlias(user, object_key);
            }
            else if (obj instanceof AnonCredential) {
                // anonymous credentials need no login
                ;
            }
            else {
                String user = "";        

                if (obj instanceof GSSUPName) 
                {
                    user = ((GSSUPName)obj).getUser();
                    CSIv2Security.setPublicCredentials(obj);
                }
                else if (obj instanceof X500Principal)
                {
                    user = ((X500Principal)obj).getName();
                    CSIv2Security.setPublicCredentials(obj);
                }
                // GSSUP names and X.500 principals assert an identity without a password. Any
                // other credential type logs in with an empty user name.
                loginWithNoPassword(user, object_key);
            }  
        }
        
    }

    /*
     * Login the user without a password. loginWithNoPassword does everything except performing a 
     * user authentication
     */
    private void loginWithNoPassword(String user, byte[] object_key) throws LoginException
    {
        getAndSetUser(user,object_key);
    }

    /**
     * loginUser authenticates the user based on his username and password
     * 
     * @param user - username
     * @param password  - password
     * @param object_key  - object key
     * @exception LoginException
     */
    private void loginUser(String user, String password, byte[] object_key) 
    throws LoginException {
        User _user = getAndSetUser(user, object_key);

        // Only the password path really authenticates; the alias and identity paths stop after the
        // user lookup.
        if (!_user.authenticate(password)) {
            throw new LoginException("Authentication failed:");
        }
    }

    /**
     * loginUsingAlias logs in the user named by the alias of an X.509 certificate,
     * without a password check
     * 
     * @param alias Alias
     * @exception LoginException
     */
    private void loginUsingAlias(String alias, byte[] object_key) throws LoginException {


        loginWithNoPassword(alias, object_key);
    }

    /**
     * getAndSetUser retrieves the user based on the EJB Object key passed to this
     * protocol stack.
     * 
     * @param userName
     * @param object_key
     * @exception LoginException
     */
    private User getAndSetUser (String userName, byte[] object_key) throws LoginException
    {
        CommonThreadState state  = CommonThreadState.getCurrent();
        User _user = null;
        EJBObjectID objectId = null; 
        try {
            // A key without an EJB object ID leaves objectId null, which is rejected below.
            if(EJBObjectID.hasEJBObjectID(object_key)) {
                objectId = (EJBObjectID)EJBObjectID.extract(object_key, Thread.currentThread().getContextClassLoader());
            }
        } catch (IOException e) {
            throw new LoginException(e.toString());
        } catch (ClassNotFoundException e) {
            throw new LoginException(e.toString());
        }

        if(objectId != null) {
            _user = getUser(objectId, userName, _user);
            // The thread state is set only after getUser has returned a non-null user, because
            // getUser throws otherwise.
            state.user = _user;
        } else {
            throw new LoginException("Authentication failed: Couldn't find the application being accessed");
        }

        return _user;
    }

    /**
     * getUser retrieves and returns an object of type 'User'
     * from the user manager of the application found through
     * the ApplicationServer class' getApplication() method
     *
     * @param objectId EJB Object Identifier parsed from the object_key
     * @param userName name of the user to look up
     * @param _user specifies the User object
     * @exception LoginException
     */

    private User getUser(EJBObjectID objectId, String userName, User _user) throws LoginException {

        // Get the application instance and its respective user manager
        Application app = null;
        try {
            app = ApplicationServer.getInstance().getApplication(objectId.getApplicationName());
        } catch (InstantiationException e) {
            throw new LoginException(e.toString());
        }

        // A missing application leaves _user at the null passed in by the caller, so the check
        // below fails.
        if (app != null)
           _user = app.getUserManager().getUser(userName);

        // Check if the user object is valid. If invalid then throw exception
        if (_user == null)
            throw new LoginException("Authentication failed: user "+userName+"doesn't exist");

        // User found, continue

        return _user;
    }

    static Class classForName(String name)  {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException ex) {
          // Turns the checked exception into an error and keeps the original as its cause.
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    } 

    /**
     * The cache is not synchronized. Under a race the lookup only repeats, and Class.forName gives
     * the same class for the same loader.
     */
    static Class passwordCredentialClass;


}
