package com.dorbevel.servlet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirects each GET to a path picked at random from a list chosen by the Accept-Language header.
 * init builds one list per two-character init parameter name, plus a default list. doGet takes the
 * first language tag whose two-letter prefix has a list, falls back to the default, and makes
 * relative paths absolute on the request's scheme, host and port.
 */
public class BannerServlet extends HttpServlet
{
  private List defaultPaths;
  private final Map languages =new HashMap();

  public BannerServlet()
  {
  }

  public void init(ServletConfig config)
  throws ServletException
  {
    super.init(config);

    // two-letter init parameters hold the paths for a language
    for(Enumeration enumeration=config.getInitParameterNames(); enumeration.hasMoreElements() ;) {
      String name=(String)enumeration.nextElement();
      if(name.length()!=2) continue;

      List entries=getEntries(config.getInitParameter(name));

      if(!entries.isEmpty()) {
        languages.put(name,entries);
      }
    }

    String defaultPathsString=config.getInitParameter("default");

    if(defaultPathsString!=null) {
      defaultPaths=getEntries(defaultPathsString);
    }
    else if(!languages.isEmpty()) {
      // With no "default" parameter, the default is whichever language list the HashMap iterator
      // yields first, so which one is not fixed.
      defaultPaths=(List)languages.values().iterator().next();
    }
    else {
      defaultPaths=new ArrayList();
    }

    // Language lists are kept only when non-empty and the default gets "/" here, so doGet always
    // has at least one path.
    if(defaultPaths.isEmpty()) {
      defaultPaths.add("/");
    }
  }

  private List getEntries(String value)
  {
    List entries=new ArrayList();

    for(StringTokenizer tokenizer=new StringTokenizer(value,";"+File.pathSeparator); tokenizer.hasMoreElements(); ) {
      entries.add(tokenizer.nextToken().trim());
    }

    return entries;
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException
  {
    String language=request.getHeader("ACCEPT-LANGUAGE");

    List paths=null;
    if(language!=null) {
      for(StringTokenizer tokenizer=new StringTokenizer(language,","); paths==null && tokenizer.hasMoreTokens(); ) {
        String tag=tokenizer.nextToken().trim();
        // "en-US;q=0.8" yields the key "en". Quality values are ignored, so tags are tried in
        // header order.
        if(tag.length()>=2) paths=(List)languages.get(tag.substring(0,2));
      }
    }
    if(paths==null) {
      paths=defaultPaths;
    }

    // Math.random() is below 1, so the index runs from 0 to size-1. With 3 paths, 0.7 gives index
    // 2.
    String path=(String)paths.get((int)(Math.random()*paths.size()));

    if(path.indexOf(":/")<0) {
      path=request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort()+path;
    }

    response.sendRedirect(path);
  }
}
