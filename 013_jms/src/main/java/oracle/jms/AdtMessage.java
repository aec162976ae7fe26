// SKELETON
package oracle.jms;

public interface AdtMessage extends javax.jms.Message {
}
