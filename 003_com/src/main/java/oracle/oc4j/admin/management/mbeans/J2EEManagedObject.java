package oracle.oc4j.admin.management.mbeans;

/**
 * The JSR-77 attributes every managed object has.
 */
public interface J2EEManagedObject {
  /**
   * Named "get" plus the attribute's exact name, lower case included.
   */
  String getobjectName();

  boolean getstateManageable();

  boolean getstatisticsProvider();

  boolean geteventProvider();
}
