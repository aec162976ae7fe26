package com.dorbevel.server;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.oc4j.configuration.ConfigException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Configuration of a worker manager threadpool. 
 * 
 * <threadpool>
 *   <work-manager />
 * </threadpool>
 * 
 * @see com.dorbevel.server.AbstractThreadPoolConfig
 * 
 *
 */
public class WorkManagerThreadPoolConfig extends AbstractThreadPoolConfig {

    /**
    * Default min pool size.  
    */
    protected final static int DEFAULT_MIN_POOL_SIZE = 1;

    /**
    * Default max pool size.  
    */
    protected final static int DEFAULT_MAX_POOL_SIZE = Integer.MAX_VALUE;

    /**
    * Default queue size.  
    */
    protected final static int DEFAULT_QUEUE_SIZE = 0;

    /**
    * Create a default thread pool configuration.  The default configuration 
    * corresponds to the default configuration used if none is specified.  
    */
    public WorkManagerThreadPoolConfig() {
        // Subclass tag name passed up to the base configuration; the element written and read is
        // <work-manager>.
        super("work-manager");
        // Defaults give at least one thread, an effectively unbounded maximum, and a zero-length
        // queue.
        setMinPoolSize(DEFAULT_MIN_POOL_SIZE);
        setMaxPoolSize(DEFAULT_MAX_POOL_SIZE);
        setQueueSize(DEFAULT_QUEUE_SIZE);
    }

    /**
    * Create a ThreadPool configuration from its tag XML element.  
    *
    * @param threadPoolNode  The XML element that contains the thread pool's
    *     configuration (i.e. <threadpool>).
    * @param orionHome  The oracle home directory.  Optional.  Can be null.
    *
    * @exception ConfigException  If an error occurs reading configuration.
    */
    public WorkManagerThreadPoolConfig(Node threadPoolNode, String orionHome) throws ConfigException {
        // All parsing is delegated to the base class; this class adds only the default sizes used
        // by the no-argument constructor.
        super(threadPoolNode, orionHome);
    }

    /**
    * Read the configuration for the threadpool element.
    *
    * @param poolNode  The threadpool tag.
    * @param orionHome  The orion home directory.  Optional.  Can be null.
    *
    * @exception DOMException If unable to read the configuration.
    */
    public void read(Node poolNode, String orionHome) throws DOMException {
        // Reads nothing beyond what the base class reads; the override exists only to expose read
        // on this type.
        super.read(poolNode, orionHome);
    }

    /**
    * Write the configuration for the threadpool element.
    *
    * @param writer  The writer to write to.
    * @param indent  The indentation to precede the element.
    *
    * @exception IOException  If the write fails.
    */
    public void write(PrintWriter writer, String indent) throws IOException {
        // Writes nothing beyond the base class output.
        super.write(writer, indent);
    }
}
