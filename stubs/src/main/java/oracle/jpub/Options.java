// Stand-in for the object publisher's Options: the settings of one publishing run.
package oracle.jpub;

public class Options {
    private boolean generateBean;

    /** Whether the generated classes follow the bean style (lazy setters). */
    public boolean getGenerateBean() { return generateBean; }
    public void setGenerateBean(boolean b) { generateBean = b; }
}
