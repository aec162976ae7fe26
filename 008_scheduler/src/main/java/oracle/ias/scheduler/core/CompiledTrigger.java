package oracle.ias.scheduler.core;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.StringTokenizer;

import oracle.ias.scheduler.Notification;
import oracle.ias.scheduler.core.parser.ConditionParser;
import oracle.ias.scheduler.core.parser.EvaluationVisitor;
import oracle.ias.scheduler.core.parser.Node;
import oracle.ias.scheduler.core.parser.ParseException;

/**
 * A chainable notification trigger.
 * <p>
 * This class contains the notifications state defined by the argument
 * condition.
 * <p>
 * Condition terminals are notification names. When no condition is given
 * the "timeout" condition is used.
 * <p>
 * {@linkplain oracle.ias.scheduler.core.parser.ConditionParser} is used to
 * build a {@linkplain oracle.ias.scheduler.core.parser.Node Node} hierarchy
 * for the argument condition.
 * <p>
 * Each time that this trigger is evaluated the notification name is added
 * to the trigger state, the node hierarchy is evaluated against that state using
 * {@linkplain oracle.ias.scheduler.core.parser.EvaluationVisitor EvaluationVisitor}
 * and the result of the evaluation is returned and stored in this trigger.
 * <p>
 * The reset method clears the trigger state and sets the fired flag to false.
 */
public class CompiledTrigger implements Externalizable
{
  private static final long serialVersionUID = 2474068273468984348L;

  /**
   * CompiledTrigger serialization version. Updates to this value are
   * expected to coincide to changes in the externalization strategy.
   */
  private static final int  s_version = 1;

  private String            m_condition = null;
  private Node              m_parseTree = null;
  private LinkedHashSet     m_state = null;
  /**
   * Holds only the result of the latest evaluation, so a later evaluation may clear it. reset and
   * setCondition also clear it.
   */
  private boolean           m_fired = false;
  
  private EvaluationVisitor m_evaluator = null;

  /**
   * Default constructor.
   */
  public CompiledTrigger()
  {
    m_evaluator = new EvaluationVisitor();
    // m_state must exist before setCondition, which clears it. A null condition selects "timeout".
    m_state = new LinkedHashSet();
    try
    {
      setCondition(null);
    }
    catch (IllegalArgumentException e)
    {
      // not-reached - exception are thrown when the condition is wrong.
    }
  }

  /**
   * Convenience bulk constructor. Condition is required.
   * @param condition the evaluation condition.
   */
  public CompiledTrigger( final String condition )
               throws IllegalArgumentException
  {
    m_evaluator = new EvaluationVisitor();
    // Created before setCondition, which clears it.
    m_state = new LinkedHashSet();
    setCondition(condition);
  }

  /**
   * Adds the argument notification name to the trigger state and
   * determines whether trigger is evaluation to true.
   * @param notification notification to evaluate.
   * @return returns whether the state of trigger is true or not.
   */
  public boolean evaluate( final Notification notification )
  {
    return evaluate(notification.getName());
  }

  /**
   * Evaluates notification name in the list of changes occured since the
   * last update. This notification is added to the trigger state.
   * @param notification name to be added to the state.
   */
  protected boolean evaluate( final String notification )
  {
    // The state is a set kept until reset or setCondition. A repeated name adds nothing, and names
    // arriving in separate calls are evaluated together.
    m_state.add(notification);
    return m_fired = m_evaluator.evaluate(m_parseTree, m_state);
  }

  /**
   * Resets the state of the trigger. The notification state is cleared
   * and fired is false.
   */
  public void reset()
  {
    m_state.clear();
    m_fired = false;
  }

  /**
   * Returns trigger evaluation state.
   * @return true trigger has been evaluated to true, false
   * trigger has yet to evaluate to true after the last reset.
   */
  public boolean isFired()
  {
    return m_fired;
  }

  /**
   * Returns the evaluation condition.
   * The evaluation condition is formed by the notification names combined with
   * boolean operators "and" and "or" and parenthesis to change operator
   * precedence.
   * @return evaluation condition
   */
  public String getCondition()
  {
    return m_condition;
  }

