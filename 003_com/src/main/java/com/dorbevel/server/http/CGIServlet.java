package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.ConfigUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.j2ee.util.TraceLogger;

/**
 * A gateway to run CGI processes.
 *
 * This servlet create a new process to execute a program, and
 * pass the standard CGI environment variables.
 *
 * init parameters are
 *	interpreter  an optional argument to to use for executing the
 *		     program
 *	root	     the root directory of all executable processes
 *  commaSeparateMultipleValues
 *               when set to "true" a coma appears between parameters with
 *               same names
 */
public class CGIServlet extends HttpServlet  {
  
  public static final String CGI_SPECIFICATION = "CGI/1.1";
  
  /**
   * The servlet context
   */
  private ServletContext context;
  
  /**
   * The interpreter instance
   */
  private String interpreter;
  
  /**
   * The root of all directories. If null, the root in the
   * request.getRealPath shall be taken.
   */
  private String root;
  
  /**
   * Some environment strings 'key=value' for the CGi processes
   */
  private String[] environment;
  
  /**
   * When set to true, multiple parameter values appear comma separated
   * in one parameter
   */
  private boolean commaSeparateMultipleValues = false;
    
  /**
   * If set to true (init param=debug), trace output will be printed out
   */
  private boolean debug;
  
  /**
   * Initialize this servlet. 
   */
  public void init(ServletConfig config)
    throws ServletException
  {
    // Must run first so the base class keeps the config that getServletConfig and getInitParameter
    // rely on.
    super.init(config);
    
    context     =config.getServletContext();
    interpreter =config.getInitParameter("interpreter");
    root        =config.getInitParameter("root");
    commaSeparateMultipleValues = "true".equalsIgnoreCase(config.getInitParameter("commaSeparateMultipleValues"));
    debug       ="true".equalsIgnoreCase(config.getInitParameter("debug"));
    
    String environment =config.getInitParameter("environment");
    if (environment!=null) {
      List env =new ArrayList();
      // Splits the "environment" init parameter on commas; each token is one extra 'key=value'
      // entry. StringTokenizer yields no empty tokens for adjacent commas.
      StringTokenizer st =new StringTokenizer(environment,",");
      while (st.hasMoreTokens()) {
        env.add(st.nextToken());
      }
      this.environment =(String[])env.toArray(new String[env.size()]);
    }
    
    // Resolves root against the web application's real directory. If the application has no real
    // directory, or resolution throws, root keeps the raw init parameter value.
    if (root!=null &&
        context.getRealPath("/")!=null) {
      try {
        root =new File( ConfigUtils.getURL( new File(context.getRealPath("/")).toURL(), root).getFile() ).getAbsolutePath();
      } catch (java.io.IOException ignore) { }
    }
  }
  
  
  /**
   * Execute the CGI request;
   */
  public void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // During an include, the included URI names the script rather than the outer request's URI.
    String file =(String)request.getAttribute("javax.servlet.include.request_uri");
    if (file==null) file =request.getRequestURI();
    
    String contextPath =request.getContextPath();
    // Makes the URI context-relative, as getRealPath expects, e.g. "/app/cgi/a.pl" with context
    // "/app" gives "/cgi/a.pl".
    if (contextPath!=null && contextPath.length()>0)
      file =file.substring(contextPath.length());
    
