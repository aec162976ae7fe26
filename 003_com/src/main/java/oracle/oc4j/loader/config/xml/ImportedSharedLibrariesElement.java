/*
 * Holds an imported-shared-libraries configuration as two lists: read turns each
 * import-shared-library child of a DOM node into an ImportSharedLibraryElement and each
 * remove-inherited child into its name attribute, and write prints both back as nested XML,
 * imports before removals.
 */
package oracle.oc4j.loader.config.xml;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.configuration.XMLSerializable;
import oracle.oc4j.loader.config.ImportedSharedLibrariesType;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImportedSharedLibrariesElement implements ImportedSharedLibrariesType, XMLSerializable
{
  private List imports = new ArrayList();
  private List removals = new ArrayList();

  /**
   * Both lists are compared through ComparisonUtils; an argument of any other class fails the cast
   * and yields false.
   */
  public boolean equals(Object other){
  
    try{
      ImportedSharedLibrariesElement it = (ImportedSharedLibrariesElement)other;
      if (!ComparisonUtils.equal(imports,it.imports)) return false;
      if (!ComparisonUtils.equal(removals,it.removals)) return false;
      return true;
    }
    catch(ClassCastException e){
      return false;
    }
  }


  
  /**
   * The field lists themselves are returned, so callers that add to them change what write prints
   * and what equals compares.
   */
  public List getImports(){
    return imports;
  }
  public List getRemovals(){
    return removals;
  }

  
  /**
   * Entries are appended to the existing lists, so reading a second node adds to what is already
   * held.
   */
  public void read(Node node) throws DOMException{
    NodeList list = node.getChildNodes();
    if (list != null){
      for (int i = 0; i < list.getLength(); i++) {
        Node child = list.item(i);
        String nodeName = child.getNodeName();
          // Names starting with "#" belong to text, comment and similar DOM nodes; children with
          // any other unrecognised name are also passed over.
          if (nodeName.startsWith("#"))
            continue;
          if (nodeName.equals("import-shared-library")){
            ImportSharedLibraryElement e = new ImportSharedLibraryElement();
            e.read(child);
            imports.add(e);
          }
          else if (nodeName.equals("remove-inherited")){
            String name;

            name = XMLUtils.getNodeAttribute(child, "name");
            
            removals.add(name);
          }
      }
    }
  }
  public void write(PrintWriter out, String indent) throws IOException{
    out.print(indent);
    out.println("<imported-shared-libraries>");
    
    String subIndent = indent +"\t";
    
    for(Iterator iterator = imports.iterator(); iterator.hasNext();){
      ImportSharedLibraryElement e = (ImportSharedLibraryElement) iterator.next();
      e.write(out,subIndent);
    }
    for(Iterator iterator = removals.iterator(); iterator.hasNext();){
      String name = (String)iterator.next();
      out.print(subIndent);
      out.print("<remove-inherited name=\"" + name + "\"/>");
    }
    out.print(indent);
    out.println("</imported-shared-libraries>");
  }
}
