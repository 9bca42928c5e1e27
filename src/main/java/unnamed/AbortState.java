/*
 * Shared flag that code.stopAuto sets to true when the autos are stopped.
 */
package unnamed;

public final class AbortState {
   public static boolean aborted;
}
