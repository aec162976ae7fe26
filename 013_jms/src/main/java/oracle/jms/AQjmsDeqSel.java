// SKELETON
package oracle.jms;

public class AQjmsDeqSel {
}
