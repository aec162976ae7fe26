/*
 * Extends the commons-el evaluator with assignment: setValue parses an expression, reads its
 * prefix and every suffix but the last to reach the holding object, then stores a value into that
 * holder through the last suffix. Evaluation is passed unchanged to the superclass, and
 * parseExpression wraps the source in an OracleExpression once a syntax check has passed.
 * complex_value_setValue drives the walk and array_suffix_setValue performs the store into a Map,
 * List or array. evaluateIndex supplies the key, and getOperatorSymbol supplies the operator text
 * for messages. Failures during the store are logged through the passed Logger, not thrown.
 */
package oracle.jsp.el;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.Expression;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.commons.el.ArraySuffix;
import org.apache.commons.el.Coercions;
import org.apache.commons.el.ComplexValue;
import org.apache.commons.el.Constants;
import org.apache.commons.el.ExpressionEvaluatorImpl;
import org.apache.commons.el.Logger;
import org.apache.commons.el.PropertySuffix;

/***
 * Oracle ExpressionEvaluator implementation
 */

public class OracleExpressionEvaluator extends ExpressionEvaluatorImpl
{
  public OracleExpressionEvaluator()
  {
    super();
  }

  /**
   * The flag is passed unchanged to the superclass constructor; this class keeps no state of its
   * own.
   */
  public OracleExpressionEvaluator(boolean byPassCache)
  {
    super(byPassCache);
  }

  /**
   * Evaluate an expression.
   *
   * @param pExpressionString
   *     The expression to be evaluated
   * @param pExpectedType
   *     The expected return type for this expression
   * @param pResolver
   *     A resolver for any variables in the expression
   * @param functions
   *     A mapper for any functions in the expression
   *
   * @return the value of the expression
   *
   * @exception ELException
   *     Thrown if a problem occurs during evaluation
   */
  public Object evaluate(String pExpressionString,
                         Class pExpectedType,
                         VariableResolver pResolver,
                         FunctionMapper functions)
  throws ELException
  {

    // Parsing, evaluation and coercion to pExpectedType all happen in ExpressionEvaluatorImpl;
    // this override adds nothing.
    return super.evaluate(pExpressionString,
                          pExpectedType,
                          pResolver,
                          functions);
  }

  public Expression parseExpression(String expression,
                                    Class expectedType,
                                    FunctionMapper fMapper)
    throws ELException
  {
    // Parse first so that syntax errors are reported here
    parseExpressionString(expression);

    // Reached only when parsing succeeded, because parseExpressionString throws ELException before
    // this line otherwise.
    return new OracleExpression(this,expression,expectedType,fMapper);
  }


  public void setValue(String pExpressionString,
                       VariableResolver pResolver,
                       FunctionMapper functions,
                       Object value)
  throws ELException
  {
    // Checked first so that a null string fails with the library's NULL_EXPRESSION_STRING message.
    if (pExpressionString == null)
    {
      throw new ELException(Constants.NULL_EXPRESSION_STRING);
    }

    Object parsedValue = parseExpressionString(pExpressionString);

    // Only a ComplexValue, meaning a prefix followed by . or [] suffixes, names a location that
    // can be written; anything else goes to the else branch.
    if(parsedValue instanceof ComplexValue) {
      ComplexValue complex_value = (ComplexValue)parsedValue;
      // A logger writing to stdout is passed here, so the prefix, suffix and warning paths all
      // share it as their Logger.
      complex_value_setValue(complex_value,pResolver,functions,new Logger(System.out),value);

    } else {
      // Nothing is stored and no exception is thrown; the caller only sees this line on standard
      // output.
      System.out.println("No compatible type found for setValue");
    }
  }

//--------------------------------------------------------------------------------------------------

  private void complex_value_setValue(ComplexValue complex_value,
					VariableResolver pResolver,
					FunctionMapper functions,
					Logger pLogger,
					Object value) throws ELException {

    // Get the prefix value
    org.apache.commons.el.Expression prefix = complex_value.getPrefix();
    // The prefix is only read, never assigned, so for ${a.b} the variable a is resolved and the
    // store goes into the object it holds.
    Object ret = prefix.evaluate(pResolver,functions,pLogger);


    // Iterate through the array suffixes
    List suffixes = complex_value.getSuffixes();


    // The null check lets a ComplexValue without suffixes pass with no store. Each suffix but the
    // last moves ret one step down: for ${a.b[2]}, with suffixes .b (a PropertySuffix, which is
    // also an ArraySuffix) and [2], i=0 replaces ret with a.b, and i=1, the last, writes value at
    // index 2 of that object. Suffixes that are not ArraySuffix are neither evaluated nor used for
    // the store.
    for(int i = 0; suffixes != null && i < suffixes.size(); i++) {
      if(suffixes.get(i) instanceof ArraySuffix) {
	ArraySuffix suffix = (ArraySuffix)suffixes.get(i);

	// If this is the last suffix, set the value into the thing
	if(i == (suffixes.size() - 1))
	  array_suffix_setValue(suffix,ret,pResolver,functions,pLogger,value);
	else
	  ret = suffix.evaluate(ret,pResolver,functions,pLogger);
      }
    }
  }

//--------------------------------------------------------------------------------------------------

