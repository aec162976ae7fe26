package oracle.oc4j.admin.topology;

import oracle.ias.opmn.optic.OpmnEntity;

/** Refers to a node of the process manager's topology: a server, a web server, a group. */
public class TopologyEntityRefImpl
{
    private final OpmnEntity entity_;

    public TopologyEntityRefImpl(OpmnEntity entity)
    {
        entity_ = entity;
    }

    public String getName()
    {
        return entity_.getName();
    }

    /** The instance the node belongs to: its ancestor just below the topology's root. */
    public String getInstanceName()
    {
        return instanceOf(entity_).getName();
    }

    static OpmnEntity instanceOf(OpmnEntity e)
    {
        // The walk stops at the node whose parent is the root. For example, root > inst > group >
        // proc gives inst. The root itself, or a direct child of it, is returned as is.
        while (e.getParent() != null && e.getParent().getParent() != null)
            e = e.getParent();
        return e;
    }
}
