/*
 * Generates the Java source of a persistence-manager subclass of an entity bean class, writing all
 * text into the inherited source buffer. compile() drives the output in a fixed order: imports,
 * the class header, state and cache fields, the cache and copy methods, dirty tracking,
 * setEntityContext, the inherited method generation and the closing brace. Cache, version-locking
 * and _copy code comes from appendCacheRelatedMethods, which uses appendCacheRelatedFields,
 * addOCALocking and generateCloneField; apart from _isExtObject, it emits code only when the
 * commit option is cacheable. The lazily loaded Class constants at the end let field types be
 * compared by identity while choosing how each field is copied.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.Flag;
import com.dorbevel.server.ejb.deployment.CommitOptionDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ByteString;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PersistenceManagerCompilation extends CMPObjectCompilation
{
    /**
     * The entity bean compilation this manager belongs to; its descriptor, home flags, OCA select
     * generation and clone-source helper are all read through it.
     */
    EntityBeanCompilation compilation;

    /**
     * Used only for the FINE trace in appendCacheRelatedMethods.
     */
    private static Logger m_logger = EJBTraceLogger.getLogger(PersistenceManagerCompilation.class);


  /**
   * Hands the superclass the "PersistenceManager" label plus the entity's compilation, descriptor,
   * bean class and schema, then keeps the entity for later descriptor lookups.
   */
  public PersistenceManagerCompilation( EntityBeanCompilation entity ) throws CompilationException
  {
    super (
      "PersistenceManager",
      entity.compilation,
      entity.descriptor,
      entity.descriptor.getEJBClass(),
      entity.getSchema()
    );
    compilation = entity;
  }

  /**
   * Generated __clearDirty clears bits from the top down, because BitSet.length() is the highest
   * set index plus one; for bits {1,4} it clears 4 (length 5), then 1 (length 2), and stops at
   * length 0.
   */
  protected void appendClearDirtyPersist(ByteString source)
  {
    source.append(
         "public void __clearDirty()\n" +
         "{\n" +
         "   int i; \n" +
         "   while ((i= __dirtyBSet.length()) !=0)\n" +
         "   { \n" +
         "     __dirtyBSet.clear(i-1) ; \n"+
         "   } \n" +
         "}\n"
    );
  }

  /**
   * Generated traceLog writes at FINE to an anonymous logger; the generated _copy uses it to
   * report stale merges and clone failures.
   */
  protected void appendTraceLog(ByteString source)
  {
    source.append(
         "public void traceLog(String message)\n" +
         "{\n" +
         "Logger.getAnonymousLogger().fine(message); \n" +
         "}\n"
    );
  }

  public void compile()
  throws CompilationException
  {
	// Called before anything is appended to source, so the superclass setup comes first.
	super.preCompile();

    // Core imports:

    addDmsImports();

    source.append(
      "import java.sql.*;\n"+
      "import javax.ejb.*;\n"+
      "import javax.sql.*;\n"+
      "import java.util.*;\n"+
	  "import java.util.logging.*;\n"+
      "import com.dorbevel.server.ejb.*;\n"+
      "import com.dorbevel.server.*;\n"+
      "import com.dorbevel.server.ejb.cache.*;\n"+
      "import com.dorbevel.server.ejb.interceptor.MethodState;\n\n"
    );

    // Written into the generated class as the initial BitSet size; BitSet grows if a larger index
    // is set.
    int fieldsCount = table.getFieldCount(true);

    source.append("public class "+getName()+"  extends "+interfaceClass.getName());
    // A cacheable commit option makes the class implement ExtendedContainerManagedObject, which
    // matches the extra cache methods appended by appendCacheRelatedMethods.
    if (compilation.descriptor.getCommitOption().isCacheable()) {
      source.append("  implements ExtendedContainerManagedObject\n");
    }
    else {
      source.append("  implements ContainerManagedObject\n");
    }

    // The generated __dirtyBSet holds one bit per position in the field table, and the debug flag
    // is read once per class from the PersistenceManagerDebug system property.
    source.append("{\n" +
                  "int fieldCount = "+fieldsCount+" ;\n"+
                  "BitSet __dirtyBSet = new BitSet(fieldCount);\n"+
                  "DorbevelEntityContext __context;\n"+
				"private static boolean persistenceManagerDebug = Boolean.getBoolean(\"PersistenceManagerDebug\");\n\n" );

    // The UID is computed at load time from the generated class name rather than fixed here.
    source.append("static final long serialVersionUID = ApplicationServer.computeSerialVersionUID(\""+getName()+"\");\n");

    // Must follow the opening brace because it emits members; only _isExtObject appears when the
    // option is not cacheable.
    appendCacheRelatedMethods();

    // OC for out of transactional updates
    source.append("HashSet outOfTransDirtyEjbs = null;\n" +
                  "void addOutOfTransDirtyEjb( EntityEJBObject dirtyEjb )\n" +
                  "{\n" +
                  "  if( outOfTransDirtyEjbs == null )\n" +
                  "    outOfTransDirtyEjbs = new HashSet();\n" +
                  "  outOfTransDirtyEjbs.add( dirtyEjb );\n" +
                  "}\n" +
                  "Iterator getOutOfTransDirtyEjbs()\n" +
                  "{\n" +
                  "  return outOfTransDirtyEjbs == null\n" +
                  "    ? Collections.EMPTY_SET.iterator()\n" +
                  "    : outOfTransDirtyEjbs.iterator();\n" +
                  "}\n" +
                  "void clearOutOfTransDirtyEjbs()\n" +
                  "{\n" +
                  "  if( outOfTransDirtyEjbs != null )\n" +
                  "    outOfTransDirtyEjbs.clear();\n" +
                  "}\n");

    // A constructor is written only when the home requires one declaring RemoteException;
    // otherwise the implicit no-arg constructor, which _copy calls, is used.
    if( compilation.home.constructorHasRemoteException ) {
      source.append(
          "public "+getName()+"() throws java.rmi.RemoteException\n"+
          "{\n"+
          "}\n"+
          "\n"
        );
    }

    // Emits an instance initializer; with OCA it starts the version field at 0 and its Changed
    // flag at false for every new instance.
    source.append("{\n");
    if( compilation.descriptor.isContainerManaged() ) {
      CommitOptionDescriptor co =compilation.descriptor.getCommitOption();
      if (co.useOCA()) {
        appendln( co.getName() + " = 0;" );
        appendln( co.getName() + "Changed = false;" );
      }
    }
    source.append("}\n\n");

    processFields();

    source.append(createSource);

    appendClearDirtyPersist(source);

    appendTraceLog(source);

    // The generated __setDirty compares referer with == on String references, so it matches only
    // the same instance as the field-name literal it was generated with.
    source.append("\npublic void __setDirty(String referer)\n{\n");

    if( compilation.descriptor.isContainerManaged() ) {
      Iterator fieldsIter = table.getFields().iterator();
      // Starts at -1 and is incremented before the skip test, so each bit index equals the field's
      // position in the table, skipped fields included; for fields [a, synthetic x, b], a sets bit
      // 0 and b sets bit 2.
      int currentDBSItion = -1;
      CommitOptionDescriptor co =compilation.descriptor.getCommitOption();
      while(fieldsIter.hasNext())
      {
        currentDBSItion++;
        ContainerManagedField currentField = (ContainerManagedField)fieldsIter.next();
        // Synthetic fields are skipped unless they are Collection or Set typed, the same rule used
        // in generateCloneField and appendCacheRelatedFields.
        if(currentField.isSynthetic() && currentField.getType() != collectionClass() && currentField.getType() != setClass())
        {
          continue;
        }
        source.append(
          "if(referer == \""+currentField.getName()+"\")\n"+
          "{\n" +
          "this.__dirtyBSet.set("+currentDBSItion+");\n"
        );
        // Under OCA, dirtying any field also calls _setChanged, which bumps the version only once
        // per change cycle.
        if (co.useOCA()) {
          appendln( "_setChanged();");
        }
        // Each branch ends in "else", so the next if, or the final "return;", chains onto it; with
        // no fields the body is just the return.
        appendln(
          "}\n"+
          "else\n");
      }
    }
    source.append(
      "return;\n"+
      "}\n\n");

    // The throws clause is copied from the bean's public setEntityContext(EntityContext) so the
    // override compiles; if no such method is found, none is written.
    source.append("public void setEntityContext(EntityContext context)");
    try
    {
      Method setEntityContext = interfaceClass.getMethod( "setEntityContext", new Class[] { entityContextClass()});
      Class[] exceptionTypes = setEntityContext.getExceptionTypes();
      if( exceptionTypes.length > 0)
        source.append(" throws ");
      for( int  to = 0; to < exceptionTypes.length; to++ )
      {
        // Separates exception names with commas, e.g. " throws A, B".
        if( to  > 0)
          source.append( ", ");
        source.append(exceptionTypes[to].getName());
      }
    } catch( NoSuchMethodException definedEarlier) {}

    // The context is kept as DorbevelEntityContext for __getContext before the bean's own
    // setEntityContext runs.
    source.append( "\n{\nthis.__context = (DorbevelEntityContext)context;\n");

    // The bean's own setEntityContext runs only after __context is stored.
    source.append("\n   super.setEntityContext(context);\n");
    source.append("}\n\t");

    source.append("\n public DorbevelEntityContext __getContext()\n{\n"+
    "return this.__context;\n" +
    "}\n");

    appendMethods();

    source.append("}");
  }

  /**
   * Appends the text followed by a single newline.
   */
  private void appendln( String str )
  {
    source.append(str + "\n");
  }

  /**
   * Declares the cache state bytes, the OCA Changed flag and one foreign-key holder per
   * single-valued relation; _copy fills those holders.
   */
  private void appendCacheRelatedFields()
  {
    table.getFieldCount(true);

    appendln( "private byte _state = 0;");
    appendln( "private byte _flag = 0;");

    if( compilation.descriptor.isContainerManaged() ) {
      CommitOptionDescriptor co =compilation.descriptor.getCommitOption();
      if (co.useOCA()) {
        appendln( "boolean " + co.getName() + "Changed = false;");
      }

      Iterator fieldsIter = table.getFields().iterator();
      while(fieldsIter.hasNext())
      {
        ContainerManagedField currentField = (ContainerManagedField)fieldsIter.next();
        Class fieldClass = currentField.getType();
        // Skips synthetic non-collection fields and every field that is not a CMR relation.
        if ( ( currentField.isSynthetic() &&
               fieldClass != collectionClass() &&
               fieldClass != setClass() ) ||
             !currentField.isCMR() ) {
          continue;
        }

        // Only one-to-one and one-to-many_many relations get an FKey holder, matching the fields
        // generateCloneField assigns.
        if ( currentField.isOneToOne() || currentField.isOneToMany_Many() )
        {
          appendln( "Object _"+currentField.getName()+"FKey = null;");
        }
      }

    }
  }

  /**
   * Writes _lock(connection); only commit option k_I gets a body that reads the version column,
   * and every other option returns true at once.
   */
  private void addOCALocking()
  {
    source.append("// OC:  ade SFU " +
       compilation.descriptor.getCommitOption().getOptionStr() + "\n");

    CommitOptionDescriptor opt =  compilation.descriptor.getCommitOption();
    appendln(
      "public boolean _lock(DataSourceConnection connection)\n" );
    appendln("{\n" );
    if ( opt.getOption() == CommitOptionDescriptor.k_I )
    {
      source.append("// Generate locking ...\n");
      source.append("try\n{\n");
      // When updates are delayed until commit, the generated code calls sendBatchStatements on the
      // connection before the version select runs.
      if( compilation.descriptor.getDelayUpdatesUntilCommit() ) {
        source.append("connection.sendBatchStatements();\n");
      }
      source.append("    "+opt.getType()+" ocn = -1;\n");
      try {
        // Emits the OCA version select into the variable ocn, which starts at -1.
        compilation.generateOCASelectStatement(source, opt, "ocn", true, "");
      }
      catch(CompilationException e) {
        // A failure here is printed and not propagated, so the generated try block may lack the
        // select.
        e.printStackTrace();
      }
      source.append("}\n");
      source.append("catch(java.sql.SQLException e)\n");
      // A SQLException in the generated lock is printed and reported as a false return.
      source.append("{\ne.printStackTrace();return false;\n}\n");
    }
    else
    {
      source.append("return true;\n");
    }

    appendln( "}" );


  }

  /**
   * Any Throwable, checked ones included, is rethrown unchanged through rethrow even though this
   * method declares none.
   */
  private void appendCacheRelatedMethods()
  {
    try {
      CommitOptionDescriptor opt =  compilation.descriptor.getCommitOption();
      appendln(
              "public boolean _isExtObject()");
      appendln("{" );
      // Concatenating the boolean writes the literal true or false into the generated source.
      appendln( "    return " + opt.isCacheable() +" ;" );


      appendln( "}" );

      // Non-cacheable beans stop here, so they get _isExtObject and none of the state, version or
      // copy methods.
      if ( ! opt.isCacheable() )
      {
        return;
      }

      if( m_logger.isLoggable(Level.FINE) ) {
      	m_logger.log(Level.FINE, "appendCacheRelatedMethods... for " + getName() +
    		  	" co:" + opt.getOptionStr() + " oca?" + opt.useOCA());
      }
      appendCacheRelatedFields();

      addOCALocking();



      // With and=true the bits are OR-ed in, otherwise replaced: from 0x01, _setState(0x04,true)
      // gives 0x05, and _setState(0x04,false) gives 0x04.
      appendln( "public byte _setState(byte newState, boolean and)" );
      appendln( "{" );
      appendln( "    if(and) _state |= newState;\n");
      appendln( "    else _state = newState;\n");
      appendln( "    return _state;" );
      appendln( "}" );
      appendln( "public byte _getState()" );
      appendln( "{" );
      appendln( "    return _state;" );
      appendln( "}" );

      appendln( "public byte _setFlag(byte newFlag, boolean and)" );
      appendln( "{" );
      appendln( "    if(and) _flag |= newFlag;\n");
      appendln( "    else _flag = newFlag;\n");
      appendln( "    return _flag;" );
      appendln( "}" );
      appendln( "public byte _getFlag()" );
      appendln( "{" );
      appendln( "    return _flag;" );
      appendln( "}" );

      // Without an OCA field the version methods return constants: versions 0, never changed, and
      // _setChanged always true.
      ContainerManagedField ocaField = opt.getField();

      appendln( "public int _getVersion()" );
      appendln( "{" );
      if (ocaField != null) {
        appendln( "  return this."+ocaField.getName()+";" );
      } else {
        appendln( "return 0;" );
      }
      appendln( "}" );

      // _setChanged raises the version by one once per cycle, so the base is one lower while
      // changed: version 7 becomes 8 with Changed true, and the base is 7.
      appendln( "public int _getBaseVersion()" );
      appendln( "{" );
      if (ocaField != null) {
        appendln( "if(" + ocaField.getName()+"Changed)" );
        appendln( "  return this."+ocaField.getName()+"-1;" );
        appendln( "else" );
        appendln( "  return this."+ocaField.getName()+";" );
      } else {
        appendln( "return 0;" );
      }

      appendln( "}" );

      appendln( "public boolean _isChanged()" );
      appendln( "{" );

      if (ocaField != null) {
        appendln( "return "+ocaField.getName()+"Changed;" );
      } else {
        appendln( "return false;" );
      }
      appendln( "}" );

      // Only the first call in a cycle sets Changed, increments the version and returns true;
      // later calls return false until Changed is reset, which _copy does on the target.
      appendln( "public boolean _setChanged()" );
      appendln( "{" );
      if (ocaField != null) {
        appendln( "if(!" + ocaField.getName() + "Changed)" );
        appendln( "{" );
        appendln( ocaField.getName() + "Changed = true;" );
        appendln( ocaField.getName()+"++;" );
        appendln( "return true;" );
        appendln( "}" );
        appendln( "else" );
        appendln( "{" );
        appendln( "return false;" );
        appendln( "}" );
      } else {
        appendln( "return true;" );
      }
      appendln( "}" );

      // Copies this into a fresh instance made with the no-arg constructor.
      appendln( "public Object _copy(boolean merge)" );
      appendln( "{" );
      appendln( getName()+" to = new "+getName()+"();" );
      appendln( " return _copy(this,to,merge);" );
      appendln( "}" );

      appendln( "public Object _copy(Object afrom, Object ato, boolean merge)" );
      appendln( "{" );

      // generateCloneField sets these flags; they decide whether the generated try gets catch
      // blocks for CloneNotSupportedException and RemoteException.
      Flag genCloneCatch = new Flag(false), genRMICatch = new Flag(false);
      if( compilation.descriptor.isContainerManaged() ) {

        appendln(getName()+" from = ("+getName()+") afrom;");
        appendln(getName()+" to = ("+getName()+") ato;");
        // The target keeps its own context; it is never copied from the source.
        appendln( "// We do not copy the context to.__context = from.__context;" );

        appendln( "try" );
        appendln( "{" );

        EntityBeanDescriptor entity = compilation.descriptor;

        // With OCA, keep the newer target instead of copying stale data over it
        if (ocaField != null)
        {
          // When merging, if the source changed and the target is newer than the source's base,
          // the target is returned untouched; e.g. from base 5, to version 7.
          appendln( "if(merge)" );
          appendln( "{" );
          appendln( "if(from._isChanged() && (to._getVersion() > from._getBaseVersion()))" );
          appendln( "{" );
          appendln( "// OC: this is for debug only" );
          appendln( "traceLog(\">>>> Trying to merge stale data for bean "+ getName() + " key = \" + "+entity.getPrimaryKeyFieldName()+" );" );
          appendln( "traceLog( from._getBaseVersion() + \" --> \" + to._getVersion());" );
          appendln( "return to;" );
          appendln( "}" );
          appendln( "}" );
          appendln( "else" );
          appendln( "{" );
          // Without merge, a changed target newer than the source's current version is kept as is.
          appendln( "if(to._isChanged() && (to._getVersion() > from._getVersion()))" );
          appendln( "{" );
          appendln( "traceLog(\">>>> Trying to merge stale data  \" + from._getVersion() + \" --> \" + to._getVersion());" );
          appendln( "return to;" );
          appendln( "}" );
          appendln( "}" );
        }


        //append primary key fields
        if( !(entity.isAutomaticIdentity()))
        {
          if(entity.getPrimaryKeyFieldName()!=null)
          { // Here we use the primary key object
            generateCloneField( entity.getPrimaryKey(), genCloneCatch, genRMICatch );
          }
          else
          { // Here we use the primary key fields
            Iterator pkIter = entity.getPrimaryKey().getPropertyFields().iterator();

            //Generate the copy code for each primary key field
            while(pkIter.hasNext())
            {
              ContainerManagedField currentField = (ContainerManagedField) pkIter.next();
              generateCloneField( currentField, genCloneCatch, genRMICatch );
            }
          }
        }

        // Copy cmp fields
        Iterator fieldsIter = table.getFields().iterator();

        //Generate the copy code for each field
        while(fieldsIter.hasNext())
        {
          ContainerManagedField currentField = (ContainerManagedField) fieldsIter.next();
          generateCloneField( currentField, genCloneCatch, genRMICatch );
        }

        // After copying, the target is marked clean: no dirty bits, state 0x01, flag 0 and, under
        // OCA, Changed false.
        appendln( "to.__dirtyBSet.clear();" );


        appendln( "to._state = 0x01;" );
        appendln( "to._flag = 0x00;" );

        if (ocaField != null)
        {
          appendln( "to." + opt.getName() + "Changed = false;" );

        }


        // Non-CMR fields listed by the commit option are either cloned and cast to their runtime
        // class, logging and skipping on CloneNotSupportedException, or copied by reference.
        if (opt.hasNonCMRFields()) {
          CommitOptionDescriptor.NonCMRField[] nonCMRFields = opt.getNonCMRFields();
          for(int ii = 0; ii < nonCMRFields.length; ++ii) {
            CommitOptionDescriptor.NonCMRField field = nonCMRFields[ii];
            nonCMRFields.clone();
            if (field.getClone()) {
              appendln("try {\n");
              appendln("to." + field.getName() + " = from." + field.getName() + ".getClass().cast(from." + field.getName() + ".clone());");
              appendln("} catch(CloneNotSupportedException e) {\n");
                  appendln("traceLog(\"Cannot clone Non CMR field: " + field.getName() + " \" + e);\n");
              appendln("}\n");
            }
            else {
              appendln("to." + field.getName() + " = from." + field.getName() + ";");
            }
          }
        }
      } else {
        // Beans that are not container-managed get a plain super.clone(), which needs the
        // CloneNotSupportedException catch.
        appendln(" Object to = null;");
        appendln("try");
        appendln("{");
        appendln(" to = super.clone();");
        genCloneCatch.set(true);
      }

      // Closes the try; finally{} keeps the try valid when neither catch flag was set.
      appendln( " }" );
      if (genCloneCatch.get()) {
      appendln( " catch (CloneNotSupportedException e)" );
      appendln( " {" );
      appendln( "  traceLog(\"this is not Cloneable\" + e);" );
      appendln( " }" );
      }
      if (genRMICatch.get()) {
      appendln( " catch (java.rmi.RemoteException e)" );
      appendln( " {" );
      appendln( "  traceLog(\"this is not Cloneable\" + e);" );
      appendln( " }" );
      }
      appendln( " finally{}" );
      appendln( " return to;" );

      appendln( "}" );
    } catch( Throwable t ) {
      throw rethrow(t);
    }
  } //end of appendCacheRelatedMethods


  /**
   * Emits the copy statement for one field; synthetic non-collection fields emit nothing, and
   * flags are set for the exceptions the emitted code can throw.
   */
  private void generateCloneField( ContainerManagedField field, Flag genCloneCatch, Flag genRMICatch)
  {
    Class fieldClass = field.getType();
    if( field.isSynthetic() &&
         fieldClass != collectionClass() &&
         fieldClass != setClass())
    {
      return; // We do not process synthetic non collection fields
    }
    if ( field.isCMR() )
    {
      appendln( "// This is a CMR: " + field.getName() + " " + field.getType().getName());
      // Single-valued relations copy the related object's primary key into the FKey holder, or
      // carry over the source's FKey when the source's relation is null.
      if ( field.isOneToOne() || field.isOneToMany_Many() )
      {
        field.getEntity();
        appendln ("if(from."+ field.getName() + " != null)");
        appendln ("to._" + field.getName() + "FKey =  from."+ field.getName() + ".getPrimaryKey();");
        appendln ("else");
        appendln ("to._" + field.getName() + "FKey =  from._"+ field.getName() + "FKey;");
      }
      else
      {
        // Collection relations are not copied; when the source's value is null, the target's is
        // null and the target has a context, a new wrapper is built around that context.
        appendln ("if(from." + field.getName() + " == null)");
        appendln (" if(to."+field.getName() + " == null)");
        appendln ("  if(to.__context != null)");
        // append without a newline, so the wrapper construction finishes the same assignment line.
        source.append ("   to." + field.getName() + " = ");
        appendln ("new "+field.getORMapping().getWrapperName()+"(to.__context);\n");
      }
    }
    else
    {
      // Primitives are assigned directly.
      if (fieldClass.isPrimitive()) {
      appendln( "to."+field.getName()+" = from."+ field.getName()+";" );
      }
      else if ( (dateClass() == fieldClass) ||
                (sqlDateClass() == fieldClass) ||
                (timestampClass() == fieldClass) ||
                (stringClass() == fieldClass)
              ) {
      source.append( "to."+field.getName()+" = ");
      // Dates, timestamps and strings get their copy expression from the entity compilation's
      // clone-source helper.
      compilation.compilation.appendCloneSource("", false,source, "from", "from", field, field.getName(), true);
    }
    else if( fieldClass.isAssignableFrom(cloneableClass()) )
    {
      appendln("to." + field.getName()+" = "+field.getName() +".clone();");
      genCloneCatch.set(true);
    }
    else {
      // Other types are copied with EJBUtils.cloneObject, cast back to the declared type, which
      // needs the RemoteException catch.
      appendln("to."+
        field.getName()+
        " = ("+
        field.getType().getName()+
        ") EJBUtils.cloneObject(from."+
        field.getName()+
        ",null);");
        genRMICatch.set(true);
    }

    }

  }

  /**
   * Always the constant "dirty".
   */
  public  String getDirtyFieldPath(){
    return "dirty";
  }

  /**
   * Local access is allowed only when the descriptor names a local interface.
   */
  protected boolean canHaveLocalAccess() {
    return compilation.descriptor.getLocalInterface()!=null;
  }

  public String getDisplayName()
  {
    return "entity bean " + compilation.descriptor.getEJBClassName();
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  // Lazily loaded class constants

  static Class loadClass(String name)
  {
    try
    {
      return Class.forName( name );
    } catch( ClassNotFoundException e ) {
      NoClassDefFoundError ncdfe = new NoClassDefFoundError();
      ncdfe.initCause(e);
      throw ncdfe;
    }
  }

  /**
   * Cached on first use; the getter is unsynchronized, so concurrent first calls may each load,
   * but both store the same Class.
   */
  static Class collectionClass;

  /**
   * Compared by identity with field types to find Collection-typed synthetic fields.
   */
  static Class collectionClass()
  {
    return
       collectionClass == null
       ? (collectionClass = loadClass( "java.util.Collection"))
       : collectionClass;
  }

  static Class setClass;

  /**
   * Set-typed synthetic fields are treated like Collection ones.
   */
  static Class setClass()
  {
    return
      setClass == null
      ? (setClass = loadClass( "java.util.Set"))
      : setClass;
  }

  static Class entityContextClass;

  /**
   * Parameter type for looking up the bean's setEntityContext through reflection.
   */
  static Class entityContextClass()
  {
    return
      entityContextClass == null
      ? (entityContextClass = loadClass( "javax.ejb.EntityContext"))
      : entityContextClass;
  }

  static Class dateClass;

  /**
   * Date, sql Date, Timestamp and String share one copy path in generateCloneField.
   */
  static Class dateClass()
  {
    return
      dateClass == null
      ? (dateClass = loadClass( "java.util.Date" ))
      : dateClass;
   }

  static Class sqlDateClass;

  static Class sqlDateClass()
  {
    return
      sqlDateClass == null
      ? (sqlDateClass = loadClass( "java.sql.Date" ))
      : sqlDateClass;
  }

  static Class timestampClass;

  static Class timestampClass()
  {
    return
      timestampClass == null
      ? (timestampClass = loadClass( "java.sql.Timestamp" ))
      : timestampClass;
  }

  static Class stringClass;

  static Class stringClass()
  {
    return
      stringClass == null
      ? (stringClass = loadClass( "java.lang.String" ))
      : stringClass;
  }

  static Class cloneableClass;

  /**
   * Tested with isAssignableFrom in generateCloneField to pick the direct clone() path.
   */
  static Class cloneableClass()
  {
    return
      cloneableClass == null
      ? (cloneableClass = loadClass( "java.lang.Cloneable" ))
      : cloneableClass;
  }

}
