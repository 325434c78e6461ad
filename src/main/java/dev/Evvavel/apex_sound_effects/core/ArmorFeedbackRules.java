/*
 * Decides how a drop in health is voiced and which shield color a maximum-health value gets.
 * `classify` splits the maximum at fleshRatio into an upper armor part and a lower flesh part.
 * `merge` combines kinds from several hits, and `colorFor` maps the maximum onto five bands after
 * `validBands` checks them. `formatDamage` rounds an amount for display.
 */
package dev.Evvavel.apex_sound_effects.core;

/// Pure playback rules for armor feedback and shield colors.
public final class ArmorFeedbackRules {
    public enum Kind { NONE, ARMOR, BREAK, FLESH }
    public enum ShieldColor {
        WHITE(0xE8E8E8), BLUE(0x4AAFFF), PURPLE(0xB370FF), GOLD(0xFFD35A), RED(0xFF4B4B);
        public final int rgb;
        ShieldColor(int rgb) { this.rgb = rgb; }
    }

    private ArmorFeedbackRules() {}
    public static Kind classify(float before, float after, float maximum, double fleshRatio) {
        if (!Float.isFinite(before) || !Float.isFinite(after) || !Float.isFinite(maximum)
                || maximum <= 0F || before <= 0F || after >= before
                || !Double.isFinite(fleshRatio) || fleshRatio <= 0D || fleshRatio >= 1D) return Kind.NONE;
        // For example, maximum 100 and ratio 0.5 give a threshold of 50: 80 to 60 is ARMOR, 80 to
        // 40 is BREAK, and a start at 45 is FLESH. The 1e-5 margin lets a value that lands on the
        // threshold count as reaching it despite float rounding.
        double threshold = maximum * fleshRatio;
        if (before <= threshold + 1.0e-5D) return Kind.FLESH;
        return after <= threshold + 1.0e-5D ? Kind.BREAK : Kind.ARMOR;
    }

    public static String formatDamage(float amount) {
        if (!Float.isFinite(amount) || amount <= 0F) return "0";
        // Math.round on a double rounds halves up, so 2.5 becomes "3".
        return Long.toString(Math.round((double) amount));
    }

    public static Kind merge(Kind first, Kind second) {
        // BREAK outranks ARMOR, which outranks FLESH and NONE; between those two the second
        // argument wins unless it is NONE, so merge(FLESH, NONE) and merge(NONE, FLESH) both give
        // FLESH.
        if (first == Kind.BREAK || second == Kind.BREAK) return Kind.BREAK;
        if (first == Kind.ARMOR || second == Kind.ARMOR) return Kind.ARMOR;
        return second == Kind.NONE ? first : second;
    }

    public static boolean validBands(double white, double blue, double purple, double gold) {
        // The bands must be finite, the white band positive and the four values strictly
        // increasing.
        return Double.isFinite(white) && Double.isFinite(blue) && Double.isFinite(purple)
                && Double.isFinite(gold) && white > 0D && white < blue && blue < purple && purple < gold;
    }

    /// Picks the shield color band for the given maximum; invalid bands fall back to the defaults.
    public static ShieldColor colorFor(float maximum, double white, double blue, double purple, double gold) {
        if (!validBands(white, blue, purple, gold)) {
            // These fallbacks equal the FeedbackSettings defaults. With them a maximum of 100
            // gives PURPLE because 80 < 100 ≤ 120, and a non-finite maximum gives WHITE.
            white = 40D; blue = 80D; purple = 120D; gold = 160D;
        }
        if (!Float.isFinite(maximum) || maximum <= white) return ShieldColor.WHITE;
        if (maximum <= blue) return ShieldColor.BLUE;
        if (maximum <= purple) return ShieldColor.PURPLE;
        if (maximum <= gold) return ShieldColor.GOLD;
        return ShieldColor.RED;
    }
}
