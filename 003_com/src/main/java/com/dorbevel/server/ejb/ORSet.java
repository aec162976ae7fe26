/*
 * Keeps a lazily loaded set of related objects for a collection relationship field, holding the
 * elements in an array that iterator, size, clear, add and remove(Object) fill from getObjects()
 * whenever it is still null. Removals do not shrink the array at once: the entry becomes a
 * ChangedValue whose newValue is null, and deleted counts these marks so size() stays correct
 * until clearRemoved compacts them away. ORSetIterator walks the same array, skipping the marks,
 * and removes through remove(int). Subclasses supply loading, scope checks and persistence.
 */
package com.dorbevel.server.ejb;

import java.sql.SQLException;
import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;

public abstract class ORSet extends AbstractSet implements
		CMRCollectionField {
	protected boolean loaded = false;
	/**
	 * Cached elements, null until first loaded; each slot holds either a plain element or a
	 * ChangedValue recording a pending change, whose newValue is null for a removal.
	 */
	protected Object[] objects;
	/**
	 * Count of slots whose ChangedValue has a null newValue; size() subtracts it from the array
	 * length and clearRemoved resets it.
	 */
	protected int deleted;
	protected boolean dirty;
	public DorbevelEntityContext context;
	public Object primaryKey;

	public abstract Object[] getObjects();

	public abstract void checkScope();

	public abstract boolean isImmutable();

	public abstract void persist(DataSourceConnection dsco)
			throws SQLException;

	public abstract void deleteEntries(DataSourceConnection dsco)
			throws SQLException;

	// ** getters **
	public java.lang.Object getReplacement() {
		// Copies the live elements, as produced by this set's iterator, into a plain HashSet.
		return new HashSet(ORSet.this);
	}

	public java.lang.Object getPrimaryKey() {
		return primaryKey;
	}

	// ** Set - Interface **
	public Iterator iterator() {
		if (objects == null) {
			objects = getObjects();
		}
		return new ORSetIterator(this);
	}

	public void clear() {
		clear(true);
	}

	public void clear(boolean pNotify) {
		if (objects == null) {
			objects = getObjects();
		}

		// Each still-present entry is marked removed: a plain element becomes
		// ChangedValue(element, null) and a pending addition has its newValue nulled; slots
		// already removed are skipped so deleted is not counted twice.
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] instanceof ChangedValue) {
				ChangedValue tmp = (ChangedValue) objects[i];
				if (tmp.newValue != null) {
					if (pNotify) {
						notifyRemovedObject(tmp.newValue);
					}
					tmp.newValue = null;
					deleted++;
				}
			} else {
				if (pNotify) {
					notifyRemovedObject(objects[i]);
				}
				objects[i] = new ChangedValue(objects[i], null);
				deleted++;
			}
		}
		dirty = true;
	}

	public int size() {
		if (objects == null) {
			objects = getObjects();
		}

		// Example: five slots, two of them removed marks, give a size of 3.
		return objects.length - deleted;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setToLoaded() {
		loaded = true;
	}

	//
	// The collection's own modification
	// -- should redefine 'add' and 'remove'
	public boolean add(Object high) {
		return add(high, true, true);
	}

	/**
	 * pChangeDirty decides whether the set is flagged dirty and the new element stored as a
	 * pending ChangedValue; pChangeDB decides whether notifyAddedObject runs.
	 */
	public boolean add(Object high, boolean pChangeDirty, boolean pChangeDB) {
		if (high == null) {
			throw new IllegalArgumentException(
					"Illegal adding of null to a collection cmr-field, see the EJB specification 10.3.8");
		}
		// Like the other methods, an add fetches the array only when none is cached, so pending
		// marks in it are kept.
		if (objects == null) {
			objects = getObjects();
		}
		if (pChangeDirty) {
			this.dirty = true;
		}
		int i;

		// A match against a present element replaces it with the given instance in place and
		// returns false without notifying; removed marks never match, so re-adding a removed
		// element appends a new slot.
		for (i = 0; i < objects.length; i++) {
			if (objects[i] instanceof ChangedValue) {
				if ((((ChangedValue) objects[i]).newValue != null)
						&& high.equals(((ChangedValue) objects[i]).newValue)) {
					((ChangedValue) objects[i]).newValue = high;
					return false;
				}
			} else if (high.equals(objects[i])) {
				objects[i] = high;
				return false;
			}
		}
		if (pChangeDB) {
			notifyAddedObject(high);
		}
		// Grows the array by one slot per addition; three slots become four, with the new entry at
		// index 3.
		Object tmp[] = objects;
		objects = new Object[objects.length + 1];
		System.arraycopy(tmp, 0, objects, 0, tmp.length);
		objects[tmp.length] = pChangeDirty ? new ChangedValue(null, high) :
				high;
		return true;
	}

	/**
	 * Called by ORSetIterator.remove with the index it last returned; it expects objects to be
	 * loaded already and, unlike remove(Object), always notifies.
	 */
	public void remove(int pos) {
		this.dirty = true;
		if (objects[pos] instanceof ChangedValue) {
			if (((ChangedValue) objects[pos]).newValue != null) {
				notifyRemovedObject(((ChangedValue) objects[pos]).newValue);
				deleted++;
				((ChangedValue) objects[pos]).newValue = null;
			}
		} else {
			notifyRemovedObject(objects[pos]);
			deleted++;
			objects[pos] = new ChangedValue(objects[pos], null);
		}
	}

	public boolean remove(Object low) {
		return remove(low, true, true);
	}

	public boolean remove(Object low, boolean pChangeDirty, boolean pChangeDB) {
		try {
			if (objects == null) {
				objects = getObjects();
			}

			// With dirty tracking the match becomes a removed mark counted in deleted; without it
			// the slot is cut out of the array at once, leaving deleted unchanged and skipping
			// notification.
			if (pChangeDirty) {
				for (int i = 0; i < objects.length; i++) {
					if (objects[i] instanceof ChangedValue) {
						if ((((ChangedValue) objects[i]).newValue != null) &&
								((low == ((ChangedValue) objects[i]).newValue) ||
								low.equals(((ChangedValue) objects[i]).newValue))) {
							if (pChangeDB) {
								notifyRemovedObject(((ChangedValue) objects[i]).newValue);
							}
							((ChangedValue) objects[i]).newValue = null;
							this.deleted++;
							this.dirty = true;
							return true;
						}
					} else if ((low == objects[i]) || low.equals(objects[i])) {
						if (pChangeDB) {
							notifyRemovedObject(objects[i]);
						}

						objects[i] = new ChangedValue(objects[i], null);
						this.deleted++;
						this.dirty = true;
						return true;
					}
				}
			} else {
				for (int i = 0; i < objects.length; i++) {
					if (objects[i] instanceof ChangedValue) {
						if ((((ChangedValue) objects[i]).newValue != null) &&
								((low == ((ChangedValue) objects[i]).newValue) ||
								low.equals(((ChangedValue) objects[i]).newValue))) {
							// Example: dropping index 1 from four slots copies index 0, then
							// indexes 2 and 3, into a three-slot array.
							Object tmp[] = new Object[objects.length - 1];
							System.arraycopy(objects, 0, tmp, 0, i);
							System.arraycopy(objects, i + 1, tmp, i, objects.length -
									(i + 1));
							objects = tmp;
							return true;
						}
					} else if ((low == objects[i]) || low.equals(objects[i])) {
						Object tmp[] = new Object[objects.length - 1];
						System.arraycopy(objects, 0, tmp, 0, i);
						System.arraycopy(objects, i + 1, tmp, i, objects.length -
								(i + 1));
						objects = tmp;
						return true;
					}
				}
			}
			return false;
		} finally {
		}
	}

	public void __setDirty(Object who) {
		this.dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void clearRemoved() {
		if (0 == deleted) {
			// common case -> no changes at all
			return;
		}

		int i = 0, j = objects.length;
		// Each removed mark is overwritten by the last unexamined slot, the bound j shrinks and
		// the same index is checked again, so element order is not kept; [a, x, b] with x removed
		// becomes [a, b].
		while (i < j) {
			if ((objects[i] instanceof ChangedValue)
					&& (((ChangedValue) objects[i]).newValue == null)) {
				// Only removed entries are dropped here; an entry added with dirty tracking
				// keeps its place on compaction.
				objects[i] = objects[--j];
				--i;
			}
			i++;
		}
		if (j != objects.length) {
			Object[] tmpObjects = new Object[j];
			System.arraycopy(objects, 0, tmpObjects, 0, j);
			objects = tmpObjects;
		}
		deleted = 0;
	}

	public void __clearDirty() {
	}

	/**
	 * Applies a change from the other side of a many-to-many relation: the set is not flagged
	 * dirty and no ChangedValue marks are made, though additions still call notifyAddedObject.
	 */
	public void updateManyToMany(Object ref, boolean isSet) {
		if (isSet) {
			add(ref, false, true);
		} else {
			remove(ref, false, true);
		}
	}

	public void initializeObject(Object ref) {
	}

	/**
	 * Hook run on each notified addition; here it only delegates to initializeObject, which does
	 * nothing in this class.
	 */
	public void notifyAddedObject(Object ref) {
		initializeObject(ref);
	}

	public void notifyRemovedObject(Object ref) {
	}

	public DorbevelEntityContext __getContext() {
		return context;
	}
}