    String realPath = context.getRealPath(file);
    // Null means the resource has no file-system path, so it answers 404.
    if (realPath==null) {
      // war file or disabled?
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    
    List env          =new ArrayList();
    String userAgent  =request.getHeader("User-Agent");
    String query      =request.getQueryString();
    String info       =request.getPathInfo(); // bytes behind the servlet path
    String path       =request.getServletPath();
    
    String user;
    String authType;
    
    try {
      DorbevelHttpServletRequest erequest =(DorbevelHttpServletRequest)request;
      user     =request.getRemoteUser();
      authType =request.getAuthType();
    } catch (ClassCastException e) {
      user     =request.getRemoteUser();
      authType =request.getAuthType();
    }

    String accept     =request.getHeader("Accept");
    String method     =request.getMethod();
    String ctype      =request.getContentType();
    
    Enumeration enumeration =request.getHeaderNames();
    String translated =null;
    String transInfo =null;
    // the script is searched within the path info
    boolean first =info!=null;
    
    // "first" remembers that path info was present, so SCRIPT_NAME later gets the servlet path
    // prefixed.
    if (info!=null) {
      path =info;
      
      String beforePath =path;
      boolean found =false;
      int prev =0;
      
      int eos =path.length();
      int slash =-1;
      // Cuts the path info back one '/' segment at a time until a prefix names an existing regular
      // file; the rest becomes PATH_INFO. For "/a/b.pl/x/y" it tries "/a/b.pl/x/y", then
      // "/a/b.pl/x", then "/a/b.pl", giving PATH_INFO "/x/y".
      while ((slash=path.lastIndexOf('/',eos))>=0) {
        translated =getRealPath(request,path);
        File f =new File(translated);
        if (f.exists() && !f.isDirectory()) {
          found =true;
          // Reference comparison: true only once path has been cut, because substring gives a new
          // string.
          if (path!=beforePath) {
            // top level script
            if (beforePath.length()>prev) {
              info =beforePath.substring(prev);
              transInfo =request.getRealPath(info);
            } else {
              info =null;
              transInfo =null;
            }
          } else {
            info =null;
          }
          break;
        }
        
        path =path.substring(0,slash);
        eos =slash+1;
        prev =slash;
      }
      
      // No prefix named a file: path has been cut to the text before its first '/', and PATH_INFO
      // is dropped.
      if (!found) {
        translated =getRealPath(request,path);
        info =null;
      }
      
      // Only when root is configured and path info is present: the resolved script must lie under
      // root, or the answer is 404.
      if (root!=null && translated!=null && !isWithinRoot(translated)) {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
    } else {
      // Without path info, the servlet path itself names the script.
      translated =request.getRealPath(request.getServletPath());
    }
    
    // No file-system path: an HTML error page is written, and the status is left unchanged.
    if (translated==null) {
      // war file
      response.setContentType("text/html");
      ServletOutputStream os =response.getOutputStream();
      os.println("<html><head><title>CGI error</title></head><body><h1>CGI Error</h1>CGI cannot be run from within a WAR file - it requires standalone files.</body></html>");
      os.close();
      return;
    }
    
    File filex =new File(translated);
    if (!filex.exists() || filex.isDirectory()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }     
    
    // Each request header except Proxy becomes HTTP_<NAME>, e.g. "User-Agent" gives HTTP_USER_AGENT. Only the
    // first value is passed. Content-Length and Content-Type are skipped because they go out as
    // CONTENT_LENGTH and CONTENT_TYPE.
    while (enumeration.hasMoreElements()) {
      String key =(String)enumeration.nextElement();
              
      if (key.equalsIgnoreCase("Content-Length")) continue;
      if (key.equalsIgnoreCase("Content-Type")) continue;
      if (key.equalsIgnoreCase("Proxy")) continue;
      
      env.add("HTTP_"+key.replace('-','_').toUpperCase()+'='+request.getHeader(key));
    }
    
    // If the extra path could not be mapped to a real path, PATH_TRANSLATED falls back to the
    // script file.
    if (transInfo==null && info!=null && info.length()>0) transInfo =translated;
    
    if (ctype!=null)          env.add("CONTENT_TYPE="+ctype);
    if (query!=null)          env.add("QUERY_STRING="+query);
    if (user!=null)           env.add("REMOTE_USER="+user);
    if (info!=null)           env.add("PATH_INFO="+info);
    if (transInfo!=null)      env.add("PATH_TRANSLATED="+transInfo);
    if (first)                path     =request.getServletPath()+path;
    env.add("SERVER_SOFTWARE="+context.getServerInfo());
    env.add("SERVER_NAME="+request.getServerName());
    env.add("SERVER_PORT="+request.getServerPort());
    env.add("SERVER_PROTOCOL="+request.getProtocol());
    env.add("GATEWAY_INTERFACE="+CGI_SPECIFICATION);
    env.add("DOCUMENT_ROOT="+context.getRealPath(""));
    env.add("REQUEST_METHOD="+method);
    env.add("REMOTE_HOST="+request.getRemoteHost());
    env.add("REMOTE_ADDR="+request.getRemoteAddr());
    env.add("SCRIPT_NAME="+path);
    
    // The file of the executed script, e.g. ".../cgi/a.pl".
    env.add("SCRIPT_FILENAME="+translated);
    env.add("REQUEST_URI="+(query==null?file:file+'?'+query));
    
    int l =request.getContentLength();
    // Sent only for a positive length; an unknown length (-1) or zero is omitted.
    if (l>0) env.add("CONTENT_LENGTH="+String.valueOf(l));
    
    Process p;
    
    try {
      // Configured entries are appended after the per-request variables.
      String[] evn =new String[env.size() + (environment==null?0:environment.length)];
      
      env.toArray(evn);
      if (environment!=null) {
        System.arraycopy(environment,0,evn,env.size(),environment.length);
      }
      
      // The process runs in the script's directory. A path without a separator throws here, and
      // the catch below turns that into a 500.
      String workingDirectory =translated.substring(0,translated.lastIndexOf(File.separatorChar));
    
      // With an interpreter, the script path is its single argument.
      p =this.launch( interpreter==null?
                      new String[] {translated}:
                      new String[] {interpreter, translated},
                      evn,
                      workingDirectory);
    } catch (Exception e) {
      if (interpreter==null) {
	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
			   "Unable to execute the file (" + e.getClass().getName() + ": " + e.getMessage() + ")");
      } else {
	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
			   "Could not find/launch the interpreter, searched for \"" + interpreter + '"');
      }
      return;
    }
    
