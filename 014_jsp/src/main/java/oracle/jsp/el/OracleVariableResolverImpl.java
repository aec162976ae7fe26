package oracle.jsp.el;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.commons.el.VariableResolverImpl;

public class OracleVariableResolverImpl implements VariableResolver
{
  private VariableResolver variableResolver;

  public OracleVariableResolverImpl(PageContext pageCtx)
  {
    // Every lookup is delegated to the commons-el resolver that is bound to this page context.
    variableResolver = new VariableResolverImpl(pageCtx);
  }

    /**
   *
   * Resolve the specified variable within the specified context.  Returns <tt>null</tt> if the variable is not found.
   *
   * @param pName the variable to resolve
   *
   * @return the variable's value, or <tt>null</tt> if it was not found.
   *
   * @throws ELException if an exception occurs while resolving the variable
   *
   */

  public Object resolveVariable(String pName) throws ELException
  {
    return variableResolver.resolveVariable(pName);
  }
}
