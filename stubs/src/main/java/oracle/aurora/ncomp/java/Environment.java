// Stand-in for the embedded Java compiler's Environment: the compilation context the code
// generator creates; this stand-in's syntax tree needs no state from it.
package oracle.aurora.ncomp.java;

public class Environment {
}
