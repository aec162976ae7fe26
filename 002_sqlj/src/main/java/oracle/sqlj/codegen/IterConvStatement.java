/*
 * Emits the Java assignment that turns a source object into an iterator variable. The target
 * iterator comes from the element's first out parameter and the source object from its first in
 * parameter, and the target's type class picks one of four forms: the two built-in result-set
 * iterator types, a type with a type map, or any other iterator class. In each form migration mode
 * uses the source object directly, while the default first wraps it in a new
 * Generator.RT_RESULT_SET.
 */
package oracle.sqlj.codegen;

import java.io.PrintWriter;
import java.sql.SQLException;

import oracle.sqlj.codegen.engine.CGExecElem;
import oracle.sqlj.codegen.engine.CGExpr;
import oracle.sqlj.codegen.engine.CGIdentifier;
import oracle.sqlj.codegen.engine.CGParam;

import sqlj.framework.JSClass;
import sqlj.framework.checker.TypeMapImpl;
import sqlj.javac.ASTCompilationUnit;
import sqlj.syntax.ExecElem;

public class IterConvStatement extends Generator
{
  public static void generate(ExecElem elem, PrintWriter out) throws SQLException
  {
    CGExecElem exElem       = new CGExecElem(elem);
    CGIdentifier dummy      = new CGIdentifier("*DUMMY*", PREPARED_STATEMENT);
    // Only the first element of each parameter enumeration is taken, so new_iter is the first out
    // parameter and old_object the first in parameter, both cast to CGParam.
    CGExpr       new_iter   = (CGParam) exElem.getOutParameters(dummy).nextElement();
    CGExpr       old_object = (CGParam) exElem.getInParameters(dummy).nextElement();

    JSClass type_class = new_iter.getTypeClass();

    // Type classes are compared by reference, and both built-in checks run before the type-map
    // check. Example: with new_iter it and old_object rs outside migration mode this prints ' it =
    // new sqlj.runtime.ref.ResultSetIterImpl(new RT_RESULT_SET(rs));'.
    if (type_class== JSClass.ResultSetIterator_TYPE)
    {
      // A ResultSetIterator like so:
      //
      //    new_iter = new sqlj.runtime.ref.ResultSetIterImpl(new RT_RESULT_SET(old_object));
      //
      // In migration mode the object is assigned directly.
      if ( ASTCompilationUnit.mig() )
        out.println(" " + new_iter + " = " + old_object + ";");
      else
        out.println(" " + new_iter + " = new sqlj.runtime.ref.ResultSetIterImpl" +
                    "(new " + Generator.RT_RESULT_SET + "(" + old_object + "));");
    }
    else if (type_class==JSClass.ScrollableResultSetIterator_TYPE)
    {
      // A ScrollableResultSetIterator like so:
      //
      //     new_iter = new sqlj.runtime.ref.ScrollableResultSetIterImpl
      //                    (new RT_RESULT_SET(old_object));
      //
      if ( ASTCompilationUnit.mig() )
        out.println(" " + new_iter + " = " + old_object + ";");
      else
        out.println(" " + new_iter + " = new sqlj.runtime.ref.ScrollableResultSetIterImpl" +
                    "(new " + Generator.RT_RESULT_SET + "(" + old_object + "));");
    }
    else if (TypeMapImpl.hasTypeMap(type_class))
    {
      // Either (migration mode):
      //
      //  new_iter = new $type(old_object);
      //  new_iter.setTypeMap(ctx.getTypeMap());
      //
      // or
      //
      //  new_iter = new $type(new RT_RESULT_SET(old_object, null, [null,] ctx.getTypeMap()));

      String strNull = Generator.jdbcOnly() ? "" : "null,";
      if ( ASTCompilationUnit.mig() ) {
        // Here the type map is set by a second statement after construction instead of being
        // passed into a result-set wrapper.
        out.println(" " + new_iter + " = new " + new_iter.getType() + " (" + old_object + ");");
        out.println(" " + new_iter + ".setTypeMap(" + exElem.getConnectionContext() + ".getTypeMap());");
      }
      else {
        // The three printed lines form one statement. With old_object rs and connection context
        // ctx, the last line ends '(rs,null,ctx.getTypeMap()));' in jdbcOnly mode and
        // '(rs,null,null,ctx.getTypeMap()));' otherwise.
        out.println(" " + new_iter + " = new " + new_iter.getType());
        out.println("                  (new " + Generator.RT_RESULT_SET);
        out.println("                       (" + old_object + "," + "null," + strNull + exElem.getConnectionContext() +".getTypeMap()));");
      }
   }
    else
    {
      // Plain old naked ResultSetIterator cast. Just do
      // new_iter = new ResultSetIterClass(new RT_RESULT_SET(old_object));

      if( ASTCompilationUnit.mig() )
        out.println(" " + new_iter  + " = new " + new_iter.getType() + "(" + old_object +");");
      else
        out.println(" " + new_iter  + " = new " + new_iter.getType() + "(new " + Generator.RT_RESULT_SET + "(" + old_object + "));");
      
    }


    exElem.getMessages();
  }
}
