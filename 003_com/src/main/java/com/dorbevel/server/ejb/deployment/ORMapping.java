package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.compilation.ORCompilation;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.TableNameContainer;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The object-relational mapping of a many-valued container-managed field: the table holding its
 * rows, the key field (the owner's primary key columns) and the value field (the held objects).
 */
public abstract class ORMapping implements TableNameContainer
{
  /** When set, one-to-many relations are kept in an association table as many-to-many ones are. */
  public static final boolean ASSOC_TABLES_USER_PREF = Boolean.getBoolean("ejb.cmp.associationTables");

  /** The role on the other side of the relation (the role of the held objects), or null. */
  public EJBRelationshipRole peer;
  /** The generator of the wrapper class, set during compilation. */
  public ORCompilation compilation;

  /**
   * keyField and valueField stay null until read from the mapping element or created by init.
   */
  protected ContainerManagedField orField;
  protected ContainerManagedField keyField;
  protected ContainerManagedField valueField;
  protected String typeName;
  private int persistenceType;
  private String tableName;
  private boolean valueImmutable;

  public ORMapping(ContainerManagedField containerManagedField, int fieldType)
  {
    this.orField = containerManagedField;
    this.persistenceType = fieldType;
    // sets hold immutable values unless told otherwise, collections mutable ones
    this.valueImmutable = fieldType == ContainerManagedField.PERSISTENCE_SET;
  }

  /** Reads a set-mapping or collection-mapping element. */
  public ORMapping(Node node, ContainerManagedField containerManagedField, int fieldFlag, EJBPackage ejbJarFile)
    throws InstantiationException
  {
    this(containerManagedField, fieldFlag);
    String table = XMLUtils.getNodeAttribute(node, "table");
    // An empty table attribute counts as absent, so getTableName derives the name.
    if(table != null && table.length() > 0)
      tableName = table;
    NodeList nodes = node.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node child = nodes.item(i);
      String name = child.getNodeName();
      // A later primkey-mapping element replaces an earlier one; the same holds for value-mapping.
      if(name.equals("primkey-mapping"))
        keyField = parseField(child, ejbJarFile);
      else if(name.equals("value-mapping"))
      {
        // typeName may stay null here. init then fails unless setValueTypeName supplies it.
        typeName = XMLUtils.getNodeAttribute(child, "type");
        String immutable = XMLUtils.getNodeAttribute(child, "immutable");
        // Without the attribute the default from the field type stays. Any value other than "true"
        // (any case) makes values mutable.
        if(immutable != null)
          valueImmutable = Boolean.valueOf(immutable).booleanValue();
        valueField = parseField(child, ejbJarFile);
      }
    }
  }

  /**
   * Returns the field of the first cmp-field-mapping child, or null when there is none; init then
   * creates a default field.
   */
  private ContainerManagedField parseField(Node parent, EJBPackage ejbJarFile) throws InstantiationException
  {
    NodeList nodes = parent.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node child = nodes.item(i);
      if(child.getNodeName().equals("cmp-field-mapping"))
      {
        // The new field hangs under orField and belongs to this mapping.
        ContainerManagedField field = new ContainerManagedField(orField, orField.getContext(), XMLUtils.getNodeAttribute(child, "name"), this);
        field.parseOrionXML(child, ejbJarFile);
        return field;
      }
    }
    return null;
  }

  public abstract void writeXML(PrintWriter writer, String indention) throws IOException;

  /** The name of the generated class that holds the field's values. */
  public abstract String getWrapperName();

  /**
   * Creates (unless read from XML) and initializes the key and value fields: the key has the
   * owner's primary key type, the value the type of the held objects.
   */
  public void init(ContainerManagedField field, EJBDeploymentContext container, ORNameMapper nameMapper,
                   DatabaseSchema schema, Class parentType)
    throws InstantiationException
  {
    orField = field;
    EntityBeanDescriptor owner = field.getEntity();
    ContainerManagedField primaryKey = owner.getPrimaryKey();
    // A primary key not yet known is worked out from the container and schema.
    if(primaryKey == null)
      primaryKey = owner.getPrimaryKey(container, schema);

    if(keyField == null)
      keyField = new ContainerManagedField(field, field.getContext(), owner.getName(), this);
    // Only field- or property-persisted keys pass their persistence type on; for any other kind
    // the key field keeps its own.
    if(primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_FIELDS ||
       primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_PROPERTIES)
      keyField.setPersistenceType(primaryKey.getPersistenceType());
    keyField.init(container, nameMapper, schema, parentType, primaryKey.getType());

    // Checked before loading so a missing type gives a message naming the field.
    if(typeName == null)
      throw new InstantiationException("No value type known for the cmr-field '" + field.getName() + "'");
    Class valueType;
    try
    {
      // initialize is false, so the value class's static initializers do not run here. Loading
      // goes through the owner's class loader so the deployment's own classes resolve.
      valueType = Class.forName(typeName, false, owner.getClassLoader());
    }
    catch(ClassNotFoundException e)
    {
      throw new InstantiationException("Value type " + typeName + " of field '" + field.getName() + "' not found");
    }
    if(valueField == null)
      valueField = new ContainerManagedField(field, field.getContext(), field.getName(), this);
    valueField.init(container, nameMapper, schema, parentType, valueType);
  }

  /** The mapping of the field on the other side of the relation of orField. */
  public static ORMapping getPeerORMapping(ContainerManagedField orField, EJBRelationshipRole peer)
    throws InstantiationException
  {
    // The peer's relation must be resolved before its mapping can be read.
    if(peer == null || peer.getRelation() == null || peer.getRelation().getResolved() == null)
      throw new InstantiationException("cmr-field '" + orField.getName() + "' has no peer field");
    ORMapping mapping = peer.getRelation().getResolved().getORMapping();
    // A single-valued peer has no OR mapping.
    if(mapping == null)
      throw new InstantiationException("The peer of cmr-field '" + orField.getName() + "' is not a many-valued field");
    return mapping;
  }

  public String getTableName()
  {
    if(tableName != null)
      return tableName;
    // a one-to-many relation without association table lives in the table of the held entities
    if(isOneToManyBiSlave())
      return getPeerDescriptor().getTableName();
    // For example, context table "ORDERS" and field "items" give "ORDERS_items".
    return orField.getContext().getTableName() + "_" + orField.getName();
  }

  public void setTableName(String name)
  {
    tableName = name;
  }

  public void setValueTypeName(String name)
  {
    typeName = name;
  }

  public ContainerManagedField getORField()
  {
    return orField;
  }

  public ContainerManagedField getKeyField()
  {
    return keyField;
  }

  public ContainerManagedField getValueField()
  {
    return valueField;
  }

  /** The primary key field of the entity owning the mapped field. */
  public ContainerManagedField getPrimaryKey()
  {
    return orField.getContext().getPrimaryKey();
  }

  /** The entity whose objects the field holds. */
  public EntityBeanDescriptor getPeerDescriptor()
  {
    // The cast holds only when the peer role's source resolves to an entity.
    return (EntityBeanDescriptor)peer.getRoleSource().getResolved();
  }

  public int getPersistenceType()
  {
    return persistenceType;
  }

  public boolean isValueImmutable()
  {
    return valueImmutable;
  }

  public boolean isLazyLoading()
  {
    return orField.isLazyLoading();
  }

  public boolean isManyToMany()
  {
    // Needs both roles many-valued; a missing peer or peer role gives false.
    return peer != null && peer.isMany() && peer.getPeer() != null && peer.getPeer().isMany();
  }

  public boolean isOneToMany()
  {
    return peer != null && peer.isMany() && peer.getPeer() != null && !peer.getPeer().isMany();
  }

  /** A bidirectional one-to-many relation kept as a foreign key in the held entities' table. */
  public boolean isOneToManyBiSlave()
  {
    // With the ejb.cmp.associationTables system property set, this is always false, so every
    // one-to-many relation uses an association table. The property is read once, when the class
    // loads.
    return !ASSOC_TABLES_USER_PREF && isOneToMany() && peer.getRelation() != null;
  }

  /** In a many-to-many relation, the side of the relationship's second role follows the first. */
  public boolean isManyToManySlave()
  {
    // Of the two sides of a many-to-many relation, only the side whose own role is the
    // relationship's second role is the slave.
    return isManyToMany() && peer.getPeer() == peer.getEJBRelationship().getSecondRole();
  }
}
