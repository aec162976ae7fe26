/*
 * Tests whether a number lies in an inclusive range: it returns 1 when it does, 0 when it does
 * not, and 2 when evaluating the value or a bound throws NumberFormatException. For example, value
 * 5 with bounds 1 and 5 gives 1.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.parser.BooleanExpression;
import com.dorbevel.parser.Expression;
import com.dorbevel.parser.ExpressionContext;
import com.dorbevel.parser.NumberExpression;

public class BetweenExpression implements BooleanExpression
{
    private NumberExpression expression;

    private NumberExpression min;
    private NumberExpression max;

    public BetweenExpression(NumberExpression expression,
			     NumberExpression min,
			     NumberExpression max)
    {
	this.expression = expression;
	this.min = min;
	this.max = max;
    }

    public int evaluate(ExpressionContext context)
    {
	try
	{
	    double expr = expression.evaluate(context);

	    // min is evaluated first, and max is evaluated only when the value reaches min, because &&
	    // short-circuits.
	    if (expr >= min.evaluate(context) && expr <= max.evaluate(context))
	        return 1;
	    else
	        return 0;
	}
	catch(NumberFormatException ex)
	{
	    return 2;
	}
    }

    public void write(StringBuffer sb,
		      ExpressionContext ctx,
		      Expression enclosing)
    {
    }
}
