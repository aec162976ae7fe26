/*
 * Serves files from the web application's real path, keeping an in-memory cache keyed by the
 * request URI minus the context path. doGet reuses a cached copy while the file's modification
 * time still equals the time stored with it; otherwise it reads the file, caching files up to 100K
 * and streaming larger ones. getLastModified derives the same file from the URI so the container
 * can answer conditional requests. removeUnusedCacheFiles drops entries not hit since its previous
 * call, and the cache map is accessed only while synchronized on the servlet.
 */
package com.dorbevel.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpFileFetcherServlet extends HttpServlet
{
  ServletContext context;

  public void init(ServletConfig p_config) throws ServletException
  {
    context = p_config.getServletContext();
    super.init(p_config);
  }

  public long getLastModified(HttpServletRequest p_request)
  {
    // Maps the URI to a file the same way doGet does; for a missing file lastModified returns 0.
    return new File(context.getRealPath(p_request.getRequestURI().substring(p_request.getContextPath().length()))).lastModified();
  }

  public void doPost(HttpServletRequest p_request, HttpServletResponse p_response) throws IOException
  {
    doGet(p_request,p_response);
  }

  public void doGet(HttpServletRequest p_request, HttpServletResponse p_response) throws IOException
  {
    try
    {
      FileInformation info = null;
      String requestedPath = p_request.getRequestURI().substring(p_request.getContextPath().length());
      synchronized(this)
      {
        info = (FileInformation)cachedFiles.get(requestedPath);
      }
      byte [] cache;
      // A stale entry, whose file changed after caching, falls through to the else branch and is
      // reread and replaced in the map.
      if(info != null && info.file.lastModified() == info.modifiedDate)
      {
        cache = info.data;
        info.used = true;
      }
      else
      {
        String realPath = context.getRealPath(requestedPath);
        File requestedFile = new File(realPath);
        FileInputStream fileIn = new FileInputStream(requestedFile);
        int fileLength = (int)requestedFile.length();
        // Example: a 250K file is sent as two full 100K chunks followed by the remaining 50K, and
        // is never cached.
        if( fileLength > MAXIMUM_CACHE_SIZE)
        {
          p_response.setContentLength(fileLength);
          OutputStream out = p_response.getOutputStream();
          byte [] chunk = new byte[MAXIMUM_CACHE_SIZE];
          while(fileLength > MAXIMUM_CACHE_SIZE)
          {
            fileIn.read(chunk);
            out.write(chunk);
            fileLength -= MAXIMUM_CACHE_SIZE;
          }
          fileIn.read(chunk,0,fileLength);
          out.write(chunk,0,fileLength);
          fileIn.close();
          out.close();
          return;
        }
        else
        {
          cache = new byte[fileLength];
          fileIn.read(cache);
          fileIn.close();
          synchronized(this)
          {
            cachedFiles.put(requestedPath,
                HttpFileFetcherServlet.this.new FileInformation(requestedFile,requestedFile.lastModified(),cache));
          }
        }
      }
      p_response.setContentLength(cache.length);
      OutputStream out = p_response.getOutputStream();
      out.write(cache);
      out.close();
      return;
    }
    catch(FileNotFoundException e)
    {
      // A file that cannot be opened produces a 404 response.
      p_response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }
  }

  private HashMap  cachedFiles = new HashMap();

  /** 100K
   */
  static final int MAXIMUM_CACHE_SIZE = 1024*100;

  private class FileInformation
  {
    public File    file;
    public long    modifiedDate;
    public byte [] data;
    /**
     * Set on creation and on every cache hit, and cleared by removeUnusedCacheFiles.
     */
    public boolean used = true;

    public FileInformation(File p_file, long p_modifiedDate, byte [] p_data)
    {
      file = p_file;
      modifiedDate = p_modifiedDate;
      data = p_data;
    }
  }

  public void removeUnusedCacheFiles()
  {
    synchronized(this)
    {
      Iterator e = cachedFiles.values().iterator();
      while(e.hasNext())
      {
        FileInformation info = (FileInformation)e.next();
        // An entry survives one sweep after its last use: that sweep clears used, and the next
        // sweep removes the entry unless a request has set used again.
        if(!info.used)
          e.remove();
        info.used = false;
      }
    }
  }

}
