/*
 * Full-screen canvas: paint clears to black and lets currentScreen draw through a GameGraphics.
 * The key and pointer callbacks record input in GameController's static fields for the loop thread
 * to read.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.GameController;

public final class MainCanvas extends Canvas {
   public static MainCanvas instance;

   public MainCanvas() {
      instance = this;
   }

   protected void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      g.setFont(FontStore.normalFont);
      if (GameController.currentScreen != null) {
         GameController.currentScreen.paint(new GameGraphics(g));
      }
   }

   // Key code to its GameController.keyPressed index, -1 for keys the game does not use
   private static int keyIndex(int keyCode) {
      if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
         return keyCode - KEY_NUM0;
      }

      switch(keyCode) {
      // Per GameController's index comment, -7 goes to the right soft key and -6 to the left; -5
      // takes index 5, so it acts like the 5 key.
      case -7:
         return 13;
      case -6:
         return 12;
      case -5:
         return 5;
      case KEY_POUND:
         return 11;
      case KEY_STAR:
         return 10;
      default:
         return -1;
      }
   }

   protected void keyPressed(int keyCode) {
      int index = keyIndex(keyCode);
      if (index >= 0) {
         GameController.keyPressed[index] = true;
      }

      // onKey receives every key code, including those that map to -1.
      if (GameController.currentScreen != null) {
         GameController.currentScreen.onKey(keyCode);
      }
   }

   protected void pointerPressed(int x, int y) {
      GameController.pointerX = x;
      GameController.pointerY = y;
      // A new press resets pointerReleased, so a tap only counts once its own release arrives.
      GameController.pointerDown = true;
      GameController.pointerReleased = false;
   }

   protected void pointerReleased(int x, int y) {
      GameController.pointerX = x;
      GameController.pointerY = y;
      GameController.pointerReleased = true;
   }

   /**
    * Keeps the loop's screen size in step when the canvas is resized.
    */
   protected void sizeChanged(int width, int height) {
      GameController.screenWidth = width;
      GameController.screenHeight = height;
   }
}
