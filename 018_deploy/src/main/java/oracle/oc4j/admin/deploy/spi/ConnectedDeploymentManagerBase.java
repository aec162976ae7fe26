/*
 * Turns JSR-88 deployment calls into queries and operations on one server's management EJB, held
 * in mejb_ from construction until release. Targets and module IDs come from ObjectName queries
 * keyed on the J2EEServer name. Distribute, redeploy, undeploy, start and stop each end in an
 * Internal* helper whose progress object passes through notifying, which relays the final status
 * to the life cycle listeners. Redeploy and undeploy first turn module IDs into targets and an
 * application id through DeploymentUtils. Web binding and shared library calls invoke the deployer
 * or server MBeans directly, and Installer feeds an archive's bytes to an arbitrary MBean
 * operation.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DConfigBeanVersionUnsupportedException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;
import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.jmx.client.HeartBeatListener;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.EventTypeNotificationFilter;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.mejb.MEjbFactory;
import oracle.oc4j.admin.management.shared.SharedLibrary;
import oracle.oc4j.admin.management.shared.SharedModuleType;
import oracle.oc4j.admin.management.shared.StateManageableConstant;

/**
 * A deployment manager connected to the management EJB of one server. Targets are the server's
 * J2EEServer MBeans and modules its JSR-77 module MBeans; deployments go through the server's
 * uploader and deployer MBeans. Subclasses add the shared library operations.
 */
public abstract class ConnectedDeploymentManagerBase implements ProprietaryConnectedDeploymentManager
{
   /**
    * Supplies the deployer MBean name, the host for target names and the description text, and
    * also receives locale changes.
    */
   private final Domain domain_;
   /**
    * Not final because release sets it to null; isConnected and getMEJB read that null as the
    * released state.
    */
   private Management mejb_;
   /**
    * Starts at the JVM default; setLocale changes it and the domain's locale together.
    */
   private Locale locale_ = Locale.getDefault();
   /**
    * Guarded by its own monitor; notifying copies it under that lock before calling out.
    */
   private final List lifeCycleListeners_ = new ArrayList();
   private final List heartBeatListeners_ = new ArrayList();

   /**
    * Opens the management EJB at once, so a manager that is built is already connected.
    */
   protected ConnectedDeploymentManagerBase(Domain domain) throws DeploymentManagerCreationException
   {
      domain_ = domain;
      try {
         mejb_ = MEjbFactory.getManagement(domain);
      } catch (Exception e) {
         DeploymentManagerCreationException de =
            new DeploymentManagerCreationException("Cannot connect to " + domain + ": " + e.getMessage());
         // DeploymentManagerCreationException takes only a message, so the cause is attached
         // afterwards to keep the original stack.
         de.initCause(e);
         throw de;
      }
   }

   public Domain getDomain()
   {
      return domain_;
   }

   /**
    * Every remote call goes through here, so a call after release fails with IllegalStateException
    * instead of a NullPointerException.
    */
   public Management getMEJB()
   {
      if (mejb_ == null)
         throw new IllegalStateException("The deployment manager has been released");
      return mejb_;
   }

   public boolean isConnected()
   {
      return mejb_ != null;
   }

   public void release()
   {
      // The field is cleared before remove so the manager reads as released even if remove throws;
      // a second release finds null and does nothing.
      Management m = mejb_;
      mejb_ = null;
      try {
         if (m != null)
            m.remove();
      } catch (Exception e) {
         // the session goes away with the connection anyway
      }
   }

   // ---- targets and modules

   public Target[] getTargets() throws IllegalStateException
   {
      try {
         // Matches J2EEServer MBeans in any JMX domain; the order of the set, and so of the
         // returned targets, is not defined by queryNames.
         Set names = getMEJB().queryNames(new ObjectName("*:j2eeType=J2EEServer,*"), null);
         List targets = new ArrayList();
         for (Iterator it = names.iterator(); it.hasNext();)
            targets.add(new ServerTarget((ObjectName) it.next()));
         return (Target[]) targets.toArray(new Target[targets.size()]);
      } catch (Exception e) {
         // Any failure, remote or in the pattern, reaches the caller as an unchecked
         // DeploymentRuntimeException, not the declared IllegalStateException.
         throw new DeploymentRuntimeException(e);
      }
   }

