package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.http.deployment.MimeMapping;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionContext;
import oracle.oc4j.admin.management.util.NotifyingMap;

public class HttpApplication
  implements HttpSessionContext,
             ServletContext,
             ContextContainer,
             JSPPageCompilationContext,
             AttributeContainer,
             ApplicationComponentCallBackIf,
             Refreshable
{
  /**
   * When true, getFileForPath refuses files whose canonical path differs from the resolved real
   * path.
   */
  private static boolean disallowAlias = HttpApplication.WINDOWS;

  HttpApplicationConfig       config;
  protected Application       application;
  protected ServletMapping[] servletMappings = new ServletMapping[0];
  protected ServletMapping[] postServletMappings;

  /**
   * This map is also the monitor for loading and waiting. Its values are ServletInstanceInfo
   * objects or plain Object placeholders during a load.
   */
  private Map                 servletInstancesLock = new ConcurrentReaderHashMap();
  private Map servletInstances = new NotifyingMap(servletInstancesLock);
  protected long lastModifiedCheckExpires;
  HttpSite                    site;

  protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();

  /**
   * Serves a static file, either from the file cache or from disk, and
   * handles conditional requests, byte ranges and non-GET methods.
   */
  public void includeGeneric(ServletRequest                          genericRequest,
                             ServletResponse                         genericResponse,
                             File                                    file,
                             ByteString                              requestURI,
                             boolean                                 include,
                             FileInformation                         info )
    throws ServletException, IOException
  {
    try
    {
      HttpServletRequest request = null;
      HttpServletResponse response = null;
      try
      {
        request = (HttpServletRequest)genericRequest;
        response = (HttpServletResponse)genericResponse;
      }
      catch (ClassCastException e)
      {
        if (!(genericRequest instanceof HttpServletRequest))
          throw new ClassCastException(genericRequest.getClass().getName()+" does not implement javax.servlet.http.HttpServletRequest, if you're extending javax.servlet.ServletRequestWrapper then try extending javax.servlet.http.HttpServletRequestWrapper instead");
        else
          throw new ClassCastException(genericResponse.getClass().getName()+" does not implement javax.servlet.http.HttpServletResponse, if you're extending javax.servlet.ServletResponseWrapper then try extending javax.servlet.http.HttpServletRequestWrapper instead");
      }

      File localizedFile = null;
      String filePath = file.getPath();
      long fileLastModified;

      if (info == null)
      {
        // Cached entries are keyed by request URI. A caller-supplied info skips both the lookup
        // and the staleness check.
        synchronized (cachedFiles)
        {
          ByteString lookupInfo = requestURI;
          info = (FileInformation) cachedFiles.get(lookupInfo);
        }

        if (info != null)
        {
          fileLastModified = info.modifiedDate;

          // Holding this lock makes the expiry check and reset one step, so only one thread
          // re-stats the file per interval.
          synchronized (HttpDateFormat.lock)
          {
            if (info.lastModifiedCheckExpires < HttpDateFormat.currentTimeLong)
            {
              info.lastModifiedCheckExpires = HttpDateFormat.currentTimeLong+lastModifiedCheckExpires;
              if (info.modifiedDate != file.lastModified())
              {
                fileLastModified = file.lastModified();
                // A changed timestamp drops the cached entry, so the file is reread and cached
                // again below.
                info = null;
              }
            }
          }
        }
        else
        {
          fileLastModified = file.lastModified();
        }
      }
      else
        fileLastModified = info.modifiedDate;

      byte[] eTag = null;
      int fileLength;
      if (info != null)
      {
        fileLength = info.data.length;
        eTag = info.eTag;
      }
      else 
      {
        fileLength = (int)file.length();
        if (site.sendETag)
          eTag = getETag(filePath, fileLength, fileLastModified);
      }

      // Included content must not set headers on the including response.
      if (include == false)
        response.setDateHeader("Last-Modified", fileLastModified);

      String method = request.getMethod();

      if (method == "GET" || method == "POST")
      {
        int start = -1;
        int end = -1;

        if (!include)
        {
          // A true result means the 304 or 412 response is already complete.
          if (checkModifieds(request, response, fileLastModified))
            return;

          // Ranges are honoured only on non-include GET/POST. Any malformed or out-of-bounds range
          // sets starts to null, so the whole file is sent with the normal status.
          String interval = request.getHeader("range");
          if (interval != null && interval.startsWith("bytes="))
          try
          {
            String ifRange = request.getHeader("if-range");
            // A quoted If-Range value is an ETag and never matches here, so the full file is sent.
            // A date matches only when equal to the last-modified time in whole seconds.
            if (ifRange == null ||                             // no if-range, or
                (!ifRange.startsWith("\"") &&                  // a date (not an ETag)
                HttpDateFormat.parse(ifRange).getTime()/1000   // that matches the
                 == fileLastModified/1000))                    // last-modified date
            {
              interval = interval.substring(6);
              StringTokenizer tokenizer = new StringTokenizer(interval, ", ");
              List starts = new ArrayList();
              List ends = new ArrayList();
              int suggestedContentLength = 0;
              while (tokenizer.hasMoreElements() &&
                     starts != null)
              {
                String rangeString = tokenizer.nextToken();
                int lineIndex = rangeString.indexOf('-');
                if (lineIndex < 0)
                {
                  starts=null;
                  continue;
                }
                int localStart;
                int localEnd;
                if (lineIndex == 0) {
                  localEnd = Integer.parseInt(rangeString.substring(1));
                  // A suffix range "-500" on a 1000-byte file gives bytes 500 to 999; "200-" gives
                  // 200 to 999.
                  localStart = fileLength-localEnd;
                  localEnd = fileLength-1;
                } else if (lineIndex == rangeString.length()-1) {
                  localStart = Integer.parseInt(rangeString.substring(0, lineIndex));
                  localEnd = fileLength-1;
                } else {
                  localStart = Integer.parseInt(rangeString.substring(0, lineIndex));
                  localEnd = Integer.parseInt(rangeString.substring(lineIndex+1, rangeString.length()));
                }
                if (localStart < 0  ||
                    localEnd < 0    ||
                    localStart > localEnd ||
                    localEnd >= fileLength)
                {
                  starts = null;
                  continue;
                }
                starts.add(new Integer(localStart));
                ends.add(new Integer(localEnd));
                suggestedContentLength += end-start+1;
              }

              if (   (starts != null)
                  && (starts.size()>=1))
              {
                // A valid range forces the disk path, because the cached copy is always written
                // whole. With more than one range, start and end stay -1 and the full file is read
                // from disk.
                info = null;
                if (starts.size() == 1) {
                  start = ((Integer)starts.get(0)).intValue();
                  // From here end is exclusive: range "0-99" of a 1000-byte file gives start 0,
                  // end 100, Content-Length 100, "bytes 0-99/1000".
                  end = (((Integer)ends.get(0)).intValue()+1);
                  response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
                  response.setContentLength(end-start);
                  response.setHeader("Content-Range",
                                     "bytes "+start+'-'+(end-1)+'/'+fileLength);
                }
              }
            }
          }
          catch (ParseException e) {}
          catch (NumberFormatException e) {}
        }

        // Send the file, from the cache or from disk
        try
        {
          byte[] cache;
          if (info == null)
          {
            FileInputStream fileIn = new FileInputStream(file);

            // is the file too large to be kept in ram, or is a range requested?
            if (   (   fileLength > 100*1024
                    || (start >= 0 && end >= 0)             ))
            {
              // fileLength becomes the number of bytes to send, since end is exclusive.
              if (end >= 0)
                fileLength = end-start;


              OutputStream out = response.getOutputStream();
              if (start > 0)
                fileIn.skip(start);
              byte[] chunk = new byte[100*1024];
              for (; fileLength > 100*1024; fileLength -= 100*1024)
              {
                fileIn.read(chunk);
                out.write(chunk);
              }
              fileIn.read(chunk, 0, fileLength);
              out.write(chunk, 0, fileLength);

              fileIn.close();
              return;
            }

            // Files of at most 100 KB are read whole and cached under a clone of the URI, so the
            // key does not share the caller's ByteString.
            cache = new byte[fileLength];
            fileIn.read(cache);

            fileIn.close();

            synchronized (cachedFiles)
            {
              ByteString toPut = (ByteString)requestURI.clone();
              cachedFiles.put(toPut,
                    new FileInformation(
                       file.lastModified(), // used as last-modified
                       cache,
                       new StringBuffer("Last-Modified: ").append(HttpDateFormat.format(fileLastModified)).
                           toString().getBytes(),
                       new StringBuffer("Content-Length: ").append(String.
                           valueOf(fileLength)).toString().getBytes(),
                       null, null, file, getExpires(requestURI)));
            }
          }
          else
          {
            cache = info.data;
            info.flags |= 1;
          }

          try
          {
            OutputStream out = response.getOutputStream();
            out.write(cache, 0, cache.length);
          }
          catch (IllegalStateException e)
          {
            PrintWriter writer = response.getWriter();
            // the output stream is not available, write through the writer
            for (int i=0;i<cache.length;i++)
              writer.write(cache[i]);
          }
        }
        catch (ClassCastException e)
        {}
      }
      else if (method == "HEAD")
      {
        // HEAD sends only the headers already set; no conditional or range handling applies.
        return;
      }
      else if (method == "DELETE")
      {
        // HTTP/1.1 clients get 405; older protocols get 400.
        if (request.getProtocol().endsWith("1.1"))
          response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED,"DELETE is not supported by this URL");
        else
          response.sendError(HttpServletResponse.SC_BAD_REQUEST,"DELETE is not supported by this URL");
        return;
      }
      else if (method == "OPTIONS")
      {
        response.setHeader("Allow", "GET, HEAD, OPTIONS, TRACE");
        return;
      }
      else if (method == "TRACE")
      {
        String CRLF = "\r\n";
        // TRACE echoes the request line and headers back as a message/http body.
        String responseString = "TRACE " + request.getRequestURI() + " " + request.getProtocol();

        Enumeration reqHeaderEnum = request.getHeaderNames();
        while (reqHeaderEnum.hasMoreElements())
        {
          String headerName = (String) reqHeaderEnum.nextElement();
          responseString = responseString + CRLF + headerName + ": "
                           + request.getHeader(headerName);
        }
        responseString += CRLF;

        int responseLength = responseString.length();
        response.setContentType("message/http");
        response.setContentLength(responseLength);
        ServletOutputStream out = response.getOutputStream();
        out.print(responseString);
        out.close();
        return;
      }
      else if (request.getProtocol().endsWith("1.1"))
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED,
                           method + " is not supported by this URL");
      else // HTTP 1.0
        response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                           method + " is not supported by this URL");
    }
    catch (IOException e)
    {
      // Clears any declared length so a partly written body is not framed by a stale
      // Content-Length.
      genericResponse.setContentLength(-1);
      throw e;
    }
  }

  /**
   * Flushes the servlet with the given name. If flushClass is set, the
   * whole state is reset instead.
   */
  public synchronized void flushServlet(ByteString name, boolean flushClass)
  {
    synchronized (servletInstancesLock)
    {
      if (flushClass)
      {
        try
        {
          reset();
        } catch (InstantiationException e) {
          log("Error resetting state: "+e);
        }
      }
      else
      {
        ServletInstanceInfo info = null;
        try {
          // A placeholder entry fails the cast, so a servlet still loading is left alone.
          info = (ServletInstanceInfo)servletInstances.get(name);
        } catch (ClassCastException e) {
        }
        if (info == null)
          return;
        servletInstances.remove(name);
        // Shared servlets are also registered with the server and must be removed there.
        if (info.shared)
          site.server.removeSharedServlet(info.name);

        // Marks the instance so holders of the old reference can tell it is no longer current.
        info.invalidated = true;
      }
    }
  }

  protected boolean checkModifieds(HttpServletRequest request, HttpServletResponse response, long fileLastModified) throws IOException
  {
    String ifModifiedSince = request.getHeader("if-modified-since");
    if (ifModifiedSince != null)
    {
      try
      {
        // Dates are compared in whole seconds: a file modified at 10:00:00.750 against a header of
        // 10:00:00 counts as not modified. Unparseable dates are ignored.
        if (   HttpDateFormat.parse(ifModifiedSince).getTime()/1000
            >= fileLastModified/1000)
        {
          response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
          response.setContentLength(-1);
          return true;
        }
      }
      catch (ParseException e)
      {
      }
    }

    String ifUnmodifiedSince = request.getHeader("if-unmodified-since");
    if (ifUnmodifiedSince != null)
    {
      try
      {
        // A file changed after the If-Unmodified-Since date gets 412 with a fixed body. An
        // unparseable date lets the request proceed.
        if (   HttpDateFormat.parse(ifUnmodifiedSince).getTime()/1000
           >= fileLastModified/1000)
          return false;
        else
        {
          OutputStream out;
          response.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
          response.setContentType("text/html");
          response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
          out = response.getOutputStream();
          out.write(PRECONDITION_FAILED_MESSAGE);
          return true;
        }
      }
      catch (ParseException e)
      {
        return false;
      }
    }
    return false;
  }

  public Map mapChainingHandlers(Properties properties)
  {
    // A null input yields null, not an empty map.
    if (properties == null)
      return null;

    Map handlers = new HashMap();
    for (Iterator i=properties.entrySet().iterator();
         i.hasNext();
         )
    {
      Map.Entry entry = (Map.Entry)i.next();
      String key = (String)entry.getKey();
      ByteString value = application.getServer().byteStringCache.getByteString(
            (String)entry.getValue());
      handlers.put(key, value);
    }
    return handlers;
  }

  public Map mapContentTypes(List contentTypeProperties)
  {
    Map contentTypes = new HashMap();
    List postMappings = new ArrayList();
    for (Iterator i=contentTypeProperties.iterator();
         i.hasNext();
         )
    {

      MimeMapping entry = (MimeMapping)i.next();
      String key = (String)entry.getKey();
      ContentType type = new ContentType();
      type.extension = application.getServer().byteStringCache.getByteString(key.getBytes());
      type.name = (String)entry.getValue();
      type.nameArray = application.getServer().byteStringCache.getByteString(((String)entry.getValue()).getBytes());
      if (entry.getRequestHandler() != null)
        type.handlerName = application.getServer().byteStringCache.getByteString(entry.getRequestHandler().getBytes());

      // move extension mappings for this suffix from the servlet mappings to the content type
      String abbrev = ".".concat(key);
      if (servletMappings != null)
      for (int j=0; j<servletMappings.length; j++)
      {
        ServletMapping mapping = servletMappings[j];
        // Extension mappings (type 2) for this suffix move from servletMappings into
        // postServletMappings, and the servlet becomes the content type's handler.
        if (   mapping.getType() == 2
            && mapping.getSuffix().toString().equals(abbrev))
        {
          postMappings.add(mapping);
          type.handler = mapping.getServletInfo();
          type.handlerName = mapping.getServletNameAsByteString();
          ServletMapping[] newMappings = new ServletMapping[servletMappings.length-1];
          System.arraycopy(servletMappings, 0, newMappings, 0, j);
          System.arraycopy(servletMappings, j+1, newMappings, j, newMappings.length-j);
          if (newMappings.length == 0)
          {
            // Removing the last mapping leaves servletMappings null rather than empty, which the
            // null check above guards against for later extensions.
            servletMappings = null;
            break;
          }
          else
            servletMappings = newMappings;

          // Revisits index j, which now holds the element that followed the removed one.
          j--;
        }
      }

      ByteString byteKey = application.getServer().byteStringCache.getByteString(key);
      for (int x=0;x<byteKey.length;x++)
      {
        // The ByteString comes from a cache, so it is cloned before lowercasing whenever it holds
        // an uppercase letter. Keys are stored lowercase.
        if (byteKey.data[x+byteKey.offset] >= 'A' &&
            byteKey.data[x+byteKey.offset] <= 'Z')
        {
          byteKey = (ByteString)byteKey.clone();
        }
      }
      byteKey.makeLowerCase();
      contentTypes.put(byteKey, type);
    }
    // With no moved mappings, postServletMappings keeps its previous value.
    if (!postMappings.isEmpty())
      postServletMappings = (ServletMapping[])postMappings.toArray(new ServletMapping[postMappings.size()]);
    return contentTypes;
  }

  private static final File NULL_FILE = new File("");
  private ConcurrentReaderHashMap filePaths = new ConcurrentReaderHashMap();

  private File getFileForPath(ByteString rawPath)
    throws IOException
  {
    return getFileForPath(rawPath, rawPath.toString("UTF-8"));
  }

  /*
   * Resolves a request path to a file, caching the result. Paths that do not
   * map to a file, or whose canonical path differs while aliases are
   * disallowed, are cached as NULL_FILE.
   */
  private File getFileForPath(ByteString rawPath, String path)
    throws IOException
  {
    // Raw bytes that decode to an empty string get a placeholder path, so they are not resolved as
    // the empty path.
    if (rawPath.length != 0 && path.length() == 0)
      path = "/\ufffd";
    // Collapsing first lets equivalent paths share one cache entry.
    path = collapseParentDirs(path);

    File file;
    // NULL_FILE caches a negative result, so unmapped paths are not resolved again. Reads take no
    // lock; writes are made under the filePaths lock.
    if ((file = (File)filePaths.get(path)) != null)
    {
      if (file == NULL_FILE)
        return null;
      else
        return file;
    }
    else
    {
      synchronized (filePaths)
      {
        String realPath = getRealPath(path, false);
        if (realPath == null)
        {
          filePaths.put(path, NULL_FILE);
          return null;
        }
        file = new File(realPath);
        file = file.getCanonicalFile();
        HTTPProperties.getAllowFileAlias();
        // With aliases disallowed, a file reached through a name other than its canonical path is
        // refused and cached as missing.
        if (HttpApplication.disallowAlias
            && !file.getCanonicalPath().equals(realPath))
        {
          filePaths.put(path, NULL_FILE);
          return null;
        }
        filePaths.put(path, file);
        return file;
      }
    }
  }

  protected ServletInstanceInfo findServlet(ByteString name) throws ServletException
  {
    return findServlet(name, false);
  }

  protected ServletInstanceInfo findServlet(ByteString name,
                                            boolean createServletDispatcher) throws ServletException
  {
    ServletInstanceInfo info;
    ByteString clonedName = null;
    try
    {
      // A plain Object stored under a name is a placeholder meaning another thread is loading that
      // servlet. Casting it to ServletInstanceInfo throws ClassCastException, which sends this
      // thread to the wait loop below.
      info = (ServletInstanceInfo)servletInstances.get(name);
      if (info == null)
      {
        synchronized (servletInstancesLock)
        {
          info = (ServletInstanceInfo)servletInstances.get(name);
          if (info == null)
          {
            if (clonedName == null)
              clonedName = getApplication().getServer().byteStringCache.getByteString(name);
            // placeholder marking the servlet as being loaded
            servletInstances.put(clonedName, new Object());
          }
        }
      }
    }
    catch (ClassCastException e)
    {
      // another thread is loading the servlet, wait for it
      synchronized (servletInstancesLock)
      {
        info = null;
        while (info == null)
        {
          Object loaderObject = servletInstances.get(name);
          if (loaderObject instanceof ServletInstanceInfo)
          {
            info = (ServletInstanceInfo)loaderObject;
            break;
          }
          // A null entry means the loader finished without storing an instance and removed its
          // placeholder. This thread then leaves with info null and tries loading the servlet
          // itself.
          if (loaderObject == null)
            break;
          try
          {
            // The 500 ms timeout bounds each wait, so a missed notifyAll only delays the recheck.
            servletInstancesLock.wait(500);
          }
          catch (InterruptedException ie)
          {
          }
        }
      }
    }

    // if plain file, check autoreload flag for JSP
    if (   info != null
        && info.autoReload
        && info.lastModifiedCheck < HttpDateFormat.currentTimeLong
        && info.file != null)
    {
      // Source and binary timestamps are rechecked at most once every 2000 ms per servlet.
      info.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
      if (   (   info.page != null
              && !info.page.isUpToDate())
          || info.file.lastModified() > info.binaryLastModified
          || (   info.sourceFile != null
              && info.sourceFile.lastModified() != info.sourceLastModified))
      {
        synchronized (servletInstancesLock)
        {
          // The flush resets the whole application, and only if no other thread has already
          // replaced this entry. The recursive call then loads a fresh instance.
          if (servletInstances.get(name) == info)
            flushServlet(info.name, true);
        }
        return findServlet(name);
      }
    }

    try
    {
      if (info != null)
        return info;

      Object compilerObject = null;
      synchronized (servletInstancesLock)
      {
        compilerObject = servletInstances.get(name);
        try
        {
          info = loadServlet(name, createServletDispatcher);
          if (clonedName == null)
            clonedName = getApplication().getServer().byteStringCache.getByteString(name);
          if (info == null)
            return null;
          servletInstances.put(clonedName, info);
          servletInstancesLock.notifyAll();
          return info;
        }
        finally
        {
          // The entry still being the placeholder means loading failed or returned null; a
          // successful load has already replaced it. Removing it wakes waiters so they do not wait
          // on a load that will never finish.
          if (servletInstances.get(name) == compilerObject)
          {
            servletInstances.remove(name);
            servletInstancesLock.notifyAll();
          }
        }
      }
    }
    catch (ClassNotFoundException e)
    {
      servletClassNotFound(name, false);
    }
    catch (ServletException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      log("Error initializing servlet", t);
      throw new ServletException("Error initializing servlet", t);
    }
    return info;
  }

  private void servletClassNotFound(ByteString servletName, boolean isDefault) throws ServletException
  {
    ServletDescriptor descriptor = config.getServletDescriptor(servletName.toString(), isDefault);
    String className = null;
    if (descriptor != null && descriptor.getClassName() != null)
       className = descriptor.getClassName();
    else
       className = servletName.toString();

    String message = null;
    if (isDefault)
       message = "Error instantiating default servlet '";
    else
       message = "Error instantiating servlet '";

    String webAppName = config.getName();

    message = message +
              servletName +
              "'. Servlet class " +
              className +
              " not found in web-application " +
              webAppName;

    throw new ServletException(message);
  }

  public void initPreloadServlets()
  {
    // Load on startup load-on-startup servlets.
    List descriptors = config.getServlets();
    List preloadServlets = new ArrayList();
    for (int i=0; i<descriptors.size(); i++)
    {
      ServletDescriptor descriptor = (ServletDescriptor)descriptors.get(i);
      if (descriptor.getLoadOnStartup())
      {
        preloadServlets.add(descriptor);
      }
    }
    descriptors = config.getJSPs();
    for (int i=0; i<descriptors.size(); i++)
    {
      ServletDescriptor descriptor = (ServletDescriptor)descriptors.get(i);
      if (descriptor.getLoadOnStartup())
      {
        preloadServlets.add(descriptor);
      }
    }
    // Servlets and JSPs are preloaded together in their descriptors' natural order. A failure is
    // logged and does not stop the remaining ones.
    Collections.sort(preloadServlets);
    for (Iterator i=preloadServlets.iterator(); i.hasNext();)
    {
      ServletDescriptor descriptor = (ServletDescriptor)i.next();
      try
      {
        if (this.findServlet(new ByteString(descriptor.getName())) == null)
          log("load-on-startup servlet "+descriptor.getName()+" not found");
      }
      catch (ServletException e)
      {
        log("Error preloading servlet", e);
      }
    }
  }

  public RequestDispatcher getLocalDispatcher(ByteString path, ThreadState state)
  {
    byte[] data = path.data;
    int end = path.offset+path.length;
    int index = -1;
    for (int i=path.offset;
         i<end;
         i++)
    {
      switch (data[i])
      {
        // ';' truncates the path and ends the scan, so path parameters are dropped, as is anything
        // after them.
        case ';':
          path = new ByteString(data, path.offset, i-path.offset);
          end = i;
          break;
        case '?':
          // Only the first '?' splits: "/a/b?x=1" gives URI "/a/b" and query "x=1".
          if (index == -1)
            index = i-path.offset;
      }
    }
    if (index >= 0)
    {
      ByteString uri = path.substring(0, index);
      ByteString query = path.substring(index+1, path.length());
      try
      {
        RequestDispatcher dispatcher = getRequestDispatcher(uri, state.applicationThread.httpHandler.request,
                                                 state.applicationThread.httpHandler.response);
        if (dispatcher == null)
          return null;
        if (dispatcher instanceof ServletRequestDispatcher)
          ((ServletRequestDispatcher)dispatcher).setQueryString(query);
        return dispatcher;
      }
      catch (IOException e) {}
      catch (ServletException e) {}
    }
    try
    {
      return getRequestDispatcher(path, state.applicationThread.httpHandler.request,
                                  state.applicationThread.httpHandler.response);
    }
    catch (IOException e) { return null; }
    catch (ServletException e) { return null; }
  }

  static final byte[] PRECONDITION_FAILED_MESSAGE = "<HTML><HEAD><TITLE>304 Not Modified</TITLE></HEAD><BODY><H1>412 Precondition Failed</H1></BODY></HTML>".getBytes();
}
