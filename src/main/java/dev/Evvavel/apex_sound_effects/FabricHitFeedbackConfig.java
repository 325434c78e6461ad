/*
 * Opens one settings store, lazily, from apex_sound_effects.properties in the Fabric config
 * directory, and logs the store's warnings through slf4j. It passes the loaded settings to the
 * weapon filter once. Every accessor calls initialize first, so it works before explicit setup;
 * repeat calls return at once.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.FeedbackSettings;
import dev.Evvavel.apex_sound_effects.core.FeedbackSettingsStore;
import dev.Evvavel.apex_sound_effects.core.TaczFeedbackSettings;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Fabric-side access to the feedback settings store. */
public final class FabricHitFeedbackConfig {
    /**
     * volatile lets settings() check for null without the lock and still see a store fully
     * published by initialize.
     */
    private static volatile FeedbackSettingsStore store;

    public static synchronized void initialize() {
        if (store != null) return;
        Logger log = LoggerFactory.getLogger("apex_sound_effects");
        Path path = FabricLoader.getInstance().getConfigDir()
                .resolve("apex_sound_effects.properties");
        store = FeedbackSettingsStore.open(path, message -> log.warn("{}", message));
        // Hand the loaded settings to the weapon filter.
        AttackWeaponFilter.configure(store.settings());
    }

    public static FeedbackSettings settings() {
        // Once the store exists, this path skips the synchronized call.
        if (store == null) initialize();
        return store.settings();
    }

    public static TaczFeedbackSettings taczSettings() {
        initialize();
        return store.taczSettings();
    }

    public static void setVolume(double value) {
        initialize();
        store.setVolume(value);
    }

    public static void save() {
        initialize();
        store.save();
    }

    private FabricHitFeedbackConfig() {
    }
}
