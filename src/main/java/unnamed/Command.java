package unnamed;

import main.GameController;

public final class Command {
   public String caption;
   public CommandHandler handler;
   public int action;
   public Object param;
   // Position of a command drawn on the screen; 0, 0 for a soft key of the bar
   public int x;
   public int y;

   public Command(String caption, CommandHandler handler, int action, Object param) {
      this.caption = caption;
      this.handler = handler;
      this.action = action;
      this.param = param;
   }

   public void perform() {
      this.handler.perform(this.action, this.param);
   }

   public boolean isPressed() {
      return GameController.pointerDown && GameController.pointerReleased && GameController.isPointerInRect(this.x, this.y, Screen.buttonWidth, Screen.buttonHeight);
   }
}
