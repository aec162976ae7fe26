/*
 * Contract for container-managed entities that track copies, a changed mark, current and base
 * version numbers, a lifecycle state and a read/write flag, and that can lock themselves over a
 * data source connection. The nested State and Flag classes hold the byte codes and their display
 * names.
 */
package com.dorbevel.server.ejb;

/**
 * This is the base interface for EJB entities of type extended container managed.
 */
public interface ExtendedContainerManagedObject extends ContainerManagedObject
{
	Object _copy(boolean b_verify);
	
	Object _copy(Object pk_transaction, Object self, boolean beanMapped);

	boolean _setChanged();

	boolean _isChanged();

	int _getVersion();

	int _getBaseVersion();

	byte _getState();
	
	byte _setState( byte b_state, boolean b_atomic );

	byte _setFlag( byte b_flag, boolean b_unset );

	byte _getFlag();

	boolean _lock( DataSourceConnection con );

	/**
	 * State codes are separate bits (1, 2, 4, 8, 16) with 0 as unknown, so they can be OR-ed
	 * together; toString names only single codes, so for example 0x06 (created plus updated)
	 * prints as "Combo State 6".
	 */
	final class State
	{
	    public static final byte k_unknown          = 0x00;
	    public static final byte k_noop             = 0x01;
	    public static final byte k_created          = 0x02;
	    public static final byte k_updated          = 0x04;
	    public static final byte k_removed          = 0x08;
	    public static final byte k_loaded           = 0x10;
	    
	    public static String   toString( byte b_state )
	    {
	        switch( b_state )
	        {
	            case k_unknown:      return "Unknown"; 
	            case k_noop:         return "No-Op"; 
	            case k_created:      return "Created"; 
	            case k_updated:      return "Updated"; 
	            case k_removed:      return "Removed"; 
	            case k_loaded:       return "Loaded"; 
	            default:             return "Combo State " + b_state; 
	        }
	    }
	}
	
	/**
	 * Flag codes use two bits, with k_readwrite equal to k_read | k_write (1 | 2 = 3); any value
	 * outside 0 to 3 prints as "Invalid Flag".
	 */
	final class Flag
	{
	    public static final byte k_none = 0x0;
	    public static final byte k_read = 0x1;
	    public static final byte k_write = 0x2;
	    public static final byte k_readwrite = 0x3;
	
	    public static String toString( byte flag )
	    {
	        switch( flag )
	        {
	            case k_none:      return "None"; 
	            case k_read:      return "Read"; 
	            case k_write:     return "Write"; 
	            case k_readwrite: return "ReadWrite"; 
	            default:          return "Invalid Flag " + flag; 
	        }
	    }
	}
}
