/*
 * Parser expression type whose implies test is a case-insensitive prefix match against the keyword
 * given at construction, so a type built with "IS NULL" implies "is null x".
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.parser.Expression;
import com.dorbevel.parser.ExpressionParser;
import com.dorbevel.parser.ExpressionType;

public class IsNullExpressionType implements ExpressionType
{
  protected String name;
  public IsNullExpressionType(String name)
  {
    // Stored lowercased so implies has to lowercase only its argument.
    this.name = name.toLowerCase();
  }
  
  public boolean implies(String name)
  {
    return name.toLowerCase().startsWith(this.name);
  }

  public Expression
    parse(ExpressionParser parser, String string, 
	   Expression comparator, Expression compareWith)
    throws CompilationException
  {
    return null;
  }
}
