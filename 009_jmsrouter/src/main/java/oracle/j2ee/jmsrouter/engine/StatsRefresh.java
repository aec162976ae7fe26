/*
 * Hook StatManager.refresh calls so owners update their statistics before reads.
 */
package oracle.j2ee.jmsrouter.engine;

public interface StatsRefresh
{
  public void refresh();
}
