package com.dorbevel.server.rmi;

/** A remote object that describes itself to clients with its own kind of ObjectInfo. */
public interface ObjectInfoFactory {
    /**
     * BoundObject binds the returned info, setting its id, checksum, type and name.
     */
    ObjectInfo createObjectInfo();
}
