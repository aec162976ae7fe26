package com.dorbevel.client.orion;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

/**
 * Command line helpers of the admin console.
 */
public class AdminCommandUtils
{
  /**
   * Shared by all commands and guarded by synchronizing on the map itself. The keys are the exact
   * description strings below.
   */
  private static final Map CONNECTION = new HashMap();

  /**
   * Takes the first argument off the list. The connection arguments ("&lt;ormi-url&gt;", "username",
   * "password") are remembered for commands that open further connections.
   */
  public static String getNextArgument(List args, String description) throws AdminCommandException
  {
    if (args.isEmpty()) throw new AdminCommandException("Missing " + description, 2);
    String value = (String) args.remove(0);
    // Only exactly these descriptions are remembered, and a later call replaces an earlier value.
    if (description.equals("<ormi-url>") || description.equals("username") || description.equals("password"))
      synchronized (CONNECTION)
      {
        CONNECTION.put(description, value);
      }
    return value;
  }

  /** A connection argument taken by getNextArgument, or null. */
  public static String getConnectionSetting(String description)
  {
    synchronized (CONNECTION)
    {
      return (String) CONNECTION.get(description);
    }
  }

  /** ormi://host[:port] or ormis://host[:port], optionally followed by a path. */
  public static boolean isValidOrmiUrl(String url)
  {
    if (url == null) return false;
    String rest = url.startsWith("ormi://") ? url.substring(7) : url.startsWith("ormis://") ? url.substring(8) : null;
    return rest != null && rest.length() > 0 && !rest.startsWith(":") && !rest.startsWith("/");
  }

  private static String host(String url)
  {
    String rest = url.substring(url.indexOf("://") + 3);
    int end = rest.length();
    for (int i = 0; i < rest.length(); i++)
      if (rest.charAt(i) == ':' || rest.charAt(i) == '/')
      {
        end = i;
        break;
      }
    return rest.substring(0, end);
  }

  /** Whether the URL's host is this machine. */
  public static boolean isLocalHost(String url)
  {
    try
    {
      // getByName may resolve the name through DNS. Loopback, the wildcard address, or an address
      // bound to a local interface counts as local.
      InetAddress address = InetAddress.getByName(host(url));
      return address.isLoopbackAddress() || address.isAnyLocalAddress()
        || java.net.NetworkInterface.getByInetAddress(address) != null;
    }
    catch (UnknownHostException e)
    {
      // A name that does not resolve counts as remote, not as an error.
      return false;
    }
    catch (java.net.SocketException e)
    {
      return false;
    }
  }

  /**
   * Reads "-name value" pairs until the list ends (a switch without a value maps to "true"); the
   * names are given without the dash.
   */
  public static Map parseInput(List args) throws AdminCommandException
  {
    Map result = new HashMap();
    // Consumes the whole list.
    while (!args.isEmpty())
    {
      String name = (String) args.remove(0);
      if (!name.startsWith("-")) throw new AdminCommandException("Expected a -switch, found " + name, 2);
      // A following word that starts with "-" is read as the next switch, so values cannot begin
      // with a dash. A repeated switch keeps its last value.
      String value = !args.isEmpty() && !((String) args.get(0)).startsWith("-") ? (String) args.remove(0) : "true";
      result.put(name.substring(1), value);
    }
    return result;
  }

  /** Sends a file to the server in pieces; returns the upload id the server gave. */
  public static Integer uploadFile(ApplicationServerAdministrator admin, File file, String name)
    throws AdminCommandException
  {
    try
    {
      Integer id = admin.beginUpload(name);
      UploadFileIterator pieces = new UploadFileIterator(file);
      try
      {
        while (pieces.hasMoreBytes())
          admin.upload(id, pieces.getBytes());
      }
      finally
      {
        // Closes the file even when an upload call fails. endUpload is only reached after every
        // piece is sent.
        pieces.close();
      }
      admin.endUpload(id);
      return id;
    }
    catch (IOException e)
    {
      // Return code 3 marks an I/O error.
      throw new AdminCommandException(e, "Error uploading " + file + ": " + e.getMessage(), 3);
    }
  }
}
