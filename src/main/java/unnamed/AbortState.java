package unnamed;

public final class AbortState {
   public static boolean aborted;

   public static void _clears() {
      aborted = false;
   }
}
