/*
 * Checks per-target damage totals. add(target, amount, nanos, terminal) returns the running total,
 * which restarts after a full window without a hit, is forgotten after a terminal hit, and is kept
 * for at most 64 targets. format renders totals as whole numbers.
 */
package dev.Evvavel.apex_sound_effects.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CumulativeDamageTest {
    private static final long WINDOW = CumulativeDamage.WINDOW_NANOS;

    @Test
    void totalRunsPerTargetUntilAWindowPassesWithoutAHit() {
        var damage = new CumulativeDamage();
        assertEquals(2D, damage.add(1, 2F, 0L, false));
        assertEquals(4D, damage.add(2, 4F, 0L, false));
        // WINDOW - 1 after the first hit is still inside the window, so 2 + 3 = 5.
        assertEquals(5D, damage.add(1, 3F, WINDOW - 1, false));
        // Zero and NaN amounts return 0 and leave the stored total and its time alone, as the
        // later total of 6 shows.
        assertEquals(0D, damage.add(1, 0F, WINDOW, false));
        assertEquals(0D, damage.add(1, Float.NaN, WINDOW, false));
        // The window counts from the latest hit, and is exclusive.
        assertEquals(6D, damage.add(1, 1F, 2 * WINDOW - 2, false));
        // Exactly WINDOW after the hit at 2W - 2 the total has lapsed and restarts at 1; target 2,
        // last hit at 0, restarts too.
        assertEquals(1D, damage.add(1, 1F, 3 * WINDOW - 2, false));
        assertEquals(4D, damage.add(2, 4F, 3 * WINDOW - 2, false));
    }

    @Test
    void terminalHitReturnsTheTotalWithoutKeepingIt() {
        var damage = new CumulativeDamage();
        damage.add(1, 2F, 0L, false);
        assertEquals(5D, damage.add(1, 3F, 1L, true));
        assertEquals(1D, damage.add(1, 1F, 2L, false));
    }

    @Test
    void keepsSixtyFourTargetsAndEvictsTheLeastRecentlyHit() {
        var damage = new CumulativeDamage();
        for (int target = 0; target < 64; target++) damage.add(target, 1F, 0L, false);
        // Hitting target 0 again leaves target 1 as the least recently hit, so adding target 64
        // evicts it: target 2 still totals 2, while target 1 restarts at 1.
        assertEquals(2D, damage.add(0, 1F, 0L, false));
        damage.add(64, 1F, 0L, false);
        assertEquals(2D, damage.add(2, 1F, 0L, false));
        assertEquals(1D, damage.add(1, 1F, 0L, false));
    }

    @Test
    void formatRoundsAndShowsZeroForInvalidTotals() {
        assertEquals("3", CumulativeDamage.format(2.5D));
        assertEquals("12", CumulativeDamage.format(12.4D));
        for (double total : new double[] {0D, -1D, Double.NaN, Double.POSITIVE_INFINITY})
            assertEquals("0", CumulativeDamage.format(total));
    }
}
