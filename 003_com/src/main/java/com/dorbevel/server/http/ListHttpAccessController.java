/*
 * Servlet that decides whether the remote user may reach a path, using two properties files whose
 * URLs come from the init parameters users.properties and access.properties. init reads user
 * passwords and turns each access entry into a Resource whose key is a path prefix. Its value is
 * <NONE> (empty list, nobody), <ALL> (no list, everyone) or a comma-separated list of trimmed user
 * names. service matches the request URI against the prefixes, and validate checks a name and
 * password against the users map.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListHttpAccessController
extends HttpServlet
{
  private Map users;
  private Resource[] resources;

  private class Resource implements Comparable
  {
    /**
     * Cached length of path, so service can skip prefixes longer than the URI without comparing
     * strings.
     */
    int pathLength;
    ByteString path;
    List users;
    
    /**
     * Example: lengths 5 and 3 give 3 - 5 = -2, so the longer path sorts ahead; equal lengths fall
     * back to reverse path order.
     */
    public int compareTo(Object o)
    {
      // longest paths first
      Resource r = (Resource) o;
      if (r.pathLength != pathLength)
        return r.pathLength - pathLength;
      else
        return r.path.compareTo(path);
    }
    
  }

  public void init (ServletConfig config)
    throws ServletException
  {
    super.init(config);
    this.users = getUsers(config);
    Map accessProperties = getAccessProperties(config);
    List resourceList = new ArrayList();
    
    
    Iterator i = accessProperties.keySet().iterator();

    while (i.hasNext())
    {
      String key = (String) i.next();
      String value = (String) accessProperties.get(key);
      Resource resource = new Resource();
      
      if (value.equalsIgnoreCase("<NONE>"))
        resource.users = new ArrayList();
      else if (value.equalsIgnoreCase("<ALL>"))
        ;
      else
      {
        StringTokenizer tokens = new StringTokenizer(value, ",");
        List usersForThisResource = new ArrayList();
        
        while (tokens.hasMoreElements())
          usersForThisResource.add(tokens.nextToken().trim());

        resource.users = usersForThisResource;
      }
      
      resource.path = new ByteString(key);
      resource.pathLength = resource.path.length;
      resourceList.add(resource);
    }
    
    Collections.sort(resourceList);

    resources = (Resource[]) resourceList.toArray(new Resource[resourceList.size()]);

  }

  /**
   * An unknown name maps to null, which never equals a password; a null pass throws
   * NullPointerException.
   */
  public boolean validate(String name, String pass)
  {
    return pass.equals(users.get(name));
  }

  public void service(HttpServletRequest req, HttpServletResponse res)
    throws IOException
  {
    // With no entries configured, every request passes.
    if (resources.length > 0)
    {
      ByteString requestURI = null;
      
      try
      {
        requestURI = ((DorbevelHttpServletRequest) req).requestURI;
      }
      catch (ClassCastException e)
      {
        // For requests that are not Dorbevel requests, the URI is rebuilt without the context path
        // so that it lines up with the configured keys.
        requestURI = new ByteString(req.getRequestURI());
        requestURI = requestURI.substring(req.getContextPath().length());
      }
      
      int requestURILength = requestURI.length();
      
      // Every matching prefix is checked, not only the longest, so the user must be listed in each
      // matching resource that has a list. A null remote user fails any non-null list, including
      // the empty one from <NONE>.
      for (int i=0; i<resources.length; i++)
      {
        if (requestURILength >= resources[i].pathLength)
        {
          if (requestURI.startsWith(resources[i].path))
          {
            // a null user list means <ALL>
            if (resources[i].users != null && !resources[i].users.contains(req.getRemoteUser()))
              throw new SecurityException("Access to HttpResource denied");
          }
        }
      }
      
    }
  }
  
  /**
   * A missing parameter gives an empty Properties, and any load failure gives an empty map, so
   * validate then finds no user.
   */
  public Map getUsers(ServletConfig config)
  {
    try
    {
      String usersURLString = config.getInitParameter("users.properties");

      if (usersURLString == null)
        return new Properties();
    
      URL usersURL = new URL(usersURLString);
      Properties users = new Properties();
      users.load(usersURL.openStream());

      return users;
    }
    catch (Exception e)
    {
      return new HashMap();
    }
  }

  /**
   * A missing parameter gives an empty map. A load failure throws a RuntimeException.
   */
  public Map getAccessProperties(ServletConfig config)
  {
    try
    {
      String accessURLString = config.getInitParameter("access.properties");
    
      if (accessURLString == null)
        return new Properties();

      URL accessURL = new URL(accessURLString);
      Properties accessProperties = new Properties();
      accessProperties.load(accessURL.openStream());

      return accessProperties;
    }
    catch (Exception e)
    {
      throw new RuntimeException("Cannot load access properties", e);
    }
  }

}
