/*
 * Lets one thread block on a single shared lock until another thread calls the matching resume
 * method or a timeout runs out. Each pause method raises its own flag and then waits; each resume
 * method notifies only while its flag is up and then lowers it, so a resume with nobody paused
 * under that letter does nothing. All pairs share one lock and use notifyAll, so any resume wakes
 * every thread waiting in any pause method. A timeout does not lower a flag; only the resume
 * methods, resetAll and _clears do. Polling waits for listed party members to be present, loaded
 * or near are kept here too.
 */
package unnamed;

/**
 * Thread synchronization via pause/resume flags and a shared lock.
 * Each pause method waits on the lock; the matching resume method
 * wakes the waiters if its flag is set.
 */
public final class PauseControl {

    /**
     * Each pausedX flag records that its pause method was entered and not yet resumed; the
     * matching resume method reads it to decide whether to notify.
     */
    private static boolean pausedA;
    public static boolean stopped;
    public static boolean pausedB;
    private static boolean pausedC;
    private static boolean pausedD;
    private static boolean pausedE;
    private static boolean pausedF;
    private static boolean pausedG;
    private static boolean pausedH;
    private static boolean pausedI;
    private static boolean pausedJ;
    private static boolean pausedK;
    private static boolean pausedL;
    private static boolean pausedM;
    private static boolean pausedN;
    private static boolean pausedO;

    /**
     * Single monitor shared by every pause and resume pair; it is null after _clears until
     * _cinitclone runs again.
     */
    private static Object lock;
    /**
     * Use count recorded by waitForCountChange just before it waits.
     */
    private static int savedCount;
    private static boolean spareFlag;

    static {
        NHQuyet.regClass(4);
        // Registration runs first, then the flags are lowered and the lock created.
        _cinitclone();
    }

    /**
     * Lowers every flag and creates a fresh lock; savedCount and spareFlag are left as they are.
     */
    public static void _cinitclone() {
        pausedA = false;
        stopped = false;
        pausedB = false;
        pausedC = false;
        pausedD = false;
        pausedE = false;
        pausedF = false;
        pausedG = false;
        pausedH = false;
        pausedI = false;
        pausedJ = false;
        pausedK = false;
        pausedL = false;
        pausedM = false;
        pausedN = false;
        pausedO = false;
        lock = new Object();
    }

