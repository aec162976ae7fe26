// SKELETON
package oracle.jms;

public class AQjmsPropDatum {
}
