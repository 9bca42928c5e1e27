/*
 * Maps Command action numbers to their effects: starting the hang auto, toggling the chat logger,
 * stopping the autos, and closing or showing a popup with the SMS outcome.
 */
package unnamed;

// Performs the actions of the commands
public final class CommandHandler {
   public static final int HANG = 1;
   public static final int CHAT = 2;
   public static final int STOP = 3;
   public static final int CLOSE_POPUP = 4;
   public static final int SMS_SENT = 88827;
   public static final int SMS_FAILED = 88828;

   public void perform(int action, Object param) {
      switch(action) {
      case HANG:
         code.instance.startAuto(new HangTask());
         break;
      case CHAT:
         // When chon is 2 or 3 it is reset to 0 for ChatLogger's loop to read; otherwise chon
         // becomes 2 and a new ChatLogger thread starts.
         if (AutoPlay.chon == 2 || AutoPlay.chon == 3) {
            AutoPlay.chon = 0;
         } else {
            AutoPlay.chon = 2;
            new Thread(new ChatLogger()).start();
         }
         break;
      case STOP:
         code.instance.stopAuto();
         break;
      case CLOSE_POPUP:
         PopupMessage.current = null;
         break;
      case SMS_SENT:
         PopupMessage.current = new PopupMessage("SMS sent");
         break;
      case SMS_FAILED:
         PopupMessage.current = new PopupMessage("SMS failed");
      }
   }
}
