package oracle.ias.scheduler.core.parser;

/**
 * Value used by <code>RecurParser</code>.
 *
 */
public class RecurParserVal
{
  // Lexical values or a semantic value.
  public int    ival;
  /**
   * Only the field matching the constructor used is set; the others keep their Java defaults.
   */
  public double dval;
  public String sval;
  public Object obj;

  /**
   * Constructor.
   *
   * @param val Value.
   */
  public RecurParserVal(int val)
  {
    ival = val;
  }

  /**
   * Constructor.
   *
   * @param val Value.
   */
  public RecurParserVal(double val)
  {
    dval = val;
  }

  /**
   * Constructor.
   *
   * @param val Value.
   */
  public RecurParserVal(String val)
  {
    sval = val;
  }

  /**
   * Constructor.
   *
   * @param val Value.
   */
  public RecurParserVal(Object val)
  {
    // Holds a semantic value built during parsing rather than a lexical one.
    obj = val;
  }
}
