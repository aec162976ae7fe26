/*
 * Echoes the request body back unchanged as text/plain, one byte at a time, and copies each byte
 * to standard output as well.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HTMLToTextServlet extends HttpServlet
    implements SingleThreadModel
{
    public void service(HttpServletRequest request,
                        HttpServletResponse response)
        throws ServletException, IOException
    {
        response.setContentType("text/plain");
        InputStream in = request.getInputStream();
        OutputStream out = response.getOutputStream();
        int c;
        while((c = in.read())!=-1)
        {
            // The byte is cast to char and written to System.out, which keeps only its low eight
            // bits, then flushed so the console shows it at once.
            System.out.write((char)c);
            System.out.flush();
            out.write(c);
        }
    }
}
