package dev.Evvavel.apex_sound_effects.core;

import java.util.LinkedHashMap;
import java.util.Map;

/// Keeps a running damage total per target until one second passes without a hit on it.
public final class CumulativeDamage {
    public static final long WINDOW_NANOS = 1_000_000_000L;
    private static final int MAX_TARGETS = 64;
    private record Entry(double total, long lastHit) {}
    private final Map<Integer, Entry> targets = new LinkedHashMap<>();

    /// Adds damage and returns the running total. A terminal hit returns its final total but does not retain state, so it cannot affect later kills.
    public double add(int targetHash, float amount, long nowNanos, boolean terminal) {
        // Non-positive or non-finite damage returns 0 and leaves all state untouched.
        if (!Float.isFinite(amount) || amount <= 0F) return 0D;
        // Expired targets are dropped first, so a stale total never adds to a new hit.
        targets.entrySet().removeIf(entry -> nowNanos - entry.getValue().lastHit() >= WINDOW_NANOS);
        // Removing and re-putting moves the target to the end of insertion order. The eviction
        // below therefore drops the least recently hit target.
        Entry previous = targets.remove(targetHash);
        double total = (previous == null ? 0D : previous.total()) + amount;
        if (!terminal) {
            // Keeps at most 64 targets by evicting the oldest before inserting.
            if (targets.size() >= MAX_TARGETS) targets.remove(targets.keySet().iterator().next());
            targets.put(targetHash, new Entry(total, nowNanos));
        }
        return total;
    }

    /// Rounds the total to a whole number; non-positive or non-finite totals give "0".
    public static String format(double total) {
        return Double.isFinite(total) && total > 0D ? Long.toString(Math.round(total)) : "0";
    }

    public void clear() { targets.clear(); }
}
