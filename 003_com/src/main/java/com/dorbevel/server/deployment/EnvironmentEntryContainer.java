package com.dorbevel.server.deployment;

import java.util.List;

/** A component that declares environment entries (env-entry). */
public interface EnvironmentEntryContainer {
    List getEnvironmentEntries();

    void addEnvironmentEntry(EnvironmentEntry entry);

    /**
     * Removes the entry at index pos of the list that getEnvironmentEntries returns.
     */
    void removeEnvironmentEntry(int pos);
}
