/*
 * Inherits the base table unchanged, so English lookups return the base descriptions.
 */
package oracle.security.jazn.jmx;

public class SecurityProviderResources_en  extends SecurityProviderResources
{
}
