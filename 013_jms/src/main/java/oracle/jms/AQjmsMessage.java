// SKELETON
package oracle.jms;

public class AQjmsMessage {
}
