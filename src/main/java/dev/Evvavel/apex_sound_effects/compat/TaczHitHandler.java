/*
 * Turns TACZ gun-hit events into completed hit reports for HitDamageTracker. `pre` stores a
 * snapshot per target with the bullet, the health before damage, the ammo category and the
 * weapon-filter verdict, then calls enterGunHit. `post` and `kill` both route to `finish`, which
 * removes that snapshot, calls leaveGunHit and reports the health change only when the bullet
 * matches. ACTIVE_GUN_HITS is shared static state and is emptied every server tick, so an
 * unmatched `pre` is dropped by the end of the tick.
 */
package dev.Evvavel.apex_sound_effects.compat;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import dev.Evvavel.apex_sound_effects.AttackWeaponFilter;
import dev.Evvavel.apex_sound_effects.HitDamageTracker;
import dev.Evvavel.apex_sound_effects.HitFeedbackConfig;
import dev.Evvavel.apex_sound_effects.core.AmmoKind;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/// Supplies hit-feedback data from TACZ's server-side gun-hit events.
public final class TaczHitHandler {
    /**
     * The bullet is kept so `finish` can confirm that the later event belongs to the same shot,
     * and `allowed` freezes the filter verdict taken at `pre` time.
     */
    private record Snapshot(Entity bullet, LivingEntity target, float healthBefore,
                            AmmoKind ammoKind, boolean allowed) {}

    /**
     * Keys are compared by reference, so two entity objects are never merged even if they compare
     * equal.
     */
    private static final Map<LivingEntity, Snapshot> ACTIVE_GUN_HITS = new IdentityHashMap<>();

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void pre(EntityHurtByGunEvent.Pre event) {
        if (event.getLogicalSide() != LogicalSide.SERVER
                || !(event.getAttacker() instanceof ServerPlayer)
                || !(event.getHurtEntity() instanceof LivingEntity target)) return;
        // Once 512 hits are pending in a tick, further hits get no snapshot and therefore no
        // report until the tick clears the map.
        if (ACTIVE_GUN_HITS.size() >= 512) return;
        // Only EntityKineticBullet exposes an ammo id here, so every other projectile is treated
        // as GENERIC.
        AmmoKind ammoKind = event.getBullet() instanceof EntityKineticBullet bullet
                ? HitFeedbackConfig.ammoKind(bullet.getAmmoId())
                : AmmoKind.GENERIC;
        // Capture the target's health before TACZ applies the damage.
        ACTIVE_GUN_HITS.put(target, new Snapshot(event.getBullet(), target, target.getHealth(), ammoKind, AttackWeaponFilter.allowsGun(event.getGunId(), target)));
        HitDamageTracker.enterGunHit(target);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void post(EntityHurtByGunEvent.Post event) {
        if (event.getLogicalSide() != LogicalSide.SERVER
                || !(event.getAttacker() instanceof ServerPlayer attacker)
                || !(event.getHurtEntity() instanceof LivingEntity target)) return;
        finish(attacker, target, event.getBullet(), event.isHeadShot());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void kill(EntityKillByGunEvent event) {
        if (event.getLogicalSide() != LogicalSide.SERVER
                || !(event.getAttacker() instanceof ServerPlayer attacker)) return;
        // Whichever of `post` or `kill` reaches `finish` first for a target consumes the snapshot;
        // a later call finds nothing and only calls leaveGunHit.
        finish(attacker, event.getKilledEntity(), event.getBullet(), event.isHeadShot());
    }

    private static void finish(ServerPlayer attacker, LivingEntity target,
            Entity bullet, boolean headshot) {
        // The snapshot is removed before any check, so it is used at most once even when the hit
        // is then rejected.
        Snapshot snapshot = ACTIVE_GUN_HITS.remove(target);
        HitDamageTracker.leaveGunHit(target);
        // The identity check stops a different shot on the same target from reporting with this
        // snapshot, although that shot has already removed it.
        if (target == null || snapshot == null || !snapshot.allowed || snapshot.bullet != bullet) return;
        HitDamageTracker.completed(attacker, target, snapshot.healthBefore, target.getHealth(),
                headshot, snapshot.ammoKind);
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Clearing every tick bounds the map's lifetime and discards snapshots whose post or kill
        // event never arrived.
        ACTIVE_GUN_HITS.clear();
    }
}
