package oracle.ias.container;

/** A container service run by the ContainerServiceManager: its lifecycle and status. */
public interface Service extends Runnable {
    String getName();
    int getServiceId();
    /** 0 stopped, 1 running, 2 initialized or paused. */
    int status();
    String statusMessage();
    /**
     * startServices calls initialize on every service, and start only after the threaded ones met
     * at the barrier.
     */
    boolean initialize();
    boolean postInit();
    boolean start();
    boolean stop();
    boolean pause();
    boolean resume();
    boolean shutdown();
    boolean isRunning();
    /** Whether the service runs on a thread of its own (run), or only reacts to calls. */
    boolean isThreaded();
}
