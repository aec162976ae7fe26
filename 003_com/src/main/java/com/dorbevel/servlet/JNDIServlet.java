/*
 * Browses the JNDI initial context as HTML. Without path info it lists each root binding with its
 * looked-up value, each linked to the current URL plus its name. With path info, the first segment
 * is looked up in JNDI and each further segment names a JavaBean property read from the previous
 * value through introspection. The resulting object is then printed with one link per property,
 * each extending the URL by one segment to go a level deeper.
 */
package com.dorbevel.servlet;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

public class JNDIServlet extends HttpServlet
{
    InitialContext context;

    public void init() throws ServletException
    {
        try
        {
            context = new InitialContext();
        }
        catch(NamingException e)
        {
            // Only the exception message is kept in the ServletException.
            throw new ServletException("NamingException: "+e.getMessage());
        }
    }

    public void doGet(HttpServletRequest p_request,
                      HttpServletResponse p_response)
        throws ServletException, IOException
    {
        p_response.setContentType("text/html");
        // The PrintWriter buffers its output, so the page reaches the client only when the writer
        // is closed after the body ends.
        PrintWriter out = new PrintWriter(p_response.getOutputStream());
        out.println("<HTML><HEAD><TITLE>JNDI lookup</TITLE></HEAD><BODY>");
        String path = p_request.getPathInfo();
        try
        {
            if(path == null)
            {
                out.println("JNDI values: <br>");
                // list("") enumerates the root bindings, and each value is looked up again just to
                // print its toString.
                NamingEnumeration enumeration = context.list("");
                while(enumeration.hasMore())
                {
                    NameClassPair name = (NameClassPair)enumeration.nextElement();
                    out.println
                        (""+name.getName()+
                         ": <A HREF=\""+HttpUtils.getRequestURL(p_request)+"/"
                         +name.getName()+
                         "\">"+context.lookup(name.getName())+
                         "</A><br>");
                }
            }
            else
            {
                // Example: path info "/jdbc/url" looks up "jdbc", then reads whichever property of
                // that object matches "url".
                StringTokenizer t = new StringTokenizer(path,"/");
                Object element = context.lookup(t.nextToken());
                while(t.hasMoreElements() && element != null)
                {
                    // Hopefully its a bean
                    String nextName = t.nextToken();
                    BeanInfo info = Introspector.getBeanInfo(element.getClass());
                    PropertyDescriptor [] properties = info.getPropertyDescriptors();
                    PropertyDescriptor property = null;
                    for(int i = 0;i<properties.length;i++)
                    {
                        // Property names are matched ignoring case, and the first match wins.
                        if(properties[i].getName().equalsIgnoreCase(nextName))
                        {
                            property = properties[i];
                            break;
                        }
                    }
                    if(property == null)
                    {
                        // When no property matches, element stays unchanged, so any later segment
                        // is applied to the same object.
                        out.println("Property not found");
                    }
                    else
                    {
                        Method method = property.getReadMethod();
                        if(method != null)
                            element = property.getReadMethod().invoke(element);
                        else
                            element = "Not readable";
                    }
                }
                out.println("Bean: "+element+":<br>");
                if(element != null)
                {
                    BeanInfo info = Introspector.getBeanInfo(element.getClass());
                    PropertyDescriptor [] properties = info.getPropertyDescriptors();
                    PropertyDescriptor property = null;
                    for(int i = 0;i<properties.length;i++)
                    {
                        // The request URL includes the current path info, so each link adds one
                        // property segment to the path already walked.
                        out.println
                            ("<A HREF=\""+HttpUtils.getRequestURL(p_request)+"/"
                             +properties[i].getName()+
                             "\">"+
                             properties[i].getName()+
                             "</A><BR>");
                    }
                }
            }
            out.println("</BODY></HTML>");
            out.close();
        }
        catch(NamingException e)
        {
            throw new ServletException(e);
        }
        catch(Throwable t)
        {
            // Any other failure, including introspection and invocation errors, is wrapped in a
            // ServletException.
            throw new ServletException(t);
        }
    }
}
