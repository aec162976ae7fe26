// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the environment of the persistence manager: its transaction manager.
package oracle.toplink.internal.ejb.cmp;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

public class CmpEnvironment {
    private static CmpEnvironment env;

    public static synchronized CmpEnvironment getEnv() {
        if (env == null) env = new CmpEnvironment();
        return env;
    }

    public static synchronized void setEnv(CmpEnvironment e) { env = e; }

    public static synchronized boolean isSet() { return env != null; }

    /** The transaction manager bound at java:comp/TransactionManager. */
    public TransactionManager getTransactionManager() {
        try {
            return (TransactionManager) new InitialContext().lookup("java:comp/TransactionManager");
        } catch (NamingException e) {
            throw new javax.ejb.EJBException(e);
        }
    }
}
