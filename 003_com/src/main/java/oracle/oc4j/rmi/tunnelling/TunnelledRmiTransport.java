package oracle.oc4j.rmi.tunnelling;

/**
 * RMI tunnelled through HTTP: the path a tunnel is reached under is the tunnel's own name
 * followed by the domain, e.g. "/ormi/petstore" for the domain "petstore" and "/ormi" for the
 * default domain.
 */
public class TunnelledRmiTransport
{
  /** The domain a tunnel path names, null for the default domain. */
  public static String getDomain(String path)
  {
    if (path == null)
      return null;
    String rest = path.startsWith("/") ? path.substring(1) : path;
    // Only the first segment is the tunnel's name: "/ormi/a/b" gives "a/b".
    int slash = rest.indexOf('/');
    if (slash < 0)
      return null;
    rest = rest.substring(slash + 1);
    // One trailing slash is dropped, so "/ormi/petstore/" gives "petstore" and "/ormi/" gives
    // null.
    if (rest.endsWith("/"))
      rest = rest.substring(0, rest.length() - 1);
    return rest.length() == 0 ? null : rest;
  }
}
