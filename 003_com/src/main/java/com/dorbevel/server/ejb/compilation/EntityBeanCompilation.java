/*
 * Generates the Java source text of the wrapper class for one entity bean, in either its local or
 * its remote form, appending it to the inherited source buffer. The constructor resolves the
 * bean's data source and schema and reads the bean's class file so method bodies can be inspected.
 * It also makes the local and remote compilations of a descriptor share one
 * PersistenceManagerCompilation. preCompile must run before compile for container-managed beans,
 * because it builds the TableView on that shared compilation that compile and its append helpers
 * read to emit select, update and dirty-tracking code. The static appendJDBCGetterMethod family
 * emits ResultSet reads for a single field; the bean compilation is passed in as a parameter.
 * Class objects those helpers compare against are resolved lazily into static fields.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.bytecode.ClassData;
import com.dorbevel.bytecode.ClassSerialization;
import com.dorbevel.bytecode.MethodData;
import com.dorbevel.bytecode.RawCodeAttribute;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.io.IOUtils;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.Table;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.database.TableView;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.CollectionORMapping;
import com.dorbevel.server.ejb.deployment.CommitOptionDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.deployment.FinderMethod;
import com.dorbevel.server.ejb.deployment.MethodDescriptor;
import com.dorbevel.server.ejb.deployment.ORMapping;
import com.dorbevel.util.ArraySet;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.ServerProperties;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Wrappers are the effective EJBObject for a CMP bean. When a CMP bean method
 * is called then a transaction must be established and a connection allocated;
 * furthermore before a method call the CMP bean instance must be synced to
 * match the database state and afterwards the bean instance state must be
 * stored. The wrapper does all this detail work for the CMP bean instance.
 */
public class EntityBeanCompilation extends BeanCompilation {
   static final ByteString EJBPOSTCREATE = new ByteString("ejbPostCreate");
   /**
    * Database schema for the resolved CMT data source; it is looked up only for container-managed
    * beans, and preCompile throws a NullPointerException if it is still null for such a bean.
    */
   public DatabaseSchema schema;
   /**
    * Home compilation, created at the start of compile; generated code uses its class name as the
    * prefix for field persistence-manager references and as the cast target in OC4J_reActivateNew,
    * so it must exist before those helpers run.
    */
   public EntityHomeCompilation home;

   /**
    * Shared by the local and remote compilations of the same descriptor: whichever is constructed
    * first creates it and registers it as a generator, and the other copies the reference. Its
    * table field, set in preCompile, drives all generated SQL.
    */
   public PersistenceManagerCompilation persistenceManagerCompilation;
   public EntityBeanDescriptor descriptor;
   /**
    * Set in compile when the bean class has a public, non-abstract, non-static, no-argument
    * isModified returning boolean; it makes saveState ask the bean and mark every field dirty,
    * instead of relying on snapshot comparison or on tracked dirty bits.
    */
   public boolean hasIsModifiedMethod;
   /**
    * Created lazily by getFieldPersistenceManagerReference; maps a field's compound name to the
    * generated variable name that refers to its persistence manager.
    */
   protected Map fieldPersistenceManagers;
   /**
    * Set by preCompile when any container-managed field has an OR mapping; it keeps saveState
    * generating store code even when the table reports zero fields.
    */
   public boolean containsORMapping;
   /**
    * Copied from the descriptor; when true, the generated wrapper declares no connection field,
    * and connections are fetched per call instead of being remembered on the wrapper.
    */
   public boolean exclusiveAccess;
   /**
    * Filled by preCompile with fields whose peer and peer's peer are both single-valued and whose
    * peer has a relation; it stays null when there are none, which suppresses __updateOneToOneCore
    * and the getOneToOneOwner methods.
    */
   public List oneToOneFields; //List<ContainerManagedField>
   /**
    * Reader used to parse the bean class file in the constructor; cleanSource drops it.
    */
   public ClassSerialization beanClassSerialization;
   /**
    * Parsed bean class, searched by getMethodCode; null when the class resource was absent or
    * could not be parsed, and after cleanSource.
    */
   public ClassData beanClassData;
   public ContainerManagedField primaryKeyFields[];

   /**
    * Array snapshot of the descriptor's container-managed fields, taken in the constructor for
    * container-managed beans only; reset walks it to clear cached OR compilations.
    */
   public ContainerManagedField containerManagedFields[];
   /**
    * True only when the bean is container-managed and its descriptor is CMP 2.0; it decides
    * whether dirty bits live on the bean object as __dirtyBSet or on the wrapper as dirtyBSet.
    */
   public boolean cmp2_0;

   public EntityBeanCompilation(Compilation compiler,
                                EntityBeanDescriptor descriptor, boolean local)
           throws CompilationException {
      // The local flag picks the local or remote interface as the one the wrapper implements. It
      // also selects the local or remote variant throughout the generated code:
      // NoSuchEntityException versus NoSuchObjectException, getLocalConnection versus
      // getConnection, and localHome versus remoteHome.
      super(compiler, "EntityBeanWrapper",
              (local) ? descriptor.getLocalInterface() :
                      descriptor.getRemoteInterface(), local);

      if (descriptor == null)
         throw new NullPointerException("descriptor was null");

      this.descriptor = descriptor;
      // Both conditions are required, so a bean-managed descriptor that reports CMP 2.0 still
      // yields false here.
      cmp2_0 = descriptor.isContainerManaged() && descriptor.isCMP2_0();
      exclusiveAccess = descriptor.hasExclusiveWriteAccess();

      try {
         // The descriptor's CMP fields must be initialized before the array snapshot below reads
         // them; an InstantiationException from either step is rethrown as a CompilationException
         // carrying only the original message.
         descriptor.initializeCMPFields(compiler.container);

         if (descriptor.isContainerManaged()) {
            containerManagedFields = (ContainerManagedField[])
                    (descriptor.getContainerManagedFields().toArray(new ContainerManagedField[descriptor.getContainerManagedFields().size()]));
         }
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage());
      }

      // The class file is fetched as a resource of the EJB class loader by turning the class name
      // into a path, so com.x.OrderBean is looked up as com/x/OrderBean.class; a null URL simply
      // skips parsing.
      URL classURL = this.descriptor.getPackage()
              .getEJBClassLoader()
              .getResource(this.descriptor.getEJBClassName()
                      .replace('.', '/') + ".class");

      if (classURL != null) {
         try {
            byte[] data = IOUtils.getContent(classURL);
            DataInputStream classIn = new DataInputStream(
                    new ByteArrayInputStream(data));

            beanClassSerialization = new ClassSerialization();
            // The parsed data serves only getMethodCode. An IOException or ClassFormatError while
            // reading is swallowed and leaves beanClassData null, so isMethodEmpty and
            // isGetterOnly then answer false for every method.
            beanClassData = beanClassSerialization.read(descriptor.getEJBClassName(), classIn, null, 3, false);
         } catch (IOException e) {
            // there is no regular class file
         } catch (ClassFormatError e) {
            // there is something wrong with the class
         }
      }

      container = compiler.container;