  /**
   * Sets evaluation condition and parsing tree. The trigger state is
   * cleared and fired is set to false.
   * @param condition to be set.
   * @throws IllegalArgumentException when the condition cannot be parsed.
   */
  public void setCondition(String condition)
              throws IllegalArgumentException
  { 
       m_fired = false;
       // Changing the condition discards state gathered under the previous one.
       m_state.clear();
       m_condition = condition;
    
    // Null becomes "timeout", so getCondition never returns null, which equals relies on.
    if (m_condition == null)
    {
      m_condition = "timeout";
    }
    
    ConditionParser parser = new ConditionParser();
    try
    { 
      m_parseTree = parser.parse(m_condition);
    }
    catch(ParseException e)
    {
      // Only the parser message is carried into the IllegalArgumentException.
      throw new IllegalArgumentException(e.getMessage());
    }
  }
  
  /**
   * Returns all notification names in the trigger state.
   * @return all notification names separated by comma.
   */
  public String getState()
  {
    StringBuffer buf = new StringBuffer();
    // Names are joined in insertion order, since m_state is a LinkedHashSet. readExternal splits
    // this text on commas to rebuild the set. An empty state gives an empty string.
    Iterator i = m_state.iterator();
    while (i.hasNext())
    {
      buf.append(i.next());
      if (i.hasNext()) {
       buf.append(',');
      }
    }
    return buf.toString();
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("fired=" + m_fired);
    Iterator i = m_state.iterator();
    buf.append(" notifications=(");
    buf.append(getState());
    buf.append(')');
    return buf.toString();
  }

  /**
   * Writes this object to the argument output.
   * <p>
   * The following data is written onto the specified stream:
   * <ol>
   * <li> compiled trigger serialization version number - 4 bytes </li>
   * <li> Condition - object </li>
   * <li> State - object </li>
   * <li> Fired - 1 bytes </li>
   * </ol>
   * @param out the stream to write to.
   * @throws java.io.IOException
   */
  @Override
  public void writeExternal( final ObjectOutput out )
               throws IOException
  {
    out.writeInt(s_version);
    // The parse tree is not written; readExternal rebuilds it from the condition text. State
    // travels as the comma text from getState.
    out.writeObject(m_condition);
    out.writeObject(getState());
    out.writeBoolean(m_fired);
  }

  /**
   * Reads this object from the argument input.
   * <p>
   * The following data is read from specified stream:
   * <ol>
   * <li> compiled trigger serialization version number - 4 bytes </li>
   * <li> Condition - object </li>
   * <li> State - object </li>
   * <li> Fired - 1 bytes </li>
   * </ol>
   * @param in the stream to read from.
   * @throws java.io.IOException
   */
  @Override
  public void readExternal( final ObjectInput in )
               throws IOException, ClassNotFoundException
  {
    int version = in.readInt();
    // Any other version is rejected before anything else is read.
    if (version == s_version)
    {
      String condition = null;
      String state = "";
      try {
         condition = (String) in.readObject();
         state = (String) in.readObject();
      } catch ( ClassCastException cce ) {
        throw new IOException( "Class Cast Exception" );
      }
      try {
         // setCondition clears the state and the fired flag, so it must run before both are
         // restored below. Reads follow the write order: condition, state, fired.
         setCondition(condition);
      } catch ( IllegalArgumentException iae ) {
        throw new IOException( "Illegal Condition Exception" );
      }

      m_fired = in.readBoolean();
      // StringTokenizer yields no tokens for an empty string, so an empty state restores as an
      // empty set.
      StringTokenizer s = new StringTokenizer(state,",");
      while( s.hasMoreTokens() ) {
         m_state.add(s.nextToken());
      }
    }
    else
    {
     throw new InvalidClassException("incompatible object version");
    }
  }

  /**
   * Compares this compiled trigger to the one specified.
   * @param v a compiled trigger.
   * @return true when both compiled triggers have equal state,
   * condition and fired flag.
   */
  @Override
  public boolean equals(Object v)
  {
      boolean result = false;
      
      if (v instanceof CompiledTrigger)
      {
          CompiledTrigger c = (CompiledTrigger)v;
          
          // State is compared as text, so the same names added in a different order make triggers
          // unequal.
          result = c.getState().equals(getState()) &&
                   c.getCondition().equals(getCondition()) &&
                   c.isFired() == isFired();
      }
  
      return result;
  }

  /**
   * Returns a hash code consistent with equals.
   * @return hash of state, condition and fired flag.
   */
  @Override
  public int hashCode()
  {
      int h = getState().hashCode();
      h = 31 * h + getCondition().hashCode();
      h = 31 * h + (isFired() ? 1 : 0);
      return h;
  }

  /**
   * Returns the compiled trigger serialization version. Updates to this value are
   * expected to coincide to changes in the externalization strategy.
   */
  public static int getVersion() { return s_version; }
}
