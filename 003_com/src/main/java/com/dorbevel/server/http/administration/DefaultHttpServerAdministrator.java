/*
 * Gives remote administrators a view of an HTTP server's sites. Each site is wrapped in a fresh
 * site administrator built from the site and its config, and lookups search the server's current
 * site list in order. Creating a site writes a new site config file and registers it in the
 * application server config, which is then stored. setSites then rebuilds the server's sites, and
 * the new one is located among them by config equality.
 */
package com.dorbevel.server.http.administration;

import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.server.http.HttpApplicationReference;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.server.http.XMLHttpSiteConfig;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.xml.XMLConfig;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DefaultHttpServerAdministrator
  implements HttpServerAdministrator
 {
  private HttpServer server;

  public DefaultHttpServerAdministrator (HttpServer server)
  {
    this.server = server;
  }


  /**
   * Wraps only the default application's configuration with a null application, so the session
   * methods of the returned administrator yield empty results.
   */
  public HttpApplicationAdministrator getDefaultHttpApplication ()
  throws InstantiationException
  {
    return
      new DefaultHttpApplicationAdministrator
       ( null
       , this.server.
            getConfig ().
            getDefaultHttpApplicationConfig ().
            getConfiguration ()
       );
  }



  /**
   * Builds a new list holding one site administrator per site, in the server's order.
   */
  public List getSites ()
   {
    List sites = this.server.getSites ();
    List adminsites = new ArrayList ();

    for (int i = 0; i < sites.size(); i++)
     {
      HttpSite site = (HttpSite)sites.get(i);
      adminsites.add (new DefaultHttpSiteAdministrator (site, site.getConfig ()));
    }

    return adminsites;
  }


  public List getSiteNames ()
   {
    List sites = this.server.getSites ();
    List names = new ArrayList ();

    for (int i = 0; i < sites.size(); i++)
     {
      HttpSite site = (HttpSite)sites.get(i);

      names.add (site.getName ());
    }

    return names;
  }

  /**
   * Matches in three ways and returns the first hit. The first test is the exact site name. For
   * site names ending in .xml, the second is the file name without directory or extension, so
   * file:/srv/conf/main-web-site.xml matches main-web-site. The third reads the argument as a URL,
   * turns it into a canonical file URL and compares that to the site name. An argument that is not
   * a valid URL or cannot be made canonical skips the third test, and null is returned when
   * nothing matches.
   */
  public HttpSiteAdministrator getSite (String name)
   {
    List sites = this.server.getSites ();
    String friendlyName;
    for (int i = 0; i < sites.size(); i++)
     {
      HttpSite site = (HttpSite)sites.get(i);
      
      if ( site.getName().equals (name ))
      {
        return new DefaultHttpSiteAdministrator (site, site.getConfig ());
      }
      else
      {
        if ( site.getName().endsWith(".xml"))
        {
          // file name without directory and extension
          friendlyName = site.getName ().substring (site.getName ().lastIndexOf ('/') + 1, site.getName ().lastIndexOf ('.'));
          if (name.equals (friendlyName))
            return new DefaultHttpSiteAdministrator (site, site.getConfig ());
          else
            try
            {
              URL url = new URL (name);
              File file = new File (url.getFile ());
              String path = file.getCanonicalFile ().toURL ().toString ();
              if (site.getName ().equals (path))
                return new DefaultHttpSiteAdministrator (site, site.getConfig ());
            }
            catch (IOException io)
            {
            }
        }
      }
    }
    return null;
  }

  public HttpSiteAdministrator createSite
   (final String displayName
   ,final String hostName
   ,final int port
   ,final String virtualHosts
   ,final String p_szProvider
   ,final String p_szFactory
   ,final String p_szKSPath
   ,final String p_szKSPasswd
   ,final String p_szClientAuth
   ,final String defaultWebAppApplication
   ,final String defaultWebAppName
   )
   throws IOException, InstantiationException
   {

    final XMLHttpSiteConfig config = new XMLHttpSiteConfig
     ( (XMLServerConfig)this.server.getConfig ()
     , XMLApplicationServerConfig.class.cast(this.server.getApplicationServer().getConfig())
     );

    config.setAddress (InetAddress.getByName (hostName));
    config.setDisplayName (displayName);
    config.setPort (port);

    // SSL is configured only when a keystore path is given; the other SSL arguments are ignored
    // otherwise.
    if ( p_szKSPath != null )
    {
      config.setSecure (true);
      SSLConfig l_sslCfg = new SSLConfig( p_szProvider, p_szFactory, p_szKSPath, p_szKSPasswd, p_szClientAuth );
      config.setSSLConfig( l_sslCfg );
    }

    config.setVirtualHosts(virtualHosts);

    // The file name falls back from the display name to the virtual hosts string, then to host and
    // port. With both null, host localhost and port 8080 give localhost_8080-web-site.xml.
    String filename = displayName;

    if (filename == null)
     {
      if (virtualHosts != null)
       {
        filename = virtualHosts;
      }
      else
       {
        filename = hostName+"_"+port;
      }
    }

    filename = filename+"-web-site.xml";

    // The site file's URL is built from the server config's URL together with the file name.
    URL l_url = ConfigUtils.getURL (((XMLConfig)this.server.getConfig ()).getURL (), filename);

    config.addApplication
     ( new HttpApplicationReference
        ( defaultWebAppApplication
        , defaultWebAppName
        )
     );

    try
    {

      config.setURL (l_url);
      config.store ();
    }
    catch (InstantiationException i)
    {
    }


    // Registered under a ./-relative path, then the application server config is stored so the new
    // site reference is saved with it.
    XMLApplicationServerConfig.class.cast(this.server.getApplicationServer().getConfig ()).addHttpSite ("./"+filename, config);

    this.server.getApplicationServer().getConfig ().store ();

    // set the site
    server.setSites ();

    // After the rebuild the new site is found by comparing each site's config with the one just
    // created; null comes back if none matches.
    Iterator iterator = this.server.getSites ().iterator ();

    while (iterator.hasNext ())
     {
      HttpSite httpSite = (HttpSite)iterator.next ();

      if (httpSite.getConfig ().equals (config))
       {
        return new DefaultHttpSiteAdministrator (httpSite, config);
      }
    }

    return null;
  }


  public HttpSiteAdministrator getSiteByHP(String p_szHost, int p_iPort)
    throws UnknownHostException,
           RemoteException,
           InstantiationException
    {

      List l_l = getSites();

      InetAddress l_iaAll = InetAddress.getByName("0.0.0.0");
      InetAddress l_iaInputAddress = InetAddress.getByName(p_szHost);
      InetAddress l_iaLocalHost = InetAddress.getByName("127.0.0.1");
      InetAddress l_iaLocalIP = InetAddress.getLocalHost();
      if (!l_iaInputAddress.equals(l_iaAll)
         && !l_iaInputAddress.equals(l_iaLocalHost)
         && !l_iaInputAddress.equals(l_iaLocalIP) )
      {
          throw new InstantiationException("Invalid host name.");
      }


      for(int i=0; i<l_l.size(); i++)
      {
          HttpSiteAdministrator l_hsa = (HttpSiteAdministrator)l_l.get(i);

          Map l_map = l_hsa.getConfigurationInfo();
          // The port is read from the configuration map each site administrator builds, where it
          // is stored as an Integer.
          Integer l_IPort = (Integer) l_map.get("port");

          if (l_IPort.intValue() == p_iPort)
          {
            return l_hsa;
          }
      }
      return null;
    }

}
