// SKELETON
package oracle.jms;

public class AQjmsQueueConnectionFactory extends AQjmsConnectionFactory {
}
