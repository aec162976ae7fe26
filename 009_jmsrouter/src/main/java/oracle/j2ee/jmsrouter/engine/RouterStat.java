/*
 * Read view StatManager uses to collect any statistic's value by name.
 */
package oracle.j2ee.jmsrouter.engine;

public interface RouterStat 
{
  public Object getValue();
  public String getName();
}
