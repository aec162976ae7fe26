/*
 * Exposes a deployed web module as a model MBean. init registers the attribute and operation
 * metadata, and most accessors answer by delegating to the callback object given to the
 * constructor, sometimes converting descriptor objects into shared value types first. Servlet, JSP
 * and web-site links are found by querying the MBean server with object-name patterns built from
 * the module, application and server names. The ohsRouting attribute fans out to the bound web
 * sites whose protocol is ajp13. The writable attributes and the operations carry a persistPolicy
 * of OnUpdate, and store hands the pending edits to the callback for persisting.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.server.http.deployment.MimeMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.callbackinterfaces.WebModuleCallBackIf;
import oracle.oc4j.admin.management.shared.WebBinding;
import oracle.oc4j.admin.management.shared.WebModuleFilter;
import oracle.oc4j.admin.management.shared.WebModuleInitParam;
import oracle.oc4j.admin.management.shared.WebModuleJspConfig;
import oracle.oc4j.admin.management.shared.WebModuleLocaleEncodingMapping;
import oracle.oc4j.admin.management.shared.WebModuleLoginConfig;
import oracle.oc4j.admin.management.shared.WebModuleMimeMapping;
import oracle.oc4j.admin.management.shared.statistic.WebModuleStatsImpl;

/**
 * Inherits name handling (module, application, server, domain) and MBean-server lookup from the
 * base class, and adds the web-specific attributes and operations.
 */
