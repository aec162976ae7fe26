/*
 * Compiles a JMS selector string into a boolean expression and tests messages against it.
 * getSelector keeps a process-wide cache keyed by the selector text, so each distinct string is
 * parsed once.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.parser.BooleanExpression;
import com.dorbevel.parser.Expression;

import java.util.HashMap;
import java.util.Map;

import javax.jms.InvalidSelectorException;

public class MessageSelector
{
  private static final JMSExpressionParser parser = new JMSExpressionParser();
  private static final Map cachedSelectors = new HashMap();
  
  protected BooleanExpression expression;
  protected String condition;
  
  public MessageSelector( String condition ) throws CompilationException
  {
    // Anything that doesn't parse to a BooleanExpression is rejected here, so isSelected can
    // always evaluate the stored expression.
    Expression expression = parser.parse( condition );
    if( !(expression instanceof BooleanExpression ) )
      throw new CompilationException( '\'' + condition + "' is not a boolean expression" );
    
    this.expression = (BooleanExpression)expression;
    this.condition = condition;
  }
  
  public boolean isSelected( DorbevelMessage message )
  {
    // Only a result of exactly 1 selects the message; any other result does not.
    return expression.evaluate( message ) == 1;
  }
  
  public String getCondition()
  {
    return condition;
  }
  
  public static MessageSelector getSelector( String selector ) throws InvalidSelectorException
  {
    // The whole lookup and insert runs under the map's lock, so two threads asking for the same
    // new string cannot both compile and store it.
    synchronized( cachedSelectors )
    {
      MessageSelector s;
      try 
      { 
        s = (MessageSelector)cachedSelectors.get( selector );
        if( s == null )
        {
          s = new MessageSelector( selector );
          // Only compiled selectors are stored; a string that fails to compile is parsed again on
          // every request.
          cachedSelectors.put( selector, s );
        }
        return s;
      } 
      catch( CompilationException e )
      {
        // The stack trace is printed, and the failure is turned into the InvalidSelectorException
        // that JMS callers expect.
        e.printStackTrace();
        throw new InvalidSelectorException( e.getMessage() );
      }
    }
  }
}
