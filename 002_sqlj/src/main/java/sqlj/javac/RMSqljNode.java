/*
 * Gives its subclasses access to their enclosing ASTCompilationUnit by following getScope links.
 * That unit supplies the file name and qualifies the default connection name. The class also
 * stores first and last tokens that callers set, and redeclares the Parselet methods abstract for
 * subclasses to implement.
 */
package sqlj.javac;

import java.io.IOException;

import sqlj.util.ClassNameResolver;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

// Base class for nodes carrying the migration support helpers.
public abstract class RMSqljNode implements Parselet
{
  // Walks up the scope chain to the enclosing compilation unit, or null if none.
  public ASTCompilationUnit migGetUnit()
  {
    Parselet p;
    
    for (p=(Parselet)this; p!=null; p = p.getScope())
      if (p instanceof ASTCompilationUnit)
        return (ASTCompilationUnit)p;
    return null;
  }
  public String migGetFileName()
  {
    ASTCompilationUnit unit= migGetUnit();
    return (unit != null)?unit.getFileName():null;
  }
  public String migDefConnQualified()
  {
    String defConn = ASTCompilationUnit.migDefConn();
    // A name that already contains a dot is returned unchanged. Otherwise it is prefixed with the
    // unit's class name and, when the direct scope is a SimpleTypeNode with a package, with that
    // package too, so conn becomes pkg.Cls.conn.
    if (defConn.indexOf(".")>=0) return defConn;
    ASTCompilationUnit unit = migGetUnit();
    // Without a unit or a class name, the bare default name is returned.
    if (unit != null && unit.migGetClassName()!=null) {
      // get prefix for qualified class name (leaf node)
      defConn = unit.migGetClassName()+"."+defConn;
      // prepend the package name when the scope is a type node
      Parselet p = getScope();
      if (p instanceof SimpleTypeNode) {
        SimpleTypeNode stn = (SimpleTypeNode)p;
        String packageName = stn.getPackageName();
        if (packageName != null) defConn = packageName +"."+defConn;
      }
    }
    return defConn;
  }
  
  public void migSetFirstToken( Token t)
  {
    m_migFirstToken = t;
  }
  public void migSetLastToken( Token t)
  {
    m_migLastToken = t;
  }
  public Token migGetFirstToken()
  {
    return m_migFirstToken;
  }
  public Token migGetLastToken()
  {
    return m_migLastToken;
  }
  // ---------------------------------------------------------

  protected Token m_migFirstToken;
  protected Token m_migLastToken;


  public abstract void setPackageName( String packageName);
  public abstract String getPackageName();
  public abstract boolean generate( OutputContext out) throws IOException;

  public abstract ClassNameResolver getClassResolver();
  public abstract TypeDescriptor getDescriptor();
  public abstract Object getInfo();
  public abstract void setInfo(Object aObject);
  public abstract Parselet  getDefiningUnit();
  public abstract  Parselet getEnclosingClass();
  public abstract  Parselet getScope();
  public abstract  void setScope(Parselet aScope);
}
