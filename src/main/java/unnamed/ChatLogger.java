package unnamed;

public final class ChatLogger implements Runnable {
   public static long time;

   static {
      NHQuyet.regClass(54);
      _cinitclone();
   }

   // While auto mode 2 or 3 is on, repeats the configured chat line with the current map and zone
   public final void run() {
      while(AutoPlay.chon == 2 || AutoPlay.chon == 3) {
         if (System.currentTimeMillis() - time >= AutoPlay.quangnghi && !AutoChat.chat().equals("")) {
            GameService.gI().sendChat(" " + AutoChat.chat() + " , " + MapData.names[MapData.mapid] + " , khu: " + MapData.zone);
            time = System.currentTimeMillis();
         }
      }

   }

   public static void _cinitclone() {
   }

   public static void _clears() {
      time = 0L;
   }
}
