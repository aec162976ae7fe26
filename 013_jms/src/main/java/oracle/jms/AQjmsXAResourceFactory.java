// SKELETON
package oracle.jms;

public class AQjmsXAResourceFactory {
}
