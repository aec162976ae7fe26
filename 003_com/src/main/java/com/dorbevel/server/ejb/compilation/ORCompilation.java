/*
 * Generates Java source text for a class that backs one container-managed relationship collection
 * field of an entity bean, storing its members in an association table. After setEnvironment, a
 * subclass's init calls init(String), which names the class once, builds the two table views
 * through constructTable and registers this object as a generator; the subclass's compile then
 * calls the append methods, which all write into the shared source buffer. The generated class
 * captures the current transaction when constructed and checks it on each call, loads its members
 * through getObjects, and keeps the opposite side of the relationship consistent in
 * notifyAddedObject and notifyRemovedObject.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.AssociateTableView;
import com.dorbevel.server.ejb.database.Table;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.database.TableView;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ORMapping;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.util.HashSet;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Subclasses supply init, compile and createTable, and can fill appendGetObjectsEndInterceptor;
 * the remaining methods emit shared parts of the generated class into source.
 */
public abstract class ORCompilation implements Compilable
{
  /**
   * Passed as the first argument to EntityBeanCompilation.appendJDBCGetterMethod when getObjects
   * reads each row; nothing in this class changes it.
   */
  protected boolean local = true;
  protected ORMapping mapping;
  /**
   * Buffer every append method writes into; it is cleared only by cleanSource.
   */
  protected ByteString source = new ByteString(256);
  /**
   * Owning entity bean compilation; set by setEnvironment, it supplies the descriptor, the
   * persistence manager name, the container, the schema and the outer compilation that registers
   * generators.
   */
  protected EntityBeanCompilation compilation;
  /**
   * Both views are built by constructTable: primaryKeysTable is keyed on the key and value fields
   * together and drives deletes, while nonPrimaryKeyTable is keyed on the key field with the value
   * field as its one column and drives selects and inserts. A non-null primaryKeysTable marks the
   * tables as already built.
   */
  protected TableView primaryKeysTable, nonPrimaryKeyTable;
  protected ContainerManagedField orField;
  /**
   * Generated class name, filled the first time init(String) runs and never replaced afterward.
   */
  private String name;
  /**
   * Fully qualified type name of the mapping's value field, set in init and used as the element
   * type in the emitted getObjects and insert loops.
   */
  protected String valueTypeName;
  /**
   * Compilation that constructTable initializes and compiles before building this one's tables; it
   * is null when the no-argument constructor is used.
   */
  protected ORCompilation slave;

  /**
   * Class objects for the EJB object interfaces, loaded on first use in appendInitializeObject and
   * reused by later calls and instances.
   */
  static Class ejbObjectClass;
  static Class ejbLocalObjectClass;

  public ORCompilation(ORCompilation slave)
  {
    this.slave = slave;
  }

  public ORCompilation()
  {
  }

  /**
   * Clears this generator's buffer and then asks the owning entity compilation to clear its own
   * output as well.
   */
  public void cleanSource()
  {
    source.reset();
    compilation.cleanSource();
  }

  /**
   * Must run before init, because init reads orField and compilation at once. A null orField fails
   * here with a clear message rather than later inside init; compilation is stored without a
   * check.
   */
  public void setEnvironment(ContainerManagedField orField,
                             EntityBeanCompilation compilation)
  {
    if (orField == null)
      throw new NullPointerException("orField was null");

    this.orField = orField;
    this.compilation = compilation;
  }

  public abstract boolean init() throws CompilationException;

  /**
   * Returns false without registering this generator when constructTable reports that the tables
   * cannot be built yet. On success it adds this object to the outer compilation's generators and
   * records the value type name. An InstantiationException from table construction is turned into
   * a CompilationException that keeps only the message.
   */
  protected boolean init(java.lang.String name) throws CompilationException
  {

    mapping = orField.getORMapping();

    String masterName;

    // The name is built only once, so calling init again after a false result keeps the same class
    // name.
    if (this.name == null)
    {
      // Prefers the remote interface name and falls back to the local one; if both are null, the
      // substring call below fails with a NullPointerException.
      masterName = compilation.descriptor.getRemoteInterfaceName() == null ?
                   compilation.descriptor.getLocalInterfaceName() :
                   compilation.descriptor.getRemoteInterfaceName();

      // Keeps only the simple name: lastIndexOf returns -1 for an unqualified name, so the +1
      // starts at 0 and the whole string is kept.
      masterName = masterName.substring(masterName.lastIndexOf('.') + 1);

      String className = orField.getORMapping().getValueField().getType().getName();

      className = className.substring(className.lastIndexOf('.') + 1);

      // For example, remote interface com.acme.Order, value type com.acme.LineItem, name argument
      // Items and a next ID of 7 give Order_LineItem_Items7.
      this.name = masterName + '_' + className + '_' + name +
                  ClassCompilation.getNextID();
    }

    try
    {
      if (!constructTable())
        return false;
    }
    catch (InstantiationException e)
    {
      throw new CompilationException(e.getMessage());
    }

    compilation.compilation.addGenerator(this);
    valueTypeName = mapping.getValueField().getType().getName();

    return true;
  }

