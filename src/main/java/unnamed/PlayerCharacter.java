/*
 * Keeps the player's own character as a static singleton created at class load, alongside static
 * settings that GameController.start reads from the application properties. Other instances stand
 * for a pet or a party member's character.
 */
package unnamed;

public final class PlayerCharacter {
   public static boolean reviveParty;
   public static boolean autoSkill;
   public static boolean usePetSkills;
   public static boolean allowSkill31;
   public static boolean limitByHp;
   /**
    * 0 when the property is missing.
    */
   public static int hpPercent;
   private static PlayerCharacter player;
   public int charId;
   public Template classInfo = new Template();
   public int hp;
   public int maxHp;
   public int posX;
   public int posY;
   public ObjectVector skills = new ObjectVector();
   // Active BuffEffects
   public ObjectVector buffEffects = new ObjectVector();
   public PlayerCharacter pet;
   // The mob being attacked
   public MobEntity mobFocus;
   // The last info text, shown on the main screen
   public String info;

   static {
      _cinitclone();
   }

   public static void _cinitclone() {
      player = new PlayerCharacter();
   }

   public static PlayerCharacter mychar() {
      return player;
   }

   /**
    * type is ignored, and each call replaces the previous text.
    */
   public void addInfo(String text, int type) {
      this.info = text;
   }

   /**
    * Updates the local position first, then sends the move to the server.
    */
   public static void teleportTo(int x, int y) {
      player.posX = x;
      player.posY = y;
      ActionSender.gI().move(x, y);
   }
}
