/*
 * Builds the Java source text of array accessor methods (getArray, setArray, getElement,
 * setElement) for a generated wrapper class whose storage is an `_array` field. newAccessor takes
 * the element type name and mapping from the Map and calls the package constructor. That
 * constructor runs getDecls twice, once for full method bodies and once for signatures only.
 * getDecls picks a generator by typecode, and unsupported codes are reported and yield a comment.
 * With the bean option on, setArray(a) only parks its argument in `_lazyArray`, and every other
 * generated method first flushes it through `_setArray` before touching `_array`.
 */
package oracle.jpub.publish;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Name;
import oracle.jpub.sqlrefl.Type;

/**
 * Processes accessor methods for an array-typed attribute
 *
 * ArrayAccessor creates getter/setter accessor methods for an attribute that is of array type.
 * The array element could be of any supported type.  For primitive element types a java wrapper
 * class is used for generating the getElement and setElement methods.
 *
 * @see Accessor
 */
public class ArrayAccessor extends Accessor
{

  /**
   * Options are kept by the superclass and read later as m_options, which decides whether
   * bean-style lazy setters are generated.
   */
  public ArrayAccessor(Options options)
  {
    super(options);
  }

  /**
   * Factory used in place of a constructor: only the type, typecode and map feed the new accessor,
   * and the remaining arguments do not reach it.
   */
  protected Accessor newAccessor(Type type, int id, int n, String javaType,
                                 Name attrName, Map map,
                                 Options options)
  {
    // The element type name comes from the map, so the emitted text uses whatever Java name the
    // current mapping assigns to the SQL type.
    String eltType = map.writeTypeName(type);
    int mapping = map.getMapping();
    // The constructor generates all method text immediately, so the returned accessor already
    // holds both the full and the signature-only declarations.
    return new ArrayAccessor(eltType, id, mapping, map, options);
  }


  /**
   * Returns the generated accessor text for one element type. With sigOnly true, each method ends
   * in "; " instead of a body, which suits an interface or declaration list.
   */
  private String getDecls(String eltType, int typeid, int mapping, boolean  sigOnly) 
   {
    // Typecodes are grouped only by which generator and array-method family handles them; any code
    // not listed falls through to the error path below.
    switch (typeid)
    {

    // primitive element types
    case 2:
    case 3:
    case 4:
    case 5:
     // Primitive elements go through boxed get/setObjectElement calls, so they need their own
     // generator with wrapper-class conversions.
     return primitiveGetDecls(eltType, typeid, sigOnly);

    // element types accessed through the Oracle array methods
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 19:
    case 20:
    case 21:
            // "Oracle" is spliced into method names, so the generated code calls
            // `_array.getOracleArray`, `_array.setOracleElement` and similar.
            return objectGetDecls(eltType, mapping, "Oracle", sigOnly, false);

    // element types accessed through the Object array methods
    case 15:
    case 16:
    case 17:
    case 18:
    case 23:
    case 24:
    case 25:
    case 26:
    case 27:
    case 28:
    case 29:
    case 31:
    case 32:
    case 37:
			// Same generator as the Oracle group, but the emitted calls become
			// `_array.getObjectArray`, `_array.setObjectElement` and so on.
			return objectGetDecls(eltType, mapping, "Object", sigOnly, false);

    // element type that needs a preallocated result array
    case 22:
			// The final flag makes getArray pass a freshly sized eltType array to the underlying
			// get call instead of relying on its return alone.
			return objectGetDecls(eltType, mapping, "Object", sigOnly, true);

	}

	// error: array of unsupported types
    try
    {
      // The typecode is appended to the type name so the error message shows both, e.g.
      // "Foo(typecode 99)".
      String tc = "(typecode "+typeid+")";
      throw new JPubException
        (((JPubMessages)Messages.getMessages()).
         badArrayEltType(eltType+tc));
    }
    catch (Exception e)
    {
      // The exception is handed to the publisher's handler rather than propagated out of accessor
      // construction.
      Publisher.getPublisher().handleException(e);
    }
    // If the handler returns, the accessor text becomes a Java comment, so the surrounding
    // generated class still compiles without these methods.
    return "  /* unsupported element type: "+eltType+" */\n\n";
  }


