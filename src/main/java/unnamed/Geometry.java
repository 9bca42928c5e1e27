/*
 * Integer helpers; distance truncates the Euclidean result, so (0,0) and (1,1) give 1.
 */
package unnamed;

public final class Geometry {
   public static int abs(int value) {
      return value < 0 ? -value : value;
   }

   public static int distance(int x1, int y1, int x2, int y2) {
      return (int) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
   }
}
