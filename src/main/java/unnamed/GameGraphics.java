/*
 * Each method passes straight through to the wrapped lcdui Graphics. MainCanvas makes a new
 * wrapper for each paint, and an lcdui Graphics is only valid during that paint call, so a wrapper
 * should not be kept afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Wraps the lcdui Graphics; scale is the size factor of the screen's drawings
public final class GameGraphics {
   /**
    * Static, so every wrapper shares one value; none of these methods applies it.
    */
   public static int scale = 1;
   public Graphics graphics;

   public GameGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   public void translate(int x, int y) {
      this.graphics.translate(x, y);
   }

   public int getTranslateX() {
      return this.graphics.getTranslateX();
   }

   public int getTranslateY() {
      return this.graphics.getTranslateY();
   }

   public void setClip(int x, int y, int width, int height) {
      this.graphics.setClip(x, y, width, height);
   }

   public void setColor(int rgb) {
      this.graphics.setColor(rgb);
   }

   public void fillRect(int x, int y, int width, int height) {
      this.graphics.fillRect(x, y, width, height);
   }

   public void drawString(String text, int x, int y, int anchor) {
      this.graphics.drawString(text, x, y, anchor);
   }
}
