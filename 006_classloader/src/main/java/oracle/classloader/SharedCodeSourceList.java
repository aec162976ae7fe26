package oracle.classloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.classloader.util.ClassLoadLogger;

/**
 * This class encapsulates an ordered list of shared code-sources owned by a
 * classloader. Entries are either added explicitly or because they were
 * named on the manifest class-path of a code-source already in the list.
 *
 * Once the list is committed (by calling resolveExtensionDependencies()),
 * an index may be used to speed up code-source look-ups.
 */
public class SharedCodeSourceList
{
    // **********************************************************************
    // **                          PUBLIC CONSTANTS                        **
    // **********************************************************************

    /**
     * An empty entry that can be used as a sentinel value.
     */
    static final Entry MARKER = new Entry();

    // **********************************************************************
    // **                       PUBLIC CLASS INTERFACES                    **
    // **********************************************************************

    /**
     * This internal type encapsulates a single item in the shared code-source
     * list.
     */
    static class Entry
    {
        // *********************************************************************
        // **                        PRIVATE INSTANCE DATA                    **
        // *********************************************************************

        /**
         * This entry's shared code source.
         */
        private SharedCodeSource source;

        /**
         * This entry's protection policy that controls how access by the
         * application's packages should be treated.
         */
        private ProtectionPolicy protection;

        /**
         * This attribute tracks whether this entry was created because the
         * code source contained in it was on a manifest-class-path.
         */
        private boolean fromManifest;

        /**
         * The next entry in the list after this one.
         */
        private Entry next;

        // *********************************************************************
        // **                       CONSTRUCTORS/INITIALIZERS                 **
        // *********************************************************************

        Entry()
        {
            // Used to create the MARKER entry.
        }

        /**
         * This is a copy constructor used to make a copy of an entry.
         *
         * @param existing  the entry to copy.
         * @note    The next entry in the list is not copied.
         */
        Entry(Entry existing)
        {
            // The copy starts with a null next link, so it can be chained into an index bucket
            // without dragging along the rest of the owning list.
            source   = existing.source;
            protection = existing.protection;
            fromManifest = existing.fromManifest;
        }

        /**
         * This constructor allows the fields of an entry to be initialized.
         *
         * @param   source      this entry's shared code-source.
         * @param   protection  this entry's protection policy.
         * @param   fromManifest  indicates whether this field was created
         *                        because the code source was on a manifest
         *                        class-path.
         */
        Entry(SharedCodeSource source, ProtectionPolicy protection,
              boolean fromManifest)
        {
            this.source = source;
            this.protection = protection;
            this.fromManifest = fromManifest;
        }

