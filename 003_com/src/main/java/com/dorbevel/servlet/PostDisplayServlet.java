/*
 * Echoes the body of a POST back as an HTML hex dump, eight bytes per row. Each row shows the
 * bytes in hex followed by the same bytes as characters, escaped through XMLUtils.encode so the
 * page markup stays intact.
 */
package com.dorbevel.servlet;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Example servlet 
 *
 */

public class PostDisplayServlet extends HttpServlet {

  public void doPost (HttpServletRequest req, HttpServletResponse resp) throws IOException {
    resp.setContentType ("text/html");
    
    PrintWriter out = resp.getWriter();
    out.println ("<HTML><HEAD><TITLE>Post output</TITLE></HEAD><BODY>");
    // String.valueOf turns a missing content type into the text "null" before encoding.
    out.println ("<H1>Post of the type: "+XMLUtils.encode(String.valueOf(req.getContentType()))+"</H1>");
    out.write ("<pre>\r\n");
    ServletInputStream in = req.getInputStream();
    byte data[] = new byte[8];
    int pos = 0;
    int i = 0;
    do {
      i = in.read();
      // The end-of-stream marker -1 is also stored here, so the pos-- below drops it from the row.
      data[pos++] = (byte)i;
      if ((pos==8) || (i<0)) {
        if (i<0)
          pos--;
        int rowLength = pos;
        // Resetting pos before printing lets the next byte start a fresh row; for example the
        // ninth byte lands at data[0].
        pos = 0;
        for (int x=0; x<rowLength; x++) {
          out.write (Integer.toHexString(data[x] & 0xff));
          out.write (' ');
        }
        // A short final row is padded with three spaces per missing byte so its character column
        // lines up with full rows; at end of stream with no pending bytes the row is all padding.
        if (rowLength<8) {
          for (int x=rowLength; x<8; x++)
            out.write ("   ");
        }
        for (int x=0; x<rowLength; x++)
          out.write (XMLUtils.encode(String.valueOf((char)data[x])));
        out.write ("\r\n");
      }
    } while (i!=-1);
    out.write ("</pre>");
             
    out.println ("</BODY></HTML>");
    out.close();
  }

}
