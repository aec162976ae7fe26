package oracle.oc4j.admin.jmx.client.deploy;

/** Takes the object that a running operation's cancel and stop requests go to. */
public interface OperationLifeCycleRegistration
{
    public void setLifeCycleCallBackInterface(OperationLifeCycle lifeCycle);
}
