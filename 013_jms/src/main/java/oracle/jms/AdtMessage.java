package oracle.jms;

import javax.jms.JMSException;

/**
 * A message whose body is a value of a database object type.
 */
public interface AdtMessage extends javax.jms.Message
{
  /**
   * The body as set, or as read from the database.
   */
  Object getAdtPayload() throws JMSException;
  /**
   * Two overloads accept either database object type representation.
   */
  void setAdtPayload(oracle.sql.CustomDatum payload) throws JMSException;
  void setAdtPayload(oracle.sql.ORAData payload) throws JMSException;
}
