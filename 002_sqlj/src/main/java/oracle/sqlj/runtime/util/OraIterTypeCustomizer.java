package oracle.sqlj.runtime.util;

import java.util.Hashtable;

import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraEntryInfo;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.codegen.IteratorMetaData;
import sqlj.framework.JSClass;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.TypeInfoImpl;

/**
 * The iterator type customizer. Iterator columns are customized by
 * a separate type customizer, and iterator entry infos are cached
 * per iterator class.
 */
class OraIterTypeCustomizer extends OraTypeCustomizerImpl 
{
  /**
   * Cached class objects of the basic iterator classes
   */
  static Class resultSetIteratorClass;
  /**
   * Filled on first use of the matching class constant and reused after that.
   */
  static Class scrollableResultSetIteratorClass;

  /** 
   * Class object for sqlj.runtime.ResultSetIterator class
   */
  static final Class ITERATOR_CLASS = 
    resultSetIteratorClass == null ? 
      resultSetIteratorClass = classForName("sqlj.runtime.ResultSetIterator") : 
      resultSetIteratorClass;
      
  /**
   * Class object for sqlj.runtime.ScrollableResultSetIterator class
   */
  static Class SCROLLABLE_ITERATOR_CLASS = null;
  /**
   * A missing scrollable iterator class must not stop this class from loading, so the error is
   * swallowed here and the constant stays null. Every use of it checks for null first.
   */
  static
  {
    try 
    { 
      SCROLLABLE_ITERATOR_CLASS = 
        scrollableResultSetIteratorClass == null ?
          scrollableResultSetIteratorClass = 
            classForName("sqlj.runtime.ScrollableResultSetIterator") : 
          scrollableResultSetIteratorClass; 
    }
    catch(Throwable e)    { }
  }
  
  /**
   * To protect from recursive iterators, while parsing iterator, cache
   * has that iterator's class with incomplete info
   */
  private static final Object INCOMPLETE_ITERATOR_INFO =
    "INCOMPLETE_ITERATOR_INFO";

  
  /**
   * Customizes the column types of an iterator. It is the whole top-level group, so a column may
   * itself be an iterator.
   */
  private OraTypeCustomizer m_typeCustomizer;

  /**
   * We cache iterator metadata
   */
  private Hashtable m_iteratorInfoTable = new Hashtable();

  /**
   * @param typeCustomizer a customizer for iterator columns' types.
   */
  public OraIterTypeCustomizer(OraTypeCustomizer typeCustomizer)
  {
    super("Iterator", OraCompatibility.MIN_ORACLE7);
    m_typeCustomizer = typeCustomizer;
  }

  /**
   * Customizes iterator types.
   * @param typeDescriptor type to look at
   * @return type info
   */
  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    // An iterator used as a CURRENT OF target is bound by its row id, not by its columns.
    final Class typeClass = typeDescriptor.getJavaType();

