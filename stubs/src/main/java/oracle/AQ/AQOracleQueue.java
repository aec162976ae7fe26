// SKELETON
package oracle.AQ;

public class AQOracleQueue {
}
