package oracle.j2ee.ws.server.jms;

/**
 * The JMS header fields of a message as a web service carries them: type, correlation id,
 * priority, delivery mode, time to live (milliseconds) and, when received, its id and timestamp.
 */
public class OracleJmsProperties
{
  /**
   * Every field is a reference type, so null stands for a header that is not set, as distinct from
   * 0; the setters store whatever they are given, null included.
   */
  private String jmsType;
  private String jmsCorrelationID;
  private String jmsMessageID;
  private Integer jmsPriority;
  private Integer jmsDeliveryMode;
  /**
   * Despite its name, this holds the time to live in milliseconds rather than a point in time.
   */
  private Long jmsExpiration;
  private Long jmsTimestamp;

  public String getJmsType() { return jmsType; }
  public void setJmsType(String jmsType) { this.jmsType = jmsType; }
  public String getJmsCorrelationID() { return jmsCorrelationID; }
  public void setJmsCorrelationID(String jmsCorrelationID) { this.jmsCorrelationID = jmsCorrelationID; }
  /**
   * The message id and the timestamp are only filled in on a received message.
   */
  public String getJmsMessageID() { return jmsMessageID; }
  public void setJmsMessageID(String jmsMessageID) { this.jmsMessageID = jmsMessageID; }
  public Integer getJmsPriority() { return jmsPriority; }
  public void setJmsPriority(Integer jmsPriority) { this.jmsPriority = jmsPriority; }
  public Integer getJmsDeliveryMode() { return jmsDeliveryMode; }
  public void setJmsDeliveryMode(Integer jmsDeliveryMode) { this.jmsDeliveryMode = jmsDeliveryMode; }
  public Long getJmsExpiration() { return jmsExpiration; }
  public void setJmsExpiration(Long jmsExpiration) { this.jmsExpiration = jmsExpiration; }
  public Long getJmsTimestamp() { return jmsTimestamp; }
  public void setJmsTimestamp(Long jmsTimestamp) { this.jmsTimestamp = jmsTimestamp; }
}
