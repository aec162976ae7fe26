/*
 * Builds the database login of the default mapping from the module's settings. It takes the
 * platform class when one is set, the sequence table and its two column names from
 * NamingGenerator, and a JNDI connector to the project data source when one is named.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import oracle.toplink.internal.ejb.cmp.oc4j.Oc4jCmpDom;
import oracle.toplink.jndi.JNDIConnector;
import oracle.toplink.sessions.DatabaseLogin;

/**
 * The login of the default mapping: the module's data source, its database platform and the
 * sequence table.
 */
public class LoginGenerator {
    private final Oc4jCmpDom cmpDom;
    private final NamingGenerator namingGen;

    public LoginGenerator(Oc4jCmpDom cmpDom, NamingGenerator namingGen) {
        this.cmpDom = cmpDom;
        this.namingGen = namingGen;
    }

    public DatabaseLogin buildLogin() {
        DatabaseLogin login = new DatabaseLogin();
        // Without a platform class, the login keeps whatever platform a new DatabaseLogin has.
        if (cmpDom.getDatabasePlatformClass() != null) login.setPlatformClassName(cmpDom.getDatabasePlatformClass());
        login.setSequenceTableName(NamingGenerator.SEQUENCE_TABLE);
        // Both column names come from the same definitions NamingGenerator gives for the sequence
        // table, SEQ_NAME and SEQ_COUNT, so login and table agree.
        login.setSequenceNameFieldName(namingGen.getUnknownPKSequenceNameField().getName());
        login.setSequenceCounterFieldName(namingGen.getUnknownPKSequenceCounterField().getName());
        if (cmpDom.getProjectDataSource() != null) {
            try {
                // A naming failure while creating the initial context becomes a deployment error
                // that names the data source; without a data source no connector is set at all.
                login.setConnector(new JNDIConnector(new InitialContext(), cmpDom.getProjectDataSource()));
            } catch (NamingException e) {
                throw oracle.toplink.ejb.DeploymentException.errorConnectingToDataSource(cmpDom.getProjectDataSource(), e);
            }
        }
        return login;
    }
}
