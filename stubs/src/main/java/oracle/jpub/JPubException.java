// Stand-in for the object publisher's JPubException: a failure while publishing SQL types as Java.
package oracle.jpub;

public class JPubException extends Exception {
    public JPubException(String message) { super(message); }
}
