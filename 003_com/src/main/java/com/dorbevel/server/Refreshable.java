package com.dorbevel.server;

import java.util.List;

/** A component that can tell whether its configuration changed and reload it. */
public interface Refreshable {
    /** Adds to the list each component (this or a child) whose configuration has changed. */
    void hasChanged(List componentsToRefresh);

    /**
     * Reloads the configuration of a component that hasChanged listed.
     */
    void refresh();
}
