package com.dorbevel.server.ejb;

/** RMI object information of an entity EJB object: its home's binding path and its primary key. */
public class EntityObjectInfo extends EJBHomeObjectInfo {
    private final Object primaryKey;

    /**
     * The binding path is the home's path, and the key picks the entity within that home.
     */
    public EntityObjectInfo(String homeBindingPath, Object primaryKey) {
        super(homeBindingPath);
        this.primaryKey = primaryKey;
    }

    public Object getPrimaryKey() { return primaryKey; }

    public String toString() { return "Entity[" + getBindingPath() + ", " + primaryKey + "]"; }
}
