package com.dorbevel.server.http.tags;

import java.io.IOException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/** Tag handler of the deployed test application: its body, times times. */
public class RepeatTag extends SimpleTagSupport
{
   private int times;

   public void setTimes(int times)
   {
      this.times = times;
   }

   public void doTag() throws JspException, IOException
   {
      // A count of zero or less writes nothing. Each pass writes the body to the page's current
      // output.
      for (int i = 0; i < times; i++)
         getJspBody().invoke(null);
   }
}
