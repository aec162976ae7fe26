package com.dorbevel.server.ejb.cache;

import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.util.ExtendedComparator;

/**
 * The class is a Factory for ObjectHashTables.
 */
public class ObjectHashTableFactory {
	
	/*-----------
	 | variables 
	 -----------*/

	private static ObjectHashTableFactory factoryInstance = null;

	/*-------------
	 | constructors 
	 -------------*/

	/**
	 * private constructor to make it singleton.
	 */
	private ObjectHashTableFactory() {
		// The constructor stores itself, so the next getInstance call returns this object instead
		// of creating another.
		factoryInstance = this;
	}
	
	/*---------------------
	 | getInstance methods
	 ---------------------*/
	/**
	 * Returns the instance of the factory.
	 * @return
	 *		  the factory instance.
	 */
	public static ObjectHashTableFactory getInstance() {
		if (factoryInstance == null) {
			// Only the first call reaches here; the instance registers itself in the constructor.
			return new ObjectHashTableFactory();
		} else {
			return factoryInstance;
		}
	}
	
	/*------------------
	 | business methods 
	 ------------------*/
	/**
	 * Returns the right implementation of an ObjectHashTable.
	 * @param aDescriptor
	 *		  the deployment descriptor of the type objects of the table.
	 * @param aComparator
	 *		  an implementation of a java.util.Comparator.
	 * @param aCachePolicy
	 *		  the cache policy of the bean type. (as in deployment descriptor)
	 * @param buckets
	 *		  the number of buckets of the table.
	 * @return
	 *		  the instance of the created ObjectHashTable.
	 */
	public AlternateHashTable getObjectHashTable(EntityBeanDescriptor aDescriptor, ExtendedComparator
										aComparator, CachePolicy aCachePolicy,
											int buckets) {
		
		// select the right implementation depending on the descriptor.
		if(aDescriptor.isReadOnlyBMP() || aDescriptor.isBMP()
			& aDescriptor.getCommitOption().isCacheable()){
			// Read-only BMP beans, and BMP beans whose commit option is cacheable, use the BM
			// table; every other descriptor gets the CM table.
			return new BMObjectsHashTable(buckets, aComparator, aCachePolicy);
		} else {
			return new CMObjectsHashTable(buckets, aComparator, aCachePolicy);
		}
		
	}
}
