/*
 * Represents a collection-valued container-managed field and writes its mapping element as either
 * a set-mapping or a collection-mapping. The element holds a table attribute and optional
 * primkey-mapping and value-mapping children, each filled by its field's writeOrionXML.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public class CollectionORMapping extends ORMapping
{
  public CollectionORMapping(ContainerManagedField containerManagedField, int fieldType)
  {
    super(containerManagedField, fieldType);
  }

  public CollectionORMapping(Node node, ContainerManagedField containerManagedField, 
                             int fieldFlag, EJBPackage ejbJarFile)
         throws InstantiationException
  {
    super(node, containerManagedField, fieldFlag, ejbJarFile);
  }

  public void writeXML(PrintWriter writer, String indention)
         throws IOException
  {
    String mappingType;
    // persistence type 7 is a set
    if(orField.getPersistenceType() == ContainerManagedField.PERSISTENCE_SET)
      mappingType = "set";
    else
      mappingType = "collection";

    writer.print(indention+"<"+mappingType+"-mapping");
    writer.println(" table=\""+XMLUtils.encode(getTableName())+"\">");

    if (keyField != null)
    {
      writer.println(indention+"\t<primkey-mapping>");
      keyField.writeOrionXML(writer, indention+"\t\t");
      writer.println(indention+"\t</primkey-mapping>");
    }
    if (valueField != null)
    {
      writer.print(indention+"\t<value-mapping type=\""+XMLUtils.encode(this.typeName)+'\"');
      // immutable is written only when it differs from the default for that kind: sets are taken
      // as immutable unless marked false, and collections as mutable unless marked true.
      if(getPersistenceType() == ContainerManagedField.PERSISTENCE_SET)
      {
        if(!isValueImmutable())
          writer.print(" immutable=\"false\"");
      }
      else
      {
        if(isValueImmutable())
          writer.print(" immutable=\"true\"");
      }
      writer.println(">");
      valueField.writeOrionXML(writer, indention+"\t\t");
      writer.println(indention+"\t</value-mapping>");
    }
    writer.println(indention+"</"+mappingType+"-mapping>");
  }

  /**
   * Returns the name of the inherited compilation object, so it depends on that field being set
   * before the call.
   */
  public String getWrapperName()
  {
    return compilation.getName();
  }
}
