package com.dorbevel.util;

public class MarkupUtils 
{
  /**
   * Escapes '<' and '>' as HTML entities and turns newlines into
   * HTML line breaks.
   */
  public static String encode(String string) 
  {
    // Null passes through as null.
    if(string==null) return null;

    // Replacement happens only for angle brackets and newlines; ampersands and quotes are left as
    // they are.
    if(string.indexOf('<')>=0) 
    {
      string = StringUtils.replace(string,'<',"&lt;");
    }

    if(string.indexOf('>')>=0) 
    {
      string = StringUtils.replace(string,'>',"&gt;");
    }

    // fixup newlines for HTML
    if(string.indexOf('\n')>=0)
    {
      // Only '\n' is converted, so a "\r\n" pair leaves its '\r' before the break.
      string = StringUtils.replace(string,'\n',"<br>");
    }

    return string;
  }
}