    if (isIterator(typeClass) && !typeDescriptor.isCurrentOfIter())
    {
      addTypeCount();

      // An entry info of null is passed on unchanged for the base iterator classes and on errors.
      return new OraTypeInfo(
        typeDescriptor.getTypeInfo(), 
        6, 
        iteratorToEntry(typeClass, typeDescriptor));
    }
    else if (isIterator(typeClass) && typeDescriptor.isCurrentOfIter())
    {
      // The iterator type is swapped for oracle.sql.ROWID while the SQL type, mode, marker index
      // and SQL type name are kept.
      final TypeInfo old = typeDescriptor.getTypeInfo();

      TypeInfo newTI = new TypeInfoImpl(
        "oracle.sql.ROWID", old.getSQLType(), "sjT_rowid", 
        old.getMode(), old.getMarkerIndex(), old.getSQLTypeName());

      return new OraTypeInfo(
        newTI, 0, 0/*size*/);
    }
    else return null; 
  }

  /**
   * @param clazz to check
   * @return true if iterator
   */
  private boolean isIterator(final Class clazz)
  {
    // Matches subclasses as well. Either base class counts as an iterator.
    return
      ITERATOR_CLASS.isAssignableFrom(clazz) ||
      (
        (SCROLLABLE_ITERATOR_CLASS != null) &&
        SCROLLABLE_ITERATOR_CLASS.isAssignableFrom(clazz)
      );
  }

  /** 
   * Constructs an OraEntryInfo for an iterator of a given class. 
   * @param iterClass
   * @param typeDescriptor
   * @return OraEntryInfo of an iterator type
   */
  public OraEntryInfo iteratorToEntry(
    final Class iterClass, final ProfileTypeDescriptor typeDescriptor)
  {
    /**
     * if calling with a ResultSetIterator class, no EntryInfo is needed!
     */
    if (ITERATOR_CLASS.equals(iterClass) ||
      ((SCROLLABLE_ITERATOR_CLASS != null) && 
       SCROLLABLE_ITERATOR_CLASS.equals(iterClass)))
    {
      // The base iterator classes declare no columns, so there is nothing to describe.
      return null;
    }

    /**
     * try the cache
     */
    Object cachedValue = m_iteratorInfoTable.get(iterClass);
    // Placing the marker before the columns are walked turns a column whose type leads back to
    // this iterator into a hit on the marker, not endless recursion.
    if (cachedValue == null)
    {
      /**
       * If not in the cache, put it to indicate that this iterator is
       * being processed.
       */
      m_iteratorInfoTable.put(iterClass, INCOMPLETE_ITERATOR_INFO);
    }
    else 
    {
      /**
       * If we ever returned here, iteractor has been seen, and
       * at the time of this check iterator info is either complete
       * or being processed. The latter means recursive call.
       */
      if (cachedValue == INCOMPLETE_ITERATOR_INFO)
      {
        // The marker stays in the table, so each later lookup of this class reports the same
        // error.
        typeDescriptor.logError(
          OraCustomizerErrors.recursive_iterator_error(iterClass.toString()));

        return null;
      }
      // Completed entries are shared by every later use of the same iterator class.
      return (OraEntryInfo)cachedValue; 
    }

    /**
     * Not cached, has to look into the iterator guts
     */
    IteratorMetaData iterInfo = null;
    try
    {
      // On failure the marker is left in place, so each later lookup of this class reports a
      // recursion error, not the metadata error.
      iterInfo = new IteratorMetaData(typeDescriptor.toJSClass(iterClass),
                      JSClass.String_TYPE);
    } catch (IteratorMetaData.Exception e) 
    { 
      typeDescriptor.logError(e.getMessage());
      return null;
    }

    /**
     * First see if iterator is by-name or by-position
     * (64: by position, 32: by name, 128: neither)
     */
    int role = 128;
    // By-position is checked first, so it wins if both report true.
    if (iterInfo.isByPosition()) 
      role = 64;
    else if (iterInfo.isByName()) 
      role = 32;

    int colNumber = iterInfo.getColumnCount();
    OraTypeInfo[] colTypInfos = new OraTypeInfo[iterInfo.getColumnCount()];
    // Column indexes are 1-based. Slot i-1 holds column i, so a 3-column iterator fills slots 0 to
    // 2.
    for (int i=1; i<=colNumber; i++)
    {
      // Each column goes through the full customizer chain, including this class, so nested
      // iterators are handled.
      colTypInfos[i-1] = 
        createTypeInfo(iterInfo.getColumnType(i).toClass(), 
          iterInfo.getColumnName(i), i, typeDescriptor);
    }


    final StringBuffer iterSqljName = new StringBuffer();
    getProfileName(iterClass, iterSqljName);

    OraEntryInfo eInfo = new OraEntryInfo(
      newIterEntryInfo(iterSqljName.toString(),
                       role, toBaseResults(colTypInfos)), 
      null, colTypInfos, new OraTypeInfo[0], 
      null, null, false, false, 
      false);
    // This replaces the in-progress marker. From here on, lookups return the finished entry.
    m_iteratorInfoTable.put(iterClass, eInfo);

    return eInfo;
  }

  /** 
   * A way to avoid deriving entry info class
   * @param name profile interface name
   * @param role iterator kind flags
   * @param results column descriptions
   * @return EntryInfo
   */
  private EntryInfo newIterEntryInfo(String name, int role, TypeInfo[] results)
  {
    // Builds a bare entry with no parameters. The iterator's columns are given as its result
    // types.
    return new EntryInfoImpl(
      null, 2, 16,
      2, 
      role, 
      null, new TypeInfo[0], results, 
      -1, name, 
      null);
  }

  private TypeInfo[] toBaseResults(final OraTypeInfo[] oraResults)
  {
    final TypeInfo[] baseResults = new TypeInfo[oraResults.length];
    // Unwraps each customized column to its base TypeInfo, keeping the column order.
    for (int i=0; i<oraResults.length; baseResults[i]=oraResults[i++].getTypeInfo());
    return baseResults;
  }

  /**
   * Pushes a column as the current type on the shared descriptor. The push and pop must stay
   * paired so the caller's own type is current again afterwards.
   */
  private OraTypeInfo createTypeInfo(Class clazz, String name, int pos, 
    ProfileTypeDescriptor context)
  {
    final StringBuffer profileName = new StringBuffer();
    getProfileName(clazz, profileName);

    int tsType = context.toSQLType(clazz);
    // Column position pos is passed through, along with the column's Java class.
    context.pushTypeInfo(
      new TypeInfoImpl(profileName.toString(), tsType, name, 
        4, -1,      
        null),
      pos, 1, clazz);

    final OraTypeInfo customizedInfo = m_typeCustomizer.customizeType(context);

    context.popTypeInfo();

    return customizedInfo;
  }

  /**
   * Each array level adds one "[" before the element class name. For example, String[][] gives
   * "[[java.lang.String".
   */
  private void getProfileName(Class clazz, StringBuffer sb)
  {
    if (clazz.isArray())
    {
      sb.append("[");
      getProfileName(clazz.getComponentType(), sb);
    }
    else 
      sb.append(clazz.getName());
  }

  /**
   * A missing class is turned into an Error, so class setup fails instead of a checked exception
   * reaching the caller.
   */
  static Class classForName(String name)
  {
    try   { return Class.forName(name); }
    catch (ClassNotFoundException e)  
    { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
