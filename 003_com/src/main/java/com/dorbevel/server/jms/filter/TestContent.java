/*
 * Runs a self-check of the filter expression classes. It collects expressions paired with expected
 * values, evaluates each against a message and compares the result with the expected value.
 * mainContent gets the cases from getExpressions, then calls eval, equals, depthFirstApply and
 * checkResult on each case in that order. It stops at the first mismatch or caught exception.
 * checkResult picks a typed check by the expression's runtime type, and each check helper compares
 * null-ness first, then the wrapper class, then the value.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

import javax.jms.Message;

public class TestContent implements Apply {


  /**
   * Returns each argument unchanged, so depthFirstApply in mainContent is exercised with a
   * function that gives back every node it receives.
   */
  public Object apply(Object obj){
    return obj;
  }

  /**
   * The cases are run with a null message, and "success" is printed only when mainContent returns
   * true.
   */
  public static void main(String[] args){
      if (TestContent.mainContent(true, null)){
          System.out.println("success");
      }
  }
  /**
   * Returns true only if every collected case passes. It returns false at the first evaluation
   * mismatch or caught AssertException, QueryTypeException or GeneralException, after printing
   * details to standard error.
   */
  public static boolean mainContent(boolean debug, Message fmsg) {

    Vector exprs = new Vector();
    getExpressions(exprs);
    System.err.println("# of expressions = " + exprs.size());
    Apply applicator = new TestContent();
    int size = exprs.size();
    for (int i = 0; i < size; i++){

      TestHolder holder = (TestHolder) exprs.elementAt(i);
      IExpression expr = holder.expr;
      Object result    = holder.value;
      try {
        // The value returned by eval is discarded; checkResult later reads the outcome through the
        // expression's own typed getters.
        expr.eval(fmsg);
        // These equals calls only exercise equality on itself and on an unrelated Integer; their
        // results are not checked.
        expr.equals(expr);
        expr.equals(new Integer(1));

        expr.depthFirstApply(applicator);

        // A failed check ends the whole run, so cases after it in the vector are not evaluated.
        if (!checkResult(expr, result)){
           System.err.println(
             "Evaluation error: "+ expr.toString()+" != " + result);
           return false;
        }

      } catch (AssertException assEx){

        System.err.println(
          "AssertException: " + assEx.getMessage());
        assEx.printStackTrace();
        System.err.println("Expr ::" + expr.toString() +"::");
        return false;


      } catch (QueryTypeException qtEx){
           System.err.println(
             "QueryTypeException: " + qtEx.getMessage());
           qtEx.printStackTrace();
           System.err.println("Expr ::" + expr.toString() +"::");
           return false;

      } catch (GeneralException gEx) {
           System.err.println(
             "GeneralException: " + gEx.getMessage());
           gEx.printStackTrace();
           System.err.println("Expr ::" + expr.toString() +"::");
           return false;

      }

    }

    return true;

  }

  /**
   * Chooses the check by the expression's runtime interface and returns false for unsupported
   * types. A QueryTypeException thrown while reading a value is caught here and reported as a
   * failure.
   */
  private static boolean checkResult(IExpression expr,
                                     Object result){
    try {
      // Dynamic expressions are handled first, because their result type is known only after
      // evaluation and is read from getCurrentType rather than from the class.
      if (expr instanceof IDynamicExpression){

          IDynamicExpression de = (IDynamicExpression) expr;
          // A null dynamic result passes only when the expected value is null.
          if (de.isNull()){
            return checkNull(de, result);
          }


        // Each case casts to the matching typed interface, so a dynamic expression reporting INT
        // must also implement IIntegerExpression, or the cast throws.
        switch (de.getCurrentType()){

          case IDynamicExpression.INT :
            return checkInt((IIntegerExpression) expr,result);
          case IDynamicExpression.BOOLEAN :
            return checkBool((IBooleanExpression) expr, result);
          case IDynamicExpression.STRING :
            return checkString((IStringExpression) expr, result);
          case IDynamicExpression.LONG :
            return checkLong((ILongExpression) expr, result);
          case IDynamicExpression.FLOAT :
            return checkFloat((IFloatExpression) expr,result);
          case IDynamicExpression.DOUBLE :
            return checkDouble((IDoubleExpression) expr, result);
          default :
            System.err.println("dynamic type = " + de.getCurrentType());
            System.err.println(" for " + expr.toString());
            return false;

        }
      } // from if


      // The first matching test wins, so an expression implementing several typed interfaces is
      // checked as an integer before string, boolean, long, float or double.
      if (expr instanceof IIntegerExpression){

        return checkInt((IIntegerExpression) expr, result);
      }

      if (expr instanceof IStringExpression){
        return checkString((IStringExpression) expr, result);
      }

      if (expr instanceof IBooleanExpression){
         return checkBool((IBooleanExpression) expr, result);

      }

      if (expr instanceof ILongExpression){
        return checkLong((ILongExpression) expr, result);

      }

      if (expr instanceof IFloatExpression){
        return checkFloat((IFloatExpression) expr, result);

      }

      if (expr instanceof IDoubleExpression){
        return checkDouble((IDoubleExpression) expr, result);

      }



      System.err.println("In check result: expression type unsupported: "
         + expr.getClass().getName()
         + " for expression = " + expr.toString());
       return false;
    } catch (QueryTypeException qtEx){
      qtEx.printStackTrace();
      System.err.println("For " + expr.toString()
        + " exception accessing value");
      return false;

    }

  }

  /**
   * Called only for a dynamic expression already known to be null; it passes when nothing was
   * expected and fails otherwise.
   */
  private static boolean checkNull(IDynamicExpression expr, Object result)
    throws QueryTypeException {

    if (result != null){
      System.err.println(expr + " evaluated to null " + result + " was expected ");
      return false;
    }

    return true;
  }

  /**
   * For example, an expected Integer(1) against getIntVal 1 passes. An expected Long(1) fails the
   * instanceof test, and a null expected value fails it too unless the expression itself is null.
   */
  private static boolean checkInt(IIntegerExpression expr, Object result)
    throws QueryTypeException {

    if (expr.isNull()){
      if (result == null){
        return true;

      } else
      {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    // The wrapper class must match exactly; no numeric widening is done between expected and
    // actual types.
    if (! ( result instanceof Integer) ){
      System.err.println("integer result expected for " + expr.toString());
      return false;
    }

    IIntegerExpression cexpr = expr;
    Integer res = (Integer) result;
    if (res.intValue() != cexpr.getIntVal()){

      System.err.println("unexpected result for : " + expr.toString()
         + " = " + cexpr.getIntVal() + " expected " + res);
         return false;

    }

    return true;

  }

  /**
   * Strings are compared with equals, so case and every character must match exactly.
   */
  private static boolean checkString(IStringExpression expr, Object result)
    throws QueryTypeException {
          
    if (expr.isNull()){
      if (result == null){
        return true;

      } else
      {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    if (!(result instanceof String)){
      System.err.println ("string result expected for " + expr.toString());
      return false;

    }

    IStringExpression cexpr = expr;
    String res = (String) result;
    if (!res.equals(cexpr.getStringVal())){
      System.err.println("unexpected result for : " + expr.toString()
        + " = " + cexpr.getStringVal() + " expected " + res);
        return false;
    }
    return true;
  }

  /**
   * The isNull test in the message below is always false at that point, since a null expression
   * has already returned.
   */
  private static boolean checkBool(IBooleanExpression expr, Object result)
    throws QueryTypeException {
    if (expr.isNull()){
      if (result == null){
        return true;

      } else {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    if (! (result instanceof Boolean)){
      System.err.println("boolean result expected for " + expr.toString() +
         " isNull = " + expr.isNull());
      return false;

    }

    IBooleanExpression cexpr = expr;
    Boolean res = (Boolean) result;
    if (res.booleanValue()!= cexpr.getBooleanVal()){
      System.err.println("unexpected result for : " + expr.toString()
        + " = " + cexpr.getBooleanVal() + " expected " + res);
        return false;
    }
    return true;

  }

  /**
   * Works like checkInt but requires a Long expected value and compares with getLongVal.
   */
  private static boolean checkLong(ILongExpression expr, Object result)
    throws QueryTypeException {
    if (expr.isNull()){
      if (result == null){
        return true;

      } else {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    if (! (result instanceof Long)){
      System.err.println("long result expected for " + expr.toString());
      return false;

    }

    ILongExpression cexpr = expr;
    Long res = (Long) result;
    if (res.longValue() != cexpr.getLongVal()){
      System.err.println("unexpected result for : " + expr.toString()
        + " = " + cexpr.getLongVal() + " expected " + res);
        return false;
    }
    return true;

  }

  /**
   * Values are compared with exact double equality, so an expression yielding 0.1 + 0.2 fails
   * against an expected 0.3.
   */
  private static boolean checkDouble(IDoubleExpression expr, Object result)
    throws QueryTypeException {
    if (expr.isNull()){
      if (result == null){
        return true;

      } else {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    if (! (result instanceof Double)){
      System.err.println("double result expected for "
        + expr.toString() +
        " actual result = " + result + " which is "
        + (result == null ? "null" : result.getClass().getName()));
        // Prints the current stack to standard error, showing which caller reached the type
        // mismatch.
        Thread.currentThread().dumpStack();
      return false;

    }

    IDoubleExpression cexpr = expr;
    Double res = (Double) result;
    if (res.doubleValue() != cexpr.getDoubleVal()){
      System.err.println("unexpected result for : " + expr.toString()
        + " = " + cexpr.getDoubleVal() + " expected " + res);
        return false;
    }
    return true;

  }

  /**
   * Works like checkDouble but requires a Float expected value and compares exact float values
   * from getFloatVal.
   */
  private static boolean checkFloat(IFloatExpression expr, Object result)
    throws QueryTypeException {
    if (expr.isNull()){
      if (result == null){
        return true;

      } else {
        System.err.println("unexpected null for " + expr.toString());
        return false;

      }

    } // from if

    if (! (result instanceof Float)){
      System.err.println("float result expected for " + expr.toString());
      return false;

    }

    IFloatExpression cexpr = expr;
    Float res = (Float) result;
    if (res.floatValue() != cexpr.getFloatVal()){
      System.err.println("unexpected result for : " + expr.toString()
        + " = " + cexpr.getFloatVal() + " expected " + res);
        return false;
    }
    return true;

  }

  /**
   * Fills v with every test case in a fixed order: null, dynamic, double, boolean, int, long,
   * string, then float. That order decides which failing case mainContent reports first. Each
   * type's cases are also added to a local per-type vector.
   */
  private static void getExpressions(Vector v){

    // to use to construct test vectors
    Vector intV    = new Vector();
    Vector boolV   = new Vector();
    Vector longV   = new Vector();
    Vector floatV  = new Vector();
    Vector doubleV = new Vector();
    Vector stringV = new Vector();

    TestNull.getNull(v);

    // TestNull and TestDynamic cases come first, so null and dynamic handling is checked before
    // the plain typed expressions.
    TestDynamic.getAll(v);

    TestDouble.getDouble_Double(v);
    TestDouble.getDouble_Boolean(v);

    TestDouble.getDouble_Double(doubleV);
    TestDouble.getDouble_Boolean(doubleV);


    TestBoolean.getBoolean_Boolean(v);
    TestBoolean.getBoolean_Boolean(boolV);

    TestInt.getInt_Boolean(v);
    TestInt.getInt_Int(v);

    TestInt.getInt_Boolean(intV);
    TestInt.getInt_Int(intV);

    TestLong.getLong_Long(v);
    TestLong.getLong_Boolean(v);

    TestLong.getLong_Long(longV);
    TestLong.getLong_Boolean(longV);

    TestString.getString_String(v);
    TestString.getString_Boolean(v);
    TestString.getString_String(stringV);
    TestString.getString_Boolean(stringV);


    TestFloat.getFloat_Float(v);
    TestFloat.getFloat_Boolean(v);

    TestFloat.getFloat_Float(floatV);
    TestFloat.getFloat_Boolean(floatV);

    // The collected cases are printed to standard error before any evaluation starts.
    dump(v);

  }

  /**
   * Prints the cases whose expected value is Boolean as brace-enclosed pairs of expression text
   * and expected value. A null expected value is shown as Boolean false, and entries with other
   * expected types are skipped.
   */
  private static void dump(Vector v){
    int size = v.size();
    System.err.println("{");
    for (int i = 0; i < size; i ++){
      TestHolder th = (TestHolder) v.elementAt(i);
      Object res = th.value;
      if (res == null){
        res = new Boolean(false);

      }
      if (res instanceof Boolean){
        String com1 = ", ";
        // The trailing comma is left off only when the entry is at the last index of the vector.
        if (i == size - 1){
          com1 = "";
        }
        System.err.println("{\" " + th.expr.toString() + "\", " +
          "new Boolean("+ res + ") }" + com1);
      }

    }
    System.err.println("};");
  }
}
