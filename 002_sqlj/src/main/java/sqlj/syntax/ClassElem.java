package sqlj.syntax;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sqlj.util.Parselet;

/**
 * A SQLJ class declaration (#sql [modifiers] iterator|context Name [implements ...]
 * [with (key = value, ...)]).
 */
public abstract class ClassElem extends SqljParselet
{
  private int m_modifiers;
  private String m_className;
  private Vector m_interfaces;
  private Vector m_withKeys = new Vector();
  private Hashtable m_withValues = new Hashtable();

  protected ClassElem(int modifiers, String className, Vector interfaces)
  {
    m_modifiers = modifiers;
    m_className = className;
    m_interfaces = interfaces;
  }

  public int getModifiers() { return m_modifiers; }

  public String getClassName() { return m_className; }

  /** The names of the interfaces after implements (Strings). */
  public Enumeration getInterfaces() { return m_interfaces.elements(); }

  /** Adds the with clause entry key = value. */
  public void addWith(String key, Parselet value)
  {
    // Keys keep the order they were first added in. A repeated key replaces its value but keeps
    // its place. Hashtable throws NullPointerException on a null key or value.
    if (!m_withValues.containsKey(key)) m_withKeys.addElement(key);
    m_withValues.put(key, value);
  }

  /** The keys of the with clause, in order. */
  public Enumeration getWithKeywords() { return m_withKeys.elements(); }

  /** The value expression of with clause key, or null. */
  public Parselet getWithValue(String key) { return (Parselet) m_withValues.get(key); }
}