    InputStream pis =p.getInputStream();
    ByteArrayOutputStream errBuf =new ByteArrayOutputStream();
    Thread errReader =IOUtils.pipeInBackground(p.getErrorStream(),errBuf);
    OutputStream pos =p.getOutputStream();
    
    byte[] buf =new byte[1024];
    
    // Only POST and PUT bodies reach the script; the method name is compared case-sensitively.
    if (method.equals("POST") || method.equals("PUT")) {
      // forward posted content
      
      if (debug)
        m_traceLogger.log(Level.FINE,"Post content:");
      
      try {
        // danger, this code depends on a Oracle class
        if (((DorbevelHttpServletRequest)request).getImmutableParameters()!=null) {
          if (debug)
            m_traceLogger.log(Level.FINE,new String(((DorbevelHttpServletRequest)request).getPostParams(commaSeparateMultipleValues)));
          pos.write(((DorbevelHttpServletRequest)request).getPostParams(commaSeparateMultipleValues));
        }
      } catch (ClassCastException cce) {
        // request does not serve post streams
      }
      
      InputStream sis =request.getInputStream();
      int k;
      
      while ((k=sis.read(buf))!=-1) {
        if (debug)
          m_traceLogger.log(Level.FINE,new String(buf,0,k));
        pos.write(buf,0,k);
      }
    }
    
    // Closing stdin gives the script end-of-input. This must happen before its output is read, or
    // a script waiting for EOF would block.
    pos.close();
    
    int slot =0;
        
    // Default, replaced if the script sends a Content-Type header.
    response.setContentType("text/html");
     // hope that header comes before other ouput
    String location =null;
    int headerLine =0;
    
    // Reads headers byte by byte into buf: '\r' is ignored, '\n' ends a line, and an empty line
    // ends the headers. Bytes beyond buf.length in one line are dropped.
    for(;;) {
      int c =pis.read();
      if (c==-1) break; // eof
      
      if (c=='\r')
        continue; //be liberate at reading headers
      else if (c=='\n') {
        if (slot==0) break;
        String line =new String(buf,0,slot);
        slot =0;
          
        int seperator =line.indexOf(':');
        if (seperator<0) {
          // line: HTTP/200 test Proceeds
          if (headerLine==0 && line.length()>9 && line.substring(0,5).equalsIgnoreCase("http/")) {
            // make status code available
            parseStatus(response, line.substring(9));
          }
          // continue
        } else {
          String key =line.substring(0,seperator).trim();
          String value =line.substring(seperator+1,line.length()).trim();
            
          if (key.equalsIgnoreCase("Content-Type")) {
            response.setContentType(value);
          } else if (key.equalsIgnoreCase("Content-Length")) {
            response.setContentLength(Integer.parseInt(value));
          } else if (key.equalsIgnoreCase("Location")) {
            location =value;
          } else if (key.equalsIgnoreCase("Status")) {
            parseStatus(response, value);
          } else {
            response.addHeader(key,value);
          }
	  ++headerLine;
        }
      } else {
        if (slot<buf.length) buf[slot++] =(byte)c;
      }
    }
    
