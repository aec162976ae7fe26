// SKELETON
package oracle.jms;

public class AQjmsTopicConnectionFactory extends AQjmsConnectionFactory {
}