  /**
   * Writes the import block placed at the head of the generated file; the java.util and java.sql
   * imports cover the List, ArrayList, Iterator, PreparedStatement and ResultSet names that the
   * emitted methods use without qualification.
   */
  protected void appendImports()
  {
    source.append("// DMS begins\n");
    source.append("import com.dorbevel.server.ApplicationServer;\n" +
                  "import oracle.dms.instrument.*;\n\n");
    source.append("// DMS ends\n");

    source.append("import java.util.*;\n");
    source.append("import java.sql.*;\n");
    source.append("import com.dorbevel.server.*;\n");
    source.append("import com.dorbevel.server.ejb.*;\n");

    source.append("\n");
  }

  /**
   * Emits notifyAddedObject and, in some cases, notifyRemovedObject for the generated class. With
   * no peer role, only an add hook that checks scope and liveness is written, and only when the
   * value type is an EJBObject or EJBLocalObject subtype. With a peer, the add hook also keeps the
   * other side up to date: when the peer side is many, through the EJBUtils many-to-many helpers;
   * otherwise by moving the added entity out of its previous owner's collection and pointing its
   * back field at this owner.
   */
  public void appendInitializeObject() throws CompilationException
  {
    if (this.mapping.peer == null)
    {
      // Each class reference is loaded on first use and cached in its static field;
      // isAssignableFrom then tests whether the value field's type implements either interface.
      if ((ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(mapping.getValueField().
          getType()) || (ejbLocalObjectClass == null ? (ejbLocalObjectClass =
                                                        classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(
          mapping.getValueField().getType()))
      {
        source.append("public void notifyAddedObject(Object object)\n" +
                      "{\n" + "this.checkScope();\n" +
                      "com.dorbevel.server.ejb.EJBUtils.confirmAlive(object);\n" +
                      "}\n\n");
      }

      return;
    }

    source.append("public void notifyAddedObject(Object object)\n" +
                  "{\n" +
                  "this.checkScope();\n" +
                  "com.dorbevel.server.ejb.EJBUtils.confirmAlive(object);\n");

    if (this.mapping.peer.getRoleSource() != null)
    {
      // This local variable hides the compilation field for the rest of the block, which is why
      // the lookup itself goes through this.compilation.
      BeanCompilation compilation = this.compilation.compilation.getCompilation(this.mapping.
          peer.getRoleSource().getName());

      // Reject added objects that are not of the entity type of this field
      if (compilation instanceof EntityBeanCompilation)
      {
        source.append("if(!(object instanceof " + compilation.getName() +
                      ")) throw new IllegalArgumentException(\"Illegal adding " +
                      "to collecion cmr-field, not the specified content type of " +
                      "this field, See the EJB 2.0 specification chapter 10.3.8\");\n");
      }
    }

    // Peer side is many: the relationship is many-to-many, and both ends' collections are updated
    // by the runtime helper rather than by inline code.
    if (mapping.peer.getPeer().isMany())
    {
      ORMapping peerMapping;
      try
      {
        peerMapping = ORMapping.getPeerORMapping(orField, mapping.peer);
      }
      catch (InstantiationException e)
      { throw new CompilationException(e.getMessage()); }

      String ejbName = peerMapping.compilation.compilation.getName();

      // If the peer's opposite role has no relation field, nothing beyond the scope and liveness
      // checks is written into the add hook.
      if (peerMapping.peer.getPeer().getRelation() != null)
      {
        source.append(this.compilation.persistenceManagerCompilation.getName() +
                      " fromPersistenceManager = (" +
                      this.compilation.persistenceManagerCompilation.getName() +
                      ")context.getObject();\n");
        source.append("fromPersistenceManager.__setDirty(\"" + orField.getName() +
                      "\");\n");

        // Except for bidirectional many-to-many fields, the generated code returns early when the
        // other object's collection exists but has not been loaded yet, so that collection is not
        // updated.
        if (!(orField.isBiDirectional() && orField.isManyToMany()))
        {
          source.append(
              "if (((CMRCollectionField)(((" +
              peerMapping.compilation.compilation.persistenceManagerCompilation.
              getName() + ")((" + ejbName + ")object).context.getObject())."
              +
              peerMapping.peer.getPeer().getRelation().getName() +
              ")) != null)\n");
          source.append("{\n");
          source.append(
              "boolean _loaded = ((CMRCollectionField)(((" +
              peerMapping.compilation.compilation.persistenceManagerCompilation.
              getName() + ")((" + ejbName + ")object).context.getObject())."
              +
              peerMapping.peer.getPeer().getRelation().getName() +
              ")).isLoaded(); \n" +
              "if (!_loaded) return ;\n");
          source.append("}\n");
        }

        source.append("com.dorbevel.server.ejb.EJBUtils.notifyManyToManyAdd((" +
                      ejbName + ")object, ((" +
                      peerMapping.compilation.compilation.persistenceManagerCompilation.
                      getName() +
                      ")((" + ejbName + ")object).context.getObject())." +
                      peerMapping.peer.getPeer().getRelation().getName() +
                      ", (com.dorbevel.server.ejb.AbstractEJBObject)context.getAnEJBObject_Local_or_Remote());\n");
      }
    }
    else if (this.getPeerField() != null)
    {
      EntityBeanCompilation entity =
          (EntityBeanCompilation) this.compilation.compilation.getCompilation(
          this.mapping.peer.getRoleSource().getName());

      // A null result here means no compilation is registered under the role source's bean name;
      // the cast passes null through, so the explicit check gives a readable error.
      if (entity == null)
        throw new CompilationException("No such EJB: '" + this.mapping.peer.getRoleSource().getName() +
                                       "'");

      // The emitted code reads the entity's current owner through its back field and returns at
      // once if that is already this owner. Otherwise it claims the old owner's core instance,
      // registers it with any current transaction and creates its collection wrapper if missing,
      // so the removal that follows has a collection to work on.
      source.append("com.dorbevel.server.ThreadState state = " +
                    "com.dorbevel.server.ThreadState.getCurrentState();\n" +
                    "com.dorbevel.server.ApplicationServerTransaction transaction = (com.dorbevel.server.ApplicationServerTransaction)" +
                    EJBCompilationUtils.getTransactionManagerString() +
                    ".getTransaction();\n" +
                    this.compilation.persistenceManagerCompilation.getName() + " fromPersistenceManager;\n" +
                    entity.persistenceManagerCompilation.getName() + " toPersistenceManager;\n" +
                    entity.getName() + " entity = (" + entity.getName() +
                    ")object;\n" +
                    "toPersistenceManager = (" + entity.persistenceManagerCompilation.getName() + ")entity.getEntityBean();\n" +

                    this.compilation.getName() + " oldValue = (" + this.compilation.getName() + ")toPersistenceManager."
                    + this.getPeerField() + ";\n" +
                    this.compilation.getName() + " newValue = (" + this.compilation.getName() + ")this.context.getEJB" +
                    (this.compilation.local ? "Local" : "") + "Object();\n" +
                    "if(newValue == oldValue) return;\n" +
                    "\n" +
                    "if(oldValue != null)\n" +
                    "{\n" +
                    "boolean oldInCall = oldValue.__allocateCoreInstance(state, 900001, true);\n" +
                    "oldValue = (" + this.compilation.getName() + ")oldValue.__getCoreInstance();\n" +
                    "\n" +
                    "try\n" +
                    "{\n" +
                    "if(transaction != null)\n" +
                    "{\n" +
                    EJBCompilationUtils.getRegisterBeanUncheckedString("oldValue") + ";\n" +
                    "oldValue.transaction = transaction;\n" +
                    "}\n" +
                    "\n" +
                    "fromPersistenceManager = (" +
                    this.compilation.persistenceManagerCompilation.getName() +
                    ")oldValue.getEntityBean();\n" +
                    "if(fromPersistenceManager." +
                    this.orField.getName() + " == null)\n" +
                    "fromPersistenceManager." +
                    this.orField.getName() + " = new " +
                    this.getName() + "(oldValue.context);\n" +
                    "\n");

      // This condition must match the one further down, which writes the closing brace of the
      // isLoaded block opened here; changing only one of them leaves the generated braces
      // unbalanced.
      if (!ORMapping.ASSOC_TABLES_USER_PREF || orField.isManyToMany())
      {
        if (orField.isBiDirectional() && orField.isManyToMany())
        {
        }
        else
        {
          source.append(
              "if (((CMRCollectionField)(fromPersistenceManager." + orField.getName() +
              ")).isLoaded())\n" +
              "{\n");
        }
      }

      // Takes the entity out of the old owner's collection and marks that field dirty so the
      // change is written later.
      source.append(
          "((CMRCollectionField)(fromPersistenceManager." +
          orField.getName() + ")).remove(entity, true, false);\n" +
          "fromPersistenceManager.__setDirty(\"" + orField.getName() +
          "\");\n");

      if (!ORMapping.ASSOC_TABLES_USER_PREF || orField.isManyToMany())
      {
        if (orField.isBiDirectional() && orField.isManyToMany())
        { ; }
        else
        {
          source.append(
              "}\n");
        }
      }

      // Closes the old-owner section, releasing its call in a finally block, and then claims the
      // added entity's core instance the same way, registering it with the transaction when one
      // exists.
      source.append(
          "}\n" +
          "finally\n" +
          "{\n" +
          "oldValue.endCallLocal(oldInCall);\n" +
          "}\n" +
          "}\n\n" +

          "boolean inCall = entity.__allocateCoreInstance(state, 90000l, true);\n" +
          "entity = (" + entity.getName() + ")entity.__getCoreInstance();\n" +
          "try\n" +
          "{\n" +
          "if(transaction != null)\n" +
          "{\n" +
          EJBCompilationUtils.getRegisterBeanUncheckedString("entity") + ";\n" +
          "entity.transaction = transaction;\n" +
          "}\n" +
          "\n");

      // Only for the slave side of a bidirectional one-to-many that is not synthetic: a lazy
      // entity whose SQL has already run is loaded first. A NoSuchEntityException becomes an
      // IllegalArgumentException, and any other failure is ignored.
      if (this.mapping.isOneToManyBiSlave() && !orField.isSynthetic())
      {
        source.append("if(entity.context.isSqlExecuted() && ((EntityEJBObject)entity).context.isLazy()) {\n");
        source.append("try {\n" + "entity.loadState(transaction);\n" +
                      "} catch(javax.ejb.NoSuchEntityException e) {\n" +
                      "throw new IllegalArgumentException(\"" +
                      "Illegal adding of null to a collection cmr-field, " +
                      "see the EJB specification 10.3.8\");\n" +
                      "} catch(Exception e) {\n" + "}\n" + "}\n");
      }

      // Points the entity's back field at the new owner and marks both the entity's field and the
      // new owner's collection dirty before the entity's call is released.
      source.append("toPersistenceManager." + this.getPeerField() + " = newValue;\n" +
                    "toPersistenceManager.__setDirty(\"" + this.getPeerField() +
                    "\");\n" +
                    "fromPersistenceManager = (" + this.compilation.persistenceManagerCompilation.getName() + ")newValue.getEntityBean();\n" +
                    "fromPersistenceManager.__setDirty(\"" + orField.getName() +
                    "\");\n" + "}\n" + "finally\n" +
                    "{\n" +
                    "entity.endCallLocal(inCall);\n" +
                    "}\n");
    }

    // Closes notifyAddedObject; the code below writes the matching remove hook, or nothing when
    // neither of its conditions holds.
    source.append("}\n");

    // The many-to-many remove hook mirrors the add hook, with the same early return for a
    // collection that has not been loaded and notifyManyToManyRemove in place of the add helper.
    if (this.mapping.peer.getPeer().isMany())
    {
      ORMapping peerMapping;
      try
      {
        peerMapping = ORMapping.getPeerORMapping(orField, mapping.peer);
      }
      catch (InstantiationException e)
      { throw new CompilationException(e.getMessage()); }
      String ejbName = peerMapping.compilation.compilation.getName();

      if (peerMapping.peer.getPeer().getRelation() != null)
      {
        source.append(
            "public void notifyRemovedObject(Object object)\n" +
            "{\n" +
            "this.checkScope();\n" +
            "com.dorbevel.server.ejb.EJBUtils.confirmAlive(object);\n" +
            this.compilation.persistenceManagerCompilation.getName() +
            " fromPersistenceManager = (" +
            this.compilation.persistenceManagerCompilation.getName() +
            ")context.getObject();\n" +
            "fromPersistenceManager.__setDirty(\"" + orField.getName() +
            "\");\n");

        if (!(orField.isBiDirectional() && orField.isManyToMany()))
        {
          source.append(
              "if (((CMRCollectionField)(((" +
              peerMapping.compilation.compilation.persistenceManagerCompilation.
              getName() + ")((" + ejbName +
              ")object).context.getObject())." +
              peerMapping.peer.getPeer().getRelation().getName() +
              ")) != null) \n" +
              "{\n" +
              "boolean _loaded = ((CMRCollectionField)(((" +
              peerMapping.compilation.compilation.persistenceManagerCompilation.
              getName() + ")((" + ejbName +
              ")object).context.getObject())." +
              peerMapping.peer.getPeer().getRelation().getName() +
              ")).isLoaded(); \n" +
              "if (!_loaded) return ;\n" +
              "}\n");
        }

        source.append(
            "com.dorbevel.server.ejb.EJBUtils.notifyManyToManyRemove((" +
            ejbName + ")object, ((" +
            peerMapping.compilation.compilation.persistenceManagerCompilation.
            getName() +
            ")((" + ejbName + ")object).context.getObject())." +
            peerMapping.peer.getPeer().getRelation().getName() +
            ", context.getAnEJBObject_Local_or_Remote());\n" +
            "}\n" +
            "\n");
      }
    }
    else if (this.mapping.peer.getRelation() != null)
    {
      EntityBeanCompilation entity =
          (EntityBeanCompilation) this.compilation.compilation.getCompilation(
          this.mapping.peer.getRoleSource().getName());

      if (entity == null)
        throw new CompilationException("No such EJB: '" + this.mapping.peer.getRoleSource().getName() +
                                       "'");

      // The emitted code loads a lazy entity and ignores any failure while doing so, then reads
      // the former owner. Where present, the former owner is claimed, registered with the
      // transaction and given a collection wrapper if it lacks one, and that field is marked
      // dirty. Finally the entity's back field is set to null and marked dirty.
      source.append("public void notifyRemovedObject(Object object)\n" +
                    "{\n" +
                    "this.checkScope();\n" +
                    "com.dorbevel.server.ThreadState state = " +
                    "com.dorbevel.server.ThreadState.getCurrentState();\n" +
                    "com.dorbevel.server.ApplicationServerTransaction transaction = (com.dorbevel.server.ApplicationServerTransaction)" +
                    EJBCompilationUtils.getTransactionManagerString() +
                    ".getTransaction();\n" +
                    entity.getName() + " entity = (" + entity.getName() +
                    ")object;\n" +
                    "boolean inCall = entity.__allocateCoreInstance(state, 90000l, true);\n" +
                    "entity = (" + entity.getName() + ")entity.__getCoreInstance();\n" +
                    "try\n" +
                    "{\n" +
                    "if(transaction != null)\n" +
                    "{\n" +
                    EJBCompilationUtils.getRegisterBeanUncheckedString("entity") + ";\n" +
                    "entity.transaction = transaction;\n" +
                    "}\n" +
                    "\n" +
                    "if(((EntityEJBObject)entity).context.isLazy()) {\n" +
                    "try {\n" +
                    "entity.loadState(transaction);\n" +
                    "} catch(javax.ejb.NoSuchEntityException e) {\n" + "} catch(Exception e) {\n" + "}\n" +
                    "}\n" +

                    this.compilation.persistenceManagerCompilation.getName() +
                    " fromPersistenceManager;\n" +
                    entity.persistenceManagerCompilation.getName() +
                    " toPersistenceManager = (" + entity.persistenceManagerCompilation.getName() +
                    ")entity.getEntityBean();\n" +

                    this.compilation.getName() + " oldValue = (" + this.compilation.getName() + ")toPersistenceManager."
                    + this.getPeerField() + ";\n" +
                    "\n" +
                    "if(oldValue != null)\n" +
                    "{\n" +
                    "boolean oldInCall = oldValue.__allocateCoreInstance(state, 900001, true);\n" +
                    "oldValue = (" + this.compilation.getName() + ")oldValue.__getCoreInstance();\n" +
                    "\n" +
                    "try\n" +
                    "{\n" +
                    "if(transaction != null)\n" +
                    "{\n" +
                    EJBCompilationUtils.getRegisterBeanUncheckedString("oldValue") + ";\n" +
                    "oldValue.transaction = transaction;\n" +
                    "}\n" +
                    "\n" +
                    "fromPersistenceManager = (" +
                    this.compilation.persistenceManagerCompilation.getName() +
                    ")oldValue.getEntityBean();\n" +
                    "if(fromPersistenceManager." +
                    this.orField.getName() + " == null)\n" +
                    "\tfromPersistenceManager." +
                    this.orField.getName() + " = new " +
                    this.getName() + "(oldValue.context);\n" +
                    "fromPersistenceManager.__setDirty(\"" + orField.getName() +
                    "\");\n" +

                    "}\n" +
                    "finally\n" +
                    "{\n" +
                    "oldValue.endCallLocal(oldInCall);\n" +
                    "}\n" +
                    "}\n" +
                    "\n" +
                    "toPersistenceManager." + this.getPeerField() + " = null;\n" +
                    "toPersistenceManager.__setDirty(\"" + this.getPeerField() +
                    "\");\n" + "}\n" + "finally\n" + "{\n" +
                    "entity.endCallLocal(inCall);\n" + "}\n" + "}\n\n");
    }
  }

  /**
   * Returns true at once when the tables already exist, so repeated calls do no extra work. The
   * slave compilation, if any, is initialized and compiled before anything else. For many-to-many
   * mappings whose peer has no compilation yet, a peer compilation is created with this object as
   * its argument and false is returned, which stops init before this generator is registered.
   * Otherwise both views are built from the mapping's table and the createTable hook runs.
   */
  public boolean constructTable() throws InstantiationException,
      CompilationException
  {
    Table table = null;

    if (primaryKeysTable != null)
      return true;

    mapping.isManyToManySlave();

    if (slave != null)
    {
      slave.init();
      slave.compile();
    }

    if (mapping.isManyToMany())
    {
      ORMapping peerMapping = ORMapping.getPeerORMapping(orField, mapping.peer);

      if (peerMapping.compilation == null)
      {
        peerMapping.compilation = compilation.createORCompilation(peerMapping.
            getORField(), this);

        return false;
      }
    }

    // The composite key holds both the key field and the value field, so one association row is
    // identified by owner and member together. TreeSet orders the two fields and needs them to be
    // comparable.
    SortedSet fields = new TreeSet();
    fields.add(mapping.getKeyField());
    fields.add(mapping.getValueField());
    // Synthetic field with an empty name, used only to carry the two-field key for the view below.
    ContainerManagedField theKey = new ContainerManagedField(null,
        orField.getContext(), "");

    theKey.setProperties(fields);
    theKey.setPersistenceType(ContainerManagedField.PERSISTENCE_FIELDS);

    if (table == null)
      table = compilation.compilation.getTable(mapping);

    // The empty HashSet leaves this view with no non-key columns; it is used where rows are
    // matched by key, as in deleteEntries.
    primaryKeysTable =
        new AssociateTableView(table, theKey, new HashSet(), false, compilation);
    primaryKeysTable.setEnvironment(compilation.getContainer(),
                                    compilation.getSchema());

    fields = new TreeSet();
    fields.add(mapping.getValueField());

    // Same table viewed with the key field as key and the value field as its single column, which
    // getObjects and the insert code use.
    nonPrimaryKeyTable =
        new AssociateTableView(table, mapping.getKeyField(), fields, false,
                               compilation);
    // Records on the mapping the table name actually chosen for the view, so other code reading
    // the mapping sees it.
    this.mapping.setTableName(nonPrimaryKeyTable.getTable().getName());
    nonPrimaryKeyTable.setEnvironment(compilation.getContainer(),
                                      compilation.getSchema());

    createTable();
    return true;
  }

  protected abstract void createTable() throws CompilationException;

  /**
   * The emitted isImmutable returns a constant fixed at generation time from the mapping, not a
   * value computed at run time.
   */
  public void appendIsValueImmutable()
  {
    source.append("public boolean isImmutable()\n" +
                  "{\n" +
                  "this.checkScope();\n" +
                  "return " +
                  this.mapping.isValueImmutable() + ";\n" +
                  "}\n" +
                  "\n");
  }

  public String getName()
  {
    return name;
  }

  public ByteString getSource()
  {
    return source;
  }

  /**
   * The generated checkScope throws IllegalStateException whenever the current transaction differs
   * from the one the instance captured in its constructor, so an instance cannot be used outside
   * the transaction that created it.
   */
  public void appendCheckScope()
  {
    source.append("public void checkScope() \n");
    source.append("{  \n");
    source.append("\tif(" + EJBCompilationUtils.getTransactionManagerString() +
                  ".getTransaction() != this._transaction)\n");
    source.append(
        "\t\tthrow new IllegalStateException(\"Invalid transaction state, " +
        "see chapter 10 of the EJB 2.0 specification\");\n");
    source.append("} \n");
    source.append("\n");
  }

  /**
   * Opens getObjects and also emits checkScope first. The emitted code chooses the local home if
   * present, otherwise the remote one, takes the connection from the current transaction when
   * there is one, and otherwise from the home's data source. It leaves an outer and an inner try
   * block open; appendGetObjectsEnd must be appended later to close them.
   */
  public void appendGetObjectsStart()
  {
    appendCheckScope();
    source.append("public Object[] getObjects()\n{\n" +
                  "this.checkScope();\n" +
                  "EntityEJBHome theHome = (context.localHome==null) ? (EntityEJBHome)context.remoteHome : (EntityEJBHome)context.localHome;\n" +
                  "PreparedStatement statement = null;\n" +
                  "try\n" +
                  "{\n" +
                  "ThreadState state = ThreadState.getCurrentState();\n" +
                  "com.dorbevel.server.ApplicationServerTransaction transaction = (com.dorbevel.server.ApplicationServerTransaction)" +
                  EJBCompilationUtils.getTransactionManagerString() +
                  ".getTransaction();\n" +
                  "DataSourceConnection connection = transaction == null ? theHome.dataSourceContainer.getConnection() : transaction.getConnection(theHome.dataSourceContainer);\n" +
                  "List found = new ArrayList();" +
                  "\n" +
                  "try\n" +
                  "{\n");
  }

  public void appendGetTransaction()
  {
    source.append(
        "public ApplicationServerTransaction getTransaction() \n{\n" +
        "\n" +
        "return _transaction;\n" +
        "}\n" +
        "\n");
  }

  /**
   * Needs init to have run first, since the class and constructor names come from name. The
   * constructors written here all capture the current transaction into _transaction for
   * checkScope. The context constructor delegates to the primary-key constructor, and the
   * forcedRefresh variant loads the members through getObjects when none are held or a refresh is
   * forced. The Collection constructor copies the given elements into the objects array and takes
   * context and primary key from the source when it is itself a CMRCollectionField.
   */
  public void appendClassStart(String baseClass)
  {
    source.append("public class " + name + " extends " + baseClass + "\n" +
                  "{\n" +
                  "\n" +
                  "private ApplicationServerTransaction _transaction = null; \n");

    source.append("public " + getName() +
                  "(DorbevelEntityContext context)\n" + "{\n");
    source.append("this(context.getPrimaryKey());\nthis.context = context;\n}\n\n");

    source.append("public " + getName() +
                  "(DorbevelEntityContext context, boolean forcedRefresh)\n" +
                  "{\n" +
                  "this(context);\n" +
                  "if(this.objects == null || forcedRefresh)\n" +
                  "this.objects = this.getObjects();\n" +
                  "}\n" +
                  "\n");

    source.append("public " + getName() + "(Object primaryKey)\n" + "{\n");

    // A synthetic field starts with an empty member array, so it holds a value before any load
    // happens.
    if (orField.isSynthetic())
    {
      source.append("objects = new Object[0];\n"
      );
    }

    source.append(
        "this.primaryKey = primaryKey;" +
        "\n_transaction = (com.dorbevel.server.ApplicationServerTransaction)\n" +
        EJBCompilationUtils.getTransactionManagerString() +
        ".getTransaction(); \n" +
        "}\n" +
        "\n");

    source.append("public " + getName() +
                  "(java.util.Collection newCollection)\n" +
                  "{\n" +
                  "_transaction = (com.dorbevel.server.ApplicationServerTransaction)\n" +
                  EJBCompilationUtils.getTransactionManagerString() +
                  ".getTransaction(); \n" +
                  "if(newCollection instanceof CMRCollectionField)\n" +
                  "{\n" +
                  "CMRCollectionField field = ((CMRCollectionField)newCollection);\n" +
                  "this.context = field.__getContext();\n" +
                  "this.primaryKey = field.getPrimaryKey();\n" +
                  "}\n" +
                  "Iterator iterator = newCollection.iterator();\n" +
                  "int i = 0;\n" +
                  "objects = new Object[newCollection.size()];\n" +
                  "while(iterator.hasNext())\n" +
                  "objects[i++] = (Object)iterator.next();\n" +
                  "}\n" +
                  "\n");
  }

  /**
   * The leading brace closes the while loop that appendGetObjectsMethod opens over the result set,
   * so this must follow that loop body. A connection taken from the data source is released only
   * when there is no transaction; a transaction's connection stays open. On SQLException the code
   * logs, closes the connection, rolls back and throws an EJB exception. Other exceptions release
   * the connection when no transaction exists and are rethrown, then wrapped by the outer catches.
   * The statement is closed in finally.
   */
  public void appendGetObjectsEnd()
  {
    source.append("}\n\n" + "if(transaction == null)\n" + "{\n" +
                  "connection.release();\n" + "}\n");

    // Subclass hook that runs inside the success path, after any connection release and before the
    // collection is marked loaded.
    appendGetObjectsEndInterceptor();

    source.append("setToLoaded();\n");

    source.append("return (Object[])found.toArray(new Object[found.size()]);\n" +
                  "}\n" + "catch(SQLException sqle)\n" + "{\n");
    source.append(
        "if (context.localHome != null)\n" +
        "context.localHome.OC4J_log(\"Database Error\", sqle);\n" +
        "else\n" +
        "context.remoteHome.OC4J_log(\"Database Error\", sqle);\n");
    source.append("connection.close(true);\n" +
                  BeanMethodCompilation.getRollbackTransaction("\"Database error: \" + sqle", "sqle",
        "(com.dorbevel.server.ApplicationServerTransaction)" +
        EJBCompilationUtils.getTransactionManagerString() +
        ".getTransaction()",
        "context.")
                  + "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Database error: \" + sqle.getMessage(), sqle);\n" +
                  "}\n" +
                  "catch(java.lang.Exception ex)\n" + "{\n" +
                  "if(transaction == null)\n" + "connection.release();\n" +
                  "throw ex;\n" + "}\n" +
                  "}\n" + "catch(java.rmi.RemoteException re)\n" +
                  "{\n" +
                  "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(re);\n" +
                  "}\n" +
                  "catch(java.lang.Exception ge)\n" + "{\n" +
                  "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(ge);\n" +
                  "}\n" +
                  "finally { if(statement != null) {\n" +
                  "try { statement.close(); } catch(java.sql.SQLException e) {}\n" +
                  "}\n }\n" +
                  "}\n" + "\n");
  }

  /**
   * Does nothing here; subclasses override it to add code at that point of getObjects.
   */
  public void appendGetObjectsEndInterceptor()
  {
  }

  /**
   * Assembles the complete getObjects method in order: start, select statement, primary-key
   * binding, a row loop that builds one instance per row, and end.
   */
  public void appendGetObjectsMethod() throws CompilationException
  {
    appendGetObjectsStart();

    source.append("Flag statementCached = new Flag(false);\n statement = " +
                  "EJBPrivileged.getCustomStatement(connection, statementCached," +
                  "\"");
    boolean lazyLoading = this.mapping.isLazyLoading();

    // Without lazy loading, the eager select for the role's source bean is used so each row
    // carries the value's data; with lazy loading, the plain prepared select on the view is used
    // instead.
    if (!lazyLoading)
    {
      ContainerManagedField aField = mapping.getValueField();

      source.append(nonPrimaryKeyTable.getCMREagerLoadSelectStatement(true,
          "statement",
          this.mapping.peer.getRoleSource().getName(),
          aField), true);
    }
    else
      source.append(nonPrimaryKeyTable.getPreparedSelectStatement(false,
          "statement"), true);

    // Declares __thePrimaryKey in the emitted code, which the next call binds into the select's
    // parameters by that name.
    appendDefinePrimaryKey();
    nonPrimaryKeyTable.appendPreparedSet(source, false,
                                         "statement",
                                         mapping.getPrimaryKey().getType(),
                                         new TableIteration(),
                                         "__thePrimaryKey",
                                         mapping.getPrimaryKey(),
                                         "context", true);
    source.append("ResultSet set = statement.executeQuery();\n");
    source.append("while(set.next())\n{\n");
    source.append(valueTypeName + " instance = null;\n");

    TableIteration tableIteration = new TableIteration();
    EntityBeanCompilation.appendJDBCGetterMethod(local,
                                                 "instance",
                                                 source, false, "set",
                                                 mapping.getValueField(),
                                                 tableIteration,
                                                 compilation,
                                                 "context", false,
                                                 !lazyLoading, this);

    source.append("found.add(instance);\n");
    source.append("this.setLoaded(true);\n");

    appendGetObjectsEnd();
  }

  public abstract void compile() throws CompilationException;

  /**
   * The source key type is the descriptor's primary-key field type when identity is automatic, and
   * the primary-key class otherwise. getConvertSource builds an expression converting the cast key
   * to the mapping's key type. For example, with an Integer source key and an int mapping key, the
   * emitted line declares int __thePrimaryKey from ((java.lang.Integer)primaryKey) through that
   * conversion.
   */
  protected void appendDefinePrimaryKey()
  {
    Class primaryKeyClass =
        compilation.descriptor.isAutomaticIdentity() ?
        compilation.descriptor.getPrimaryKey().getType() :
        compilation.descriptor.getPrimaryKeyClass();

    String primaryKeyVariable = ClassUtils.getConvertSource(
        "((" + primaryKeyClass.getName() + ")primaryKey)",
        primaryKeyClass,
        mapping.getPrimaryKey().getType());

    source.append(mapping.getPrimaryKey().getType().getName() +
                  " __thePrimaryKey = " +
                  primaryKeyVariable + ";\n");
  }

  /**
   * Emits a fragment rather than a whole method, so the surrounding generated code must already
   * define connection, objects, context and __thePrimaryKey. A batch size above one adds that size
   * and false as further arguments of the statement factory call. Each element is unwrapped from
   * ChangedValue to its new value before binding, and the statement is closed in finally.
   */
  public void appendInsertObjects() throws CompilationException
  {
    source.append(
        "PreparedStatement insertAllStatement = EJBPrivileged.getCustomStatement(connection, \"");
    source.append(nonPrimaryKeyTable.getPreparedInsertStatement(false), true);
    source.append("\"");

    EntityBeanDescriptor bean = compilation.descriptor;

    if (bean.getBatchSize() > 1)
      source.append("," + bean.getBatchSize() + ",false");

    source.append(");\n");
    source.append("try {\n");
    source.append("for(int i = 0; i < objects.length; i++)\n{\n" +
                  valueTypeName + " object = objects[i] instanceof ChangedValue ? ((" +
                  valueTypeName + ")((ChangedValue)objects[i]).newValue) : (" +
                  valueTypeName + ")objects[i];\n");

    // One TableIteration is shared by both bind calls below, so the key columns are bound after
    // the value columns within the same iteration state.
    TableIteration updateIteration = new TableIteration();
    nonPrimaryKeyTable.appendPreparedSet(source,
                                         false,
                                         "insertAllStatement",
                                         mapping.getValueField().getType(),
                                         updateIteration,
                                         "object",
                                         mapping.getValueField(),
                                         "context",
                                         true);
    nonPrimaryKeyTable.appendPreparedSet(source,
                                         false,
                                         "insertAllStatement",
                                         mapping.getPrimaryKey().getType(),
                                         updateIteration,
                                         "__thePrimaryKey",
                                         mapping.getPrimaryKey(),
                                         "context",
                                         true);

    source.append("insertAllStatement.executeUpdate();\n}\n} finally { try { insertAllStatement.close(); } catch(java.sql.SQLException e){}\n }\n");
  }

  /**
   * Contributes no extra catch clauses by default; subclasses can return generated catch code.
   */
  protected String getCatches()
  {
    return "";
  }

  /**
   * Emits deleteEntries, which removes all association rows of the current owner through
   * primaryKeysTable, binding the primary key converted from the descriptor's runtime key class.
   */
  public void addDeleteEntriesMethod() throws CompilationException
  {
    String primaryKeyVar = ClassUtils.getConvertSource("((" +
        compilation.descriptor.getRuntimePrimaryKeyClassName() +
        ")primaryKey)",
        compilation.descriptor.getPrimaryKeyClass(),
        mapping.getPrimaryKey().getType());

    source.append(
        "public void deleteEntries(DataSourceConnection connection) throws SQLException\n{\n" +
        "this.checkScope();\n");

    // The slave side of a bidirectional one-to-many gets an empty method that returns at once, so
    // it deletes no rows here.
    if (mapping.isOneToManyBiSlave())
    {
      source.append("return;\n}\n\n");
      return;
    }

    // In the emitted method, nothing is deleted when the owning context has not yet executed its
    // SQL.
    source.append("if(!this.context.isSqlExecuted())\nreturn;\n");
    source.append("PreparedStatement statement = EJBPrivileged.getCustomStatement(connection, \"");
    source.append(nonPrimaryKeyTable.getPreparedDeleteStatement(false), true);
    source.append("\"");

    EntityBeanDescriptor bean = compilation.descriptor;

    if (bean.getBatchSize() > 1)
      source.append("," + bean.getBatchSize() + ",false");

    source.append(");\n");
    primaryKeysTable.appendPreparedSet(source,
                                       false,
                                       "statement",
                                       mapping.getPrimaryKey().getType(),
                                       new TableIteration(),
                                       primaryKeyVar,
                                       mapping.getPrimaryKey(),
                                       "context",
                                       true);

    source.append(
        "try{\nstatement.executeUpdate();\n} finally { try { statement.close();\n } catch(java.sql.SQLException e) {}\n }\n}\n\n");
  }

  /**
   * Returns the name of the relation field on the peer role that refers back to this owner, or
   * null when there is no peer or the peer has no relation field; appendInitializeObject uses the
   * result to choose its single-valued branch.
   */
  public String getPeerField()
  {
    if (mapping.peer == null)
      return null;
    if (mapping.peer.getRelation() == null)
      return null;
    return mapping.peer.getRelation().getName();
  }

  public TableView getPrimaryKeysTable() throws CompilationException
  {
    return primaryKeysTable;
  }

  public TableView getNonPrimaryKeyTable() throws CompilationException
  {
    return nonPrimaryKeyTable;
  }

  /**
   * Replaces a view built by constructTable; setting primaryKeysTable to a non-null view before
   * init also makes constructTable return early without building anything.
   */
  public void setPrimaryKeysTable(TableView view)
  {
    primaryKeysTable = view;
  }

  public void setNonPrimaryKeyTable(TableView view)
  {
    nonPrimaryKeyTable = view;
  }

  public ORMapping getMapping()
  {
    return mapping;
  }

  /**
   * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that
   * keeps the original exception as its cause, so callers need no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
