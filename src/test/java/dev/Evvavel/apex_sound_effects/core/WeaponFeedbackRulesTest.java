/*
 * Checks WeaponFeedbackRules: how each Mode decides whether a held item, with an optional TaCZ gun
 * id and a tag test, gets feedback, how whitelist entries are parsed, which invalid ones are
 * reported, and which ids isValidId accepts.
 */
package dev.Evvavel.apex_sound_effects.core;

import static dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class WeaponFeedbackRulesTest {
    @Test
    void modesAllAndTaczOnlyIgnoreTheListAndEmptyListMatchesNothing() {
        // The reporter fails the test if it is ever called, so an empty list must report no
        // invalid entries.
        var empty = new WeaponFeedbackRules(List.of(), entry -> fail(entry));
        assertTrue(empty.allows(ALL, "minecraft:stick", null, tag -> false));
        assertTrue(empty.allows(TACZ_ONLY, "tacz:modern_kinetic_gun", "tacz:m4a1", tag -> false));
        // TACZ_ONLY accepts only the TaCZ gun item, so a bow is refused even though every tag test
        // answers true.
        assertFalse(empty.allows(TACZ_ONLY, "minecraft:bow", null, tag -> true));
        // With an empty whitelist nothing matches, even with a gun id and a tag test that answers
        // true.
        assertFalse(empty.allows(WHITELIST, "minecraft:bow", "tacz:m4a1", tag -> true));
    }

    @Test
    void whitelistMatchesItemGunAndTagEntriesAndReportsInvalidOnes() {
        List<String> invalid = new ArrayList<>();
        var rules = new WeaponFeedbackRules(List.of(" bow ", "", "tacz:m4a1", "#swords", "#c:tools/bow",
                "Minecraft:Bow", "a b", "#Bad"), invalid::add);
        // The blank entry is dropped without a report, while the uppercase id, the id with a space
        // and the uppercase tag are each reported, in list order.
        assertEquals(List.of("Minecraft:Bow", "a b", "#Bad"), invalid);
        // The entry " bow " is trimmed and given the minecraft namespace, so it matches
        // minecraft:bow.
        assertTrue(rules.allows(WHITELIST, "minecraft:bow", null, tag -> false));
        assertTrue(rules.allows(WHITELIST, "tacz:modern_kinetic_gun", "tacz:m4a1", tag -> false));
        // A gun entry matches on the gun id, not on the item id the gun shares.
        assertFalse(rules.allows(WHITELIST, "tacz:modern_kinetic_gun", "tacz:ak47", tag -> false));
        // A tag entry is not an item ID.
        assertFalse(rules.allows(WHITELIST, "minecraft:swords", null, tag -> false));
        List<String> asked = new ArrayList<>();
        // The lambda records each tag it is asked about and still answers false.
        assertFalse(rules.allows(WHITELIST, "minecraft:stick", null, tag -> asked.add(tag) && false));
        // "#swords" is asked about as minecraft:swords; Set.copyOf ignores the order of the
        // queries.
        assertEquals(Set.of("minecraft:swords", "c:tools/bow"), Set.copyOf(asked));
        assertTrue(rules.allows(WHITELIST, "minecraft:stick", null, "c:tools/bow"::equals));
    }

    @Test
    void isValidIdFollowsResourceLocationSyntax() {
        // ":bow" passes with an empty namespace, and a slash is allowed only in the path, as
        // "c/d:e" below fails.
        for (String id : List.of("bow", ":bow", "c:tools/bow", "a-b_c.9:x/y.z-_"))
            assertTrue(WeaponFeedbackRules.isValidId(id), id);
        for (String id : List.of("Minecraft:Bow", "a b", "a:b:c", "c/d:e", "a:b c", "é"))
            assertFalse(WeaponFeedbackRules.isValidId(id), id);
    }
}
