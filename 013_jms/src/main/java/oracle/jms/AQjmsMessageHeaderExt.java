// SKELETON
package oracle.jms;

public class AQjmsMessageHeaderExt {
}
