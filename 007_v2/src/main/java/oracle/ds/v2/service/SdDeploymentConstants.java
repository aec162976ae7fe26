package oracle.ds.v2.service;

/**
 * The following describes deployment interface constants
 */
public class SdDeploymentConstants extends SdConstants
{
  // prevent calling constructor directly
  private SdDeploymentConstants(String szXpath)
  {
    // No constants are declared here, so this type has no instances.
    super(szXpath);
  }
}