   public Target getValidationTarget() throws IllegalStateException
   {
      // Takes the first of getTargets, so which server is picked depends on the query's set order.
      Target[] targets = getTargets();
      if (targets.length == 0)
         throw new IllegalStateException("The server has no J2EEServer");
      return targets[0];
   }

   /**
    * Any type other than EAR, WAR, EJB and RAR, including CAR and null, maps to "AppClientModule".
    */
   private static String j2eeType(ModuleType type)
   {
      if (type == ModuleType.EAR) return "J2EEApplication";
      if (type == ModuleType.WAR) return "WebModule";
      if (type == ModuleType.EJB) return "EJBModule";
      if (type == ModuleType.RAR) return "ResourceAdapterModule";
      return "AppClientModule";
   }

   /** The modules of the type on the targets; state -1 means any, else the JSR-77 state. */
   private TargetModuleID[] modules(ModuleType type, Target[] targets, int state) throws TargetException
   {
      List result = new ArrayList();
      try {
         for (int i = 0; i < targets.length; i++) {
            // A target from another manager is rejected before any query is made for it; earlier
            // targets' results are discarded with the exception.
            if (!(targets[i] instanceof ProprietaryTarget))
               throw new TargetException("Not a target of this manager: " + targets[i]);
            String server = ((ProprietaryTarget) targets[i]).getObjectName().getKeyProperty("name");
            Set names = getMEJB().queryNames(
               new ObjectName("*:j2eeType=" + j2eeType(type) + ",J2EEServer=" + server + ",*"), null);
            for (Iterator it = names.iterator(); it.hasNext();) {
               ObjectName name = (ObjectName) it.next();
               if (state < 0 || stateOf(name) == state)
                  result.add(new TargetModuleIDImpl(targets[i], name, null, null));
            }
         }
      } catch (TargetException e) {
         throw e;
      } catch (Exception e) {
         throw new DeploymentRuntimeException(e);
      }
      return result.isEmpty() ? null : (TargetModuleID[]) result.toArray(new TargetModuleID[result.size()]);
   }

   /**
    * Returns -1 when the attribute cannot be read or is not an Integer; with a state filter such
    * modules never match, because -1 is not a JSR-77 state.
    */
   private int stateOf(ObjectName name)
   {
      try {
         return ((Integer) getMEJB().getAttribute(name, "state")).intValue();
      } catch (Exception e) {
         return -1;
      }
   }

   public TargetModuleID[] getRunningModules(ModuleType type, Target[] targets) throws TargetException
   {
      return modules(type, targets, StateManageableConstant.RUNNING);
   }

   /**
    * Reads every module's state a second time after modules returns them; a module whose state
    * cannot be read (-1) counts as not running.
    */
   public TargetModuleID[] getNonRunningModules(ModuleType type, Target[] targets) throws TargetException
   {
      TargetModuleID[] all = modules(type, targets, -1);
      List result = new ArrayList();
      for (int i = 0; all != null && i < all.length; i++)
         if (stateOf(((ProprietaryTargetModuleID) all[i]).getObjectName()) != StateManageableConstant.RUNNING)
            result.add(all[i]);
      return result.isEmpty() ? null : (TargetModuleID[]) result.toArray(new TargetModuleID[result.size()]);
   }

   public TargetModuleID[] getAvailableModules(ModuleType type, Target[] targets) throws TargetException
   {
      return modules(type, targets, -1);
   }

   public TargetModuleID getTargetModuleIDForApplication(String name, Target target)
   {
      // The pattern is completed by getTargetModuleIDForPattern: for application "app1" on server
      // "srv1" the query becomes "*:j2eeType=J2EEApplication,name=app1,J2EEServer=srv1,*".
      return getTargetModuleIDForPattern("*:j2eeType=J2EEApplication,name=" + name + ",J2EEServer=", target);
   }

   /** The module matching the pattern, which ends with "J2EEServer=" and gets the target's name. */
   public TargetModuleID getTargetModuleIDForPattern(String pattern, Target target)
   {
      // The target must be a ProprietaryTarget of this manager; any other target fails the cast.
      ObjectName server = ((ProprietaryTarget) target).getObjectName();
      try {
         Set names = getMEJB().queryNames(new ObjectName(pattern + server.getKeyProperty("name") + ",*"), null);
         if (names.isEmpty())
            return null;
         // When several MBeans match, only the first in the set's order is used; no match gives
         // null.
         return new TargetModuleIDImpl(target, (ObjectName) names.iterator().next(), null, null);
      } catch (Exception e) {
         throw new DeploymentRuntimeException(e);
      }
   }

