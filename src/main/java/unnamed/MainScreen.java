/*
 * Binds Hang, Chat and Stop soft keys to the shared CommandHandler. It paints the map name and
 * zone, the running auto's toString while enabled, the player's last info text and any popup text,
 * one font line apart, and then calls the base Screen paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameController;

// The first screen: the state of the game and the autos, with their soft keys
public final class MainScreen extends Screen {
   public MainScreen() {
      this.leftButton = new Command("Hang 9x", GameController.getCommandHandler(), CommandHandler.HANG, null);
      this.centerButton = new Command("Chat", GameController.getCommandHandler(), CommandHandler.CHAT, null);
      this.rightButton = new Command("Stop", GameController.getCommandHandler(), CommandHandler.STOP, null);
   }

   public void paint(GameGraphics g) {
      int lineHeight = FontStore.normalFont.getHeight() + 2;
      g.setColor(0xffffff);
      // The name is looked up in GameState.names, which MessageHandler grows for each map id it
      // receives; an id with no stored name shows as "null".
      g.drawString(GameState.names[GameState.mapid] + " khu " + GameState.zone, 4, 4, Graphics.TOP | Graphics.LEFT);
      auto running = code.instance.running;
      if (running != null && running.enabled) {
         g.drawString(running.toString(), 4, 4 + lineHeight, Graphics.TOP | Graphics.LEFT);
      }

      if (PlayerCharacter.mychar().info != null) {
         g.drawString(PlayerCharacter.mychar().info, 4, 4 + 2 * lineHeight, Graphics.TOP | Graphics.LEFT);
      }

      if (PopupMessage.current != null) {
         // Row 3 is left empty; the popup text goes on row 4.
         g.drawString(PopupMessage.current.text, 4, 4 + 4 * lineHeight, Graphics.TOP | Graphics.LEFT);
      }

      super.paint(g);
   }
}
