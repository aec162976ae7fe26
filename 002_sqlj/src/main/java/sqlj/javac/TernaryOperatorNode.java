/*
 * Models a conditional expression built by the parser from three sub-expressions and two operator
 * tokens: condition, then-branch and else-branch. Scope and package name are passed down to all
 * three operands. The result type is computed once and cached. Constant folding uses the
 * condition's value to pick one branch's value, and source text is rebuilt from the operands and
 * the stored operator text.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class TernaryOperatorNode extends ExpressionNode
{
   //-------------------------------------------------------------
   // data
   //-------------------------------------------------------------
   int             operator = 129;
   ExpressionNode  operand1;
   String          operatorText1;
   ExpressionNode  operand2;
   String          operatorText2;
   ExpressionNode  operand3;
   
   //-------------------------------------------------------------
   // construction
   //-------------------------------------------------------------
   TernaryOperatorNode(JavaParserImpl parser, ExpressionNode operand1, Token operator1,
      ExpressionNode operand2, Token operator2, ExpressionNode operand3)
   {
      super(parser);
      this.operand1 = operand1;
      // Token.getText includes any special tokens chained before the operator token, so getTextTo
      // reproduces them as they were.
      this.operatorText1 = operator1.getText();
      this.operand2 = operand2;
      this.operatorText2 = operator2.getText();
      this.operand3 = operand3;
   }

   //-------------------------------------------------------------
   // setup
   //-------------------------------------------------------------
   public int getRow()     { return operand1.getRow(); }
   /**
    * The whole expression reports the position of its condition, the first operand.
    */
   public int getColumn()  { return operand1.getColumn(); }   
   public final void getTextTo(StringBuffer b)
   {
      operand1.getTextTo(b);
      b.append(operatorText1);
      operand2.getTextTo(b);
      b.append(operatorText2);
      operand3.getTextTo(b);
   }

   //-------------------------------------------------------------
   // analysis
   //-------------------------------------------------------------
   void scopeChanged()
   {
      // All three operands get the scope that this node has.
      operand1.setScope(getScope());
      operand2.setScope(getScope());
      operand3.setScope(getScope());
   }

   
   private boolean isBooleanType(JSClass type)
   {
      return type == JSClass.boolean_TYPE;
   }

   
   private JSClass m_type = null;
   /**
    * m_type caches the result, so errors 22 and 23 are reported at most once per node, on the
    * first call. The rules are tried in order: a numeric pair goes through promoteBinaryNumeric,
    * then a boolean pair gives boolean_TYPE, then assignability in either direction. type2 wins
    * when both directions hold.
    */
   public JSClass getType()
   {
      if (m_type == null)
      {
         // All three operand types are fetched before any check, so each operand's own getType
         // runs even if the condition check fails.
         JSClass type1 = operand1.getType();
         JSClass type2 = operand2.getType();
         JSClass type3 = operand3.getType();

         // invalid_TYPE is the preset result and stays when no rule matches. Because it is cached,
         // a failed check is not repeated.
         m_type = JSClass.invalid_TYPE;

         // the condition must be boolean
         if (!isInvalidType(type1) && !isBooleanType(type1))
            Error(22);
         
         // determine the return type
         if (type2.isNumericType() && type3.isNumericType())
            m_type = type2.promoteBinaryNumeric(type3);
         else if (isBooleanType(type2) && isBooleanType(type3))
            m_type = JSClass.boolean_TYPE;
         else if (type2.isAssignableFrom(type3))
            m_type = type2;
         else if (type3.isAssignableFrom(type2))
            m_type = type3;
         else {
            // report error for mismatch
            if (!isInvalidType(type2) && !isInvalidType(type3))
               Error(23);
         }
      }
      return m_type;
   }
   
   public boolean isConstant()
   { 
      // Constant only when all three operands are constant, even though only one branch's value is
      // returned.
      return (operand1.isConstant() && operand2.isConstant()  && operand3.isConstant());
   }
   
   public Object getValue() throws IllegalAccessException
   {
      // Folds only when operator holds 129, the value it is initialised to; any other value
      // reaches the throw.
      if (operator == 129)
      {
        boolean value = ExpressionNode.booleanValueOf(operand1.getValue());
        // Both branch values are fetched before the choice, so an IllegalAccessException from
        // either branch propagates whatever the condition is.
        Object result2 = operand2.getValue();
        Object result3 = operand3.getValue();
        if (value)
          return result2;
        else
          return result3;
      }
      throw new IllegalAccessException("Ternary operator: " + operatorText1 + " " + operatorText2);
   }
   
   public void setPackageName(String name)
   {
      super.setPackageName(name);
      // The null checks let this run on a node whose operands have not been set.
      if (operand1 != null)
         operand1.setPackageName(name);
      if (operand2 != null)
         operand2.setPackageName(name);
      if (operand3 != null)
         operand3.setPackageName(name);
   }
   
}
