/*
 * Names the points in an application's life as a fixed set of constants, each carrying a dotted
 * name such as application.preDeploy. The points come in pre and post pairs around deploy, init,
 * restart, stop, destroy and an EJB module update, so a listener can act before or after each
 * step.
 */
package oracle.oc4j.hooks;

import oracle.hooks.InterruptProtocol;

/** The points of an application's life extensions can listen to. */
public class ApplicationProtocol extends InterruptProtocol {
    /**
     * Each constant is built once when the class loads. The constructor is private, so these
     * twelve are the only instances and can be told apart by reference.
     */
    public static final ApplicationProtocol PRE_DEPLOY_APPLICATION = new ApplicationProtocol("application.preDeploy");
    public static final ApplicationProtocol POST_DEPLOY_APPLICATION = new ApplicationProtocol("application.postDeploy");
    public static final ApplicationProtocol PRE_INIT_APPLICATION = new ApplicationProtocol("application.preInit");
    public static final ApplicationProtocol POST_INIT_APPLICATION = new ApplicationProtocol("application.postInit");
    public static final ApplicationProtocol PRE_RESTART_APPLICATION = new ApplicationProtocol("application.preRestart");
    public static final ApplicationProtocol POST_RESTART_APPLICATION = new ApplicationProtocol("application.postRestart");
    public static final ApplicationProtocol PRE_STOP_APPLICATION = new ApplicationProtocol("application.preStop");
    public static final ApplicationProtocol POST_STOP_APPLICATION = new ApplicationProtocol("application.postStop");
    public static final ApplicationProtocol PRE_DESTROY_APPLICATION = new ApplicationProtocol("application.preDestroy");
    public static final ApplicationProtocol POST_DESTROY_APPLICATION = new ApplicationProtocol("application.postDestroy");
    /**
     * This is the one pair that is not about the whole application: it brackets the update of a
     * single EJB module.
     */
    public static final ApplicationProtocol PRE_UPDATE_EJB_MODULE = new ApplicationProtocol("application.preUpdateEJBModule");
    public static final ApplicationProtocol POST_UPDATE_EJB_MODULE = new ApplicationProtocol("application.postUpdateEJBModule");

    /**
     * The name goes unchanged to InterruptProtocol.
     */
    private ApplicationProtocol(String name) {
        super(name);
    }
}
