// Stand-in for the monitoring service's instrumenting console: the in-memory metric tree,
// with a process-wide sensor weight that can be switched off.
package oracle.dms.instrument;

public class DMSConsole extends oracle.dms.console.DMSConsole {
    private static volatile int sensorWeight = readWeight();

    private static int readWeight() {
        try {
            return Integer.parseInt(System.getProperty("oracle.dms.sensors", "5"));
        } catch (NumberFormatException e) {
            return "none".equalsIgnoreCase(System.getProperty("oracle.dms.sensors")) ? 0 : 5;
        }
    }

    public static int getSensorWeight() {
        return sensorWeight;
    }

    public static boolean setSensorWeightOff() {
        sensorWeight = 0;
        return true;
    }
}
