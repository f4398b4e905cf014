package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;
import com.mivitec.radenchants.Utils.TridentUtil;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_ShadowBind
 * <p>
 * When a player's trident enchanted with Shadow Bind hits, living non-player entities around the impact point
 * receive slowness and a second debuff. A directly hit entity is always affected.
 * <p>
 * Per level:
 * - Range: 3 blocks, +0.5 per extra level
 * - Duration: 3s, +0.5s per extra level
 * - Max targets: 3, +1 per extra level
 * - Slowness amplifier: level * 2 - 1
 */

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_ShadowBind {

    /**
     * Level 1 gives 3.0 blocks and level 3 gives 4.0. The value is used as half the side of a
     * cube, not as a sphere radius.
     */
    public static double getRange(int enchLevel) {
        return 3.0D + 0.5D * (enchLevel - 1);
    }

    /**
     * At 20 ticks per second, level 1 gives 60 ticks (3s) and level 3 gives 80 ticks (4s).
     */
    public static int getDuration(int enchLevel) {
        return 60 + 10 * (enchLevel - 1); // in ticks
    }

    /**
     * Level 1 allows 3 targets and level 3 allows 5.
     */
    public static int getMaxTargets(int enchLevel) {
        return 3 + 1 * (enchLevel - 1);
    }

    /**
     * Level 1 gives amplifier 1, level 2 gives 3 and level 3 gives 5.
     */
    public static int getSlowness(int enchLevel) {
        return (enchLevel * 2) - 1;
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow tridentEntity)) { return; }
        if (!(tridentEntity.m_19749_() instanceof Player player)) { return; }
        // Stops on the client side. The cast to ServerLevel below depends on this check.
        if (player.m_9236_().m_5776_()) { return; }

        if (!TridentUtil.isTridentItem(tridentEntity)) { return; } // not a trident

        ServerLevel level = (ServerLevel) player.m_9236_();

        ItemStack trident = tridentEntity.m_7941_();
        int enchLevel = EnchantUtil.getEnchantLevel(REEnchants.SHADOW_BIND.get(), trident);
        // A trident without the enchantment does nothing here, including the particles below.
        if(enchLevel <=0) return;

        Vec3 impactPos = event.getRayTraceResult().m_82450_();

        // create bind box around impact
        double range = getRange(enchLevel);
        // The cube is axis-aligned and centered on the impact point, so entities near its corners
        // can be farther away than range.
        AABB pullBox = new AABB(
                impactPos.f_82479_ - range, impactPos.f_82480_ - range, impactPos.f_82481_ - range,
                impactPos.f_82479_ + range, impactPos.f_82480_ + range, impactPos.f_82481_ + range
        );

        // The thrower and all players are left out, so only non-player living entities are bound
        // by the area effect.
        List<LivingEntity> entities = tridentEntity.m_9236_().m_6443_(LivingEntity.class, pullBox,
                e -> e != player && e.m_6084_() && !(e instanceof Player)
        );

        // A random order picks a different subset when more entities are in range than the target
        // cap allows.
        Collections.shuffle(entities);

        int targets = 0;

        // Snare affected entities
        for (LivingEntity target : entities) {
            targets++;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, getDuration(enchLevel), getSlowness(enchLevel), false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, getDuration(enchLevel), 1, false, false, true)); // amplifier is constant

            // chain lightning visuals
            Vec3 targetPos = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_());
            // Four points between the impact and the target, leaving out both ends, draw the
            // particle line.
            for (double t : new double[]{0.2, 0.4, 0.6, 0.8}) {
                double x = impactPos.f_82479_ + (targetPos.f_82479_ - impactPos.f_82479_) * t;
                double y = impactPos.f_82480_ + (targetPos.f_82480_ - impactPos.f_82480_) * t;
                double z = impactPos.f_82481_ + (targetPos.f_82481_ - impactPos.f_82481_) * t;

                level.m_8767_(ParticleTypes.f_123762_, x, y, z, 2, 0.02, 0.02, 0.02, 0);
            }

            level.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2f, target.m_20189_(), 2, 0, 0, 0, 0.1);

            // The cap is checked after the effects and the visuals, so the entity that reaches it
            // is still bound and drawn.
            if(targets >= getMaxTargets(enchLevel)) break;
        }

        // If a single entity is hit, apply effect to the entity
        if(event.getRayTraceResult().m_6662_().equals(HitResult.Type.ENTITY) && event.getRayTraceResult() instanceof EntityHitResult entityHitResult) {
            // A hit entity that is not living ends the handler here and skips the fallback
            // particles.
            if(!(entityHitResult.m_82443_() instanceof LivingEntity victim)) return;

            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, getDuration(enchLevel), getSlowness(enchLevel), false, false, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, getDuration(enchLevel), 1, false, false, true));

            // emit particles
            level.m_8767_(
                    ParticleTypes.f_123813_,
                    victim.m_20185_(),
                    victim.m_20186_() + victim.m_20206_() / 2f,
                    victim.m_20189_(),
                    1, 0, 0, 0, 0
            );
        } else {
            // emit particles at the trident
            level.m_8767_(
                    ParticleTypes.f_123813_,
                    tridentEntity.m_20185_(),
                    tridentEntity.m_20186_(),
                    tridentEntity.m_20189_(),
                    10, 0, 0, 0, 0
            );
        }

    }

}