        /**
         * Returns false as soon as any origin forbids manifest checking, and true when there are
         * no origins at all, because the loop then never runs.
         */
        boolean shouldCheckManifest(PolicyClassLoader loader)
        {
            // The manifest class-path is only checked if every origin that
            // contributed this code-source to the loader allows it.
            ConfigurationOrigin origins[] =
                  source.getSubscribers().getOriginsFor(loader);
            for (int idx = 0; idx < origins.length; idx++)
            {
                ConfigurationOrigin origin = origins[idx];
                if (!origin.getType().shouldManifestBeChecked())
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * This method returns this list entry's shared code source.
         *
         * @return  this list-entry's shared code source.
         */
        public SharedCodeSource getSource()
        {
            return source;
        }

        /**
         * This method returns this list entry's protection policy.
         *
         * @return  this list-entry's protection policy.
         */
        public ProtectionPolicy getProtection()
        {
            return protection;
        }

        /**
         * This method returns whether this entry was added to the list
         * because of a manifest class-path.
         *
         * @return  true if this entry was added because of a manifest class-
         *          path.
         */
        public boolean isFromManifest()
        {
            return fromManifest;
        }

        /**
         * Returns the next entry in this list.
         *
         * @param   includeManifestEntries  if this flag is true, the next entry
         *                                  is returned even if it was added
         *                                  because of a manifest class-path. If
         *                                  this flag is false, entries added
         *                                  because of a manifest class-path are
         *                                  skipped.
         *
         * @return  the next entry in this list.
         */
        public Entry getNext(boolean includeManifestEntries)
        {
            // Walking from the current entry is always safe here: the tail's next is null, so the
            // skip loop ends there.
            Entry result = next;
            if (!includeManifestEntries)
            { // Skip entries added from manifest class-paths.
                while (result != null && result.fromManifest)
                {
                    result = result.next;
                }
            }
            return result;
        }
    }

    /**
     * An index maps a package path, such as "com/acme" for "com/acme/Foo.class", to the first
     * entry worth searching. Callers go on along the next links from the entry that find returns.
     */
    public interface Index
    {
        public void update(Entry entry) throws Exception;

        public Entry find(String packagePath);
    }

    // **********************************************************************
    // **                      PRIVATE INSTANCE DATA                       **
    // **********************************************************************

    /**
     * This field is the index used to speed up searches for classes.
     */
    private Index index;

    /**
     * This field identifies the owner (classloader) of the list.
     */
    private PolicyClassLoader loader;

    /**
     * This field references the 1st entry in the list.
     */
    private Entry head;

    /**
     * This field references the last entry in the list.
     */
    private Entry tail;

    /**
     * This field is set true, once this list is committed. The index is only
     * returned once the list is committed.
     */
    private boolean committed;

    // **********************************************************************
    // **                       CONSTRUCTORS/INITIALIZERS                  **
    // **********************************************************************

    /**
     * Constructs a new empty list for the specified loader.
     *
     * @param   loader  the loader who owns this list.
     */
    public SharedCodeSourceList(PolicyClassLoader loader)
    {
        // The index may be null. In that case resolveExtensionDependencies skips index updates and
        // getIndex returns null even after commit.
        this.loader = loader;
        index = CodeSourceSearchPolicy.createIndexFor(loader);
    }

    /**
     * This method adds a new shared code source to the end of this list.
     *
     * @param   source      the code source to add.
     * @param   protection  the protection policy for classes from this source.
     *
     * @return  the entry for the added code-source.
     */
    public Entry add(SharedCodeSource source, ProtectionPolicy protection)
    {
        Entry entry = new Entry(source, protection,
                                false); // From an explicit code-source.
        addEntry(entry);
        // The entry is appended before its manifest class-path is subscribed. That way any
        // code-sources named by the manifest land after it, which keeps search order parent-first.
        if (entry.shouldCheckManifest(loader))
        {
            source.subscribeManifestClassPath(loader, this, protection);
        }
        return entry;
    }

    /**
     * This method appends a code-source that was named on a manifest
     * class-path to the end of this list.
     *
     * @param   source      the code-source to add to this list.
     * @param   protection  the protection policy for the added code-source.
     */
    public void addFromManifest(SharedCodeSource source,
                                ProtectionPolicy protection)
    {
        // An entry made here is marked fromManifest. Walks that pass includeManifest false skip
        // it, and it is still unsubscribed along with the rest.
        Entry entry = new Entry(source, protection,
                                true); // From a manifest class-path.
        addEntry(entry);
        // Manifest entries can name further manifests, so this recursion grows the list
        // transitively. A loop between manifests is kept in check only by whatever
        // subscribeManifestClassPath does with sources it has already seen.
        if (entry.shouldCheckManifest(loader))
        {
            source.subscribeManifestClassPath(loader, this, protection);
        }
    }

    /**
     * This method inserts the specified entry at the end of this list.
     *
     * @param   entry       the entry to add.
     */
    private void addEntry(Entry entry)
    {
        // head and tail are either both null or both set. The tail always has a null next link.
        if (head == null)
        { // List is empty. Add entry as the sole list member.
            head = entry;
            tail = entry;
        }
        else
        { // List has entries. Append this entry at end.
            tail.next = entry;
            tail = entry;
        }
    }

    /**
     * This method returns the first entry in this list.
     *
     * @return  the first entry in this list.
     */
    public Entry getFirst()
    {
        return head;
    }

    /**
     * This method resolves the extension dependencies for all code-sources
     * in the list and then marks the list as committed.
     */
    public void resolveExtensionDependencies()
    {
        // Committed is set only after every entry has been indexed, so getIndex never hands out a
        // half-built index.
        resolveExtensionDependencies(head);
        committed = true;
    }

    /**
     * This method will resolve the extension-dependencies for code-sources
     * in the list.
     *
     * @param   entry   the first entry in the list to have it's extension-
     *                  dependencies resolved.
     */
    public void resolveExtensionDependencies(Entry entry)
    {
        // This version can start part-way down the list, so entries appended later can be resolved
        // and indexed without going over the earlier ones again.
        while (entry != null)
        {
            ExtensionDependency.resolveAll(entry.source, loader);

            // Insert the code-source into the index if there is one.
            if (index != null)
            {
                try
                {
                    // Index entries are copies that live in their own chains. Changing the list
                    // after update has run does not reach the index.
                    index.update(entry);
                }
                catch (Exception exception)
                { // Index couldn't be built. Fall back to slow lookups.
                    ClassLoadLogger.logException("Could not build index",
                                                 exception, false);
                    // The linear fallback always answers with the head of the list. That sends
                    // lookups through a full scan, which gives correct but slower results. Entries
                    // that come after this one are then passed to its update, which does nothing.
                    index = new LinearIndex(this);
                }
            }
            entry = entry.next;
        }
    }

    /**
     * This method returns the list of code-sources in a list as a
     * SharedCodeSource[].
     *
     * @param   includeManifest  if true then the array includes code-sources
     *                           that were added to the list from a manifest
     *                           class-path. If false, then manifest class-path
     *                           code-sources are not returned in the array.
     *
     * @return  an array that enumerates the code-sources in this list.
     */
    public SharedCodeSource[] getCodeSources(boolean includeManifest)
    {
        ArrayList list = new ArrayList();
        SharedCodeSourceList.Entry entry = getFirst();
        while (entry != null)
        {
            if (includeManifest || !entry.isFromManifest())
            {
                list.add(entry.getSource());
            }
            // When manifest entries are excluded, getNext already skips them. The fromManifest
            // check above matters only for the head entry.
            entry = entry.getNext(includeManifest);
        }
        SharedCodeSource array[] = new SharedCodeSource[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * This method can be used to visit all the code-sources in a code-source
     * list.
     *
     * @param   visitor     the code-source visitor used to visit the code-
     *                      sources in the list.
     * @param   includeManifest  if true, then code-sources that were added
     *                          because of a manifest-class-path are included
     *                          in the scan. Otherwise, they are ignored.
     *
     * @return  true if all code-sources were scanned, or false if the
     *          scan was terminated early.
     */
    public boolean visitCodeSources(CodeSourceVisitor visitor,
                                    boolean includeManifest)
    {
        Entry entry = getFirst();
        while (entry != null)
        {
            if (includeManifest || !entry.isFromManifest())
            {
                // A visitor returning false stops the scan at once and makes this method report
                // that the scan was cut short.
                if (!visitor.visit(entry.getSource(), loader))
                {
                    return false;
                }
            }
            entry = entry.getNext(includeManifest);
        }
        return true;
    }

    /**
     * This method is called to detach this code-source list's owner from all
     * the code-sources that are in it's list.
     */
    public void unsubscribe()
    {
        Entry entry = getFirst();
        while (entry != null)
        {
            entry.getSource().unsubscribe(loader);
            // Manifest entries are passed over too, since the loader was subscribed to those
            // sources as well.
            entry = entry.getNext(true);
        }
    }

    /**
     * This method returns the owner of the list.
     *
     * @return  the owner classloader of the list.
     */
    public PolicyClassLoader getOwner()
    {
        return loader;
    }

    Index getIndex()
    {
        // Before commit this returns null, so callers must fall back to walking the list.
        return committed?index:null;
    }

    /**
     * An index of last resort. It records nothing and always points callers at the start of the
     * list.
     */
    static class LinearIndex implements Index
    {
        SharedCodeSourceList list;
        LinearIndex(SharedCodeSourceList list)
        {
            this.list = list;
        }

        public void update(Entry entry) throws Exception
        {
        }

        public Entry find(String packagePath)
        {
            return list.getFirst();
        }
    }

    static class RuntimeIndex implements Index
    {
        private Map map = new HashMap();

        public void update(Entry entry) throws Exception
        {
            SharedCodeSource source = entry.source;
            // Only files that sit in a directory are indexed, keyed by their parent path. For
            // example, "a/b/C.class" is keyed by "a/b", and a root-level "X.class" is never
            // indexed.
            String files[] = source.listFilePaths();
            for (int idx = 0; idx < files.length; ++idx)
            {
                String file = files[idx];
                int slash = file.lastIndexOf('/');
                if (slash >= 0)
                {
                    String resourcePath = file.substring(0, slash);
                    Entry indexEntry = (Entry)map.get(resourcePath);
                    if (indexEntry != null)
                    {
                        // Each bucket chain holds one entry per distinct source, in the order the
                        // sources were first indexed. A source that has many files in the same
                        // package is added only once.
                        while (true)
                        {
                            if (indexEntry.source == source)
                            {
                                break;
                            }
                            if (indexEntry.next == null)
                            { // No entry for the source was found.
                                // Append a new entry to the end.
                                indexEntry.next = new Entry(entry);
                                break;
                            }
                            indexEntry = indexEntry.next;
                        }
                    }
                    else
                    {
                        indexEntry = new Entry(entry);
                        map.put(resourcePath, indexEntry);
                    }
                }
            }
        }

        public Entry find(String packagePath)
        {
            // This returns null for a package that no indexed source contains. Callers can then
            // skip the search entirely.
            return (Entry)map.get(packagePath);
        }
    }
}
