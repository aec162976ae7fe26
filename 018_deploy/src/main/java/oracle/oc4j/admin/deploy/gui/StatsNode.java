/*
 * Shows the statistics of an item as leaves under a node named after it. Each leaf is labelled
 * with the statistic's text and headed by its name.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.deploy.spi.StatsInfo;

/** Something with statistics; each statistic is a child that shows its current value. */
public class StatsNode extends ViewableJTreeNodeSupport
{
    private final String name_;
    private final String category_;
    private final StatsInfo info_;

    public StatsNode(String name, String category, StatsInfo info)
    {
        name_ = name;
        category_ = category;
        info_ = info;
    }

    protected boolean leaf()
    {
        return false;
    }

    public void buildChildJTree()
    {
        // Values are read only when the children are built, so they stay as shown until a rebuild;
        // null stats give no children.
        Stats stats = info_.getstats();
        Statistic[] all = stats == null ? new Statistic[0] : stats.getStatistics();
        for (int i = 0; i < all.length; i++)
            addJTreeChild(new ApplicationJTree.TextNode(String.valueOf(all[i]), all[i].getName()));
    }

    public String viewHeaderString()
    {
        return category_;
    }

    public String toString()
    {
        return name_;
    }
}
