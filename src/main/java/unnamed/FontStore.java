/*
 * One small plain system font, shared by the canvas and screens for text and line heights.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class FontStore {
   public static Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
