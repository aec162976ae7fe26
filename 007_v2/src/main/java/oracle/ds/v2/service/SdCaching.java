package oracle.ds.v2.service;

/**
 * A caching definition for a dynamic services operation
 * SOAP bindings for the operation can dictate caching as follows
 * <pre>
 *   Header ...
 * </pre>
 * <br>
 * such that any artifacts previously retrieved do not have to be retrieved
 * against if the artifact is not 'MAX_AGE' old and if based on 'SESSION_PRIVATE' is in
 * the same session.
 * <br>
 * The caching USE_PROTOCOL constant contains a stringified java Hashtable
 * for protocols where the key is the protocol type (cp, ldap, http)
 * and the value is the enforcement definition that is specific to that protocol.
 * @see oracle.ds.v2.service.SdCachingConstants#USE_PROTOCOL
 *
 */
public interface SdCaching
{
  /**
   * Retrieve service descriptor characteristics defaults
   * @return the value as a string
   */
  public String getValue(SdCachingConstants sdcc);    
}