   /**
    * Unlike the module queries, this returns an empty array when the server has no web sites.
    */
   public J2EEWebSite[] getJ2EEWebSites(Target target)
   {
      ObjectName server = ((ProprietaryTarget) target).getObjectName();
      try {
         Set names = getMEJB().queryNames(new ObjectName(
            "*:j2eeType=J2EEWebSite,J2EEServer=" + server.getKeyProperty("name") + ",*"), null);
         List sites = new ArrayList();
         for (Iterator it = names.iterator(); it.hasNext();)
            sites.add(new J2EEWebSite((ObjectName) it.next()));
         return (J2EEWebSite[]) sites.toArray(new J2EEWebSite[sites.size()]);
      } catch (Exception e) {
         throw new DeploymentRuntimeException(e);
      }
   }

   // ---- configuration

   public DeploymentConfiguration createConfiguration(DeployableObject dObj) throws InvalidModuleException
   {
      if (dObj == null)
         throw new InvalidModuleException("No module");
      // With no deployed module, the configuration is built with null as the deployed module's
      // name.
      return new DeplConfiguration(dObj, null);
   }

   /** A configuration for the module that starts from the settings of the deployed one. */
   public DeploymentConfiguration createConfiguration(DeployableObject dObj,
                                                      ProprietaryTargetModuleID deployed)
      throws InvalidModuleException
   {
      if (dObj == null)
         throw new InvalidModuleException("No module");
      // The deployed module's MBean name key "name" is passed to the configuration; deployed must
      // not be null.
      return new DeplConfiguration(dObj, deployed.getObjectName().getKeyProperty("name"));
   }

   // ---- deployment

   private ProgressObject deploy(Target[] targets, Object archive, Object plan,
                                 ProgressListener listener, boolean redeploy, String name)
   {
      // The plan map supplies applicationID, moduleType and extraParams. A name given by redeploy
      // takes the place of the plan's application id.
      HashMap parsed = DeploymentUtils.parseDeploymentPlan(plan, name);
      String appName = name != null ? name : (String) parsed.get("applicationID");
      SharedModuleType type = (SharedModuleType) parsed.get("moduleType");
      // When the plan gives no module type, it is guessed from the file name of a File archive. A
      // stream archive with no type in the plan is passed on with a null type.
      if (type == null && archive instanceof File)
         type = DeploymentUtils.getSharedModuleType(((File) archive).getName());
      // Passed through notifying so the life cycle listeners hear when the deployment ends.
      return notifying(InternalDeployer.deploy(getMEJB(), appName, (Map) parsed.get("extraParams"),
                                               targets, archive, listener, type, redeploy));
   }

   /**
    * Any IOException, including a missing file, becomes an unchecked DeploymentRuntimeException.
    */
   private static InputStream open(File f)
   {
      try {
         return new FileInputStream(f);
      } catch (IOException e) {
         throw new DeploymentRuntimeException(e);
      }
   }

   /**
    * Every distribute overload ends in deploy with redeploy false and no name, so the application
    * id always comes from the plan.
    */
   public ProgressObject distribute(Target[] targets, File application, File plan)
   {
      return distribute(targets, application, plan, null);
   }

   public ProgressObject distribute(Target[] targets, File application, File plan, ProgressListener l)
   {
      return deploy(targets, application, plan, l, false, null);
   }

   public ProgressObject distribute(Target[] targets, InputStream application, InputStream plan)
   {
      return distribute(targets, application, plan, null);
   }

   public ProgressObject distribute(Target[] targets, File application, InputStream plan)
   {
      return distribute(targets, application, plan, null);
   }

   public ProgressObject distribute(Target[] targets, File application, InputStream plan,
                                    ProgressListener l)
   {
      return deploy(targets, application, plan, l, false, null);
   }

   public ProgressObject distribute(Target[] targets, InputStream application, InputStream plan,
                                    ProgressListener l) throws IllegalStateException
   {
      return deploy(targets, application, plan, l, false, null);
   }