    public static void pauseA() {
        pausedA = true;
        synchronized (lock) {
            // An interrupt ends the wait early and is swallowed, so the caller cannot tell it
            // apart from a resume or a timeout.
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeA() {
        // Notifies only if pauseA raised the flag and no resume has lowered it since.
        if (pausedA) {
            synchronized (lock) { lock.notifyAll(); }
            pausedA = false;
        }
    }

    /** Returns true if woken before timeout, false if timed out. */
    public static boolean pauseBTimed() {
        pausedB = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try { lock.wait(500L); } catch (InterruptedException e) {}
        }
        // True means the wait ended before 500 ms: a wake after 120 ms gives true, a timeout at
        // 500 ms gives false; an interrupt also counts as early.
        return System.currentTimeMillis() - start < 500L;
    }

    public static void resumeB() {
        if (pausedB) {
            synchronized (lock) { lock.notifyAll(); }
            pausedB = false;
        }
    }

    public static void pauseC() {
        pausedC = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeC() {
        if (pausedC) {
            synchronized (lock) { lock.notifyAll(); }
            pausedC = false;
        }
    }

    public static void pauseD() {
        pausedD = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeD() {
        if (pausedD) {
            synchronized (lock) { lock.notifyAll(); }
            pausedD = false;
        }
    }

    /** Wait indefinitely until resumed. */
    public static void waitIndefinitely() {
        // Untimed wait: returns only on a notify from any resume method or resetAll, an interrupt,
        // or a spurious wakeup. The flag is raised inside the lock, so a resume cannot notify
        // before the wait has begun.
        synchronized (lock) {
            pausedE = true;
            try { lock.wait(); } catch (InterruptedException e) {}
        }
    }

    public static void resumeE() {
        if (pausedE) {
            synchronized (lock) { lock.notifyAll(); }
            pausedE = false;
        }
    }

    public static void pauseF() {
        pausedF = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeF() {
        if (pausedF) {
            synchronized (lock) { lock.notifyAll(); }
            pausedF = false;
        }
    }

    public static void pauseG() {
        pausedG = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeG() {
        if (pausedG) {
            synchronized (lock) { lock.notifyAll(); }
            pausedG = false;
        }
    }

    public static void pauseH() {
        pausedH = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeH() {
        if (pausedH) {
            synchronized (lock) { lock.notifyAll(); }
            pausedH = false;
        }
    }

    public static void pauseI() {
        pausedI = true;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeI() {
        if (pausedI) {
            synchronized (lock) { lock.notifyAll(); }
            pausedI = false;
        }
    }

    /**
     * Same pattern as pauseBTimed with a 7000 ms limit.
     */
    public static boolean pauseJTimed() {
        pausedJ = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try { lock.wait(7000L); } catch (InterruptedException e) {}
        }
        return System.currentTimeMillis() - start < 7000L;
    }

    public static void resumeJ() {
        if (pausedJ) {
            synchronized (lock) { lock.notifyAll(); }
            pausedJ = false;
        }
    }

    /** Waits up to 3s for the current skill's use counter to grow. Returns false if it did not. */
    public static boolean waitForCountChange() {
        // A null current skill records 0.
        savedCount = auto.currentSkill != null ? auto.currentSkill.useCount : 0;
        pausedK = true;
        synchronized (lock) {
            try { lock.wait(3000L); } catch (InterruptedException e) {}
        }
        // The result depends on the counter, not on how the wait ended: savedCount 5 and useCount
        // 6 gives true even after the full 3000 ms, and a null skill always gives true.
        return auto.currentSkill == null || auto.currentSkill.useCount > savedCount;
    }

    public static void releaseK() {
        if (pausedK) {
            synchronized (lock) { lock.notifyAll(); }
            pausedK = false;
        }
    }

    public static void pauseL() {
        pausedL = true;
        synchronized (lock) {
            try { lock.wait(3000L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeL() {
        if (pausedL) {
            synchronized (lock) { lock.notifyAll(); }
            pausedL = false;
        }
    }

    /**
     * Same pattern as pauseBTimed with a 5000 ms limit.
     */
    public static boolean pauseMTimed() {
        pausedM = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try { lock.wait(5000L); } catch (InterruptedException e) {}
        }
        return System.currentTimeMillis() - start < 5000L;
    }

    public static void resumeM() {
        if (pausedM) {
            synchronized (lock) { lock.notifyAll(); }
            pausedM = false;
        }
    }

    /** ms<0: wait indefinite + check abort. ms>=0: wait with timeout. Returns false when aborted. */
    public static boolean waitOrAbort(long timeoutMs) {
        // A negative timeout waits with no limit.
        if (timeoutMs < 0L) {
            synchronized (lock) {
                pausedN = true;
                try { lock.wait(); } catch (InterruptedException e) {}
            }
            // The abort flag is consumed, reset to false so a later call is not ended by the same
            // request.
            if (AbortState.aborted) {
                AbortState.aborted = false;
                return false;
            }
            return true;
        }
        long start = System.currentTimeMillis();
        synchronized (lock) {
            pausedN = true;
            // A timeoutMs of 0 does not wait (Object.wait would wait with no limit) and so
            // returns false.
            if (timeoutMs > 0L) { try { lock.wait(timeoutMs); } catch (InterruptedException e) {} }
        }
        if (AbortState.aborted) {
            AbortState.aborted = false;
            return false;
        }
        // With timeoutMs 1000, a wake at 300 ms gives true and a timeout gives false.
        return System.currentTimeMillis() - start < timeoutMs;
    }

    public static void resumeN() {
        if (pausedN) {
            synchronized (lock) { lock.notifyAll(); }
            pausedN = false;
        }
    }

    public static void pauseO() {
        pausedO = true;
        synchronized (lock) {
            try { lock.wait(500L); } catch (InterruptedException e) {}
        }
    }

    public static void resumeO() {
        if (pausedO) {
            synchronized (lock) { lock.notifyAll(); }
            pausedO = false;
        }
    }

    /** True when every listed name belongs to a party member standing within 100 of the player. */
    public static boolean allTargetsNear() {
        // An empty name list makes this true at once.
        for (int i = 0; i < code.memberNames.size(); i++) {
            String name = (String) code.memberNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.partyMembers.size(); j++) {
                PartyMember m = (PartyMember) GameWorld.partyMembers.elementAt(j);
                // Only the first party entry with the name is checked; an unloaded character or
                // one farther than 100 fails the whole test.
                if (m.name.equals(name)) {
                    if (m.character != null
                            && Geometry.distance(
                                    PlayerCharacter.mychar().posX,
                                    PlayerCharacter.mychar().posY,
                                    m.character.posX, m.character.posY) <= 100) {
                        found = true;
                    }
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** True when every listed name belongs to a party member. */
    public static boolean allTargetsPresent() {
        for (int i = 0; i < code.memberNames.size(); i++) {
            String name = (String) code.memberNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.partyMembers.size(); j++) {
                // Presence needs only a name match; the character may still be unloaded.
                if (((PartyMember) GameWorld.partyMembers.elementAt(j)).name.equals(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    public static void waitUntilNear(long timeoutMs) throws InterruptedException {
        // With no party leader set the method returns at once.
        if (code.partyLeader == null) return;
        long start = System.currentTimeMillis();
        // Checks every 2000 ms; the elapsed test runs before each sleep, so the wait can run up to
        // 2000 ms past timeoutMs.
        while (!allTargetsNear()
                && System.currentTimeMillis() - start < timeoutMs) {
            Thread.sleep(2000L);
        }
    }

    public static void waitUntilTargetsLoaded(long timeoutMs) throws InterruptedException {
        if (code.partyLeader == null) return;
        long start = System.currentTimeMillis();
        while (true) {
            // Check if all targets have non-null objects
            boolean allLoaded = true;
            // Same name lookup as allTargetsNear, but only a loaded character is needed, with no
            // distance check.
            for (int i = 0; i < code.memberNames.size(); i++) {
                String name = (String) code.memberNames.elementAt(i);
                boolean found = false;
                for (int j = 0; j < GameWorld.partyMembers.size(); j++) {
                    PartyMember m = (PartyMember) GameWorld.partyMembers.elementAt(j);
                    if (m.name.equals(name)) {
                        if (m.character != null) {
                            found = true;
                        }
                        break;
                    }
                }
                if (!found) { allLoaded = false; break; }
            }
            if (allLoaded) break;
            // The limit is timeoutMs, checked after each pass and before sleeping.
            if (System.currentTimeMillis() - start >= timeoutMs) break;
            Thread.sleep(2000L);
        }
    }

    public static void waitUntilPresent(long timeoutMs) throws InterruptedException {
        if (code.partyLeader == null) return;
        long start = System.currentTimeMillis();
        // Polls every 2000 ms until all names are present or timeoutMs have passed.
        while (!allTargetsPresent()
                && System.currentTimeMillis() - start < timeoutMs) {
            Thread.sleep(2000L);
        }
    }

    public static void resetAll() {
        // Wakes every waiter first, then lowers all flags, so threads inside pause methods return
        // and later resume calls do nothing.
        synchronized (lock) { lock.notifyAll(); }
        pausedB = false;
        pausedC = false;
        pausedD = false;
        pausedE = false;
        pausedF = false;
        pausedG = false;
        pausedH = false;
        pausedJ = false;
        pausedA = false;
        pausedI = false;
        stopped = false;
        pausedK = false;
        pausedL = false;
        pausedM = false;
        pausedN = false;
        pausedO = false;
        GameState.active = false;
        GameState.refresh();
    }

    public static void _clears() {
        pausedA = false;
        stopped = false;
        pausedB = false;
        pausedC = false;
        pausedD = false;
        pausedE = false;
        pausedF = false;
        pausedG = false;
        pausedH = false;
        pausedI = false;
        pausedJ = false;
        pausedK = false;
        pausedL = false;
        pausedM = false;
        pausedN = false;
        pausedO = false;
        // Drops the lock without notifying; any pause or resume called before _cinitclone runs
        // again synchronizes on null and throws NullPointerException.
        lock = null;
        savedCount = 0;
        spareFlag = false;
    }
}
