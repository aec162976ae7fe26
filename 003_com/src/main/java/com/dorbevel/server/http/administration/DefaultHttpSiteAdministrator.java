/*
 * Administers a single HTTP site for remote callers, keeping the stored XML site config and the
 * live site in step. Changes are written to the config and saved with store, then applied to the
 * running site. Bindings are added or removed directly, while listener changes (port, address,
 * security, SSL settings) and site removal make the server rebuild its sites through setSites.
 * Application objects from the site are wrapped in application administrators, and check probes
 * the site with an HTTP or HTTPS request to its root.
 */
package com.dorbevel.server.http.administration;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationReference;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.server.http.HttpSiteConfig;
import com.dorbevel.server.http.XMLHttpSiteConfig;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ErrorHandler;
import com.dorbevel.util.ObjectUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import oracle.oc4j.security.OC4JSSLSocketFactory;

public class DefaultHttpSiteAdministrator
  implements HttpSiteAdministrator
 {
  XMLHttpSiteConfig  config;

  HttpSite site;

  /**
   * The config must be an XMLHttpSiteConfig for the cast to succeed, and a null site is rejected
   * at once with NullPointerException.
   */
  public DefaultHttpSiteAdministrator(HttpSite site, HttpSiteConfig config)
   {
    this.config = (XMLHttpSiteConfig)config;
    if ( site == null)
      throw new NullPointerException ("site was null");
    this.site = site;
  }

  public HttpApplicationAdministrator getDefaultApplication ()
   throws InstantiationException
   {

    if ( site == null)
      throw new NullPointerException ("site was null");

    HttpApplication app = this.site.getDefaultApplication ();

    if ( app == null)
      throw new NullPointerException ("application was null");

    return new DefaultHttpApplicationAdministrator
     ( app
     , app.getConfig ()
     );
  }

  /**
   * Falls back to the config's name when the display name is null or empty.
   */
  public String getName ()
  {
    String l_szDisplayName = config.getDisplayName();
    if ( l_szDisplayName == null
         || l_szDisplayName.equals(""))
    {
        l_szDisplayName = config.getName();
    }


    return l_szDisplayName;
  }

  /**
   * The root is normalised first: null or blank becomes /, a missing leading slash is added, and a
   * trailing slash is dropped except on / itself, so shop/ becomes /shop. The reference is marked
   * for preload, added to the config and stored, then bound into the live site, and the
   * application is read back from the site under that same root.
   */
  public HttpApplicationAdministrator bindWebApp
   ( String root
   , String applicationName
   , String webAppName
   )
   throws InstantiationException
   , IOException
   {
  	String rootCtx = root;

  	if (root == null || root.trim ().equals(""))
  	{
  	  rootCtx = "/";
  	}

  	if ( ! rootCtx.startsWith ("/"))
  	{
  	  rootCtx = "/"+rootCtx;
  	}

  	if ( ! rootCtx.equals ("/"))
  	{
      if (rootCtx.endsWith ("/"))
        rootCtx = rootCtx.substring (0, rootCtx.length () - 1);
  	}

    HttpApplicationReference reference =
      new HttpApplicationReference
       ( applicationName
       , webAppName
       );

    reference.setRoot (rootCtx);
    reference.setPreload ();
    config.addApplication (reference);
    config.store ();

    // set the site
    site.addHttpApplication (reference, rootCtx);

    // Looked up with the same normalised root that was passed to addHttpApplication.
    HttpApplication httpApplication =
      site.getApplication (new ByteString (rootCtx));

    return new DefaultHttpApplicationAdministrator
     ( httpApplication
     , httpApplication.getConfig ()
     );
  }


  /**
   * Removes the site from the server config, stores the application server config that holds it,
   * then rebuilds the server's sites so the running sites reflect the change.
   */
  public void remove
  ()
  throws InstantiationException
  ,      IOException
  {
    site.getServer ().getConfig ().removeSite (this.config);
    site.getServer ().getApplicationServer().getConfig ().store ();
    site.getServer ().setSites ();
  }

  /**
   * Replaces, within the map the site returns, each HttpApplication value by an administrator for
   * it. Values of other types fail the cast and are left unchanged.
   */
  public Map getApplications
   ( ErrorHandler errorHandler
   )
   throws InstantiationException
   {

    Map apps = this.site.getApplications (errorHandler);

    Iterator iterator = apps.entrySet ().iterator ();

    while (iterator.hasNext ())
     {
      Map.Entry entry = (Map.Entry)iterator.next ();
      try
       {
        HttpApplication httpApplication = (HttpApplication)entry.getValue ();

        entry.setValue
         ( new DefaultHttpApplicationAdministrator
            ( httpApplication
            , httpApplication.getConfig ()
            )
         );

      }
      catch (ClassCastException ex)
       {
        // value is not an application; left as it is
      }
    }

    return apps;
  }


  /**
   * Reads the counters while holding the server's monitor. Total hits sums all five counters.
   * hitsLastHour divides the hour and minute counters by the hours elapsed since the server's
   * previous hour clear, so 300 hits over 90 minutes gives a ratio of 1.5 and a rate of 200.
   * hitsLastMinute does the same using minutes since the previous minute clear, and uptime is now
   * minus start time in milliseconds.
   */
  public Map getStatistics ()
   {
    long time = System.currentTimeMillis ();

    Map map;
    synchronized (this.site.getServer ())
     {
      map = new HashMap ();

      map.put
       ( "hits"
       , new Integer
          (  this.site.hits
          +  this.site.hitsLastHourPrevious
          +  this.site.hitsLastHour
          +  this.site.hitsLastMinute
          +  this.site.hitsLastMinutePrevious
          )
       );

      double hourRatio = (time - this.site.getServer ().hitsLastHourClearedPrevious)/(1000 * 60 * 60.0);

   		map.put
   		 ( "hitsLastHour"
   		 , new Integer
   		    ( (int)((this.site.hitsLastHour
   		    +        this.site.hitsLastHourPrevious
   		    +        this.site.hitsLastMinute
   		    +        this.site.hitsLastMinutePrevious
   		    ) / hourRatio
   		    )
   		    )
   		 );

   		double minuteRatio = (time - this.site.getServer ().hitsLastMinuteClearedPrevious)/(1000.0 * 60);

   		map.put
   		 ( "hitsLastMinute"
   		 , new Integer
   		    ( (int)((  this.site.hitsLastMinute
   		    +          this.site.hitsLastMinutePrevious
   		    ) / minuteRatio)
   		    )
   		 );

   		map.put
       ( "startTime"
       , new Long (this.site.startTime)
       );

   		map.put
       ( "uptime"
       , new Long (time - this.site.startTime)
       );
   		}

    return map;
  }


  public void setName (String p_szDisplayName)
    throws IOException
  {
    site.getConfig ().setDisplayName(p_szDisplayName);
    site.getConfig ().store();
  }

  /**
   * The binding is removed from the config and stored before the live site drops the application
   * at that root.
   */
  public void removeBinding (String root)
    throws IOException,
           InstantiationException
  {
    config.removeApplication (root);
    config.store ();

    site.removeHttpApplication (root);
  }

  /**
   * Names that are null or one character long are ignored. Each reference naming the application
   * is removed through the iterator, so the list can shrink while it is walked, and its root is
   * unbound from the live site. The config is stored once at the end.
   */
  public void removeApplicationBindings (String app)
    throws IOException,
           InstantiationException
  {
    if (app == null || app.length() <= 1)
      return;

    Iterator it = config.getApplications ().iterator ();

    while (it.hasNext ())
    {
      HttpApplicationReference r = (HttpApplicationReference)it.next ();

      if (app.equals(r.getApplicationName()))
      {
        it.remove();

        site.removeHttpApplication (r.getRoot());
      }
    }

    config.store ();
  }

  /**
   * Builds the map that setConfigurationInfo reads and that the server's host-and-port lookup
   * uses. It holds port as an Integer, the address as a textual IP and secure as a Boolean, with
   * hostNames and description added only when set.
   */
  public Map getConfigurationInfo ()
   {
    Map response = new HashMap ();

    response.put ("port", new Integer (config.getPort ()));
    response.put ("address", (config.getAddress ()).getHostAddress ());

    if (config.getHostNameHeaders () != null)
     {
      response.put ("hostNames", config.getHostNameHeaders ());
    }

    if (config.getDescription () != null)
     {
      response.put ("description", config.getDescription ());
    }

    response.put ("secure", config.isSecure () ? Boolean.TRUE : Boolean.FALSE);

    return response;
  }


  public void setConfigurationInfo (Map info)
      throws UnknownHostException,
             IOException,
             InstantiationException
  {
    Integer port = (Integer)info.get ("port");

    boolean updated = false;
    boolean connectorUpdated = false;

    if (port.intValue () != config.getPort ())
     {
      config.setPort (port);
      updated = true;
      connectorUpdated = true;
    }

    String description = (String)info.get ("description");
    if (description != null && description.equals (""))
     description = null;

    if (
      !ObjectUtils.equals( description, this.config.getDescription() )
    )
     {
      this.config.setDescription (description);
      updated = true;
    }

    String addressString = (String)info.get ("address");

    if (addressString.equalsIgnoreCase ("[ALL]"))
     addressString = "0.0.0.0";

    InetAddress address = InetAddress.getByName (addressString);
    if (!address.equals (config.getAddress ()))
     {
      config.setAddress (address);
      updated = true;
      connectorUpdated = true;
    }

    if (Boolean.TRUE.equals(info.get("secure")) != config.isSecure())
    {
      this.config.setSecure(!config.isSecure ());
      updated = true;
      connectorUpdated = true;
    }

    Integer clusterIsland = (Integer)info.get("clusterIsland");

    if (clusterIsland == null)
      clusterIsland = new Integer(-1);

    if (clusterIsland.intValue () != config.getIslandID ())
    {
      updated = true;
      config.setIslandID(clusterIsland);
    }

    // SSL settings are compared only while the site is secure and an SSL config exists. Each
    // comparison goes through the case-insensitive helper below, so a missing new value keeps the
    // old one.
    if ( config.isSecure() )
    {
      SSLConfig l_sslCfg = config.getSSLConfig();
      if ( l_sslCfg != null )
      {
        // Check to see if the setting has changed.
        String l_szOldValue = null;
        String l_szNewValue = null;

        l_szOldValue = l_sslCfg.getSocketFactory();
        l_szNewValue = (String)info.get("factory");

        if ( !equals(l_szOldValue, l_szNewValue) )
        {
          updated = true;
          connectorUpdated = true;
          l_sslCfg.setFactoryName( l_szNewValue );
        }

        l_szOldValue = l_sslCfg.getKeyStorePath();
        l_szNewValue = (String)info.get("keystore");

        if ( !equals(l_szOldValue, l_szNewValue) )
        {
          updated = true;
          connectorUpdated = true;
          l_sslCfg.setKeyStorePath(l_szNewValue);
        }

        Properties l_propOld = l_sslCfg.getProperties();

        l_szOldValue = (String)l_propOld.get("provider");
        l_szNewValue = (String)info.get("provider");
        if ( !equals(l_szOldValue, l_szNewValue) )
        {
          updated = true;
          connectorUpdated = true;
          l_propOld.put( "provider", l_szNewValue );
        }

        l_szOldValue = (String)l_propOld.get("needs-client-auth");
        l_szNewValue = (String)info.get("needs-client-auth");
        if ( !equals(l_szOldValue, l_szNewValue) )
        {
          updated = true;
          connectorUpdated = true;
          l_propOld.put( "needs-client-auth", l_szNewValue );
        }


        l_szOldValue = (String)l_propOld.get("keyStore.password");
        l_szNewValue = (String)info.get("storepass");
        if ( !equals(l_szOldValue, l_szNewValue) )
        {
          updated = true;
          connectorUpdated = true;
          l_propOld.put( "keyStore.password", l_szNewValue );
        }

      }

      // Reset the SSLConfig.  If nothing changed.
      // It should be what it was before.
      config.setSSLConfig( l_sslCfg );
    }


    if (updated)
      config.store ();

    if (connectorUpdated)
      site.getServer ().setSites ();
  }


  /***
   * Code doing the configuration check
   */
  public boolean check()
   {
    // Sends a GET to / on the configured address and port, using https when the site is secure,
    // and returns true only for a 200 response. Any exception, including a missing SSL config,
    // gives false, and an opened connection is disconnected in every case.
    URL l_url = null;
    String l_szProt = "http";
    HttpURLConnection l_huc = null;
    try
     {
      if (config.isSecure())
      {
             addKeyStoreCertificates();
             l_szProt = "https";
      }

      l_url = new URL(l_szProt, config.getAddress ().getHostName (), config.getPort (), "/");
      l_huc = (HttpURLConnection)l_url.openConnection();

      // Set the output and input properties to TRUE
      l_huc.setDoInput(true);
      l_huc.setDoOutput(true);

      // Set the request method for Get.
      l_huc.setRequestMethod("GET");

      int l_iHttpCode = l_huc.getResponseCode();

      if (l_iHttpCode != HttpURLConnection.HTTP_OK)
        return false;
       else
        return true;

    }
    catch(Exception ex)
   	 {
        return false;
    }
    finally
    {
        if (l_huc != null)
          l_huc.disconnect();
    }
  }

  /**
   * Treats two values as equal when both are null, when the new one is null, or when they match
   * ignoring case; only a non-null new value that differs counts as a change.
   */
  private boolean equals
   ( String p_szOldValue
   , String p_szNewValue
   )
   {
   	if ( (p_szOldValue == null && p_szNewValue != null)
   	  || (p_szOldValue != null && p_szNewValue != null && ! p_szOldValue.equalsIgnoreCase (p_szNewValue)) )
   	{
   	  return false;
   	}

   	return true;

   }

  /**
  * Setup the default SSL Socket factory...
  */
  private void addKeyStoreCertificates()
      throws Exception
  {
      SSLConfig l_sslCfg = config.getSSLConfig();
      if ( l_sslCfg != null )
      {

          OC4JSSLSocketFactory l_sslFact = new OC4JSSLSocketFactory("http", l_sslCfg);

          SSLSocketFactory l_sslSF = (SSLSocketFactory)l_sslFact.getSocketFactory();

          // This sets the default used by every HttpsURLConnection created afterwards in the
          // process, not only the one opened by check.
          HttpsURLConnection.setDefaultSSLSocketFactory(l_sslSF);
      }
      else
      {
          throw new Exception("SSLConfig information missing.");
      }
  }

}
