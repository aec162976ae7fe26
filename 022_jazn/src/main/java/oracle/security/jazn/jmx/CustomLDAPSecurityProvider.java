/*
 * Security provider subclass with no behavior of its own; its constructor only hands the user
 * manager to the superclass.
 */
package oracle.security.jazn.jmx;

import oracle.security.jazn.oc4j.JAZNUserManager;

public class CustomLDAPSecurityProvider extends SecurityProvider {

        public CustomLDAPSecurityProvider(JAZNUserManager user_mgr) {
            super(user_mgr);
        }
}
