package com.dorbevel.server;

import com.dorbevel.util.EJBProperties;

public class	 SystemProperties
{
	//	When lazy loading is enabled, if one bean instance is fetched
	//	into the cache by findByPrimayKey, its relationships (many to many, 
	//	many to one...) are *NOT* fetched into the cache along with the 
	//	bean instance.  The relationships are fetched lazily in a transparent
	//	fashion when they are actually accessed. 
	public static final boolean DEFAULT_FINDBYPK_LAZYLOADING = false;

	public static final boolean DEFAULT_CUSTOMFINDER_LAZYLOADING = false;

	//	If property "findByPrimaryKey.noLazyLoading"  is enabled ("true"),
	//	then if one bean instance is fetched into the cache by findByPrimayKey, 
	//	its relationships (many to many, many to one...) are fetched into the
	//	cache along with the bean instance.  No lazy loading is done.
	//VM Example:   java -DfindByPrimaryKey.noLazyLoading="true"
	public static final boolean FINDBYPK_LAZYLOADING = ((System.getProperty("findByPrimaryKey.noLazyLoading",
	    				   Boolean.toString(!DEFAULT_FINDBYPK_LAZYLOADING)))).equalsIgnoreCase("false");

	//	If property "customFinderMethod.noLazyLoading"  is enabled ("true"),
	//	then when one bean instance is fetched into the cache by custom finder 
	//	method, its relationships are fetched into the cache along with the 
	//	bean instance.  No lazy loading is done.
	//VM Example:   java -DcustomFinderMethod.noLazyLoading="true"
	public static final boolean CUSTOMFINDER_LAZYLOADING = ((System.getProperty("customFinderMethod.noLazyLoading",
	    					   Boolean.toString(!DEFAULT_CUSTOMFINDER_LAZYLOADING)))).equalsIgnoreCase("false");

	//	Prints out the SQL statement sent to the database
	//System Property is set in the Command Line
	public static final boolean SQLLOG = java.lang.Boolean.getBoolean("SQLLog");

	//	Optimization of One to One joins - avoid the incremental UPDATE calls to update FK
	public static final boolean ONE_TO_ONE_JOIN = java.lang.Boolean.getBoolean("oneToOneJoin");

	//	Turn on JCA connection debug by setting to true 
	public static final boolean JCA_CONNECTION_DEBUG = java.lang.Boolean.getBoolean("jca.connection.debug");

	/**
		* This variable evaluates an EJBProperty which determines if we use JAAS for Authorization (or not).
		*/
	public static final boolean USE_JAAS = EJBProperties.getUseJAAS();

	/**
		* This variable allows the developer to specificy the standard container persistence manager.
		* By default, we use Toplink.
		*/
	static public final String default_cmp_pm =
	            System.getProperty( "default.cmp.pm", "toplink" );

    /**
     * Any value other than "true", ignoring case, leaves verbose debug off.
     */
    public static final boolean EJB_DEBUG_VERBOSE = "true".equalsIgnoreCase
        ( System.getProperty( "ejb.debug.verbose", "false" ) );

	/**
		* Whether a zero value is allowed in a primary key.
		*/
	static public final boolean ALLOW_ZERO_IN_PK =
	            System.getProperty( "AllowZeroInPK", "true" ).equalsIgnoreCase( "true" );
}
