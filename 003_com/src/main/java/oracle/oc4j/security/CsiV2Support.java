package oracle.oc4j.security;

import oracle.oc4j.corba.iiop.security.GSSUPName;
import oracle.oc4j.corba.security.auth.login.PasswordCredential;

/**
 * Makes the CSIv2 (IIOP security) credential objects the security provider asks the server for.
 */
public class CsiV2Support
{
    /** A GSSUP user name and password for the realm. */
    public static Object createPasswordCredential(String username, char[] password, String realmName)
    {
        // A null password stays null. Otherwise the chars become a String, which cannot be cleared
        // afterwards.
        return new PasswordCredential(username, (password == null) ? null : new String(password), realmName);
    }

    /** A GSSUP principal name (user@realm) for an asserted identity. */
    public static Object createGSSUPName(String name, String realm)
    {
        return new GSSUPName(name, realm);
    }
}
