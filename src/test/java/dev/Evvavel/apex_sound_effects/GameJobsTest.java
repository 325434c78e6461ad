/*
 * Launches the whole game with a fresh temporary directory as --gameDir and a scripted console,
 * then asserts on the printed log: network messages, [sound] plays and cancels, [particles]
 * bursts, HUD draws and config warnings. Configs are written before a launch or, through
 * Game.write, mid-run ahead of a reload command. Echoed input lines such as "> wait 250" serve as
 * markers for checking the order of output.
 */
package dev.Evvavel.apex_sound_effects;

import static dev.Evvavel.apex_sound_effects.Game.all;
import static dev.Evvavel.apex_sound_effects.Game.count;
import static dev.Evvavel.apex_sound_effects.Game.write;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/// One test a job, through the start: the stand-in launcher running the mod as NeoForge would.
class GameJobsTest {
    /**
     * Printed once per feedback message sent, so counting it counts accepted hits; the melee run
     * expects four for its four attacks.
     */
    private static final String PACKET = "[network] apex_sound_effects:feedback";
    /**
     * A fresh empty game directory per test, so configs written by one test never reach another.
     */
    @TempDir Path dir;

    /**
     * The server config sits in the world's serverconfig folder and the client config under
     * config.
     */
    private Path server() { return dir.resolve("saves/world/serverconfig/apex_sound_effects-server.toml"); }
    private Path client() { return dir.resolve("config/apex_sound_effects-client.toml"); }
    private String run(Object... input) throws Exception { return Game.run(new String[] {"--gameDir", dir.toString()}, input); }
    /**
     * Same launch plus a TaCZ version, which the runs that use the gun command need.
     */
    private String tacz(Object... input) throws Exception { return Game.run(new String[] {"--gameDir", dir.toString(), "--tacz", "1.1.4"}, input); }

    @Test
    void loadingWritesDefaultConfigsAndRegistersEverything() throws Exception {
        // With no input the game only loads and exits, and the default configs exist by then.
        String out = run();
        assertTrue(Files.readString(client()).contains("volume = 1.0"));
        assertTrue(Files.readString(server()).contains("fleshRatio = 0.5") && Files.readString(server()).contains("mode = \"ALL\""));
        assertTrue(out.contains("minecraft:sound_event: 10 entries of apex_sound_effects"), out);
        assertTrue(out.contains("minecraft:particle_type: 1 entries of apex_sound_effects"), out);
        assertTrue(out.contains("HitFeedbackConfig listens on the MOD bus") && out.contains("ClientHitFeedback listens on the GAME bus"), out);
        assertFalse(out.contains("WARN"), out);
    }

    @Test
    void meleeHitsGiveSoundLabelAndShardsByHealthDrop() throws Exception {
        // With fleshRatio 0.5 the 40-health zombie's threshold is 20. 40 to 34 stays above it
        // (armor_hit, 5 white shards), 34 to 18 crosses it (shield_break and shield_crack_hit, 24
        // shards), and 18 to 13 is below it (flesh_hit, no shards). The 150-health boss's 5 shards
        // take #FFD35A.
        String out = run("spawn z zombie 40", "spawn boss zombie 150", "hold iron_sword", "attack z 6", "tick", "wait 60",
                "attack z 16", "tick", "frame", "wait 200", "attack z 5", "tick", "attack boss 5", "tick");
        assertEquals(4, count(out, PACKET));
        assertTrue(out.contains("[sound] play apex_sound_effects:armor_hit"), out);
        assertTrue(out.contains("[sound] play apex_sound_effects:shield_break") && out.contains("[sound] play apex_sound_effects:shield_crack_hit"), out);
        assertTrue(out.contains("[sound] play apex_sound_effects:flesh_hit"), out);
        assertEquals(List.of("5 x apex_sound_effects:shield_shard sprite apex_sound_effects:shield_shard colour #E8E8E8 lifetime 5",
                "24 x apex_sound_effects:shield_shard sprite apex_sound_effects:shield_shard colour #E8E8E8 lifetime 12",
                "5 x apex_sound_effects:shield_shard sprite apex_sound_effects:shield_shard colour #FFD35A lifetime 5"),
                all(out, "\\[particles] (.*) around"));
        // The frame after the second hit shows one label, 6 + 16 = 22, so those two hits were
        // summed.
        assertEquals(List.of("22"), all(out, "text \"(\\d+)\""));
    }

    @Test
    void projectilesGiveArrowSoundsAndAreJudgedByTheirSourceItem() throws Exception {
        Files.createDirectories(server().getParent());
        // Only the bow is whitelisted, and an arrow is judged by the item that fired it, so the
        // crossbow shot sends nothing.
        Files.writeString(server(), "[weapons]\nmode = \"WHITELIST\"\nwhitelist = [\"minecraft:bow\"]\n");
        String out = run("spawn c cow", "hold bow", "shoot c 2", "tick", "hold crossbow", "shoot c 2", "tick");
        assertEquals(1, count(out, PACKET));
        assertTrue(out.contains("[sound] play apex_sound_effects:arrow_armor_hit"), out);
    }

