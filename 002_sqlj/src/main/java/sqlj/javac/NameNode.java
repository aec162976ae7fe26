/*
 * Base for name expressions, resolving a name either as a variable in the enclosing Java scope or
 * as a class through the class resolver. getType and getNamedType fill the same cached m_type, so
 * whichever runs first fixes the type the other returns. Subclasses supply the text and the
 * expression type through getType(boolean). lookupConstructor builds on getNamedType to check that
 * exactly one constructor matches.
 */
package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.JSConstructor;

/**
  Node subclass representing simple names.
*/
public abstract class NameNode
  extends ExpressionNode
{
  NameNode(JavaParserImpl p) {
    super(p);
  }

  boolean isPrefixTypeName() {
    return false;
  }

  public abstract String getText();

  String getFirstName() {
    return getText();
  }

  public abstract JSClass getType(boolean reportErrors);

  NameNode getNameNode() {
    return this;
  }

  // extension
  boolean m_isNested = false;
  boolean isNested() { return m_isNested;}
  void setNested( boolean r) { m_isNested = r; }
  public int getRow() { return row; }
  public int getColumn() { return col; }
  void setRow(int aRow) { row = aRow; }
  void setColumn( int aColumn) { col = aColumn; }
  int row;
  int col;

  boolean isLeftHandSide() { return true; }

  JSClass lookupField() {
    if (lf_res != null) return lf_res;
    Node s = getJavaScope();
    // The search starts from the scope's begin position. A non-null result is cached in lf_res,
    // while a null result is looked up again next time.
    lf_res = s.lookupVarDecl(getText(), s.getBeginLine(), s.getBeginColumn(), this);
    return lf_res;
  }

  private JSClass lf_res = null;

  boolean isStaticScope() {
    return getJavaScope().isStaticScope();
  }

  int getModifiers() {
    Node s = getJavaScope();
    return s.getModifiers(getText(), s.getBeginLine(), s.getBeginColumn());
  }

  // ---------------
  // look up a constructor - this can be redefined by subclasses
  JSClass lookupConstructor(ArgumentListNode argList) {

    // in case of error, return..
    JSClass retType = JSClass.invalid_TYPE;
    
    // get class first
    JSClass type = this.getNamedType();
    try {

      
      JSClass args[] =(argList!=null)?argList.getTypeList():null;
      
      // if the type is valid, look up the constructor
      if (!isInvalidType(type)) {
        retType = type;
  
        // look up constructor (if we have arguments)
        if (argList !=null){
          JSConstructor ac[] = type.resolveConstructor(args, getCaller());
          // No match reports error 24 and more than one match reports 11. In mig mode the thrown
          // exception is caught below, so the class type is still returned.
          if(ac.length<1){ 
            if (ASTCompilationUnit.mig()) throw new Exception("ignore constructor error for mig");
            Error(24);
          } else if(ac.length>1) Error(11);
        }
      }    
    }
    catch (Exception e) { 
      if (ASTCompilationUnit.migDebug()) System.out.println("mig HACK: ignore error looking up constructor "+ type); 
    }
    return retType;
  }
  // ---------------

  /**
    Retrieves the type of this name node, computing it once and caching it.
  */
  private JSClass m_type = JSClass.null_TYPE;
  public JSClass getType() {
    return getTypeInternal(true);
  }

  JSClass getTypeInternal(boolean collectError) {
      
    // JSClass.null_TYPE marks the cache as empty, so collectError only matters on the first call.
    if (m_type == JSClass.null_TYPE) {
      m_type = getType(collectError);
    }
    return m_type;
  }
  
  
  
  
  private boolean m_isTypeName = false;
  boolean isTypeName(){
    return m_isTypeName; 
  }

  public JSClass getNamedType() {
    if (m_type == JSClass.null_TYPE) {
      m_type = resolveType();
      // An unresolved class is cached as invalid_TYPE, so later calls neither resolve it again nor
      // report it again.
      if (m_type == null) {
        if (!ASTCompilationUnit.mig())
          Error(53, getText());
        else 
        if (ASTCompilationUnit.migDebug()) 
          System.out.println("mig HACK: getNameType ClassNotFound "+ getText());
        m_type = JSClass.invalid_TYPE;
      }
    }
    return m_type;
  }

  JSClass resolveType() {
    try {
      JSClass c = getClassResolver().getClass(getText());
      // Set only when resolution succeeds, so isTypeName stays false for names that are not found.
      m_isTypeName = true;
      return c;
    }
    catch (ClassNotFoundException e) {
      return null;
    }
  }

}
