package oracle.oc4j.admin.topology;

import java.util.List;

import com.dorbevel.security.User;

import oracle.ias.opmn.optic.OpmnProcess;

/**
 * Refers to a running server process and how to reach it: its ports, and the user the monitor
 * connects as.
 */
public class ConnectionRefImpl
{
    /**
     * Every getter reads from the process when called; nothing is cached here.
     */
    private final OpmnProcess process_;
    private final User user_;

    public ConnectionRefImpl(OpmnProcess process, User user)
    {
        process_ = process;
        user_ = user;
    }

    /** The process id the process manager reports for the process. */
    public String getPid()
    {
        return process_.getName();
    }

    public String getStatus()
    {
        return process_.getStatus();
    }

    /** The server group: the process type the process runs as. */
    public String getGroupName()
    {
        return process_.getProcessTypeName();
    }

    /** The server: the instance the process belongs to. */
    public String getServerName()
    {
        // This walks up the process's ancestors to the one just below the root, as
        // TopologyEntityRefImpl.instanceOf does.
        return TopologyEntityRefImpl.instanceOf(process_).getName();
    }

    /** The process's ports, as OpmnConn objects. */
    public List getConnections()
    {
        return process_.getConnList();
    }

    public User getUser()
    {
        return user_;
    }
}
