/*
 * A contract for cached values that can tell whether their lifetime is over.
 */
package oracle.security.jazn.spi.ldap.util;

public interface Cacheable
{
  public boolean expired();
}
