// Stand-in for the embedded Java compiler's AmbiguousClass: two imports share a simple name.
package oracle.aurora.ncomp.java;

public class AmbiguousClass extends Exception {
    public AmbiguousClass(String msg) {
        super(msg);
    }
}
