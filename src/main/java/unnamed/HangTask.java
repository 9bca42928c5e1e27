/*
 * Runs one tick of an automated boss hunt: on the right map it keeps or finds a living boss of the
 * current template and level, revives a fallen party member, or attacks; off the map it only
 * travels. The fields phase, level and stepsDone carry progress across ticks. Phase 199 is hunted
 * on map 157, 200 on map 158 and 198 on map 159, and the level goes from 0 to 4 when phase 198 is
 * left. A phase is marked done only when a tick finds no living mob of any kind, and the auto
 * stops once all three flags are set. Every tick spent on the map ends with endTick(-1), whichever
 * branch ran.
 */
package unnamed;

/**
 * Hang 9x task: hunts the bosses with templates 198 to 200 of the current level in turn
 * on maps 157 to 159, and stops the auto once no living mob was left for each of them.
 */
public final class HangTask extends auto {

    /**
     * Template id of the boss being hunted, kept within 198..200 so that phase - 198 indexes
     * stepsDone; the phase switch below also picks the map from it.
     */
    private int phase;
    /**
     * Mob level a boss must have to be targeted; it starts at 0 and is raised to 4 the first time
     * phase 198 is left, and is not changed after that.
     */
    private int level;
    /**
     * One flag per template 198, 199 and 200; the flags are never cleared, so a template cleared
     * at level 0 stays counted after the level becomes 4.
     */
    private boolean[] stepsDone;

    /**
     * Starts on phase 199 at map 157, the same map the switch assigns to phase 199, so the first
     * tick's travel target and boss template agree.
     */
    public HangTask() {
        super.init();
        this.mapid = 157;
        this.enabled = true;
        this.zoneId = -2;
        this.phase = 199;
        this.level = 0;
        this.stepsDone = new boolean[3];
    }

