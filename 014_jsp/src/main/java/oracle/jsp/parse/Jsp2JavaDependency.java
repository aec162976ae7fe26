/*
 * Collects the bean class names and the included files of a page during translation. It returns
 * the includes as DependencyFile records, in the order each file was first added.
 */
package oracle.jsp.parse;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** The bean classes and included files a translated page depends on. */
public class Jsp2JavaDependency {
  private final Vector beanClasses = new Vector();
  private final Hashtable includedFiles = new Hashtable();
  /**
   * Keeps the order in which files were first added, since the Hashtable stores the times but no
   * order.
   */
  private final Vector includeOrder = new Vector();

  public void addBeanClass(String className) {
    // A class name that is already listed is ignored; the check scans the whole list.
    if (!beanClasses.contains(className))
      beanClasses.addElement(className);
  }

  public Enumeration getBeanClasses() {
    return beanClasses.elements();
  }

  /**
   * A repeated file keeps its first position, but its time is replaced: adding a.jsp at 100 and
   * then at 200 leaves one entry with 200.
   */
  public void addIncludedFile(String file, long lastModified) {
    if (includedFiles.put(file, Long.valueOf(lastModified)) == null)
      includeOrder.addElement(file);
  }

  /** The included files with their recorded modification times. */
  public DependencyFile[] getIncludeDependencyInfo() {
    DependencyFile[] df = new DependencyFile[includeOrder.size()];
    for (int i = 0; i < df.length; i++) {
      df[i] = new DependencyFile();
      df[i].fileName = (String) includeOrder.elementAt(i);
      df[i].lastModified = ((Long) includedFiles.get(df[i].fileName)).longValue();
    }
    return df;
  }
}
