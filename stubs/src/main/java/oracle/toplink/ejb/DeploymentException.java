// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a failure while deploying entity beans.
package oracle.toplink.ejb;

public class DeploymentException extends oracle.toplink.exceptions.TopLinkException {
    public DeploymentException(String message, Throwable cause) { super(message, cause); }

    public static DeploymentException errorConnectingToDataSource(String dataSource, Exception e) {
        return new DeploymentException("Cannot connect to the data source " + dataSource + ": " + e.getMessage(), e);
    }
}
