/*
 * Shows one OC4J instance of a deployment target as a tree node. The constructor takes the
 * target's name as a deployer URI and uses ClusterHelper to get the instance name and host from
 * it. It also builds the application and resource subtrees once, and the accessors hand back those
 * same objects. Child nodes are one statistics node per JVM, read through the target's
 * ProprietaryTarget view. toString joins instance and host, and that string is also used as the
 * target name.
 */
package oracle.oc4j.admin.deploy.gui;

import java.util.Date;
import java.util.Map;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

import oracle.oc4j.admin.deploy.spi.ClusterHelper;
import oracle.oc4j.admin.deploy.spi.JVMInfo;
import oracle.oc4j.admin.deploy.spi.ProprietaryTarget;

public class Oc4jNode extends ViewableJTreeNodeSupport 
                              implements DeployTargetNode {


    protected String _targetName;
    protected String _instanceName;
    protected String _clusterName;
    protected String _host;
    protected String _description;
    /**
     * Selection flag that starts false and changes only through targeted(boolean).
     */
    protected boolean _isTargeted = false;

    protected Target _target;
    protected DeploymentManager _manager;
    /**
     * Both subtrees are built in the constructor, so subTrees() and the two accessors always
     * return these same objects.
     */
    private ApplicationJTree _appTree;
    private ResourceJTree _resourceTree;


    /**
     * The target must not be null, because its name is read at once. The name argument is kept
     * only as the cluster name.
     */
    public Oc4jNode (Target target, DeploymentManager manager, String name) {
        _target = target;
        _clusterName = name; 
        _manager = manager;
        _targetName = _target.getName();
        Map uriMap = ClusterHelper.getDeployerURIComponents(_targetName);
        // The "as_instance" part of the URI becomes the value shown by getName() and toString().
        _instanceName = (String)uriMap.get("as_instance");
        _host = ClusterHelper.getDeployerURITargetHost(_targetName);
        _appTree  = ApplicationJTree.createApplicationJTree(manager, target);
        _resourceTree  = ResourceJTree.createResourceJTree(manager, target);
    }

    public String getName() {
        return _instanceName;
    }

    public String getHost() {
        return _host;
    }

    /**
     * The target must also be a ProprietaryTarget, or the cast throws ClassCastException. The
     * epoch milliseconds are formatted by Date.toString() in the JVM's default time zone.
     */
    public String getStartTime() {
        //need to use proprietary interface to get the start time
        long st = ((ProprietaryTarget) _target).getStartTime();

        return new Date(st).toString();
    }


    public String jtreeIconName() {
        return "oc4j";
    }

    public String jtreeToolTip() {
        return viewHeaderString(); 
    }

    public String viewHeaderString() {
        return "OC4J Installation";
    }

    public String getURL() {
        return _targetName;
    }

    public void targeted(boolean flag) {
        _isTargeted = flag;
    }

    public boolean targeted() {
        return _isTargeted;
    }

    public ApplicationJTree appTree() {
        return _appTree;
    }

    public ResourceJTree resourceTree() {
        return _resourceTree;
    }

    /**
     * Builds a new array on each call, with the application tree first and the resource tree
     * second.
     */
    public ViewableJTree[] subTrees() {       
        return new ViewableJTree[] { appTree() , resourceTree()}; 
    }

    /**
     * Adds one StatsNode per JVM, keyed by its PID. An empty JVM array leaves this node with no
     * children.
     */
    public void buildChildJTree() {
        ProprietaryTarget pt = (ProprietaryTarget) _target;

        //one stats node per JVM
        JVMInfo[] jvms = pt.getJVMs();
        for (int j=0; j<jvms.length; j++) {
            addJTreeChild(new StatsNode(jvms[j].getPID(), "JMVs",
                                        jvms[j]));       
        }
    }

    protected boolean leaf() {
        return false;
    }

    /**
     * Wraps the single target of this node in a one-element array.
     */
    public Target[] returnTargets() {
        return new Target[] {_target}; 
    }

    /**
     * For example, instance "home" on host "h1" gives "home (h1)".
     */
    public String targetName() {
        return this.toString();
    }

    public String toString() {
        return new StringBuffer().append(_instanceName)
                                 .append(" (")
                                 .append(_host)
                                 .append(")").toString();
    }

}