public class WebModule extends J2EEWSModuleBase
                       implements WebModuleMBean
{
  /**
   * The ternary loads this class by name once and caches it in webModuleClass. Because the field
   * declared further down has no initializer, the cached value survives class initialization;
   * giving that declaration an initializer would reset it after this line has run.
   */
  private static Logger logger_ = TraceLogger.getLogger(WebModule.webModuleClass == null ? (webModuleClass = classForName("oracle.oc4j.admin.management.mbeans.WebModule")) : WebModule.webModuleClass);
  
  static final boolean DEBUG_PERSISTENCE = false;

  /**
   * Set only by the two callback constructors; the Locale constructor leaves it null, so every
   * delegating accessor needs one of those constructors to have been used.
   */
  WebModuleCallBackIf callBackIf_ = null;

  /**
   * @param callBackIf is a call back interface which contains the specific
   * methods for manipulating the metadata of this MBean
   */
  public WebModule(WebModuleCallBackIf callBackIf
                 , String j2eeAppName
                 , String j2eeServerName
                 , String moduleName
                 , String domain)
  {
    // The base constructor takes the module name before the application name, the reverse of this
    // constructor's parameter order.
    super(callBackIf, moduleName, j2eeAppName, j2eeServerName, domain);
    callBackIf_ = callBackIf;
    // The base name starts with a bare colon and has no domain part. For module web1, application
    // shop and server s1 it reads
    // ":j2eeType=WebModule,name=web1,J2EEApplication=shop,J2EEServer=s1".
    setBaseObjectName(":j2eeType=WebModule,name=" + getModuleName() +
                      ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName());
    // Metadata is registered last, after the names used by the object name are in place.
    init();
  }

  /**
   * @param callBackIf is a call back interface which contains the specific
   * methods for manipulating the metadata of this MBean
   */
  public WebModule(WebModuleCallBackIf callBackIf
                 , String j2eeAppName
                 , String moduleName)
  {
    super(callBackIf, moduleName, j2eeAppName);
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=WebModule,name=" + getModuleName() +
                      ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  /**
   * Constructor that only builds the MBean metadata for the given locale.
   */
  public WebModule(Locale loc)
  {
    // No callback is supplied here, so only the metadata built by init is usable from an instance
    // made this way.
    super(loc);
    init();
  }

  private void init()
  {
    // One descriptor map is passed for every writable attribute and every operation, so they all
    // share the OnUpdate persist policy.
    Map persistenceDescriptorProperties = new HashMap();
    persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");
    // The arguments after the description are readable, writable and is-getter. Only ohsRouting,
    // filterMappings, sessionTimeout and welcomeFileList are writable, and only those attributes
    // get the persistence descriptor. "[Ljavax.management.ObjectName;" is the JVM name of an
    // ObjectName array.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("Servlets"  , "[Ljavax.management.ObjectName;",   getLocalizedMessage("webmodule_servlets")               , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("JSPs"  , "[Ljavax.management.ObjectName;",   getLocalizedMessage("webmodule_JSPs")                   , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("webURL", "java.lang.String"               , getLocalizedMessage("webmodule_WebURL")               , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", "javax.management.j2ee.statistics.Stats"  , getLocalizedMessage("webmodule_stats")               , true  , false, false ));    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("J2eeWebSites", "[Ljavax.management.ObjectName;",   getLocalizedMessage("webmodule_j2eewebsites")           , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ohsRouting", "java.lang.Boolean"           , getLocalizedMessage("webmodule_OHSRouting")           , true  , true, false ), persistenceDescriptorProperties);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("description", "java.lang.String"             , getLocalizedMessage("webmodule_description")          , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("displayName", "java.lang.String"             , getLocalizedMessage("webmodule_displayName")          , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("distributable", boolean.class.getName()           , getLocalizedMessage("webmodule_distributable")        , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("contextParams", "java.util.List"                , getLocalizedMessage("webmodule_contextParams")        , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("filters", "java.util.List"                , getLocalizedMessage("webmodule_filters")        , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("filterMappings", "java.util.List"                , getLocalizedMessage("webmodule_filterMappings")       , true  , true, false ), persistenceDescriptorProperties);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("servletMappings", "java.util.List"              , getLocalizedMessage("webmodule_servletMappings")      , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("sessionTimeout", int.class.getName()                 , getLocalizedMessage("webmodule_sessionTimeout")       , true  , true , false ), persistenceDescriptorProperties);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("mimeMappings", "java.util.List"               , getLocalizedMessage("webmodule_mimeMappings")         , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("welcomeFileList", "java.util.List"              , getLocalizedMessage("webmodule_welcomeFileList")      , true  , true, false ), persistenceDescriptorProperties);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("errorPages", "java.util.List"                , getLocalizedMessage("webmodule_errorPages")           , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("securityConstraint", "java.util.List"                , getLocalizedMessage("webmodule_securityConstraint")           , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("loginConfig", "oracle.oc4j.admin.management.shared.WebModuleLoginConfig"      , getLocalizedMessage("webmodule_loginConfig")          , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("securityRoles", "java.util.List"                , getLocalizedMessage("webmodule_securityRoles")        , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("jspConfig", "oracle.oc4j.admin.management.shared.WebModuleJspConfig"      , getLocalizedMessage("webmodule_jspConfig")            , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ejbRefs", "java.util.List"                , getLocalizedMessage("webmodule_ejbRefs")              , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ejbLocalRefs", "java.util.List"                , getLocalizedMessage("webmodule_ejbLocalRefs")         , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("resourceRefs", "java.util.List"                , getLocalizedMessage("webmodule_resourceRefs")         , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("resourceEnvRefs", "java.util.List"                , getLocalizedMessage("webmodule_resourceEnvRefs")      , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("messageDestinationRefs", "java.util.List"                , getLocalizedMessage("webmodule_messageDestinationRefs")      , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("localeEncodingMappingList", "java.util.List"      , getLocalizedMessage("webmodule_localeEncodingMappingList") , true  , false, false ));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("envEntries", "java.util.List"                , getLocalizedMessage("webmodule_envEntries")          , true  , false, false ));

    // add welcome file
    MBeanParameterInfo[] params = new MBeanParameterInfo[1];
    // The same single-parameter signature is used for both addWelcomeFile and removeWelcomeFile.
    params[0] = new MBeanParameterInfo("path", "java.lang.String",
         getLocalizedMessage("webmodule_welcomeFile"));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addWelcomeFile",
                                                            getLocalizedMessage("webmodule_addWelcomeFile"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeWelcomeFile",
                                                            getLocalizedMessage("webmodule_removeWelcomeFile"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);



    // add filterMapping
    params = new MBeanParameterInfo[4];
    params[0]  = new MBeanParameterInfo("filterName", "java.lang.String",
	getLocalizedMessage("webmodule_filterName"));
    params[1]  = new MBeanParameterInfo("URLPattern", "java.lang.String",
	getLocalizedMessage("webmodule_urlPattern"));
    params[2]   = new MBeanParameterInfo("servletName", "java.lang.String",
	getLocalizedMessage("webmodule_servletName"));
    // "[Ljava.lang.String;" declares a String array, matching the dispatchers parameter of
    // addFilterMapping.
    params[3] = new MBeanParameterInfo("dispatchers", "[Ljava.lang.String;",
	getLocalizedMessage("webmodule_dispatchers"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addFilterMapping",
                                                            getLocalizedMessage("webmodule_addFilterMapping"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    // remove filter mapping
    params = new MBeanParameterInfo[3];
    params[0]  = new MBeanParameterInfo("filterName", "java.lang.String",
	getLocalizedMessage("webmodule_filterName"));
    params[1]  = new MBeanParameterInfo("URLPattern", "java.lang.String",
	getLocalizedMessage("webmodule_urlPattern"));
    params[2]   = new MBeanParameterInfo("servletName", "java.lang.String",
	getLocalizedMessage("webmodule_servletName"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeFilterMapping",
                                                            getLocalizedMessage("webmodule_removeFilterMapping"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    // add loadServletMBean
    params = new MBeanParameterInfo[1];
    params[0]  = new MBeanParameterInfo("name", "java.lang.String",
	getLocalizedMessage("webmodule_servletName"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("loadServletMBean",
                                                            getLocalizedMessage("webmodule_loadServletMBean"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);

    // add loadAllServletMBeans
    params = null;
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("loadAllServletMBeans",
                                                            getLocalizedMessage("webmodule_loadAllServletMBeans"),
                                                            params,
                                                            "void",
                                                            ModelMBeanOperationInfo.ACTION), persistenceDescriptorProperties);
  }


  /**
   * Returns the localized description of the MBean itself, not the module's own description, which
   * getdescription reads from the callback.
   */
  public String getDescription()
  {
      return getLocalizedMessage("webmodule_description");
  }


  /**
   * Returns Servlet Mbeans names
   */
  public ObjectName[] getServlets() throws JMXException
  {
      // The domain wildcard matches servlets registered in any domain, and the trailing ",*" lets
      // their names carry extra key properties besides the three fixed ones.
      String servletPattern =  "*:j2eeType=Servlet,WebModule=" + getModuleName() +
                                ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName() +
                                ",*";
      return getObjectNameForPattern(servletPattern);
  }

  /**
   * Returns JSP Mbeans names
   */
  public ObjectName[] getJSPs() throws JMXException
  {
      // Same pattern shape as getServlets, but it selects the JSP type.
      String jspPattern =  "*:j2eeType=JSP,WebModule="+ getModuleName() +
                                ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName() +
                                ",*";
      return getObjectNameForPattern(jspPattern);
  }


  /**
    * Returns Servlet Mbeans names as strings.
    * Keep the lower-case spelling of 'servlets'.
    */
      public String[] getservlets() throws JMXException
      {
         ObjectName[] objs = getServlets();
         String[] res = null;
         // A null result from getServlets passes through as null rather than as an empty array.
         if (objs == null )
         {
            return null;
         }
         res = new String[objs.length];
         for (int i=0;i< objs.length;i++)
         {
            res[i] = objs[i].toString();
         }
         return res;
      }


  /**
   * Returns J2EE Web Site names
   */
  public ObjectName[] getJ2eeWebSites()
  {
      try
      {
        // Bindings are collected in a set, so the order of the returned names is not defined.
        Set res = new HashSet();
        // This selects every web site on the same server, whatever its domain; the bindings read
        // below then filter them down to those serving this module.
        String j2eeWebSitePattern = "*:j2eeType=J2EEWebSite,J2EEServer=" + getJ2eeServerName() + ",*";
        ObjectName[] webSites = getObjectNameForPattern(j2eeWebSitePattern);

        String domain = getDomain();
        MBeanServer mbeanServer = getMBeanServer(domain);

        for (int i = 0; i < webSites.length; i++)
        {
            // now for each j2eeWebSite find the binding to this instance of
            // web module.
            WebBinding[] appBindings = (WebBinding[])mbeanServer.getAttribute(webSites[i], "webApplicationsInfo");
            for (int j = 0; j < appBindings.length; j++)
            {
                    // A binding matches only when both the module name and the application name
                    // are equal. The break keeps at most one matching binding per web site from
                    // this list.
                    if ((getModuleName().equals(appBindings[j].getWebModule())) &&
                    (getApplicationName().equals(appBindings[j].getApplication())))
                {
                        res.add(appBindings[j]);
                        break;
                }
            }
            // now check for default Web application info
            WebBinding defaultAppBinding = (WebBinding)mbeanServer.getAttribute(webSites[i], "defaultWebApplicationInfo");
            if ((getModuleName().equals(defaultAppBinding.getWebModule())) &&
                   (getApplicationName().equals(defaultAppBinding.getApplication())))
               {
                   res.add(defaultAppBinding);
               }
        }

        // now prepare the result
        ObjectName[] j2eeWebSites = new ObjectName[res.size()];
        Iterator it = res.iterator();
        // loop on the res to create the ObjectName array
        int c = 0;
        while (it.hasNext())
        {
            WebBinding binding = (WebBinding)it.next();
            // The result names are rebuilt from the binding's web-site name in this module's own
            // domain, rather than reusing the names returned by the pattern query.
            String webSiteName = getDomain() + ":j2eeType=J2EEWebSite,name=" + binding.getWebSiteName() + ",J2EEServer=" + getJ2eeServerName();
            j2eeWebSites[c++] = ObjectNameFactory.create(webSiteName);
        }
        return j2eeWebSites;
      }
      catch (Exception e)
      {
         // Any failure in the lookup, including a failed attribute read, is logged at SEVERE and
         // then rethrown unchecked.
         if (logger_.isLoggable(Level.SEVERE))
           logger_.log(Level.SEVERE, e.getMessage(), e );
         throw new JMXRuntimeException(e);
      }
 }

    public String getwebURL()
    {
         return callBackIf_.getWebURL();
    }

    /**
     *@return returns true if all webSites associated with this Web module has ohsRouting flag set to true
      *returns false otherwise
     **/

    public Boolean getohsRouting()
    {
        try
        {
            // The sites come from getJ2eeWebSites, so only sites bound to this module are
            // considered.
            ObjectName[] webSites = getJ2eeWebSites();
            String domain = getDomain();
            MBeanServer mbeanServer = getMBeanServer(domain);

            // Starts at true and is ANDed per site, so with no ajp13 site the answer is true. Two
            // ajp13 sites answering true and false give false; sites with other protocols are
            // skipped.
            boolean res = true;
            Object[] params = new Object[1];
            // Each site is asked about this module by passing the string form of the module's
            // object name.
            params[0] = this.getObjectName().toString();
            String[] signature = new String[1];
            signature[0] = "java.lang.String";

            for (int i = 0; i < webSites.length; i++)
            {
                String protocol = (String)mbeanServer.getAttribute(webSites[i], "protocol");
                // The protocol string is compared ignoring case, so "AJP13" matches as well.
                if (protocol.equalsIgnoreCase("ajp13"))
                {
                    Boolean ohsrouting = (Boolean)mbeanServer.invoke(webSites[i], "getOHSRouting", params, signature);
                    res = res && ohsrouting.booleanValue();
                }
            }
            return new Boolean(res);
        }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e, e.getMessage());
        }
    }


    public void setohsRouting(Boolean value)
    {
        try
        {
            ObjectName[] webSites = getJ2eeWebSites();
            String domain = getDomain();
            MBeanServer mbeanServer = getMBeanServer(domain);

            boolean res = true;
            Object[] params = new Object[2];
            // Each site receives this module's object name as a string together with the new flag.
            params[0] = this.getObjectName().toString();
            params[1] = value;
            String[] signature = new String[2];
            signature[0] = "java.lang.String";
            signature[1] = "java.lang.Boolean";

            for (int i = 0; i < webSites.length; i++)
            {
                String protocol = (String)mbeanServer.getAttribute(webSites[i], "protocol");
                // Only ajp13 sites are updated; sites with other protocols keep their current
                // setting.
                if (protocol.equalsIgnoreCase("ajp13"))
                {
                    mbeanServer.invoke(webSites[i], "setOHSRouting", params, signature);

                }
            }
        }
            catch (Exception e)
            {
                // The first failing site stops the loop, so sites earlier in the array may already
                // have been updated.
                throw new JMXRuntimeException(e, e.getMessage());
            }
    }

    public List getcontextParams()
    {
         return callBackIf_.getContextParams();
    }

    public String getdescription()
    {
         return callBackIf_.getDescription();
    }

    public String getdisplayName()
    {
         return callBackIf_.getDisplayName();
    }

    public boolean getdistributable()
    {
         return callBackIf_.isDistributable();
    }

    public List getservletMappings()
    {
         // Only the module-local servlet mappings are returned, as supplied by the callback.
         return callBackIf_.getLocalServletMappings();
    }

    public List getmimeMappings()
    {
        List list = callBackIf_.getLocalMimeMappings();
        // An empty list from the callback is returned as is; otherwise a new list is built, so the
        // callback's list is never handed out when it has entries.
        if (list.isEmpty())
            return list;

        Iterator mappings = list.iterator();
        list = new ArrayList();
        while (mappings.hasNext())
        {
            MimeMapping m = (MimeMapping)mappings.next();
            // Each mapping's key and value are cast to String and become the extension and MIME
            // type of the shared value object.
            list.add(new WebModuleMimeMapping((String)m.getKey(), (String)m.getValue()));
        }
        return list;
    }

    public List geterrorPages()
    {
         return callBackIf_.getLocalErrorPages();
    }

    public WebModuleLoginConfig getloginConfig()
    {
         return callBackIf_.getLoginConfig();
    }

    public WebModuleJspConfig getjspConfig()
    {
         return callBackIf_.getJspConfig();
    }

    public List getfilters()
    {
        List filterConfigs = callBackIf_.getLocalFilters();
        
        // The result is presized to the number of filter descriptors, one output entry per
        // descriptor, in the same order.
        List filters = new ArrayList(filterConfigs.size());
        
        for(int i = 0; i < filterConfigs.size(); i++) {
            FilterDescriptor config = (FilterDescriptor) filterConfigs.get(i);
            
            // The icon becomes its string form, or null when absent. Init params are passed as
            // null here and filled in just below.
            WebModuleFilter filter = new WebModuleFilter(config.getDescription(), 
                                                         config.getDisplayName(), 
                                                         config.getIcon() == null? null : config.getIcon().toString(),
                                                         config.getName(),
                                                         config.getClassName(), 
                                                         null);
            
            List params = new ArrayList();
            Iterator iterator = config.getInitParameters().entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The description is looked up by parameter name and is null when no description
                // was given for that parameter. Params follow the iteration order of the
                // init-parameter map.
                String description = config.getInitParamDescriptions().getProperty(entry.getKey().toString());
                params.add(new WebModuleInitParam(description, entry.getKey().toString(), entry.getValue().toString()));
            }
            
            filter.setInitParams(params);
            filters.add(filter);
        }
        
        return filters;
    }

    public List getfilterMappings()
    {
         return callBackIf_.getLocalFilterMappings();
    }

    public void setfilterMappings(List filterMappings)
    {
         callBackIf_.setFilterMappings(filterMappings);
    }

    public void addFilterMapping(String filterName, String URLPattern, String servletName, String[] dispatchers) throws InvalidArgumentValueException {
        // Checks run before the callback is called: a filter name is required, and at least one of
        // URLPattern or servletName must be non-empty. ("f1", "", "s1") passes, while ("f1", null,
        // "") fails. The dispatchers are not checked here.
        if(filterName == null || filterName.length() == 0)
            throw new InvalidArgumentValueException("filter-name must be set", "filter-mapping");
        if ((URLPattern == null || URLPattern.length() == 0) && (servletName == null || servletName.length() == 0))
            throw new InvalidArgumentValueException("Either url-pattern or servlet-name should be set", "filter-mapping");
        try
        {
            callBackIf_.addFilterMapping(filterName, URLPattern, servletName, dispatchers);
        }
        catch (Exception e)
        {
            // Any callback failure is reported as an invalid value for the filterMappings
            // attribute, with the original exception kept as the cause.
            throw new InvalidArgumentValueException(e.getMessage(), e, "filterMappings");
        }
    }

   public void removeFilterMapping(String filterName, String URLPattern, String servletName) throws InvalidArgumentValueException {
        // Uses the same validation as addFilterMapping, so a mapping can only be removed by the
        // same kind of key it was added with.
        if(filterName == null || filterName.length() == 0)
            throw new InvalidArgumentValueException("filter-name must be set", "filter-mapping");
        if ((URLPattern == null || URLPattern.length() == 0) && (servletName == null || servletName.length() == 0))
            throw new InvalidArgumentValueException("Either url-pattern or servlet-name should be set", "filter-mapping");
        try
        {
            callBackIf_.removeFilterMapping(filterName, URLPattern, servletName);
        }
        catch (Exception e)
        {
            throw new InvalidArgumentValueException(e.getMessage(), e, "filterMappings");
        }
    }

    public int getsessionTimeout()
    {
         return callBackIf_.getSessionTimeout();
    }

    public void setsessionTimeout(int timeout)
    {
         callBackIf_.setSessionTimeout(timeout);
    }

    public void setSessionTimeout(int timeout)
    {
         // The capitalized spelling routes through the lowercase setter, so both names share one
         // update path.
         setsessionTimeout(timeout);
    }

    public List getwelcomeFileList()
    {
         return callBackIf_.getWelcomeFiles();
    }

    public void setwelcomeFileList(List files)
    {
         callBackIf_.setWelcomeFiles(files);
    }

    public void addWelcomeFile(String filename)
    {
         // The welcome-file operations go through the callback directly; persisting is left to
         // store or to the OnUpdate policy.
         callBackIf_.addNewWelcomeFile(filename);
    }


    public void removeWelcomeFile(String filename)
    {
         callBackIf_.removeWelcomeFile(filename);
    }

    public List getsecurityConstraint()
    {
         return callBackIf_.getSecurityConstraints();
    }

    public List getsecurityRoles()
    {
         return callBackIf_.getSecurityRoles();
    }

    public List getejbRefs()
    {
         return callBackIf_.getRemoteEJBReferences();
    }

    public List getejbLocalRefs()
    {
         return callBackIf_.getLocalEJBReferences();
    }

    public List getresourceRefs()
    {
         return callBackIf_.getResourceReferences();
    }

    public List getresourceEnvRefs()
    {
         return callBackIf_.getResourceEnvironmentReferences();
    }
    
    public List getmessageDestinationRefs()
    {
         return callBackIf_.getDestinationReferences();
    }

    public List getlocaleEncodingMappingList()
    {
      java.util.Map map = callBackIf_.getLocaleEncodingMappingList();
      if (map == null || map.isEmpty())
        return Collections.EMPTY_LIST;
      
      Iterator locales = map.keySet().iterator();
      List mappingList = new ArrayList();
      String locale;
      while (locales.hasNext())
      {
        locale = (String)locales.next();
        // Each locale key is paired with its encoding, both cast to String. The list follows the
        // map's key iteration order.
        mappingList.add(new WebModuleLocaleEncodingMapping(locale, (String)map.get(locale)));
      }
      return mappingList;
    }

    public void loadAllServletMBeans(){
        // The callback is given this module's application and module names so it can create the
        // servlet MBeans under them.
        callBackIf_.loadAllServletMBeans(getApplicationName(), this.getModuleName());
    }

    public void loadServletMBean(String name){
        callBackIf_.loadServletMBean(getApplicationName(), this.getModuleName(), name);
    }

    public List getenvEntries()
    {
         return callBackIf_.getEnvironmentEntries();
    }


    /**
     * Return true if this MBean is a StatisticsProvider.
     */
     public boolean getstatisticsProvider() {
         // Always true, so clients may read the stats attribute.
         return true;
     }

    /**
     * Return the Stats object containing web module statistics.
     *
     * @return Stats object of statistics for this web module.
     */
     public Stats getstats() {
         // A new statistics object is built on every read, using the locale of the current call
         // for any localized text.
         return new WebModuleStatsImpl(getApplicationName(), getModuleName(),
                  J2EEManagedObjectBase.getLocaleForCall());
     }

    /**
     * Persist the pending updates of the WebModule attributes.
     */
    public final void store() throws  MBeanException,
                        RuntimeOperationsException,
                        InstanceNotFoundException
    {
        try
        {
           // Every failure while persisting, checked or unchecked, is rethrown as the unchecked
           // JMXRuntimeException, so the declared JMX exceptions are never thrown from this
           // method.
           callBackIf_.persistUpdates();
        }
        catch(Exception e)
        {
           throw new JMXRuntimeException(e);
        }

    }

    static Class classForName(String className) {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException notFound)
        {
           // A missing class is turned into an Error, keeping the ClassNotFoundException as its
           // cause, because a missing class here would stop the logger field from being
           // initialized.
           throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(notFound);
        }
    }
    static Class webModuleClass;

}
