/*
 * Calls TaczIntegrationRules.canEnable against the TaCZ API classes on the test class path, with a
 * fixed platform, ResourceLocation and Entity. A filtering loader hides one class, and passing
 * Object as the living type forces a return-type mismatch. Each call clears the warning list
 * first, so its size counts the warnings from that call alone.
 */
package dev.Evvavel.apex_sound_effects.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/// Runs the rules against the TaCZ API of the stand-ins, hiding one class or passing a wrong type.
class TaczIntegrationRulesTest {
    private static final String SOUND = "com.tacz.guns.client.sound.GunSoundInstance";
    private final List<String> warnings = new ArrayList<>();

    /// A loader that lacks one class.
    private static ClassLoader without(String hidden) {
        // Every other class comes from the test's own loader. Classes it loads resolve their
        // references through that parent, so only lookups made directly through this loader see
        // the hidden class as missing.
        return new ClassLoader(TaczIntegrationRulesTest.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(hidden)) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        };
    }

    private boolean enable(String version, boolean client, ClassLoader loader, Class<?> living) {
        warnings.clear();
        return TaczIntegrationRules.canEnable("neoforge-1.21.1", version, client, loader, ResourceLocation.class, Entity.class, living, warnings::add);
    }

    @Test
    void notInstalledIsSilentAndCompleteApiEnablesBothSides() {
        assertFalse(enable(null, true, without(""), LivingEntity.class));
        assertTrue(warnings.isEmpty());
        assertTrue(enable("1.1.4", false, without(""), LivingEntity.class));
        assertTrue(enable("1.1.4", true, without(""), LivingEntity.class));
        assertTrue(warnings.isEmpty());
    }

    @Test
    void missingClassOrMemberTypeDisablesWithOneWarning() {
        // The class name reaches the warning through the ClassNotFoundException's text, beside the
        // version and the platform.
        assertFalse(enable("1.1.4", false, without("com.tacz.guns.entity.EntityKineticBullet"), LivingEntity.class));
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).contains("1.1.4") && warnings.get(0).contains("neoforge-1.21.1")
                && warnings.get(0).contains("com.tacz.guns.entity.EntityKineticBullet"), warnings.get(0));
        // getLogicalSide has no type to check, so getAttacker, which returns LivingEntity and not
        // Object, is the first mismatch and the one named.
        assertFalse(enable("1.1.4", false, without(""), Object.class));
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).contains("getAttacker()"), warnings.get(0));
    }

    @Test
    void clientOnlyMembersAreCheckedOnlyOnTheClient() {
        // GunSoundInstance is required only on the client, so the server side enables without it.
        assertTrue(enable("1.1.4", false, without(SOUND), LivingEntity.class));
        assertFalse(enable("1.1.4", true, without(SOUND), LivingEntity.class));
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).contains(SOUND), warnings.get(0));
    }
}
