// SKELETON
package oracle.jms;

public class AQjmsParser {
}
