/*
 * Takes one snapshot of the running VM when constructed. Its four statistics come from Runtime,
 * the runtime MXBean and the thread count. Each one uses the VM start time as its start time, and
 * its description is in the given locale.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.lang.management.ManagementFactory;
import java.util.Locale;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JVMStats;

/**
 * A snapshot of the virtual machine: heap size and free heap, up time and active threads.
 */
public class JVMStatsImpl extends StatsImpl implements JVMStats {
  public JVMStatsImpl(Locale locale) {
    Runtime rt = Runtime.getRuntime();
    long start = ManagementFactory.getRuntimeMXBean().getStartTime();
    // maxMemory reports Long.MAX_VALUE when the heap has no limit. In that case the current total
    // is used, so with 256 MB allocated the heap's upper bound becomes 256 MB.
    long max = rt.maxMemory() == Long.MAX_VALUE ? rt.totalMemory() : rt.maxMemory();
    add(new SimpleStatistic("HeapSize", "BYTES", describe("stats_jvmstatsimpl_heap_size", locale), start, rt.totalMemory(), 0, max));
    // Free heap can only be part of what is allocated, so its upper bound is totalMemory, not the
    // maximum heap.
    add(new SimpleStatistic("FreeHeapSize", "BYTES", describe("stats_jvmstatsimpl_heap_free", locale), start, rt.freeMemory(), 0, rt.totalMemory()));
    add(new SimpleStatistic("UpTime", "MILLISECONDS", describe("stats_jvmstatsimpl_up_time", locale), start, ManagementFactory.getRuntimeMXBean().getUptime(), 0, Long.MAX_VALUE));
    // Thread.activeCount is an estimate for the current thread's group. FreeHeapSize and
    // ActiveThreads have no getter here, but getStatistic returns them by name.
    add(new SimpleStatistic("ActiveThreads", "COUNT", describe("stats_jvmstatsimpl_active_threads", locale), start, Thread.activeCount(), 0, Long.MAX_VALUE));
  }

  public BoundedRangeStatistic getHeapSize() {
    return (BoundedRangeStatistic) getStatistic("HeapSize");
  }

  public CountStatistic getUpTime() {
    return (CountStatistic) getStatistic("UpTime");
  }
}
