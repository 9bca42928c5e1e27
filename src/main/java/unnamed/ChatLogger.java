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
            ActionSender.gI().sendChat(" " + AutoChat.chat() + " , " + GameState.names[GameState.mapid] + " , khu: " + GameState.zone);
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
