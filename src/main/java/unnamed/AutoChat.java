package unnamed;

public final class AutoChat {
   // The Chat line of program.jad
   public static String line = "";

   public static String chat() {
      return line;
   }
}
