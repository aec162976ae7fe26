package oracle.ias.container;

import java.util.ArrayList;
import java.util.List;

import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;
import EDU.oswego.cs.dl.util.concurrent.Latch;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import oracle.ias.container.scheduler.Task;

/**
 * Runs the container services (event, executor, timer): starts each threaded service on its own
 * thread, lets them all pass the start barrier together, then releases the shared latch so they
 * begin work; launches tasks on a thread pool; shuts the services down in reverse order.
 */
public class ContainerServiceManager {
    private static final ContainerServiceManager INSTANCE = new ContainerServiceManager();

    private final List m_services = new ArrayList();
    private final Latch m_latch = new Latch();
    /**
     * One party, the caller alone, until startServices replaces it.
     */
    private CyclicBarrier m_barrier = new CyclicBarrier(1);
    private final PooledExecutor m_pool = new PooledExecutor();

    private ContainerServiceManager() {
        // One thread stays alive; extra idle threads end after 60000 ms, one minute.
        m_pool.setMinimumPoolSize(1);
        m_pool.setKeepAliveTime(60000);
    }

    public static ContainerServiceManager instance() { return INSTANCE; }

    public synchronized void addService(Service service) {
        // A service is kept once, compared by equals.
        if (!m_services.contains(service)) m_services.add(service);
    }

    public Latch getLatch() { return m_latch; }

    /**
     * The barrier is replaced before any service thread starts, so every thread gets the one sized
     * for it.
     */
    public synchronized CyclicBarrier getBarrier() { return m_barrier; }

    /** Initializes every service, starts the threaded ones on their threads, meets them at the barrier, then lets them run. */
    public void startServices() {
        List threaded = new ArrayList();
        synchronized (this) {
            for (int i = 0; i < m_services.size(); i++) {
                Service s = (Service) m_services.get(i);
                s.initialize();
                if (s.isThreaded()) threaded.add(s);
            }
            // One party per threaded service plus the caller: three threaded services give 4. The
            // caller waits below until every threaded service reaches the barrier.
            m_barrier = new CyclicBarrier(threaded.size() + 1);
        }
        for (int i = 0; i < threaded.size(); i++) {
            Thread t = new Thread((Service) threaded.get(i), ((Service) threaded.get(i)).getName());
            // Daemon threads do not keep the virtual machine running.
            t.setDaemon(true);
            t.start();
        }
        try {
            m_barrier.barrier();
        } catch (InterruptedException e) {
            // Interrupted, the caller still starts the services and releases the latch, keeping
            // the interrupt status.
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            for (int i = 0; i < m_services.size(); i++) ((Service) m_services.get(i)).start();
        }
        // Released only after every start returned, so threads waiting on the latch find started
        // services.
        m_latch.release();
    }

    public synchronized void postInit() {
        for (int i = 0; i < m_services.size(); i++) ((Service) m_services.get(i)).postInit();
    }

    /** Runs a task on the manager's thread pool; false when the pool refused it. */
    public boolean launch(Task task) {
        try {
            // Returns false only when interrupted while handing the task over; the interrupt
            // status is kept.
            m_pool.execute(task);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void shutdown() {
        List services;
        synchronized (this) {
            // A copy, so the services shut down without the manager's lock being held.
            services = new ArrayList(m_services);
        }
        // Reverse order of adding, so a service stops before the services added before it.
        for (int i = services.size() - 1; i >= 0; i--) ((Service) services.get(i)).shutdown();
        // Tasks already queued still run.
        m_pool.shutdownAfterProcessingCurrentlyQueuedTasks();
    }
}