   public boolean isRedeploySupported()
   {
      // Redeploy is handled by the same deploy path, with the redeploy flag set and the
      // application id taken from the module IDs.
      return true;
   }

   private ProgressObject redeploy(TargetModuleID[] modules, Object archive, Object plan,
                                   ProgressListener l)
   {
      // The false argument, unlike undeploy's true, is passed because only the targets and the
      // application id are used here; the module type still comes from the plan or the file name.
      HashMap parsed = DeploymentUtils.parseTargets(modules, false);
      return deploy((Target[]) parsed.get("targetList"), archive, plan, l, true,
                    (String) parsed.get("applicationID"));
   }

   public ProgressObject redeploy(TargetModuleID[] modules, File application, File plan)
   {
      return redeploy(modules, application, plan, null);
   }

   public ProgressObject redeploy(TargetModuleID[] modules, File application, File plan,
                                  ProgressListener l)
   {
      // The (Object) cast selects the private Object overload; without it the call would match
      // this same public method and recurse without end. The same holds for the other two casts
      // below.
      return redeploy(modules, (Object) application, plan, l);
   }

   public ProgressObject redeploy(TargetModuleID[] modules, InputStream application, InputStream plan)
   {
      return redeploy(modules, application, plan, null);
   }

   public ProgressObject redeploy(TargetModuleID[] modules, InputStream application,
                                  InputStream plan, ProgressListener l)
   {
      return redeploy(modules, (Object) application, plan, l);
   }

   public ProgressObject redeploy(TargetModuleID[] modules, File application, InputStream plan)
   {
      return redeploy(modules, application, plan, null);
   }

   public ProgressObject redeploy(TargetModuleID[] modules, File application, InputStream plan,
                                  ProgressListener l)
   {
      return redeploy(modules, (Object) application, plan, l);
   }

   public ProgressObject undeploy(TargetModuleID[] modules)
   {
      return undeploy(modules, null);
   }

   public ProgressObject undeploy(TargetModuleID[] modules, ProgressListener l)
   {
      // The true argument makes parseTargets also return the module type that
      // InternalDeployer.undeploy needs.
      HashMap parsed = DeploymentUtils.parseTargets(modules, true);
      return notifying(InternalDeployer.undeploy(getMEJB(), (String) parsed.get("applicationID"),
         (Target[]) parsed.get("targetList"), l, (SharedModuleType) parsed.get("moduleType")));
   }

   public ProgressObject start(TargetModuleID[] modules)
   {
      return start(modules, null);
   }

   public ProgressObject start(TargetModuleID[] modules, ProgressListener l)
   {
      return manageState(modules, CommandType.START, l);
   }

   public ProgressObject stop(TargetModuleID[] modules)
   {
      return stop(modules, null);
   }

   public ProgressObject stop(TargetModuleID[] modules, ProgressListener l)
   {
      return manageState(modules, CommandType.STOP, l);
   }

   private ProgressObject manageState(TargetModuleID[] modules, CommandType cmd, ProgressListener l)
   {
      // Null, empty and multi-module arrays are all rejected; the single module's own target
      // becomes the target array.
      if (modules == null || modules.length != 1)
         throw new IllegalArgumentException("Exactly one module is managed at a time");
      return notifying(InternalStateManager.manageState(getMEJB(),
         ((ProprietaryTargetModuleID) modules[0]).getObjectName(),
         new Target[] { modules[0].getTarget() }, cmd, l));
   }

   public ProgressObject start(Target target, ProgressListener l)
   {
      // Acts on the server MBean itself, so this starts the whole J2EEServer behind the target
      // rather than one module.
      return notifying(InternalStateManager.manageState(getMEJB(),
         ((ProprietaryTarget) target).getObjectName(), new Target[] { target }, CommandType.START, l));
   }

   public ProgressObject stop(Target target, ProgressListener l)
   {
      return notifying(InternalStateManager.manageState(getMEJB(),
         ((ProprietaryTarget) target).getObjectName(), new Target[] { target }, CommandType.STOP, l));
   }

