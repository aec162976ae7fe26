/*
 * Holds the runtime record for one servlet: its class, config, source and binary files with
 * timestamps, status flags, and a pool of initialised instances. getInstance hands out a pooled
 * instance first, then the single servlet field, and only then creates and initialises a new
 * instance. releaseInstance returns instances to the pool and grows it when it is full. destroy
 * tears down the single instance and every pooled one. The name String is cached and rebuilt only
 * when the name ByteString points at a different slice.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.ByteString;

import java.io.File;
import java.io.Serializable;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;

public class ServletInstanceInfo implements Serializable {
    public Servlet servlet;

    public Servlet[] pool;

    public Class type;

    public int availableCount;

    public ServletConfig config;

    public File file;

    public long binaryLastModified;

    public File sourceFile;

    public long sourceLastModified;

    public long lastModifiedCheck;

    public boolean invalidated;

    public boolean autoReload;

    public HttpApplication application;

    public ByteString name;

    private ByteString nameCache;

    private String nameString;

    public boolean shared;

    public boolean singleThreaded;

    public boolean sandboxed;

    public boolean destroyed;

    public boolean active;

    public boolean unavailable;

    public long unavailableTime;

    public String unavailableReason;

    public JSPPage page;

    public String runAsRoleName;

    public NounIntf servletNoun;

    public PhaseEventIntf servicePhase;

    public ServletInstanceInfo() {
        super();
    }

    public ServletInstanceInfo(HttpApplication application) {
        super();
        this.application = application;
    }

    public String getName() {
        // The cache compares the backing array, offset and length, not the text. A name pointing
        // at a new slice therefore rebuilds the String even when the characters are equal. name
        // must be non-null here.
        if (nameCache == null || nameCache.data != name.data
                || nameCache.offset != name.offset
                || nameCache.length != name.length) {
            nameString = name.toString();
            nameCache = name;
        }
        return nameString;
    }

    public synchronized Servlet getInstance()
            throws ServletException, ClassNotFoundException {
        // The pool works as a stack, so the most recently released instance is handed out first.
        if (availableCount > 0)
            return pool[--availableCount];
        if (servlet != null) {
            // The single instance is handed out once and the field is cleared. A later call that
            // finds the pool empty constructs a fresh instance.
            Servlet servlet = this.servlet;
            this.servlet = null;
            return servlet;
        }

        try {
            // Any failure in construction or init, including a ServletException from init, is
            // rethrown as ClassNotFoundException with the cause attached.
            Servlet servlet = (Servlet) type.newInstance();
            servlet.init(config);
            return servlet;
        } catch (ClassCastException cce) {
            throw new ClassNotFoundException(type.toString()
                    + " does not implement Servlet", cce);
        } catch (Exception e) {
            throw new ClassNotFoundException(type.toString(), e);
        }
    }

    public synchronized void releaseInstance(Servlet servlet) {
        // The pool starts at 4 slots and doubles when full. For example, releasing a fifth
        // instance copies the 4 held ones into a new array of 8.
        if (pool == null || availableCount >= pool.length) {
            Servlet[] _pool = new Servlet[pool == null ? 4 : pool.length * 2];
            if (pool != null)
                System.arraycopy(pool, 0, _pool, 0, availableCount);
            pool = _pool;
        }
        pool[availableCount++] = servlet;
    }

    public void finalize() {
        destroy();
    }

    /**
     * The destroyed flag guards only the single instance, so a repeated call does not destroy it
     * twice.
     */
    public synchronized void destroy() {
        if (servlet != null) {
            if (!destroyed)
                servlet.destroy();

            destroyed = true;
        }

        if (pool != null) {
            try {
                for (int i = 0; i < availableCount; i++)
                    pool[i].destroy();
            } finally {
                pool = null;
                availableCount = 0;
            }
        }
    }

    public ServletDescriptor descriptor;

    public ServletDescriptor getDescriptor() {
        // The lookup is done lazily and cached, and it needs application and its config to be set.
        if (descriptor == null)
            descriptor = application.config.getServletDescriptor(getName(),
                    true);
        return descriptor;
    }
}
