package oracle.ds.v2.wsdl.parser;

public interface WsdlExceptionConstants
	{
	/**
	 * These codes go into WsdlException and must stay unique; callers may compare them.
	 */
	final int  ERR_INVALID_SYNTAX  				= 870;	// General syntax error
	final int  ERR_TOO_MANY_PORT_TYPES  		= 871;  // Too many porttype definitions
	final int  ERR_INVALID_OP_MSGS  			= 872;	// Invalid number of operation messages.
	final int  ERR_TOO_MANY_MESSAGES  			= 873;  // Too many message definitions
	final int  ERR_TOO_MANY_OPERATIONS  		= 874;	// Too many operations in portType
	final int  ERR_MISSING_TYPE_DEF	  			= 875;	// Type of part missing
	final int  ERR_MISSING_MESSAGE	  			= 876;	// Message definition missing
	final int  ERR_UNKNOWN_PART_TYPE  			= 877;	// Unknown type            
	final int  ERR_TOO_MANY_PARTS  				= 878;	// Too many parts in message 
	final int  ERR_UNDEFINED_OP_STYLE  			= 879;	// RPC or Document style not defined
	final int  ERR_INTERNAL_OTHER  				= 899;	// Internal error
	}