   /** Calls the operation on the MBean with the given arguments, the first replaced by the archive's content. */
   public ProgressObject install(String archiveName, Target[] targets, Object archive,
                                 ObjectName targetMBean, String operation, Object[] params,
                                 String[] signatures, ProgressListener l)
   {
      // The caller's params and signatures arrays are changed in place when the Installer runs:
      // element 0 of each is overwritten, so it must exist and only serves as a place holder.
      Installer installer = new Installer(getMEJB(), archiveName, targets, archive, targetMBean,
                                          operation, params, signatures, l);
      installer.startOperation();
      return notifying(installer.progress());
   }

   /**
    * For a jar "ejb.jar" and module "m1", the application's updateEJBModule operation gets the
    * jar's bytes in place of "ejb.jar", then "m1", on every target of this manager.
    */
   public ProgressObject updateEJBModule(String appName, String moduleName, String fileName,
                                         ProgressListener l)
   {
      File jar = new File(fileName);
      ObjectName app;
      try {
         // The pattern searches every JMX domain and server; when several applications share the
         // name, the first in the set's order is updated.
         app = new ObjectName("*:j2eeType=J2EEApplication,name=" + appName + ",*");
         Set names = getMEJB().queryNames(app, null);
         if (names.isEmpty())
            throw new DeploymentRuntimeException("No application " + appName);
         app = (ObjectName) names.iterator().next();
      } catch (DeploymentRuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw new DeploymentRuntimeException(e);
      }
      return install(jar.getName(), getTargets(), jar, app, "updateEJBModule",
                     new Object[] { jar.getName(), moduleName },
                     new String[] { String.class.getName(), String.class.getName() }, l);
   }

   // ---- web binding

   public void bindWebApp(TargetModuleID module, String site)
   {
      bindWebApp(new TargetModuleID[] { module }, site);
   }

   public void bindWebApp(TargetModuleID module, String site, String contextRoot)
   {
      bindWebApp(new TargetModuleID[] { module }, site, contextRoot);
   }

   /** Binds every web module of the applications to the site, through the server's deployer. */
   public void bindWebApp(TargetModuleID[] modules, String site)
   {
      // One invoke per module, each on the domain's deployer MBean; a failure stops the loop, and
      // modules already bound stay bound.
      for (int i = 0; i < modules.length; i++)
         invoke(domain_.getDeployerName(), "bindWebApp",
                new Object[] { applicationOf(modules[i]), site },
                new String[] { String.class.getName(), String.class.getName() });
   }

   /** Binds the web modules to the site under the context root, through the server's deployer. */
   public void bindWebApp(TargetModuleID[] modules, String site, String contextRoot)
   {
      // Same loop as above, but the deployer gets the application, the module's own name, the site
      // and the context root.
      for (int i = 0; i < modules.length; i++)
         invoke(domain_.getDeployerName(), "bindWebApp",
                new Object[] { applicationOf(modules[i]), moduleOf(modules[i]), site, contextRoot },
                new String[] { String.class.getName(), String.class.getName(),
                               String.class.getName(), String.class.getName() });
   }

   /** The name of a module, which EJB modules carry quoted. */
   private static String moduleOf(TargetModuleID module)
   {
      String name = ((ProprietaryTargetModuleID) module).getObjectName().getKeyProperty("name");
      // For an MBean key name "\"ejb.jar\"" this returns ejb.jar; unquoted names come back as they
      // are.
      return name.startsWith("\"") ? ObjectName.unquote(name) : name;
   }

   /** The application of a J2EEApplication MBean or of one of its modules. */
   private static String applicationOf(TargetModuleID module)
   {
      ObjectName name = ((ProprietaryTargetModuleID) module).getObjectName();
      // A J2EEApplication MBean gives its own name; any other gives its J2EEApplication key, which
      // is null when the key is missing.
      return "J2EEApplication".equals(name.getKeyProperty("j2eeType")) ? name.getKeyProperty("name")
                                                                        : name.getKeyProperty("J2EEApplication");
   }

   private Object invoke(ObjectName name, String op, Object[] params, String[] sig)
   {
      try {
         return getMEJB().invoke(name, op, params, sig);
      } catch (Exception e) {
         // The message names the operation and the MBean so failed calls can be told apart.
         throw new DeploymentRuntimeException(op + " on " + name + " failed", e);
      }
   }

   // ---- listeners

