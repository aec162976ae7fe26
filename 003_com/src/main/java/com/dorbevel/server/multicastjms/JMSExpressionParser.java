/*
 * Sets up the generic expression parser for JMS message selectors. The constructor installs a
 * fixed table of operator, constant, literal and parameter types in place of the inherited types
 * array. processParts then regroups the token list so that a BETWEEN clause reaches its type as
 * one token; it edits the list in place and returns the same list.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.parser.AddExpressionType;
import com.dorbevel.parser.AndExpressionType;
import com.dorbevel.parser.ConstantBooleanExpressionType;
import com.dorbevel.parser.ConstantNumberExpressionType;
import com.dorbevel.parser.DivideExpressionType;
import com.dorbevel.parser.EqualsExpressionType;
import com.dorbevel.parser.ExpressionParser;
import com.dorbevel.parser.ExpressionType;
import com.dorbevel.parser.LessExpressionType;
import com.dorbevel.parser.LessOrEqualsExpressionType;
import com.dorbevel.parser.LiteralStringExpressionType;
import com.dorbevel.parser.MoreExpressionType;
import com.dorbevel.parser.MoreOrEqualsExpressionType;
import com.dorbevel.parser.MultiplicationExpressionType;
import com.dorbevel.parser.NotEqualsExpressionType;
import com.dorbevel.parser.NotExpressionType;
import com.dorbevel.parser.OrExpressionType;
import com.dorbevel.parser.ParameterExpressionType;
import com.dorbevel.parser.PowerExpressionType;
import com.dorbevel.parser.SubExpressionType;
import com.dorbevel.parser.SubtractExpressionType;

import java.util.List;

public class JMSExpressionParser extends ExpressionParser
{
  /**
   * Shared by every parser instance; the BETWEEN keyword ends with a space, which matches the
   * joined token that processParts builds, such as "BETWEEN 1 AND 5".
   */
  private static final ExpressionType[] JMS_TYPES =
  {
    new NotExpressionType        ("NOT"),
    new AndExpressionType        ("AND"),
    new OrExpressionType         ("OR"),
    new EqualsExpressionType     ("="),
    new MoreExpressionType       (">"),
    new MoreOrEqualsExpressionType(">="),
    new LessExpressionType       ("<"),
    new LessOrEqualsExpressionType("<="),
    new NotEqualsExpressionType  ("<>"),
    new PowerExpressionType      ("^"),
    new AddExpressionType        ("+"),
    new SubtractExpressionType   ("-"),
    new DivideExpressionType     ("/"),
    new MultiplicationExpressionType     ("*"),
    new SubExpressionType        ("(", ")"),
    new ConstantBooleanExpressionType("true", true, 1),
    new ConstantBooleanExpressionType("false", true, 0),
    new BetweenExpressionType    ("BETWEEN "),
    new ConstantNumberExpressionType(),
    new LiteralStringExpressionType(),
    new ParameterExpressionType()
  };
  
  public JMSExpressionParser()
  {
    super();
    types = JMS_TYPES;
  }

  /**
   * Process the parts
   */
  protected List processParts(List parts) throws CompilationException
  {
    for (int i = 0; i < parts.size(); i++)
    {
      String part = (String) parts.get(i);
      if (part.equalsIgnoreCase("BETWEEN"))
      {
	// BETWEEN needs three following tokens, the lower bound, AND and the upper bound, so index i +
	// 3 must exist; with tokens [x, BETWEEN, 1, AND] and i = 1, the test 4 >= 4 throws.
	if (i + 3 >= parts.size())
	  throw new CompilationException(
		      "Syntax error in BETWEEN statement");
	// The three following tokens are joined into the BETWEEN part.
	StringBuffer buffer = new StringBuffer();
	buffer.append(part);
	buffer.append(' ');
	// Each removal at i + 1 shifts the next token down, so the same index yields the three tokens
	// in turn; [BETWEEN, 1, AND, 5] becomes the single token "BETWEEN 1 AND 5", and the loop goes
	// on with the token that followed 5.
	buffer.append((String) parts.remove(i + 1));
	buffer.append(' ');
	buffer.append((String) parts.remove(i + 1));
	buffer.append(' ');
	buffer.append((String) parts.remove(i + 1));
	parts.set(i, buffer.toString());
      }
      else if (part.equalsIgnoreCase("LIKE"))
      {
      }
      else if (part.equalsIgnoreCase("IS"))
      {
      }
    }    
    
    return parts;
  }
}
