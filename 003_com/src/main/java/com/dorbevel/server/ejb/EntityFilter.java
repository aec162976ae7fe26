package com.dorbevel.server.ejb;

import java.util.Collection;

/**
 * Filters a collection of entities.
 */
public interface EntityFilter {
    /**
     * Filters a collection of entities.
     *
     * @param list - a collection of entities (local or remote objects)
     * @return A collection of objects that match your filter.
     */
    Collection filter(Collection list);
}
