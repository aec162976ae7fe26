/*
 * Models one container-managed field of an entity bean, from deployment XML through to the SQL and
 * Java source text generated for it. Instances come from a cmp-field element, from the mapping XML
 * read by parseOrionXML, or by name. init then resolves each against its Java type and a database
 * schema. The persistenceType byte picks how a field is stored. FIELDS and PROPERTIES fields hold
 * child fields in propertyFields, entity references delegate to ejbReferenceField, and SET and
 * COLLECTION fields hand their storage to an ORMapping. Every SQL writer switches on that byte, so
 * init or a parse or set method must have fixed it first; init turns a still-DEFAULT field into
 * SERIALIZED. Class objects used in type tests are looked up lazily into static fields through
 * classForName.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.FieldPersistenceManager;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.StringUtils;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances are ordered by name alone through compareTo, so the TreeSet in propertyFields keeps at
 * most one child per name; equals and hashCode also take the owning context into account.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ContainerManagedField extends AbstractDescribable implements XMLizable, Cloneable, Comparable
{
  // Output shapes for appendFieldNames. NAME writes the column name, optionally table-qualified
  // and aliased. QUESTIONMARK writes "?". SETTER writes "column = ?" joined by commas, and
  // SETTER_AND writes the same joined by " and ". DEFINED_COLUMN writes the schema's defined SQL
  // type for the Java type.
  public static final int APPENDMODE_NAME = 0;
  public static final int APPENDMODE_QUESTIONMARK = 1;
  public static final int APPENDMODE_SETTER = 2;
  public static final int APPENDMODE_SETTER_AND = 3;
  public static final int APPENDMODE_DEFINED_COLUMN = 4;

  // Storage modes. NONE maps no column. DEFAULT is still undecided and is replaced during init.
  // SERIALIZED uses a single column. PROPERTIES and FIELDS store child fields. ENTITY_REFERENCE
  // stores the referenced bean's key through ejbReferenceField. SET and COLLECTION go through an
  // ORMapping and add no column to this table.
  public static final byte PERSISTENCE_NONE = -1;
  public static final byte PERSISTENCE_DEFAULT = 0;
  public static final byte PERSISTENCE_SERIALIZED = 1;
  public static final byte PERSISTENCE_PROPERTIES = 2;
  public static final byte PERSISTENCE_FIELDS = 3;
  public static final byte PERSISTENCE_ENTITY_REFERENCE = 4;
  public static final byte PERSISTENCE_SET = 7;
  public static final byte PERSISTENCE_COLLECTION = 8;

  // Enclosing field when this one is a child of a compound type or reference; null for a top-level
  // field. getEntity, getCompoundName and the naming rules in init walk this chain.
  private ContainerManagedField parent;

  // When set, column references are written as this prefix, an underscore and the column name (see
  // createDatabaseColumnAlias) instead of the plain column.
  private String databaseColumnAlias;
  // Set only as the last step of init, so a failed init leaves it false and a later call runs
  // again.
  private boolean initialized = false;
  private DatabaseSchema schema;
  private ORNameMapper nameMapper;
  private Class type;
  private byte persistenceType;
  /**
   * The persistence type set explicitly through {@link #setPersistenceType}.
   */
  private byte explicitPersistenceType;
  // Column name; setDatabaseName caps it at 30 characters and getDatabaseName falls back to the
  // field name when it is unset.
  private String databaseName;
  // Explicit SQL column type from the persistence-type setting; null means it is derived from the
  // Java type, and "[NONE]" goes with PERSISTENCE_NONE.
  private String databaseType;
  // -1 means no column length was given.
  private int    columnLength;
  // Upper-case base type cached by getColumnType from databaseType, or set directly through
  // setColumnType.
  private String columnType;
  private ORMapping orMapping;
  private ContainerManagedField ejbReferenceField;
  private SortedSet propertyFields;
  private Field fieldDescriptor;
  private PropertyDescriptor propertyDescriptor;
  private String ejbReferenceHome;
  private PrimaryKeyContext owner;
  private EJBRelationshipRole relationshipRole;
  private EJBRelationshipRole peer;
  private FieldPersistenceManager persistenceManager;
  private boolean shared = false;
  private boolean lazyLoading;
  // Cached answer of isCompoundPKeyField; null until the first call computes it.
  private Boolean isCompoundPKeyFieldFlag = null;
  // Written to the mapping XML only for one-to-one relations whose option is not the joined form.
  private OneToOneOptionDescriptor oneToOneOption = new OneToOneOptionDescriptor(0);
  private boolean isOCA = false;
  private boolean defined_from_cmp_field = false;

  // Same as the name constructor, then attaches an already built OR mapping.
  public ContainerManagedField(final ContainerManagedField parentField,
                               final PrimaryKeyContext owner,
                               final String name,
                               final ORMapping anORMapping)
  {
    this(parentField, owner, name);

    this.orMapping = anORMapping;
  }

  // Builds a field by name without XML. A null name is stored as "", which initializeDatabaseName
  // and isCompoundPKeyField treat as "unnamed".
  public ContainerManagedField(final ContainerManagedField parentField, final PrimaryKeyContext owner, final String name)
  {
    this.parent = parentField;

    this.owner  = owner;

    this.columnLength = -1;
    this.columnType = null;

    if(name == null)
      this.setName("");
    else
      this.setName(name);
  }

  /*
   Parses the cmp-field element and flags the field as defined from it.
   */
  public ContainerManagedField(final ContainerManagedField parentField,
                               final PrimaryKeyContext owner,
                               final Node parent,
                               final boolean _defined_from_cmp_field)
    throws InstantiationException
  {
    this(parentField, owner, parent);
    this.defined_from_cmp_field = true;
  }

  // Reads a cmp-field element. field-name and description are the only children accepted; any
  // other non-comment child raises InvalidEJBAssemblyException, citing section 22.5.
  public ContainerManagedField(final ContainerManagedField parentField, final PrimaryKeyContext owner, final Node parent)
    throws InstantiationException
  {
    this.parent = parentField;

    this.owner  = owner;

    this.columnLength = -1;
    this.columnType = null;

    NodeList nodes;
    Node node;
    String  name;
    String  value;

    // Here parent is the DOM node argument, which shadows the parent field assigned above.
    nodes = parent.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      node = nodes.item(i);
      name = node.getNodeName();
      if(!XMLUtils.isCommentOrID(name))
      {
        value = XMLUtils.getStringValue(node);
        if(name.equals("field-name"))
          this.setName(value);
        else if(name.equals("description"))
          this.setDescription(value);
        else
          throw new InvalidEJBAssemblyException("Illegal cmp-field subtag: " + name, "22.5");
      }
    }

    // Checked after the loop, so field-name may appear anywhere among the children.
    if(getName() == null)
      throw new InvalidEJBAssemblyException("cmp-field tag with missing field-name subtag", "22.5");
  }

  /*
   True for fields created through the flagged cmp-field constructor.
   */
  public boolean isTrueCmp()
  {
    return defined_from_cmp_field;
  }
  
  // getPeer() is the opposite role and getPeer().getPeer() leads back to this side. These four
  // predicates split the four combinations of the two isMany flags, and each also requires the
  // opposite role to carry a relation.
  public boolean isOneToOne() {
	  return getPeer() != null && !getPeer().isMany() && !getPeer().getPeer().isMany() && getPeer().getRelation() != null;
  }
  
  public boolean isOneToMany_Many() {
	  return getPeer() != null && !getPeer().isMany() && getPeer().getPeer().isMany() && getPeer().getRelation() != null;
  }
  
  public boolean isOneToMany_One() {
	  return getPeer() != null && getPeer().isMany() && !getPeer().getPeer().isMany() && getPeer().getRelation() != null;
  }
  
  public boolean isManyToMany() {
	  return getPeer() != null && getPeer().isMany() && getPeer().getPeer().isMany() && getPeer().getRelation() != null;
  }
  
  // A field is a relationship field exactly when setEJBRelationshipRole attached a role to it.
  public boolean isCMR() {
	  return relationshipRole != null;
  }
  
  // True for a relationship field whose column name also appears among the owner's compound
  // primary key columns. getDatabaseName may assign a default column as a side effect.
  public boolean isCMRPK() {
	  if(isCMR() && getOwner().getPrimaryKey().containsFieldMappedWith(getDatabaseName()) ) {
		  return true;
	  }
	  return false;
  }
  
  
  // A primary key that is itself split into child fields, as in a key class with several members.
  public boolean isCompositePrimaryKey() {
	  if(isPrimaryKey()  && propertyFields != null && !propertyFields.isEmpty()) {
		  return true;
	  }
	  return false;
  }
  
  // Compares by identity, not equals: this must be the entity's key field itself or one of its
  // direct children. Needs getEntity() and its primary key to be non-null.
  public boolean isPrimaryKey() {
	  ContainerManagedField primaryKey = getEntity().getPrimaryKey();
	  if(primaryKey == this) {
		  return true;
	  }
	  if (primaryKey.getPropertyFields() != null) {
		  for (Iterator keyIter = primaryKey.getPropertyFields().iterator(); keyIter.hasNext(); ) {
			  ContainerManagedField compoundPKField = (ContainerManagedField) keyIter.next();
			  if (compoundPKField == this) {
				  return true;
			  }
		  }
	  }
	  return false;
 }
  
  // Both sides' relations are non-synthetic. In the three predicates below, a synthetic relation
  // on either side makes the relation unidirectional; master and slave are told apart by which
  // side's relation is synthetic.
  public boolean isBiDirectional() {
	  return  getPeer() != null && 
			  !getPeer().getRelation().isSynthetic() && 
			  !getPeer().getPeer().getRelation().isSynthetic() && getPeer().getRelation() != null;
  }
  
  public boolean isUniDirectional() {
	  return  getPeer() != null && 
			  (getPeer().getRelation().isSynthetic() || getPeer().getPeer().getRelation().isSynthetic()) 
			  && getPeer().getRelation() != null;
  }
  
  public boolean isMasterInUniDirectional() {
	  return  getPeer() != null && 
			  getPeer().getRelation().isSynthetic() &&
			  !getPeer().getPeer().getRelation().isSynthetic() && getPeer().getRelation() != null;
  }
  
  public boolean isSlaveInUniDirectional() {
	  return  getPeer() != null && 
			  !getPeer().getRelation().isSynthetic() &&
			  getPeer().getPeer().getRelation().isSynthetic() && getPeer().getRelation() != null;
  }
  
  // True only for the entity's primary key field itself, and only when the entity generates its
  // identity automatically.
  public boolean isAutomaticIdentity() {
	  return getEntity().isAutomaticIdentity() && getEntity().getPrimaryKey() == this;
  }
  
  public void setName(final String name)
  {
    super.setName(name);
  }

  // Appends underscores until the schema accepts the column name. For example, a name the schema
  // rejects, say abc, is retried as abc_, then abc__.
  public void checkName(DatabaseSchema schema)
  {
    if(databaseName != null)
    {
      while(!schema.isValid(databaseName))
        setDatabaseName(databaseName + "_");
    }
  }

  

  // Returns the local interface name of the owning entity bean, else its remote interface name;
  // null when the owner is not an entity.
  private String getValueTypeName(final ContainerManagedField field) {
	  String valueTypeName = null;
	  PrimaryKeyContext context = field.getContext();
	  if(context instanceof EntityBeanDescriptor)
      {
        valueTypeName = ((EntityBeanDescriptor)context).getLocalInterfaceName() != null ? ((EntityBeanDescriptor)context).getLocalInterfaceName() : ((EntityBeanDescriptor)context).getRemoteInterfaceName();
      }
	  return valueTypeName;
  }
  
  public boolean isInitialized()
  {
    return initialized;
  }

  public void init(final EJBDeploymentContext container, final DatabaseSchema schema, final Class parentType, final Class type)
    throws InstantiationException
  {
    init(container, null, schema, parentType, type);
  }

  // Resolves the field once against its Java type. It names the column, infers a storage mode
  // while the field is still DEFAULT, and wires up any collection mapping and its opposite field.
  // It then builds reference or child fields, checks that a no-arg constructor exists, and
  // validates the column name. An explicit databaseType turns off inference, so such a field stays
  // a single serialized column.
  public void init(final EJBDeploymentContext container, final ORNameMapper nameMapper, final DatabaseSchema schema, final Class parentType, final Class type)
    throws InstantiationException
  {
    if(initialized)
      return;

    this.type        = type;
    this.schema      = schema;
    this.nameMapper  = nameMapper;

    // Stores the looked-up role so that later getPeer calls on fields without a role of their own
    // return it directly.
    peer = getPeer();

    EntityBeanDescriptor entity = getEntity();

    // The column name is fixed before any inference; for relationship fields it needs the peer
    // cached just above.
    initializeDatabaseName(container);

    if(persistenceType == PERSISTENCE_DEFAULT && databaseType == null)
    {
      // EJBObject and EJBLocalObject types become entity references only when a deployment context
      // is present, since initializeEJBReferenceHome needs it; otherwise they fall through to
      // SERIALIZED.
      if((ejbObjectClass      == null ? (ejbObjectClass      = classForName("javax.ejb.EJBObject"))      : ejbObjectClass     ).isAssignableFrom(this.type) ||
         (ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(this.type))
      {
        if(container != null)
          persistenceType = PERSISTENCE_ENTITY_REFERENCE;
      }
      else if(this.type          == (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass) ||
                   this.type          == (setClass        == null ? (setClass        = classForName("java.util.Set"))        : setClass))
      {
        String valueTypeName = null;

        // Only a many-valued peer determines the value type.
        if(peer != null && !peer.isMany())
          peer = null;

        if(peer != null)
        {
          PrimaryKeyContext context;

          context = entity.getPackage().getPeer(peer, container);
          if(context instanceof EntityBeanDescriptor)
          {
            valueTypeName = ((EntityBeanDescriptor)context).getLocalInterfaceName() != null ? ((EntityBeanDescriptor)context).getLocalInterfaceName() : ((EntityBeanDescriptor)context).getRemoteInterfaceName();
          }
        }
        else //trying to find field type definition
        {
          Field valueField;
          Class valueType;

          // Without a many-valued peer, the element type comes from a public static Class field
          // named after the field plus "_type" on the parent class. For example, a field items
          // reads items_type. A missing or inaccessible field leaves the type unknown.
          if (parentType != null) {
        	  try
              {
                valueField = parentType.getField(getName() + "_type");
                if(valueField.getType() == (classClass == null ? (classClass = classForName("java.lang.Class")) : classClass) && Modifier.isStatic(valueField.getModifiers()))
                {
                  valueType = (Class)valueField.get(null);
                  if(valueType != null)
                    valueTypeName = valueType.getName();
                }
              }catch(NoSuchFieldException noFieldEx)
              {
              } catch (IllegalAccessException e)
              {
              }
          }
        }

        // Without an element type no mapping is built, so the field stays DEFAULT and becomes
        // SERIALIZED just below.
        if(valueTypeName != null)
        {
          orMapping = new CollectionORMapping(this, this.type == (setClass == null ? (setClass = classForName("java.util.Set")) : setClass) ? PERSISTENCE_SET : PERSISTENCE_COLLECTION);
          orMapping.setValueTypeName(valueTypeName);
          orMapping.peer = peer;

          if(this.type == (setClass == null ? (setClass = classForName("java.util.Set")) : setClass))
            persistenceType = PERSISTENCE_SET;
          else if(this.type == (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass))
            persistenceType = PERSISTENCE_COLLECTION;
        }
      }
    }

    if(persistenceType == PERSISTENCE_DEFAULT)
      persistenceType = PERSISTENCE_SERIALIZED;

    // Reached both by inference above and by set-mapping or collection-mapping from the XML. A set
    // mapping accepts Set or Collection fields; a collection mapping accepts only Collection.
    if(persistenceType == PERSISTENCE_SET || persistenceType == PERSISTENCE_COLLECTION)
    {      
      orMapping.peer = getPeer();
      if(persistenceType == PERSISTENCE_SET)
      {
        if(this.type != (setClass == null ? (setClass = classForName("java.util.Set")) : setClass) &&
           this.type != (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass))
          throw new InstantiationException("<set-mapping> can only be used on the type java.util.Set or java.util.Collection (not " + type.getName() + ")");
      }
      else if(persistenceType == PERSISTENCE_COLLECTION)
      {
        if(this.type != (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass))
          throw new InstantiationException("<collection-mapping> can only be used on the type java.util.Collection (not " + type.getName() + ")");
      }
      ContainerManagedField resolved;
      Class ownerType;

      // Hands this mapping to the field that the relation of the peer's peer role resolves to.
      orMapping.peer.getPeer().getRelation().getResolved().orMapping = orMapping;

      // Replaces the relation's resolved field with the instance registered in its owning entity,
      // so the init below works on that registered field.
      resolved = orMapping.peer.getRelation().getResolved();
      resolved = ((EntityBeanDescriptor)resolved.owner).getContainerManagedField(resolved.getName(), resolved.owner);
      orMapping.peer.getRelation().setResolved(resolved);

      // The opposite entity's key must exist before its field is initialised; getPrimaryKey with a
      // container and schema builds it.
      if(resolved.owner.getPrimaryKey() == null)
        ((EntityBeanDescriptor)resolved.owner).getPrimaryKey(container, schema);

      // The opposite field is initialised only while it has no mapping yet. CMP 2.0 beans supply
      // its type through getPropertyType; otherwise it is the type of the public field of that
      // name on the bean class.
      if(resolved.orMapping == null)
      {
        try
        {
          ownerType = ((BeanDescriptor)resolved.owner).getEJBClass();

          resolved.init(container, nameMapper, schema, ownerType, ((EntityBeanDescriptor)resolved.owner).isCMP2_0() ? ((EntityBeanDescriptor)resolved.owner).getPropertyType(resolved.getName(), resolved) : ownerType.getField(resolved.getName()).getType());
        }catch(NoSuchFieldException ex)
        {
          throw new InstantiationException("\ncmr-field '" + resolved.getName() + "' not found in class " + ((BeanDescriptor)resolved.owner).getEJBClassName());
        }
      }

      // Runs last, after both sides of the relation have their fields and keys ready.
      orMapping.init(this, container, nameMapper, schema, null);
    }

    if(persistenceType == PERSISTENCE_ENTITY_REFERENCE)
      initializeEJBReferenceHome(container);
    else if(persistenceType == PERSISTENCE_PROPERTIES)
      initProperties(container);
    else if(persistenceType == PERSISTENCE_FIELDS)
    {
      Field descriptors[];
      Field descriptor;
      ContainerManagedField field;
      int i;
      String aDatabaseName;

      // getFields returns public fields, including inherited ones; only non-static, non-final ones
      // become children.
      descriptors = type.getFields();
      if(propertyFields == null)
        propertyFields = new TreeSet();

      for (i = 0; i < descriptors.length; i++)
      {
        descriptor = descriptors[i];

        if(	
        	!Modifier.isStatic(descriptor.getModifiers()) && 
        	Modifier.isPublic(descriptor.getModifiers()) && 
        	!Modifier.isFinal(descriptor.getModifiers()))
        {
            // A child already parsed from a fields element is reused, so the column name given
            // there survives.
            field = getPropertyField(descriptor.getName());
            if(field == null)
              {
                field = new ContainerManagedField(this, owner, descriptor.getName());
                aDatabaseName = null;
                // Under a relationship grandparent, the column is the grandparent name, an
                // underscore and the member name. For example, relation customer and key member id
                // give customer_id. The pair is also recorded in the entity's field map.
                if(field.parent != null && field.parent.parent != null && field.parent.parent.isCMR() )
                  {
                    aDatabaseName = field.parent.parent.getName() + "_" + descriptor.getName();
                    field.setDatabaseName(aDatabaseName);
                    ((EntityBeanDescriptor)field.owner).addFieldToMap(descriptor.getName(), aDatabaseName);
                  }
                else if(field.parent != null && field.parent.parent != null ) {
                  // Under a parent with a collection mapping, the key side either borrows the peer
                  // entity's mapped column (one-to-many bidirectional slave) or prefixes the
                  // parent name. The value side uses the bare member name in the slave case, else
                  // the same prefix.
                  if (parent.orMapping != null) {
                	  ContainerManagedField aKeyField = parent.orMapping.getKeyField();
                	  ContainerManagedField aValueField = parent.orMapping.getValueField();
                	  if(aKeyField == parent) {
                		  if(parent.orMapping.isOneToManyBiSlave()) {
                			  EntityBeanDescriptor aPeerDescriptor = parent.orMapping.getPeerDescriptor();
                			  aDatabaseName = (String)aPeerDescriptor.getFieldsMap().get(descriptor.getName());
                		  }
                		  else {
                			  aDatabaseName = parent.getName() + "_" + descriptor.getName();
                		  }
                		  field.setDatabaseName(aDatabaseName);
                	  }
                	  else if(aValueField == parent) {
                		if(parent.getORMapping().isOneToManyBiSlave()) {
                			aDatabaseName = descriptor.getName();
                		}
                		else {
                			aDatabaseName = parent.getName() + "_" + descriptor.getName();
                		}
                		field.setDatabaseName(aDatabaseName);
                	  }
                  }
                }
                else
                {
                  // Field one level below a top-level field: the entity's field map decides, and
                  // may yield null.
                  aDatabaseName = (String)((EntityBeanDescriptor)field.owner).getFieldsMap().get(descriptor.getName());
                  field.setDatabaseName(aDatabaseName);
                }
                // Still unnamed: copies the column of the entity's own field with the same name
                // and records it. For example, key member id shares the column of the entity's id
                // field.
                if (field.databaseName == null) {
              	  ContainerManagedField cmf = ((EntityBeanDescriptor)owner).getContainerManagedField(descriptor.getName(), owner);
              	  if(cmf != null && field.databaseName == null) {
              		  aDatabaseName = cmf.getDatabaseName(); 
    	                ((EntityBeanDescriptor)field.owner).addFieldToMap(descriptor.getName(), aDatabaseName);
    	                field.setDatabaseName(aDatabaseName);
              	  }
                 }
               }
            
           // Children are initialised with this field's type as their parent type, so their _type
           // lookups happen on the key class.
           field.init(container, nameMapper, schema, getType(), descriptor.getType());
           field.setFieldDescriptor(descriptor);
           
           // TreeSet.add leaves the set unchanged when a child of that name is already present, as
           // for a reused child.
           propertyFields.add(field);
        }
      }
    }

    // Checked after the children are built; both mapping styles need the field's class to have a
    // public no-argument constructor.
    if(persistenceType == PERSISTENCE_FIELDS || persistenceType == PERSISTENCE_PROPERTIES)
    {
      try
      {
        getType().getConstructor(ClassUtils.CLASS_NOARGS);
      }catch(NoSuchMethodException nsmex)
      {
        throw new InstantiationException("cmp-field of type '" + getType().getName() + "' does not have a no-arg constructor which is needed for properties/fields based mapping");
      }
    }

    // Runs after every naming rule, so whichever rule produced the name, the final name is the one
    // validated.
    checkName(this.schema);

    initialized = true;
  }

  // Order of rules: an existing name is kept and an unnamed field is skipped. An auto-identity key
  // gets autoid. A relationship field reuses its field-map entry, else takes its name, an
  // underscore and the peer key column (owner and id give owner_id). Any other field reuses its
  // map entry or takes its own name. New names are recorded in the entity's map.
  private void initializeDatabaseName(EJBDeploymentContext container)
  	throws InstantiationException
  {
  	if(databaseName != null) return;
  	if(getName().equals("")) return;
  	String aDatabaseFieldName = null;

  	try {
    if(isPrimaryKey() && databaseName == null && this.getEntity().isAutomaticIdentity()) {
      aDatabaseFieldName= "autoid";
    }
    else if (isCMR( ) && databaseName == null) {
        EntityBeanDescriptor aPeerDescriptor = (EntityBeanDescriptor)this.getEntity().getPackage().getBean(peer.getRoleSource().getName());
        // Forces the peer entity's primary key to be built so its column name can be read.
        ContainerManagedField aPeerPrimaryKey = aPeerDescriptor.getPrimaryKey(container, schema);
        String peerPrimaryKeyName = aPeerPrimaryKey.getDatabaseName();
        // An existing mapping for this field name, looked up by key, is reused as is.
        if(this.getEntity().getFieldsMap().containsKey(this.getName())) {
        		aDatabaseFieldName = (String) this.getEntity().getFieldsMap().get(this.getName());
        		this.setDatabaseName(aDatabaseFieldName);
        		return;
        	}
        aDatabaseFieldName = this.getName() + "_" + peerPrimaryKeyName;
    }
    // Reached for fields that are neither auto-identity keys nor relationship fields.
    if(databaseName == null && aDatabaseFieldName == null) {
      	if(this.getEntity().getFieldsMap().containsKey(this.getName())) {
    		aDatabaseFieldName = (String) this.getEntity().getFieldsMap().get(this.getName());
    		this.setDatabaseName(aDatabaseFieldName);
    		return;
    	}
    	aDatabaseFieldName = this.getName();
    }
    this.getEntity().addFieldToMap(this.getName(), aDatabaseFieldName);
    this.setDatabaseName(aDatabaseFieldName);
    return;
  	}
  	catch(Exception e) {
  		e.printStackTrace();
  		throw new InstantiationException(e.getMessage());
  	}
  }
     
  public void setEJBReferenceHome(final String homeName)
  {
    ejbReferenceHome = homeName;
  }

  // Finds the referenced entity, either at the configured home location or as the first entity
  // whose interface matches the field type (local when the type is an EJBLocalObject). When found,
  // it records the location and initialises the reference child with the target's key type. A
  // target without a key field name or auto identity is given FIELDS mode on the child. Returns
  // false and falls back to SERIALIZED when no entity bean matches.
  public boolean initializeEJBReferenceHome(EJBDeploymentContext container)
    throws InstantiationException
  {
    BeanDescriptor genericFieldBean;

    if(ejbReferenceHome != null)
    {
      genericFieldBean = container.getBeanByLocation(ejbReferenceHome);
    }
    else
    {
      Collection result;

      result = container.getBeansByInterface(null, type.getName(), "Entity", null, (ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(this.type));
      if(!result.isEmpty())
        genericFieldBean = (BeanDescriptor)result.iterator().next();
      else
        genericFieldBean = null;
    }

    if(genericFieldBean instanceof EntityBeanDescriptor)
    {
      EntityBeanDescriptor fieldBean;
      DatabaseSchema itsSchema;

      fieldBean = (EntityBeanDescriptor)genericFieldBean;

      ejbReferenceHome = fieldBean.getLocation();

      if(ejbReferenceField == null)
      {
        // Created only when no nested cmp-field-mapping already supplied the child; it takes this
        // field's name and column.
        ejbReferenceField = new ContainerManagedField(this, owner, getName());

        if(databaseName != null)
          ejbReferenceField.setDatabaseName(getDatabaseName());
      }

      if(fieldBean.getPrimaryKeyFieldName() == null && !fieldBean.isAutomaticIdentity())
        ejbReferenceField.setPersistenceType(PERSISTENCE_FIELDS);

      // The data source name is normalised before the target schema is looked up. That schema only
      // builds the target's key; the child itself is initialised with this field's schema.
      fieldBean.setDataSourceName(container.getProperCMTSourceName(fieldBean.getDataSourceName()));

      itsSchema = container.getDatabaseSchema(fieldBean.getDataSourceName());

      ejbReferenceField.init(container, nameMapper, schema, null, fieldBean.getPrimaryKey(container, itsSchema).getType());

      return true;
    }

    persistenceType = PERSISTENCE_SERIALIZED;
    return false;
  }

  // Drops children whose init never set a type, such as XML-declared properties with no matching
  // read/write bean property.
  protected void removeUnusedPropertyFields()
  {
    Iterator iterator;

    iterator = propertyFields.iterator();
    while(iterator.hasNext())
    {
      if(((ContainerManagedField)iterator.next()).getType() == null)
        iterator.remove();
    }
  }

  // Also recorded as the explicit type. NONE additionally stores the "[NONE]" marker that
  // writeOrionXML writes back out. A property change event is fired with null old and new values.
  public void setPersistenceType(final int persistenceType)
  {
    this.persistenceType = this.explicitPersistenceType = (byte)persistenceType;

    if(this.persistenceType == PERSISTENCE_NONE)
      this.databaseType = "[NONE]";

    firePropertyChangeEvent("persistenceType", null, null);
  }

  // Linear scan by exact, case-sensitive name; null when the field has no children.
  public ContainerManagedField getPropertyField(final String name)
  {
    ContainerManagedField field;
    Iterator iterator;

    if(propertyFields == null)
      return null;

    iterator = propertyFields.iterator();
    while(iterator.hasNext())
    {
      field = (ContainerManagedField)iterator.next();
      if(field.getName().equals(name))
        return field;
    }

    return null;
  }

  protected void setType(final Class fieldType)
  {
    this.type = fieldType;
  }

  // SQL type for a Java type plus a nullability clause: the schema's not-null clause for keys, its
  // null clause otherwise, and none for boolean and Boolean. An empty clause adds no trailing
  // space. An unmapped type surfaces as CompilationException.
  public static String getDatabaseType(final Class fieldType, final boolean primaryKey, final DatabaseSchema schema)
    throws CompilationException
  {
    String nullPart = primaryKey ? schema.getNotNull() : schema.getNull();
    if((booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass) == fieldType ||
       boolean.class == fieldType)
    {
      nullPart = "";
    }

    try
    {
      return DatabaseSchema.getDatabaseType(fieldType) + (nullPart.equals("") ? "" : " " + nullPart);
    }catch(InstantiationException instantiationException)
    {
      throw new CompilationException(instantiationException.getMessage());
    }
  }

  public String getName() {
	  return super.getName();
  }
  
  // True only for a named child whose parent is named and has children, and whose own name differs
  // from the parent's ignoring case. The answer is cached, so later renames are not seen.
  private boolean isCompoundPKeyField()
  {
    if (this.isCompoundPKeyFieldFlag == null) {
      this.isCompoundPKeyFieldFlag =
              parent == null ||
              parent.getName().equalsIgnoreCase("") ||
              getName().equalsIgnoreCase("") ||
              getName().equalsIgnoreCase(parent.getName()) ||
              parent.propertyFields == null ? Boolean.FALSE : Boolean.TRUE;
    }
    return (isCompoundPKeyFieldFlag == Boolean.TRUE);
  }

  // Qualifies compound-key children. Under a grandparent whose mapping is many-to-many, or
  // one-to-many with ASSOC_TABLES_USER_PREF set (&& binds tighter than ||), the association-table
  // form is used. Otherwise a single child takes the parent's name and several children give
  // parent_child, e.g. pk with children a and b gives pk_a.
  public String getCanonicalName()
  {
    if (isCompoundPKeyField())
    {
    	if (parent!=null && parent.parent != null && parent.parent.getORMapping()!=null &&(
    			parent.parent.getORMapping().isManyToMany() ||
    			parent.parent.getORMapping().isOneToMany()&&ORMapping.ASSOC_TABLES_USER_PREF
    			)
    			)
      {

      	return  getAssocTableFieldCanonicalName(
      			((EntityBeanDescriptor) getOwner()).getName(),
      			parent.getName(),
      			getName()
      	);

      }
      if (parent.propertyFields.size() == 1) {
        return parent.getName();
      } else {

        return parent.getName() + "_" + getName();
      }
    }

    return getName();
  }

  
  // Joins the bean name and key name with an underscore, e.g. Order and id give Order_id.
  public static String getAssocTableFieldCanonicalName(String beanname, String cmrname, String pkname){
    return "" + beanname + "_" + pkname;
  }

  // Removes a leading home-location prefix and underscore: with home Cust, the name Cust_id gives
  // id. A name without that prefix is returned as is.
  public String getPureName()
  {
    String _name = getName();
    if (_name.startsWith(getEJBReferenceHome() + "_")) {
      return _name.substring((getEJBReferenceHome()).length() + 1);
    }
    return _name;
  }

  public String getDatabaseColumnAlias()
  {
    return this.databaseColumnAlias;
  }

  public void setDatabaseColumnAlias(final String databaseColumnAlias)
  {
    this.databaseColumnAlias = databaseColumnAlias;
  }

  // Defaults the column to the field name on first use and records it in the entity's field map;
  // an unnamed field raises InternalError.
  public String getDatabaseName()
  {
	  if(databaseName == null) {
    if(getName() == null)
      throw new InternalError("Unnamed field: " + this);
      this.getEntity().addFieldToMap(this.getName(), this.getName());
	  this.setDatabaseName(this.getName());
	  }
    return databaseName;
  }

  // Reduces LOB types to their bare keyword for DDL: clob(1000) gives CLOB, while VARCHAR(20) is
  // returned unchanged. databaseType must be non-null here.
  public String getSetDatabaseTypeX() {
  	String _databaseType = getSetDatabaseType();
  	// types shorter than a LOB prefix are returned unchanged
  	if (_databaseType.length() < 4) {
  		return _databaseType;
  	}
  	//we are going to remove from the databaseType things like '(1000)'
  	String _prefix = _databaseType.substring(0, 4);
  	_prefix = _prefix.toUpperCase();
  	if (_prefix.equals("CLOB") || _prefix.equals("BLOB")) {
  		return _prefix;
  	}
  	else {
  		return _databaseType;
  	}
  }
  
  public String getSetDatabaseType()
  {
    return databaseType;
  }

  public Class getType()
  {
    return this.type;
  }

  // Null when the field does not belong to an entity bean.
  private String getTableName() {
    
    if(this.getEntity()!=null){
      return this.getEntity().getTableName();
    }else{
      return null;
    }

  }

  public int getColumnLength()
  {
    return columnLength;
  }

  public void setColumnLength(final int val)
  {
    columnLength = val;
  }

  // Derives and caches the upper-cased base type, e.g. varchar(20) gives VARCHAR and number gives
  // NUMBER. A timestamp whose zone suffix follows the precision, as in timestamp(6) with time
  // zone, keeps the suffix and drops the precision. Once cached, the value changes only through
  // setColumnType.
  public String getColumnType()
  {
    int idx;

    if(columnType == null)
    {
      if(this.databaseType == null)
        return null;

      idx = this.databaseType.indexOf("(");

      if(idx == -1)
      {
        this.columnType = this.databaseType.trim().toUpperCase();
      }
      else
      {
        String dType = this.databaseType;

        dType = dType.trim().toUpperCase();

        if(dType.startsWith("TIMESTAMP"))
        {
          if(dType.endsWith("WITH LOCAL TIME ZONE"))
          {
            columnType = "TIMESTAMP WITH LOCAL TIME ZONE";
            return columnType;
          }
          if(dType.endsWith("WITH TIME ZONE"))
          {
            columnType = "TIMESTAMP WITH TIME ZONE";
            return columnType;
          }
        }

        this.columnType = this.databaseType.substring(0, this.databaseType.indexOf("(")).trim().toUpperCase();
      }
    }

    return this.columnType;
  }

  // Asks the schema set by init for the defined SQL type; an unknown type prints a message and
  // yields null.
  public String getDefinedType()
  {
  	  String atype=null;
  	  try {
  	      DatabaseSchema schema = this.schema;
   	      atype = schema.getDatabaseDefinedType(this.type);
  	  }
 	  catch(InstantiationException instexc) {
  	  	System.err.println("Unknown JDBC sql define-type for field "+this.getName()+": "+this.getPersistenceType());
  	  }
  	  return atype;
  }
  
  public void setColumnType(final String val)
  {
    this.columnType = val;
  }

  // Writes the standard cmp-field element; relationship fields produce nothing here.
  public void writeXML(final PrintWriter out, final String indention)
  {
    if (relationshipRole == null)
    {
      out.println(indention + "<cmp-field>");

      if(getDescription() != null)
        out.println(indention + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");

      if(getName() != null)
        out.println(indention + "\t<field-name>" + XMLUtils.encode(getName()) + "</field-name>");

      out.println(indention + "</cmp-field>");
    }
  }

  // Reads attributes first and then child elements, so a child such as persistence-name overrides
  // the attribute of the same name. Only the first collection-mapping or set-mapping child is
  // used, and unknown children are ignored.
  public void parseOrionXML(final Node parent, final EJBPackage ejbPackage)
    throws InstantiationException
  {
    NodeList nodes = parent.getChildNodes();
    Node     node;
    String   name;
    String   value;
    String   databaseName = XMLUtils.getNodeAttribute(parent, "persistence-name");

    if (databaseName != null)
      this.setDatabaseName(databaseName);

    databaseType = XMLUtils.getNodeAttribute(parent, "persistence-type");
    ejbReferenceHome = XMLUtils.getNodeAttribute(parent, "ejb-reference-home");
	// Boolean.valueOf gives false for a missing attribute, so this parse can only switch sharing
	// on.
	boolean aShared = Boolean.valueOf(XMLUtils.getNodeAttribute(parent, "shared")).booleanValue();
	if(aShared) {this.setShared(aShared);}
	this.lazyLoading = XMLUtils.getBooleanNodeAttribute(parent, "load-lazily") == 1;
	String oneToOneJoin = XMLUtils.getNodeAttribute(parent, "one-to-one-join");
	if(oneToOneJoin != null) this.setOneToOneOption(new OneToOneOptionDescriptor(oneToOneJoin));
	if(databaseType != null && databaseType.equalsIgnoreCase("[NONE]"))
      this.setPersistenceType(PERSISTENCE_NONE);

	
    for(int i = 0; i < nodes.getLength(); i++)
    {
      node = nodes.item(i);
      name = node.getNodeName();
      if(!XMLUtils.isCommentOrID(name))
      {
        value = XMLUtils.getStringValue(node);

        if(name.equals("persistence-type"))
          databaseType = value;
        else if(name.equals("persistence-name"))
          this.setDatabaseName(value);
        else if(name.equals("ejb-reference-home"))
          ejbReferenceHome = value;
        else if(name.equals("collection-mapping") && this.orMapping == null)
        {
          orMapping = new CollectionORMapping(node, this, PERSISTENCE_COLLECTION, ejbPackage);
          persistenceType = PERSISTENCE_COLLECTION;
        }
        else if(name.equals("set-mapping") && this.orMapping == null)
        {
          orMapping = new CollectionORMapping(node, this, PERSISTENCE_SET, ejbPackage);
          persistenceType = PERSISTENCE_SET;
        }
        else if(name.equals("properties"))
          parsePropertyFields(node, false, ejbPackage);
        else if(name.equals("fields"))
          parsePropertyFields(node, true, ejbPackage);
        else if(name.equals("entity-ref"))
          parseEntityReference(node, ejbPackage);
        else if(name.equals("field-persistence-manager"))
          parsePersistenceManagerNode(node, ejbPackage);
      }
    }
  }

  // Loads the manager class through the package's class loader and checks that it implements
  // FieldPersistenceManager. It then creates it with its no-arg constructor and initialises it
  // with a Properties set. That set holds the field name, column name, explicit column type, and
  // one entry per property child, each of which must have both name and value.
  public void parsePersistenceManagerNode(final Node parent, final EJBPackage ejbPackage)
    throws InstantiationException
  {
    String className;
    Class type;
    Properties properties;
    FieldPersistenceManager manager;
    NodeList list;
    Node node;
    String name;
    String value;

    className = XMLUtils.getNodeAttribute(parent, "class");
    if(className == null)
      throw new InstantiationException("No class attribute specified for field-persistence-manager tag");

    try
    {
      type = Class.forName(className, true, ejbPackage.getEJBClassLoader());

      properties = new Properties();
      properties.put("name", getName());

      String databaseType = getSetDatabaseType();
      // getDatabaseName may assign the default column here, so the manager sees the column the
      // field will use.
      if (getDatabaseName() != null)
        properties.put("persistenceName", getDatabaseName());

      if (databaseType != null)
        properties.put("persistenceType", databaseType);

      list = parent.getChildNodes();
      if(list != null)
      {
        for(int i = 0; i < list.getLength(); i++)
        {
          node = list.item(i);
          if(!XMLUtils.isCommentOrID(node.getNodeName()))
          {
            if(node.getNodeName().equals("property"))
            {
              name = XMLUtils.getNodeAttribute(node, "name");
              value = XMLUtils.getNodeAttribute(node, "value");

              if(name == null)
                throw new InstantiationException("property tag with missing name attribute");

              if(value == null)
                throw new InstantiationException("property tag '" + name + "' is missing a value attribute");

              properties.setProperty(name, value);
            }
          }
        }
      }

      if(!(fieldPersistenceManagerClass == null ? (fieldPersistenceManagerClass = classForName("com.dorbevel.server.ejb.FieldPersistenceManager")) : fieldPersistenceManagerClass).isAssignableFrom(type))
        throw new InstantiationException("Class '" + className + "' was not a com.dorbevel.server.ejb.FieldPersistenceManager");


      try
      {
        manager = (FieldPersistenceManager)type.newInstance();

        manager.init(properties);

        persistenceManager = manager;

      }catch(InstantiationException instantiationEx)
      {
        throw new InstantiationException("Error initializing field-persistence-manager for cmp-field '" + getName() + "': " + instantiationEx.getMessage());
      }catch(IllegalAccessException illegalAccessEx)
      {
        throw new InstantiationException("Unable to instantiate field-persistence-manager '" + className + "': " + illegalAccessEx);
      }

    }catch(ClassNotFoundException classNotFoundEx)
    {
      throw new InstantiationException("Unable to find field-persistence-manager class '" + className + "'");
    }
  }

  // Marks the field as an entity reference and reads the target's home location. An optional
  // nested cmp-field-mapping becomes the reference child, and its column is adopted when this
  // field has none. Without it, initializeEJBReferenceHome creates the child later.
  public void parseEntityReference(final Node parent, final EJBPackage ejbPackage)
    throws InstantiationException
  {
    persistenceType = PERSISTENCE_ENTITY_REFERENCE;

    Node node = XMLUtils.getSubnode(parent, "cmp-field-mapping");

    ejbReferenceHome = XMLUtils.getNodeAttribute(parent, "home");

    if(node != null)
    {
      ContainerManagedField field = new ContainerManagedField(this, owner, XMLUtils.getNodeAttribute(node, "name"));
      field.parseOrionXML(node, ejbPackage);

      if(field.getName() == null)
        throw new InstantiationException("Missing 'name' attribute in <cmp-field-mapping> tag");

      if(this.databaseName == null && field.databaseName != null)
        databaseName = field.databaseName;

      ejbReferenceField = field;
    }
  }

  // Each cmp-field-mapping child becomes a child field; the flag chooses FIELDS or PROPERTIES
  // mode. A repeated name keeps the first entry, since the TreeSet compares by name.
  public void parsePropertyFields(final Node parent, final boolean fields, final EJBPackage ejbPackage)
    throws InstantiationException
  {
    ContainerManagedField field;

    persistenceType = fields ? PERSISTENCE_FIELDS : PERSISTENCE_PROPERTIES;

    NodeList nodes = parent.getChildNodes();
    Node     node;
    String   name;

    if(nodes != null)
    {
      for(int i = 0; i < nodes.getLength(); i++)
      {
        node = nodes.item(i);
        name = node.getNodeName();
        if(name != null && !XMLUtils.isCommentOrID(name))
        {
          if(name.equals("cmp-field-mapping"))
          {
            if(propertyFields == null) {
              propertyFields = new TreeSet();
            }
            field = new ContainerManagedField(this, owner, XMLUtils.getNodeAttribute(node, "name"));
            field.parseOrionXML(node, ejbPackage);

            if(field.getName() == null)
              throw new InstantiationException("Missing 'name' attribute in <cmp-field-mapping> tag");

            propertyFields.add(field);
          }
        }
      }
    }
  }

  // Writes the mapping XML read by parseOrionXML. Fields flagged OCA are skipped. persistence-name
  // is written only for SERIALIZED or DEFAULT fields. The body is chosen in this order:
  // persistence manager, entity reference, properties or fields, OR mapping, else a self-closing
  // element.
  public void writeOrionXML(final PrintWriter out, final String indention)
    throws IOException
  {
	  if(this.isOCA()) return;
	  
	  out.print(indention + "<cmp-field-mapping");
	  if (getName() != null && !getName().equals("")) {
		  out.print(" name=\"" + XMLUtils.encode(getName()) + "\"");
	  }
	  if (this.isShared()) out.print(" shared=\"" + this.isShared()+ "\"");	
	  if (persistenceType == PERSISTENCE_SERIALIZED || persistenceType == PERSISTENCE_DEFAULT) {
		  if (getDatabaseName() != null) out.print(" persistence-name=\"" + XMLUtils.encode(getDatabaseName()) + "\"");
	  }
	  if (getPersistenceType() == PERSISTENCE_NONE)
		  out.print(" persistence-type=\"[NONE]\"");
	  else if (getSetDatabaseType() != null) out.print(" persistence-type=\"" + XMLUtils.encode(getSetDatabaseType()) + "\"");


	  if(persistenceManager != null)
	  {
		  out.println(">");

		  Properties properties = persistenceManager.getProperties();

		  out.print(indention + "\t<field-persistence-manager class=\"" + persistenceManager.getClass().getName() + "\"");

		  if(properties != null)
		  {
			  // The clone keeps the removals out of the manager's own Properties. The
			  // persistenceType and persistenceName entries are moved back onto this field, and
			  // name is dropped, so none of them reappear as property children.
			  properties = (Properties)properties.clone();

			  if(properties.get("persistenceType") != null)
			  {
				  this.setDatabaseType(properties.getProperty("persistenceType"));
				  properties.remove("persistenceType");
			  }
			  
			  properties.remove("name");
			  
			  if (properties.get("persistenceName") != null) {
				  this.setDatabaseName(properties.getProperty("persistenceName"));
				  properties.remove("persistenceName");
			  }
		  }


		  if(properties != null && !properties.isEmpty())
		  {
			  out.println(">");
			  for (Iterator i = properties.entrySet().iterator(); i.hasNext();)
			  {
				  Map.Entry entry = (Map.Entry) i.next();
				  out.println(indention + "\t\t<property name=\"" + XMLUtils.encode(entry.getKey().toString()) + "\" value=\"" + XMLUtils.encode(entry.getValue().toString()) + "\" />");
			  }
			  out.println(indention + "\t</field-persistence-manager>");
		  }
		  else
		  {
			  out.println(" />");
		  }

		  out.println(indention + "</cmp-field-mapping>");
	  }
	  else if(ejbReferenceHome != null)
	  {
		// println ends the attribute line here, before the closing bracket is written.
		if(isOneToOne() && !(getOneToOneOption().isJoined())) out.println(" one-to-one-join=\"" + getOneToOneOption() + "\"");
	    out.println(">");
	    out.println(indention + "\t<entity-ref home=\"" +  XMLUtils.encode(ejbReferenceHome) + "\">");

	    ejbReferenceField.writeOrionXML(out, indention + "\t\t");

	    out.println(indention + "\t</entity-ref>");
	    out.println(indention + "</cmp-field-mapping>");
	  }
	  else if(propertyFields != null)
	  {
	    out.println(">");
	    out.println(indention + "\t<" + (persistenceType == PERSISTENCE_PROPERTIES ? "properties" : "fields") + ">");

	    for (Iterator i = propertyFields.iterator(); i.hasNext();)
	      ((ContainerManagedField)i.next()).writeOrionXML(out, indention + "\t\t");

	    out.println(indention + "\t</" + (persistenceType == PERSISTENCE_PROPERTIES ? "properties" : "fields") + ">");
	    out.println(indention + "</cmp-field-mapping>");
	  }
	  else if(orMapping != null)
	  {
	    out.println(">");

	    orMapping.writeXML(out, indention + "\t");

	    out.println(indention + "</cmp-field-mapping>");
	  }
	  else
	  {
	    out.println(" />");
	  }
	
  }

  public String toString()
  {
    return owner + "." +
           getName() + ": " + databaseName + " " +
           (ejbReferenceField != null ? ejbReferenceField.toString() :
            (propertyFields == null ? "" : "{" + propertyFields + "}"));
  }

  public String getEJBReferenceHome()
  {
    return ejbReferenceHome;
  }

  // Appends column definitions of the form name, type, optional key clause. tableIteration reports
  // whether a column was already emitted (skipped) and whether it is the first one (no leading
  // comma). Bracket quoting follows the schema given to init, while type and key clauses come from
  // the schema argument.
  public void appendDatabaseDefinition(final StringBuffer buffer,
                                       final TableIteration tableIteration,
                                       final boolean multiplePK,
                                       final EJBDeploymentContext container,
                                       final DatabaseSchema schema,
                                       final boolean primaryKey)
    throws CompilationException
  {
    String name;
    String type;
    Map columns;

    // A persistence manager supplies its own column map; an empty or null type there falls back to
    // the explicit or derived type.
    if(persistenceManager != null)
    {
      columns = persistenceManager.getColumns();

      if(columns != null)
      {
        for (Iterator i = columns.entrySet().iterator(); i.hasNext();)
        {
          Map.Entry entry = (Map.Entry) i.next();

          name = entry.getKey().toString();
          type = entry.getValue() == null ? "" : entry.getValue().toString();

          if(type.equals(""))
          {
            type = databaseType == null ? getDatabaseType(this.type, primaryKey, schema) : getSetDatabaseType();
          }

          if(!tableIteration.contains(name, 3))
          {
            if(tableIteration.getNextPos(name, 3) != 1)
              buffer.append(", ");


            if(this.schema != null && this.schema.getUseBrackets())
              buffer.append('[');
            buffer.append(name);
            if(this.schema != null && this.schema.getUseBrackets())
              buffer.append(']');
            buffer.append(' ');
            buffer.append(type);
            // Only a single-column key gets the inline primary key clause.
            if(primaryKey && !multiplePK)
              buffer.append(" " + schema.getPrimaryKey());
          }
        }
      }

      return;
    }

    switch(persistenceType)
    {
      case PERSISTENCE_NONE:
      case PERSISTENCE_SET:
      case PERSISTENCE_COLLECTION:
        break;

      case PERSISTENCE_SERIALIZED:
        if(tableIteration.contains(getDatabaseName(), 3))
          break;

        if(tableIteration.getNextPos(getDatabaseName(), 3) != 1)
          buffer.append(", ");

        if(this.schema != null && this.schema.getUseBrackets())
          buffer.append('[');
        buffer.append(getDatabaseName());
        if(this.schema != null && this.schema.getUseBrackets())
          buffer.append(']');
        buffer.append(' ');
        // An explicit type goes through getSetDatabaseTypeX, so BLOB(2000) is written as BLOB.
        buffer.append(databaseType == null ? getDatabaseType(this.type, primaryKey, schema) : (getSetDatabaseTypeX()));

        if(primaryKey && !multiplePK)
          buffer.append(" " + schema.getPrimaryKey());
        break;

      case PERSISTENCE_PROPERTIES:
      case PERSISTENCE_FIELDS:

        Iterator iterator;
        ContainerManagedField field;

        iterator = propertyFields.iterator();
        while(iterator.hasNext())
        {
           field = (ContainerManagedField)iterator.next();
           field.appendDatabaseDefinition(buffer, tableIteration, multiplePK, container, schema, primaryKey);
        }
        break;

      case PERSISTENCE_ENTITY_REFERENCE:
        ejbReferenceField.appendDatabaseDefinition(buffer, tableIteration, multiplePK, container, schema, primaryKey);
        break;

      // Reached by DEFAULT, i.e. a field whose init never ran.
      default:
        throw new CompilationException("Internal error, unset persistence type for " + getName() + ": " + persistenceType);
    }
  }

public ORMapping getORMapping()
  {
    return orMapping;
  }

  // Equal when names and owners match; this field's owner must be non-null. hashCode is consistent
  // with this, adding 0 for a null owner.
  public boolean equals(final Object otherObject)
  {
    if(!(otherObject instanceof ContainerManagedField))
      return false;

    ContainerManagedField other = (ContainerManagedField)otherObject;

    return other.getName().equals(this.getName()) && this.owner.equals(other.owner);
  }

  public int hashCode()
  {
    return getName().hashCode() + (owner == null ? 0 : owner.hashCode());
  }

  public PrimaryKeyContext getContext()
  {
    return owner;
  }

  // Names longer than 30 characters are shortened to 30 by StringUtils.getShortName; null is kept.
  public void setDatabaseName(final String aName)
  {
    String name = aName;

    if (name != null && name.length() > 30)
      name = StringUtils.getShortName(name, 30);

    this.databaseName = name;
  }

  public void setFieldDescriptor(final Field field)
  {
    this.fieldDescriptor = field;
  }

  public void setPropertyDescriptor(final PropertyDescriptor descriptor)
  {
    this.propertyDescriptor = descriptor;
  }

  public Field getFieldDescriptor()
  {
    return fieldDescriptor;
  }

  public PropertyDescriptor getPropertyDescriptor()
  {
    return propertyDescriptor;
  }
  
  public Set getPropertyFields() {
	  return this.propertyFields;
  }

  
 // A serialized field has a LOB column when its column type is CLOB or BLOB. When no column type
 // is known, any Java type outside the listed primitives, wrappers, strings, dates, numbers and
 // SQL types counts as one. A compound field has one when any child has. Every other mode has
 // none.
 public boolean containLobColumns()
  {
    Iterator iterator;

    switch(persistenceType)
    {
      case PERSISTENCE_DEFAULT:
      case PERSISTENCE_SERIALIZED:
    	if(getColumnType() != null) {
    		if(getColumnType().equalsIgnoreCase("CLOB") || 
			getColumnType().equalsIgnoreCase("BLOB")			 
    		) return true;
    		break;
    	}
    	else if(type == int.class ||
         type == char.class ||
         type == short.class ||
         type == long.class ||
         type == float.class ||
         type == double.class ||
         type == byte.class ||
         type == boolean.class ||
         type == (stringClass      == null ? (stringClass      = classForName("java.lang.String"))              : stringClass) ||
         type == (dateClass        == null ? (dateClass        = classForName("java.util.Date"))                : dateClass) ||
         type == (internetAddressClass == null ? (internetAddressClass = classForName("javax.mail.internet.InternetAddress"))    : internetAddressClass) ||
         type == (sqlDateClass     == null ? (sqlDateClass     = classForName("java.sql.Date"))                 : sqlDateClass) ||
         type == (timestampClass   == null ? (timestampClass   = classForName("java.sql.Timestamp"))            : timestampClass) ||
         type == (timeClass        == null ? (timeClass        = classForName("java.sql.Time"))                 : timeClass) ||
         type == (bigDecimalClass  == null ? (bigDecimalClass  = classForName("java.math.BigDecimal"))          : bigDecimalClass) ||
         type == (blobClass        == null ? (blobClass        = classForName("java.sql.Blob"))                 : blobClass) ||
         type == (clobClass        == null ? (clobClass        = classForName("java.sql.Clob"))                 : clobClass) ||
         type == (localeClass      == null ? (localeClass      = classForName("java.util.Locale"))              : localeClass) ||
         type == (bigIntegerClass  == null ? (bigIntegerClass  = classForName("java.math.BigInteger"))          : bigIntegerClass) ||
         type == (integerClass     == null ? (integerClass     = classForName("java.lang.Integer"))             : integerClass) ||
         type == (characterClass   == null ? (characterClass   = classForName("java.lang.Character"))           : characterClass) ||
         type == (shortClass       == null ? (shortClass       = classForName("java.lang.Short"))               : shortClass) ||
         type == (longClass        == null ? (longClass        = classForName("java.lang.Long"))                : longClass) ||
         type == (floatClass       == null ? (floatClass       = classForName("java.lang.Float"))               : floatClass) ||
         type == (doubleClass      == null ? (doubleClass      = classForName("java.lang.Double"))              : doubleClass) ||
         type == (byteClass        == null ? (byteClass        = classForName("java.lang.Byte"))                : byteClass) ||
         type == (booleanClass     == null ? (booleanClass     = classForName("java.lang.Boolean"))             : booleanClass))
          break;
        else
          return true;

      case PERSISTENCE_FIELDS:
      case PERSISTENCE_PROPERTIES:
        ContainerManagedField field;

        iterator = propertyFields.iterator();
        while(iterator.hasNext())
        {
           field = (ContainerManagedField)iterator.next();
           if(field.containLobColumns())
             return true;
        }
        break;
    }

    return false;
  }
   
  // Appends a null-initialised LOB variable declaration to the generated source and records its
  // name. CLOB applies only to String or char[] fields and BLOB only to byte[] fields; compound
  // fields recurse into their children.
  public void appendLOBVariable(final StringBuffer source, final Vector _lobVariables)
    throws CompilationException
  {
    switch(persistenceType)
    {
      case PERSISTENCE_DEFAULT:
      case PERSISTENCE_SERIALIZED:
    	if(getColumnType() != null) {
    		if (getColumnType().equalsIgnoreCase("CLOB")) {             
				if (type == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) || type == (charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass)) {
					source.append("oracle.sql.CLOB " + getLobVariableName() + " = null;\n");
					_lobVariables.add(getLobVariableName());
    			}
    		}
    		else if (getColumnType().equalsIgnoreCase("BLOB")) {
				if (type == (byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass)) {
					source.append("oracle.sql.BLOB " + getLobVariableName() + " = null;\n");
					_lobVariables.add(getLobVariableName());			
				}    			
    		}
    	}
        break;

      case PERSISTENCE_FIELDS:
      case PERSISTENCE_PROPERTIES:
        ContainerManagedField field;
        Iterator iterator = propertyFields.iterator();

        while(iterator.hasNext())
        {
           field = (ContainerManagedField)iterator.next();
           field.appendLOBVariable(source,_lobVariables);
        }
        break;
    }
  }
  
  // For example, column type CLOB and field notes give _CLOB_notes; null without a column type.
  public String getLobVariableName() {
  	if(getColumnType() != null) return "_" + getColumnType() + "_" + this.getName();
  	return null;
  }
  
  // Copies this field's alias onto the reference child on every call, so the key columns are
  // written with the same prefix.
  public ContainerManagedField getEJBReferenceField()
  {
    if(ejbReferenceField != null)
      ejbReferenceField.setDatabaseColumnAlias(databaseColumnAlias);

    return ejbReferenceField;
  }

  public void setEJBReferenceField(final ContainerManagedField ejbReferenceField)
  {
    this.ejbReferenceField = ejbReferenceField;
  }

  public void appendFieldNames(final StringBuffer buffer, final TableIteration tableIteration, final int appendMode, final boolean writeTableName)
    throws CompilationException
  {
    appendFieldNames(buffer, tableIteration, appendMode, writeTableName, null, null);
  }

  // Appends this field's columns in the chosen append mode. Serialized columns are de-duplicated
  // by table-qualified name. For owner table ORDERS and column total, NAME with table names gives
  // ORDERS.total, and a second SETTER_AND column adds " and ORDERS.total = ?". The NONE label
  // falls through to the SET and COLLECTION break.
  public void appendFieldNames(final StringBuffer buffer,
                               final TableIteration tableIteration,
                               final int appendMode,
                               final boolean writeTableName,
                               final String anAliasName,
                               final String aTableName)
    throws CompilationException
  {
    String aComposedColumnName;
    Iterator iterator;
    ContainerManagedField field;
    switch(persistenceType)
    {
      case PERSISTENCE_NONE:

      case PERSISTENCE_SET:
      case PERSISTENCE_COLLECTION:
        break;

      case PERSISTENCE_DEFAULT:
      case PERSISTENCE_SERIALIZED:
      	// Qualifying the key with the table keeps equally named columns of different tables apart.
      	aComposedColumnName = getTableName()!=null?getTableName()+"."+getDatabaseName():getDatabaseName();
        if(tableIteration.contains(aComposedColumnName, 4))
          break;

        if(tableIteration.getNextPos(aComposedColumnName, 4) != 1)
          buffer.append(appendMode == APPENDMODE_SETTER_AND ? " and " : ", ");

        switch(appendMode)
        {
          case APPENDMODE_NAME:
            if(writeTableName)
            {
              if(schema != null && schema.getUseBrackets())
                buffer.append('[');
              // The table qualifier prefers the alias, then the table override, then the owner's
              // table.
              if (anAliasName == null)
                if (aTableName == null)
                  buffer.append(owner.getTableName());
                else
                  buffer.append(aTableName);
              else
                buffer.append(anAliasName);

              if(schema != null && schema.getUseBrackets())
                buffer.append(']');

              buffer.append('.');
            }
            if(schema != null && schema.getUseBrackets())
              buffer.append('[');
            buffer.append(getDatabaseName());
            if(schema != null && schema.getUseBrackets())
              buffer.append(']');
            if(databaseColumnAlias != null)
            	buffer.append(" as " + createDatabaseColumnAlias());
            break;

          case APPENDMODE_QUESTIONMARK:
            buffer.append("?");
            break;

          case APPENDMODE_SETTER:
          case APPENDMODE_SETTER_AND:
            // With an alias the qualifier is dropped, because the alias form already names the
            // column.
            if(writeTableName  && databaseColumnAlias == null)
            {
              if (aTableName == null)
                buffer.append(owner.getTableName());
              else
                buffer.append(aTableName);
              buffer.append('.');
            }
            if (databaseColumnAlias != null)
            	buffer.append(createDatabaseColumnAlias());
            else
              buffer.append(getDatabaseName());
            buffer.append(" = ?");
            break;

          case APPENDMODE_DEFINED_COLUMN:
          {
             try
             {
  	             DatabaseSchema schema = this.schema;
  	             String atype = schema.getDatabaseDefinedType(this.type);
  	             buffer.append(atype);
  	         }
  	         catch(InstantiationException instexc)
  	         {
  	         	throw new CompilationException("Unknown JDBC sql define-type for field "+this.getName()+": "+this.getPersistenceType());
  	         }
             break;
          }

          default:
            throw new CompilationException("Internal error: invalid append-mode: " + appendMode);
        }
        break;

      case PERSISTENCE_FIELDS:
      case PERSISTENCE_PROPERTIES:

        iterator = propertyFields.iterator();
        while(iterator.hasNext())
        {
           field = (ContainerManagedField)iterator.next();
           field.appendFieldNames(buffer, tableIteration, appendMode, writeTableName, anAliasName, aTableName);
        }

        break;

      case PERSISTENCE_ENTITY_REFERENCE:
        getEJBReferenceField().appendFieldNames(buffer, tableIteration, appendMode, writeTableName, anAliasName, aTableName);
        break;

      default:
        throw new CompilationException("Unknown persistence-type for field " + getName() + ": " + getPersistenceType());
    }
  }
  
  // For example, alias o and column total give o_total; results longer than 30 characters are
  // shortened.
  public String createDatabaseColumnAlias() {
	  String alias = this.databaseColumnAlias + "_" + this.getDatabaseName();
	  if (alias.length() > 30)
          alias = StringUtils.getShortName(alias, 30);
	  return alias;
  }

public int getPersistenceType()
  {
    return persistenceType;
  }

  // Counts the columns the field occupies. A persistence manager contributes its map's size. NONE,
  // SET and COLLECTION contribute 0. Compound fields sum their children, references defer to their
  // child, and single columns count 1; a key class with members a and b gives 2.
  public int getDatabaseFieldCount()
  {
    Iterator iterator;
    int count;
    Map names;

    if(persistenceManager != null)
    {
      names = persistenceManager.getColumns();
      return names == null ? 0 : names.size();
    }

    switch(persistenceType)
    {
      case PERSISTENCE_NONE:
        return 0;

      case PERSISTENCE_SET:
      case PERSISTENCE_COLLECTION:
        return 0;

      case PERSISTENCE_PROPERTIES:
      case PERSISTENCE_FIELDS:

        count = 0;
        iterator = propertyFields.iterator();
        while(iterator.hasNext())
        {
           count += ((ContainerManagedField)iterator.next()).getDatabaseFieldCount();
        }

        return count;

      case PERSISTENCE_ENTITY_REFERENCE:
        return ejbReferenceField.getDatabaseFieldCount();

      default:
        return 1;
    }
  }

  // Builds Java source for a hash code. Without children, hashCode() is appended directly, so name
  // is expected to end in a dot: pk. gives pk.hashCode(). With children, the part before the last
  // dot becomes a null guard: pk. gives pk == null ? 0 : (...). Children are taken in name order.
  public String getHashCodeExpression(final String name)
  {
    String dotName;
    int dotIndex;
    String[] fieldNames;
    Class[] fieldTypes;

    if(propertyFields == null || propertyFields.size() == 0)
      return name + "hashCode()";
    else
    {
      fieldNames = new String[propertyFields.size()];
      fieldTypes = new Class[propertyFields.size()];

      Iterator iterator = propertyFields.iterator();
      ContainerManagedField field;
      for(int i = 0; i < propertyFields.size(); i++)
      {
        field = (ContainerManagedField)iterator.next();

        fieldNames[i] = field.getName();
        fieldTypes[i] = field.getType();
      }

      dotIndex = name.lastIndexOf('.');
      dotName = dotIndex < 0 ? name : name.substring(0, dotIndex);

      return dotName + " == null ? 0 : (" + ClassUtils.getHashCodeExpression(name, fieldNames, fieldTypes) + ")";
    }
  }

  // Requires children; passes their names and types, in name order, to ClassUtils.
  public String getComparationExpression(final String nameA, final String nameB)
  {
    String[] fieldNames;
    Class[] fieldTypes;

    fieldNames = new String[propertyFields.size()];
    fieldTypes = new Class[propertyFields.size()];

    Iterator iterator = propertyFields.iterator();
    ContainerManagedField field;
    for(int i = 0; i < propertyFields.size(); i++)
    {
      field = (ContainerManagedField)iterator.next();

      fieldNames[i] = field.getName();
      fieldTypes[i] = field.getType();
    }

    return ClassUtils.getComparationExpression(nameA, nameB, fieldNames, fieldTypes);
  }

  // Replaces the children and sets the mode, without touching explicitPersistenceType.
  public void setFields(final SortedSet fields)
  {
    this.propertyFields = fields;
    this.persistenceType = PERSISTENCE_FIELDS;
  }

  public void setProperties(final SortedSet properties)
  {
    this.propertyFields = properties;
    this.persistenceType = PERSISTENCE_PROPERTIES;
  }

  // An empty type is stored as null, so the type is derived from the Java class again.
  public void setDatabaseType(final String type)
  {
    this.databaseType = type == null || type.equals("") ? null : type;
  }

  // Appends conditions comparing this field's columns with "?" or with another field's columns,
  // and returns the updated first flag so callers can chain calls. Entity references are replaced
  // by their key fields on both sides. A compound other must have a child of the same name for
  // each child here.
  public boolean appendComparation(final StringBuffer buffer, ContainerManagedField other, boolean first, final String comparation, final String secondTableOverride, final boolean useAND)
    throws CompilationException
  {
    Iterator iterator;
    ContainerManagedField field;
    ContainerManagedField otherProperty;

    if(getPersistenceType() == PERSISTENCE_ENTITY_REFERENCE)
    {
      return getEJBReferenceField().appendComparation(buffer, other, first, comparation, secondTableOverride, useAND);
    }

    if(other != null && other.getPersistenceType() == PERSISTENCE_ENTITY_REFERENCE)
      other = other.getEJBReferenceField();

    if(persistenceManager != null)
    {
      Map columns = persistenceManager.getColumns();
      for (iterator = columns == null ? null : columns.keySet().iterator(); iterator != null && iterator.hasNext();)
      {
        String name = iterator.next().toString();

        if(!first)
        {
          if(useAND)
            buffer.append(" and ");
          else
            buffer.append(" or ");
        }

        buffer.append(owner.getTableName() + "." + name);
        buffer.append(' ');
        buffer.append(comparation);
        buffer.append(' ');
        buffer.append("?");
        first = false;
      }
    }
    else
    {
      switch(persistenceType)
      {
        case PERSISTENCE_NONE:
          break;

        case PERSISTENCE_SERIALIZED:
          if(!first)
            buffer.append(" and ");

          buffer.append(owner.getTableName() + "." + getDatabaseName());
          buffer.append(' ');
          buffer.append(comparation);
          buffer.append(' ');
          if(other == null)
            buffer.append("?");
          else
          {
            if(other.getPersistenceType() == PERSISTENCE_ENTITY_REFERENCE)
              other = other.getEJBReferenceField();

            // A FIELDS field with exactly one child is compared through that child; the comparison
            // target must end up SERIALIZED.
            if(other.getPersistenceType() == PERSISTENCE_FIELDS && other.getPropertyFields().size() == 1)
              other = (ContainerManagedField)other.getPropertyFields().iterator().next();

            switch(other.getPersistenceType())
            {
              case PERSISTENCE_SERIALIZED:
                // secondTableOverride replaces the other field's table, e.g. ORDERS.cust_id = C.id
                // with override C.
                buffer.append(
                (secondTableOverride == null ? other.owner.getTableName() : secondTableOverride) +
                "." + other.getDatabaseName());
                break;

              default:
                throw new CompilationException("Illegal comparation type to " + other.getName() + " (" + other.getPersistenceType() + ") (" + other.getPropertyFields() + ")");
            }
          }

          first = false;
          break;

        case PERSISTENCE_PROPERTIES:
        case PERSISTENCE_FIELDS:
          if(other != null && other.getPersistenceType() == PERSISTENCE_ENTITY_REFERENCE)
            other = other.getEJBReferenceField();

          iterator = getPropertyFields().iterator();
          while(iterator.hasNext())
          {
             field = (ContainerManagedField)iterator.next();

             if(other != null)
             {
               if(other.getPersistenceType() == PERSISTENCE_ENTITY_REFERENCE)
                 other = other.getEJBReferenceField();

               otherProperty = other.getPropertyField(field.getName());
               if(otherProperty == null)
                 throw new CompilationException("No match found for property field '" + field.getName() + "' in field '" + getName() + "' in comparation to field '" + other.getName() + "'");
               else
                 first = field.appendComparation(buffer, otherProperty, first, comparation, secondTableOverride, useAND);
             }
             else
             {
               field.appendComparation(buffer, other, first, comparation, secondTableOverride, useAND);
               first = false;
             }
          }
          break;

        case PERSISTENCE_ENTITY_REFERENCE:
          return getEJBReferenceField().appendComparation(buffer, other, first, comparation, secondTableOverride, useAND);

        case PERSISTENCE_SET:
        case PERSISTENCE_COLLECTION:
          throw new CompilationException("Cannot compare to OR-mapped field");

        default:
          throw new CompilationException("Illegal comparation type for field " + getName());
      }
    }

    return first;
  }

  public PrimaryKeyContext getOwner()
  {
    return owner;
  }

  // Checks that the root field's owner is an entity bean, then returns this field's owner cast to
  // one; children are built with their parent's owner.
  public EntityBeanDescriptor getEntity()
  {
    ContainerManagedField field;

    field = this;
    while(field.parent != null)
      field = field.parent;

    if(field.owner instanceof EntityBeanDescriptor)
    {
      return (EntityBeanDescriptor)owner;
    }
    else
    {
      return null;
    }
  }

  // Priority order: the attached role's peer, then the peer cached by init, then a package lookup
  // by name. The lookup applies only to top-level fields and direct children of the key of an
  // entity.
  public EJBRelationshipRole getPeer()
  {
    if(relationshipRole != null)
    {
      return relationshipRole.getPeer();
    }
    else if(peer != null)
    {
      return peer;
    }
    else if(owner instanceof EntityBeanDescriptor && (parent == null || parent == ((EntityBeanDescriptor)owner).getPrimaryKey()))
    {
      return ((EntityBeanDescriptor)owner).getPackage().getPeer((EntityBeanDescriptor)owner, getName());
    }
    else
    {
      return null;
    }
  }

  public FieldPersistenceManager getPersistenceManager()
  {
    return persistenceManager;
  }

  // Parent names joined with colons, e.g. pk:a.
  public String getCompoundName()
  {
    if(parent != null)
      return parent.getCompoundName() + ":" + getName();
    else
      return getName();
  }

  // Orders by name with null names first; any non-field compares as equal.
  public int compareTo(final Object other)
  {
    if(other instanceof ContainerManagedField)
    {
      ContainerManagedField otherField = (ContainerManagedField)other;

      if(this.getName() == null)
        return otherField.getName() == null ? 0 : -1;
      else
        return otherField.getName() == null ? 1 : this.getName().compareTo(otherField.getName());
    }
    else
      return 0;
  }

  // Uses JavaBeans introspection: only properties with both a getter and a setter become children,
  // so the read-only class property is left out. Children parsed from XML are reused by name. Each
  // child is initialised with its property type. The cache is flushed in finally, and children
  // that never got a type are then removed.
  public void initProperties(EJBDeploymentContext container)
    throws InstantiationException
  {
    try
    {
      if(propertyFields == null)
        propertyFields = new TreeSet();

      BeanInfo info = Introspector.getBeanInfo(this.type);
      PropertyDescriptor descriptors[] = info.getPropertyDescriptors();
      PropertyDescriptor descriptor;
      int i;
      ContainerManagedField field;

      for(i = 0; i < descriptors.length; i++)
      {
        descriptor = descriptors[i];
        if(descriptor.getReadMethod() != null && descriptor.getWriteMethod() != null)
        {
          field = getPropertyField(descriptor.getName());
          if(field == null)
          {
            field = new ContainerManagedField(this, this.owner, descriptor.getName());
            propertyFields.add(field);
          }

          field.init(container, nameMapper, schema, getType(), descriptor.getPropertyType());
          field.setPropertyDescriptor(descriptor);
        }
      }
    }
    catch(IntrospectionException introspectionEx)
    {
      throw (InstantiationException)new InstantiationException("Error introspecting bean properties: " + introspectionEx.getMessage()).initCause(introspectionEx);
    }
    finally
    {
      Introspector.flushFromCaches(this.type);
    }

    removeUnusedPropertyFields();
  }

  public void setEJBRelationshipRole(final EJBRelationshipRole role)
  {
    this.relationshipRole = role;
  }

  public EJBRelationshipRole getEJBRelationshipRole()
  {
    return relationshipRole;
  }

  // Non-synthetic relationship fields use an association table when many-to-many, or when
  // one-to-many with ASSOC_TABLES_USER_PREF set.
  public boolean isPersistedToAssociationTable()
  {
    if(!isCMR())
      return false;

    if(isSynthetic())
      return false;

    if(isManyToMany())
      return true;
    
    if(ORMapping.ASSOC_TABLES_USER_PREF && ( isOneToMany_One( ) || this.isOneToMany_Many()) ) return true;
    
    return false;
  }

  public boolean isSynthetic()
  {
    if(relationshipRole != null && relationshipRole.getRelation() != null && relationshipRole.getRelation().isSynthetic())
      return true;

    return false;
  }

  // True when the referenced bean's key is compound, i.e. the reference child has children.
  public boolean hasCompositePrimaryKeys()
  {
    if(getEJBReferenceField() != null &&
        getEJBReferenceField().propertyFields != null &&
        !getEJBReferenceField().propertyFields.isEmpty())
      return true;

    return false;
  }

  // Compared ignoring case, so CUST_ID matches cust_id.
  public boolean containsFieldMappedWith(String aDatabaseName)
  {
    if(this.getPropertyFields() == null) return false;

    ContainerManagedField aField;

    for (Iterator iterator = this.getPropertyFields().iterator(); iterator.hasNext();) {
      String dbName;
      aField = (ContainerManagedField) iterator.next();
      dbName = aField.getDatabaseName();
      if(dbName == null) return false;
      if(dbName.equalsIgnoreCase(aDatabaseName)) return true;
    }
    return false;
  }

  public boolean isShared() {
	return shared;
  }

  public void setShared(boolean aShared) {
    this.shared = aShared;
  }

  public boolean isLazyLoading() {
    return lazyLoading;
  }

  public boolean isOCA() {
    return this.isOCA;
  }

  // Sets the flag read by isOCA(); writeOrionXML writes nothing for such fields.
  public void isOCA(boolean oca) {
    this.isOCA = oca;
  }

  public String getPeerName()
  {
    String pn = null;
    EJBRelationshipRole p = getPeer();
    if (p != null)
    {
      RoleSource rs = p.getRoleSource();
      if (rs != null)
      {
        pn = rs.getName();
      }
    }
    return pn;
  }

  // Raw column name, without the defaulting that getDatabaseName performs.
  protected String internalGetDatabaseName()
  {
    return databaseName;
  }

  public OneToOneOptionDescriptor getOneToOneOption() {
    return oneToOneOption;
  }

  public void setOneToOneOption(OneToOneOptionDescriptor newOneToOneOption) {
    this.oneToOneOption = newOneToOneOption;
  }
  
  
  // Class objects filled on first use by the conditional expressions in this class; a concurrent
  // first use repeats the lookup and stores the same Class object.
  static Class ejbObjectClass;
  static Class ejbLocalObjectClass;
  static Class collectionClass;
  static Class setClass;
  static Class classClass;
  static Class booleanClass;
  static Class fieldPersistenceManagerClass;
  static Class stringClass;
  static Class dateClass;
  static Class internetAddressClass;
  static Class sqlDateClass;
  static Class timestampClass;
  static Class timeClass;
  static Class bigDecimalClass;
  static Class blobClass;
  static Class clobClass;
  static Class localeClass;
  static Class bigIntegerClass;
  static Class integerClass;
  static Class characterClass;
  static Class shortClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class byteClass;
  
  // "[C" and "[B" are the JVM names of char[] and byte[].
  static Class charArrayClass;
  static Class byteArrayClass;


  // Wraps ClassNotFoundException in NoClassDefFoundError, keeping it as the cause, so callers
  // inside expressions need not catch a checked exception.
  static private Class classForName(String name) {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException ex)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
    }
  }

}