    // With a Location header, a redirect is sent and the script's body is not copied.
    if (location!=null) {
      // CGI defines that a location or status entry may
      // be the only one. Otherwise it's an error page.
            
      response.sendRedirect(location);
      pis.close();
      return;
    } else {
      OutputStream responseStream =response.getOutputStream();
      boolean errorOccured =false;
      
      
      // copy std output to client
      while ((l=pis.read(buf))!=-1) {
        responseStream.write(buf,0,l);
      }
      // output std error too, may contain a stack trace
      try {
        errReader.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      errBuf.writeTo(responseStream);
      
      responseStream.flush();
      
      return;
    }
  }
  
  /*
   * Tells whether the given file lies within the root directory.
   */
  private boolean isWithinRoot(String translated)
  {
    // normalize removes ".." segments, so "root/../x" is not within root. startsWith compares
    // whole path elements, so "/cgi2" is not within "/cgi".
    java.nio.file.Path base =java.nio.file.Paths.get(root).toAbsolutePath().normalize();
    java.nio.file.Path target =java.nio.file.Paths.get(translated).toAbsolutePath().normalize();
    return target.startsWith(base);
  }
  
  /**
   * With path info and a root, the path is appended to root using platform separators. Without a
   * root, it is resolved under the servlet path.
   */
  private String getRealPath(HttpServletRequest request, String path)
  {
    if (request.getPathInfo()!=null) {
      if (root==null) {
        return request.getRealPath(request.getServletPath()+path);
      } else {
        return root+path.replace('/',File.separatorChar);
      }
    } else {
      return request.getRealPath(path);
    }
  }
    
  /**
   * "404 Not Found" gives status 404 with message "Not Found"; "404" gives 404 with a null
   * message; a non-numeric code gives 200.
   */
  public void parseStatus(HttpServletResponse response, String line) {
    // example: 200 OK
    int status;
    String msg;
    int msgPos=-1;
    if (line.indexOf(' ')>=0) {
      msgPos =line.indexOf(' ');
      msg =line.substring(msgPos+1);
    } else {
      msgPos =line.length();
      msg =null;
    }
    
    status =HttpServletResponse.SC_OK;
    // get both HTTP code and status msg
    
    try {
      String code =msgPos==line.length()?line:line.substring(0,msgPos);
      status =Integer.parseInt(code);
    } catch (NumberFormatException ignore) {
      // fall back to OK
    }
    
    response.setStatus(status,msg);
  }
    
  /*
   * Run the process specified
   */
  private Process launch(String[] args, String[] env, String workingDirectory)
    throws IOException
  {
    // The first launch tries exec with a working directory. If that method is missing, not_1_3 is
    // set, and all later launches call exec without a directory.
    if (!not_1_3) {
      try {
        return launchWithWorkingDirectory(args,env,workingDirectory);
      } catch (NoSuchMethodException ignore) {
        not_1_3 =true;
      } catch (java.lang.Error ignore) {
        not_1_3 =true;
      }
    }
    
    return Runtime.getRuntime().exec(args,env);
  }
  
  /*
   * Runs the process within the given working directory.
   */
  private Process launchWithWorkingDirectory(final String[]cgi, final String[] env, final String workingDirectory)
    throws IOException, NoSuchMethodException
  {
    return Runtime.getRuntime().exec(cgi,env,new File(workingDirectory));
  }
  
  /**
   * If set to true the VM does not support the JDK1.3
   * method Runtime.exec(cgi,env,dir)
   */
  private boolean not_1_3;
  private static Logger m_traceLogger = TraceLogger.getLogger(CGIServlet.class);
}
