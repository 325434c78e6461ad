/*
 * Checks how ammo IDs map to sound families. mapping takes four ID lists, in the order light,
 * heavy, shotgun and arrow as the expected kinds show, and classify looks an ID up.
 */
package dev.Evvavel.apex_sound_effects.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class AmmoFeedbackRulesTest {
    @Test
    void firstFamilyWinsAndUnknownIdsAreGeneric() {
        // a is listed as light and shotgun, b as light and heavy, and c as heavy and arrow; each
        // keeps its earliest family, while null and unlisted IDs give GENERIC.
        var mapping = AmmoFeedbackRules.mapping(List.of("a", "b"), List.of("b", "c"), List.of("a", "d"), List.of("c", "e"));
        assertEquals(AmmoKind.LIGHT, AmmoFeedbackRules.classify("a", mapping));
        assertEquals(AmmoKind.LIGHT, AmmoFeedbackRules.classify("b", mapping));
        assertEquals(AmmoKind.HEAVY, AmmoFeedbackRules.classify("c", mapping));
        assertEquals(AmmoKind.SHOTGUN, AmmoFeedbackRules.classify("d", mapping));
        assertEquals(AmmoKind.ARROW, AmmoFeedbackRules.classify("e", mapping));
        assertEquals(AmmoKind.GENERIC, AmmoFeedbackRules.classify("tacz:unknown", mapping));
        assertEquals(AmmoKind.GENERIC, AmmoFeedbackRules.classify(null, mapping));
    }
}
