/*
 * Checks the rules that pick a hit's feedback: classify for the kind of hit, merge for combining
 * two kinds, colorFor for the health bands, and formatDamage for the shown number.
 */
package dev.Evvavel.apex_sound_effects.core;

import static dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules.Kind.*;
import static dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules.ShieldColor.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules.ShieldColor;
import org.junit.jupiter.api.Test;

class ArmorFeedbackRulesTest {
    @Test
    void classifyComparesBothHealthsWithTheFleshThreshold() {
        // classify takes health before, health after, maximum health and fleshRatio, so here the
        // threshold is 40 * 0.5 = 20. 30 to 25 stays above it (ARMOR), 30 to 18 crosses it
        // (BREAK), and landing exactly on 20 still counts as crossing.
        assertEquals(ARMOR, ArmorFeedbackRules.classify(30F, 25F, 40F, 0.5D));
        assertEquals(BREAK, ArmorFeedbackRules.classify(30F, 18F, 40F, 0.5D));
        assertEquals(BREAK, ArmorFeedbackRules.classify(30F, 20F, 40F, 0.5D));
        // Starting at the threshold counts as already being in flesh.
        assertEquals(FLESH, ArmorFeedbackRules.classify(20F, 10F, 40F, 0.5D));
        // 0.3F lies just above 3 * 0.1; the epsilon still counts it as flesh.
        assertEquals(FLESH, ArmorFeedbackRules.classify(0.3F, 0.1F, 3F, 0.1D));
        // Both values lie just above 20 and stay ARMOR, so the epsilon is smaller than these gaps.
        assertEquals(ARMOR, ArmorFeedbackRules.classify(20.0001F, 20.00005F, 40F, 0.5D));
    }

    @Test
    void classifyGivesNoneWithoutAValidLoss() {
        // There is no feedback when health does not fall, when the target was already at zero,
        // when the maximum is zero or infinite, or when any value is NaN.
        float[][] cases = {{30F, 30F, 40F}, {30F, 35F, 40F}, {0F, -1F, 40F}, {30F, 20F, 0F},
                {Float.NaN, 20F, 40F}, {30F, Float.NaN, 40F}, {30F, 20F, Float.POSITIVE_INFINITY}};
        for (float[] c : cases) assertEquals(NONE, ArmorFeedbackRules.classify(c[0], c[1], c[2], 0.5D));
        // fleshRatio must lie strictly between 0 and 1.
        for (double ratio : new double[] {0D, 1D, Double.NaN})
            assertEquals(NONE, ArmorFeedbackRules.classify(30F, 10F, 40F, ratio));
    }

    @Test
    void mergeRanksBreakThenArmorElseSecondUnlessNone() {
        // BREAK outranks everything, ARMOR outranks FLESH, and NONE yields to the other kind in
        // either order.
        assertEquals(BREAK, ArmorFeedbackRules.merge(ARMOR, BREAK));
        assertEquals(BREAK, ArmorFeedbackRules.merge(BREAK, FLESH));
        assertEquals(ARMOR, ArmorFeedbackRules.merge(FLESH, ARMOR));
        assertEquals(ARMOR, ArmorFeedbackRules.merge(ARMOR, FLESH));
        assertEquals(FLESH, ArmorFeedbackRules.merge(NONE, FLESH));
        assertEquals(FLESH, ArmorFeedbackRules.merge(FLESH, NONE));
    }

    @Test
    void colorForUsesInclusiveBandsAndFallsBackWhenInvalid() {
        // With bands 40/80/120/160, a maximum up to and including a band's top stays in that band;
        // past 160 gives RED, and NaN gives WHITE.
        float[] maxima = {40F, 40.5F, 80F, 120F, 160F, 160.5F, Float.NaN};
        ShieldColor[] colors = {WHITE, BLUE, BLUE, PURPLE, GOLD, RED, WHITE};
        for (int i = 0; i < maxima.length; i++)
            assertEquals(colors[i], ArmorFeedbackRules.colorFor(maxima[i], 40D, 80D, 120D, 160D), "max " + maxima[i]);
        assertEquals(PURPLE, ArmorFeedbackRules.colorFor(25F, 10D, 20D, 30D, 40D));
        // Out-of-order, zero and NaN band sets all give BLUE for 80, the same result as the
        // 40/80/120/160 bands.
        assertEquals(BLUE, ArmorFeedbackRules.colorFor(80F, 100D, 50D, 120D, 160D));
        assertEquals(BLUE, ArmorFeedbackRules.colorFor(80F, 0D, 50D, 60D, 70D));
        assertEquals(BLUE, ArmorFeedbackRules.colorFor(80F, 10D, 20D, 30D, Double.NaN));
    }

    @Test
    void formatDamageRoundsHalfUpAndClampsToZero() {
        // Halves round up; zero, negative, NaN and infinite amounts show as 0.
        assertEquals("3", ArmorFeedbackRules.formatDamage(2.5F));
        assertEquals("2", ArmorFeedbackRules.formatDamage(2.4F));
        for (float amount : new float[] {0F, -1F, Float.NaN, Float.POSITIVE_INFINITY})
            assertEquals("0", ArmorFeedbackRules.formatDamage(amount));
    }
}
