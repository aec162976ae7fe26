package oracle.oc4j.admin.jmx.client.deploy;

/** An operation running on the server that can be cancelled or stopped. */
public interface OperationLifeCycle
{
    public void cancel();

    public void stop();
}
