package unnamed;

public final class AutoPlay {
   // Auto mode: 2 and 3 run ChatLogger; volatile, since its loop reads it without a pause
   public static volatile int chon;
   // ms between two chat lines
   public static int quangnghi;
}
