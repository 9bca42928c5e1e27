/*
 * Shared lists of the map's mobs and the party, plus skill names by id; MessageHandler refills
 * them.
 */
package unnamed;

public final class GameWorld {
   public static ObjectVector mobs;
   public static ObjectVector partyMembers;
   // Skill name by skill template id
   public static String[] skillTexts;

   static {
      _cinitclone();
   }

   public static void _cinitclone() {
      mobs = new ObjectVector();
      partyMembers = new ObjectVector();
      skillTexts = new String[1];
   }
}
