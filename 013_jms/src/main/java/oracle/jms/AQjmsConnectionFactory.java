// SKELETON
package oracle.jms;

public class AQjmsConnectionFactory {
}
