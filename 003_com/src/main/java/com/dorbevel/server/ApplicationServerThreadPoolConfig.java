/*
 * Holds the settings of an application thread pool and a connection pool, plus one thread stack
 * size, and converts them to and from a global-thread-pool XML element. reset fills in defaults
 * and clears both enabled flags. read parses attributes onto the current fields and raises the
 * flags, and most setters change a field and raise the matching flag. write always emits the
 * application values but emits the cx- values only when the connection pool is enabled, so that
 * flag decides which connection settings survive a write and re-read.
 */
package com.dorbevel.server;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.configuration.XMLSerializableBase;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public class ApplicationServerThreadPoolConfig extends XMLSerializableBase
{

    /**
     * Starts from the defaults in reset, with both pools disabled.
     */
    public ApplicationServerThreadPoolConfig()
    {
        reset();
    }

    /**
     * Hands the node to the base class constructor; reset is not called on this path.
     */
    public ApplicationServerThreadPoolConfig(Node xmlNode)
        throws ConfigException
    {
        super(xmlNode);
    }

    /**
     * Reading an element enables the application pool even if the element carries no attributes.
     * An absent attribute leaves its field at its current value. A non-numeric number attribute
     * makes the parse throw NumberFormatException after the earlier fields have already been
     * changed.
     */
    public void read(Node xmlNode)
        throws DOMException
    {
        applicationPoolEnabled = true;
        String minString = XMLUtils.getNodeAttribute(xmlNode, "min");
        String maxString = XMLUtils.getNodeAttribute(xmlNode, "max");
        String qsizeString = XMLUtils.getNodeAttribute(xmlNode, "queue");
        String aliveString = XMLUtils.getNodeAttribute(xmlNode, "keepAlive");
        String debugString = XMLUtils.getNodeAttribute(xmlNode, "debug");
        String stackSizeString = XMLUtils.getNodeAttribute(xmlNode, "stackSize");
        String cx_minString = XMLUtils.getNodeAttribute(xmlNode, "cx-min");
        String cx_maxString = XMLUtils.getNodeAttribute(xmlNode, "cx-max");
        String cx_qsizeString = XMLUtils.getNodeAttribute(xmlNode, "cx-queue");
        String cx_aliveString = XMLUtils.getNodeAttribute(xmlNode, "cx-keepAlive");
        if(minString != null)
            applicationMinPoolSize = Integer.parseInt(minString);
        if(maxString != null)
            applicationMaxPoolSize = Integer.parseInt(maxString);
        if(aliveString != null)
            applicationKeepAliveTime = Long.parseLong(aliveString);

        if(qsizeString != null)
            applicationQueueSize = Integer.parseInt(qsizeString);

        // Matching ignores case, so "TRUE" turns debug on; any other value leaves the flag as it
        // was rather than clearing it.
        if(debugString != null && debugString.compareToIgnoreCase("true") == 0)
            applicationPoolDebug = true;
        if(stackSizeString != null)
            threadStackSize = Long.parseLong(stackSizeString);
        if(cx_minString != null)
            connectionMinPoolSize = Integer.parseInt(cx_minString);
        if(cx_maxString != null)
            connectionMaxPoolSize = Integer.parseInt(cx_maxString);
        if(cx_aliveString != null)
            connectionKeepAliveTime = Long.parseLong(cx_aliveString);
        if(cx_qsizeString != null)
            connectionQueueSize = Integer.parseInt(cx_qsizeString);
        // Only cx-min, cx-max or cx-queue enables the connection pool; cx-keepAlive alone is
        // stored but not enabled. Example: an element with only cx-keepAlive="5000" sets
        // connectionKeepAliveTime to 5000 but leaves connectionPoolEnabled false, so write then
        // omits all cx- attributes.
        if(cx_minString != null || cx_maxString != null || cx_qsizeString != null)
        {
            connectionPoolEnabled = true;
            // There is no separate connection debug attribute, so the connection pool copies the
            // application flag as it stands after parsing.
            connectionPoolDebug = applicationPoolDebug;
        }
    }

    /**
     * Writes the element back using the attribute names read accepts. stackSize is written only
     * when it is not zero.
     */
    public void write(PrintWriter outputWriter, String indent)
        throws IOException
    {
        // With the reset defaults and an empty indent, the output is a tab followed by
        // <global-thread-pool min="20" max="40" queue="80" keepAlive="600000" />, because
        // stackSize is 0 and the connection pool is disabled.
        outputWriter.print((new StringBuffer(String.valueOf(indent))).append("\t<global-thread-pool").toString());
        outputWriter.print((new StringBuffer(" min=\"")).append(applicationMinPoolSize).append("\"").toString());
        outputWriter.print((new StringBuffer(" max=\"")).append(applicationMaxPoolSize).append("\"").toString());
        outputWriter.print((new StringBuffer(" queue=\"")).append(applicationQueueSize).append("\"").toString());
        outputWriter.print((new StringBuffer(" keepAlive=\"")).append(applicationKeepAliveTime).append("\"").toString());
        if(threadStackSize != 0L)
            outputWriter.print((new StringBuffer(" stackSize=\"")).append(threadStackSize).append("\"").toString());
        if(connectionPoolEnabled)
        {
            outputWriter.print((new StringBuffer(" cx-min=\"")).append(connectionMinPoolSize).append("\"").toString());
            outputWriter.print((new StringBuffer(" cx-max=\"")).append(connectionMaxPoolSize).append("\"").toString());
            outputWriter.print((new StringBuffer(" cx-queue=\"")).append(connectionQueueSize).append("\"").toString());
            outputWriter.print((new StringBuffer(" cx-keepAlive=\"")).append(connectionKeepAliveTime).append("\"").toString());
        }
        // connectionPoolDebug has no attribute of its own; when the element is read back it is
        // taken from this flag.
        if(applicationPoolDebug)
            outputWriter.print(" debug=\"true\"");
        outputWriter.println(" />");
    }

    public int getApplicationMinPoolSize()
    {
        return applicationMinPoolSize;
    }

    /**
     * Each application setter also sets applicationPoolEnabled, which callers see through
     * isApplicationPoolEnabled; write does not consult that flag and emits these values
     * regardless.
     */
    public void setApplicationMinPoolSize(int i)
    {
        applicationMinPoolSize = i;
        applicationPoolEnabled = true;
    }

    public int getApplicationMaxPoolSize()
    {
        return applicationMaxPoolSize;
    }

    public void setApplicationMaxPoolSize(int i)
    {
        applicationMaxPoolSize = i;
        applicationPoolEnabled = true;
    }

    public int getApplicationQueueSize()
    {
        return applicationQueueSize;
    }

    public void setApplicationQueueSize(int i)
    {
        applicationQueueSize = i;
        applicationPoolEnabled = true;
    }

    /**
     * threadStackSize has no setter; only read and reset change it, and 0 means write leaves the
     * stackSize attribute out.
     */
    public long getThreadStackSize()
    {
        return threadStackSize;
    }

    public long getApplicationKeepAliveTime()
    {
        return applicationKeepAliveTime;
    }

    public void setApplicationKeepAliveTime(long timeInMs)
    {
        applicationKeepAliveTime = timeInMs;
        applicationPoolEnabled = true;
    }

    public boolean isApplicationPoolDebug()
    {
        return applicationPoolDebug;
    }

    public boolean isApplicationPoolEnabled()
    {
        return applicationPoolEnabled;
    }

    public void setApplicationPoolDebug(boolean d)
    {
        applicationPoolDebug = d;
        applicationPoolEnabled = true;
    }

    public int getConnectionMinPoolSize()
    {
        return connectionMinPoolSize;
    }

    public void setConnectionMinPoolSize(int i)
    {
        connectionMinPoolSize = i;
        connectionPoolEnabled = true;
    }

    public int getConnectionMaxPoolSize()
    {
        return connectionMaxPoolSize;
    }

    public void setConnectionMaxPoolSize(int i)
    {
        connectionMaxPoolSize = i;
        connectionPoolEnabled = true;
    }

    public int getConnectionQueueSize()
    {
        return connectionQueueSize;
    }

    /**
     * Unlike the min, max and debug connection setters, this leaves connectionPoolEnabled
     * unchanged, so the value is written only once something else has enabled the connection pool.
     */
    public void setConnectionQueueSize(int i)
    {
        connectionQueueSize = i;
    }

    public long getConnectionKeepAliveTime()
    {
        return connectionKeepAliveTime;
    }

    /**
     * Also leaves connectionPoolEnabled unchanged, like setConnectionQueueSize.
     */
    public void setConnectionKeepAliveTime(long timeInMs)
    {
        connectionKeepAliveTime = timeInMs;
    }

    public boolean isConnectionPoolDebug()
    {
        return connectionPoolDebug;
    }

    public void setConnectionPoolDebug(boolean d)
    {
        connectionPoolDebug = d;
        connectionPoolEnabled = true;
    }

    public boolean isConnectionPoolEnabled()
    {
        return connectionPoolEnabled;
    }

    /**
     * Gives both pools min 20, max 40, queue 80 and keep-alive 600000, with debug off and both
     * pools disabled. Stack size 0 keeps write from emitting it.
     */
    public void reset()
    {
        applicationMinPoolSize = 20;
        applicationMaxPoolSize = 40;
        applicationQueueSize = 80;
        applicationKeepAliveTime = 600000L;
        applicationPoolDebug = false;
        applicationPoolEnabled = false;
        threadStackSize = 0L;
        connectionMinPoolSize = 20;
        connectionMaxPoolSize = 40;
        connectionQueueSize = 80;
        connectionKeepAliveTime = 600000L;
        connectionPoolDebug = false;
        connectionPoolEnabled = false;
    }

    /**
     * Application settings come first, then threadStackSize, which belongs to neither pool's
     * enabled flag, then the connection settings that map to the cx- attributes.
     */
    private int applicationMinPoolSize;
    private int applicationMaxPoolSize;
    private int applicationQueueSize;
    private long applicationKeepAliveTime;
    private boolean applicationPoolDebug;
    private boolean applicationPoolEnabled;
    private long threadStackSize;
    private int connectionMinPoolSize;
    private int connectionMaxPoolSize;
    private int connectionQueueSize;
    private long connectionKeepAliveTime;
    private boolean connectionPoolDebug;
    private boolean connectionPoolEnabled;
}