   public void addLifeCycleListener(LifeCycleListener l)
   {
      // Locked on the list because notifying may read it from another thread while it changes
      // here.
      synchronized (lifeCycleListeners_) {
         lifeCycleListeners_.add(l);
      }
   }

   public void removeLifeCycleListener(LifeCycleListener l)
   {
      synchronized (lifeCycleListeners_) {
         lifeCycleListeners_.remove(l);
      }
   }

   public void addHeartBeatListener(HeartBeatListener l)
   {
      synchronized (heartBeatListeners_) {
         heartBeatListeners_.add(l);
      }
   }

   public void removeHeartBeatListener(HeartBeatListener l)
   {
      synchronized (heartBeatListeners_) {
         heartBeatListeners_.remove(l);
      }
   }

   /** Tells the life cycle listeners when the operation has ended. */
   private ProgressObject notifying(ProgressObject po)
   {
      // Called on the progress object of every operation this manager starts; events that are
      // neither completed nor failed are ignored.
      po.addProgressListener(new ProgressListener() {
         public void handleProgressEvent(ProgressEvent event) {
            DeploymentStatus s = event.getDeploymentStatus();
            if (!s.isCompleted() && !s.isFailed())
               return;
            LifeCycleListener[] ls;
            // The listeners are copied under the lock and called outside it, so a listener may add
            // or remove listeners without a ConcurrentModificationException or a deadlock.
            synchronized (lifeCycleListeners_) {
               ls = (LifeCycleListener[]) lifeCycleListeners_.toArray(new LifeCycleListener[lifeCycleListeners_.size()]);
            }
            // Each completed or failed event reaches every listener; a progress object that
            // reports the end twice causes two calls.
            for (int i = 0; i < ls.length; i++)
               ls[i].reportMainOperationComplete(s);
         }
      });
      return po;
   }

   // ---- locales and bean versions

   public Locale getDefaultLocale() { return Locale.getDefault(); }

   public Locale getCurrentLocale() { return locale_; }

   public void setLocale(Locale locale)
   {
      locale_ = locale;
      // The domain gets the same locale, so server-side messages follow the manager's choice.
      domain_.setLocale(locale);
   }

   public Locale[] getSupportedLocales() { return Locale.getAvailableLocales(); }

   /**
    * Any non-null locale is accepted, whatever getSupportedLocales lists.
    */
   public boolean isLocaleSupported(Locale locale) { return locale != null; }

   public DConfigBeanVersionType getDConfigBeanVersion() { return DConfigBeanVersionType.V1_4; }

