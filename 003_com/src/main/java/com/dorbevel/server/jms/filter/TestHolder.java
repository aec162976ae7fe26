/*
 * Pairs an expression to evaluate with the value it should produce.
 */
package com.dorbevel.server.jms.filter;

class TestHolder
{
  public IExpression expr;
  public Object value;
  
  public TestHolder(IExpression exprArg,Object valueArg)
  {
    expr  = exprArg;
    value = valueArg;
  }
}
