/*
 * Turns arrows from a shooter holding a Bolas item into delayed blasts. On the server, an arrow
 * that joins a level and passes the m_36795_ check is recorded by UUID, with its shooter and the
 * higher Bolas level of the two hands. On impact that record is removed. If the arrow hit a
 * LivingEntity, the target gets two effects lasting the delay, and a DelayedHit keyed by the arrow
 * is queued against a counter of server ticks. Each server tick end advances the counter and
 * resolves due hits with fire, damage and splash damage; unloading a level clears both maps.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Bolas {

    /**
     * level is the Bolas level at spawn time; it later sets the GRAVITY amplifier (level - 1) and
     * scales the damage.
     */
    public record BolasArrowData(AbstractArrow arrow, LivingEntity shooter, int level) {}

    /**
     * Filled on join and drained on impact; arrows that never impact stay here until a level
     * unloads.
     */
    private static final Map<UUID, BolasArrowData> activeBolasArrows = new HashMap<>();

    //todo config settings
    private static final int delay = 60; // 3 seconds
    /**
     * Damage per Bolas level: level 2 deals 5.0 to the victim and 2.5 to each splashed entity.
     */
    private static final float mult = 5/2f;

    /**
     * Counts only END phases of server ticks; trigger times are stored against this counter, not
     * against world time.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onArrowSpawned(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Server side only, as on impact, so the client's copy of the arrow adds no entry.
        if (arrow.m_9236_().f_46443_) return;
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) return;

        // Arrows that fail this check are never recorded, so their impacts do nothing in this
        // class.
        if (!arrow.m_36795_()) return;

        int mainLevel = EnchantUtil.getEnchantLevel(REEnchants.BOLAS.get(), shooter.m_21205_());
        int offLevel = EnchantUtil.getEnchantLevel(REEnchants.BOLAS.get(), shooter.m_21206_());

        // Either hand counts: an off-hand item with Bolas level 2 beside a plain main hand gives
        // level 2.
        int enchLevel = Math.max(mainLevel, offLevel);

        if (enchLevel <= 0) return;

        activeBolasArrows.put(arrow.m_20148_(), new BolasArrowData(arrow, shooter, enchLevel));
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event){
        if(event.getProjectile() instanceof AbstractArrow arrow){
            if(arrow.m_9236_().f_46443_) return;

            // The record is removed before the hit type is checked, so an arrow that hits a block
            // loses its record and can never trigger later.
            BolasArrowData data = activeBolasArrows.remove(arrow.m_20148_());

            if(event.getRayTraceResult() instanceof EntityHitResult entityHitResult){
                if(entityHitResult.m_82443_() instanceof LivingEntity){
                    LivingEntity hitEntity = (LivingEntity)entityHitResult.m_82443_();
                    if (data == null) return;
                    int enchLevel = data.level();
                    LivingEntity shooter = data.shooter();
                    // Both effects last delay ticks, so they run out around the time the delayed
                    // hit fires.
                    hitEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, delay, 3, false, true));
                    hitEntity.m_7292_(new MobEffectInstance(REEffects.GRAVITY.get(), delay, enchLevel - 1, false, true));
                    // Example: with the counter at 1000 the trigger is 1060, and the hit resolves
                    // at the first tick end where the counter reaches it.
                    int triggerTick = tickCounter + delay;
                    // Keyed by the arrow object, which later also serves as the direct entity of
                    // the damage sources.
                    delayedDamageMap.put(arrow, new DelayedHit(shooter, hitEntity, triggerTick, enchLevel));

                    ServerLevel level = (ServerLevel)hitEntity.m_9236_();
                    level.m_6269_(null, hitEntity, SoundEvents.f_11705_, SoundSource.BLOCKS, 1.0F, 0.8F);
                }
            }
        }
    }

    private record DelayedHit(LivingEntity shooter, LivingEntity victim, int triggerTick, int enchLvl) {}

    /**
     * Read only by onServerTick, which removes each entry once its trigger tick is reached.
     */
    private static Map<AbstractArrow, DelayedHit> delayedDamageMap = new HashMap<>();
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        // After entities tick, process delayed effects
        Iterator<Map.Entry<AbstractArrow, DelayedHit>> iter = delayedDamageMap.entrySet().iterator();


        while (iter.hasNext()) {
            var entry = iter.next();
            var arrow = entry.getKey();
            var hit = entry.getValue();
            // Entries whose victim is in a client level are skipped and never removed.
            if (hit.victim.m_9236_().f_46443_) continue;

            ServerLevel level = (ServerLevel) hit.victim.m_9236_();

            // Entries that are not yet due stay in the map for later ticks.
            if (tickCounter >= hit.triggerTick()) {
                LivingEntity victim = hit.victim();
                // If the victim fails m_6084_ at trigger time, nothing happens, but the entry is
                // still removed below.
                if (victim.m_6084_()) {
                    Vec3 pos = victim.m_20182_();
                    LivingEntity shooter = hit.shooter();
                    int enchLevel = hit.enchLvl();

                    // Sound and visuals
                    int range = 1;
                    level.m_6269_(null, victim, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_ + victim.m_20206_()/2, pos.f_82481_, 1, 0, 0, 0, 0);

                    // Splash radius
                    AABB splashBox = new AABB(victim.m_20183_()).m_82400_(range);
                    // Leaves out the shooter, the victim, entities for which m_7307_ holds against
                    // the shooter, and any that fail m_6084_, so the victim takes no splash on top
                    // of its main hit.
                    List<LivingEntity> entities = level.m_6443_(LivingEntity.class, splashBox, target ->
                            target != shooter && target != victim && !target.m_7307_(shooter) && target.m_6084_()
                    );

                    // Main target damage
                    victim.m_20254_(4);
                    // The source names the arrow as the direct entity and the shooter as the
                    // cause.
                    var source = shooter.m_269291_().m_269036_(arrow, shooter);
                    victim.m_6469_(source, enchLevel * mult);
                    level.m_8767_(
                            ParticleTypes.f_123744_,
                            victim.m_20185_(),
                            victim.m_20186_() + victim.m_20206_()/2.0,
                            victim.m_20189_(),
                            10, // Particle count
                            0, 0, 0,
                            1 // Speed
                    );

                    // Splash damage
                    for (LivingEntity nearby : entities) {
                        // Splash targets get half the victim's m_20254_ value and half its damage.
                        nearby.m_20254_(2);
                        var splashSource = shooter.m_269291_().m_269036_(arrow, shooter);
                        nearby.m_6469_(splashSource, enchLevel * mult * 0.5f);
                        level.m_8767_(
                                ParticleTypes.f_123744_,
                                nearby.m_20185_(),
                                nearby.m_20186_() + nearby.m_20206_()/2.0,
                                nearby.m_20189_(),
                                5, // Particle count
                                0, 0, 0,
                                1 // Speed
                        );
                    }
                }

                // Removal happens whether or not the victim was alive, so each queued hit resolves
                // at most once.
                iter.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        // The unload of any level empties both maps for every level, which also drops pending hits
        // in other levels.
        activeBolasArrows.clear();
        delayedDamageMap.clear();
    }
}
