package sqlj.util;

import java.io.IOException;

/**
 * A piece of a parsed translation unit that can write itself out again. Parselets form a scope
 * chain (each parselet's scope is the parselet that contains it) up to the defining unit.
 */
public interface Parselet
{
  /** Writes this parselet's code to the context's writer; false if generation failed. */
  public boolean generate(OutputContext out) throws IOException;

  /**
   * Questions a parselet cannot answer itself are passed up this chain, so the scope must be set
   * first.
   */
  public void setScope(Parselet scope);
  public Parselet getScope();

  /** The innermost class declaration containing this parselet, or null at unit level. */
  public Parselet getEnclosingClass();
  /** The compilation unit this parselet belongs to. */
  public Parselet getDefiningUnit();

  /** Free slot for information a later phase attaches to the parselet. */
  public void setInfo(Object info);
  /**
   * null until some phase has set it.
   */
  public Object getInfo();

  /** What this parselet denotes: a class, an expression, a unit. */
  public TypeDescriptor getDescriptor();
  /** Resolves class names as seen from this parselet. */
  public ClassNameResolver getClassResolver();

  /**
   * DefaultParselet keeps its own value here rather than asking its scope.
   */
  public String getPackageName();
  public void setPackageName(String packageName);
}
