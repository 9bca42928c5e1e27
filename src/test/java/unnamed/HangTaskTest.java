/*
 * Drives HangTask.executeStep against game state built by hand in static fields, then decodes the
 * bytes it wrote to Session.out into one string per message and compares them. setUp resets the
 * static world before each test, gives the player 1000 hp and skill 1, and places the player on
 * map 157. Each test calls executeStep several times and changes mobs, timestamps, map ids, popups
 * or buffs between calls to show which branch the next step takes. sent() empties the buffer after
 * reading, so each assertion sees only the messages of the steps since the last read.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.*;

// Ticks of the boss hunt on a world set by hand; what it sends is read back from Session.out
public class HangTaskTest {
   /**
    * Receives every message a step writes; setUp points Session.out at it before any step runs.
    */
   ByteArrayOutputStream sent = new ByteArrayOutputStream();
   PlayerCharacter player;

   @Before
   public void setUp() {
      Session.out = new DataOutputStream(sent);
      // PlayerCharacter and GameWorld keep their state in static fields, so these resets stop one
      // test's mobs, skills and party from reaching the next.
      PlayerCharacter._cinitclone();
      GameWorld._cinitclone();
      GameWorld.skillTexts = new String[100];
      player = PlayerCharacter.mychar();
      player.hp = player.maxHp = 1000;
      // Skill 1 is the attack skill that the tests expect to see selected as "11 1".
      player.skills.addElement(skill(1, 1, 1000));
      GameState.mapid = 157;
      PlayerCharacter.reviveParty = PlayerCharacter.autoSkill = false;
      PopupMessage.current = null;
      AbortState.aborted = false;
   }

   /**
    * Ranges of 1000 on both axes and up to three targets are set on every skill built here.
    */
   static SkillSlot skill(int id, int type, int coolDown) {
      SkillSlot skill = new SkillSlot();
      skill.template = new Template();
      skill.template.id = id;
      skill.template.type = type;
      skill.coolDown = coolDown;
      skill.rangeX = skill.rangeY = 1000;
      skill.maxTargets = 3;
      return skill;
   }

   /**
    * The mob is added to GameWorld.mobs and also returned, so a test can later change its status
    * or hp.
    */
   static MobEntity mob(int templateId, boolean boss) {
      MobEntity mob = new MobEntity();
      mob.templateId = templateId;
      mob.hp = mob.maxHp = 1000;
      mob.status = 2;
      mob.isBoss = boss;
      GameWorld.mobs.addElement(mob);
      return mob;
   }

   // One line a message: the command, then the ints of its data (an attack: its mob indexes)
   List<String> sent() throws IOException {
      // Each message is a command byte, an int length, then that many data bytes, the same framing
      // GameServer.send writes.
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
      List<String> lines = new ArrayList<>();
      while (in.available() > 0) {
         int command = in.readByte();
         // Reading exactly the declared length keeps the outer stream aligned even when an
         // attack's data is only partly decoded below.
         DataInputStream data = new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readInt())));
         String line = "" + command;
         // An attack's data begins with a byte count of mob indexes, so only that many ints are
         // read; other messages are read as all ints. "13 0 1" is an attack on indexes 0 and 1,
         // and a buff with no data gives "12".
         for (int n = command == ActionSender.ATTACK ? data.readByte() : data.available() / 4; n > 0; n--) {
            line += " " + data.readInt();
         }
         lines.add(line);
      }
      sent.reset();
      return lines;
   }

   @Test
   public void theAttackedBossStaysFocusedWhileRecentlyHitElseASearchRuns() throws Exception {
      // The null entry at index 2 must not stop the step, and it is not among the attacked
      // indexes.
      MobEntity first = mob(199, true);
      mob(199, true);
      GameWorld.mobs.addElement(null);
      HangTask task = new HangTask();
      task.executeStep();
      assertEquals(Arrays.asList("11 1", "13 0 1"), sent());
      assertEquals(1, auto.currentSkill.useCount);
      first.status = 1;
      task.executeStep();
      assertEquals(Arrays.asList("11 1", "13 0 1"), sent());
      // Pushing the last attack 6 s into the past makes the next step attack only index 1.
      task.lastAttackTime -= 6000;
      task.executeStep();
      assertEquals(Arrays.asList("11 1", "13 1"), sent());
   }

   @Test
   public void threeClearedMapsStopTheAuto() throws Exception {
      HangTask task = new HangTask();
      // GameState.mapid is set by hand because no server answers a map change here.
      for (int map : new int[] {158, 159}) {
         task.executeStep();
         assertEquals(map, task.mapid);
         GameState.mapid = map;
      }
      // On the third cleared map the task stays at 159 and sets AbortState.aborted; across all
      // three steps nothing is written to Session.out.
      task.executeStep();
      assertEquals(159, task.mapid);
      assertTrue(AbortState.aborted);
      assertEquals(Collections.emptyList(), sent());
   }

   @Test
   public void aLivingMobWithholdsTheDoneFlagButThePhaseAdvances() throws Exception {
      HangTask task = new HangTask();
      for (int map : new int[] {158, 159, 157}) {
         if (map == 157) {
            mob(50, false);
         }
         task.executeStep();
         assertEquals(map, task.mapid);
         GameState.mapid = map;
      }
      assertFalse(AbortState.aborted);
      assertEquals("Hang 9x Lvl 4", task.toString());
   }

   @Test
   public void advanceWaitsForTheLastAttackAndAnOpenPopup() throws Exception {
      HangTask task = new HangTask();
      // Advancing needs both an old enough last attack and no open popup; only when both are
      // cleared does the task reach 158.
      task.lastAttackTime = System.currentTimeMillis();
      task.executeStep();
      assertEquals(157, task.mapid);
      task.lastAttackTime = 0;
      PopupMessage.current = new PopupMessage("");
      task.executeStep();
      assertEquals(157, task.mapid);
      PopupMessage.current = null;
      task.executeStep();
      assertEquals(158, task.mapid);
   }

   @Test
   public void aCoolingSkillIsReplacedByAReadyOneThatTheRulesAllow() throws Exception {
      PlayerCharacter.autoSkill = true;
      SkillSlot buff = skill(20, 2, 1000);
      buff.template.effectId = 9;
      player.skills.addElement(buff);
      MobEntity boss = mob(199, true);
      HangTask task = new HangTask();
      // Skill 1, just used with a 60 s cooldown, is still cooling, so the step selects buff skill
      // 20 and sends a bare buff message.
      auto.currentSkill.lastUseTime = System.currentTimeMillis();
      auto.currentSkill.coolDown = 60000;
      task.executeStep();
      assertEquals(Arrays.asList("11 20", "12"), sent());

      BuffEffect effect = new BuffEffect();
      effect.template = new Template();
      effect.template.id = 9;
      // startTime is in seconds, so with a duration of 30 buff effect 9 counts as active now.
      effect.startTime = (int) (System.currentTimeMillis() / 1000L);
      effect.duration = 30;
      player.buffEffects.addElement(effect);
      SkillSlot stun = skill(7, 3, 1000);
      stun.lastUseTime = System.currentTimeMillis() - 800;
      player.skills.addElement(stun);
      boss.hp = 400;
      // With the boss at 400 hp the step attacks with skill 1; back at 1000 hp it picks skill 7,
      // used 800 ms into its 1000 ms cooldown.
      task.executeStep();
      assertEquals(Arrays.asList("11 1", "13 0"), sent());
      boss.hp = 1000;
      task.executeStep();
      assertEquals(Arrays.asList("11 7", "13 0"), sent());
   }

   @Test
   public void aDeadMemberFarAwayIsRevivedBeforeAnyAttack() throws Exception {
      PlayerCharacter.reviveParty = true;
      // Class id 6 with skill 5 of type 4 sets up the revive; the member's character at x 600 is
      // created without setting its hp.
      player.classInfo.id = 6;
      player.skills.addElement(skill(5, 4, 5000));
      PartyMember member = new PartyMember();
      member.memberId = 2;
      member.character = new PlayerCharacter();
      member.character.posX = 600;
      GameWorld.partyMembers.addElement(member);
      mob(199, true);
      new HangTask().executeStep();
      // The step first moves to 600, 0 and then casts on member 2, with no attack in the same
      // step.
      assertEquals(Arrays.asList("15 600 0", "14 2"), sent());
   }

   @Test
   public void aDeadPlayerOnlyAsksToBeRevived() throws Exception {
      // With 0 hp the step sends only the revive request, even with a boss present.
      player.hp = 0;
      mob(199, true);
      new HangTask().executeStep();
      assertEquals(Arrays.asList("17"), sent());
   }
}
