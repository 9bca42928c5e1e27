/*
 * Builds one outgoing Message per player action and passes it to Session.send; the int constants
 * are the command bytes. Bodies are written with DataOutputStream, so each int is four bytes,
 * big-endian. The single instance remembers the last selected skill, so buff, attack and
 * skill-on-character sends can count a use of it and call PauseControl.releaseK.
 */
package unnamed;

import java.io.IOException;

// Writes the player's actions to the game server
public final class ActionSender {
   public static final int CHAT = 10;
   public static final int SELECT_SKILL = 11;
   public static final int BUFF = 12;
   public static final int ATTACK = 13;
   public static final int SKILL_ON_CHAR = 14;
   public static final int MOVE = 15;
   public static final int CHANGE_MAP = 16;
   public static final int REVIVE = 17;
   /**
    * gI hands out this one instance, so selected is shared by every caller.
    */
   private static ActionSender instance = new ActionSender();
   private SkillSlot selected;

   public static ActionSender gI() {
      return instance;
   }

   /**
    * Writes each value as a 4-byte int in array order; an IOException from the in-memory writer is
    * ignored and the message is still sent.
    */
   private static void sendInts(int command, int[] values) {
      Message message = new Message(command);
      try {
         for(int i = 0; i < values.length; ++i) {
            message.writer().writeInt(values[i]);
         }
      } catch (IOException e) {
      }

      Session.send(message);
   }

   // A use of the selected skill was sent
   private void used() {
      // When the last selectSkill matched no slot, selected is null and only the release happens.
      if (this.selected != null) {
         ++this.selected.useCount;
      }

      PauseControl.releaseK();
   }

   public void sendChat(String text) {
      Message message = new Message(CHAT);
      try {
         message.writer().writeUTF(text);
      } catch (IOException e) {
      }

      Session.send(message);
   }

   public void selectSkill(int templateId) {
      this.selected = null;
      ObjectVector skills = PlayerCharacter.mychar().skills;
      // The loop does not stop at a match, so with duplicate template ids the last one is
      // selected; the id is sent even when nothing matches.
      for(int i = 0; i < skills.size(); ++i) {
         if (((SkillSlot) skills.elementAt(i)).template.id == templateId) {
            this.selected = (SkillSlot) skills.elementAt(i);
         }
      }

      sendInts(SELECT_SKILL, new int[]{templateId});
   }

   public void useBuffSkill() {
      sendInts(BUFF, new int[0]);
      this.used();
   }

   // The mobs go by their index in GameWorld.mobs, the characters by id; the first mob is focused
   public void sendAttack(ObjectVector mobs, ObjectVector chars, int type) {
      // The first mob becomes the focus; with no mobs the old focus is kept.
      if (mobs.size() > 0) {
         PlayerCharacter.mychar().mobFocus = (MobEntity) mobs.elementAt(0);
      }

      Message message = new Message(ATTACK);
      try {
         // Counts are single bytes: writeByte keeps the low 8 bits, so 300 mobs would be sent as
         // 44.
         message.writer().writeByte(mobs.size());
         for(int i = 0; i < mobs.size(); ++i) {
            // A mob is sent as its position in GameWorld.mobs, and one that is not in that list
            // goes as -1.
            message.writer().writeInt(GameWorld.mobs.indexOf(mobs.elementAt(i)));
         }

         message.writer().writeByte(chars.size());
         for(int i = 0; i < chars.size(); ++i) {
            message.writer().writeInt(((PlayerCharacter) chars.elementAt(i)).charId);
         }

         message.writer().writeInt(type);
      } catch (IOException e) {
      }

      Session.send(message);
      this.used();
   }

   public void useSkillOnChar(int charId) {
      sendInts(SKILL_ON_CHAR, new int[]{charId});
      this.used();
   }

   public void move(int x, int y) {
      sendInts(MOVE, new int[]{x, y});
   }

   public void changeMap(int mapid, int zone, int x, int y) {
      sendInts(CHANGE_MAP, new int[]{mapid, zone, x, y});
   }

   /**
    * The option travels as one boolean byte.
    */
   public void revive(boolean option) {
      Message message = new Message(REVIVE);
      try {
         message.writer().writeBoolean(option);
      } catch (IOException e) {
      }

      Session.send(message);
   }
}
