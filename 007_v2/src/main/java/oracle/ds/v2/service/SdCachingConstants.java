package oracle.ds.v2.service;

/**
 * The following describes caching interface constants
 */
public class SdCachingConstants extends SdConstants
{
  /**
   * The name of the operation that this caching definition applies to
   */
  public final static SdCachingConstants OPERATION_NAME = new SdCachingConstants("./@name");

  /**
   * Duration from the time which a generated artifact can be used without accessing its source
   * <br>
   * <pre>
   * &lt;sd:MAX_AGE&gt;PT1H30M&lt;/sd:MAX_AGE&gt;
   * &lt;sd:MAX_AGE&gt;30M&lt;/sd:MAX_AGE&gt;
   * </pre>
   */
  public final static SdCachingConstants MAX_AGE = new SdCachingConstants("./sd:MAX_AGE");

  /**
   * Boolean value which when set to true will cause the lifetime
   * of the cached artifact to be the session
   */
  public final static SdCachingConstants SESSION_PRIVATE = new SdCachingConstants("./sd:SESSION_PRIVATE");

  /**
   * Java Hashtable containing protocol name as key and protocol definition
   * for the protocol definition.
   */
  public final static SdCachingConstants USE_PROTOCOL = new SdCachingConstants("./sd:USE_PROTOCOL");

  /**
   * Private constructor
   */
  private SdCachingConstants(String szXpath)
  {
    // The argument is an XPath relative to the caching element; the private constructor keeps the
    // set of keys fixed to the constants declared here.
    super(szXpath);
  }
}
