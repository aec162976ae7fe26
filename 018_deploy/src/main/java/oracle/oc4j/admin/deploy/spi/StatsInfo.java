package oracle.oc4j.admin.deploy.spi;

import javax.management.j2ee.statistics.Stats;

/** Something whose JSR-77 statistics can be read. */
public interface StatsInfo
{
   /**
    * The current JSR-77 statistics; what they hold depends on the implementing object.
    */
   public Stats getstats();
}
