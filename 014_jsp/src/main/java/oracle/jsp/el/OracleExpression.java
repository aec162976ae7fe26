package oracle.jsp.el;

import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.Expression;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

/**
 * A parsed EL expression: evaluating it hands the expression string, expected type and function
 * mapper back to the evaluator that parsed it.
 */
public class OracleExpression extends Expression {
  /**
   * The function mapper is fixed when the expression is parsed. Evaluation supplies only the
   * variable resolver.
   */
  private final OracleExpressionEvaluator evaluator;
  private final String expression;
  private final Class expectedType;
  private final FunctionMapper fMapper;

  public OracleExpression(OracleExpressionEvaluator evaluator, String expression,
                          Class expectedType, FunctionMapper fMapper) {
    this.evaluator = evaluator;
    this.expression = expression;
    this.expectedType = expectedType;
    this.fMapper = fMapper;
  }

  /**
   * Each evaluation goes back to the evaluator with the stored expression string.
   */
  public Object evaluate(VariableResolver vResolver) throws ELException {
    return evaluator.evaluate(expression, expectedType, vResolver, fMapper);
  }

  public String getExpressionString() {
    return expression;
  }
}
