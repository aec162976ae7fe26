package oracle.jms;

/**
 * A message property as the database keeps it: its type code and its value.
 */
class AQjmsPropDatum implements java.io.Serializable
{
  /**
   * The constructor accepts only a String value, stored with its type code.
   */
  final int type;
  final Object value;

  AQjmsPropDatum(int type, String value)
  {
    this.type = type;
    this.value = value;
  }
}
