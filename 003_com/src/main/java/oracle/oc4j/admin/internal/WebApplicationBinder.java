package oracle.oc4j.admin.internal;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.http.HttpApplicationReference;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.server.http.HttpSiteConfig;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
*  The class WebApplicationBinder binds web modules to sites.
*/
public class WebApplicationBinder
{
    // cached class object used for the logger lookup
    static Class webApplicationBinderClass;

    /**
     * The class object is resolved through loadClass by name and cached in the static field, so a
     * missing class surfaces as NoClassDefFoundError during class initialization.
     */
    private static Logger logger_
                         = TraceLogger.getLogger(webApplicationBinderClass == null ? (webApplicationBinderClass = loadClass("oracle.oc4j.admin.internal.WebApplicationBinder")) : webApplicationBinderClass);

    /**
    *  This function allows applications to bind web modules of an
    *  application to a given site, each with its own context root.
    *  The method requires that the application is already deployed
    *  and active in the OC4J.
    *
    *  @param  applicationName the name of application
    *  @param  siteName the name or shortName of site to which the
    *                  web modules will be bound
    *  @throw DeployerException Exception if the application is unavailable.
    *
    */

   public void bindWebApp (String applicationName, String siteName) throws DeployerException
   {
        // getWebApps throws DeployerException when the application is not deployed; only a
        // deployed application with no web modules reaches the early return.
        Collection list = getWebApps(applicationName);
        if (list == null || list.isEmpty())
            // there is no web application inside this application.
            return;

        for (Iterator i = list.iterator(); i.hasNext() ;)
        {
            WebModule wm = (WebModule) i.next();
            String wmName = wm.getName();
            String contextRoot = wm.getContextRoot();

            // Each module is bound with the context root from its own descriptor, so one failing
            // module throws and leaves the modules after it unbound.
            bindWebApp(applicationName, wmName, siteName, contextRoot);
        }
    }


    /**
    *  This function allows applications to bind a specified web module of an
    *  application to a given site with a given context root.
    *  The method requires that the application is already deployed
    *  and active in the OC4J.
    *
    *  @param  applicationName the name of application
    *  @param  webModuleName the name of a web module within the application to be bound
    *  @param  siteName the name or shortName of the site to which the
    *                  web module will be bound.
    *  @param  contextRoot contextRoot of the web module. When null,
    *                   the function will use the context root as
    *                   specified in the web module's deployment descriptor.
    *  @throw DeployerException Exception if the application is unavailable.
    *
    */

   public void bindWebApp (String applicationName,
                           String webModuleName,
                           String siteName,
                           String contextRoot) throws DeployerException
   {
        // Fails with DeployerException before any site or notification work when the application
        // is not deployed.
        Application app = getApplication(applicationName);

        HttpServer httpServer = ApplicationServer.getInstance().getHttpServer();
        if (httpServer == null)
        {
            throw new DeployerException("The Http server is unavailable to"+
                                         " bind web applications.");
        }

        // Notification is sent before the site is resolved, so listeners may hear of a binding
        // that later fails; any error from sending is swallowed so it never blocks the bind.
        Notifier notifier = Notifier.getNotifier();
        if (notifier != null)
        {
            try { 
                String params[] = new String[]{webModuleName, applicationName,
                                               siteName, contextRoot };
                notifier.sendNotification("BINDING_WEBMODULE_TO_SITE", params);

            } catch(Throwable t) {
            }
        }
        HttpSite site;

        try
        {
            // getSite only catches errors per site for the URL form, so other lookup failures are
            // wrapped here.
            site = getSite(siteName, httpServer);
        }
        catch (Exception ex)
        {
            throw new DeployerException("Site " + siteName + " is not found", ex);
        }
                                                                                                                             
        // A null site means no name matched; the message lists the active site names to help the
        // caller pick one.
        if (site == null)
        {
            String errMsg = "Unknown site: " + siteName + "\n";
            errMsg += "Active sites are:\n";
            try {
                List sites = httpServer.getSites();
                for (int j = 0; j < sites.size(); j++)
                    errMsg += ((HttpSite)sites.get(j)).getName() + "\n";
            }
            catch (Exception Ex) {
                if (logger_.isLoggable(Level.SEVERE))
                    logger_.log(Level.SEVERE,
                                "Unable to get active sites: " + Ex.getMessage(), Ex);
            }
            throw new DeployerException(errMsg);
        }

        try
        {
            // Determine the context.
            String context = contextRoot;
            if (context == null)
                context = getContextRoot(applicationName, webModuleName);

            // Normalization example: null or blank becomes "/", "shop" becomes "/shop", "/shop/"
            // becomes "/shop", while "/" itself keeps its slash.
            if ((context == null) || (context.trim().equals("")))
                context = "/";

            if (!context.startsWith("/"))
                context = "/" + context;

            if (!context.equals("/") && context.endsWith("/"))
                context = context.substring(0, context.length()-1);

            // check if we can find the web module within the application.
            ApplicationConfig appConfig = app.getConfig();
            // Checked after normalization but before any site change, so an unknown module leaves
            // the site untouched.
            WebModule webModule = appConfig.getWebApplication(webModuleName);
            if (webModule == null)
            {
                throw new DeployerException(
                      "Web module " + webModuleName +
                      " does not exist in application " + applicationName);
            }

            HttpApplicationReference ref = new HttpApplicationReference(applicationName, webModuleName);
            ref.setRoot(context);
            ref.setPreload();

            // The running site is updated first, then its config is changed and stored; if store
            // fails, the live binding remains while the persisted config may not include it.
            site.addHttpApplication(ref, context);
            HttpSiteConfig siteConfig = site.getConfig();
            siteConfig.addApplication(ref);

            siteConfig.store();
        }
        catch(Exception ex)
        {
            // Every failure here, including the DeployerException thrown above, is rewrapped as a
            // new DeployerException.
            throw new DeployerException(ex);
        }
    }

