package dev.Evvavel.apex_sound_effects.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/// Checks by reflection that the installed TaCZ has every class and member the compat handlers call.
public final class TaczIntegrationRules {
    private static final String EVENTS = "com.tacz.guns.api.event.common.";
    private static final String PRE = EVENTS + "EntityHurtByGunEvent$Pre", POST = EVENTS + "EntityHurtByGunEvent$Post",
            KILL = EVENTS + "EntityKillByGunEvent", SOUNDS = "com.tacz.guns.sound.SoundManager";

    /// A public method `owner.name(params)` returning `type` (any type when null).
    private record Need(String owner, String name, Class<?> type, Class<?>... params) {
        @Override public String toString() { return owner + "." + name + "()"; }
    }

    private TaczIntegrationRules() {}

    /**
     * A null version means TaCZ is not installed: false, no warning. Otherwise every member that
     * TaczHitHandler calls, and on the client those of TaczHitSoundReplacement, must exist with the
     * given Minecraft types; the first one missing gives one warning and false.
     */
    public static boolean canEnable(String platform, String version, boolean clientSide, ClassLoader loader,
            Class<?> resourceLocation, Class<?> entity, Class<?> livingEntity, Consumer<String> warning) {
        if (version == null) return false;
        List<Need> needs = new ArrayList<>();
        for (String event : List.of(PRE, POST, KILL)) {
            needs.add(new Need(event, "getLogicalSide", null));
            needs.add(new Need(event, "getAttacker", livingEntity));
            needs.add(new Need(event, "getBullet", entity));
            needs.add(event.equals(KILL) ? new Need(event, "getKilledEntity", livingEntity) : new Need(event, "getHurtEntity", entity));
            if (!event.equals(PRE)) needs.add(new Need(event, "isHeadShot", boolean.class));
            if (event.equals(PRE) || clientSide) needs.add(new Need(event, "getGunId", resourceLocation));
            if (!event.equals(PRE) && clientSide) needs.add(new Need(event, "getGunDisplayId", resourceLocation));
        }
        needs.add(new Need("com.tacz.guns.entity.EntityKineticBullet", "getAmmoId", resourceLocation));
        if (clientSide) {
            needs.add(new Need("com.tacz.guns.api.TimelessAPI", "getGunDisplay", Optional.class, resourceLocation, resourceLocation));
            needs.add(new Need("com.tacz.guns.client.sound.GunSoundInstance", "getRegistryName", resourceLocation));
        }
        String missing = null;
        try {
            for (Need need : needs) {
                Method method = Class.forName(need.owner(), false, loader).getMethod(need.name(), need.params());
                if (need.type() != null && method.getReturnType() != need.type()) missing = need.toString();
                // The gun display is the element type of getGunDisplay's Optional.
                else if (method.getName().equals("getGunDisplay")) {
                    Class<?> display = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                    if (display.getMethod("getSounds", String.class).getReturnType() != resourceLocation) missing = display.getName() + ".getSounds()";
                }
                if (missing != null) break;
            }
            if (missing == null && clientSide)
                for (String field : List.of("FLESH_HIT_SOUND", "HEAD_HIT_SOUND", "KILL_SOUND"))
                    if (!Modifier.isStatic(Class.forName(SOUNDS, false, loader).getField(field).getModifiers())) missing = SOUNDS + "." + field;
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            missing = e.toString();
        }
        if (missing == null) return true;
        warning.accept("TaCZ " + version + " on " + platform + " lacks " + missing + "; TaCZ hit feedback is disabled");
        return false;
    }
}
