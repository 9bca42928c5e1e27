/*
 * Checks PauseControl's blocking waits by waking them from a second thread after 100 ms, and its
 * party checks against names in code.memberNames and members in GameWorld.partyMembers. Each
 * wait's result shows whether it was woken by the expected event (true), or timed out, was woken
 * otherwise or was stopped (false).
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.*;

public class PauseControlTest {
   /**
    * The action runs on a new thread after about 100 ms, while the test thread is blocked in the
    * wait under test.
    */
   static void later(Runnable action) {
      new Thread(() -> {
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
         }
         action.run();
      }).start();
   }

   @Test
   public void aTimedPauseIsTrueWhenItsResumeWakesItAndFalseOtherwise() {
      later(PauseControl::resumeB);
      assertTrue(PauseControl.pauseBTimed());
      later(PauseControl::resumeA);
      // When resumeA runs instead of resumeB, pauseBTimed returns false.
      assertFalse(PauseControl.pauseBTimed());
   }

   @Test
   public void waitForCountChangeSeesASentUseOfTheCurrentSkill() {
      auto.currentSkill = HangTaskTest.skill(1, 1, 0);
      PlayerCharacter.mychar().skills.addElement(auto.currentSkill);
      // Skill 1 is selected first, so the later useBuffSkill counts as a use of auto.currentSkill;
      // the second wait sees no new use and returns false.
      ActionSender.gI().selectSkill(1);
      later(() -> ActionSender.gI().useBuffSkill());
      assertTrue(PauseControl.waitForCountChange());
      assertFalse(PauseControl.waitForCountChange());
   }

   @Test
   public void waitOrAbortIsWokenTimesOutOrIsAbortedOnce() {
      later(PauseControl::resumeN);
      assertTrue(PauseControl.waitOrAbort(1000));
      assertFalse(PauseControl.waitOrAbort(200));
      later(() -> code.instance.stopAuto());
      // A stop during an unlimited wait makes it return false and leaves AbortState.aborted false.
      assertFalse(PauseControl.waitOrAbort(-1));
      assertFalse(AbortState.aborted);
   }

   @Test(timeout = 5000)
   public void partyChecksFindListedMembersByNameLoadAndDistance() throws Exception {
      code.memberNames.addAll(Arrays.asList(GameUtils.split("Ban,Xa", ",")));
      PartyMember ban = new PartyMember();
      ban.name = "Ban";
      ban.character = new PlayerCharacter();
      ban.character.posX = 60;
      ban.character.posY = 80;
      GameWorld.partyMembers.addElement(ban);
      // Only Ban is in the party, so not every listed name is present; Xa is present once added
      // but has no character, so not near.
      assertFalse(PauseControl.allTargetsPresent());
      PartyMember xa = new PartyMember();
      xa.name = "Xa";
      GameWorld.partyMembers.addElement(xa);
      assertTrue(PauseControl.allTargetsPresent());
      assertFalse(PauseControl.allTargetsNear());
      xa.character = ban.character;
      assertTrue(PauseControl.allTargetsNear());
      ban.character.posY = 90;
      assertFalse(PauseControl.allTargetsNear());
      // The test asserts only that this whole sequence of waits, three of them allowing 60 s, ends
      // within 1 s.
      long start = System.currentTimeMillis();
      PauseControl.waitUntilNear(60000);
      code.partyLeader = "Ban";
      PauseControl.waitUntilTargetsLoaded(60000);
      PauseControl.waitUntilPresent(60000);
      xa.character = null;
      PauseControl.waitUntilTargetsLoaded(0);
      assertTrue(System.currentTimeMillis() - start < 1000);
   }
}