    @Test
    void killsPlayTheirFinishSoundOnALaterTick() throws Exception {
        // z dies from full health in one hit, so shield_break plays at once while finish_light
        // comes on a tick after the 250 wait. y, already at 5, and x, shot with the bow, die too.
        String out = run("spawn z zombie 20", "hold iron_sword", "attack z 20", "tick", "tick", "wait 250", "tick",
                "spawn y zombie 5 20", "attack y 5", "tick", "wait 200", "spawn x zombie 5 20", "hold bow", "shoot x 5", "tick");
        int waited = out.indexOf("> wait 250");
        assertTrue(out.indexOf("shield_break") < waited && out.indexOf("finish_light") > waited, out);
        // Killing blows play their finish sound instead of flesh_hit, even y's, which starts below
        // the threshold.
        assertFalse(out.contains("flesh_hit"), out);
        assertEquals(2, count(out, "[sound] play apex_sound_effects:finish_light"));
        assertTrue(out.contains("[sound] play apex_sound_effects:finish_arrow"), out);
    }

    @Test
    void targetFilterSilencesTargetsThatAreOff() throws Exception {
        // Written before launch, so the first run starts with players and monsters off.
        write(server(), "[targets]\nplayers = false\nmonsters = false\n").run();
        // One input item can hold several lines; the game reads them as separate commands.
        String hits = "attack z 2\ntick\nattack c 2\ntick\nattack v 2\ntick\nattack p 2\ntick";
        // The rewritten file holds only animals = false, so players and monsters are no longer
        // switched off after the reload.
        String out = run("spawn z zombie", "spawn c cow", "spawn v villager", "spawn p player", hits,
                write(server(), "[targets]\nanimals = false\n"), "reload", hits);
        // Two shard bursts before the reload and two after, one per target whose switch is still
        // on.
        assertEquals(List.of("1.5", "3.0", "0.0", "4.5"), all(out, "\\[particles] .* around \\(-?([\\d.]+),"));
    }

    @Test
    void weaponFilterFollowsModeAndWhitelist() throws Exception {
        // "#swords" is a tag entry, "stick" gets the minecraft namespace, and "Bad Entry" is only
        // warned about.
        write(server(), "[weapons]\nmode = \"WHITELIST\"\nwhitelist = [\"stick\", \"tacz:m4a1\", \"#swords\", \"Bad Entry\"]\n").run();
        // Before the marker, diamond_sword (through the tag), stick and the m4a1 gun pass while
        // bow and ak47 do not, making three; after TACZ_ONLY only the ak47 gun passes.
        String out = tacz("spawn z zombie 100", "hold diamond_sword", "attack z 1", "tick", "hold stick", "attack z 1", "tick",
                "hold bow", "attack z 1", "tick", "gun z 1 tacz:ak47 tacz:9mm", "tick", "gun z 1 tacz:m4a1 tacz:9mm", "tick",
                write(server(), "[weapons]\nmode = \"TACZ_ONLY\"\n"), "reload", "> TACZ_ONLY", "hold stick", "attack z 1", "tick",
                "gun z 1 tacz:ak47 tacz:9mm", "tick");
        assertEquals(1, count(out, "weapons.whitelist invalid entry 'Bad Entry'"));
        // The echoed marker line splits the output at the reload.
        String[] parts = out.split("> TACZ_ONLY");
        assertEquals(3, count(parts[0], PACKET));
        assertEquals(1, count(parts[1], PACKET));
    }

    @Test
    void serverConfigIsCheckedOnLoadAndReload() throws Exception {
        // whiteMax 100 above the default blueMax breaks the band order, and heavyAmmo repeats 9mm,
        // which the expected warning shows another family already lists.
        write(server(), "[healthBands]\nwhiteMax = 100.0\n[ammoSounds]\nheavyAmmo = [\"tacz:9mm\"]\n").run();
        String out = tacz("spawn z zombie 60", "hold stick", "attack z 1", "tick", "spawn y zombie 5 20", "gun y 5 tacz:m4a1 tacz:9mm", "tick",
                write(server(), "[healthBands]\nwhiteMax = 10.0\n[ammoSounds]\nlightAmmo = []\nheavyAmmo = [\"tacz:9mm\"]\n"), "reload",
                "spawn x zombie 5 20", "gun x 5 tacz:m4a1 tacz:9mm", "tick");
        assertEquals(1, count(out, "healthBands must satisfy whiteMax < blueMax < purpleMax < goldMax"));
        assertEquals(1, count(out, "ammoSounds contains duplicate ID tacz:9mm"));
        // The 60-health zombie still gets a band colour although the bands are out of order.
        assertTrue(out.contains("colour #4AAFFF"), out);
        int reloaded = out.indexOf("> reload");
        // 9mm sounds light before the reload; once lightAmmo is emptied, it falls to heavy.
        assertTrue(out.indexOf("finish_light") < reloaded && out.indexOf("finish_heavy") > reloaded, out);
    }