    /**
    *  Look up a deployed application by name.
    */

    private Application getApplication(String appName) throws DeployerException
    {
        Application app = null;
        try
        {
            app = ApplicationServer.getInstance().getApplication(appName);
            if (app == null)
            {
                throw new DeployerException(
                            "Application " + appName + " is not found.");
            }
        }
        catch (InstantiationException ex)
        {
            throw new DeployerException("Application " + appName + " is not found", ex);
        }
        return app;
     }

     // return a Collection of web modules.
    private Collection getWebApps(String applicationName) throws DeployerException
     {
        Application app = getApplication(applicationName);

        // Assumes the application's config is an EnterpriseArchive; any other type raises
        // ClassCastException.
        EnterpriseArchive eas = (EnterpriseArchive)app.getConfig();
        Collection list = eas.getWebApplications();

        return list;
     }

    // return the context root of the web module within this application.
    private String getContextRoot(String applicationName, String webModuleName)
                 throws DeployerException
    {
        String contextRoot = null;
        Application app;
        try
        {
            app = ApplicationServer.getInstance().getApplication(applicationName);
            if (app == null)
            {
                throw new DeployerException("Application " + applicationName +
                                            " is not found");
            }
        }
        catch (InstantiationException ex)
        {
            throw new DeployerException("Application " + applicationName +
                                        " is not found", ex);
        }

        // Repeats the lookup from getApplication, so a missing application or module gives
        // DeployerException with its own message.
        EnterpriseArchive appConfig = (EnterpriseArchive)app.getConfig();

        WebModule wm = appConfig.getWebApplication(webModuleName);
        if (wm == null)
        {
            throw new DeployerException("Web module "+ webModuleName +
                                        " in application "+applicationName +
                                        " is not found");
        }

        contextRoot = wm.getContextRoot();
        return contextRoot;
    }

    /**
     * Returns the first site whose name or short name equals the argument exactly, or whose ".xml"
     * name equals the canonical file URL of the argument; null when none match.
     */
    private HttpSite getSite(String site, HttpServer httpServer)
    {
        // try all posibilities
        List sites = httpServer.getSites();
        for (int i = 0; i < sites.size(); i++)
        {
            HttpSite currSite = (HttpSite) sites.get(i);
            if (currSite.getName().equals(site) || currSite.getShortName().equals(site))
                return currSite;

            // if it is not found yet, we check using canonical name
            String currSiteName = currSite.getName();

            // The canonical comparison applies only to sites named after an XML file; the argument
            // must parse as a URL, otherwise this site is skipped.
            if (currSiteName.endsWith(".xml"))
            {
                try {
                    URL u = new URL(site);
                    File f = new File(u.getFile());
                    String s = f.getCanonicalFile().toURL().toString();
                    if (currSite.getName().equals(s))
                        return currSite;
                }
                catch (Exception ex) {
                    continue;
                }
            }
        }

        return null;
    }

    /**
    * Resolve a class by name, turning a missing class into an error.
    */
    static Class loadClass(String paramString) {
      // Class.forName here uses the loader of this class and initializes the named class.
      try {
        return Class.forName(paramString);
      } catch (ClassNotFoundException localClassNotFoundException) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
      }
    }

}