      try {
         // The descriptor's data source name is replaced in place by the application's proper CMT
         // source name before the schema lookup, so the schema and any later
         // getDataSourceContainer calls use the resolved name.
         this.descriptor.setDataSourceName(compiler.container
              .getApplication()
              .getProperCMTSourceName(this.descriptor
              .getDataSourceName()));

         if (this.descriptor.isContainerManaged()) {
            schema = compiler.container.getApplication()
                              .getDatabaseSchema(this.descriptor.getDataSourceName());
         }
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage());
      }

      if (this.descriptor.isContainerManaged()) {
         // The slot for the opposite side is checked. For example, if the local compilation is
         // built first, it finds no remote compilation, creates the persistence manager
         // compilation and stores itself in the local slot. The remote compilation then finds the
         // local entry and reuses that persistence manager compilation instead of creating a
         // second one.
         if (this.descriptor.getEntityBeanCompilation(!local) == null) {
            persistenceManagerCompilation = new PersistenceManagerCompilation(this);
            this.compilation.addGenerator(persistenceManagerCompilation);

            this.descriptor.setEntityBeanCompilation(this, local);
         } else {
            // @todo: what if remote/local have different ors?
            persistenceManagerCompilation =
                    this.descriptor.getEntityBeanCompilation(!local).persistenceManagerCompilation;
         }
      }
   }

   /**
    * A method counts as empty when its code attribute holds at most one byte. A missing method, a
    * method without a code attribute, or missing class data makes getMethodCode return null, so
    * the answer is then false.
    */
   public boolean isMethodEmpty(ByteString name, ByteString signature) {
      ByteString code = getMethodCode(name, signature);

      if (code != null) {
         if (code.length <= 1) {
            return true;
         }
      }

      return false;
   }

   /**
    * Emits into _source the statements that assign _key from the result set and returns the
    * TableIteration that recorded the columns consumed. When a descriptor has neither a
    * primary-key field name nor automatic identity, it has a compound key: a new key object is
    * created and each property field is read into it. Otherwise the single key column is read into
    * tempKey and converted to the key class. For example, with _key "key" and key class OrderPK
    * with fields a and b, it emits "key = new OrderPK();" followed by getters for key.a and key.b.
    */
   public TableIteration getPKFromJDBCResultSet(ByteString _source,
                                                String _key, boolean _partial)
           throws CompilationException {
      TableIteration _tableIter = new TableIteration();

      _source.append("\n");

      if (descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         _source.append(_key + " = new "
                 + descriptor.getPrimaryKeyClassName() + "();\n");

         Set fields = descriptor.getPrimaryKey().getPropertyFields();

         for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();

            // _partial is inverted into byName, so a non-partial read refers to key columns by
            // quoted column name, while a partial read uses numeric positions from the iteration.
            appendJDBCGetterMethod(local, _key + "." + field.getName(),
                    _source, true, "set", field, _tableIter, this,
                    local ? "localWrapper.context" : "remoteWrapper.context",
                    !_partial, false, null);
         }
      } else {
         // tempKey is declared with the key field's own type, so the getter assigns a raw column
         // value; only the final conversion produces an instance of the primary-key class.
         _source.append(ClassUtils.getSourceNotation(descriptor.getPrimaryKey().getType(), 0) +
                          " tempKey;\n");

         appendJDBCGetterMethod(local, "tempKey", _source, true, "set",
                 descriptor.getPrimaryKey(), _tableIter, this,
                 local ? "localWrapper.context" : "remoteWrapper.context",
                 !_partial, false, null);

         // ClassUtils.getConvertSource turns tempKey from the field type into the key class; for
         // an int field with an Integer key class, the expression converts the primitive into its
         // wrapper.
         _source.append(_key + " = " +
                 ClassUtils.getConvertSource("tempKey", descriptor.getPrimaryKey()
                 .getType(), descriptor.
                 getPrimaryKeyClass()) + ";\n");
      }

      return _tableIter;
   }

   /**
    * Emits prepared-statement parameter bindings for the primary key on statement _stmt, reading
    * key values from _rhs. A new TableIteration is used, so parameter positions are not shared
    * with other calls. Compound keys bind each property as _rhs.<field>. Single keys bind one
    * converted value. With automatic identity, a local variable _lhs is first declared as a cast
    * of _rhs, and that variable is converted instead.
    */
   public void setPKVariablesInJDBCStatement(ByteString _source, String _stmt,
                                             String _lhs, String _rhs,
                                             String _ctxString)
           throws CompilationException {
      EntityBeanDescriptor _desc = descriptor;
      CMPObjectCompilation _cmpComp = persistenceManagerCompilation;
      TableIteration tableIteration = new TableIteration();

      if (_desc.getPrimaryKeyFieldName() == null &&
              !_desc.isAutomaticIdentity()) {
         Set fields = _desc.getPrimaryKey().getPropertyFields();

         for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();

            _cmpComp.table.appendPreparedSet(_source, true, _stmt,
                    field.getType(), tableIteration,
                    _rhs + "." + field.getName(), field, _ctxString, true);
         }
      } else {
         if (_desc.isAutomaticIdentity()) {
            _source.append(
                    _desc.getPrimaryKey().getType().getName() + " " + _lhs + " = (" +
                    _desc.getPrimaryKey().getType().getName() + ") " + _rhs +
                    ";\n");
         }

         ContainerManagedField field = _desc.getPrimaryKey();
         // The conversion runs from the primary-key class to the key field's type, the reverse of
         // getPKFromJDBCResultSet, because here a key object is turned into a column value.
         _cmpComp.table.appendPreparedSet(_source, true, _stmt, field.getType(),
                 tableIteration,
                 ClassUtils.
                 getConvertSource(_desc.isAutomaticIdentity() ? _lhs : _rhs,
                  _desc.getPrimaryKeyClass(), field.getType()),
                 field, _ctxString, true);
      }
   }

   /**
    * Accepts exactly the six consecutive byte values 0xAC through 0xB1 and rejects every other
    * value; isGetterOnly applies it to a single byte of a method body.
    */
   public static boolean isReturn(int _opCode) {
      switch (_opCode) {
         case 0xAC:
         case 0xAD:
         case 0xAE:
         case 0xAF:
         case 0xB0:
         case 0xB1:
            return true;

         default:
            return false;
      }
   }

   /**
    * Reports true when the method body is at most one byte long, or when its first byte equals
    * 0xB4 and the byte three positions later is accepted by isReturn. Absent code yields false, so
    * without parsed class data no method qualifies.
    */
   public boolean isGetterOnly(ByteString name, ByteString signature) {
      ByteString code = getMethodCode(name, signature);

      if (code != null) {
         if (code.length <= 1) {
            return true;
         }

         // Only these two positions are examined: offset and offset + 3 of the raw code bytes.
         // Nothing else in the body is checked.
         if (code.data[code.offset] == 0xB4) {
            if (isReturn(code.data[code.offset + 3])) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Linear search over the parsed methods, up to methodCount. The first entry whose name and
    * descriptor both equal the arguments wins, and its raw code bytes are returned. The result is
    * null when there is no class data, no match, or no code attribute.
    */
   public ByteString getMethodCode(ByteString name, ByteString signature) {
      if (beanClassData != null) {
         for (int i = 0; i < beanClassData.methodCount; i++) {
            MethodData method = beanClassData.methods[i];

            if (method.name.equals(name) &&
                    method.descriptor.equals(signature)) {
               RawCodeAttribute code = method.getCodeAttribute();

               return (code == null) ? null : code.getCode();
            }
         }
      }

      return null;
   }

   /**
    * Resolves this bean's data source container and lets the compilation create the table;
    * preCompile calls it after building the TableView. Failure to find a data source becomes a
    * CompilationException prefixed "Error finding a suitable DataSource: ".
    */
   public void createTable(TableView table)
           throws CompilationException {
      try {
         DataSourceConnectionContainer container;

         container = descriptor.getDataSourceContainer(compilation.container);

         compilation.createTable(table, container);
      } catch (InstantiationException e) {
         throw new CompilationException("Error finding a suitable DataSource: " +
                 e.getMessage());
      }
   }

   /**
    * Same data-source resolution as createTable, but asks the compilation to describe the table;
    * compile calls it only when TableView.DEFINE_COLUMN_TYPE is set and the bean is
    * container-managed.
    */
   public void describeTable(TableView table, EntityBeanDescriptor desc)
           throws CompilationException {
      try {
         DataSourceConnectionContainer container;

         container = descriptor.getDataSourceContainer(compilation.container);

         compilation.describeTable(table, desc, container);
      } catch (InstantiationException e) {
         throw new CompilationException("Error finding a suitable DataSource: " +
                 e.getMessage());
      }
   }

   /**
    * Returns the same object as getEntityBeanDescriptor, typed as ExposableBeanDescriptor.
    */
   public ExposableBeanDescriptor getDescriptor() {
      return descriptor;
   }

   public EntityBeanDescriptor getEntityBeanDescriptor() {
      return descriptor;
   }

   /**
    * Runs only for container-managed beans, and only once per descriptor. The first compilation
    * checks each field name against the schema, records OR mappings and one-to-one fields, builds
    * the shared TableView, and creates the table. When the descriptor is already marked compiled,
    * the table already sits on the shared persistence manager compilation, and only the one-to-one
    * list is taken from the opposite-side compilation.
    */
   public void preCompile()
           throws CompilationException {
      if (descriptor.isContainerManaged()) {
         if (!descriptor.getCmp20_compiled()) {
            for (Iterator iterator = descriptor.getContainerManagedFields()
                    .iterator(); iterator.hasNext();) {
               ContainerManagedField field = (ContainerManagedField) iterator
                       .next();
               field.checkName(schema);

               if (field.getORMapping() != null)
                  containsORMapping = true;

               // A field qualifies as one-to-one only when neither it nor its peer is many-valued
               // and its peer has a relation; a one-to-many pair fails the isMany checks and is
               // left out.
               if (field.getPeer() != null
                     && !field.getPeer().isMany() 
                     && !field.getPeer().getPeer().isMany()
                     && field.getPeer().getRelation()!=null) {
                  if (oneToOneFields == null)
                     oneToOneFields = new ArrayList();

                  oneToOneFields.add(field);
               }
            }

            if (schema == null)
               throw new NullPointerException("Schema was null");

            try {
               // The TableView combines the schema table for this descriptor, its resolved primary
               // key and all container-managed fields; setEnvironment must follow so the view can
               // consult the container and schema when generating SQL.
               persistenceManagerCompilation.table = new TableView(compilation
                       .getTable(descriptor), descriptor.getPrimaryKey(compilation
                       .container, schema), descriptor
                       .getContainerManagedFields(), true, this);
               persistenceManagerCompilation.table
                       .setEnvironment(compilation.container, schema);
            } catch (InstantiationException e) {
               throw new CompilationException(e.getMessage());
            }

            createTable(persistenceManagerCompilation.table);
         }
         else {
            // Reads the list from the compilation for the other interface; by this point the CMP
            // 2.0 compiled flag was set by that compilation's compile.
            oneToOneFields = descriptor.getEntityBeanCompilation(!local).oneToOneFields;
         }
      }
   }

   public void compile()
           throws CompilationException {
      try {
         // Class.getMethod finds only public methods, including inherited ones. A missing
         // isModified lands in the empty NoSuchMethodException handler and leaves
         // hasIsModifiedMethod false. A matching method that declares any checked exception aborts
         // compilation with a CompilationException.
         Method method = descriptor.getEJBClass().getMethod("isModified",
                 ClassUtils.CLASS_NOARGS);

         if (Modifier.isPublic(method.getModifiers()) &&
                 !Modifier.isAbstract(method.getModifiers()) &&
                 !Modifier.isStatic(method.getModifiers()) &&
                 (method.getReturnType() ==
                 boolean.class)) {
            hasIsModifiedMethod = true;

            if (method.getExceptionTypes().length != 0)
               throw new CompilationException("The isModified() method may not declare a throws clause");
         }
      } catch (NoSuchMethodException e) {
      }

      // The home compilation is created before any code is emitted, because getter generation and
      // reactivation code embed its class name.
      home = new EntityHomeCompilation(this);

      // OR compilations and the persistence manager are compiled only by the first of the local
      // and remote compilations; setting the flag makes the other skip this block. The flag is set
      // even for bean-managed descriptors.
      if (!descriptor.getCmp20_compiled()) {
         if (descriptor.isContainerManaged()) {
            for (Iterator iterator = descriptor.getContainerManagedFields()
                    .iterator(); iterator.hasNext();) {
               ContainerManagedField field = (ContainerManagedField) iterator
                       .next();

               if (field.getORMapping() != null) {
                  // The OR compilation is cached on the mapping and reused; reset clears it so a
                  // later compile run creates a new one.
                  if (field.getORMapping().compilation == null)
                     field.getORMapping().compilation = createORCompilation(field, null);

                  field.getORMapping().compilation.setEnvironment(field, this);

                  // compile is skipped when init returns false, but setEnvironment has already
                  // bound the field and this compilation.
                  if (field.getORMapping().compilation.init())
                     field.getORMapping().compilation.compile();
               }
            }
         }

         descriptor.setCmp20_compiled(true);

         if (persistenceManagerCompilation != null) {
             persistenceManagerCompilation.setFields(descriptor.getContainerManagedFields());
             persistenceManagerCompilation.compile();
         }
      }

      // Fails compilation when the descriptor has no primary-key class.
      checkPrimaryKeyIntegrity();

      if (TableView.DEFINE_COLUMN_TYPE) {
         if (descriptor.isContainerManaged()) {
           describeTable(persistenceManagerCompilation.table, descriptor);
         }
      }

      compileMethods();
      addDmsImports();

      String dbClass;

      if (local) {
         dbClass = "LocalDBEntityEJBObject";
      } else {
         dbClass = "RemoteDBEntityEJBObject";
      }

      String baseClassName = "com.dorbevel.server.ejb." + dbClass;

      source.append(
              "import java.sql.*;\nimport javax.transaction.*;\nimport com.dorbevel.server.*;\nimport java.util.*;\nimport javax.ejb.*;\nimport com.dorbevel.server.ejb.*;" +
              "import com.dorbevel.server.ejb.cache.EntityCacheManager;\n" +
              "import com.dorbevel.server.ejb.cache.CMPCacheManager;\n" +
              "import com.dorbevel.server.ejb.cache.AbstractCacheManager;\n" +
              "import com.dorbevel.server.ejb.cache.BMPCacheManager;\n\n");

      addSharedImports();

      // The wrapper extends LocalDBEntityEJBObject or RemoteDBEntityEJBObject from
      // com.dorbevel.server.ejb and implements the bean's local or remote interface.
      source.append("public class " + className + " extends " +
                    baseClassName + "  implements " + interfaceClass.getName() + "\n{\n");
      // Generated loadState reads this flag: while it is true, the statement built with
      // getPreparedSelectStatementOld is used even inside a transaction.
      source.append("public boolean finderSFUPessimisticFlag=false;\n");

      // validityCheck exists only when a validity timeout is configured; the generated loadState
      // sets it to OC4J_getCurrentTime() plus the timeout, for example now + 5000 for a timeout of
      // 5000.
      if (descriptor.getValidityTimeout() > 0)
         source.append("long validityCheck;\n");

      // The condition reduces to container-managed and either not CMP 2.0 or having isModified.
      // Such wrappers get their own BitSet sized by the table's full field count, for example 6
      // fields give new BitSet(6).
      if (((descriptor.isContainerManaged() && !cmp2_0 )
              || hasIsModifiedMethod)
              && descriptor.isContainerManaged()) {
         int fieldCount = persistenceManagerCompilation.table.getFieldCount(true);

         source.append("int fieldCount = " + fieldCount + " ;\n" +
                       "BitSet dirtyBSet = new BitSet(fieldCount);\n");
      }

      // Only non-exclusive CMP wrappers hold a connection field; appendGetConnection stores a
      // non-transactional connection in it, and the generated load and save code sets it back to
      // null.
      if (descriptor.isContainerManaged() && !exclusiveAccess)
         source.append("transient DataSourceConnection connection;\n");

      // Compound keys are mirrored field by field in __<name> variables, with __key caching the
      // assembled key object. Other keys use one primaryKey field, typed as the key field's own
      // type under automatic identity and as the key class otherwise.
      if (descriptor.isContainerManaged() &&
              descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         source.append("private " + descriptor.getPrimaryKeyClassName() +
                       " __key = null;\n");

         Set fields = descriptor.getPrimaryKey().getPropertyFields();

         for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();

            if(descriptor.isAutomaticIdentity()
               && field.getName().startsWith("<"))
               continue;

            source.append(ClassUtils.getSourceNotation(field.getType(), 0) + " __" + field.getName() +
                          ";\n");
         }
      } else {
         source.append((descriptor.isAutomaticIdentity() ? descriptor.getPrimaryKey().getType().getName() : descriptor.getPrimaryKeyClassName()) + " primaryKey;\n");
      }

      // trail is typed as this generated class and is returned by the generated __getTrail.
      source.append("transient " + getName() + " trail;\n");

      appendSerialization();

      // The generated constructor always stores the context and home. Only when init is true does
      // it register itself on the context as the local or remote wrapper. classNmX and beanType
      // are set in both cases, with the bean type marking read-only BMP beans separately.
      source.append("\npublic " + className +
                    "(DorbevelEntityContext context, boolean init, AbstractEJBHome _myHome)\n" +
                    "{\n" +  "super(context, init);\n" +
                    "this.context = context;\n" +
                    "setMyHome(_myHome);\n" + "if(init)\n" + "{\n");

      if (local) {
         source.append("context.localWrapper = this;\n");
      } else {
         source.append("context.remoteWrapper = this;\n");
      }

      source.append("}\n");
      source.append("classNmX = \"" + className + "\";\n");

      if (descriptor.isReadOnlyBMP()) {
           source.append("beanType = AbstractEJBObject.BEANTYPE_BMP_READ_ONLY;\n");
      }
      else {
           source.append("beanType = AbstractEJBObject.BEANTYPE_ENTITY;\n");
      }
      source.append("}\n");

      // setPK_X copies a key object into the wrapper's key fields and, for CMP 2.0 beans with a
      // live bean object, into the bean's own fields. Any exception inside it is caught and
      // ignored by the generated code.
      source.append(
              "public void setPK_X (Object __pk) {\n try {\n");

      // For automatic identity, the cast target is the key field's type name rather than the key
      // class name.
      String pKClassNm__ = (descriptor.isAutomaticIdentity() ?
                           descriptor.getPrimaryKey().getType().getName() :
                           descriptor.getPrimaryKeyClassName());

      if (descriptor.isContainerManaged() &&
              descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         // __key is created on first use and then updated in place, field by field, alongside the
         // __<name> copies.
         source.append("if(__key == null) __key = new " +
                       descriptor.getPrimaryKeyClassName() + "();\n");

         Set fields = descriptor.getPrimaryKey().getPropertyFields();
         Iterator iterator = fields.iterator();
         while (iterator.hasNext()) {
            ContainerManagedField field = (ContainerManagedField) iterator.next();

            source.append("__" + field.getName() + " = ((" +
                          pKClassNm__ + ") __pk)." + field.getName() +
                          ";\n");

            if (descriptor.isContainerManaged() &&
             descriptor.getPrimaryKeyFieldName() == null &&
             !descriptor.isAutomaticIdentity()){
                source.append("__key." + field.getName() + " = ((" +
             pKClassNm__ + ") __pk)." +
             field.getName() +
             ";\n");
             }
         }

        if( descriptor .isCMP2_0 () )
        {
          source.append("if(context !=null && _getObject() != null) \n{\n");
          iterator = fields.iterator();
          while (iterator.hasNext())
          {
            ContainerManagedField field = (ContainerManagedField) iterator.next();

            if (descriptor.isAutomaticIdentity() &&
                field.getName().startsWith("<"))
               continue;

            source.append("_getObject()." + field.getName() + " = ((" +
                          pKClassNm__ + ") __pk)." + field.getName() + ";\n");
          }
          source.append("}\n");
        }
      } else {
         // The single-key form assigns the cast key object directly to primaryKey.
         source.append("primaryKey = (" + pKClassNm__ + ") __pk;\n");

         if( descriptor .isCMP2_0 () )
         {
           String aFieldName;
           // Under automatic identity the bean field written is named after the key's database
           // column, since no accessor-backed field exists for it.
           if(descriptor.isAutomaticIdentity())
           {
              // set cmpPKeyField which is pkey field defined in CMP but no
              // getter/setter has been defined
              aFieldName =
              descriptor.getPrimaryKey().getDatabaseName();
           }
           else
              aFieldName = descriptor.getPrimaryKey().getName();

           // A primitive key field is unboxed with <type>Value(). For example, key class
           // java.lang.Integer and field id of type int produce "_getObject().id =
           // ((java.lang.Integer) __pk).intValue();". Object key fields are assigned the cast key
           // directly.
           if(descriptor.getPrimaryKey().getType().isPrimitive())
              source.append("if(context !=null && _getObject() != null) _getObject()." +
             aFieldName +
             " = ((" +
             pKClassNm__ +
             ") __pk)." + descriptor.getPrimaryKey().getType().getName() + "Value();\n");
           else
              source.append("if(context !=null && _getObject() != null) _getObject()." +
             aFieldName +
             " = (" +
             pKClassNm__ +
             ") __pk;\n");
         }
      }

      source.append(
              "}\ncatch(Exception e) {\n}\n}");

      // Inherited method bodies come first, followed by the CMP loaders. Each loadStateCore
      // variant ends by calling setState, so appendSetStateMethod is emitted alongside them.
      appendMethods();

      if (descriptor.isContainerManaged()) {
         appendLoadStateCoreNoPKMethod();   // for loadStateAll persistence style (oneToOne 
                                             // non-uniDirectional, no PK)
         appendLoadStateCoreNoPKWithColumnAliasMethod();
         appendLoadStateCorePKMethod();      // for CMR prefetch (entire dependent graph passed in)
         appendSetStateMethod();
      }

      appendLoadStateMethod();            // handles CMR prefetch
      appendSaveStateMethod();

      addGetTrailMethod();
      addReActivateNewMethod();

      appendGetPrimaryKeyMethod();
      addIsIdenticalMethod();

      addIsRecursiveMethod();

      appendGetObjectMethod();
      appendFinalizer(source);
      appendGetDelayUpdateUntilCommit();

      // These methods are emitted only when preCompile found one-to-one fields; otherwise
      // generated code has no __updateOneToOneCore or getOneToOneOwner methods.
      if (oneToOneFields != null) {
         appendUpdateOneToOneMethod();
         appendOneToOneGetMasterInSlaveBean();
      }

      // The wrapper registers itself as a generator before its static members and closing brace
      // are appended to the same buffer.
      compilation.addGenerator(this);

      appendStaticDeclaration();
      appendStaticFunction();

      source.append("}\n");

      // The home is compiled only after the wrapper class text is closed.
      home.compile();

      // Every finder method not marked used produces a log warning. A null method descriptor or
      // method name shows as '*'. For example, an unused findByState with parameter names a and b
      // on bean Order logs "... <entity-deployment> 'Order', method name 'findByState(a, b)'".
      List finderMethods = descriptor.getFinderMethods();
      for(int i = 0; i < finderMethods.size(); i++)
      {
         FinderMethod finder = (FinderMethod)finderMethods.get(i);
         if(!finder.isUsed())
         {
             MethodDescriptor method = finder.getMethod();
             StringBuffer message = new StringBuffer(
                  "WARNING: Unused <finder-method> tag found in <entity-deployment> '"
                 + descriptor.getName() + "', method name '"
                 + (method==null ? "*" : (method.getName()==null ? "*" : method.getName()))
             );
             if(method!=null && method.getParameterNames()!=null)
             {
                 message.append("(");
                 for(int x=0; x<method.getParameterNames().length; x++)
                 {
                    if (x>0)
                        message.append(", ");
                    message.append(method.getParameterNames()[x]);
                 }
                 message.append(")'");
             }
             else
                message.append('\'');
             compilation.getContainer().getApplication().log(message.toString());
         }
      }
   }

   /**
    * finalize is generated only for container-managed beans when Compilation.iiopGen is set; it
    * releases the context without its flag only when both a context and a bean instance are
    * present.
    */
   private void appendFinalizer(ByteString out)
   {
      if(descriptor.isContainerManaged() && Compilation.iiopGen)
      {
         out.append("protected void finalize()\n");
         out.append("{\n");
         out.append("    if (this.context != null && this.getEntityBean() != null)\n");
         out.append("    {");
         out.append("        this.releaseContext(false);\n");
         out.append("    }\n");
         out.append("}\n");
      }
   }


   /**
    * Uses this compilation's own local setting.
    */
   public MethodCompilation compileMethod(Method method)
           throws CompilationException {
      return compileMethod(method, local);
   }

   /**
    * Methods declared by javax.ejb.EJBLocalObject or javax.ejb.EJBObject get no wrapper method
    * except the no-argument remove, which gets a RemoveEntityBeanMethodCompilation; for those
    * interface methods the result is null. Every other method gets an EntityBeanMethodCompilation,
    * compiled before it is returned. The interface Class objects are cached in static fields after
    * the first lookup.
    */
   public MethodCompilation compileMethod(Method method, boolean local)
           throws CompilationException {
      Class declaringClass = method.getDeclaringClass();
      Class c;

      if (local) {
         if (ejbLocalObjectClass == null) {
            c = classForName("javax.ejb.EJBLocalObject");
            ejbLocalObjectClass = c;
         } else {
            c = ejbLocalObjectClass;
         }
      } else {
         if (ejbObjectClass == null) {
            c = classForName("javax.ejb.EJBObject");
            ejbObjectClass = c;
         } else {
            c = ejbObjectClass;
         }
      }

      if (declaringClass == c) {
         if (method.getName().equals("remove") &&
                 method.getParameterTypes().length == 0) {
            MethodCompilation methodWrapper;

            methodWrapper = new RemoveEntityBeanMethodCompilation(this,
                    method, local);
            methodWrapper.compile();

            return methodWrapper;
         }

         return null;
      }

      MethodCompilation methodWrapper;

      methodWrapper = new EntityBeanMethodCompilation(this, method, method.getName(),
              local);
      methodWrapper.compile();

      return methodWrapper;
   }

   /**
    * setState clears the lazy flag and runs the lifecycle manager's ejbLoad on the bean object.
    * For cacheable commit options, it also marks the bean object as loaded. Each loadStateCore
    * variant calls it last.
    */
   public void appendSetStateMethod() {
        source.append("public void setState() throws java.rmi.RemoteException {\n");
         source.append("this.context.setLazy(false);\n");
        source.append("this.getBeanDescriptor().getLifecycleManager().ejbLoad(this.context.getObject(), this.context);\n");
        if(home.beanCompilation.descriptor.getCommitOption().isCacheable())
            source.append("this._getObject()._setState(ExtendedContainerManagedObject.State.k_loaded, false);\n");

        source.append("}\n\n");
   }

    public void appendLoadStateCorePKMethod() throws CompilationException
    {
        appendLoadStateCorePKPartialMethod();
        appendLoadStateCorePKNonPartialMethod();
    }

    /**
     * Loads a bean whose result set also carries its key columns. The key is copied from the
     * wrapper into the bean object, and fields are then read by numeric position. The key getters
     * are generated into a discarded scratch buffer only to advance the TableIteration, so the
     * positions handed out for the fields continue past the key columns.
     */
    public void appendLoadStateCorePKPartialMethod() throws CompilationException {
      source.append("// the _set passed in contained PK which, however, were parsed already\n");
      source.append("public void loadStateCorePKPartial (ResultSet _set, DataSourceConnection connection) throws java.sql.SQLException, java.io.IOException, java.lang.ClassNotFoundException, java.rmi.RemoteException {\n");

      appendCopyObjectPkFieldFromWrapper(source, "this");

        TableIteration getterTableIteration = getPKFromJDBCResultSet(new ByteString(2000),
              "key" , false);

      for (Iterator iterator = persistenceManagerCompilation.table.getFields()
              .iterator(); iterator.hasNext();) {
         ContainerManagedField field = (ContainerManagedField) iterator.next();

         appendJDBCGetterMethod(
                                 local,
                                 "this._getObject()." + field.getName(),
                                 source, false, "_set", field,
                                 getterTableIteration, this, "context",
                                 false, false, null);
      }

      // For compound keys, clearing __key makes the generated getPrimaryKey rebuild it from the
      // __<field> copies.
      if (descriptor.isContainerManaged() &&
              descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         source.append("__key = null; /* 2 */\n");
         source.append("getPrimaryKey();\n");
      }

      source.append("setState();\n");
      source.append("}\n\n");
    }


    /**
     * Same as the partial variant except that fields are read by quoted column name (byName true),
     * so column order in the result set does not matter.
     */
    public void appendLoadStateCorePKNonPartialMethod() throws CompilationException {
      source.append("// the _set passed in contained PK which, however, were parsed already\n");
      source.append("public void loadStateCorePKNonPartial (ResultSet _set, DataSourceConnection connection) throws java.sql.SQLException, java.io.IOException, java.lang.ClassNotFoundException, java.rmi.RemoteException {\n");

      appendCopyObjectPkFieldFromWrapper(source, "this");

      TableIteration getterTableIteration = getPKFromJDBCResultSet(new ByteString(2000),
          "key" , false);

      for (Iterator iterator = persistenceManagerCompilation.table.getFields()
          .iterator(); iterator.hasNext();) {
        ContainerManagedField field = (ContainerManagedField) iterator.next();

        appendJDBCGetterMethod(
                          local,
                          "this._getObject()." + field.getName(),
                          source, false, "_set", field, getterTableIteration,
                          this, "context", true, false, null);
      }

      if (descriptor.isContainerManaged() &&
          descriptor.getPrimaryKeyFieldName() == null &&
          !descriptor.isAutomaticIdentity()) {
        source.append("__key = null; /* 3 */\n");
        source.append("getPrimaryKey();\n");
      }

      source.append("setState();\n");
      source.append("}\n\n");
    }


   /**
    * Reads every container-managed field by numeric position through the ten-argument overload,
    * which never reads by name or prefetches CMRs; the home's bean compilation is passed as the
    * compilation. The unidirectional slave side of non-synthetic one-to-one CMR fields is then
    * filled through the generated getOneToOneOwner<peer>_<pure> methods.
    */
   public void appendLoadStateCoreNoPKMethod() throws CompilationException
   {
      source.append(
              "public void loadStateCoreNoPK (ResultSet _set, DataSourceConnection connection) throws java.sql.SQLException, java.io.IOException, java.lang.ClassNotFoundException,  java.rmi.RemoteException  {\n");

      appendCopyObjectPkFieldFromWrapper(source, "this");

      // A new TableIteration makes positions start from the iteration's initial state, unlike the
      // PK variants, which continue after the key columns.
      TableIteration getterTableIteration = new TableIteration();

      for (Iterator iterator = descriptor.getContainerManagedFields().iterator(); iterator.hasNext();)
      {
         ContainerManagedField field = (ContainerManagedField) iterator.next();

         appendJDBCGetterMethod(local, "this._getObject()." + field.getName(),
                                source, false, "_set", field, getterTableIteration,
                                home.beanCompilation, "context", null);
      }

      for (Iterator iterator = descriptor.getContainerManagedFields().iterator(); iterator.hasNext();)
      {
        ContainerManagedField field = (ContainerManagedField) iterator.next();
        if( field.isCMR () && field.isOneToOne () &&
            field.isSlaveInUniDirectional () && !field.isSynthetic ())
        {
          String fieldType = ClassUtils.getSourceNotation
            (field.getType(), 0);
          source.append("this._getObject()." + field.getName() +
                " = (" + fieldType + ") getOneToOneOwner"+
                field.getPeerName()+"_"+field.getPureName()+"(transaction);\n");
        }
      }

      if (descriptor.isContainerManaged() &&
              descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         source.append("__key = null; /* 4 */\n");
         source.append("getPrimaryKey();\n");
      }

      source.append("setState();\n");
      source.append("}\n\n");
   }


   /**
    * Variant used when a joined unidirectional one-to-one select aliases columns. Each non-lazy
    * field is read by name while its column alias temporarily holds the owning entity's name,
    * which makes appendJDBCGetterMethod use createDatabaseColumnAlias. The alias is cleared right
    * after. Lazy-loading fields are not read.
    */
   public void appendLoadStateCoreNoPKWithColumnAliasMethod() throws CompilationException
   {
      source.append(
              "public void loadStateCoreNoPKWithColumnAlias (ResultSet _set, boolean aFlag, DataSourceConnection connection) throws java.sql.SQLException, java.io.IOException, java.lang.ClassNotFoundException,  java.rmi.RemoteException  {\n");

      appendCopyObjectPkFieldFromWrapper(source, "this");

      TableIteration getterTableIteration = new TableIteration();

      ContainerManagedField field = null;
      // This local shadows the descriptor field, so code in this method reaches the wrapper's own
      // descriptor only through this.descriptor.
      EntityBeanDescriptor descriptor = null;

      // aFlag is passed as preLoadCMRs. It starts true; each one-to-one field replaces it with its
      // own isMasterInUniDirectional, and that value carries over to every later field.
      boolean aFlag = true;
      for (Iterator iterator = this.descriptor.getContainerManagedFields().iterator(); iterator.hasNext();)
      {
         field = (ContainerManagedField) iterator.next();
         if (!field.isLazyLoading ())
         {
           descriptor = field.getEntity();
           field.setDatabaseColumnAlias (descriptor.getName());
           if (field.isOneToOne())
             aFlag = field.isMasterInUniDirectional ();

           appendJDBCGetterMethod(local, "this._getObject()." + field.getName(),
                source, false, "_set", field, getterTableIteration,
                home.beanCompilation, "context", true,
                aFlag, null);
           field.setDatabaseColumnAlias (null);
         }
      }

      for (Iterator iterator = this.descriptor.getContainerManagedFields().iterator(); iterator.hasNext();)
      {
        field = (ContainerManagedField) iterator.next();
        if( field.isCMR () && field.isOneToOne () &&
            field.isSlaveInUniDirectional () && !field.isSynthetic ())
        {
          String fieldType = ClassUtils.getSourceNotation
            (field.getType(), 0);
          source.append("this._getObject()." + field.getName() +
                " = (" + fieldType + ") getOneToOneOwner"+
                field.getPeerName()+"_"+field.getPureName()+"(transaction);\n");
        }
      }

      if (this.descriptor.isContainerManaged() &&
              this.descriptor.getPrimaryKeyFieldName() == null &&
              !this.descriptor.isAutomaticIdentity()) {
         source.append("__key = null; /* 4 */\n");
         source.append("getPrimaryKey();\n");
      }

      source.append("setState();\n");
      source.append("}\n\n");
   }

   public void appendLoadStateMethod() throws CompilationException {
      // Pessimistic locking only adds a query timeout to the generated select.
      boolean pessi = (descriptor.getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC);
      appendGetIfValidFromCache();

      // Cache helpers must be emitted first because the loadState body below calls
      // getIfValidFromCache. loadStateCheckObject reactivates the wrapper when it has no bean
      // object and then loads it while it is lazy.
      source.append(
              "public void loadStateCheckObject(ApplicationServerTransaction transaction) throws SQLException, ClassNotFoundException, java.io.IOException {\n" +
              "if (this._getObject() == null) \n");

      if (local)
         source.append("reActivateNewLocal();\n");
      else {
         source.append("reActivateNew();\n");
      }

      source.append("if (context.isLazy())\n" + "loadState(transaction, true);\n");
      source.append("}\n\n");
      source.append("public void loadState(ApplicationServerTransaction transaction) throws SQLException, ClassNotFoundException, java.io.IOException {\n" +
              "loadState(transaction, true);\n" +
              "}\n\n");

      // The prepared select text is emitted inside a block comment for reference only.
      if (descriptor.isContainerManaged()) {
         source.append("/*");
         source.append(persistenceManagerCompilation.table.getPreparedSelectStatement(true, null), true);
         source.append("*/\n");
      }

      source.append(
              "public void loadState(ApplicationServerTransaction transaction, boolean _allowForUpdate) throws SQLException, ClassNotFoundException, java.io.IOException\n" +
              "{\n");

      source.append("traceLog(\"In loadState method, transaction = \" + transaction);\n");
      // Set validityCheck, which decides timeout periods.
      if (descriptor.getValidityTimeout() > 0) {
         source.append("this.validityCheck = OC4J_getCurrentTime() + " +
                 descriptor.getValidityTimeout() + "l;\n");
      }

      // An unregistered wrapper fails immediately with the local or remote no-such-object
      // exception, before any thread state changes.
      source.append("if (this.isBeanUnRegistered()) \n");
      source.append("{\n");
      if (local)
         source.append("throw new javax.ejb.NoSuchEntityException(\"Object is not registered\");\n");
      else
         source.append("throw new java.rmi.NoSuchObjectException(\"Object is not registered\");\n");
      source.append("}\n");
      // The thread's context container is switched to this wrapper's home for the load, and the
      // finally emitted near the end restores the previous one.
      source.append(
              "ThreadState state = ThreadState.getCurrentState();\n" +
              "ContextContainer previousContainer = state.contextContainer;\n" +
              "try {\n" +
              "state.contextContainer = this.getMyHome();\n");

      // Pending dirty state is saved before reloading, so a reload does not discard unsaved
      // changes; CMP 2.0 checks the bean's __dirtyBSet, and older beans check the wrapper's
      // dirtyBSet.
      if (descriptor.isContainerManaged()) {
         if (cmp2_0)
            source.append("if(this.context.getObject() !=null && (this._getObject().__dirtyBSet.length() > 0)) saveState(transaction); \n");
         else
            source.append("if(dirtyBSet.length() > 0) saveState(transaction);\n");

         // Both helpers write into the method body being built: the connection first, then an
         // early return when a valid cached copy is found.
         appendGetConnection(source);
         appendGetFromCache(source);

         source.append(
                 "String sqlStatement = \"\";\n" + "PreparedStatement statement = null;\n");

         source.append("try\n{\n");
         source.append("traceLog(\"loadState: Just obtained the connection, connection = \" + connection);\n");
         // The generated code prefers the statement built with getPreparedSelectStatementOld when
         // _allowForUpdate is false, when there is no transaction, or when
         // finderSFUPessimisticFlag is set. Otherwise it uses getPreparedSelectStatement with its
         // final argument true. sqlStatement keeps the matching text for error messages.
         source.append(
                 "Flag statementCached = new Flag(false);\n if (!_allowForUpdate || (transaction == null || finderSFUPessimisticFlag))\n{\n" +
                 "statement = EJBPrivileged.getCustomStatement(connection, statementCached,\"");

         source.append(
                 persistenceManagerCompilation.table.getPreparedSelectStatementOld(
                true, "statement", oneToOneFields, false), true);
         if (!((persistenceManagerCompilation.table.
                 getUniDirectionalOneToOneIsJoined (oneToOneFields))
                      && (persistenceManagerCompilation.table.
                 getUniDirectionalOneToOneFields (oneToOneFields) != null)) )
            source.append("\");\n");

         source.append("sqlStatement" + " = \"" +
                 persistenceManagerCompilation.table.getPreparedSelectStatementOld(true, null, oneToOneFields, false) + "\";\n" +
                 "}\n" + "else\n" + "{\n" +
                 "statement = EJBPrivileged.getCustomStatement(connection, statementCached,\"");

         source.append(
                 persistenceManagerCompilation.table.getPreparedSelectStatement(true, "statement", oneToOneFields, true), true);

         source.append("sqlStatement" + " = \"" +
                 persistenceManagerCompilation.table.getPreparedSelectStatement(true, null, oneToOneFields, true) + "\";\n" +
                 "}\n");

         // The call timeout is in milliseconds and setQueryTimeout takes seconds, so it is divided
         // by 1000 in integer arithmetic; 30000 gives 30 and 1500 gives 1.
         if (pessi)
            source.append(" statement.setQueryTimeout(" + descriptor.getCallTimeout() / 1000 + ");\n");

         source.append("traceLog(\"loadState: Just got the prepared statement method, statement = \" + statement);\n");
         TableIteration tableIteration = new TableIteration();
         // Key parameters are bound from the __<field> copies for compound keys, or from
         // this.primaryKey converted to the key field type.
         if (descriptor.getPrimaryKeyFieldName() == null &&
                 !descriptor.isAutomaticIdentity()) {
            Iterator iterator = descriptor.getPrimaryKey().getPropertyFields()
                    .iterator();

            while (iterator.hasNext()) {
               ContainerManagedField field = (ContainerManagedField) iterator
                       .next();

               persistenceManagerCompilation.table.appendPreparedSet(source,
                       false, "statement", field.getType(), tableIteration,
                       "__" + field.getName(), field, "context", true);
            }
         } else {
            persistenceManagerCompilation.table.appendPreparedSet(source,
                    false, "statement", descriptor.getPrimaryKey().getType(),
                    tableIteration,
                    ClassUtils.getConvertSource("this.primaryKey",
                    descriptor.getPrimaryKeyClass(), descriptor.getPrimaryKey().
                    getType()), descriptor.getPrimaryKey(), "context", true);
         }

         // No matching row means the entity is gone: the statement is closed, the connection is
         // released only outside a transaction, and a no-such-object exception carrying the key
         // text is thrown.
         source.append(
                 "ResultSet set = statement.executeQuery();\n" +
                 "traceLog(\"loadState: executed the querry = \");\n" + "if(!set.next())\n{\n" + "traceLog(\"loadState: execute returned no rows  \");\n" + "try { statement.close();\n" +
                 "} catch(java.sql.SQLException e) {}\n" +
                 "if(transaction == null)\n{\n" +
                 "" + "connection.release();\n" + "}\n" + "connection = null;\n");

         if (!descriptor.hasExclusiveWriteAccess())
            source.append("this.connection = null;\n");

         if (local)
            source.append("throw new javax.ejb.NoSuchEntityException(String.valueOf(this.getPrimaryKey()));\n");
         else {
            source.append("throw new java.rmi.NoSuchObjectException(String.valueOf(this.getPrimaryKey()));\n");
         }

         source.append("}\n\n");

         // The column-alias loader is chosen only when unidirectional one-to-one fields exist and
         // are joined into the select; every other case uses positional loadStateCoreNoPK.
         if( (persistenceManagerCompilation.table.
                 getUniDirectionalOneToOneFields (oneToOneFields) != null)  &&
                 (persistenceManagerCompilation.table.
                             getUniDirectionalOneToOneIsJoined (oneToOneFields))
            )
         {
           source.append("loadStateCoreNoPKWithColumnAlias ( set, true, connection );\n");
         }
         else //either uses uniOneToOne (no column aliases) or uses MasterInUniDirectional
           source.append("loadStateCoreNoPK ( set, connection );\n");

         // SQLExceptions are rethrown with the prefix "Error loading state: ", adding the
         // statement text only when SystemProperties.SQLLOG is on. The finally always closes the
         // statement and releases the connection only when no transaction owns it.
         source.append("}\ncatch (java.sql.SQLException e)\n" +
                       "{\nString aMessage = null;\n" +
                       "if (SystemProperties.SQLLOG) \n{\naMessage = e.getMessage() +  sqlStatement;\n}\n" +
                       "else \n{\naMessage = e.getMessage();\n}\n" +
                       "throw new java.sql.SQLException(\"Error loading state: \" + aMessage);\n}\n"+
                       "finally\n" +
                       "{\n" + "if(statement != null) {\n" +
                       " try { statement.close();\n} catch(java.sql.SQLException e) {}\n }\n" +
                       "if(transaction == null && connection != null)\n{\n" +
                       "" + "connection.release();\n" + "connection = null;\n");

         if (!exclusiveAccess) {
            source.append("this.connection = null;\n");
         }

         source.append("}\n" + "}\n");
      } else {
         // Bean-managed beans skip SQL here: read-only BMP and option-A cacheable BMP beans may
         // return a cached copy first, and otherwise the bean's own ejbLoad runs.
         if (descriptor.isReadOnlyBMP() ||
                 (descriptor.isBMP() &&
                         descriptor.getCommitOption().isCacheableOptionA()))
            appendGetFromCache(source);

         source.append("this.context.setLazy(false);\n");
         source.append("this.getBeanDescriptor().getLifecycleManager().ejbLoad(this.context.getObject(), this.context);\n");
      }

      source.append("} finally {\n" + "state.contextContainer = previousContainer;\n}\n");

      // After a BMP load completes, read-only and option-A cacheable wrappers are put into the
      // cache under their key, so the next load can be served from it.
      if (descriptor.isReadOnlyBMP() ||
              (descriptor.isBMP() &&
                      descriptor.getCommitOption().isCacheableOptionA())) {
         source.append("_cacheMgr.put(getPrimaryKey(), this);\n");
      }

      source.append("}\n\n");
   }

   /**
    * Emits the cache short-circuit for lazy wrappers, only when the commit option is cacheable or
    * the bean is read-only BMP. A valid clone ends the load early, and ejbLoad is skipped for
    * read-only BMP and option A. Without a clone, the bean is activated with postActivate, and the
    * caller continues with the normal load.
    */
   private void appendGetFromCache(ByteString source) {
      if (descriptor.getCommitOption().isCacheable() ||
              descriptor.isReadOnlyBMP()) {
         // CMP code passes its connection variable so getIfValidFromCache can run a version query;
         // BMP code passes the literal null.
         String aConnectionString = descriptor.isContainerManaged() ?
                 "connection" : null;
         source.append("if(context.isLazy())\n");
         source.append("{\n");
         source.append("  " + getCMPClassName() + " obj = getIfValidFromCache(" +
                       aConnectionString + ", transaction);\n");
         source.append("  if(obj != null)\n");
         source.append("  {\n");
         source.append("      context.setLazy(false);\n");
         if (!descriptor.isReadOnlyBMP() &&
                 !descriptor.getCommitOption().isCacheableOptionA())
            source.append("this.getBeanDescriptor().getLifecycleManager().ejbLoad(this.context.getObject(), this.context);\n");
         source.append("      return;\n");
         source.append("  }\n");
         appendEjbActivate(source,"this");
         source.append("}\n");
      }
   }

   /**
    * Declares a local connection and fills it from the transaction when there is one, otherwise
    * from the home's data source container. Non-exclusive wrappers also remember a
    * non-transactional connection in their connection field. The NullPointerException handler
    * rethrows the same exception unchanged.
    */
   private void appendGetConnection(ByteString source) {
      source.append("DataSourceConnection connection;\n\n");
      source.append("// add the try block to catch NPE seen in trade2 example\n" +
        "try {\n");

      if (exclusiveAccess) {
         if (local)
            source.append("connection = transaction == null ? ((EntityEJBHome)getMyHome()).dataSourceContainer.getLocalConnection() : transaction.getLocalConnection(((EntityEJBHome)getMyHome()).dataSourceContainer);\n");
         else
            source.append("connection = transaction == null ? ((EntityEJBHome)getMyHome()).dataSourceContainer.getConnection() : transaction.getConnection(((EntityEJBHome)getMyHome()).dataSourceContainer);\n");
      } else {
         source.append("\nif(transaction == null)\n{\n");

         if (local)
            source.append("connection = this.connection = ((EntityEJBHome) getMyHome()).dataSourceContainer.getLocalConnection();\n");
         else
            source.append("connection = this.connection = ((EntityEJBHome) getMyHome()).dataSourceContainer.getConnection();\n");

         source.append("}\n" + "else\n" + "{\n");

         if (local)
            source.append("connection = transaction.getLocalConnection(((EntityEJBHome) getMyHome()).dataSourceContainer);\n");
         else
            source.append("connection = transaction.getConnection(((EntityEJBHome) getMyHome()).dataSourceContainer);\n");

         source.append("}\n\n");
      }

      source.append ("// the following are for catching NPE seen under stress\n" +
        "} catch (NullPointerException npe) {\n" +
        "throw npe;\n" +
        "}\n\n");
   }

   /**
    * Emits the static cache manager, a BMP or CMP instance, plus getIfValidFromCache, which clones
    * the cached bean for this key and binds the clone to the wrapper's context. It emits nothing
    * unless the commit option is cacheable or the bean is read-only BMP. _isBMP is generated only
    * for bean-managed descriptors.
    */
   public void appendGetIfValidFromCache() throws CompilationException {
      CommitOptionDescriptor co = descriptor.getCommitOption();

      if (!co.isCacheable() && !descriptor.isReadOnlyBMP()) {
         return;
      }

      if (descriptor.isBMP()) {
         source.append(
                 "private static AbstractCacheManager _cacheMgr = BMPCacheManager.instance();\n");
      } else {
         source.append(
                 "private static AbstractCacheManager _cacheMgr = CMPCacheManager.instance();\n");
      }

      source.append("public boolean OC4J_isCacheable() { return true; }\n");
      if (!descriptor.isContainerManaged()) {
         source.append("public boolean _isBMP() { return " +
                       descriptor.isBMP() + "; }\n");
      }

      source.append("private " + getCMPClassName() + " getIfValidFromCache(DataSourceConnection connection, ApplicationServerTransaction transaction) throws SQLException, java.rmi.NoSuchObjectException, java.rmi.RemoteException \n");
      source.append("{\n");

      source.append("    " + getCMPClassName() +
                    " clone = (" + getCMPClassName() + ") _cacheMgr.clone(getPrimaryKey(),getBeanDescriptor(), context.getObject());\n");

      source.append("    if (clone != null)\n");
      source.append("    {\n");
      // For CMP beans using a version column under commit option k_B, the current version is read
      // from the database into ocn, starting at -1, and a clone whose version field differs is
      // rejected by returning null.
      if (co.useOCA() && co.getOption() == CommitOptionDescriptor.k_B && descriptor.isContainerManaged()) {
         source.append("    " + co.getType() + " ocn = -1;\n");
         generateOCASelectStatement(source, co, "ocn", false, "clone.");
         source.append("    if (clone." + co.getName() + " != ocn)\n");
         source.append("        return null;\n");
      }
      // CMP clones get the context assigned directly to their __context field, while BMP clones
      // receive it through the lifecycle manager's setContext.
      source.append("        context.setObject(clone);\n");
      if (descriptor.isContainerManaged()) {
        source.append("        clone.__context = context;\n");
      }
      else {
        source.append(
                "      getBeanDescriptor().getLifecycleManager().setContext(clone, context);\n");

      }
      source.append("    }\n");
      source.append("    return clone;\n");
      source.append("}\n");
   }

   /**
    * Emits a version-column query bound by primary key. With doLock, it uses the for-update
    * statement, additionally binds the object's base version, and emits "return retCode;" so the
    * enclosing method reports whether the row was found. Without doLock, it reads column 1 into
    * ocnVar and throws NoSuchObjectException when no row exists. Version types named "int",
    * compared ignoring case, use setInt and getInt; any other type name uses long.
    */
   public void generateOCASelectStatement(ByteString source,
                                          CommitOptionDescriptor co,
                                          String ocnVar,
                                          boolean doLock,
                                          String objectString) throws
           CompilationException {
      source.append("com.dorbevel.server.Flag statementCached = new com.dorbevel.server.Flag(false);\n");
      source.append("PreparedStatement statement = null;\n");

      if (doLock)
         source.append("statement = EJBPrivileged.getCustomStatement(connection, statementCached, \"" + co.getOCASelectForUpdateStatement(descriptor) + "\");\n");
      else
         source.append("statement = EJBPrivileged.getCustomStatement(connection, statementCached, \"" + co.getOCASelectStatement(descriptor) + "\");\n");

      ByteString tempBuffer = new ByteString();

      TableView table = persistenceManagerCompilation.table;
      source.append("int currentStatementPosition = 1;\n");

      // Parameter positions come from the generated counter currentStatementPosition, so the
      // base-version parameter appended afterwards follows the key parameters.
      TableIteration ti = new TableIteration("currentStatementPosition");

      String afield = (descriptor.getPrimaryKey().getName());

      // Compound key values come from this._getObject() without doLock and from objectString with
      // doLock. For a single key, only the non-lock branch adds the this._getObject() prefix.
      if (descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         Iterator iterator = descriptor.getPrimaryKey().getPropertyFields()
                 .iterator();

         while (iterator.hasNext()) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();

            if (!doLock)
               afield = "this._getObject()." + field.getName();
            else {
               afield = objectString + field.getName();
            }

            table.appendPreparedSet(source, false, "statement",
                                    field.getType(), ti, afield, field, "context", true);
         }
      } else {
         if (!doLock)
            afield = "this._getObject()." + afield;

         table.appendPreparedSet(source, false, "statement",
                                 descriptor.getPrimaryKey().getType(), ti,
                                 ClassUtils.getConvertSource(afield,
                 descriptor.getPrimaryKeyClass(), descriptor.getPrimaryKey()
                 .getType()), descriptor.getPrimaryKey(), "context", true);
      }

      // The base version is bound only in lock mode and only when the commit option names a
      // version field; the "// ocafield:" trace line is emitted together with it.
      if (doLock) {
         ContainerManagedField ocafiled = descriptor.getCommitOption().getField();

         tempBuffer.append("// ocafield: " + ocafiled + "\n");
         if (ocafiled != null) {
            EntityBeanDescriptor bean = ocafiled.getEntity();

            if (bean.getCommitOption().getType().equalsIgnoreCase("int")) {
               tempBuffer.append("statement.setInt(currentStatementPosition++, " + objectString + "_getBaseVersion());\n");
            }
            else
               tempBuffer.append("statement.setLong(currentStatementPosition++, " + objectString + "_getBaseVersion());\n");

            source.append(tempBuffer);
         }
      }

      source.append("try {\n");
      source.append("        ResultSet set = statement.executeQuery();\n");

      if (doLock) {
         ContainerManagedField ocafiled = descriptor.getCommitOption()
                 .getField();

         source.append("boolean retCode = set.next();\n");
         source.append("if(retCode == false)\n{\n");
         source.append("traceLog(\"Lock Failed: \" + " + ocafiled.getName() +
                       " + \" \" + " + ocafiled.getName() + "Changed);\n");
         source.append("}\n");
         source.append("return retCode;\n");
      } else {
         source.append("        if (!set.next())\n" + "        {\n" + "            throw new java.rmi.NoSuchObjectException(String.valueOf(this.getPrimaryKey()));\n" +
                       "        }\n");
         if (co.getType().equalsIgnoreCase("int")) {
            source.append(ocnVar + " = set.getInt(1);\n");
         }
         else {
            source.append(ocnVar + " = set.getLong(1);\n");
         }
      }

      source.append( "} finally { try { statement.close();\n} catch(java.sql.SQLException e) {}\n }\n");
   }

   /**
    * Convenience overload that reads by numeric position and never prefetches CMRs.
    */
   public static void appendJDBCGetterMethod(boolean _local, String destination,
                                             ByteString source, boolean home,
                                             String setName,
                                             ContainerManagedField field,
                                             TableIteration tableIteration,
                                             EntityBeanCompilation compilation,
                                             String contextName,
                                             ORCompilation orCompilation)
           throws CompilationException {
      appendJDBCGetterMethod(_local, destination, source, home, setName,
              field, tableIteration, compilation, contextName, false, false, orCompilation);
   }

   /**
    * Emits code that assigns one field's value from result set setName to destination. Fields
    * typed as javax.ejb.EntityContext emit nothing. A field with its own persistence manager is
    * read through it. Otherwise the field's persistence type selects the shape, recursing for
    * nested properties and entity references. OCA fields also reset their <destination>Changed
    * flag after the read.
    */
   public static void appendJDBCGetterMethod(boolean _local, String destination,
                                             ByteString source, boolean home,
                                             String setName,
                                             ContainerManagedField field,
                                             TableIteration tableIteration,
                                             EntityBeanCompilation compilation,
                                             String contextName,
                                             boolean byName,
                                             boolean preLoadCMRs,
                                             ORCompilation orCompilation)
           throws CompilationException {
      if(field.getType() ==
              (entityContextClass == null? (entityContextClass = classForName("javax.ejb.EntityContext")) :
                      entityContextClass)) {
         return;
      }

      // Generated code reads through the manager held as a static member of the home class, for
      // example Home._FIELD_PERSISTENCEMANAGER0.get(set).
      if (field.getPersistenceManager() != null) {
         Class type = field.getType();
         String castName = ClassUtils.getSourceNotation(type, 0);
         String varName = compilation.getFieldPersistenceManagerReference(field.
                 getCompoundName());

         if (type.isPrimitive()) {
            boolean hasPrimitiveGetter = false;

            try {
               Method method;

               // A getPrimitive(ResultSet) method found by reflection on the manager's runtime
               // class is preferred when its return type is assignable to the field type.
               // Otherwise the boxed result of get is unboxed, for example ((Integer)
               // ...get(set)).intValue() for an int field.
               method = field.getPersistenceManager().getClass().getMethod("getPrimitive", resultSetClass == null ? (resultSetClass = classForName("java.sql.ResultSet")) : resultSetClass);

               if (type.isAssignableFrom(method.getReturnType()))
                  hasPrimitiveGetter = true;
            } catch (NoSuchMethodException e) {
            }

            if (hasPrimitiveGetter) {
               source.append(destination + " = (" + castName + ")" +
                       compilation.home.getName() + "." + varName +
                       ".getPrimitive(" + setName + ");\n");
            } else if (type == boolean.class) {
               source.append(destination + " = ((Boolean)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).booleanValue();\n");
            } else if (type == byte.class) {
               source.append(destination + " = ((Byte)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).byteValue();\n");
            } else if (type == short.class) {
               source.append(destination + " = ((Short)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).shortValue();\n");
            } else if (type == char.class) {
               source.append(destination + " = ((Character)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).charValue();\n");
            } else if (type == int.class) {
               source.append(destination + " = ((Integer)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).intValue();\n");
            } else if (type == float.class) {
               source.append(destination + " = ((Float)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).floatValue();\n");
            } else if (type == long.class) {
               source.append(destination + " = ((Long)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).longValue();\n");
            } else if (type == double.class) {
               source.append(destination + " = ((Double)" +
                       compilation.home.getName() + "." + varName +
                       ".get(" + setName + ")).doubleValue();\n");
            } else {
               throw new InternalError("Unsupported type: " + type);
            }
         } else {
            source.append(destination + " = (" + castName + ")" +
                    compilation.home.getName() + "." + varName +
                    ".get(" + setName + ");\n");
         }

         // The manager's column names are fed to the iteration, one position each, so positional
         // reads of later fields skip the columns the manager consumed; a null column map consumes
         // nothing.
         Iterator iterator = field.getPersistenceManager().getColumns() == null ?
                             null :
                             field.getPersistenceManager().getColumns().keySet()
                             .iterator();

         while (iterator != null && iterator.hasNext()) {
            tableIteration.getNextPos((String) iterator.next(), 1);
         }

         return;
      }

      try {
         switch (field.getPersistenceType()) {
            // Non-persistent fields emit no assignment, but the OCA reset below still applies.
            case ContainerManagedField.PERSISTENCE_NONE:
               break;

            case ContainerManagedField.PERSISTENCE_SERIALIZED: {

                  String columnType = field.getColumnType();
                  if (columnType != null && columnType.indexOf("WITH LOCAL TIME ZONE") != -1 ) {
                /*
                  Ensure that the session timezone in the Entity Connection
                  object matches the default timezone in the JVM. This only works
                  for the Oracle JDBC Thin Driver. With other cases,
                  `ClassCastException' will be ignored.
                */
                    source.append("try  {\n");
                    source.append("oracle.jdbc.OracleConnection tempConn = (oracle.jdbc.OracleConnection) connection.getConnection() ;\n ") ;
                    source.append("TimeZone tmz = TimeZone.getDefault();\n");
                    source.append("String tmz_str = tmz.getID();\n");
                    source.append("tempConn.setSessionTimeZone(tmz_str);\n");
                    source.append("} catch(ClassCastException ex) {\n // do nothing if not Oracle specific\n}");
                  }


               source.append(destination);
               source.append(" = ");

               // The position is always taken from the iteration, even when reading by name, so
               // the iteration stays in step with the select's column order. For example, position
               // 3 with byName false turns a double field into "dest = set.getDouble(3);".
               int pos = tableIteration.getNextPos(field.getDatabaseName(), 1);
               String databaseName = byName ? field.getDatabaseName() : String.
                       valueOf(pos);

               String alias = field.getDatabaseColumnAlias();

               // Reading by name with an alias set replaces the plain column name with the alias
               // form produced by createDatabaseColumnAlias.
               if (byName && alias != null) {
                  databaseName = field.createDatabaseColumnAlias();
               }

               appendJDBCGetterMethodCore(_local, source, home, setName, field,
                       (byName ? ('"' + databaseName + '"') : databaseName),
                       field.getType());

               source.append(";\n");
               break;
            }

            // A property-persisted value is rebuilt with the no-argument constructor of the field
            // type, and each property is set through its write method. The property that is the OR
            // mapping peer's relation is set to the context's EJB object rather than read from a
            // column. Nested reads use the positional overload.
            case ContainerManagedField.PERSISTENCE_PROPERTIES: {
               Iterator iterator = field.getPropertyFields().iterator();
               Class type = field.getType();
               String className = type.getName();

               source.append("{\n");
               source.append(destination + " = new " + className + "();\n");

               while (iterator.hasNext()) {
                  ContainerManagedField propertyField = (ContainerManagedField) iterator
                          .next();
                  boolean handled = false;

                  if (orCompilation != null && orCompilation.mapping.peer != null &&
                      orCompilation.mapping.peer.getRelation() != null && propertyField.getName().equals(orCompilation.mapping.peer.getRelation().getName())) {
                     source.append(destination + "." +
                             propertyField.getPropertyDescriptor().
                             getWriteMethod().getName() + "((" +
                             propertyField.getType().getName() + ")" +
                             contextName + ".getEJBObject());\n");

                     handled = true;
                  }

                  if (!handled) {
                     // ClassCompilation.getNextID keeps temporary variable names unique within the
                     // generated method when properties nest.
                     String tempInstanceName = "__propertyTemp" +
                             ClassCompilation.getNextID();

                     source.append(propertyField.getType().getName() + " " +
                                   tempInstanceName + ";\n");
                     appendJDBCGetterMethod(_local, tempInstanceName, source, home,
                             setName, propertyField, tableIteration, compilation, contextName,
                             null);
                     source.append(destination + "." +
                                   propertyField.getPropertyDescriptor().
                                   getWriteMethod().getName() + "(" +
                                   tempInstanceName + ");\n");
                  }
               }

               source.append("}\n\n");

               break;
            }

            // Field-persisted values are rebuilt the same way as property ones, but each nested
            // value is assigned directly to the public field instead of through a setter.
            case ContainerManagedField.PERSISTENCE_FIELDS: {
               Iterator iterator = field.getPropertyFields().iterator();
               String className = field.getType().getName();

               source.append("{\n");
               source.append(destination + " = new " + className + "();\n");

               while (iterator.hasNext()) {
                  String tempInstanceName = "__fieldTemp" +
                          ClassCompilation.getNextID();
                  ContainerManagedField propertyField = (ContainerManagedField) iterator
                          .next();

                  source.append(propertyField.getType().getName() + " " +
                                tempInstanceName + ";\n");
                  appendJDBCGetterMethod(_local, tempInstanceName, source, home,
                          setName, propertyField, tableIteration, compilation, contextName,
                          null);
                  source.append(destination + "." +
                                propertyField.getFieldDescriptor().getName() +
                                " = " + tempInstanceName + ";\n");
               }

               source.append("}\n\n");

               break;
            }

            // Entity references are stored as the referenced bean's key. The referenced bean is
            // found by home location; when that does not yield an entity descriptor, the reference
            // home is cleared and re-initialized. If re-initialization fails, the whole read is
            // regenerated for the field in its new state, and this call returns at once.
            case ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE: {
               BeanDescriptor genericDescriptor = compilation.compilation.
                       getContainer().getBeanByLocation(field.getEJBReferenceHome());

               if (!(genericDescriptor instanceof EntityBeanDescriptor)) {
                  field.setEJBReferenceHome(null);

                  if (!field.initializeEJBReferenceHome(compilation.compilation.
                                                        getContainer())) {
                     appendJDBCGetterMethod(_local, destination, source, home,
                             setName, field, tableIteration, compilation, contextName,
                             byName,false,orCompilation);

                     return;
                  }

                  genericDescriptor = compilation.container.getBeanByLocation(field.
                          getEJBReferenceHome());
               }

               EntityBeanDescriptor descriptor = (EntityBeanDescriptor) genericDescriptor;

               // The field must be typed exactly as the referenced entity's local or remote
               // interface; any other type, such as a superinterface, is a compilation error
               // naming both.
               if ((field.getType() != descriptor.getLocalInterface()) &&
                       (field.getType() != descriptor.getRemoteInterface())) {
                  throw new CompilationException(field.getName() +
                          " cannot be an EJB reference to entity '" +
                          descriptor.getName() +
                          "', it's type must be either a local or remote interface of that entity, not: '" +
                          field.getType().getName() + "'");
               }

               // Synthetic fields fall through this case without emitting anything.
               ContainerManagedField ejbReferenceField = field
                       .getEJBReferenceField();

               // synthetic fields are used to reference 1:M and M:N cmr-fields
               if( !field.isSynthetic() ) {
                   Class primaryKeyType = descriptor.getPrimaryKey().getType();
                   String primaryKeyVar = "primaryKey" +
                           ClassCompilation.getNextID();

                   // handle M:N relation
                   if((field.isPersistedToAssociationTable()) && field.isOneToMany_Many()) {
                       // Many-to-many fields stored in an association table look up the referenced
                       // key with a separate query instead of reading it from this result set.
                       appendAssociationTableLookup(_local, destination, source, home, field, ejbReferenceField, compilation,
                               contextName, descriptor);
                   } // of m:n
                   else {

                   // The key variable starts at its type's default value, and the key column is
                   // always read by name, whatever the caller's byName.
                   source.append("try\n{\n");

                   source.append(primaryKeyType.getName() + " " + primaryKeyVar +
                                 " = " + ClassUtils.getDefaultValue(primaryKeyType) + ";\n");
                   appendJDBCGetterMethod(_local, primaryKeyVar, source, home, setName,
                           ejbReferenceField, tableIteration, compilation, contextName,
                           true, preLoadCMRs, null);

                   // A primitive key tests for SQL NULL with wasNull unless the container treats
                   // zero as null; otherwise the key is compared to its default. For example, an
                   // int key with zero treated as null yields "if(primaryKey7 != 0", and an object
                   // key yields "!= null".
                   if (primaryKeyType.isPrimitive() && !compilation.getContainer().getConfig().getTreatZeroAsNull()) {
                           source.append("if(!" + setName);
                           source.append(".wasNull()");
                   } else {
                           source.append("if(" + primaryKeyVar + " != " +
                                   ClassUtils.getDefaultValue(primaryKeyType));
                   }

                   // For a field-persisted compound reference key, the first property is checked
                   // as well, using the same wasNull-or-default rule, so a key object whose first
                   // property is null or zero is treated as absent.
                   if (ejbReferenceField.getPersistenceType() == ContainerManagedField.PERSISTENCE_FIELDS && !ejbReferenceField.getPropertyFields().isEmpty()) {
                           ContainerManagedField firstPropertyField = (ContainerManagedField) ejbReferenceField.getPropertyFields().iterator().next();
                           if (firstPropertyField.getType().isPrimitive() && !compilation.getContainer().getConfig().getTreatZeroAsNull()) {
                               source.append(" && !" + setName + ".wasNull()");
                           } else {
                               source.append(" && " + primaryKeyVar + "." +
                                     firstPropertyField.getName() + " != " +
                                     ClassUtils.getDefaultValue(firstPropertyField.getType()));
                           }
                   }

                   source.append(")\n{\n");
                   // A present key is turned into the peer wrapper through the peer home, and
                   // optional CMR prefetch follows. An absent key, or any NullPointerException
                   // while loading, leaves destination null.
                   genWrapperLoadWithPKey(source, home, field, destination, primaryKeyVar, primaryKeyType, descriptor);
                   appendPreLoadCMRCode(preLoadCMRs, orCompilation, field, compilation, source, destination, descriptor, primaryKeyVar, setName);
                   source.append("}\n");
                   source.append("else\n{\n" + destination + " = null;\n" + "}\n");
                   source.append("}\ncatch(NullPointerException t)\n");
                   source.append(
                           "{\n" + destination + " = null;\n" +
                           "}\n" + "\n");
                   }
              }

               break;
            }

            // Set and collection fields get a new OR wrapper of the mapping's wrapper class bound
            // to the context, with no column read; collections use the same form.
            case ContainerManagedField.PERSISTENCE_SET: {
               source.append(destination + " = new " +
                             field.getORMapping().getWrapperName() + "(" +
                             contextName + ");\n");
               break;
            }

            case ContainerManagedField.PERSISTENCE_COLLECTION: {
               source.append(destination + " = new " +
                             field.getORMapping().getWrapperName() + "(" +
                             contextName + ");\n");
               break;
            }

            default:
               throw new CompilationException("Unknown persistence mode: " +
                       field.getPersistenceType());
         }

         if(field.isOCA())
            source.append(destination + "Changed = false;\n");
      } catch (InstantiationException e) {
         throw new CompilationException(e.getMessage());
      }
   }

   /**
    * Emits the lookup of the peer's home and the conversion of primaryKeyVar into the peer's key
    * class for getWrapperByPK. The boolean passed to getHome is decided at compile time: true when
    * the field type is a javax.ejb.EJBLocalObject subtype.
    */
   protected static void genWrapperLoadWithPKey(ByteString source, boolean home, ContainerManagedField field, String destination, String primaryKeyVar, Class primaryKeyType, EntityBeanDescriptor descriptor) {
      source.append("com.dorbevel.server.ejb.EntityContainer peerHome;\n");
      // Code generated for a home calls its own getHome; wrapper code goes through the context,
      // preferring localHome when it is set and falling back to remoteHome.
      if ( home ) {
        source.append("peerHome = ");
        source.append("(com.dorbevel.server.ejb.EntityContainer) this.getHome(\"" +
       field.getEJBReferenceHome()
          +"\", " + (ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject"))
                : ejbLocalObjectClass).isAssignableFrom(field.getType()) + ");\n");
      }
      else {
        source.append("if (this.context.localHome != null) {\n");

        source.append("peerHome = ");
        source.append("(com.dorbevel.server.ejb.EntityContainer) this.context.localHome.getHome(\"" +
       field.getEJBReferenceHome()
          +"\", " + (ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject"))
                : ejbLocalObjectClass).isAssignableFrom(field.getType()) + ");\n");

        source.append("} else {\n");

        source.append("peerHome = ");
        source.append("(com.dorbevel.server.ejb.EntityContainer) this.context.remoteHome.getHome(\"" +
       field.getEJBReferenceHome()
          +"\", " + (ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject"))
                : ejbLocalObjectClass).isAssignableFrom(field.getType()) + ");\n");
        source.append("}\n");
      }
      source.append(destination + " = (" +
                 ClassUtils.getSourceNotation(field.getType(), 0) +
                 ")");
      source.append("peerHome.getWrapperByPK(transaction, " +
                 ClassUtils.getConvertSource(primaryKeyVar, primaryKeyType,
                 descriptor.getPrimaryKeyClass()) +
                 ");\n");
   }

   /**
    * Emits prefetch of a referenced bean's state from the same result set. It applies only when
    * prefetch is requested and either an OR compilation is given or the field is one-to-one. The
    * peer's wrapper class comes from its own registered compilation, looked up by bean name. The
    * referenced wrapper is loaded only while its context is lazy and the flag allows it. Its
    * ejbLoad then runs with the thread's context container switched to the peer's home.
    */
   private static void appendPreLoadCMRCode(boolean preLoadCMRs,
                                                           ORCompilation orCompilation,
                                                           ContainerManagedField field,
                                                           EntityBeanCompilation compilation,
                                                           ByteString source, String destination,
                                                           EntityBeanDescriptor descriptor,
                                                           String primaryKeyVar, String setName)
          throws CompilationException {
      String cmrBeanName;
      String wrapperVar;
      String aFlag;

      if(preLoadCMRs && (orCompilation != null || field.isOneToOne())) {
         if (orCompilation != null)
            cmrBeanName = orCompilation.mapping.peer.getRoleSource().getName();
         else
            cmrBeanName = field.getPeer().getRelation().getResolved().getEntity().getName();

         // Cannot use the compilation already supplied (uses old method compilations)
         // instead, must obtain the corresponding compilation and retrieve that class name
         EntityBeanCompilation cmrCompilation = (EntityBeanCompilation)
            compilation.compilation.getCompilation(cmrBeanName);

         String wrapperClass = cmrCompilation.className;
         wrapperVar = "wrapper" + ClassCompilation.getNextID();
         source.append(wrapperClass + " " + wrapperVar + " = (" + wrapperClass + ") " +
             destination + ";\n");
         // Without an OR compilation, the guard tests the generated variable aFlag, which inside
         // loadStateCoreNoPKWithColumnAlias is that method's parameter; with one, the guard is the
         // literal true.
         aFlag = (orCompilation == null ? "aFlag" : "true");

         source.append("if ( " + wrapperVar + ".context.getObject() != null && " +
            wrapperVar + ".context != null && " + wrapperVar + ".context.isLazy () " +
            "&& " + aFlag + " ) {\n");
         // implies oneToOne with a column alias (and constraint that entire graph is to
         // be prefetched
         if (field.isOneToOne() && field.isMasterInUniDirectional() &&
            field.getOneToOneOption().isJoined()) {
            // aFlag is set to false before the nested alias load, so the prefetch blocks inside
            // that call, which test their aFlag parameter, stay off and prefetch stops one level
            // down.
            source.append("aFlag = false;\n");
            source.append(wrapperVar + ".loadStateCoreNoPKWithColumnAlias (  " + setName +
               ", aFlag, connection);\n");
         }
         else
            source.append(wrapperVar + ".loadStateCorePKNonPartial ( " + setName +
               ", connection);\n");
         // now append activation calls
         source.append(
            "ThreadState thrState = ThreadState.getCurrentState();\n" +
            "ContextContainer priorContainer = thrState.contextContainer;\n" +
            "try {\n" +
            "thrState.contextContainer = " + wrapperVar + ".context.getHome();\n");

         // ejbLoad runs inside try/finally, so the thread's previous context container is restored
         // even if the load throws.
         source.append(wrapperVar + ".getBeanDescriptor().getLifecycleManager().ejbLoad(" +
              wrapperVar +".context.getObject()," +
              wrapperVar +".context);\n");

         source.append( "} finally {\n" +
           "thrState.contextContainer = priorContainer;\n" +
           "}\n");
         source.append("}");
      }
   }

   /**
    * Emits a query on the many side's association table that selects the key field where the value
    * field matches this bean, and reads the first row's key into the given variable. When no
    * connection is available, one is obtained through the local or remote home. Database errors
    * are logged, the transaction is rolled back, and an EJB exception is thrown. Remote and other
    * exceptions are also rethrown as EJB exceptions.
    */
   public static void appendAssociationTableLookup(boolean local,
                                                   String primaryKeyVariable, ByteString source,
                                                   boolean home,
                                                   ContainerManagedField oneSideField,
                                                   ContainerManagedField ejbReferenceField,
                                                   EntityBeanCompilation compilation,
                                                   String contextName,
                                                   EntityBeanDescriptor descriptor)
                              throws CompilationException {
      ContainerManagedField manySideField = oneSideField.getPeer().getRelation().
                                            getResolved();

      ORMapping manySideORMapping = manySideField.getORMapping();

      Table assocTable = compilation.compilation.getTable(manySideORMapping);

      // The value field goes into a one-entry sorted set and becomes the WHERE column through an
      // artificial primary key with field persistence; the key field is the only SELECT column.
      SortedSet fieldsForWhereClause = new TreeSet();
      Set fieldsForSelectClause = new ArraySet();

      fieldsForWhereClause.add(manySideORMapping.getValueField());
      fieldsForSelectClause.add(manySideORMapping.getKeyField());

      ContainerManagedField artificialPrimaryKey = new ContainerManagedField(null,
                                                         descriptor, "");
      artificialPrimaryKey.setProperties(fieldsForWhereClause);
      artificialPrimaryKey.setPersistenceType(ContainerManagedField.PERSISTENCE_FIELDS);

      TableView tableView = new TableView(assocTable, artificialPrimaryKey,
                                          fieldsForSelectClause, false, compilation);
      tableView.setEnvironment(compilation.getContainer(), compilation.getSchema());

      String assocTableSelect = tableView.getPreparedSelectStatement(false, null);

      source.append("/*" + assocTableSelect + "*/\n" +
                    "try\n" + "{\n" +
                    "if (connection == null ) { \n" +
                    "EntityEJBHome theHome = (context.localHome==null) " +
                    "  ? (EntityEJBHome)context.remoteHome "+
                    "  : (EntityEJBHome)context.localHome;\n"+
                    "ApplicationServerTransaction transaction = "+
                    EJBCompilationUtils.getTransactionString() +
                    ";\n" +
                   "connection = transaction == null " +
                   "  ? theHome.dataSourceContainer.getConnection() " +
                   "  : transaction.getConnection(theHome.dataSourceContainer);\n" +
                    "}\n" +
                    "ResultSet assocTableSet = null;\n");

      source.append("PreparedStatement statement = null;\n");
      source.append("try\n{\n");
      source.append("Flag statementCached = new Flag(false);\n" +
                    " statement = EJBPrivileged.getCustomStatement(connection, statementCached," + "\"");
      source.append(assocTableSelect, true);
      source.append("\");\n");

      // The single WHERE parameter is bound from "this", using a new iteration so its position
      // does not depend on the caller's.
      tableView.appendPreparedSet(source, home, "statement",
                                  manySideORMapping.getValueField().getType(),
                                  new TableIteration(), "this", manySideORMapping.getValueField(),
                                  contextName, true);

      source.append("assocTableSet = statement.executeQuery();\n" +
                    "if( assocTableSet.next() )\n{\n");

      // A new iteration is used because the association result set holds only the key columns,
      // unrelated to the outer select.
      appendJDBCGetterMethod(local,
                             primaryKeyVariable, source, home, "assocTableSet",
                             manySideORMapping.getKeyField(), new TableIteration(),
                             compilation, contextName, null);

      source.append("}\n" + "}\n" + "catch(SQLException sqle)\n" + "{\n" +
                    "if (context.localHome != null)\ncontext.localHome.OC4J_log(\"Database Error\", sqle);\n" +
                    "else\ncontext.remoteHome.OC4J_log(\"Database Error\", sqle);\n"+
                    BeanMethodCompilation.getRollbackTransaction("\"Database error: \"" +
                             " + sqle", "sqle", "transaction", "context.")+
                    "throw "+
                    "com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Database error: \"" +
                             " + sqle.getMessage(), sqle);\n" + "}\n");
      // The finally releases the connection only outside a transaction, leaving transactional
      // connections open.
      source.append("finally\n" + "{\n" +
                    "if(assocTableSet != null) assocTableSet.close();\n" +
                    "if(statement !=null) {\n" +
                    " try { statement.close();\n} catch(java.sql.SQLException e) {}\n }\n" +
                    "if(transaction == null && connection != null)\n" +
                    "connection.release();\n}\n");

      source.append("}\ncatch(java.rmi.RemoteException re)\n" +
                    "{\n" +
                    "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(re);\n" +
                    "}\n" +
                    "catch(java.lang.Exception ge)\n" +
                    "{\n" +
                    "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(ge);\n"+
                    "}\n\n");
   }

   /**
    * Emits the ResultSet read expression for one column, without a trailing semicolon. Most types
    * emit an opening call such as "set.getInt(", and the shared tail closes it with databaseName +
    * ")". Types that build a complete expression set wasObject to skip the tail. For example, an
    * int with databaseName "\"PRICE\"" gives set.getInt("PRICE").
    */
   public static void appendJDBCGetterMethodCore(boolean _local,
                                                 ByteString source, boolean home,
                                                 String setName,
                                                 ContainerManagedField field,
                                                 String databaseName,
                                                 Class propertyType) {
      boolean wasObject = false;

      if (propertyType == int.class) {
         source.append(setName + ".getInt(");
      } else if (propertyType == char.class) {
         // char goes through EJBUtils.getChar with both arguments, a complete expression.
         source.append("com.dorbevel.server.ejb.EJBUtils.getChar(" + setName +
                       ", " + databaseName + ")");
         wasObject = true;
      } else if (propertyType == short.class) {
         source.append(setName + ".getShort(");
      } else if (propertyType == long.class) {
         source.append(setName + ".getLong(");
      } else if (propertyType == float.class) {
         source.append(setName + ".getFloat(");
      } else if (propertyType == double.class) {
         source.append(setName + ".getDouble(");
      } else if (propertyType == byte.class) {
         source.append(setName + ".getByte(");
      } else if (propertyType == boolean.class) {
         source.append(setName + ".getBoolean(");
      } else if (propertyType == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
         // Strings use getString unless the column type is CLOB, ignoring case; then
         // EJBUtils.clobToString(set, takes the column from the shared tail.
         if (field.getColumnType() == null)
            source.append(setName + ".getString(");
         else if(field.getColumnType().equalsIgnoreCase("CLOB"))
            source.append("EJBUtils.clobToString("+setName +",");
         else
            source.append(setName + ".getString(");
      } else if (propertyType == (dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass)) {
         source.append("com.dorbevel.util.ObjectUtils.toDate(" + setName +
                       ".getTimestamp(" + databaseName + "))");
         wasObject = true;
      } else if(propertyType == (internetAddressClass == null ? (internetAddressClass = classForName("javax.mail.internet.InternetAddress")) : internetAddressClass)) {
         source.append("com.dorbevel.util.ObjectUtils.toInternetAddress(" + setName +
                       ".getString(" + databaseName + "))");
         wasObject = true;
      } else if (propertyType == (sqlDateClass == null ? (sqlDateClass = classForName("java.sql.Date")) : sqlDateClass)) {
         source.append(setName + ".getDate(");
      } else if (propertyType == (timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass)) {
         source.append(setName + ".getTimestamp(");
      } else if (propertyType == (sqlTimeClass == null ? (sqlTimeClass = classForName("java.sql.Time")) : sqlTimeClass)) {
         source.append(setName + ".getTime(");
      } else if (propertyType == (bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass)) {
         source.append(setName + ".getBigDecimal(");
      } else if (propertyType == (blobClass == null ? (blobClass = classForName("java.sql.Blob")) : blobClass)) {
         source.append(setName + ".getBlob(");
      } else if (propertyType == (clobClass == null ? (clobClass = classForName("java.sql.Clob")) : clobClass)) {
         source.append(setName + ".getClob(");
      } else if (propertyType == (localeClass == null ? (localeClass = classForName("java.util.Locale")) : localeClass)) {
         source.append("com.dorbevel.util.ObjectUtils.toLocale(" + setName + ".getString(" + 
              databaseName + "))");
         wasObject = true;
      } else if (propertyType == (bigIntegerClass == null ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass)) {
         source.append("com.dorbevel.util.ObjectUtils.toBigInteger(" + setName + ".getString(" + 
              databaseName + "))");
         wasObject = true;
      } else if (propertyType == (integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass)) {
         source.append("EJBUtils.getInteger(" + setName + ", ");
      } else if (propertyType == (characterClass == null ? (characterClass = classForName("java.lang.Character")) : characterClass)) {
         source.append("EJBUtils.getCharacter(" + setName + ", ");
      } else if (propertyType == (shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass)) {
         source.append("EJBUtils.getShort(" + setName + ", ");
      } else if (propertyType == (longClass == null ? (longClass = classForName("java.lang.Long")) : longClass)) {
         source.append("EJBUtils.getLong(" + setName + ", ");
      } else if (propertyType == (floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass)) {
         source.append("EJBUtils.getFloat(" + setName + ", ");
      } else if (propertyType == (doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass)) {
         source.append("EJBUtils.getDouble(" + setName + ", ");
      } else if (propertyType == (byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass)) {
         source.append("EJBUtils.getByte(" + setName + ", ");
      } else if (propertyType == (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass)) {
         source.append("EJBUtils.getBoolean(" + setName + ", ");
      } else if (propertyType == (byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass)) {
         // byte[] reads a BLOB column with EJBUtils.blobToByteArray, completed by the tail; any
         // other column type copies the binary stream with EJBUtils.getContent.
         if (field.getColumnType() != null && field.getColumnType().equalsIgnoreCase("BLOB"))
            source.append("EJBUtils.blobToByteArray(" + setName + ",");
         else {
           source.append("EJBUtils.getContent(" + setName +
                       ".getBinaryStream(" + databaseName + "))");
            wasObject = true;
         }
      } else if (propertyType == (charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass)) {
        if (field.getColumnType() != null && field.getColumnType().equalsIgnoreCase("CLOB")) {
           source.append("EJBUtils.clobToCharArray(" + setName + ",");

        }
            else {
             source.append(
               "EJBUtils.getContent(" + setName + ".getCharacterStream(" +
        databaseName + "))");
                     wasObject = true;
               }
      } else {
         // Any other type is deserialized from the column's binary stream through
         // EntityEJBObject.deSerialize, receiving this when generating for a home, otherwise the
         // context's local or remote home.
         if (_local)
            source.append(
                    "(" + ClassUtils.getSourceNotation(propertyType, 0) +
                    ")com.dorbevel.server.ejb.EntityEJBObject.deSerialize(" +
                    (home ? "this" : "this.context.localHome") + ", " +
                    setName + ".getBinaryStream(" + databaseName + "))");
         else
            source.append(
                    "(" + ClassUtils.getSourceNotation(propertyType, 0) +
                    ")com.dorbevel.server.ejb.EntityEJBObject.deSerialize(" +
                    (home ? "this" : "this.context.remoteHome") + ", " +
                    setName + ".getBinaryStream(" + databaseName + "))");

         wasObject = true;
      }

      if (!wasObject)
         source.append(databaseName + ")");
   }

   /**
    * Emits saveState and then updateFieldsBeforeLoadState. saveState returns early for missing,
    * lazy or absent bean state. It runs ejbStore, through isModified when present, then for CMP
    * skips clean beans and rejects writes when the locking mode is 3. It snapshots and clears the
    * dirty bits, writes changed fields with the persistence manager's store code, and always ends
    * with stateChanged.
    */
   public void appendSaveStateMethod()
      throws CompilationException {
      boolean onlyUpdateEffected = descriptor.getUpdateChangedFieldsOnly();
      boolean forceUpdate = descriptor.getForceUpdate();
      String quickHome = local ? "((EntityEJBHome)context.localHome)" : "((EntityEJBHome)context.remoteHome)";

      boolean generateSaveFieldsCode = true;

      // Field store code is skipped only for a CMP table with no non-key fields
      // (getFieldCount(false) is 0) and no OR mapping.
      if (descriptor.isContainerManaged() &&
          (persistenceManagerCompilation.table.getFieldCount(false) == 0) && !containsORMapping) {
         generateSaveFieldsCode = false;
      }

      if (descriptor.isContainerManaged() && (persistenceManagerCompilation.table.getFieldCount(false)>0)) {
         source.append("// ");
         source.append(persistenceManagerCompilation.table.getPreparedUpdateStatement(true), true);
         source.append("\n");
      }

      source.append("public void saveState(ApplicationServerTransaction transaction) throws java.rmi.RemoteException\n");

      // Read-only bean-managed beans get an empty saveState; this early return also means
      // updateFieldsBeforeLoadState is not generated for them.
      if(!getEntityBeanDescriptor().isContainerManaged() && getEntityBeanDescriptor().getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_READ_ONLY) {
            source.append("{\n" +
                       "return;\n" +
                       "}\n");
        return;
      }

      source.append(
              "{\n" +
              "traceLog(\"In saveState method, transaction = \" + transaction);\n" +
              "// isLazy is true only when wrapper acquired from getWrapperByPK and loadState is not invoked.\n" +
              "if (this.context == null) return;\n" +
              "if (this.context.isLazy()) return;\n" +
              "if(this.context.getObject() == null) return;\n");

      // With isModified, ejbStore runs only when the bean reports changes, and every bit up to the
      // table's total field count is then set; for example, 4 fields set bits 0 to 3.
      if (hasIsModifiedMethod) {
         source.append("if(((" + getCMPClassName() +
                       ")this.context.getObject()).isModified())\n" +
                       "{\n");
         source.append("getBeanDescriptor().getLifecycleManager().ejbStore(this.context.getObject(), this.context);\n");
         if (descriptor.isContainerManaged()) {
            int fieldCountTot = persistenceManagerCompilation.table.getFieldCount(true);
            source.append("int fieldCountTot = " + fieldCountTot + " ;\n");
            if (cmp2_0) {
               source.append("\n int iSet = 0;" +
                             " \n   while (iSet < fieldCountTot) \n   {" +
                             " \n     this._getObject().__dirtyBSet.set(iSet) ;" +
                             " \n     iSet++ ; \n   }\n");
            }
            else {
               source.append("\n   int iSet = 0;\n" +
                             "   while (iSet < fieldCountTot) \n   { \n     this.dirtyBSet.set(iSet) ; \n     iSet++ ; \n   }\n");
            }
         }
         source.append("}\n\n");
      } else {
         // For cacheable BMP beans, appendOCAField may put one or more if lines before the
         // ejbStore call, so each OCA field's cache check guards that call.
         if(descriptor.isBMP() && descriptor.getCommitOption().isCacheable())
            appendOCAField(source,"this");
         source.append("getBeanDescriptor().getLifecycleManager().ejbStore(this.context.getObject(), this.context);\n");
         source.append("\n");
      }

      // Option-A cacheable BMP wrappers are written back to the cache only inside a transaction
      // not marked for rollback.
      if (!descriptor.isReadOnlyBMP() &&
              descriptor.isBMP() && descriptor.getCommitOption().isCacheableOptionA()) {// write the state to cache only when bean is cacheable A
         source.append(
                 "if(transaction != null && transaction.getStatus() != Status.STATUS_MARKED_ROLLBACK) {");

         source.append("   _cacheMgr.put(getPrimaryKey(), this);");
         source.append("\n }");
      }
      if (descriptor.isContainerManaged()) {
         // Unless the descriptor forces updates, a CMP save with no dirty bits returns before
         // touching the database.
         if (!forceUpdate) {
            if (cmp2_0)
               source.append("if(this._getObject().__dirtyBSet.length() == 0)\n");
            else
               source.append("if(this.dirtyBSet.length() == 0)\n");

            source.append("\treturn;\n\n");
         }

         if (local)
            source.append("if(context.localHome.getLockingMode() == 3)\n");
         else
            source.append("if(context.remoteHome.getLockingMode() == 3)\n");

         source.append(
                 "  throw new java.lang.UnsupportedOperationException(\"You are not supposed to change anything in a read-only bean\");\n\n");
      }

      // Dirty bits are copied to a local BitSet and then cleared by repeatedly removing the
      // highest set bit: with bits {1,4}, length() is 5, so bit 4 is cleared; then length() is 2,
      // so bit 1 is cleared, leaving length() 0.
      if (!hasIsModifiedMethod && descriptor.isContainerManaged()) {
         if (cmp2_0)
            source.append("\nBitSet dirtyBSet = (BitSet)this._getObject().__dirtyBSet.clone();\n" +
                          "int i ; \n" +
                          "   while ((i = this._getObject().__dirtyBSet.length()) !=0) \n" +
                          "   { \n" + 
                          "     this._getObject().__dirtyBSet.clear(i-1) ; \n" +
                          "   }\n");
         else
            source.append("\nBitSet dirtyBSet = (BitSet)this.dirtyBSet.clone();\n" +
                          "int i ; \n" +
                          "   while ((i = this.dirtyBSet.length()) !=0) \n" +
                          "   { \n" + 
                          "     this.dirtyBSet.clear(i-1) ; \n" +
                          "   }\n");
      }

      if (generateSaveFieldsCode && descriptor.isContainerManaged()) {
         // LOB variables must be declared before the store code that uses them.
         Vector _lobVariables = new Vector();
         StringBuffer sb = new StringBuffer("");
         persistenceManagerCompilation.appendLOBDeclareCode(sb, _lobVariables);
         source.append(sb.toString());

         ByteString fieldStoreCode = new ByteString();
         // The store code is built in a separate buffer first, and the connection and try block
         // are emitted only when appendEJBStoreCode reports there is something to store.
         if (persistenceManagerCompilation.appendEJBStoreCode(fieldStoreCode, onlyUpdateEffected, _lobVariables)) {

            if (local)
               source.append("DataSourceConnection connection = transaction == null ? ((EntityEJBHome)context.localHome).dataSourceContainer.getLocalConnection() : transaction.getLocalConnection(((EntityEJBHome)context.localHome).dataSourceContainer);\n");
            else
               source.append("DataSourceConnection connection = transaction == null ? ((EntityEJBHome)context.remoteHome).dataSourceContainer.getConnection() : transaction.getConnection(((EntityEJBHome)context.remoteHome).dataSourceContainer);\n");

            source.append("String sqlStatement = \"\";");
            source.append("\ntry\n{\n");
            source.append(fieldStoreCode);
            source.append("if(transaction == null)\n{\n" + "connection.release();\n" +
                          "connection = null;\n");

            if (!descriptor.hasExclusiveWriteAccess())
               source.append("this.connection = null;\n");

            source.append("}\n}\ncatch(SQLException e)\n{\n");
            source.append(
                    "if(transaction == null && connection != null)\n{\n" + "connection.release();\n" +
                    "connection = null;\n}\n" +
                    "throw new java.rmi.RemoteException( \"SQLException in update\", e );\n");
            source.append("}\n");
         }
      }

      // stateChanged is emitted on every path that gets past the early returns, whether or not any
      // SQL ran.
      source.append("stateChanged(transaction);\n\n}\n");

   ////BEGIN FOR updateFieldsBeforeLoadState

      source.append("public void updateFieldsBeforeLoadState() \n");
      // updateFieldsBeforeLoadState repeats saveState's dirty check, read-only check and field
      // store without calling ejbStore or isModified. It fetches the transaction itself, and
      // __updateOneToOneCore calls it to flush a changed relationship at once.
      source.append("{\n" +
                    "String sqlStatement = \"\";\n" +
                    "DataSourceConnection connection = null;\n" +
                    "traceLog(\"In insertCMR method, transaction = \" + transaction);\n" +
                    "if(this.context == null) return;\n" +
                    "if(this.context.getObject() == null) return;\n");

      if (descriptor.isContainerManaged()) {
         if (!forceUpdate) {
            if (cmp2_0)
               source.append("if(this._getObject().__dirtyBSet.length() == 0)\n");
            else
               source.append("if(this.dirtyBSet.length() == 0)\n");

            source.append("\treturn;\n\n");
         }

         source.append("if (" + quickHome + ".getLockingMode() == " +
                       3 + ")\n" +
                       "  throw new java.lang.UnsupportedOperationException(\"You are not supposed to change anything in a read-only bean\");\n" +
                       "\n");

      }

      if (!hasIsModifiedMethod && descriptor.isContainerManaged()) {
         if (cmp2_0)
            source.append("\nBitSet dirtyBSet = (BitSet)_getObject().__dirtyBSet.clone();\n" +
                          "int i ; \n" +
                          "   while ((i = this._getObject().__dirtyBSet.length()) !=0) \n" +
                          "   { \n" + 
                          "     this._getObject().__dirtyBSet.clear(i-1) ; \n" +
                          "   }\n");
         else
            source.append("\nBitSet dirtyBSet = (BitSet)this.dirtyBSet.clone();\n" +
                          "int i ; \n" +
                          "   while ((i = this.dirtyBSet.length()) !=0) \n" +
                          "   { \n" + 
                          "     this.dirtyBSet.clear(i-1) ; \n" +
                          "   }\n");
      }

      if (generateSaveFieldsCode && descriptor.isContainerManaged()) {
         Vector _lobVariables = new Vector();
         StringBuffer sb = new StringBuffer("");
         persistenceManagerCompilation.appendLOBDeclareCode(sb, _lobVariables);
         source.append(sb.toString());

         ByteString fieldStoreCode = new ByteString();
         if (persistenceManagerCompilation.appendEJBStoreCode(fieldStoreCode, onlyUpdateEffected, _lobVariables)) {
            source.append("ApplicationServerTransaction transaction="
                    + EJBCompilationUtils.getTransactionString()
                    + ";\n");

            if (!local)
               source.append("try{\n");

            // The connection is fetched through the context's local or remote home, and for remote
            // homes a RemoteException while fetching is only printed.
            source.append("connection = transaction == null ? " + quickHome + ".dataSourceContainer.get" + (local?"Local":"") + "Connection() : transaction.get" + (local?"Local":"") + "Connection(" + quickHome + ".dataSourceContainer);\n");
            if (!local)
               source.append("}catch(java.rmi.RemoteException re){\nre.printStackTrace();\n}\n");
            source.append("try\n{\n");
            source.append(fieldStoreCode);
            source.append(
                    "}\ncatch(SQLException e)\n{\n" +
                    "String aMessage = null;\n" +
                    "if (SystemProperties.SQLLOG) \n{\n" +
                    "aMessage = e.getMessage() +  sqlStatement;\n}\n" +
                    "else \n{\n" +
                    "aMessage = e.getMessage();\n}\n" +
                    "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Error saving state: \" + aMessage);\n}\n");
            source.append(
                    "finally\n" + "{\n" + "if(transaction == null && connection != null)\n" + "{\n" +
                    "" +
                    "connection.release();\n" + "connection = null;\n" + "}\n" + "}\n");
         }
      }

      source.append("}\n");

   ////END for updateFieldsBeforeLoadState
   }

   /**
    * Compound keys build __key lazily from the __<field> copies, after checking that no field
    * holds an invalid value. With zero allowed in keys, only fields whose default value is "null"
    * are checked; otherwise every field is compared with its default. Other keys throw through
    * EJBUtils when primaryKey is still null.
    */
   public void appendGetPrimaryKeyMethod() {
      source.append("\npublic Object getPrimaryKey()\n{\n");

      if (descriptor.isContainerManaged() &&
              descriptor.getPrimaryKeyFieldName() == null &&
              !descriptor.isAutomaticIdentity()) {
         boolean first = true;
         Iterator iterator = descriptor.getPrimaryKey().getPropertyFields()
                 .iterator();
         ByteString fillSource = new ByteString(100);
         ByteString pkCheckString = new ByteString("if(");

         source.append("if(__key == null) {\n");
         source.append(descriptor.getPrimaryKeyClassName() + " __tempkey = new " +
                       descriptor.getPrimaryKeyClassName() + "();\n");
         boolean isAlreadyAppended = false;

         while (iterator.hasNext()) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();
            // A separator is added before a field only when an earlier field contributed a test
            // and no separator is pending. For example, a String field a and an int field b, with
            // zero allowed, build "if(__a == null || ". The trailing "||" is removed below, giving
            // "if(__a == null".
            if (!first) {
               if(!isAlreadyAppended){
                  pkCheckString.append(" || ");
                  isAlreadyAppended = true;
               }
            }

            if (!ServerProperties.getAllowZeroInPK()) {
             pkCheckString.append("__" + field.getName() + " == " +
                   ClassUtils.getDefaultValue(field.getType()));
                first = false;
                isAlreadyAppended = false;
            }
            else if (ClassUtils.getDefaultValue(field.getType()).compareTo("null") == 0) {
               pkCheckString.append("__" + field.getName() + " == " + "null");
                first = false;
                isAlreadyAppended = false;
            }
            fillSource.append("__tempkey." + field.getName() + " = __" +
                              field.getName() + ";\n");

         }

         // first stays true when no field contributed a test, and then no check is generated.
         if (!first) {
            String pkCheckStr = pkCheckString.toString().trim();
            if (pkCheckStr.endsWith("||")) {
               pkCheckStr = pkCheckStr.substring(0,pkCheckStr.lastIndexOf("||")-1);
            }
            source.append(pkCheckStr);
            source.append(") throw new IllegalStateException(\"Invalid PK field value in getPrimaryKey()\");\n");
         }

         source.append(descriptor.getPrimaryKeyClassName() + " key = new " +
                       descriptor.getPrimaryKeyClassName() + "();\n");
         source.append(fillSource);
         // The key is published only after every __<field> has been copied into __tempkey.
         source.append("__key = __tempkey;\n");
         source.append("}\n");

         source.append("return this.__key;\n");
      } else {
         source.append("if(this.primaryKey == null) " +
                       "com.dorbevel.server.ejb.EJBUtils." +
                       "throwGetPrimaryKeyInEJBCreateException();\n" +
                       "return this.primaryKey;\n");
      }

      source.append("}\n\n");
   }


   public void checkPrimaryKeyIntegrity() throws CompilationException {
      Class primaryKeyClass = descriptor.getPrimaryKeyClass();
      descriptor.getEJBClass();

      if (primaryKeyClass == null) {
         throw new CompilationException("PrimaryKey class not found/specified");
      }
   }

   public void addGetTrailMethod() {
      source.append(
              "\npublic com.dorbevel.server.ejb.EntityEJBObject __getTrail()\n" + "{\n" +
              "return this.trail;\n" + "}\n");
   }

   /**
    * Local wrappers also get reActivateNew(boolean), forwarding to reActivateNewLocal.
    * OC4J_reActivateNew reuses the context already associated with the key in the current
    * transaction, or takes a new context instance. It binds this wrapper to that context and
    * copies the key into the bean object. A new context is activated unless the bean is read-only
    * or option-A BMP. It is then registered with the transaction and loaded when the caller asks
    * and it is still lazy.
    */
   public void addReActivateNewMethod() {
      if (local)  {
         source.append(
                 "public void reActivateNew(boolean aLoadRequired) throws java.rmi.RemoteException {\n" +
                 "    reActivateNewLocal(aLoadRequired);\n" +
                 "}\n");
      }
      source.append(
              "protected void OC4J_reActivateNew(ThreadState state, boolean aLoadRequired) throws Exception {\n" +
              "boolean contextCreated = false;\n");
      source.append(
              "DorbevelEntityContext context = ((" + home.getName() +
              ")this.getMyHome()).findContextInstanceTx(state, getPrimaryKey(), this);\n" +
              "if (context == null) {\n");
      source.append(
              "context = ((" + home.getName() + ")this.getMyHome()).getContextInstance();\n" +
              "contextCreated = true;\n" +
              "}\n");

      if (local) {
         source.append("context.localWrapper = this;\n");
      } else {
         source.append("context.remoteWrapper = this;\n");
      }

      source.append("this.context = context;\n");

      appendCopyObjectPkFieldFromWrapper(source, "this");

      // A newly created context has to be activated, registered and possibly loaded
      source.append("if (contextCreated) {\n");
      if (!descriptor.isReadOnlyBMP() &&
              (!descriptor.isBMP() || !descriptor.getCommitOption().isCacheableOptionA()))
         appendEjbActivate(source, "this");
      source.append("com.dorbevel.server.ApplicationServerTransaction transaction = (com.dorbevel.server.ApplicationServerTransaction)" +
              EJBCompilationUtils.getTransactionString() + ";\n");
      source.append("if (transaction != null) " +
              EJBCompilationUtils.getRegisterBeanString("this") + ";\n");
      source.append("if(aLoadRequired && this.context.isLazy()) loadState(" + EJBCompilationUtils.getTransactionString() + ");\n");
      source.append("}\n");
      // A reused context is only registered with the transaction, never reactivated or reloaded.
      source.append("else if (transaction != null)\n");
      source.append(EJBCompilationUtils.getRegisterBeanString("this") + ";\n");

      source.append("}\n");
   }

   /**
    * Local wrappers answer isIdentical for an EJBObject argument only when it is also an
    * EJBLocalObject. Identity otherwise means the same generated class and keys that the home's
    * equalKeys considers equal. Remote wrappers hand CORBA stubs to the transport manager.
    */
   public void addIsIdenticalMethod() {
      if (local) {
         source.append(
                 "public boolean isIdentical(EJBObject other)\n" + "{\n" +
                 "return other instanceof EJBLocalObject ? isIdentical((EJBLocalObject)other) : false;\n" +
                 "}\n\n");
      }

      if (local) {
         source.append("public boolean isIdentical(EJBLocalObject other)\n");
         source.append(
                 "{\n" + "if(other == null) return false;\n" +
                 "return this.getClass() == other.getClass() && ((EntityEJBHome)getMyHome()).equalKeys(other.getPrimaryKey(), this.getPrimaryKey());\n" +
                 "}\n\n");
      } else {
         source.append("public boolean isIdentical(EJBObject other) throws java.rmi.RemoteException\n");
         source.append(
                 "{\n" + "if(other == null) return false;\n" +
                 "if(other instanceof javax.rmi.CORBA.Stub)\n" +
                 "return getMyHome().getApplication().getTransportManager()." +
                 "isIdentical( this, (javax.rmi.CORBA.Stub) other );\n" +
                 "else \n" +
                 "return this.getClass() == other.getClass() && ((EntityEJBHome)getMyHome()).equalKeys(other.getPrimaryKey(), this.getPrimaryKey());\n" +
                 "}\n\n");
      }
   }

   /**
    * The descriptor's reentrancy setting is embedded as a boolean literal.
    */
   public void addIsRecursiveMethod() {
      source.append("public boolean OC4J_isRecursive()\n" + "{\n" + "return " +
                    descriptor.isReentrant() + ";\n" + "}\n\n");
   }

   /**
    * Emits local snapshots named _<field> of every table field without an OR mapping, or with an
    * array type. They are copied through the compilation's clone source, and
    * createCheckStateKeepers compares against them. Nothing is emitted for BMP beans or beans with
    * isModified.
    */
   protected ByteString createStateKeepers() {
      ByteString _source = new ByteString(300);

      if (descriptor.isContainerManaged() && !hasIsModifiedMethod) {
         Iterator iterator = persistenceManagerCompilation.table.getFields()
                 .iterator();

         while (iterator.hasNext()) {
            ContainerManagedField field = (ContainerManagedField) iterator
                    .next();

            if (field.getORMapping() == null ||
                    field.getType().isArray()) {
               Class type = field.getType();

               _source.append("");
               _source.append(ClassUtils.getSourceNotation(type, 0));
               _source.append(" _" + field.getName() + " = ");

               compilation.appendCloneSource("", false, _source,
                                             "this._getObject()", "this.context",
                                             field, "_" + field.getName(), local);
            }
         }
      }

      return _source;
   }

   /**
    * Emits one dirty test per table field, setting the bit whose index is the field's position in
    * the table list, so bit i always matches the i-th field counted by getFieldCount. Primitive
    * fields compare with !=. Object fields are dirty when exactly one side is null, or when equals
    * fails.
    */
   protected ByteString createCheckStateKeepers() {
      ByteString _source = new ByteString(300);

      if (descriptor.isContainerManaged() && !hasIsModifiedMethod) {
         int currentIndex = 0;
         boolean firstField = true;
         Iterator iterator = persistenceManagerCompilation.table.getFields().
                             iterator();

         while (iterator.hasNext()) {
            ContainerManagedField field = (ContainerManagedField) iterator.next();

            firstField = false;

            _source.append("if(");

            if ((field.getORMapping() == null) ||
                    field.getType().isArray()) {
               if (field.getType().isPrimitive()) {
                  _source.append("_" + field.getName() +
                                 " != this._getObject()." + field.getName());
               } else {
                  _source.append("((_" + field.getName() + " == null) != " +
                                 "(this._getObject()." + field.getName() + " == null)) || " +
                                 "(_" + field.getName() + " != null && " +
                                 "!_" + field.getName() + ".equals(this._getObject()." +
                                 field.getName() + "))");
               }
            } else if (field.getORMapping() instanceof CollectionORMapping) {
               // OR collections count as dirty when the bean field no longer holds the matching OR
               // wrapper type (ORCollection, ORSet, ORVector or ORList), or when that wrapper
               // reports itself dirty.
               CollectionORMapping collectionMapping = (CollectionORMapping) field
                       .getORMapping();

               if (field.getType() ==
                       (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass)) {
                  _source.append("(!(this._getObject()." + field.getName() +
                                 " instanceof ORCollection) || " +
                                 "((ORCollection)this._getObject()." + field.getName() +
                                 ").isDirty())");
               } else if (field.getType() ==
                          (setClass == null ? (setClass = classForName("java.util.Set")) : setClass)) {
                  _source.append("(!(this._getObject()." + field.getName() +
                                 " instanceof ORSet) || " +
                                 "((ORSet)this._getObject()." + field.getName() +
                                 ").isDirty())");
               } else {
                  boolean isVector = field.getType() ==
                                     (vectorClass == null ? (vectorClass = classForName("java.util.Vector")) : vectorClass);

                  if (isVector) {
                     _source.append("(!(this._getObject()." + field.getName() +
                                    " instanceof ORVector) || " +
                                    "((ORVector)this._getObject()." +
                                    field.getName() + ").list.isDirty())");
                  } else {
                     _source.append("(!(this._getObject()." + field.getName() +
                                    " instanceof ORList) || " +
                                    "((ORList)this._getObject()." +
                                    field.getName() + ").isDirty())");
                  }
               }
            }

            // CMP 2.0 marks bits on the bean's __dirtyBSet, and older beans mark the wrapper's
            // dirtyBSet.
            if (cmp2_0)
              _source.append(") this._getObject().__dirtyBSet.set(" + currentIndex + ");\n");
            else
               _source.append(") dirtyBSet.set(" + currentIndex + ");\n");

            currentIndex++;
         }
      }

      return _source;
   }

   /**
    * With EJB assertions enabled, clearing the bean from a thread whose state is not currentCaller
    * dumps both thread states and throws InternalError; otherwise the bean is stored on the
    * context after a cast to the CMP class.
    */
   public void appendSetObjectMethod() {
      source.append("public void setEntityBean(EntityBean bean)\n" + "{\n" +
                    "if (com.dorbevel.util.ServerProperties.getEjbAssert())" +
                    "{\n" +
                    " if(bean == null && this.context.getObject() != null " +
                    "&& ThreadState.getCurrentState() != currentCaller)\n" +
                    " {\n" +
                    "  System.err.println(\"Current:\\n\" + "+
                    "ThreadState.dump(ThreadState.getCurrentState()));\n"+
                    "  System.err.println(\"Caller :\\n\" + "+
                    "ThreadState.dump(currentCaller));\n"+
                    "  throw new InternalError(\"Werent current caller, "+
                    "server stacktrace (to disable this message, use "+
                    "-Dejb.assert=false at startup): \" + "+
                    "com.dorbevel.server.ejb.EJBUtils.toString("+
                    "new Throwable(\"Werent current caller\")));\n"+
                    " }\n" +
                    "}\n" +
                    "this.context.setObject((" + getCMPClassName() + ")bean);\n" +
                    "}\n" + "\n");
   }

   /**
    * Both accessors return the context's current bean object; _getObject casts it to the
    * persistence manager class, or the bean class, so generated code can reach its fields
    * directly.
    */
   public void appendGetObjectMethod() {
      source.append(
              "public EntityBean getEntityBean()\n" + "{\n" +
              "return this.context.getObject();\n" + "}\n\n");
      source.append("public " + getCMPClassName() + " _getObject()\n" + "{\n" +
                    "return (" + getCMPClassName() +
                    ") this.context.getObject();\n" + "}\n" + "\n");
   }

   /**
    * Emits code resetting every container-managed field of variable to its type's default value,
    * and the Changed flag of each OCA field of a CMP bean. The variable's __dirtyBSet is cleared
    * by removing its highest set bit until empty, whenever the descriptor has any
    * container-managed fields.
    */
   public void appendFieldReset(ByteString buffer, String variable) {
      for (Iterator iterator = descriptor.getContainerManagedFields().iterator();
           iterator.hasNext();) {
         ContainerManagedField field = (ContainerManagedField) iterator.next();

         buffer.append(
                 variable + "." + field.getName() + " = " +
                 ClassUtils.getDefaultValue(field.getType()) + ";\n");

         if(descriptor.isContainerManaged() && field.isOCA())
            buffer.append(variable + "." + field.getName() + "Changed = false;\n");
      }

      if (descriptor.getContainerManagedFields().size() > 0) {
         String dirtyString = variable + ".__dirtyBSet";
         buffer.append("int i; \n" +
                       "while ((i = " + dirtyString + ".length()) !=0) \n" +
                       "{ \n" +
                       "" +
                       dirtyString + ".clear(i-1) ; \n" + "}\n");
      }
   }
   /**
    * For bean-managed descriptors, emits one unterminated if line per OCA field that asks the
    * cache manager whether that field may be updated; each line guards whatever statement follows
    * it in the buffer.
    */
   private void appendOCAField(ByteString buffer,String aVariable) {
      // change cannot be set for BeanManaged
      for (Iterator iterator = descriptor.getContainerManagedFields().iterator();
           iterator.hasNext();) {
         ContainerManagedField field = (ContainerManagedField) iterator.next();

         if(!descriptor.isContainerManaged() && field.isOCA())
            buffer.append("if (this._cacheMgr.allowToUpdate("+aVariable+", \"" +
                          field.getName() + "\"))\n");
      }
   }


   public void appendSerialization() {
      source.append("// Begin Serialization Code\n");
      appendSerialVersionUID();
      source.append("// End Serialization Code\n");
   }

   /**
    * The generated serialVersionUID is computed at class load time by
    * ApplicationServer.computeSerialVersionUID from the generated class name.
    */
   private void appendSerialVersionUID() {
      source.append("static final long serialVersionUID = " +
                    "ApplicationServer.computeSerialVersionUID(" +
                    '"' + className + '"' + ");\n");
   }

   public DatabaseSchema getSchema() {
      return schema;
   }

   public EJBContainer getContainer() {
      return container;
   }

   /**
    * Falls back to the bean class name when no persistence manager compilation exists, which is
    * the case for bean-managed beans.
    */
   public String getCMPClassName() {
      if (persistenceManagerCompilation != null)
         return persistenceManagerCompilation.getName();
      else
         return descriptor.getEJBClassName();
   }

   /**
    * Emits copies of the wrapper's key into the bean object, for container-managed beans only. A
    * named key field receives wrapper.primaryKey converted from the key class to the field's type.
    * Compound keys copy each __<field> into the same-named bean field. Automatic identity emits
    * nothing.
    */
   public void appendCopyObjectPkFieldFromWrapper(ByteString source, String wrapperName) {
       if (descriptor.isContainerManaged()) {
           if (descriptor.getPrimaryKeyFieldName() != null) {
              source.append("");
              source.append(wrapperName);
              source.append("._getObject().");
              source.append(descriptor.getPrimaryKeyFieldName());
              source.append(" = ");
              source.append(ClassUtils.
                    getConvertSource(wrapperName + ".primaryKey",
                                     descriptor.getPrimaryKeyClass(),
                                     descriptor.getPrimaryKey().getType()));
              source.append(";\n");
           } else if (!descriptor.isAutomaticIdentity()) {
                Iterator iterator;
                iterator = descriptor.getPrimaryKey().getPropertyFields().iterator();
                while (iterator.hasNext()) {
                  ContainerManagedField field = (ContainerManagedField) iterator.next();
                  source.append("");
                  source.append(wrapperName);
                  source.append("._getObject().");
                  source.append(field.getName());
                  source.append(" = ");
                  source.append(wrapperName);
                  source.append(".__");
                  source.append(field.getName());
                  source.append(";\n");
                }
           }
       }

   }

   /**
    * postActivate receives the named wrapper's bean object and context.
    */
   private void appendEjbActivate(ByteString source, String wrapperName) {

      source.append("getBeanDescriptor().getLifecycleManager().postActivate(");
      source.append(wrapperName + ".context.getObject(), ");
      source.append(wrapperName + ".context");

      source.append(");\n");
   }

   /**
    * Names are stable per field: the first new name is _FIELD_PERSISTENCEMANAGER0, the next new
    * one gets 1, and asking again for a known field returns its existing name.
    */
   public String getFieldPersistenceManagerReference(String name) {
      if (fieldPersistenceManagers == null)
         fieldPersistenceManagers = new HashMap();

      String varName = (String) fieldPersistenceManagers.get(name);

      if (varName == null) {
         varName = "_FIELD_PERSISTENCEMANAGER" + fieldPersistenceManagers.size();

         fieldPersistenceManagers.put(name, varName);
      }

      return varName;
   }

   /**
    * Only collection OR mappings are supported: set-persisted fields get an ORSetCompilation, and
    * other collection fields get an ORCollectionCompilation. Any other mapping type raises
    * InternalError.
    */
   public ORCompilation createORCompilation(ContainerManagedField field,
                                            ORCompilation slave)
           throws CompilationException {
      if (field.getORMapping() instanceof CollectionORMapping) {
         ORCompilation orCompilation;

         if (field.getPersistenceType() == ContainerManagedField.PERSISTENCE_SET) {
            orCompilation = new ORSetCompilation(slave, local);
         } else {
            orCompilation = new ORCollectionCompilation(slave, local);
         }

         return orCompilation;
      }

      throw new InternalError("Unsupported OR type: " +
                              field.getORMapping().getClass());
   }


   /**
    * Emits __updateOneToOneCore, which dispatches on the field name through an if/else chain, one
    * branch per one-to-one field, and throws an EJB exception for unknown names. Each branch
    * replaces the bean's field with the new value after possibly notifying the old peer. For
    * fields that are not CMR keys, it then marks the field dirty and flushes it at once through
    * updateFieldsBeforeLoadState.
    */
   public void appendUpdateOneToOneMethod() {
      source.append("public void __updateOneToOneCore(String name, Object newValue)\n{\n");

      Iterator iterator = oneToOneFields.iterator();
      boolean first = true;

      while (iterator.hasNext()) {
         ContainerManagedField field = (ContainerManagedField) iterator.next();

         if (!first)
            source.append("else ");

         source.append("if(name.equals(\"" + field.getName() + "\"))\n" + "{\n" + "String token = \"white\";\n" +
                       "" + persistenceManagerCompilation.getName() + " instance = (" + persistenceManagerCompilation.getName()
                       + ")context.getObject();\n");

         source.append(ClassUtils.getSourceNotation(field.getType(), 0) +
                       " oldValue = instance." + field.getName() + ";\n");
         source.append("com.dorbevel.server.ejb.EJBUtils.confirmAlive(oldValue);\n");

         // The strings "gray" and "white" arrive as markers, not values: each becomes a null new
         // value. "white" yields the token "gray" and "gray" yields "black", while an ordinary
         // value keeps "white".
         source.append("if(newValue instanceof String && ((String)newValue).equals(\"gray\")){\n"+
                       "token = \"black\";\n"+
                       "newValue = null;\n}\n");

         source.append("if(newValue instanceof String && ((String)newValue).equals(\"white\")){\n"+
                       "token = \"gray\";\n"+
                       "newValue = null;\n}\n");

         // The old peer is told about the change only when the token is not "black", the peer has
         // a relation, and the old value is not identical to the new one, so a "gray" notification
         // stops the chain at the next step.
         if (field.getPeer().getRelation() != null) {
             source.append("if(!token.equals(\"black\") && oldValue != null && !((AbstractEJBObject)oldValue).isIdentical_Y((AbstractEJBObject)newValue)) ((com.dorbevel.server.ejb.EntityEJBObject)oldValue).__updateOneToOne(\"" +
                       field.getPeer().getRelation().getName() + "\", token);\n");
         }

         source.append("instance." + field.getName() + " = (" +
                       ClassUtils.getSourceNotation(field.getType(), 0) + ")newValue;\n");

         // CMR key fields are assigned without being marked dirty or written immediately.
         if(!field.isCMRPK()) {
            source.append("instance." + "__setDirty" + "(\"" + field.getName() + "\");\n");
            source.append("updateFieldsBeforeLoadState();\n");
         }

         source.append("}\n");

         first = false;
      }

    source.append("else throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Unknown field: \" + name);\n" +
                  "}\n");
   }

   /**
    * The generated method looks up the peer home by name as local or remote. It asks that home for
    * the owner registered under "<this bean's name>_<pure field name>" for this wrapper's key; for
    * bean Order and field customer the name is "Order_customer".
    */
   private void appendOneToOneGetMasterInSlaveBean(ContainerManagedField field) {
     source.append("\npublic AbstractEJBObject getOneToOneOwner"+field.getPeerName()+"_"+field.getPureName()+"(ApplicationServerTransaction _tx) {\n");
     source.append("// getHomeLocal_or_Remote is a kludge because I did not know the peer bean is local or remote...\n");
     source.append("com.dorbevel.server.ejb.EntityEJBHome peerHome =  (com.dorbevel.server.ejb.EntityEJBHome) getMyHome().getHomeLocal_or_Remote(\"" +
                    field.getEJBReferenceHome() + "\");\n");
     source.append("return peerHome.getOneToOneOwnerFor(\"" + getDescriptor().getName() + "_" +
                    field.getPureName() + "\", getPrimaryKey(), _tx);\n");
     source.append("}\n\n");
   }

   /**
    * Owner lookups are generated only for unidirectional fields on the slave side, matching the
    * slave fields that loadStateCoreNoPK fills through them.
    */
   private  void appendOneToOneGetMasterInSlaveBean() {
     Iterator iterator = oneToOneFields.iterator();
     while (iterator.hasNext()) {
       ContainerManagedField field = (ContainerManagedField) iterator.next();
       if(field.isUniDirectional () && !field.isMasterInUniDirectional ())
         appendOneToOneGetMasterInSlaveBean(field);
     }
   }

  /**
   * The descriptor's delay-updates setting is embedded as a boolean literal.
   */
  public void appendGetDelayUpdateUntilCommit()
  {
    source.append(
            "public boolean getDelayUpdatesUntilCommit()\n" + "{\n" + "return " +
            descriptor.getDelayUpdatesUntilCommit() + ";\n" + "}\n" + "\n");
  }

   /**
    * Clears per-descriptor state so a later compilation starts fresh. Cached OR compilations are
    * dropped, so compile creates new ones. Both local and remote registrations are cleared, so the
    * next constructor creates a new persistence manager compilation.
    */
   public void reset() {
      if (containerManagedFields != null) {
         for (int i = 0; i < containerManagedFields.length; i++) {
            ContainerManagedField field = containerManagedFields[i];

            if(field.getORMapping() != null)
               field.getORMapping().compilation = null;
         }
      }

      descriptor.setEntityBeanCompilation(null, true);
      descriptor.setEntityBeanCompilation(null, false);
   }

   /**
    * After this, the parsed class data is gone, so isMethodEmpty and isGetterOnly return false for
    * every method.
    */
   public void cleanSource() {
      resetSource();

      if (beanClassSerialization != null) {
         beanClassSerialization = null;
      }

      if (beanClassData != null) {
         beanClassData = null;
      }
   }

   // Lazily resolved class references

   static Class classForName(String className) {
        // A missing class is reported as NoClassDefFoundError with the ClassNotFoundException as
        // its cause, so callers need no checked exception.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Error err = new NoClassDefFoundError();
            err.initCause(e);
            throw err;
        }
    }

   /**
    * Class cache filled on first use by the pattern field == null ? (field = classForName(name)) :
    * field; the static fields are shared by all instances of this compilation.
    */
   static Class ejbLocalObjectClass;
   static Class ejbObjectClass;
   static Class entityContextClass;
   static Class resultSetClass;
   static Class stringClass;
   static Class dateClass;
   static Class internetAddressClass;
   static Class sqlDateClass;
   static Class timestampClass;
   static Class sqlTimeClass;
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
   static Class booleanClass;
   static Class byteArrayClass;
   static Class charArrayClass;
   static Class collectionClass;
   static Class setClass;
   static Class vectorClass;
}
