package oracle.oc4j.security.acc;

/**
 * The authorization contracts of one application (its context id): a deployer and an authorizer
 * per container type ("EJB", "WEB") and the application's role mapping.
 */
public interface AtzContainerContracts
{
    String getContextId();

    /**
     * type is a container type such as "EJB" or "WEB".
     */
    Deployer getDeployer(String type);

    Authorizer getAuthorizer(String type);

    /**
     * The role mapping covers the whole application, not one container type.
     */
    AtzContainerContractsBasic.RoleMapping getRoleMapper();

    /** Ends deployment: deferred work is done and the policy is put in service. */
    void finishedDeploymentPhase() throws Exception;

    /** Drops every contract deployed for the application. */
    void clearAllContracts() throws Exception;
}
