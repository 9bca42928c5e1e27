package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameController;

// The soft key bar at the bottom of the screen
public final class SoftKeyBar {
   public static void paintBackground(GameGraphics g) {
      g.setColor(0x303030);
      g.fillRect(0, GameController.screenHeight - Screen.barOffset, GameController.screenWidth, Screen.barOffset);
   }

   public static void paintCommands(GameGraphics g, Command left, Command center, Command right) {
      paintCommand(g, left, 0, 4, Graphics.LEFT);
      paintCommand(g, center, 1, GameController.screenWidth / 2, Graphics.HCENTER);
      paintCommand(g, right, 2, GameController.screenWidth - 4, Graphics.RIGHT);
   }

   // The caption under the pointer (Screen.hoverSide) is drawn in yellow
   private static void paintCommand(GameGraphics g, Command command, int side, int x, int anchor) {
      if (command != null) {
         g.setColor(side == Screen.hoverSide ? 0xffff00 : 0xffffff);
         g.drawString(command.caption, x, GameController.screenHeight - 4, anchor | Graphics.BOTTOM);
      }
   }
}