   public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType v)
   {
      return v == DConfigBeanVersionType.V1_4;
   }

   public void setDConfigBeanVersion(DConfigBeanVersionType v) throws DConfigBeanVersionUnsupportedException
   {
      // Stores nothing: only V1_4 is allowed, and the getter always returns it.
      if (!isDConfigBeanVersionSupported(v))
         throw new DConfigBeanVersionUnsupportedException("Only J2EE 1.4 configuration beans are supported");
   }

   /** A server of the domain, as a deployment target. */
   private class ServerTarget implements ProprietaryTarget
   {
      /**
       * An inner, non-static class: its remote calls go through the outer getMEJB, so they fail
       * once the manager is released.
       */
      private final ObjectName name_;

      ServerTarget(ObjectName name)
      {
         name_ = name;
      }

      /**
       * The deployer URI of the server's instance, deployer:oc4j:opmn://HOST/SERVER/INSTANCE: the
       * J2EEServer's name and the instance its home folder stands for.
       */
      public String getName()
      {
         try {
            return "deployer:oc4j:opmn://" + domain_.getHost() + "/" + name_.getKeyProperty("name") + "/"
               + getMEJB().getAttribute(name_, "instanceName");
         } catch (Exception e) {
            throw new DeploymentRuntimeException(e);
         }
      }

      /**
       * Uses the domain's toString, with no remote call.
       */
      public String getDescription() { return "J2EEServer " + name_.getKeyProperty("name") + " of " + domain_; }

      public ObjectName getObjectName() { return name_; }

      public long getStartTime()
      {
         try {
            return ((Long) getMEJB().getAttribute(name_, "startTime")).longValue();
         } catch (Exception e) {
            throw new DeploymentRuntimeException(e);
         }
      }

      public JVMInfo[] getJVMs()
      {
         try {
            ObjectName[] jvms = (ObjectName[]) getMEJB().getAttribute(name_, "JavaVMs");
            // A null JavaVMs attribute gives an empty array; each JVMInfoImpl gets the current
            // management EJB and its JVM's MBean name.
            JVMInfo[] result = new JVMInfo[jvms == null ? 0 : jvms.length];
            for (int i = 0; i < result.length; i++)
               result[i] = new JVMInfoImpl(getMEJB(), jvms[i]);
            return result;
         } catch (Exception e) {
            throw new DeploymentRuntimeException(e);
         }
      }

      public SharedLibrary[] getSharedLibraries()
      {
         try {
            // Asks the outer manager for this one target's libraries; its checked
            // InstantiationException is rethrown unchecked with the same message.
            return ConnectedDeploymentManagerBase.this.getSharedLibraries(new Target[] { this });
         } catch (InstantiationException e) {
            throw new DeploymentRuntimeException(e.getMessage(), e);
         }
      }

      public void removeSharedLibrary(String name, String version)
      {
         invoke(name_, "removeSharedLibrary", new Object[] { name, version },
                new String[] { String.class.getName(), String.class.getName() });
      }

      public boolean instantiateSharedLibrary(String name, String version)
      {
         Object r = invoke(name_, "instantiateSharedLibrary", new Object[] { name, version },
                           new String[] { String.class.getName(), String.class.getName() });
         // A null result or Boolean.TRUE counts as success; any other value gives false.
         return r == null || Boolean.TRUE.equals(r);
      }

      /**
       * Because getName makes a remote call, toString throws DeploymentRuntimeException when the
       * server cannot be reached and IllegalStateException after release.
       */
      public String toString() { return getName(); }
   }

   /**
    * Runs an operation on an archive: the operation's first argument, which the caller gives as a
    * place holder, becomes the archive's content.
    */
   private static class Installer extends InternalRunner
   {
      private final ObjectName target_;
      private final String operation_;
      private final Object[] params_;
      private final String[] signatures_;

      Installer(Management mejb, String name, Target[] targets, Object archive, ObjectName target,
                String operation, Object[] params, String[] signatures, ProgressListener l)
      {
         // Runs under the DISTRIBUTE command type, with null passed as the base's third argument.
         super(mejb, name, null, targets, archive, CommandType.DISTRIBUTE, l);
         target_ = target;
         operation_ = operation;
         // The caller's arrays are kept, not copied, so theRun's changes to element 0 show in
         // them.
         params_ = params;
         signatures_ = signatures;
      }

      ProgressObject progress()
      {
         // The base class's progress object, which theRun also feeds with notifications.
         return progressObject_;
      }

      public void theRun()
      {
         try {
            // Registered before the operation runs so notifications sent during it reach the
            // progress object. For operation "updateEJBModule" and name_ "ejb.jar" the filter type
            // is "updateEJBModule.ejb.jar".
            mejb_.getListenerRegistry().addNotificationListener(target_, progressObject_,
               new EventTypeNotificationFilter(operation_ + "." + name_), null);
            InputStream in = archive_ instanceof File ? new FileInputStream((File) archive_)
                                                      : (InputStream) archive_;
            // The whole archive is read into memory, and the stream, whether opened here or given
            // by the caller, is closed even when reading fails.
            try {
               params_[0] = new DataSink(in.readAllBytes());
            } finally {
               in.close();
            }
            // The signature must name DataSink to match the replaced first argument, or the MBean
            // operation would not be found.
            signatures_[0] = DataSink.class.getName();
            mejb_.invoke(target_, operation_, params_, signatures_);
            // Completion is reported by handing the progress object a notification built here,
            // with user data carrying the target MBean and 100.
            javax.management.Notification done = new javax.management.Notification(operation_,
               target_, 0, operation_ + " " + name_ + " done");
            done.setUserData(new oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData(target_, 100));
            progressObject_.handleNotification(done, null);
         } catch (Exception e) {
            // Any failure, in registration, reading or the invoke, leaves the thread as an
            // unchecked DeploymentRuntimeException.
            throw new DeploymentRuntimeException(e);
         }
      }
   }
}
