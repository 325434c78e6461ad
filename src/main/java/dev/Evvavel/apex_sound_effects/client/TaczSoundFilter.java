/*
 * Decides, on the client, whether a gun hit on a target may produce feedback under the policy sent
 * by the server, and holds a swappable predicate that says which sounds are replaced.
 * setServerPolicy stores the policy and rebuilds WeaponFeedbackRules from its whitelist, and
 * allowsGun then reads both fields. register swaps the predicate that replaces() tests; until
 * register is called, replaces() is false for every sound.
 */
package dev.Evvavel.apex_sound_effects.client;

import dev.Evvavel.apex_sound_effects.core.GunFeedbackPolicy;
import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.function.Predicate;

import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_1311;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class TaczSoundFilter {
    private static Predicate<class_1113> filter = sound -> false;
    private static GunFeedbackPolicy policy;
    private static WeaponFeedbackRules rules;

    /**
     * Passing null clears both fields, and allowsGun then returns false before it reaches rules.
     * The item callback given to the rules does nothing.
     */
    public static void setServerPolicy(GunFeedbackPolicy value) { policy = value; rules = value == null ? null : new WeaponFeedbackRules(value.whitelist(), item -> {}); }
    public static boolean allowsGun(class_2960 gun, class_1297 target) {
        GunFeedbackPolicy current = policy;
        if (current == null || !current.enabled() || target == null) return false;
        // A class_1657 target uses the players flag, a class_1569 or a target whose type category
        // is field_6302 uses the monsters flag, and any other target uses the animals flag.
        boolean allowed = target instanceof class_1657 ? current.players()
                : target instanceof class_1569 || target.method_5864().method_5891() == class_1311.field_6302 ? current.monsters() : current.animals();
        if (!allowed) return false;
        // Tags are always checked on a stack of the registered "tacz:modern_kinetic_gun" item,
        // whatever the gun id is. The gun id itself goes to the rules as a string, and a null id
        // is passed on as null.
        class_1799 stack = new class_1799((class_1935) class_7923.field_41178.method_10223(class_2960.method_12829("tacz:modern_kinetic_gun")));
        return rules.allows(current.mode(), "tacz:modern_kinetic_gun", gun == null ? null : gun.toString(), tag -> {
            class_2960 id = class_2960.method_12829(tag);
            // A tag string that does not parse as an id counts as not matching.
            return id != null && stack.method_31573(class_6862.method_40092(class_7924.field_41197, id));
        });
    }

    public static void register(Predicate<class_1113> replacement) { filter = replacement; }
    public static boolean replaces(class_1113 sound) { return filter.test(sound); }
    private TaczSoundFilter() {}
}
