/*
 * Reads an expiration-setting element and converts its expires text to seconds once, in the
 * constructor; writeXML writes it back out. Construction fails with InstantiationException when
 * expires is missing or is neither "never" nor an integer.
 */
package com.dorbevel.server.http.deployment;

import java.io.PrintWriter;

import org.w3c.dom.Node;

import com.dorbevel.xml.XMLUtils;

/**
 * An &lt;expiration-setting expires="..." url-pattern="..."/&gt;: how long responses for matching
 * files may be cached, in seconds, or "never" to expire.
 */
public class ExpirationSetting
{
  private final String expires;
  private final String urlPattern;
  private final int expirationTime;

  public ExpirationSetting(Node node) throws InstantiationException
  {
    this(XMLUtils.getNodeAttribute(node, "expires"), XMLUtils.getNodeAttribute(node, "url-pattern"));
  }

  public ExpirationSetting(String expires, String urlPattern) throws InstantiationException
  {
    if (expires == null) throw new InstantiationException("expiration-setting without expires attribute");
    // Trimmed first so that " 3600 " parses; writeXML emits this trimmed text.
    this.expires = expires.trim();
    this.urlPattern = urlPattern;
    // "never" matches in any letter case and is stored as -1.
    if (this.expires.equalsIgnoreCase("never")) expirationTime = -1;
    else
      try
      {
        // Must be a plain decimal integer: "3600" becomes 3600, while "1h" ends up in the catch
        // below.
        expirationTime = Integer.parseInt(this.expires);
      }
      catch (NumberFormatException e)
      {
        // The message quotes the untrimmed input as it was given.
        throw new InstantiationException("Invalid expires value '" + expires + "', expected seconds or 'never'");
      }
  }

  public String getExpires() { return expires; }
  public String getURLPattern() { return urlPattern; }
  /** Seconds until expiry, -1 for never. */
  public int getExpirationTime() { return expirationTime; }

  public void writeXML(PrintWriter out, String indention)
  {
    // The url-pattern attribute is left out entirely when no pattern was given.
    out.println(indention + "<expiration-setting expires=\"" + XMLUtils.encode(expires) + "\""
                + (urlPattern == null ? "" : " url-pattern=\"" + XMLUtils.encode(urlPattern) + "\"") + " />");
  }
}