  /**
   * Set the value at the index given by the array suffix
  */
  private void array_suffix_setValue(ArraySuffix suffix,
				       Object pValue,
				       VariableResolver pResolver,
				       FunctionMapper functions,
				       Logger pLogger,
				       Object value)
  throws ELException {
    // A null holder, for example a.b evaluating to null in ${a.b[2]}, cannot receive the value, so
    // the case is only logged as a warning.
    if (pValue == null) {
      if (pLogger.isLoggingWarning()) {
        pLogger.logWarning(Constants.CANT_GET_INDEXED_VALUE_OF_NULL,
                                   getOperatorSymbol(suffix));
      }
    } else {
      Object indexVal;
      // The key is computed only once the holder is known to be non-null, so the index expression
      // is never evaluated for a null holder.
      indexVal = evaluateIndex(suffix,
                               pResolver,
                               functions,
                               pLogger);
      if (indexVal == null) {
        if (pLogger.isLoggingWarning()) {
          pLogger.logWarning(Constants.CANT_GET_NULL_INDEX,
                                     getOperatorSymbol(suffix));
        }
      } else if (pValue instanceof Map) {
        // A Map takes the key unchanged with no integer coercion: ${m.color} stores under the
        // String "color", and ${m[1]} stores under whatever the index expression evaluated to.
        Map val;
	val = (Map)pValue;
	val.put(indexVal,value);
      } else {

	if (! (pValue instanceof List) && ! (pValue.getClass().isArray())) {

	} else {
          // Reached only for a List or array, which need an int position; for example an index of
          // "3" coerces to 3.
          Integer indexObj;
          indexObj = Coercions.coerceToInteger(indexVal,pLogger);
          // A null result means the index had no integer form. indexVal is known to be non-null
          // here, so its class name can be read for the message.
          if (indexObj == null) {
            if (pLogger.isLoggingError()) {
              pLogger.logError(Constants.BAD_INDEX_VALUE,
                                       getOperatorSymbol(suffix),
                                       indexVal.getClass().getName());
            }
          } else if (pValue instanceof List) {
            // List.set replaces an existing element, so the index must lie within the current
            // size; for a list of size 2, ${l[2]} only logs a warning and the list is unchanged.
            // ArrayIndexOutOfBoundsException is caught before its superclass
            // IndexOutOfBoundsException, because Java rejects a catch that an earlier catch
            // already covers.
            try {
	      ((List)pValue).set(indexObj, value);
            } catch (ArrayIndexOutOfBoundsException exc) {
              if (pLogger.isLoggingWarning()) {
                pLogger.logWarning(Constants.EXCEPTION_ACCESSING_LIST,
                                           exc,
                                           indexObj);
              }
            } catch (IndexOutOfBoundsException exc) {
              if (pLogger.isLoggingWarning()) {
                pLogger.logWarning(Constants.EXCEPTION_ACCESSING_LIST,
                                           exc,
                                           indexObj);
              }
            } catch (Exception exc) {
              // Any other failure, such as a list whose set throws UnsupportedOperationException,
              // is logged at error level rather than warning.
              if (pLogger.isLoggingError()) {
                pLogger.logError(Constants.EXCEPTION_ACCESSING_LIST,
                                         exc,
                                         indexObj);
              }
            }
          } else {
            try {
              // Array.set unboxes the Integer position and unwraps value for primitive arrays; a
              // mismatch such as a String into an int[] raises IllegalArgumentException, which
              // lands in the last catch.
              Array.set(pValue, indexObj, value);
            } catch (ArrayIndexOutOfBoundsException exc) {
              if (pLogger.isLoggingWarning()) {
                pLogger.logWarning(Constants.EXCEPTION_ACCESSING_ARRAY,
                                           exc,
                                           indexObj);
              }
            } catch (IndexOutOfBoundsException exc) {
              if (pLogger.isLoggingWarning()) {
                pLogger.logWarning(Constants.EXCEPTION_ACCESSING_ARRAY,
                                           exc,
                                           indexObj);
              }
            } catch (Exception exc) {
              if (pLogger.isLoggingError()) {
                pLogger.logError(Constants.EXCEPTION_ACCESSING_ARRAY,
                                         exc,
                                         indexObj);
              }
            }
          }
        }
      }
    }
  }

//--------------------------------------------------------------------------------------------------

  private Object evaluateIndex(ArraySuffix suffix,
                               VariableResolver pResolver,
                               FunctionMapper functions,
                               Logger pLogger)
    throws ELException {
    // A . suffix contributes its literal name as the key, for example "color" for .color, while a
    // [] suffix evaluates its inner expression against the same resolver and mapper.
    if (suffix instanceof PropertySuffix) {
      return ((PropertySuffix)suffix).getName();
    } else {
      return suffix.getIndex().evaluate(pResolver,
                                        functions,
                                        pLogger);
    }
  }

//--------------------------------------------------------------------------------------------------

  private String getOperatorSymbol(ArraySuffix suffix) {
    // Used only to name the operator in log messages.
    if (suffix instanceof PropertySuffix) {
      return ".";
    } else {
      return "[]";
    }
  }

//--------------------------------------------------------------------------------------------------

  private Object escapeOutput(String input) {
    // Replaces each of < > & ' " with its HTML entity and copies every other character, so a<b &
    // 'c' becomes a&lt;b &amp; &#039;c&#039;. Because the input is read in a single pass, the & of
    // an entity already written is never escaped again. An empty string gives an empty result, and
    // a null string throws NullPointerException at input.length().
    StringBuffer sbuf = new StringBuffer();

    for(int i = 0; i < input.length(); i++) {
      if(input.charAt(i) == '<')
	sbuf.append("&lt;");
      else if (input.charAt(i) == '>')
	sbuf.append("&gt;");
      else if (input.charAt(i) == '&')
	sbuf.append("&amp;");
      else if (input.charAt(i) == '\'')
	sbuf.append("&#039;");
      else if (input.charAt(i) == '"')
	sbuf.append("&#034;");
      else
	sbuf.append(input.charAt(i));
    }

    return sbuf.toString();
  }

}
