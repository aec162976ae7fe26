// SKELETON
package oracle.jms;

public class AQjmsSession {
}
