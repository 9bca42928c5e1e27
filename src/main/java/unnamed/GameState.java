package unnamed;

// The current map
public final class GameState {
   // Map name by map id
   public static String[] names;
   public static int mapid;
   public static int zone;
   // A requested map has not arrived yet
   public static boolean active;

   static {
      _cinitclone();
   }

   public static void _cinitclone() {
      names = new String[1];
   }

   public static void refresh() {
      if (MainCanvas.instance != null) {
         MainCanvas.instance.repaint();
      }
   }
}
