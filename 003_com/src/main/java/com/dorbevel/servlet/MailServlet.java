/*
 * Sends one email per request, built from init-parameter templates, then redirects, forwards or
 * writes a response text. init gets the mail Session from JNDI and reads the templates, rejecting
 * a configuration that lacks a sender, receiver, subject, body source or completion mode. doPost
 * fills each template through format, which replaces {name} with a request parameter or attribute,
 * strips line breaks from the header values and sends the message through MailUtils. GET is
 * handled as POST.
 */
package com.dorbevel.servlet;

import com.dorbevel.mail.MailUtils;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is a servlet which sends out maildata depending on
 * its config parameters.
 */
public class MailServlet extends HttpServlet
{
  /**
   * Templates are read once in init and shared by all requests; per-request values live only in
   * doPost's locals, which shadow these fields.
   */
  protected String sender;
  protected String receiver;
  protected javax.mail.Session mailSession;
  protected String subject;
  protected String body;
  protected String bodyFile;
  protected String response;
  protected String redirect;
  protected String encoding;
  protected String forward;

  public void init(javax.servlet.ServletConfig config) throws javax.servlet.ServletException 
  {
    super.init(config);
    String sessionLocation = config.getInitParameter("session");
    // Without a "session" init parameter, the default JNDI name is used.
    if(sessionLocation == null)
      sessionLocation = "java:comp/env/mailSession";
    try
    {
      Context context = new InitialContext();
      mailSession = (javax.mail.Session)context.lookup(sessionLocation);
      if(mailSession == null)
        throw new ServletException("No Session found at "+sessionLocation);
    }
    catch(NamingException e)
    {
      throw new ServletException("NamingException: "+e.getMessage());
    }
    catch(ClassCastException e)
    {
      // A ClassCastException means something was bound at that name but it was not a mail Session.
      throw new ServletException(sessionLocation+" didnt contain a javax.mail.Session");
    }
    sender = config.getInitParameter("sender");
    receiver = config.getInitParameter("receiver");
    subject = config.getInitParameter("subject");
    body = config.getInitParameter("body");
    bodyFile = config.getInitParameter("bodyFile");
    response = config.getInitParameter("response");
    redirect = config.getInitParameter("redirect");
    encoding = config.getInitParameter("encoding");
    forward = config.getInitParameter("forward");
    
    // At least one of body or bodyFile must be set, and at least one of response, redirect or
    // forward.
    if(  sender == null
      || receiver == null
      || subject == null
      || (body == null && bodyFile == null)
      || (response == null && redirect == null && forward == null)) 
      throw new ServletException("Invalid MailServlet config, one of the following parameters not set: sender, receiver, smtp.server, subject, body/bodyFile");  
  }

  public void doGet(HttpServletRequest p_request, HttpServletResponse p_response) throws java.io.IOException, javax.servlet.ServletException
  {
    doPost(p_request,p_response);
  }

  public void doPost(HttpServletRequest p_request, HttpServletResponse p_response) throws java.io.IOException, javax.servlet.ServletException
  {
    // Carriage returns and newlines become spaces in subject, sender and receiver, so a request
    // value cannot span lines in those header values.
    String subject = stripLineBreaks(getSubject(p_request));
    String body = getBody(p_request);
    String sender = stripLineBreaks(getSender(p_request));
    String receiver = stripLineBreaks(getReceiver(p_request));
    String response = getResponse(p_request);
    p_response.setContentType("text/html");
    try
    {
      MailUtils.send(receiver,sender,mailSession,subject,body,encoding);
      // The outcome is chosen in fixed order: redirect over forward, forward over the response
      // text.
      if(redirect != null)
      {
        p_response.sendRedirect(redirect);
      }
      else if(forward != null)
      {
        p_request.getRequestDispatcher(forward).forward(p_request,p_response);
      }
      else 
      {
        ServletOutputStream out = p_response.getOutputStream();
        out.println(response);
        out.flush();
        out.close();
      }
    }
    catch(MessagingException e)
    {
      // Send failures are reported as a text body, with no change to the status code.
      ServletOutputStream out = p_response.getOutputStream();
      out.println("Error: "+e.getMessage());
      out.flush();
      out.close();
    }
  }

  public String getSubject(HttpServletRequest p_request)
  {
    return format(p_request,subject);
  }

  private static String stripLineBreaks(String p_value)
  {
    if(p_value == null)
      return null;
    return p_value.replace('\r',' ').replace('\n',' ');
  }

  public String getBody(HttpServletRequest p_request) throws IOException
  {
    // bodyFile takes precedence over body and is reread on every request; its bytes are decoded
    // with the platform default charset.
    if(bodyFile != null)
    {
      File file = new File(bodyFile).getAbsoluteFile();
      byte [] b = new byte[(int)file.length()];
      FileInputStream in = new FileInputStream(file);
      in.read(b);
      in.close();
      return format(p_request,new String(b));
    }
    else /* body != null */
    {
      return format(p_request,body);
    }
  }

  public String getSender(HttpServletRequest p_request)
  {
    return format(p_request,sender);
  }

  public String getReceiver(HttpServletRequest p_request)
  {
    return format(p_request,receiver);
  }

  public String getResponse(HttpServletRequest p_request)
  {
    if(response == null)
      return "";
    // Only the response text is XML-escaped, because it is written into an HTML page; mail fields
    // are substituted raw.
    return format(p_request,response,true);
  }

  /** Replaces all occurrences of the {x} in the string p_format,
   * where x corresponds to a parameter name in the request. The
   * replaced value is the value of the request parameter, or
   * else of the request attribute of that name.
   * @return the formatted string
   */
  public static String format(HttpServletRequest p_request, String p_format)
  {
    return format(p_request,p_format,false);
  }

  /**
   * Example: "Hi {name}!" with parameter name=Ann gives "Hi Ann!"; a placeholder whose name
   * matches no parameter or attribute is dropped, so "{x}" alone yields "".
   */
  private static String format(HttpServletRequest p_request, String p_format, boolean p_escape)
  {
    StringBuffer ret = new StringBuffer();
    int pos = 0;
    int prev = 0;
    int p;
    while( (p=p_format.indexOf('{',prev))>=0)
    {
      if(p > prev)
        ret.append(p_format.substring(prev,p));
      int end = p_format.indexOf('}',p);
      // For "a{b" no closing brace is found, so prev stays on the brace and the tail "{b" is
      // copied literally.
      if(end < 0) { prev = p; break; }
      prev = end + 1;
      String var = p_request.getParameter(p_format.substring(p+1,prev-1));
      if(var == null) {
        /* fall back to request attributes */
        Object var_obj = p_request.getAttribute(p_format.substring(p+1,prev-1));
	if(var_obj != null) {
          var = var_obj.toString();
        }
      }
      // Skipping the append removes the unresolved placeholder entirely.
      if(var == null) continue;
      ret.append(p_escape ? XMLUtils.encode(var) : var);
    }
    if(prev < p_format.length())
      ret.append(p_format.substring(prev,p_format.length()));
    return ret.toString();
  }

  public String getServletInfo() 
  {
    return "MailServlet (c)1999 Example Corp (http://www.vendor.example)\n"+
           "Each parameter is a string and it can contain { } blocks "+
           "containing the name of the request parameter which it is "+
           "to be replaced with.\n"+
           "The parameters are: sender, receiver, subject, body, encoding";
  }

  /**
   * There is nothing to release on shutdown.
   */
  public void destroy() 
  {
  }
}
