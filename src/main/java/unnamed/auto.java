package unnamed;

import main.GameController;

// Base of the autos: code.startAuto runs executeStep over and over while the auto is enabled
public abstract class auto implements Runnable {
   // The player's first attack skill (type 1), set by init
   public static SkillSlot currentSkill;
   public static ObjectVector targetMobs;
   public static ObjectVector targetChars;
   public int mapid;
   public int zoneId;
   public int targetX;
   public int targetY;
   public boolean enabled;
   public long lastAttackTime;

   static {
      _cinitclone();
   }

   public static void _cinitclone() {
      targetMobs = new ObjectVector();
      targetChars = new ObjectVector();
   }

   public void init() {
      currentSkill = null;
      ObjectVector skills = PlayerCharacter.mychar().skills;
      for(int i = 0; i < skills.size() && currentSkill == null; ++i) {
         if (((SkillSlot) skills.elementAt(i)).template.type == 1) {
            currentSkill = (SkillSlot) skills.elementAt(i);
         }
      }
   }

   public abstract void executeStep() throws InterruptedException;

   public void run() {
      while(this.enabled) {
         try {
            this.executeStep();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public boolean isDead() {
      return PlayerCharacter.mychar().hp <= 0;
   }

   // Asks the server to revive the player, then gives it a second
   public static void hoisinh(boolean option) throws InterruptedException {
      ActionSender.gI().revive(option);
      Thread.sleep(1000L);
   }

   public static boolean isBusy() {
      return GameState.active;
   }

   public boolean isOccupied() {
      return PopupMessage.current != null || GameController.dialog != null;
   }

   public void moveTo(MobEntity mob) {
      PlayerCharacter.teleportTo(mob.x, mob.y);
   }

   // Sleeps ms, or the default tick when ms is negative
   public void endTick(long ms) throws InterruptedException {
      Thread.sleep(ms < 0L ? 500L : ms);
   }

   // Requests the map and waits until it arrives (PauseControl.resumeM); after 5 s it may be asked again
   public void goToMap(int mapid, int zone, int x, int y) {
      if (!isBusy()) {
         GameState.active = true;
         ActionSender.gI().changeMap(mapid, zone, x, y);
         if (!PauseControl.pauseMTimed()) {
            GameState.active = false;
         }
      }
   }
}
