// SKELETON
package oracle.jms;

public class AQjmsXAConnection {
}
