package sqlj.framework.checker;

/** Settings of the SQL checker. */
public class CheckerOptions
{
  private final boolean m_cast;

  /** @param cast whether the checker warns when a value needs a cast to a SQL subtype */
  public CheckerOptions(boolean cast)
  {
    // Fixed at construction; the options never change afterwards.
    m_cast = cast;
  }

  public boolean getCast()
  {
    return m_cast;
  }
}
