package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.error.JSError;
import sqlj.mesg.JavacErrors;
import sqlj.util.ClassDescriptor;
import sqlj.util.TypeDescriptor;

/**
 * A Type Node in the parse tree.
 */
public class ASTType extends SimpleNode implements ErrorConstants {

  ASTType(int id) {
    super(id);
  }

  private ASTType(int dimension, String text) {
    super(20);
    this.dimension = dimension;
    bracketText.append(text);
  }


  private int dimension = 0;
  /**
   * Note a dimension;
   */
  void addArrayDimension () {
    dimension ++;
    bracketText.append("[]");
  }

  /**
   * Note a dimension;
   */
  void addArrayDimension (Token l, Token r) {
    dimension ++;
    addBracketText (l, r);
  }

  int getDimension () {
    return dimension;
  }

  public TypeDescriptor getDescriptor() {
    return getDescriptor(0);
  }
    
  /**
   * The base descriptor is resolved once, using the dimension at the time of the first call.
   * extraDim only wraps a fresh descriptor and never changes the cache. For example, with
   * dimension 1 and extraDim 2 the result has three array levels.
   */
  public TypeDescriptor getDescriptor(int extraDim) {

    if (desc == null) {
      Node scope = getJavaScope ();
      JSClass jsc = JSClass.invalid_TYPE;
      try {
	jsc = scope.getClassResolver().getClass(getName());
      } catch (ClassNotFoundException e) {
	// In mig mode an unresolved name is not logged. Either way the descriptor becomes invalid.
	if (!ASTCompilationUnit.mig ()) {
	  scope.getErrorLog().addEntry(
	    new JSError(JavacErrors.get(53, getName())),
	    getBeginLine(), getBeginColumn()
	  );
	} else {
	  if (ASTCompilationUnit.migDebug ()) {
	    System.out.println ("mig HACK: getDescription error for " + getName ());
	  }
	}
	desc = new ClassDescriptor(JSClass.invalid_TYPE);
      }

      if (jsc == JSClass.invalid_TYPE) {
	// If the base type was invalid, everything will be, regardless of dimensions...
	desc = new ClassDescriptor(jsc);
	return desc;
      }
      
      // Descriptor not yet cached, cache it.
      for (int i = 0; i < dimension; i++)
	jsc = JSClass.reflectArrayOf(jsc);
      
      desc = new ClassDescriptor(jsc);
    }

    // Return the cached descriptor if no extra dimensions are requested.
    if (extraDim == 0)
      return desc;
    
    // Otherwise, extract the JSClass, add extra dimensions, and wrap in a new descriptor.
    JSClass jsc = ((ClassDescriptor) desc).getReflection();
    if (jsc == JSClass.invalid_TYPE)
      // If the base type was invalid, everything will be, regardless of dimensions...
      return desc;
    
    for (int i = 0; i < extraDim; i++)
      jsc = JSClass.reflectArrayOf(jsc);
    
    return new ClassDescriptor(jsc);
  }

  /**
   * Return the type name of this class.
   */
  String getText()
  {
    return getName() + bracketText.toString();
  }
  
  /**
   * One "[" for each dimension goes before the name. For example, "int" with dimension 2 gives
   * "[[int".
   */
  String getTypeName() {
    String arrayString = "";
    for (int i = 0 ; i<dimension; i++) {
      arrayString = arrayString + "[";
    }

    return arrayString + getName ();
  }

  private StringBuffer bracketText = new StringBuffer();

  private void addBracketText(Token l, Token r)
  {
    if (l != null && r != null)
    {
      l.getTextTo(bracketText);
      r.getTextTo(bracketText);
    }
  }
}