  /** generate setArray/getArray declaration/definition for primitive types **/
  private String primitiveGetDecls(String eltType, int typeid, boolean sigOnly)
  {
    // Typecode 5 needs a narrowing cast: values come back as Integer, are read with intValue(),
    // and are cast with "(short) ".
    String ifShort = "";
    String valueType = eltType;
    // For other primitive codes, valueType stays eltType, so the emitted call is
    // `<eltType>Value()`. eltType must therefore be a primitive name whose accessor exists on the
    // chosen wrapper.
    if (typeid == 5)
    {
      ifShort = "(short) ";
      valueType = "int";
    }
    // Wrapper selection: code 2 gives Double, code 3 gives Float, and both 4 and 5 give Integer.
    // For example, code 5 getElement emits `return (short) ((Integer)
    // _array.getObjectElement(index)).intValue();`.
    String wrapperType =
      (typeid == 2)? "Double" :
      (typeid == 3)? "Float" : "Integer";

    // return (eltType[])_array.getArray(); // for whole array
    // return (eltType[])_array.getArray(index, count) //for subset of elements in array
    String getArrayText = null;
    // Both getArray overloads share this prefix. The whole-array form closes the call at once,
    // while the slice form passes index and count through.
    String getArrayPrefix = "  public "+eltType+"[] getArray(";
    // In bean mode, a pending `_lazyArray` is written through before reading, so a value set by
    // the lazy setter is visible to a later get.
    String getArraySuffix =
      ") throws SQLException\n  {\n"+
      (m_options.getGenerateBean() ? 
       "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
      (m_options.getGenerateBean() ? 
       "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
      "    return ("+eltType+"[]) _array.getArray(";
    // Two overloads are built in one expression. sigOnly decides per overload whether to append ";
    // " or the suffix plus call arguments.
    getArrayText = getArrayPrefix +
      (sigOnly ? ") throws SQLException; \n" : getArraySuffix+");\n}\n\n")+
      getArrayPrefix+"long index, int count" +
      (sigOnly ? ") throws SQLException; \n" : getArraySuffix+"index, count);\n"+
      "  }\n\n");

    // public void setArray(eltType[] a) // for whole array
    // public void setArray(eltType[] a, long index) //for subset of elements in array
    String setArrayText = null;
    String setArrayTextIndex = null;


    // In bean mode, a private `_lazyArray` field and a public setArray that only stores into it
    // are emitted. The real writer is then renamed `_setArray`. These two bean lines are added
    // even when sigOnly is true.
    setArrayText =
      (m_options.getGenerateBean() ? 
       "  private "+eltType+"[] _lazyArray;\n":"") +
      (m_options.getGenerateBean() ? 
       "  public void setArray("+eltType+"[] a)"+
       " { _lazyArray = a; };\n":"") +
      "  public void "+(m_options.getGenerateBean() ? "_":"")
      +"setArray("+eltType+"[] a) throws SQLException";
    // The indexed setArray keeps its public name in every mode. In bean mode it flushes
    // `_lazyArray` first, so the partial write lands on the current contents.
    setArrayTextIndex = "  public void setArray("+eltType+"[] a, long index) throws SQLException";

    // Signature mode terminates each declaration with "; " and emits no body.
    if (sigOnly)
    {
      setArrayText += "; \n";
      setArrayTextIndex += "; \n";		
		
    }
    else
    {
      // _array.setArray(a)
      setArrayText += "\n  {\n    _array.setArray(a);\n  }\n\n";
      // The flush is two emitted lines: write `_lazyArray` through `_setArray`, then null it, so
      // later calls do not reapply the stale array.
      setArrayTextIndex +=
	"\n  {\n"+
        (m_options.getGenerateBean() ? 
	 "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (m_options.getGenerateBean() ? 
	 "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
	 "    _array.setArray(a, index);\n  }\n\n";
    }


    // public eltType getElement(long index)
    // return ((wrapperType)_array.getObjectElement(index)).<valueType>Value()
    return
      getArrayText +
      setArrayText +
      setArrayTextIndex +
      "  public "+eltType+" "+(m_options.getGenerateBean()?"_":"")
      +"getElement(long index) "+
      "throws SQLException"+
      (sigOnly ? "; \n" :
       ("\n  {\n" +
       (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "    return "+ifShort+"(("+wrapperType+
         ") _array.getObjectElement(index))."+valueType+"Value();\n"+
        "  }\n\n")) +
      "  public void "+(m_options.getGenerateBean()?"_":"")+"setElement("+eltType+
      " a, long index) throws SQLException" +
      (sigOnly ? "; \n" :
       ("\n  {\n" +
       (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
               (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+       
        "    _array.setObjectElement(new "+wrapperType+
           "(a), index);\n  }\n\n"));
  }


  // generate setArray/getArray declaration/definition for non primitive types
  private String objectGetDecls(String eltType, int mapping, String  oracleKind, boolean  sigOnly, boolean  customization)
   {

    String getArrayText = null;

    // The subclass style map decides per element type whether values must be converted on the way
    // into or out of the JDBC representation.
    StyleMap  styleMap  = StyleMapFactory.getSubclassStyleMap();
    
    // STEP 1: Logic for transforming elements (of oracle arrays) into the JDBC format.
    // -------
    // When a style map entry exists, the "_array.set<oracleKind>Array" and "_array.set<oracleKind>Element"
    // calls are replaced by generated helpers that do the transformation. Methods generated are:
    //            * _array_set_oracle_Array(eltType[])
    //            * _array_set_oracle_Array(eltType[], long index)
    //            * _array_set_oracle_Element(eltType, long index)
    //
    StyleMapEntry   simpEntry   = styleMap.getEntry(eltType, styleMap.INTO_JDBC_TYPE);
    
    // Default call targets on `_array`, e.g. oracleKind "Object" gives "_array.setObjectArray".
    // They are replaced by helper names when the style map has an into-JDBC entry.
    String          Ft1         = "_array.set"+oracleKind+"Array";
    String          Ft2         = "_array.set"+oracleKind+"Element";    
    String          helper1     = "";
    
    // When a conversion entry exists, private helpers are emitted. Each one copies the array
    // element by element into targetEltType with the map's conversion snippet, then calls the real
    // `_array` setter. A null input array returns without calling `_array`.
    if (simpEntry != null)
    {
        Ft1     = "_array_set_oracle_Array";
        Ft2     = "_array_set_oracle_Element";
        
        // targetEltType is the JDBC-side type the helpers declare their temporaries with, and it
        // is the cast applied to values read from `_array`.
        String  targetEltType = simpEntry.getTargetType(eltType);
  
        // (1) setArray methods (top level)
        helper1 = "  private void "+Ft1+"("+eltType+"[] __jPt_0) throws java.sql.SQLException \n"+
                  "  {\n"+
                  "     if (__jPt_0==null) return;\n"+               
                  "     "+targetEltType+"[] __jPt_1 = new "+targetEltType+"[__jPt_0.length];\n"+              
                  "     for (int i=0; i<__jPt_0.length; i++) \n"+
                  "     {\n"+                          
                  "        "+styleMap.findProp(eltType, StyleMap.INTO_JDBC_TYPE, "__jPt_0[i]", "__jPt_1[i]", null, eltType, targetEltType,  false)+"\n"+             
                  "     }\n"+
                  "     _array.set"+oracleKind+"Array(__jPt_1); \n"+
                  "  }\n"+
                  "  private void "+Ft1+"("+eltType+"[] __jPt_0, long index) throws java.sql.SQLException \n"+
                  "  {\n"+
                  "     if (__jPt_0==null) return;\n"+
                  (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                  (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                  "     "+targetEltType+"[] __jPt_1 = new "+targetEltType+"[__jPt_0.length];\n"+              
                  "     for (int i=0; i<__jPt_0.length; i++) \n"+
                  "     {\n"+                          
                  "        "+styleMap.findProp(eltType, StyleMap.INTO_JDBC_TYPE, "__jPt_0[i]", "__jPt_1[i]", null, eltType, targetEltType,  false)+"\n"+                
                  "     }\n"+                 
                  "     _array.set"+oracleKind+"Array(__jPt_1, index); \n"+             
                  "  }\n"+
        // (2) setElement methods
                  "  private void "+Ft2+"("+eltType+" a, long index) throws java.sql.SQLException\n"+
                  "  {\n"+
                  (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                  (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                  "     "+targetEltType+" __jPt_0;\n"+
                  "        "+styleMap.findProp(eltType, StyleMap.INTO_JDBC_TYPE, "a", "__jPt_0", null, eltType, targetEltType,  false)+"\n"+                
                  "     _array.set"+oracleKind+"Element(__jPt_0, index); \n"+
                  "  }\n";       
    }
    
    
    
    // STEP 2: Logic for transforming elements (of oracle arrays) out of the JDBC format.
    // -------
    // When a style map entry exists, the "_array.get<oracleKind>Array" and "_array.get<oracleKind>Element"
    // calls are replaced by generated helpers that do the transformation. Methods generated are:
    //            * _array_get_oracle_Array()
    //            * _array_get_oracle_Array(long index, int count)
    //            * _array_get_oracle_Element(long index)
    //

    simpEntry = styleMap.getEntry(eltType, styleMap.OUTOF_JDBC_TYPE);


    // The read side is resolved independently of the write side, so an element type may have a
    // conversion in only one direction.
    String          Ft3           = "_array.get"+oracleKind+"Array";
    String          Ft4           = "_array.get"+oracleKind+"Element";  
    String          helper2       = "";

    // The read helpers fetch the raw array, return null if it is null, and otherwise allocate an
    // eltType array of the same length. The conversion snippet then fills it element by element.
    if (simpEntry != null)
    {
        Ft3     = "_array_get_oracle_Array";
        Ft4     = "_array_get_oracle_Element";
        
        // Looked up again from the out-of-JDBC entry, because this target type may differ from the
        // one used for writing.
        String  targetEltType = simpEntry.getTargetType(eltType);
        
        // (1) getArray methods (top level)
        helper2     =   "  private "+eltType+"[] "+Ft3+"() throws java.sql.SQLException \n"+
                        "  {\n"+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                        "     "+targetEltType+"[] __jPt_0 = ("+targetEltType+"[]) _array.get"+oracleKind+"Array();\n"+
                        "     if (__jPt_0==null) return null;\n"+
                        "     "+eltType+"[] __jRt_0 = new "+eltType+"[__jPt_0.length];\n"+
                        "     for (int i=0; i<__jPt_0.length; i++) \n"+ 
                        "     {\n"+                                      
                        "        "+styleMap.findProp(eltType, StyleMap.OUTOF_JDBC_TYPE, "__jRt_0[i]", "__jPt_0[i]", null,  eltType, targetEltType, false)+"\n"+             
                        "     }\n"+
                        "     return __jRt_0; \n"+
                        "  }\n"+
                        "  private "+eltType+"[] "+Ft3+"(long index, int count) throws java.sql.SQLException \n"+
                        "  {\n"+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+                        
                        "     "+targetEltType+"[] __jPt_0 = ("+targetEltType+"[])_array.get"+oracleKind+"Array(index, count);\n"+
                        "     if (__jPt_0==null) return null;\n"+
                        "     "+eltType+"[] __jRt_0 = new "+eltType+"[__jPt_0.length];\n"+
                        "     for (int i=0; i<__jPt_0.length; i++) \n"+ 
                        "     {\n"+                                      
                        "        "+styleMap.findProp(eltType, StyleMap.OUTOF_JDBC_TYPE, "__jRt_0[i]", "__jPt_0[i]", null,  eltType, targetEltType, false)+"\n"+             
                        "     }\n"+
                        "     return __jRt_0; \n"+
                        "  }\n"+
        // (2) getElement methods                        
                        "  private "+eltType+" "+Ft4+"(long index) throws java.sql.SQLException\n"+
                        "  {\n"+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
                        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
                        "     "+targetEltType+" __jPt_0 = ("+targetEltType+")_array.get"+oracleKind+"Element(index);\n"+
                        "     "+eltType+" __jRt_0; \n"+
                        "        "+styleMap.findProp(eltType, StyleMap.OUTOF_JDBC_TYPE, "__jRt_0", "__jPt_0", null,      eltType, targetEltType, false)+"\n"+             
                        "     return __jRt_0;\n"+
                        "  }\n";                       
    }

    // return (eltType[])<getArray>(); // for whole array
    // return (eltType[])<getArray>(index, count) //for subset of elements in array
    String getArrayPrefix = "  public "+eltType+"[] getArray(";
    // Ft3 is either the plain `_array` getter or the generated conversion helper, so getArray's
    // body is identical in both cases apart from the callee name.
    String getArraySuffix =
      ") throws SQLException\n  {\n"+
      (m_options.getGenerateBean() ? 
      "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
      (m_options.getGenerateBean() ? 
       "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
      "    return ("+eltType+"[]) "+
      Ft3+"(";
    // With customization, whole-array getArray emits `return (Foo[]) Ft3(new
    // Foo[_array.length()]);`. The slice form emits Ft3(index, new Foo[_array.sliceLength(index,
    // count)]) and drops count from the call; otherwise index and count are passed as given.
    getArrayText = getArrayPrefix +
    (sigOnly ? ") throws SQLException; \n" : 
    (customization ? getArraySuffix+
    "\n      new "+eltType+"[_array.length()]);\n  }\n\n"
    : (getArraySuffix+");\n  }\n\n"))) +
    getArrayPrefix+"long index, int count" +
    (sigOnly ? ")"+
                     " throws SQLException; \n": 
     (customization ? 
      getArraySuffix+
      "index,\n"+
      "      new "+eltType+"[_array.sliceLength(index, count)]);\n  }\n\n"
      : (getArraySuffix+
         "index, count);\n"+
	 "  }\n\n")));


    // public void setArray(eltType[] a) // for whole array
    // public void setArray(eltType[] a, long index) //for subset of elements in array
    String setArrayText = null;
    String setArrayTextIndex = null;

    // Same bean-mode layout as the primitive case, except that the real writer's body delegates to
    // Ft1, possibly a conversion helper.
    setArrayText =
      (m_options.getGenerateBean() ? 
       "  private "+eltType+"[] _lazyArray;\n":"") +
      (m_options.getGenerateBean() ? 
       "  public void setArray("+eltType+"[] a)"+
       " { _lazyArray = a; };\n":"") +
      "  public void "+(m_options.getGenerateBean() ? "_":"")
      +"setArray("+eltType+"[] a) throws SQLException";
    // As in the primitive case, only the whole-array setter gets the lazy bean treatment; the
    // indexed overload keeps its name.
    setArrayTextIndex = "  public void setArray("+eltType+"[] a, long index) throws SQLException";

    if (sigOnly)
    {
      setArrayText += "; \n";
      setArrayTextIndex += "; \n";		
		
    }
    else
    {
      // <setArray>(a)
      setArrayText += "\n  {\n    "+Ft1+"(a);\n  }\n\n";
      // Flushes the lazy array before the indexed write, then delegates to Ft1 with the index so a
      // conversion helper, if present, is used.
      setArrayTextIndex +=
	"\n  {\n" +
	(m_options.getGenerateBean() ? 
	 "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
	(m_options.getGenerateBean() ? 
	 "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
	"    "+Ft1+"(a, index);\n  }\n\n";
    }



    // public eltType getElement(long index)
    // return (eltType)<getElement>(index)
    return
      getArrayText +
      setArrayText +
      setArrayTextIndex +
      "  public "+eltType+" "+(m_options.getGenerateBean()?"_":"")
      +"getElement(long index) "+
      "throws SQLException"+
      (sigOnly ? "; \n" :
       ("\n  {\n"+
        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+
        "    return ("+eltType+") "+Ft4+"(index);\n"+
        "  }\n\n")) +
      "  public void "+(m_options.getGenerateBean()?"_":"")+"setElement("+eltType+
      " a, long index) throws SQLException" +
      (sigOnly ? "; \n" :
       ("\n  {\n"+
        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _setArray(_lazyArray);\n":"")+
        (m_options.getGenerateBean() ? "    if (_lazyArray!=null) _lazyArray = null;\n":"")+        
        "    "+Ft2+"(a, index);\n"+
        "  }\n\n"))+helper1+helper2;
  }
  

  // constructor used by newAccessor
  ArrayAccessor(String eltType, int typeid, int mapping, Map map, Options options)
  {
    // Most superclass slots are passed null or empty strings; this accessor's content lives
    // entirely in the two declaration strings set below.
    super(eltType, null, null, (String[][])null, "", "", (String[][])null, "", map, options);
    // Full text with method bodies, plus any conversion helpers appended at the end by
    // objectGetDecls.
    m_declaration1 = getDecls(eltType, typeid, mapping, false);
    // Signature-only text built from the same inputs, so the two strings list the same methods; it
    // also includes the bean field and setter lines when that option is on.
    m_declarationSig1 = getDecls(eltType, typeid, mapping, true);
  }

}
