/*
 * Decodes each received Message by its command and writes into shared state. ME refills the
 * player's id, class, hp, position, skills and buffs; PARTY replaces the party list; MAP sets map,
 * zone and position, drops the focus and replaces the mob list. Fields are read in a fixed order,
 * so this order must match the server's writer field for field. It runs on the Session thread
 * while the loop and auto threads read the same objects, and it ignores unknown commands.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

// Fills the state of the game from the messages of the server
public final class MessageHandler {
   public static final int ME = 1;
   public static final int PARTY = 2;
   public static final int MAP = 3;

   /**
    * An IOException from a short body goes up to Session.run, which ends the read loop.
    */
   public static void onMessage(Message message) throws IOException {
      DataInputStream reader = message.reader();
      PlayerCharacter player = PlayerCharacter.mychar();
      switch(message.command) {
      case ME:
         player.charId = reader.readInt();
         player.classInfo.id = reader.readInt();
         player.hp = reader.readInt();
         player.maxHp = reader.readInt();
         player.posX = reader.readInt();
         player.posY = reader.readInt();
         // The pet is a fresh, empty PlayerCharacter; this message carries no data for it.
         player.pet = reader.readBoolean() ? new PlayerCharacter() : null;
         // The lists are cleared first, so a new ME message replaces the old entries instead of
         // adding to them.
         player.skills.removeAllElements();
         // The count byte is signed: a count of 0 or below reads nothing, and a 0xFF byte reads as
         // -1.
         for(int n = reader.readByte(); n > 0; --n) {
            SkillSlot skill = new SkillSlot();
            skill.template = new Template();
            skill.template.id = reader.readInt();
            // The skill name is stored at its template id, growing skillTexts to id+1 slots when
            // needed.
            GameWorld.skillTexts = put(GameWorld.skillTexts, skill.template.id, reader.readUTF());
            skill.template.type = reader.readInt();
            skill.template.effectId = reader.readInt();
            skill.coolDown = reader.readInt();
            skill.rangeX = reader.readInt();
            skill.rangeY = reader.readInt();
            skill.maxTargets = reader.readInt();
            player.skills.addElement(skill);
         }

         player.buffEffects.removeAllElements();
         for(int n = reader.readByte(); n > 0; --n) {
            BuffEffect effect = new BuffEffect();
            effect.template = new Template();
            effect.template.id = reader.readInt();
            effect.template.type = reader.readInt();
            // startTime is this device's clock in seconds when the message arrives; duration comes
            // from the server.
            effect.startTime = (int) (System.currentTimeMillis() / 1000L);
            effect.duration = reader.readInt();
            player.buffEffects.addElement(effect);
         }
         break;
      case PARTY:
         GameWorld.partyMembers.removeAllElements();
         for(int n = reader.readByte(); n > 0; --n) {
            PartyMember member = new PartyMember();
            member.memberId = reader.readInt();
            member.name = reader.readUTF();
            // The hp and position are read only when the flag is true; otherwise character stays
            // null.
            if (reader.readBoolean()) {
               member.character = new PlayerCharacter();
               member.character.charId = member.memberId;
               member.character.hp = reader.readInt();
               member.character.posX = reader.readInt();
               member.character.posY = reader.readInt();
            }

            GameWorld.partyMembers.addElement(member);
         }
         break;
      case MAP:
         GameState.mapid = reader.readInt();
         GameState.names = put(GameState.names, GameState.mapid, reader.readUTF());
         GameState.zone = reader.readInt();
         player.posX = reader.readInt();
         player.posY = reader.readInt();
         player.mobFocus = null;
         GameWorld.mobs.removeAllElements();
         for(int n = reader.readByte(); n > 0; --n) {
            MobEntity mob = new MobEntity();
            mob.templateId = reader.readInt();
            mob.level = reader.readInt();
            mob.hp = reader.readInt();
            mob.maxHp = reader.readInt();
            mob.status = reader.readInt();
            mob.x = reader.readInt();
            mob.y = reader.readInt();
            mob.isBoss = reader.readBoolean();
            mob.stunned = reader.readBoolean();
            mob.stunnable = reader.readBoolean();
            mob.sleepable = reader.readBoolean();
            GameWorld.mobs.addElement(mob);
         }

         // Clears the pending-map flag set by goToMap and wakes its wait through
         // PauseControl.resumeM.
         GameState.active = false;
         PauseControl.resumeM();
      }
   }

   // Sets texts[index], growing the array when it is too short
   private static String[] put(String[] texts, int index, String text) {
      // With length 1 and index 4, a 5-slot array is made, slot 0 is copied and slots 1 to 3 stay
      // null; a negative index is not grown and throws ArrayIndexOutOfBoundsException.
      if (index >= texts.length) {
         String[] grown = new String[index + 1];
         System.arraycopy(texts, 0, grown, 0, texts.length);
         texts = grown;
      }

      texts[index] = text;
      return texts;
   }
}
