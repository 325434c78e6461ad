/*
 * Holds the feedback settings and reads them from Properties. `parse` checks schemaVersion first,
 * then reads each key through a typed helper. A missing key silently takes its default, while an
 * invalid value takes its default and sends a warning. Health bands that are out of order produce
 * a warning but are kept; ArmorFeedbackRules.colorFor applies the fallback bands later. The
 * compact constructor copies the whitelist into an immutable list.
 */
package dev.Evvavel.apex_sound_effects.core;

import java.util.List;

/// Validated configuration settings. A `schemaVersion` other than 1 falls back to the defaults.
public record FeedbackSettings(boolean enabled, double fleshRatio,
                               double whiteMax, double blueMax, double purpleMax, double goldMax,
                               boolean targetPlayers, boolean targetMonsters, boolean targetAnimals,
                               WeaponFeedbackRules.Mode weaponMode,
                               List<String> weaponWhitelist, double volume) {
    /**
     * The band values here match the fallback bands in ArmorFeedbackRules.colorFor.
     */
    public static final FeedbackSettings DEFAULT = new FeedbackSettings(true, 0.5D,
            40D, 80D, 120D, 160D, true, true, true,
            WeaponFeedbackRules.Mode.ALL, List.of(), 1.0D);

    /**
     * List.copyOf also throws on a null list or a null element.
     */
    public FeedbackSettings { weaponWhitelist = List.copyOf(weaponWhitelist); }
    /**
     * The volume is clamped to [0, 1], and NaN becomes 0.
     */
    public FeedbackSettings withVolume(double value) {
        return new FeedbackSettings(enabled, fleshRatio, whiteMax, blueMax, purpleMax, goldMax,
                targetPlayers, targetMonsters, targetAnimals, weaponMode, weaponWhitelist, clamp(value, 0D, 1D));
    }

    public static FeedbackSettings parse(java.util.Properties properties, java.util.function.Consumer<String> warnings) {
        String schema = properties.getProperty("schemaVersion");
        // A missing schemaVersion is treated as version 1, and " 1 " passes after trimming.
        if (schema != null && !schema.trim().equals("1")) {
            warnings.accept("schemaVersion must be 1; using safe defaults and preserving the configured file");
            return DEFAULT;
        }
        FeedbackSettings settings = new FeedbackSettings(
                bool(properties, "enabled", DEFAULT.enabled, warnings),
                decimal(properties, "fleshRatio", DEFAULT.fleshRatio, 0.05D, 0.95D, warnings),
                decimal(properties, "whiteMax", DEFAULT.whiteMax, 0.1D, 1_000_000D, warnings),
                decimal(properties, "blueMax", DEFAULT.blueMax, 0.1D, 1_000_000D, warnings),
                decimal(properties, "purpleMax", DEFAULT.purpleMax, 0.1D, 1_000_000D, warnings),
                decimal(properties, "goldMax", DEFAULT.goldMax, 0.1D, 1_000_000D, warnings),
                bool(properties, "targets.players", DEFAULT.targetPlayers, warnings),
                bool(properties, "targets.monsters", DEFAULT.targetMonsters, warnings),
                bool(properties, "targets.animals", DEFAULT.targetAnimals, warnings),
                mode(properties, warnings),
                ids(properties, "weapons.whitelist", DEFAULT.weaponWhitelist, true, warnings),
                decimal(properties, "volume", DEFAULT.volume, 0D, 1D, warnings));
        // The settings are still returned with the configured bands.
        if (!ArmorFeedbackRules.validBands(settings.whiteMax, settings.blueMax, settings.purpleMax, settings.goldMax)) {
            warnings.accept("health bands must increase from white to gold; default colors will be used and configured values were preserved");
        }
        return settings;
    }

    private static boolean bool(java.util.Properties p, String k, boolean fallback, java.util.function.Consumer<String> w) {
        String raw = p.getProperty(k);
        if (raw == null) return fallback;
        // The match ignores case but the value is not trimmed, so surrounding spaces make it
        // invalid.
        if (raw.equalsIgnoreCase("true")) return true;
        if (raw.equalsIgnoreCase("false")) return false;
        w.accept(k + " must be true or false; using the default"); return fallback;
    }

    private static double decimal(java.util.Properties p, String k, double fallback, double min, double max,
                                  java.util.function.Consumer<String> w) {
        String raw = p.getProperty(k);
        if (raw == null) return fallback;
        try {
            // parseDouble accepts "NaN" and "Infinity", and the finiteness check rejects them. An
            // out-of-range value such as fleshRatio 0.99 also falls through to the warning, and
            // 0.5 is used instead.
            double value = Double.parseDouble(raw.trim());
            if (Double.isFinite(value) && value >= min && value <= max) return value;
        } catch (NumberFormatException ignored) {
        }
        w.accept(k + " must be a number from " + min + " to " + max + "; using the default");
        return fallback;
    }

    private static WeaponFeedbackRules.Mode mode(java.util.Properties p, java.util.function.Consumer<String> w) {
        String raw = p.getProperty("weapons.mode");
        if (raw == null) return DEFAULT.weaponMode;
        // The value is trimmed and upper-cased with ROOT, so "all" matches ALL.
        try { return WeaponFeedbackRules.Mode.valueOf(raw.trim().toUpperCase(java.util.Locale.ROOT)); }
        catch (IllegalArgumentException ignored) { w.accept("weapons.mode is invalid; using ALL"); return DEFAULT.weaponMode; }
    }

    private static List<String> ids(java.util.Properties p, String k, List<String> fallback, boolean tags,
                                    java.util.function.Consumer<String> w) {
        String raw = p.getProperty(k);
        if (raw == null) return fallback;
        List<String> accepted = new java.util.ArrayList<>(); java.util.Set<String> seen = new java.util.HashSet<>();
        // With a limit of -1 the split keeps trailing empty parts, and these are skipped. For
        // example, "a:b, #c:d,,a:b" yields [a:b, #c:d].
        for (String part : raw.split(",", -1)) {
            String entry = part.trim(); if (entry.isEmpty()) continue;
            // A tag is validated without its '#' and is rejected when `tags` is false. Duplicates
            // are detected on the full text, so "#x" and "x" are both kept.
            boolean tag = entry.startsWith("#"), valid = (!tag || tags) && WeaponFeedbackRules.isValidId(tag ? entry.substring(1) : entry);
            if (!valid) w.accept(k + " contains invalid entry '" + entry + "'; that entry was ignored and preserved");
            else if (seen.add(entry)) accepted.add(entry);
        }
        // When every entry is invalid, the result is an empty list rather than the fallback.
        return List.copyOf(accepted);
    }

    private static double clamp(double value, double min, double max) {
        // A non-finite value clamps to the minimum.
        return Double.isFinite(value) ? Math.max(min, Math.min(max, value)) : min;
    }
}