    @Test
    void hudDrawsEachLabelAboveItsTargetAndFadesIt() throws Exception {
        String out = run("spawn z zombie", "spawn c cow", "hold stick", "attack z 6", "attack c 3", "tick", "frame", "wait 850", "frame",
                "wait 150", "frame");
        // Before the 850 wait, both labels draw the shield icon.
        assertEquals(List.of("apex_sound_effects:textures/gui/shield.png", "apex_sound_effects:textures/gui/shield.png"),
                all(out.substring(0, out.indexOf("> wait 850")), "blit (\\S+) at"));
        List<String> x = all(out, "text \"\\d+\" font apex_sound_effects:damage at \\(([\\d.]+),");
        // Two labels on each of the first two frames.
        assertEquals(4, x.size());
        // The first target's label is drawn left of the second's.
        assertTrue(Double.parseDouble(x.get(0)) < Double.parseDouble(x.get(1)), out);
        List<String> alpha = all(out, "text \\S+ .* colour #(..)");
        assertEquals("FF", alpha.get(0));
        // The third text belongs to the frame after the 850 wait and is already below full alpha;
        // after another 150 nothing is drawn.
        assertNotEquals("FF", alpha.get(2), out);
        assertFalse(out.substring(out.indexOf("> wait 150")).contains("[hud]"), out);
        assertFalse(out.contains("missing"), out);
    }

    @Test
    void volumeSliderShowsSavesAndMutes() throws Exception {
        write(client(), "volume = 0.35\n").run();
        String out = run("options sound", "slider audio.apex_sound_effects.channel 0", "close", "spawn z zombie", "attack z 2", "tick");
        // The slider first shows the saved 35%, then 0% after being moved, and closing the screen
        // writes 0.0.
        assertTrue(out.contains("[screen] Hit Feedback: 35%") && out.contains("[screen] Hit Feedback: 0%"), out);
        assertTrue(Files.readString(client()).contains("volume = 0.0"));
        // At zero volume the hit still sends feedback, but no sound of the mod plays.
        assertEquals(1, count(out, PACKET));
        assertFalse(out.contains("[sound] play apex_sound_effects"), out);
    }

    @Test
    void taczHeadshotKillIsGoldAndCountedOnce() throws Exception {
        // The headshot kill is expected to send one message, a gold label reading 20, and
        // finish_shotgun for 12g ammo.
        String out = tacz("spawn z zombie", "gun z 20 tacz:m4a1 tacz:12g head", "tick", "frame", "wait 250", "tick");
        assertEquals(1, count(out, PACKET));
        assertTrue(out.contains("text \"20\" font apex_sound_effects:damage") && out.contains("colour #FFFFD45A"), out);
        assertTrue(out.contains("[sound] play apex_sound_effects:finish_shotgun"), out);
    }

    @Test
    void taczOwnHitSoundsAreCancelledOnlyWhileReplacing() throws Exception {
        // By default TaCZ's own flesh, head and kill sounds are cancelled for the body hit, the
        // headshot and the kill.
        String replaced = tacz("spawn z zombie", "gun z 2 tacz:m4a1 tacz:9mm", "gun z 30 tacz:m4a1 tacz:9mm head");
        assertTrue(replaced.contains("[sound] cancelled tacz:m4a1/flesh_hit") && replaced.contains("[sound] cancelled tacz:m4a1/head_hit")
                && replaced.contains("[sound] cancelled tacz:m4a1/kill"), replaced);
        // Written between the two launches, so the second run reads it at start.
        write(client(), "replaceTaczHitFeedback = false\n").run();
        String kept = tacz("spawn z zombie", "gun z 2 tacz:m4a1 tacz:9mm", "gun z 30 tacz:m4a1 tacz:9mm head");
        assertTrue(kept.contains("[sound] play tacz:m4a1/flesh_hit") && kept.contains("[sound] play tacz:m4a1/kill"), kept);
        assertFalse(kept.contains("cancelled"), kept);
    }

    @Test
    void levelChangeDropsLabelsAndRestartsTheTotal() throws Exception {
        // After "level", the next frame draws nothing, and the later hit starts a new total at 5
        // rather than 10.
        String out = run("spawn z zombie 100", "hold stick", "attack z 5", "tick", "frame", "level", "tick", "frame", "attack z 5", "tick", "frame");
        assertEquals(List.of("5", "5"), all(out, "text \"(\\d+)\""));
    }
}
