/*
 * Base for one-operand expressions. It holds the operator token's kind and text and whether the
 * operator comes before or after its operand. It rebuilds source text in that order, passes scope
 * and package name to the operand, and folds constants by operator kind within the boolean,
 * integral or floating-point category that isBooleanType, isIntegralType and isFloatingPointType
 * report.
 */
package sqlj.javac;

public abstract class UnaryOperatorNode extends ExpressionNode
{
   //-------------------------------------------------------------
   // data 
   //-------------------------------------------------------------
   String         operatorText;
   int            operator;
   ExpressionNode operand;
   /**
    * Set to false only by the postfix constructor.
    */
   boolean        prefix = true;
   int            row;
   int            col;
   
   /**
    * Prefix form: the position comes from the operator token.
    */
   UnaryOperatorNode(JavaParserImpl parser, Token operator, ExpressionNode operand)
   {
      super(parser);
      this.operatorText = operator.getText();
      this.operand = operand; 	  
      this.operator = operator.kind;
      this.row = operator.beginLine;
      this.col = operator.beginColumn;
   }
   
   /**
    * Postfix form: the position comes from the operand, which precedes the operator.
    */
   UnaryOperatorNode(JavaParserImpl parser, ExpressionNode operand, Token operator)
   {
      super(parser);
      this.operand = operand; 	  
      this.operatorText = operator.getText(); 	  
      this.operator = operator.kind;
      this.prefix = false;
      this.row = operand.getRow();
      this.col = operand.getColumn();
   }

   public boolean isConstant()
   { 
      // Constant exactly when the operand is constant.
      return operand.isConstant();
   }
   
   public int getRow()     { return row;  }
   public int getColumn()  { return col; }

   //------------------------------------------------------------
   // setup
   //------------------------------------------------------------
   public final void getTextTo(StringBuffer b)
   {
      if (prefix) 
      {
         b.append(operatorText);
         operand.getTextTo(b);
      }
      else
      {
         operand.getTextTo(b);
         b.append(operatorText);
      }
   }   

   //------------------------------------------------------------
   // analysis
   //------------------------------------------------------------
   void scopeChanged()
   {
      operand.setScope(getScope());
   }
   
   //------------------------------------------------------------
   // constant evaluation
   //------------------------------------------------------------
   public Object getValue() throws IllegalAccessException
   {
      // The operand is evaluated first, so its IllegalAccessException propagates before any
      // operator check.
      Object result = operand.getValue();
      
      if (isBooleanType())
      {
        // With a boolean type, only kind 121 applied to a Boolean value folds, giving its
        // negation; anything else reaches the throw.
        if ((result instanceof Boolean) && operator == 121)
          return new Boolean(!((Boolean)result).booleanValue());
      }
      else if (isIntegralType())
      {
        // Integral values are widened to long and repackaged by packageIntegralObject. For
        // example, for 5, kind 122 gives ~5 = -6 and kind 124 gives -5, while kind 123 returns the
        // operand's value object as it is.
        long l = ExpressionNode.integralValueOf(result);
        if (operator == 122)
          return packageIntegralObject(~l);
        else if (operator == 123)
          return result;
        else if (operator == 124)
          return packageIntegralObject(-l);
      }
      else if (isFloatingPointType())
      {
        // Floating values fold only for kind 123, returned unchanged, and kind 124, negated. Kind
        // 122 throws here.
        double d = ExpressionNode.floatingValueOf(result);
        if (operator == 123)
          return result;
        else if (operator == 124)
          return packageFloatingObject(-d);
      }
      // Reached for every category and kind pair not handled above.
      throw new IllegalAccessException("Unary operator " + operatorText);
   }
   
   public void setPackageName(String name)
   {
      super.setPackageName(name);
      if (operand != null)
        operand.setPackageName(name);
   }

}
