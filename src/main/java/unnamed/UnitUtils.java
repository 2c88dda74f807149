/*
 * Converts millimetres and centimetres to inches by dividing by 25.4 and 2.54; 35 mm gives about
 * 1.378 in.
 */
package unnamed;

public class UnitUtils {

    public static double mmToInches(double mm) {
        return mm / 25.4;
    }

    public static double cmToInches(double cm) {
        return cm / 2.54;
    }
}
