package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.Target;

/** A node that stands for servers an archive can be deployed to. */
public interface DeployTargetNode
{
    public Target[] returnTargets();

    public String targetName();

    /**
     * Sets whether the node is chosen as a deployment target; targeted() reads the flag back.
     */
    public void targeted(boolean flag);

    public boolean targeted();
}
