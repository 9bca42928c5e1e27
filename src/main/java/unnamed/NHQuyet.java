package unnamed;

import java.util.Vector;

// Records the id of each class that has loaded
public final class NHQuyet {
   public static Vector loadedClasses = new Vector();

   public static void regClass(int id) {
      loadedClasses.addElement(new Integer(id));
   }
}
