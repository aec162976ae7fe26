/*
 * Declares an English-suffixed subclass of AdmintoolResources that adds no members and inherits
 * everything.
 */
package oracle.security.jazn.tools;

public class AdmintoolResources_en extends oracle.security.jazn.tools.AdmintoolResources
{

}