    public final void executeStep() throws InterruptedException {
        // A dead character only calls the revive routine this tick; hunting resumes on a later
        // tick.
        if (super.isDead()) {
            auto.hoisinh(true);
            return;
        }
        // The phase switch changes mapid, so after a phase change the following ticks take the
        // goToMap branch until the player arrives.
        if (mapid == GameState.mapid) {
            PlayerCharacter pc = PlayerCharacter.mychar();

            step:
            {
                // While auto reports busy nothing is chosen or sent, but the tick still ends with
                // endTick.
                if (!auto.isBusy()) {
                    MobEntity mob;
                    int i;
                    // The focused mob is kept while it is alive, a boss, and was hit within the
                    // last 5000 ms; otherwise a fresh search runs. Example: a last hit 6000 ms ago
                    // forces a search even if the focus still lives.
                    if ((mob = pc.mobFocus) == null || mob.status == 0 || !mob.isBoss || System.currentTimeMillis() - this.lastAttackTime > 5000L) {
                        // Find a living boss matching the current phase and level
                        int mi = 0;
                        while (true) {
                            if (mi < GameWorld.mobs.size()) {
                                mob = (MobEntity) GameWorld.mobs.elementAt(mi);
                                // Skips empty slots, dead mobs and status 0 or 1; the first mob
                                // matching both phase and level wins, with no isBoss check here,
                                // which the attack branch applies later.
                                if (mob == null || mob.hp <= 0 || mob.status == 0 || mob.status == 1 || mob.templateId != this.phase || mob.level != this.level) {
                                    mi++;
                                    continue;
                                }
                            } else {
                                // End of list with no match leaves mob null, which lets the
                                // phase-advance branch run.
                                mob = null;
                            }
                            break;
                        }

                        // Advancing waits until 1000 ms after the last attack and until the task
                        // is not occupied; if either fails, mob stays null, the tick falls through
                        // to the revive check, and the attack branch does nothing.
                        if (mob == null && System.currentTimeMillis() - this.lastAttackTime > 1000L && !this.isOccupied()) {
                            boolean allDead = true;
                            i = 0;
                            // This second scan ignores template and level: any living mob with
                            // status other than 0 or 1 blocks the done flag, though the phase
                            // still advances below.
                            while (i < GameWorld.mobs.size()) {
                                MobEntity m = (MobEntity) GameWorld.mobs.elementAt(i);
                                if (m != null && m.hp > 0 && m.status != 0 && m.status != 1) {
                                    allDead = false;
                                    break;
                                }
                                i++;
                            }
                            if (allDead) {
                                // phase is always 198..200 here, giving index 0..2.
                                this.stepsDone[this.phase - 198] = true;

                                if (this.stepsDone[0] && this.stepsDone[1] && this.stepsDone[2]) {
                                    code.instance.stopAuto();
                                    // Leaving the labelled block skips the phase switch but still
                                    // reaches endTick.
                                    break step;
                                }
                            }

                            // Move on to the next phase
                            switch (this.phase) {
                                // Each case sets the next template and its map; only leaving 198
                                // touches level, so the cycle 199, 200, 198 runs once at level 0
                                // and then repeats at level 4.
                                case 198:
                                    this.phase = 199;
                                    this.mapid = 157;
                                    if (this.level == 0) {
                                        this.level = 4;
                                    }
                                    break;
                                case 199:
                                    this.phase = 200;
                                    this.mapid = 158;
                                    break;
                                case 200:
                                    this.phase = 198;
                                    this.mapid = 159;
                                    break;
                                default:
                                    break;
                            }
                            // A phase change ends the tick without reviving or attacking.
                            break step;
                        }
                    }

                    // Revive dead party members
                    if (PlayerCharacter.reviveParty && GameWorld.partyMembers.size() > 0 && pc.classInfo.id == 6 && pc.hp > 0) {
                        for (i = 0; i < pc.skills.size(); i++) {
                            SkillSlot slot;
                            // Only skills whose template type is 4 are considered for reviving.
                            if ((slot = (SkillSlot) pc.skills.elementAt(i)) == null || slot.template.type != 4) {
                                continue;
                            }
                            if (!slot.isCoolingDown()) {
                                for (int j = 0; j < GameWorld.partyMembers.size(); j++) {
                                    PartyMember partyMember = (PartyMember) GameWorld.partyMembers.elementAt(j);
                                    // Skips the player's own entry and members whose character
                                    // object is not loaded.
                                    if (partyMember.memberId != pc.charId && partyMember.character != null && partyMember.character.hp <= 0) {
                                        PlayerCharacter target = partyMember.character;

                                        // Teleports when the target is over 50 away on either
                                        // axis; for example dx 40 and dy 60 still teleports.
                                        if (Math.abs(pc.posX - target.posX) > 50 || Math.abs(pc.posY - target.posY) > 50) {
                                            PlayerCharacter.teleportTo(target.posX, target.posY);
                                        }
                                        Thread.sleep(500L);
                                        ActionSender.gI().useSkillOnChar(partyMember.memberId);
                                        // The cooldown is stamped here because break step skips
                                        // the stamping that follows an attack.
                                        slot.lastUseTime = System.currentTimeMillis();
                                        slot.justUsed = true;
                                        pc.addInfo(GameWorld.skillTexts[slot.template.id], 0);
                                        Thread.sleep(1000L);
                                        // At most one revive per tick, and that tick does not
                                        // attack.
                                        break step;
                                    }
                                }
                            }
                            // Only the first type-4 slot is looked at: if it is cooling down or no
                            // member needs reviving, the loop stops and the attack branch runs.
                            break;
                        }
                    }

                    // Attack the boss
                    if (auto.currentSkill != null && mob != null && mob.isBoss
                            && mob.templateId == this.phase && mob.level == this.level) {
                        // Reached only for a boss of the current template and level while a
                        // current skill is set; skill starts as that skill and may be swapped
                        // below.
                        SkillSlot skill = auto.currentSkill;
                        // A replacement is searched only while the current skill is cooling down
                        // and the autoSkill option is on.
                        if (skill.isCoolingDown() && PlayerCharacter.autoSkill) {
                            for (i = 0; i < pc.skills.size(); i++) {
                                SkillSlot candidate;
                                // Candidates count as ready 300 ms before their cooldown ends:
                                // with coolDown 3000 and 2800 ms elapsed, 2800 >= 2700 passes.
                                if ((candidate = (SkillSlot) pc.skills.elementAt(i)) == null || System.currentTimeMillis() - candidate.lastUseTime < candidate.coolDown - 300L) {
                                    continue;
                                }

                                choose:
                                {
                                    // A buff skill (type 2) is taken only through the break choose
                                    // below; every other path through this branch reaches
                                    // continue.
                                    if (candidate.template.type == 2) {
                                        // A buff is picked only while its effect is missing or about to run out
                                        if ((pc.pet == null && PlayerCharacter.usePetSkills || candidate.template.id < 67 || candidate.template.id > 72)
                                                && (PlayerCharacter.allowSkill31 || candidate.template.id != 31)
                                                && (candidate.template.id != 15 || pc.hp < pc.maxHp * PlayerCharacter.hpPercent / 100)) {
                                            // Whole seconds, to compare with the effect's
                                            // startTime and duration.
                                            int nowSec = (int) (System.currentTimeMillis() / 1000L);
                                            int k = 0;
                                            while (true) {
                                                if (k >= pc.buffEffects.size()) {
                                                    // No matching effect with time left was found, so
                                                    // leave choose and take this buff.
                                                    break choose;
                                                }
                                                BuffEffect effect;
                                                // Example: duration 30 started 29 s ago leaves 1 s,
                                                // under 2, so that effect does not count and the
                                                // buff can be recast.
                                                if ((effect = (BuffEffect) pc.buffEffects.elementAt(k)) != null
                                                        && (effect.template.id == candidate.template.effectId || candidate.template.id == 58 && effect.template.type == 7)
                                                        && effect.duration - (nowSec - effect.startTime) >= 2) {
                                                    // A matching effect with 2 s or more left makes this
                                                    // buff unneeded; the continue below skips it.
                                                    break;
                                                }
                                                k++;
                                            }
                                        }
                                        continue;
                                    }
                                    // Against a level 0 boss above half hp, a type 3 candidate is
                                    // rejected only if it is id 4 while hp allows it; otherwise
                                    // only ids 7, 16, 25, 34 and 43 pass, each still rejected when
                                    // stunned, not stunnable or not sleepable applies, or when a
                                    // level 0 boss is below half hp. Threshold example: maxHp 1000
                                    // at hpPercent 50 gives 500.
                                    if (candidate.template.type == 3 && mob.level == 0 && mob.hp > mob.maxHp / 2
                                            ? candidate.template.id == 4 && (!PlayerCharacter.limitByHp || pc.hp >= pc.maxHp * PlayerCharacter.hpPercent / 100)
                                            : candidate.template.id != 7 && candidate.template.id != 16 && candidate.template.id != 25
                                            && candidate.template.id != 34 && candidate.template.id != 43 || mob.level == 0 && mob.hp < mob.maxHp / 2
                                            || (candidate.template.id == 7 || candidate.template.id == 16) && mob.stunned
                                            || (candidate.template.id == 25 || candidate.template.id == 34) && !mob.stunnable
                                            || candidate.template.id == 43 && !mob.sleepable) {
                                        continue;
                                    }
                                }
                                skill = candidate;
                                // The 500 ms pause runs only when a replacement was picked.
                                Thread.sleep(500L);
                                break;
                            }
                        }

                        // Only skill types 1 and 3 move the player, and only when either axis
                        // exceeds the skill's range.
                        if ((skill.template.type == 1 || skill.template.type == 3)
                                && (Geometry.abs(pc.posX - mob.x) > skill.rangeX || Geometry.abs(pc.posY - mob.y) > skill.rangeY)) {
                            this.moveTo(mob);
                        }

                        ActionSender.gI().selectSkill(skill.template.id);
                        // Buffs are cast without a target list; every other type sends an attack.
                        if (skill.template.type == 2) {
                            ActionSender.gI().useBuffSkill();
                        } else {
                            // Both shared lists are emptied first, so targets from earlier ticks
                            // are never resent.
                            auto.targetMobs.removeAllElements();
                            auto.targetChars.removeAllElements();
                            if (mob != null) {
                                auto.targetMobs.addElement(mob);

                                // Add nearby mobs up to the skill's target limit
                                for (i = 0; i < GameWorld.mobs.size() && auto.targetMobs.size() + auto.targetChars.size() < skill.maxTargets; i++) {
                                    MobEntity other = (MobEntity) GameWorld.mobs.elementAt(i);
                                    if (other != null && other.status != 0 && other.status != 1) {
                                        if (!other.equals(mob) && mob.x - 100 <= other.x && other.x <= mob.x + 100) {
                                            if (mob.y - 50 <= other.y && other.y <= mob.y + 50) {
                                                auto.targetMobs.addElement(other);
                                            }
                                        }
                                    }
                                }
                            }

                            ActionSender.gI().sendAttack(auto.targetMobs, auto.targetChars, 1);
                        }

                        // The cooldown is stamped only once the full coolDown has passed, so a
                        // candidate picked in its last 300 ms is sent without being stamped.
                        if (System.currentTimeMillis() - skill.lastUseTime >= skill.coolDown) {
                            skill.lastUseTime = System.currentTimeMillis();
                            skill.justUsed = true;
                            if (!code.silent) {
                                pc.addInfo(GameWorld.skillTexts[skill.template.id], 0);
                            }
                        }

                        // This timestamp feeds both the 5000 ms focus check and the 1000 ms
                        // phase-advance wait.
                        this.lastAttackTime = System.currentTimeMillis();
                        // Skill id 15 adds a 2000 ms pause after use.
                        if (skill.template.id == 15) {
                            Thread.sleep(2000L);
                        }
                    }
                }
            }

            endTick(-1);
        } else {
            // Off the map the tick only travels; targetX and targetY are inherited from the base
            // class.
            goToMap(mapid, zoneId, targetX, this.targetY);
        }
    }

    /**
     * Shows the current level, for example "Hang 9x Lvl 4" once the first cycle is done.
     */
    public final String toString() {
        return "Hang 9x Lvl " + this.level;
    }
}
