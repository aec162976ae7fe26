/*
 * Generates the Java source of a container-managed persistence class that extends the bean or
 * dependent class held in interfaceClass. The first constructor gives each container-managed field
 * a type taken from the JavaBean property accessors and checks every abstract method. compile()
 * then writes imports, a class header with a parent link and a dirty flag, one declaration plus
 * accessors per field, the dirty-flag methods and the compiled methods into the inherited source
 * buffer. appendEJBStoreCode separately emits the JDBC update for ejbStore, and it and the LOB
 * helpers read table, which this class never assigns, so a caller must set it before they run.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.database.TableView;
import com.dorbevel.server.ejb.deployment.CommitOptionDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ORMapping;
import com.dorbevel.server.ejb.deployment.PrimaryKeyContext;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Accessor generation branches on the kind of field: OR-mapped collections, EJB object references
 * resolved from a cached foreign key, relationship fields routed through a __core__set method, and
 * plain fields.
 */
public class CMPObjectCompilation extends ClassCompilation
{
  /**
   * Parent compilation, used to find other entities' compilations by name, to reach the container
   * and to generate deep-copy code.
   */
  Compilation            compilation;

  /**
   * Table view whose fields drive LOB declaration, LOB detection and update-statement generation.
   */
  public TableView       table;

  /**
   * Second output buffer; it is only reset here, together with the main source, in cleanSource.
   */
  ByteString             createSource = new ByteString(200);

  /**
   * Primary key from the context; store generation reads its entity's commit option to decide
   * whether to mark the cached object as updated.
   */
  private ContainerManagedField primaryKey;
  private List                  containerManagedFields;
  /**
   * JavaBean properties of the bean, matched against field names to find getters and setters.
   */
  private PropertyDescriptor[]  properties;
  private PrimaryKeyContext     context;
  /**
   * Container-managed fields iterated for declarations, deep copies and dirty clearing; setFields
   * can replace the set after construction.
   */
  protected Set                 fields;

  public CMPObjectCompilation(String packageName,
                              Compilation sourceParent,
                              PrimaryKeyContext _context,
                              Class originalClass,
                              DatabaseSchema _schema)
    throws CompilationException
  {
    // The delegating constructor runs first, so the schema null check below comes after the
    // superclass has been set up.
    this(packageName, originalClass);

    if(_schema == null) throw new NullPointerException("schema was null");

    context     = _context;
    primaryKey  = context.getPrimaryKey();
    fields      = context.getContainerManagedFields();
    compilation = sourceParent;

    // This cast is unconditional, so a context that is not an EntityBeanDescriptor fails here with
    // a ClassCastException before any field is typed.
    properties  = ((EntityBeanDescriptor) context).getProperties();

    boolean deepCopyFound = false;

    // Past the cast the context is always an EntityBeanDescriptor, so the left operand is false
    // and the block runs only for CMP 2.0 beans.
    if(!(_context instanceof EntityBeanDescriptor) || ((EntityBeanDescriptor) _context).isCMP2_0()) {

      // Every abstract method of the bean class must be a property accessor
      // or an ejbSelect method
      verifyMethods();

      // Initialize each field with the type taken from its accessors
      Iterator iterator = fields.iterator();

      ContainerManagedField field;
      // Each field is matched against every property by name; the loop does not break, so if
      // several properties matched, the last init would win.
      while(iterator.hasNext()) {
        boolean found  = false;
        field = (ContainerManagedField) iterator.next();
        try {
          // Iterate through the list of properties,
          for (int i = 0; i < properties.length; i++) {
            // If the property name is the same as the field name
            if (properties[i].getName().equals(field.getName())) {

              // And we have a getter, then use its return type to match
              // What the user wants.
              if (properties[i].getReadMethod() != null) {
                // The getter's return type wins over the setter's parameter type; for example, a
                // getter returning java.util.Set types the field as Set whatever the setter takes.
                field.init(sourceParent.container, _schema,
                           originalClass, properties[i].getReadMethod().getReturnType());
                found = true;

                // Or, if we only have a setter, use that parameter type instead.
              } else if (properties[i].getWriteMethod() != null) {
                field.init(sourceParent.container, _schema,
                           originalClass, properties[i].getWriteMethod().getParameterTypes()[0]);
                found = true;
              }
            }
          }
          // With no accessor, the code throws unless the field is an OCA field, or its
          // relationship role and relation are both present and the relation has an unspecified
          // CMR field; a null role or relation leads to the exception.
          if (!found) {
            if (!field.isOCA() &&
                (field.getEJBRelationshipRole()==null ||
                 field.getEJBRelationshipRole().getRelation()==null ||
                 !field.getEJBRelationshipRole().getRelation().unspecifiedCMRField()) ) {
              throw new CompilationException("No abstract setter/getter found for cmp-field " + field.getName()
                  + " in dependent class " + originalClass.getName());
            }
            // No accessors: take the type from the owning bean class
            EntityBeanDescriptor descriptor = (EntityBeanDescriptor) field.getOwner();
            // The fallback type comes from the owning bean class rather than from this dependent
            // class, so the owner must be an EntityBeanDescriptor.
            field.init(sourceParent.container, _schema, descriptor.getEJBClass(), descriptor
              .getPropertyType(field.getName(), field) );
          }
        } catch (InstantiationException e) {
          // Only the message of the InstantiationException is carried over; the original exception
          // is not kept as a cause.
          throw new CompilationException(e.getMessage());
        }
      }
    }
  }

  /**
   * An instance built only through this constructor has no context, properties or fields;
   * setFields can supply fields, but property matching would fail on the null array.
   */
  public CMPObjectCompilation(String name, Class originalClass)
  {
    super(name, originalClass);
  }

  public void cleanSource()
  {
    // Both buffers are cleared so the same object can generate its class again from an empty
    // state.
    resetSource();
    createSource.reset();
  }

  public void setFields(Set fields)
  {
    this.fields = fields;
  }

  /**
   * The order matters: field declarations and accessors must sit inside the class body opened by
   * the header, and the closing brace must come after the compiled methods.
   */
  public void compile()
    throws CompilationException
  {
    addDmsImports();
    source.append("import java.sql.*;\n");
    source.append("import javax.ejb.*;\n");
    source.append("import javax.sql.*;\n");
    source.append("import com.dorbevel.server.ejb.*;\n");
    source.append("\n");

    addSharedImports();
    // The generated class is named getName() and subclasses interfaceClass, adding a link to its
    // parent object and a dirty flag.
    source.append("public class " + getName() + " extends " + interfaceClass.getName() + "\n"
      + "{\n"
      + "ExtendedContainerManagedObject __parent;\n"
      + "boolean __dirty;\n");

    processFields();

    // The generated __setDirty stops when the flag is already set, so a change reaches the parent
    // only once; for example, two setter calls on a clean child call __parent.__setDirty once.
    source.append("\npublic void __setDirty(Object referer)\n"
      + "{\n"
      + "if(this.__dirty) return;\n"
      + "this.__dirty = true;\n"
      + "if(__parent != null) __parent.__setDirty(this);\n"
      + "}\n");

    // __clearDirty is emitted after __setDirty and also clears the dirty state of OR-mapped
    // collection fields.
    appendClearDirty(source);

    compileMethods();

    source.append("}");
  }

