// SKELETON
package oracle.jms;

public class AQjmsFactory {
}
