/*
 * Checks how FeedbackSettings.parse turns flat properties into settings. Each bad value falls back
 * to its default with one warning through the callback, while a foreign schema version discards
 * everything.
 */
package dev.Evvavel.apex_sound_effects.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class FeedbackSettingsParseTest {
    private final List<String> warnings = new ArrayList<>();

    private FeedbackSettings parse(String... pairs) {
        Properties properties = new Properties();
        // Arguments come as key, value pairs, and warnings are cleared so each assertion counts
        // one parse.
        for (int i = 0; i < pairs.length; i += 2) properties.setProperty(pairs[i], pairs[i + 1]);
        warnings.clear();
        return FeedbackSettings.parse(properties, warnings::add);
    }

    @Test
    void otherSchemaVersionGivesDefaultsWithAWarning() {
        // Returns the DEFAULT instance itself, ignoring enabled = false.
        assertSame(FeedbackSettings.DEFAULT, parse("schemaVersion", "2", "enabled", "false"));
        assertEquals(1, warnings.size());
        // The version is trimmed, so " 1 " is accepted.
        assertFalse(parse("schemaVersion", " 1 ", "enabled", "false").enabled());
        assertEquals(List.of(), warnings);
    }

    @Test
    void invalidValuesFallBackToTheirDefaultWithAWarningEach() {
        // Six warnings, one per value: fleshRatio 1 and volume -0.1 are out of range, abc and NaN
        // are not usable numbers, " false" is rejected for a boolean despite being only a space
        // off, and "tacz" is not a mode.
        var s = parse("fleshRatio", "1", "volume", "-0.1", "whiteMax", "abc", "blueMax", "NaN",
                "targets.animals", " false", "weapons.mode", "tacz");
        assertEquals(List.of(0.5D, 1D, 40D, 80D), List.of(s.fleshRatio(), s.volume(), s.whiteMax(), s.blueMax()));
        assertTrue(s.targetAnimals());
        assertEquals(WeaponFeedbackRules.Mode.ALL, s.weaponMode());
        assertEquals(6, warnings.size(), warnings::toString);
        // Numbers and the mode are trimmed, case is ignored for FALSE and whitelist, and volume 0
        // and fleshRatio 0.95 are in range.
        s = parse("fleshRatio", " 0.95 ", "volume", "0", "enabled", "FALSE", "targets.players", "false",
                "weapons.mode", " whitelist ");
        assertEquals(List.of(0.95D, 0D), List.of(s.fleshRatio(), s.volume()));
        assertFalse(s.enabled() || s.targetPlayers());
        assertEquals(WeaponFeedbackRules.Mode.WHITELIST, s.weaponMode());
        assertEquals(List.of(), warnings);
    }

    @Test
    void whitelistDropsInvalidAndDuplicateEntriesAndKeepsTags() {
        // Entries are split on commas and trimmed, and empty ones are skipped. Bad Id and #Bad
        // each warn, while the repeated minecraft:bow is dropped without a warning.
        var s = parse("weapons.whitelist", "minecraft:bow, #c:tools/bow ,Bad Id,#Bad,,minecraft:bow,tacz:m4a1,");
        assertEquals(List.of("minecraft:bow", "#c:tools/bow", "tacz:m4a1"), s.weaponWhitelist());
        assertEquals(2, warnings.size(), warnings::toString);
        assertEquals(List.of(), parse("weapons.whitelist", "").weaponWhitelist());
    }

    @Test
    void invalidBandsAreKeptWithAWarning() {
        // whiteMax 100 above blueMax 50 is kept as given, with one warning that names the bands.
        var s = parse("whiteMax", "100", "blueMax", "50");
        assertEquals(List.of(100D, 50D), List.of(s.whiteMax(), s.blueMax()));
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).contains("bands"), warnings.get(0));
    }
}
