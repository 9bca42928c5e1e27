/*
 * A popup text whose OK command, performed on key 5 or a tap, sets current back to null.
 */
package unnamed;

import main.GameController;

public final class PopupMessage {
   // The popup on the screen, or null
   public static PopupMessage current;
   public String text;
   public Command okCommand;

   public PopupMessage(String text) {
      this.text = text;
      this.okCommand = new Command("OK", GameController.getCommandHandler(), CommandHandler.CLOSE_POPUP, null);
   }
}
