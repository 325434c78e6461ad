/*
 * Defines two NeoForge config specs: a server spec with the feature switch, flesh ratio, four
 * health-band ceilings, target categories, weapon filter settings and four ammo ID lists, and a
 * client spec with volume and the TaCZ replacement switch. Static helpers read these values for
 * callers, turning a maximum health into an armor color and an ammo ID into an ammo family. Each
 * load or reload of the server spec runs validate, which checks band order and duplicate ammo IDs,
 * logs warnings, rebuilds the cached ammo mapping and reconfigures AttackWeaponFilter.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.AmmoFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = "apex_sound_effects", bus = EventBusSubscriber.Bus.MOD)
public final class HitFeedbackConfig {
    public static final ModConfigSpec SERVER;
    public static final ModConfigSpec CLIENT;
    public static final ModConfigSpec.DoubleValue FLESH_RATIO;
    public static final ModConfigSpec.DoubleValue VOLUME;
    public static final ModConfigSpec.DoubleValue WHITE_MAX;
    public static final ModConfigSpec.DoubleValue BLUE_MAX;
    public static final ModConfigSpec.DoubleValue PURPLE_MAX;
    public static final ModConfigSpec.DoubleValue GOLD_MAX;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue REPLACE_TACZ;
    public static final ModConfigSpec.BooleanValue TARGET_PLAYERS, TARGET_MONSTERS, TARGET_ANIMALS;
    public static final ModConfigSpec.EnumValue<WeaponFeedbackRules.Mode> WEAPON_MODE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WEAPON_WHITELIST;
    /**
     * Both schema entries have the range 1 to 1, so 1 is the only value the spec accepts.
     */
    private static final ModConfigSpec.IntValue SERVER_SCHEMA, CLIENT_SCHEMA;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> LIGHT_AMMO, HEAVY_AMMO, SHOTGUN_AMMO, ARROW_AMMO;
    // Built from the default ammo lists until the server config is loaded.
    private static volatile Map<String, AmmoKind> ammoMapping = AmmoFeedbackRules.mapping(
            AmmoFeedbackRules.LIGHT, AmmoFeedbackRules.HEAVY, AmmoFeedbackRules.SHOTGUN, AmmoFeedbackRules.ARROW);

    static {
        // Entries defined after a push land in that section until the matching pop, so the
        // push/pop pairs below decide the file layout, and build must come after every define.
        ModConfigSpec.Builder s = new ModConfigSpec.Builder();
        SERVER_SCHEMA = s.comment("Configuration format version.").defineInRange("schemaVersion", 1, 1, 1);
        ENABLED = s.translation("config.apex_sound_effects.enabled").define("enabled", true);
        FLESH_RATIO = s.comment("Health at or below this fraction counts as flesh. Above it counts as armor.")
                .translation("config.apex_sound_effects.flesh_ratio").defineInRange("fleshRatio", 0.5, 0.05, 0.95);
        // Each band is range-checked only on its own, so a file could hold whiteMax 100 and
        // blueMax 50; the ascending order is checked in validate.
        s.comment("Maximum health in HP (2 HP = 1 heart). Upper bounds are inclusive and must increase.")
                .push("healthBands");
        WHITE_MAX = s.translation("config.apex_sound_effects.white_max")
                .defineInRange("whiteMax", 40.0, 0.1, 1000000.0);
        BLUE_MAX = s.translation("config.apex_sound_effects.blue_max")
                .defineInRange("blueMax", 80.0, 0.1, 1000000.0);
        PURPLE_MAX = s.translation("config.apex_sound_effects.purple_max")
                .defineInRange("purpleMax", 120.0, 0.1, 1000000.0);
        GOLD_MAX = s.translation("config.apex_sound_effects.gold_max")
                .defineInRange("goldMax", 160.0, 0.1, 1000000.0);
        s.pop();
        s.push("targets");
        TARGET_PLAYERS = s.translation("config.apex_sound_effects.target_players").define("players", true);
        TARGET_MONSTERS = s.translation("config.apex_sound_effects.target_monsters").define("monsters", true);
        TARGET_ANIMALS = s.comment("Animals and other non-hostile living targets, including fish, bats and villagers.")
                .translation("config.apex_sound_effects.target_animals").define("animals", true);
        s.pop();
        s.push("weapons");
        WEAPON_MODE = s.comment("ALL: all player attacks; TACZ_ONLY: TaCZ bullets; WHITELIST: matching items, gun IDs or item tags.")
                .translation("config.apex_sound_effects.weapon_mode").defineEnum("mode", WeaponFeedbackRules.Mode.ALL);
        // The element validator accepts any String, so malformed entries pass the spec and are
        // only reported when AttackWeaponFilter.configure parses them.
        WEAPON_WHITELIST = s.comment("Used only in WHITELIST mode. Exact item IDs, exact TaCZ gun IDs, or #item_tag. Example: minecraft:bow, tacz:m4a1, #forge:tools/bows. Empty list matches nothing.")
                .translation("config.apex_sound_effects.weapon_whitelist")
                .defineListAllowEmpty(List.of("whitelist"), List.of(), v -> v instanceof String);
        s.pop();
        s.comment("Exact TaCZ ammo IDs. Unknown ammo uses generic bullet feedback. Duplicate IDs use the first family: light, heavy, shotgun, arrow.")
                .push("ammoSounds");
        // validAmmoId runs on each list element, so an entry that is not a parseable resource
        // location fails validation.
        LIGHT_AMMO = s.translation("config.apex_sound_effects.light_ammo")
                .defineListAllowEmpty(List.of("lightAmmo"), AmmoFeedbackRules.LIGHT, HitFeedbackConfig::validAmmoId);
        HEAVY_AMMO = s.translation("config.apex_sound_effects.heavy_ammo")
                .defineListAllowEmpty(List.of("heavyAmmo"), AmmoFeedbackRules.HEAVY, HitFeedbackConfig::validAmmoId);
        SHOTGUN_AMMO = s.translation("config.apex_sound_effects.shotgun_ammo")
                .defineListAllowEmpty(List.of("shotgunAmmo"), AmmoFeedbackRules.SHOTGUN, HitFeedbackConfig::validAmmoId);
        ARROW_AMMO = s.translation("config.apex_sound_effects.arrow_ammo")
                .defineListAllowEmpty(List.of("arrowAmmo"), AmmoFeedbackRules.ARROW, HitFeedbackConfig::validAmmoId);
        s.pop();
        // validate compares a loaded config's spec to SERVER by identity, so this instance must be
        // the one registered as the server config.
        SERVER = s.build();
        ModConfigSpec.Builder c = new ModConfigSpec.Builder();
        CLIENT_SCHEMA = c.defineInRange("schemaVersion", 1, 1, 1);
        VOLUME = c.translation("config.apex_sound_effects.volume").defineInRange("volume", 1.0, 0.0, 1.0);
        REPLACE_TACZ = c.translation("config.apex_sound_effects.replace_tacz").define("replaceTaczHitFeedback", true);
        CLIENT = c.build();
    }
    /**
     * The four ceilings are read on every call, so a reload changes colors with nothing else to
     * refresh.
     */
    public static ArmorFeedbackRules.ShieldColor armorColorForMaximumHealth(float maximum) {
        return ArmorFeedbackRules.colorFor(maximum, WHITE_MAX.get(), BLUE_MAX.get(), PURPLE_MAX.get(), GOLD_MAX.get());
    }
    /**
     * tryParse returns null instead of throwing on a malformed ID, which lets this predicate
     * reject it with a plain false.
     */
    private static boolean validAmmoId(Object value) { return value instanceof String id && ResourceLocation.tryParse(id) != null; }
    public static AmmoKind ammoKind(ResourceLocation id) {
        // A null ID is passed on as a null string, and classification uses whichever mapping
        // snapshot is current at the moment of the call.
        return AmmoFeedbackRules.classify(id == null ? null : id.toString(), ammoMapping);
    }
    /**
     * Initial load and later reloads both go through validate, so the ammo mapping and weapon
     * filter are rebuilt every time the file is read.
     */
    @SubscribeEvent public static void loaded(ModConfigEvent.Loading e) { validate(e); }
    @SubscribeEvent public static void reloaded(ModConfigEvent.Reloading e) { validate(e); }
    private static void validate(ModConfigEvent e) {
        // Configs owned by other mod IDs are ignored.
        if (!e.getConfig().getModId().equals("apex_sound_effects")) return;
        // Only the server spec is checked, since the client spec holds no bands, ammo lists or
        // whitelist.
        if (e.getConfig().getSpec() == SERVER) {
            if (!ArmorFeedbackRules.validBands(WHITE_MAX.get(), BLUE_MAX.get(), PURPLE_MAX.get(), GOLD_MAX.get()))
                LoggerFactory.getLogger("apex_sound_effects").warn("{}: healthBands must satisfy whiteMax < blueMax < purpleMax < goldMax. Using 40/80/120/160 for colors; configured values are preserved.", e.getConfig().getFileName());
            // Lists are scanned in the order light, heavy, shotgun, arrow, so each repeat after
            // the first occurrence logs one warning; for example, an ID in both lightAmmo and
            // heavyAmmo warns once, when it is met in heavyAmmo. A repeat inside a single list
            // warns too.
            var seen = new HashSet<String>();
            for (var list : List.of(LIGHT_AMMO.get(), HEAVY_AMMO.get(), SHOTGUN_AMMO.get(), ARROW_AMMO.get()))
                for (String id : list) if (!seen.add(id)) LoggerFactory.getLogger("apex_sound_effects").warn("{}: ammoSounds contains duplicate ID {}; using its first family, configured lists preserved", e.getConfig().getFileName(), id);
            // A new map is built and published in one volatile write instead of editing the old
            // one, so a concurrent ammoKind call sees either the old mapping or the new one, never
            // a half-built one.
            ammoMapping = AmmoFeedbackRules.mapping(LIGHT_AMMO.get(), HEAVY_AMMO.get(), SHOTGUN_AMMO.get(), ARROW_AMMO.get());
            // The callback runs once for each whitelist entry that configure rejects; that entry
            // is logged while the rest of the list stays in effect.
            AttackWeaponFilter.configure(WEAPON_WHITELIST.get(), entry -> LoggerFactory.getLogger("apex_sound_effects").warn("{}: weapons.whitelist invalid entry '{}'; ignored while valid entries and configured data are preserved", e.getConfig().getFileName(), entry));
        }
    }
    /**
     * Only static members, so no instances.
     */
    private HitFeedbackConfig() {}
}