  public void appendFieldCopy(ByteString buffer, ContainerManagedField field,
                               Compilation compilation, boolean local) {
    // The clone source assigns clone.<field>, copying from "this" and using the generated
    // __getContext() call as the context expression.
    compilation.appendCloneSource("clone." + field.getName() + " = ", true, buffer,
                                  "this", "__getContext()", field, "clone." + field.getName(), local);
  }

  public void appendFieldCopies(ByteString buffer, Compilation compilation, boolean local) {
    // Each field's copy is generated through this object's parent compilation, in the iteration
    // order of fields.
    Iterator iterator = fields.iterator();
    while (iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField)iterator.next();
      appendFieldCopy(buffer, field, this.compilation, local);
    }
  }

  public void processFields()
    throws CompilationException
  {
    // A persistence manager for a CMP 1.1 bean declares no fields and no accessors here.
    if ( this instanceof PersistenceManagerCompilation
       && !((PersistenceManagerCompilation) this).compilation.descriptor.isCMP2_0() )
      return;   // no more to do for CMP 1.1

    // Accessor methods collect in this separate buffer and are appended last, so every field
    // declaration comes before every method in the generated class.
    ByteString methodSource = new ByteString(1000);

    if(this instanceof PersistenceManagerCompilation) {
      EntityBeanDescriptor bean = ((PersistenceManagerCompilation) this).compilation.descriptor;
      // An automatic-identity key or a single-field key is processed as one field; a compound key
      // contributes each of its property fields, and all of these come before the ordinary fields.
      if (bean.isAutomaticIdentity())
      {
        processContainerManagedField(bean.getPrimaryKey(), methodSource, true);
      }
      else if (bean.getPrimaryKeyFieldName() != null) { // means it's a single field
        processContainerManagedField(bean.getPrimaryKey(), methodSource, true);
      }
      else {
        Iterator iterator = bean.getPrimaryKey().getPropertyFields().iterator();
        while(iterator.hasNext()) {
          ContainerManagedField field = (ContainerManagedField) iterator.next();
          processContainerManagedField(field, methodSource, true);
        }
      }
    }
      // Ordinary fields are processed for every kind of compilation, after any primary key fields.
      Iterator iterator = fields.iterator();
      while(iterator.hasNext()) {
        ContainerManagedField field = (ContainerManagedField) iterator.next();
          processContainerManagedField(field, methodSource, true);
      }

      // Only dependent objects get deepCopy and __getContext; a persistence manager has its
      // context elsewhere.
      if(!(this instanceof PersistenceManagerCompilation)) {
        source.append ("\npublic " + interfaceClass.getName() + " deepCopy()\n"
                       + "{\n"
                       + getName() +" clone = new " + getName() + "();\n");
        appendFieldCopies(source, compilation, false);
        source.append("return clone;\n}\n");
        // The generated __getContext walks up through __parent and returns null for an object that
        // has no parent.
        source.append("\npublic DorbevelEntityContext __getContext()\n{\n"
                      + "if(this.__parent != null)\n"
                      + "return this.__parent.__getContext();\n"
                      + "\nreturn null;\n}\n");
      }

    source.append(methodSource);
  }

  /**
   *  Declares the field and generates its accessor methods.
   */
  public void processContainerManagedField(ContainerManagedField field,
                                           ByteString methodSource,
                                           boolean requireAccessor)
    throws CompilationException
  {

    String aFieldName;

    // An automatic-identity field is declared under its database column name, while all others use
    // the field name.
    aFieldName = field.isAutomaticIdentity() ? field.getDatabaseName() : field.getName();

    String fieldType = ClassUtils.getSourceNotation(field.getType(), 0);
    source.append(fieldType + " " + aFieldName +";\n");

    PropertyDescriptor property = null;

    // Only the first property with the field's name is used here, unlike the constructor's loop.
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].getName().equals(field.getName())) {
        property = properties[i];
        break;
      }
    }

    // A field without a property needs no accessors when it is an automatic identity, an OCA field
    // or an unspecified CMR field; otherwise it is an error if requireAccessor is set, and with
    // requireAccessor false it is skipped with no accessors at all.
    if (property == null && !field.isAutomaticIdentity() && !field.isOCA() && !field.getEJBRelationshipRole().getRelation().unspecifiedCMRField()) {
      if(requireAccessor)
        throw new CompilationException("Abstract accessors for the cmp-field '"
                                       + field.getName() + "' in class "
                                       + interfaceClass.getName() + " not found"
                                       + " (if this is a CMP 1.0 bean then consider"
                                       + " setting <cmp-version> to 1.x or using the 1.1"
                                       + " DTD)");
    } else {
      // A getter is generated only when the bean declares one; a write-only property gets no read
      // method.
      if (property != null && property.getReadMethod() != null)   {
        appendReadMethod(methodSource, field, property);
      }

      // A field with a related peer always gets the __core__set method, even without a property; a
      // plain field gets a setter only when the bean declares one.
      if (field.getPeer() != null && field.getPeer().getRelation() != null) {
        appendORWriteMethod(methodSource, field, property, fieldType);
      } else if (property != null && property.getWriteMethod() != null) {
        appendWriteMethod(methodSource, field, property, fieldType);
      }
    }
  }


  /**
   * Returning false in a subclass would stop the read method from returning early for Collection
   * and Set fields and from fixing up back-references of synthetic relations.
   */
  protected boolean canHaveLocalAccess() {
    return true;
  }

  /**
   * These lazily filled caches hold the interface classes that field types are compared against;
   * class$ fills each one on first use.
   */
  static Class mapClass;
  static Class collectionClass;
  static Class setClass;
  static Class listClass;
  static Class ejbObjectClass;
  static Class ejbLocalObjectClass;
  static Class objectClass;

  protected void appendReadMethod(ByteString methodSource,
                                  ContainerManagedField field,
                                  PropertyDescriptor property)
    throws CompilationException
  {
    boolean genEndIfStatement = false;
    // One-to-one means neither this side nor its peer's peer is many and the relation is set;
    // one-to-many means only this side's peer is many.
    boolean hasOneToOnePeer   = field.getPeer() != null
                                && !field.getPeer().isMany()
                                && !field.getPeer().getPeer().isMany()
                                && field.getPeer().getRelation() != null;
    boolean hasOneToManyPeer = field.getPeer() != null
                                && field.getPeer().isMany()
                                && !field.getPeer().getPeer().isMany()
                                && field.getPeer().getRelation() != null;

    methodSource.append("\npublic "
                         + ClassUtils.getSourceNotation(field.getType(), 0) + " "
                         + property.getReadMethod().getName() + "()\n"
                         + "{\n");
    boolean appendReturn = true;
    // The type test uses identity, so only fields declared exactly as Map, Collection, Set or List
    // count; a field typed as a concrete collection class would not match.
    if (field.getORMapping() != null
        && (field.getType() == (mapClass==null ? (mapClass = class$("java.util.Map")): mapClass)
            || field.getType() == (collectionClass==null ? (collectionClass = class$("java.util.Collection")): collectionClass)
            || field.getType() == (setClass==null ? (setClass = class$("java.util.Set")): setClass)
            || field.getType() == (listClass==null ? (listClass = class$("java.util.List")): listClass))) {
      // The generated getter rebuilds the OR collection wrapper when it is missing or belongs to a
      // transaction other than the current one, so each transaction works through its own wrapper.
      methodSource.append("if(this." + field.getName() + " == null || "
                          + EJBCompilationUtils.getTransactionString()
                          + " !=  ((" + field.getORMapping().compilation.getName() + " )this." + field.getName() + ").getTransaction()) "
                          + "this." + field.getName() + " = new "
                          + field.getORMapping().compilation.getName()
                          + "(this.__context);\n");

      // Collection and Set fields return right after the wrapper check; Map and List fall through
      // to the shared return at the end.
      if ((field.getType() == (collectionClass==null ? (collectionClass = class$("java.util.Collection")): collectionClass)
          || field.getType() == (setClass==null ? (setClass = class$("java.util.Set")): setClass))
          && canHaveLocalAccess())
      {
        // For a synthetic one-to-many relation the generated loop visits each related entity,
        // checks it is alive, and points its persistence manager's back-reference field at this
        // bean's EJB object.
        if(hasOneToManyPeer && field.getPeer().getRelation().isSynthetic()) {
          EntityBeanCompilation entity = (EntityBeanCompilation)
            compilation.getCompilation(field.getPeer().getRoleSource().getName());

          String peerField = field.getPeer().getRelation().getName();

          methodSource.append("java.util.Iterator it = " + field.getName() + ".iterator();\n"
                               + "while(it.hasNext()) {\n"
                               + entity.getName() + " entity = (" + entity.getName() + ")it.next();\n"
                               + "com.dorbevel.server.ejb.EJBUtils.confirmAlive(entity);\n"
                               + entity.persistenceManagerCompilation.getName()
                               + " toPersistenceManager = ("
                               + entity.persistenceManagerCompilation.getName()
                               + ")entity.getEntityBean();\n"
                               + "com.dorbevel.server.ejb.EJBUtils.confirmAlive(toPersistenceManager);\n"
                               + "toPersistenceManager." + peerField + " = ("
                               + compilation.getCompilation(field.getPeer().getPeer().getRoleSource().getName()).getName()
                               + ")this.__context.getAnEJBObject_Local_or_Remote();\n"
                               + "}\n");
        }

        methodSource.append("return this." + field.getName() + ";\n");
        // Clearing the flag stops the trailing return; a second return right after this one would
        // be unreachable and make the generated class fail to compile.
        appendReturn = false;
      }
    }
    else if ((ejbObjectClass == null ? (ejbObjectClass = class$("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(field.getType())
             || (ejbLocalObjectClass == null ? (ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(field.getType()))
    {
     EntityBeanDescriptor owner = (EntityBeanDescriptor)field.getOwner();
     if (owner.isContainerManaged()) {

      CommitOptionDescriptor co = owner.getCommitOption();

      // With a cacheable commit option, a one-to-one or one-to-many-many CMR field is resolved
      // lazily from the stored foreign key _<field>FKey.
      if(co.isCacheable() && field.isCMR()
         && (field.isOneToOne() || field.isOneToMany_Many()))
      {
        EntityBeanCompilation entity = (EntityBeanCompilation)
          compilation.getCompilation(field.getPeer().getRoleSource().getName());

        methodSource.append("if( _" + field.getName() + "FKey != null)");

        methodSource.append("{\n");

        // When the peer entity is cacheable too, an existing reference gets its object refreshed
        // from the entity cache clone for the foreign key and is returned at once; otherwise
        // resolution happens only when the reference is null.
        if(entity.getEntityBeanDescriptor().getCommitOption().isCacheable()) {
          methodSource.append(" if(this." + field.getName()  + " != null)\n");
          methodSource.append(" {\n");
          methodSource.append(entity.getName() + " value = (" + entity.getName() +
                ")this." + field.getName()  + ";\n");
          methodSource.append(
            "  value.context.setObject ((" +
            entity.persistenceManagerCompilation.getName() + ")");
          methodSource.append(
            "  EntityCacheManager.instance().clone(this._" +
            field.getName() + "FKey, value.getMyHome()." +
              "getBeanDescriptor(), value._getObject()));\n");
          // In this branch appendReturn is still true, so the early return is always emitted.
          if(appendReturn) {
            methodSource.append("return this." + field.getName()  + ";\n");
          }
          methodSource.append(" }\n");
          methodSource.append(" else\n");
        } else {
          methodSource.append(" if(this." + field.getName()  + " == null)\n");
        }
        methodSource.append(" {\n");

        methodSource.append("com.dorbevel.server.ejb.EntityContainer peerHome;\n");

        // The peer home comes from the local home if present, else from the remote home; the
        // boolean literal passed is true exactly when the field is an EJBLocalObject subtype, so a
        // local reference generates getHome("<ref>", true).
        methodSource.append("if (this.__context.localHome != null) {\n");
          methodSource.append("peerHome = ");
          methodSource.append("(com.dorbevel.server.ejb.EntityContainer) " +
                            "this.__context.localHome.getHome(" +
                            "\"" +field.getEJBReferenceHome() +"\", " +
                            (ejbLocalObjectClass == null ? (ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(field.getType()) +
                            ");\n");
        methodSource.append("} else {\n");
          methodSource.append("peerHome = ");
          methodSource.append("(com.dorbevel.server.ejb.EntityContainer) " +
                            "this.__context.remoteHome.getHome(" +
                            "\"" + field.getEJBReferenceHome() + "\", " +
                            (ejbLocalObjectClass == null ? (ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(field.getType()) +
                            ");\n");
        methodSource.append("}\n");
        methodSource.append("ThreadState state = ThreadState.getCurrentState();\n");
        methodSource.append("ApplicationServerTransaction transaction = "
                              + "(com.dorbevel.server.ApplicationServerTransaction)"
                              + EJBCompilationUtils.getTransactionManagerString() + ".getTransaction();\n");

        methodSource.append("try \n{\n");

        methodSource.append(
          "this." + field.getName() + " = " +
          "(" + ClassUtils.getSourceNotation(field.getType(), 0) +
          ")");

        // The foreign key is converted to the field type and looked up in the current transaction
        // through getWrapperByPK.
        methodSource.append(
          "peerHome.getWrapperByPK(transaction, " +
          ClassUtils.getConvertSource(
            "this._" + field.getName() + "FKey",
            field.getType(),
            field.getType()) +
          ");\n");

        methodSource.append("}\n");

        // A RemoteException from the lookup is rethrown as an EJBException created by EJBUtils.
        methodSource.append("catch(java.rmi.RemoteException re)\n"
            + "{\n"
            + "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(re);\n"
            + "}\n");


        methodSource.append(" }\n");

        methodSource.append("}\n");
      }
     }

      // The generated getter drops a reference to an entity already removed, so callers then see
      // null instead of a dead object.
      methodSource.append(
        "if(" +
        "this." + field.getName() + " != null && " +
        "((com.dorbevel.server.ejb.EntityEJBObject)" +
        "this." + field.getName()+ ")." +
        "__isRemoved(null)) " +
        "this." + field.getName() + " = null;\n");

      // For one-to-one relations each read also tells the peer that its back-reference points to
      // this bean.
      if ( hasOneToOnePeer ) {
        methodSource.append(
          "if(" +
          "this." + field.getName() + " != null) " +
          "((com.dorbevel.server.ejb.EntityEJBObject)" +
          "this." + field.getName() + ")" +
          ".__updateOneToOne(\"" +
          field.getPeer().getRelation().getName() + "\"" +
          ", this.__context.getAnEJBObject_Local_or_Remote()" +
          ");\n");
      }
    }

    if(appendReturn) {
      methodSource.append("return this." + field.getName() + ";\n");
    }
    methodSource.append("}\n");
  }

  protected void appendORWriteMethod(ByteString methodSource,
                                     ContainerManagedField field,
                                     PropertyDescriptor property,
                                     String fieldType)
    throws CompilationException
  {
    // A to-many OR field is an OR-mapped collection whose peer is many; a many-to-one field is the
    // single side whose peer's peer is many.
    boolean isToManyOR = field.getORMapping() != null
                     && (field.getType() == (mapClass==null ? (mapClass = class$("java.util.Map")): mapClass)
                         || field.getType() == (collectionClass==null ? (collectionClass = class$("java.util.Collection")): collectionClass)
                         || field.getType() == (setClass==null ? (setClass = class$("java.util.Set")): setClass)
                         || field.getType() == (listClass==null ? (listClass = class$("java.util.List")): listClass))
                     && field.getPeer() != null
                     && field.getPeer().isMany();

    boolean isManyToOneOR = !isToManyOR
                      && field.getPeer() != null
                      && !field.getPeer().isMany()
                      && field.getPeer().getPeer().isMany();

    boolean hasOneToOnePeer = field.getPeer() != null
                              && !field.getPeer().isMany()
                              && !field.getPeer().getPeer().isMany()
                              && field.getPeer().getRelation() != null;

    // The generated __core__set method keeps both sides of the relationship consistent; the public
    // setter delegates to it.
    methodSource.append("\nvoid __core__set" + field.getName()
                        + "(" + field.getType().getName() + " newValue)\n"
                        + "{\n");

    // Assigning the same reference returns at once, so no back-references are touched and the
    // field is not marked dirty.
    methodSource.append("if(this." + field.getName() + " == newValue) return;\n");

    // For one-to-one, the old peer's back-reference is cleared before the new peer's is set to
    // this bean, and only then is the field assigned.
    if (hasOneToOnePeer) {
      methodSource.append(field.getType().getName()
                          + " oldValue = "
                          + "this." + field.getName() +";\n");
      methodSource.append("if(oldValue != null)\n"
                          + "((com.dorbevel.server.ejb.EntityEJBObject)oldValue)"
                          + ".__updateOneToOne(\""
                          + field.getPeer().getRelation().getName()
                          + "\"" + ", null);\n");
      methodSource.append("if(newValue != null)\n"
                          + "((com.dorbevel.server.ejb.EntityEJBObject)newValue)"
                          + ".__updateOneToOne(\""
                          + field.getPeer().getRelation().getName()
                          + "\"" + ", this.__context.getAnEJBObject_Local_or_Remote());\n");
      methodSource.append("this." + field.getName() + " = ");

      methodSource.append("newValue;\n");
    } else if (isManyToOneOR)
    {
      ORCompilation peerMappingCompilation = field.getPeer().getRelation().getResolved().getORMapping().compilation;

      EntityBeanCompilation entity = (EntityBeanCompilation) compilation.getCompilation(field.getPeer().getRoleSource().getName());
      // This is the OR compilation of the collection on the other side of the relation, whose
      // orField is the collection the generated code updates.
      ORCompilation mapping = field.getPeer().getRelation().getResolved().getORMapping().compilation;

      // When that compilation is missing, it is created from the resolved peer entity's
      // compilation and stored back into the mapping, so later fields of the same relation reuse
      // it.
      if (mapping == null ) {
        EntityBeanDescriptor resolvedEntity = (EntityBeanDescriptor) field.getPeer().getRoleSource().getResolved();
        EntityBeanCompilation resolvedCompilation = (EntityBeanCompilation) compilation.getCompilation(resolvedEntity.getName());

        ORMapping slaveMapping = field.getEJBRelationshipRole().getRelation().getResolved().getORMapping();
        ORCompilation slaveCompilation = slaveMapping == null ? null : slaveMapping.compilation;
        // A slave mapping that exists but has no compilation is rejected here before a compilation
        // is created from it.
        if (slaveMapping != null && slaveCompilation == null)
           throw new NullPointerException("slaveCompilation was null");

        mapping = field.getPeer().getRelation().getResolved().getORMapping().compilation = resolvedCompilation.createORCompilation(field.getPeer().getRelation().getResolved(), slaveCompilation);
        mapping.setEnvironment(field.getPeer().getRelation().getResolved(), resolvedCompilation);

        mapping.init();
        if(mapping == null) throw new NullPointerException("mapping was null");
        if(mapping.orField == null) throw new NullPointerException("mapping.orField was null");
      }

      // The generated code reserves the old and the new related entities, registers each with the
      // current transaction and loads lazy state first, ignoring load failures, so their
      // collections can be changed safely.
      methodSource.append(
        "com.dorbevel.server.ThreadState state = com.dorbevel.server.ThreadState.getCurrentState();\n" +
        "com.dorbevel.server.ApplicationServerTransaction transaction = " +
        "(com.dorbevel.server.ApplicationServerTransaction)" +
        EJBCompilationUtils.getTransactionManagerString() + ".getTransaction();\n"  +
        entity.getName() + " oldValue = (" + entity.getName() +
        ")this." + field.getName() + ";\n" +
        "boolean oldInCall = oldValue == null ? false : " +
        "oldValue.__allocateCoreInstance(state, 90000l, true);\n" +
        "try\n" +
        "{\n" +
        "if(oldValue != null) " +
        "oldValue = (" + entity.getName() + ")" +
        "oldValue.__getCoreInstance();\n"+
        "if(oldValue != null && transaction != null)\n" +
        "{\n" +
        EJBCompilationUtils.getRegisterBeanUncheckedString("oldValue") + ";\n" +
        "oldValue.transaction = transaction;\n" +
        "}\n" +
        "\n" +
        "if(oldValue != null && ((EntityEJBObject)oldValue).context.isLazy())" +
        "{\n" +
        "try {\n" +
        "oldValue.loadState(transaction);\n" +
        "} catch(javax.ejb.NoSuchEntityException e) {\n" +
        "} catch(Exception e) {\n"+
        "}\n" +
        "}\n" +
        "\n" +
        entity.getName() + " entity = (" + entity.getName() +
        ")newValue;\n" +
        "boolean inCall = entity == null ? false : " +
        "entity.__allocateCoreInstance(state, 90000l, true);\n" +
        "if(entity != null)\n" +
        "entity = (" + entity.getName() + ")" +
        "entity.__getCoreInstance();\n" +
        "try\n" +
        "{\n" +
        "if(entity != null && transaction != null)\n" +
        "{\n" +
        EJBCompilationUtils.getRegisterBeanUncheckedString("entity") + ";\n" +
        "entity.transaction = transaction;\n" +
        "}\n" +
        "\n" +
        "if(entity != null && ((EntityEJBObject)entity).context.isLazy()) {\n" +
        "try {\n" +
        "entity.loadState(transaction);\n" +
        "} catch(javax.ejb.NoSuchEntityException e) {\n" +
        "} catch(Exception e) {\n"+
        "}\n" +
        "}\n" +
        "\n" +
        "if(oldValue != null)\n" +
        "{\n" +
        entity.persistenceManagerCompilation.getName() + " oldFromPersistenceManager = (" +
        entity.persistenceManagerCompilation.getName() +
        ")oldValue.getEntityBean();\n"+
        "if(oldFromPersistenceManager." + mapping.orField.getName() + " == null)\n" +
        "oldFromPersistenceManager." + mapping.orField.getName() +
        " = new " + mapping.getName() +
        "(oldValue.context);\n");

        // The remove is wrapped in an isLoaded check when association tables are not preferred or
        // the field is many-to-many, and the field is not a bidirectional many-to-many; the
        // closing brace later uses the same test so the braces stay balanced.
        if ( !ORMapping.ASSOC_TABLES_USER_PREF || field.isManyToMany() ) {
          if ( !field.isBiDirectional() || !field.isManyToMany() ) {
          methodSource.append("if (((CMRCollectionField)oldFromPersistenceManager." +
            mapping.orField.getName() +
          ").isLoaded()" +
          ")\n" +
          "{\n");
        }
        }

        // The generated code removes this bean's local or remote EJB object from the old entity's
        // collection and marks that entity dirty, or records it for later writing when there is no
        // transaction; the cast means this branch only works on a PersistenceManagerCompilation.
        methodSource.append("((CMRCollectionField)oldFromPersistenceManager." +
          mapping.orField.getName() +
          ").remove(this.__context.getEJB" +
          (((PersistenceManagerCompilation)this).
            compilation.descriptor.getLocalInterface() != null ?
            "Local" :
            "") +
          "Object(), true, (entity == null));\n" +
          "oldFromPersistenceManager.__setDirty(\"" +
          mapping.orField.getName() + "\");\n" +
          "if( transaction == null ) addOutOfTransDirtyEjb( oldValue );");

        if ( !ORMapping.ASSOC_TABLES_USER_PREF || field.isManyToMany() ) {
          if ( !field.isBiDirectional() || !field.isManyToMany() ) {
          methodSource.append(
          "}\n" +
          "\n");
        }
        }

        // A field not stored in an association table adds to the new entity's collection only if
        // it is loaded, and otherwise just notifies the collection of the added object;
        // association-table fields always add.
        methodSource.append("}\n" +
        "\n" +
        "if(entity != null)\n" +
        "{\n" +
        entity.persistenceManagerCompilation.getName() + " newFromPersistenceManager = (" +
        entity.persistenceManagerCompilation.getName() + ")entity.getEntityBean();\n"+
        "if(newFromPersistenceManager." + mapping.orField.getName() + " == null)\n" +
        "newFromPersistenceManager." + mapping.orField.getName() +
        " = new " + mapping.getName() +
        "(entity.context);\n" +

        (!field.isPersistedToAssociationTable() ?
        "if (((CMRCollectionField)newFromPersistenceManager." +
        mapping.orField.getName() +
        ").isLoaded())" +
        "{\n" :
        ""));
        // The two finally blocks release the new entity first and the old one last, the reverse of
        // the order in which they were reserved.
        methodSource.append(
        "((CMRCollectionField)newFromPersistenceManager." +
        mapping.orField.getName() +
          ").add(this.__context.getEJB" + (((PersistenceManagerCompilation)this).compilation.descriptor.getLocalInterface() != null ? "Local" :"") + "Object());\n" +
        "newFromPersistenceManager.__setDirty(\"" +
        mapping.orField.getName() + "\");\n" +
        "if( transaction == null ) addOutOfTransDirtyEjb( entity );\n" +
        (!field.isPersistedToAssociationTable() ?
        "}\n" +
        "else\n" +
        "((CMRCollectionField)newFromPersistenceManager." +
        mapping.orField.getName() +
          ").notifyAddedObject(this.__context.getEJB" + (((PersistenceManagerCompilation)this).compilation.descriptor.getLocalInterface() != null ? "Local" :"") + "Object());\n" :
        "") +

        "}\n" +
        "}\n" +
        "finally\n" +
        "{\n" +
        "if(entity != null)\n" +
        "entity.endCallLocal(inCall);\n" +
        "}\n" +
        "}\n" +
        "finally\n" +
        "{\n" +
        "if(oldValue != null)\n" +
        "oldValue.endCallLocal(oldInCall);\n" +
        "}\n" +
        "\n");

    }

    // For to-many fields the contents are replaced, not the wrapper: the existing OR collection is
    // cleared and then filled with newValue.
    if (isToManyOR) {
      methodSource.append("if(this." + field.getName() + " == null) "
                          + "this." + field.getName() + " = new "
                          + field.getORMapping().compilation.getName()
                          + "(this.__context);\n");
      methodSource.append("this." + field.getName() + ".clear();\n");
      methodSource.append("this." + field.getName() + ".addAll(newValue);\n");
    }

    // Fields that are not part of a CMR primary key mark the bean dirty only after its SQL has run
    // for the context, and then ask the EJB object to update its fields before loading state.
    if(!field.isCMRPK()) {
      methodSource.append("if (__context.isSqlExecuted())\n{\n");
        methodSource.append("this.__setDirty(\"" + field.getName() + "\");\n");
        methodSource.append("__context.getAnEJBObject_Local_or_Remote().updateFieldsBeforeLoadState();\n");
      methodSource.append("}\n");
    }

    methodSource.append("}\n");

    // The public setter follows the core method only if the bean declares one, and it calls
    // __core__set<field>.
    if (property != null && property.getWriteMethod() != null) {
      appendWriteMethod(methodSource, field, property, fieldType);
    }
  }


  protected void appendWriteMethod(ByteString methodSource,
                                   ContainerManagedField field,
                                   PropertyDescriptor property,
                                   String fieldType)
    throws CompilationException
  {
    methodSource.append("\npublic void "
                         + property.getWriteMethod().getName() + "("
                         + ClassUtils.getSourceNotation(property.getWriteMethod().getParameterTypes()[0], 0)
                         + " newValue)\n"
                         + "{\n");
      // OR-mapped collection fields refuse null through EJBUtils.throwNullORCollectionSet instead
      // of storing it.
      if (field.getORMapping() != null) {
        methodSource.append("if(newValue == null) com.dorbevel.server.ejb.EJBUtils.throwNullORCollectionSet();\n");
      }

    // A concrete setter in the bean is called first through super, so its own logic runs before
    // the container's.
    if ((property.getWriteMethod().getModifiers() & Modifier.ABSTRACT) == 0) {
      methodSource.append("super." + property.getWriteMethod().getName() + "(newValue);\n");
    }

    if ((ejbObjectClass == null ? (ejbObjectClass = class$("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(field.getType())
               || (ejbLocalObjectClass == null ? (ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(field.getType())
        ) {
        // References to other entities are checked to be alive before they are stored.
        methodSource.append("com.dorbevel.server.ejb.EJBUtils.confirmAlive(newValue);\n");
    }

    // Relationship fields hand the value to __core__set so both sides stay consistent; other
    // fields are assigned directly below.
    if (field.getPeer() != null && field.getPeer().getRelation() != null) {
      methodSource.append("__core__set" + field.getName()
                          + "(newValue);\n");
    } else {
      if (field.isPrimaryKey()) {
        // A primary key setter is only allowed while the context is in ejbCreate; at any other
        // time the generated code throws IllegalStateException.
        methodSource.append("if (__context.actionTaken != MethodState.EJB_CREATE)\n");
        methodSource.append("throw new IllegalStateException(" +
          "\"It is illegal to call a primary key set accessor method (" +
          property.getWriteMethod().getName() +
          "(...)) once the primary key has been set\");\n");
      }

      // Shared fields are neither assigned nor marked dirty by this setter.
      if(!field.isShared()) {
        methodSource.append("this." + field.getName() + " = ");
        methodSource.append("newValue;\n");

        methodSource.append("this.__setDirty(\"" + field.getName() + "\");\n");
      }
    }
    methodSource.append("}\n");
  }


  protected void appendClearDirty(ByteString source)
  {
    // The generated __clearDirty returns early when the object is already clean, so the collection
    // fields are reset only once per dirty period.
    source.append("public void __clearDirty()\n"
      + "{\n"
      + "if(!this.__dirty) return;\n"
      + "this.__dirty = false;\n");

    Iterator iterator = fields.iterator();
    while(iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField) iterator.next();

      // Only OR-mapped fields hold collection wrappers with their own dirty state; each is cast to
      // the OR type that matches its exact declared interface.
      if(field.getORMapping() == null) continue;

      if(field.getType() == (setClass==null ? (setClass = class$("java.util.Set")): setClass))
        source.append("((ORSet)" + field.getName()+ ").__clearDirty();\n");
      else if(field.getType() == (mapClass==null ? (mapClass = class$("java.util.Map")): mapClass))
        source.append("((ORMap)" + field.getName()+ ").__clearDirty();\n");
      else if(field.getType() == (collectionClass==null ? (collectionClass = class$("java.util.Collection")): collectionClass))
        source.append("((ORCollection)" + field.getName()+ ").__clearDirty();\n");
      else if(field.getType() == (listClass==null ? (listClass = class$("java.util.List")): listClass))
        source.append("((ORList)" + field.getName()+ ").__clearDirty();\n");
    }

    source.append("}\n\n");
  }

  /**
   * No per-method compilation is produced here; in this class, methods gets entries from
   * verifyMethods for ejbSelect methods.
   */
  public MethodCompilation compileMethod(Method m)
  {
    return null;
  }

  public void verifyMethods()
    throws CompilationException
  {
    // getMethods lists only public methods, including inherited ones, so only public abstract
    // methods are checked.
    Method methods[] = interfaceClass.getMethods();

    for(int y=0; y < methods.length; y++) {
      Method method = methods[y];

      if((method.getModifiers() & Modifier.ABSTRACT) != 0) {
        MethodCompilation compilation;
        try {
          // Abstract property accessors are allowed as they are; any other abstract method must be
          // an ejbSelect method or the compilation fails.
          boolean isValid = context.isPropertyMethod(method);

          if(!isValid) {
            if(method.getName().startsWith("ejbSelect")) {
              // Each ejbSelect method is compiled at once and kept in methods for later output.
              compilation =
                new SelectMethodCompilation(this, (EntityBeanDescriptor) context, method);
              compilation.compile();
              this.methods.add(compilation);
            } else if(!isValid)
              throw new CompilationException(
                "Method " + method + " can not be declared abstract "
                  + "for entity '" + ((EntityBeanDescriptor) context).getName() + "'");
          }
        } catch(IntrospectionException e) {
          // Introspection failures are reported together with the display name of the class being
          // checked.
          throw new CompilationException("Error introspecting " + getDisplayName() + ": " + e);
        }
      }
    }
  }

  protected String getDisplayName()
  {
    return interfaceClass.getName();
  }

  /**
   * Append code necessary to declare LOB variables
   */
  public void appendLOBDeclareCode(StringBuffer source, Vector _lobVariables)
                              throws CompilationException
  {
    Iterator iterator = table.getFields().iterator();
    while(iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField) iterator.next();

      // Synthetic fields and fields without database columns have no LOB variables to declare.
      if(field.isSynthetic() || field.getDatabaseFieldCount() <= 0)
        continue;

      // Appends code necessary to process current LOB variable
      field.appendLOBVariable(source, _lobVariables);
    }
  }

  /**
   * @return true if current bean contains Lob Field
   */
  public boolean containLobColumns()
  {
    Iterator iterator = table.getFields().iterator();
    while(iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField) iterator.next();

      // Fields stored in an association table are skipped as well, since their columns do not
      // belong to this table.
      if(field.isSynthetic() || field.isPersistedToAssociationTable() ||
        field.getDatabaseFieldCount() <= 0)
        continue;

      if(field.containLobColumns())
      {
        return true;
      }
    }

    return false;
  }

  public boolean appendEJBStoreCode(ByteString  source,
                                    boolean     onlyUpdateEffected,
                                    Vector      _lobVariables)
                             throws CompilationException
  {
    // Main fields are those counted by getFieldCount(false); with none, no update statement is
    // built or executed.
    boolean hasMainFields                       = table.getFieldCount(false) > 0;
    boolean generatedForAtLeastOneField         = false;
    ContainerManagedField ocafiled = null; // for OCC

    // In dirty-only mode the generated code builds "update <table> set ..." at run time, adding
    // only the columns whose bit is set in dirtyBSet.
    if(onlyUpdateEffected) {
      source.append("{\n"
        + "int currentStatementPosition = 1;\n"
      );

      if(hasMainFields) {
        source.append("StringBuffer buffer = new StringBuffer();\n"
          + "buffer.append(\"update ");
        source.append(table.getTable().getName(), true);
        source.append(" set \");\n"
          + "boolean first = true;\n");
      }

      Iterator iterator = table.getFields().iterator();
      // The bit index is the field's position in table.getFields(), counting skipped fields too;
      // for fields [a synthetic, b, c], b checks bit 1 and c checks bit 2.
      int currentIndex = -1;
      while(iterator.hasNext())
      {
        ContainerManagedField field = (ContainerManagedField) iterator.next();
        currentIndex++;

        if(field.isSynthetic() || field.isPersistedToAssociationTable() || field.getDatabaseFieldCount() <= 0)
          continue;

        generatedForAtLeastOneField = true;

        StringBuffer temporaryBuffer = new StringBuffer();
        // The column assignment text for the field is produced once at generation time and
        // embedded as a literal.
        field.appendFieldNames(temporaryBuffer, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER, false);

        EntityBeanDescriptor owner = (EntityBeanDescriptor)field.getOwner();

        // Optimistic Commit Option
        source.append("// commitOption: " + field.isOCA() + " " + owner.getCommitOption().getOption()  +" \n");

        // commit options 2 and 4
        if (field.isOCA()
            && (owner.getCommitOption().getOption() == CommitOptionDescriptor.k_B
                || owner.getCommitOption().getOption() == CommitOptionDescriptor.k_I)) {
          source.append("if(this._getObject()."+field.getName()+"Changed)\n");
          source.append("{\n");
          source.append("dirtyBSet.set("  + currentIndex + ");\n");
          ocafiled = field;
        }
        else {
          // if field exists in the dirty set
          source.append("if(dirtyBSet.get(" + currentIndex + "))\n");
          source.append("{\n");
        }

        // The first flag makes the generated code put a comma before every column after the first.
        source.append("   if(!first) buffer.append(\", \"); buffer.append(\"");
        source.append(temporaryBuffer.toString(), true);
        source.append("\"); first = false; }\n");
      }

      if(hasMainFields)
      {
        StringBuffer endBuffer = new StringBuffer();

        endBuffer.append(" where ");
        // The where clause names the primary key columns; a key with no direct columns is rejected
        // just after its names are appended.
        table.getPrimaryKey().appendFieldNames(endBuffer, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER_AND, false);
        if (table.getPrimaryKey().getDatabaseFieldCount() < 1)
            throw new CompilationException( "No direct database fields for primary key for " + table.getPrimaryKey().getContext());

        StringBuffer ocaBuffer = new StringBuffer();
        if (ocafiled != null)
            ocafiled.appendFieldNames(ocaBuffer, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER, false);

        source.append("buffer.append(\"");
        source.append(endBuffer.toString(), true);

        // for OCC digest field
        if (ocafiled != null) {
          source.append(" AND ", true);
          source.append(ocaBuffer.toString(), true);
        }

        source.append("\");\n");
        source.append("traceLog(\"Executing: \" + buffer);\n");
        source.append("sqlStatement = buffer.toString();\n");
        // When no column was dirty, first stays true and the statement is null, so nothing runs.
        source.append("PreparedStatement statement = first ? "
          + "null : EJBPrivileged.getCustomStatement(connection, buffer.toString()");

        if(this instanceof PersistenceManagerCompilation) {
          EntityBeanDescriptor bean =  ((PersistenceManagerCompilation) this).compilation.descriptor;
          // A batch size above 1 passes the batch size and the delay-until-commit setting to the
          // statement factory.
          if (bean.getBatchSize() > 1)
            source.append("," + bean.getBatchSize()
                + "," + bean.getDelayUpdatesUntilCommit());
        }

        source.append(");\n\n");
      }

      if(context instanceof EntityBeanDescriptor)
      {
        ByteString tempBuffer = new ByteString();

        // The key values are read differently: from the object for a single named key field, from
        // the converted primaryKey for automatic identity, and from this.__ fields for a compound
        // key.
        if(((EntityBeanDescriptor) context).getPrimaryKeyFieldName() != null)
        {
          table.appendPreparedUpdateStatementSetSource(
            compilation.container, tempBuffer,
            false,
            "statement", "this._getObject().", "this._getObject().", "context", hasMainFields, true, "dirtyBSet","currentStatementPosition");
        }
        else if(((EntityBeanDescriptor) context).isAutomaticIdentity())
        {
          table.appendPreparedUpdateStatementSetSource(
            compilation.container, tempBuffer,
            false,
            "statement", "this._getObject().", "" +
            ClassUtils.getConvertSource("this.primaryKey", objectClass == null ? (objectClass = class$("java.lang.Object")) : objectClass, context.getPrimaryKey().getType()) + "",
            "context", hasMainFields, true, "dirtyBSet", "currentStatementPosition");
        } else
        {
          table.appendPreparedUpdateStatementSetSource(compilation.container, tempBuffer,
                                                       false,
                                                       "statement", "this._getObject().", "this.__", "context", hasMainFields, true, "dirtyBSet","currentStatementPosition");

        }

        // for OCC
        tempBuffer.append("// ocafield: " + ocafiled + "\n");
        // The base version is bound only if some parameter was already bound; it is bound as int
        // when the commit option type is "int", ignoring case, and as long otherwise.
        if (ocafiled != null) {
          tempBuffer.append("if(currentStatementPosition != 1)\n{\n");
          EntityBeanDescriptor bean = ocafiled.getEntity();
          if (bean.getCommitOption().getType().equalsIgnoreCase("int"))
            tempBuffer.append("statement.setInt(currentStatementPosition++, this._getObject()._getBaseVersion());\n");
          else // default is long
            tempBuffer.append("statement.setLong(currentStatementPosition++, this._getObject()._getBaseVersion());\n");
          tempBuffer.append("}\n");
        }
        // endof OCC

        if(tempBuffer.length() > 0)
        {
          generatedForAtLeastOneField = true;

          source.append(tempBuffer);
        }
      }
    } else {
      // The full mode uses one fixed prepared statement that updates every mapped column.
      source.append("traceLog(\"Executing \");\n");
      source.append("traceLog(\"" + table.getPreparedUpdateStatement(true) + "\");\n");

      source.append("PreparedStatement statement = EJBPrivileged.getCustomStatement(connection, \""
                    + table.getPreparedUpdateStatement(true) + "\"");

      if (this instanceof PersistenceManagerCompilation) {
        EntityBeanDescriptor bean = ((PersistenceManagerCompilation) this).compilation.descriptor;
        if (bean.getBatchSize() > 1)
            source.append(","+bean.getBatchSize()
                        +"," + bean.getDelayUpdatesUntilCommit());
      }
      source.append(");\n\n");

      source.append("sqlStatement = \"" + table.getPreparedUpdateStatement(true) + "\";\n");

      if(context instanceof EntityBeanDescriptor)
      {
        if(((EntityBeanDescriptor) context).getPrimaryKeyFieldName() != null) {
          table.appendPreparedUpdateStatementSetSource(compilation.getContainer(), source, false,
                                "statement", "this._getObject().", "_getObject().", "context", hasMainFields, true, null, null);
        } else {
          table.appendPreparedUpdateStatementSetSource(compilation.getContainer(), source, false, "statement",
          "this._getObject().", "this.__", "context", hasMainFields, true, null, null);
        }

        // In full mode an entity bean always counts as having generated code.
        generatedForAtLeastOneField = true;
      }
    }

    if(hasMainFields) {
      // getCallTimeout() == 0 means no timeout
      if (onlyUpdateEffected)
        source.append("if(statement!=null && currentStatementPosition != 1){\n");
      if(context instanceof EntityBeanDescriptor) {
    // The call timeout is divided by 1000 for setQueryTimeout, which takes seconds; 2500 gives 2,
    // and a value from 1 to 999 gives 0, which JDBC treats as no limit.
    long timeout = ((EntityBeanDescriptor) context).getCallTimeout();
        if(timeout > 0)
          source.append(" statement.setQueryTimeout(" + (int) (timeout / 1000) + ");\n");
      }

      // The statement is always closed, and an SQLException from close is ignored so it cannot
      // hide an error from executeUpdate.
      source.append("try\n{ statement.executeUpdate();\n"
                    + "} finally { try { statement.close();\n} catch(java.sql.SQLException e) {}\n }\n");
      if (onlyUpdateEffected)   source.append("}\n");  // for store using dirty fields semantics

    }

    // With a cacheable commit option, the cached object is marked as updated after the store.
    if (primaryKey.getEntity().getCommitOption().isCacheable()) {
      source.append("this._getObject()._setState(ExtendedContainerManagedObject.State.k_updated, true);\n");
    }

    appendFreeLobVariables(source,_lobVariables);
    // This closes the block opened at the start of dirty-only mode.
    if(onlyUpdateEffected)
      source.append("}\n");

    return generatedForAtLeastOneField;
  }

  /**
    * Append code necessary to free LOB variables
    */
  protected void appendFreeLobVariables(ByteString _source, Vector _lobVariables)
  {
    // Each named LOB variable gets its temporary storage freed in the generated code if it is not
    // null.
    for(int y=0;y<_lobVariables.size();y++)
    {
      String _lobVar = (String)_lobVariables.get(y);
      _source.append("if (" + _lobVar + "!= null) {\n" +
        _lobVar + ".freeTemporary();\n" + "}\n");
    }
  }

  public static int bumpDirtyBit(int bit) {
    // The value doubles, moving a single bit one place up: 1 gives 2, and 0x40000000 overflows to
    // Integer.MIN_VALUE, which is then returned unchanged, so the sign bit stays put.
    if(bit == Integer.MIN_VALUE)
      return bit;

    return bit * 2;
  }

   public void verifyAbstractMethod(Method method)
    throws CompilationException
  {
    boolean useful = false;
    // An abstract method is first accepted if it is exactly one of the property getters or
    // setters.
    for (int y = 0; y < properties.length; y ++ ) {
      if (properties[y].getReadMethod() != null
          && properties[y].getReadMethod().equals(method)) {
        useful = true;
        break;
      } else if (properties[y].getWriteMethod() != null
          && properties[y].getWriteMethod().equals(method)) {
        useful = true;
        break;
      }
    }

    if (!useful) {
      // Otherwise a method with an accessor's name, equal parameter types and a return type
      // assignable to the accessor's is accepted too; a getter returning Object matches a
      // redeclared abstract one returning String.
      for (int y = 0; y < properties.length; y++) {
        if (properties[y].getReadMethod() != null) {
          Method readMethod = properties[y].getReadMethod();
          if (readMethod.getName().equals(method.getName()) &&
            Arrays.asList(readMethod.getParameterTypes()).equals(Arrays.asList(method.getParameterTypes())) &&
            readMethod.getReturnType().isAssignableFrom(method.getReturnType())) {
            useful = true;
            break;
          }
        }
        if (properties[y].getWriteMethod() != null) {
          Method writeMethod = properties[y].getWriteMethod();
          if (writeMethod.getName().equals(method.getName()) &&
            Arrays.asList(writeMethod.getParameterTypes()).equals(Arrays.asList(method.getParameterTypes())) &&
            writeMethod.getReturnType().isAssignableFrom(method.getReturnType())) {
            useful = true;
            break;
          }
        }
      }
    }

   if(!useful) {
      throw new CompilationException("Illegal abstract method in EJB class " +
                                     interfaceClass.getName() + ": " + method);
    }
  }

  public String lowerFirstCharacter(String original)
  {
    // Lowercases only the first character of a string starting with an uppercase letter, so "Name"
    // gives "name"; an empty string makes charAt throw.
    if (Character.isUpperCase(original.charAt(0))) {
      char[] old = original.toCharArray();
      old[0] = original.substring(0, 1).toLowerCase().charAt(0);
      return new String(old);
    }

    return null;
  }

  static Class class$(String className)
  {
    try
    {
      // A class that cannot be loaded is reported as a NoClassDefFoundError that keeps the
      // ClassNotFoundException as its cause.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
