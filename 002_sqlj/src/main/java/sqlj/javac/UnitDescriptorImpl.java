package sqlj.javac;

import sqlj.util.UnitDescriptor;

/** Describes a compilation unit: its package, main class and file. */
class UnitDescriptorImpl implements UnitDescriptor
{
  private String m_package;
  private String m_className;
  private String m_fileName;
  private ASTCompilationUnit m_unit;

  UnitDescriptorImpl(String packageName, String className, String fileName,
                     ASTCompilationUnit unit)
  {
    m_package = packageName;
    m_className = className;
    // The name of the file the unit was read from.
    m_fileName = fileName;
    m_unit = unit;
  }

  public String getPackageName() { return m_package; }

  /**
   * The unit name is the main class name given at construction.
   */
  public String getUnitName() { return m_className; }

  public String getFileName() { return m_fileName; }

  /** The syntax tree of the unit. */
  ASTCompilationUnit getUnit() { return m_unit; }
}
