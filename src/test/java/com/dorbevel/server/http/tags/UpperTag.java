package com.dorbevel.server.http.tags;

import java.io.IOException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** Body tag handler of the deployed test application: its buffered body upper-cased, or with include="true" its body as it is, unbuffered. */
public class UpperTag extends BodyTagSupport
{
   private boolean include;

   public void setInclude(boolean include)
   {
      this.include = include;
   }

   public int doStartTag()
   {
      return include ? EVAL_BODY_INCLUDE : EVAL_BODY_BUFFERED;
   }

   public int doEndTag() throws JspException
   {
      try {
         if (!include)
            bodyContent.getEnclosingWriter().print(bodyContent.getString().toUpperCase());
      } catch (IOException e) {
         throw new JspException(e);
      }
      return EVAL_PAGE;
   }
}
