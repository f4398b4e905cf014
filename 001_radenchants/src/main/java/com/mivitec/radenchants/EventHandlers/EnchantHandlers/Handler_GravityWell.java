/*
 * When TridentUtil.isTridentItem accepts a player-owned arrow on impact, the impact handler pushes
 * nearby living entities and queues one DelayedHit per entity in delayedDamageMap, due 10 counts
 * of tickCounter later. The server tick handler advances tickCounter once per server tick and
 * applies due hits. The map and the counter are static state shared by both handlers, and the
 * unload handler empties the map. getArea and getDamage turn the level into the search size and
 * the queued damage.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;
import com.mivitec.radenchants.Utils.TridentUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Handles:
 *  * Gravity Well: on trident hit, pulls nearby entities toward the center and delays damage a few ticks.
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_GravityWell {

    /**
     * The map is keyed by entity, so each entity holds at most one pending hit, and a second
     * impact before it lands replaces it with a new due tick.
     */
    private static Map<LivingEntity, DelayedHit> delayedDamageMap = new HashMap<>();
    /**
     * The counter is only compared against due ticks derived from itself, so its starting value
     * does not matter.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        // Any level unload drops the pending hits of every level, not only those of the level
        // being unloaded.
        delayedDamageMap.clear();
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow tridentEntity)) return;
        if (!(tridentEntity.m_19749_() instanceof Player player)) return;
        // Server side only, so the pending hits hold server entities alone.
        if (tridentEntity.m_9236_().f_46443_) return;

        if (!TridentUtil.isTridentItem(tridentEntity)) return;

        ItemStack trident = tridentEntity.m_7941_();
        int gravityLevel = EnchantUtil.getEnchantLevel(REEnchants.GRAVITY_WELL.get(), trident);
        if (gravityLevel <= 0) return;

        Vec3 impactPos = event.getRayTraceResult().m_82450_();
        // At level 3, getArea gives 5.0 and the queued damage from getDamage is 6.
        double range = getArea(gravityLevel);
        BlockPos blockPos = BlockPos.m_274561_(impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_);
        AABB pullBox = new AABB(blockPos).m_82400_(range);

        List<LivingEntity> entities = tridentEntity.m_9236_().m_6443_(LivingEntity.class, pullBox,
                e -> e != player && e.m_6084_() && (!(e instanceof Player) || e instanceof ArmorStand));

        for (LivingEntity target : entities) {
            // The scale factor is 0.75 plus 0.1 per level, for example 1.05 at level 3. Only the x
            // and z parts are used, and the vertical part is fixed at 0.3.
            Vec3 pullVector = impactPos.m_82546_(target.m_20182_()).m_82541_().m_82490_(0.75 + gravityLevel * 0.1);
            target.m_5997_(pullVector.f_82479_, 0.3, pullVector.f_82481_);
            target.f_19812_ = true;
            int triggerTick = tickCounter + 10; // damage lands 10 ticks later
            DamageSource source = new DamageSource(player.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(DamageTypes.f_268530_), tridentEntity, player);
            // The source names both the trident and the throwing player.
            delayedDamageMap.put(target, new DelayedHit(source, triggerTick, (float) getDamage(gravityLevel)));
        }

        if (!player.m_9236_().m_5776_()) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123813_, tridentEntity.m_20185_(), tridentEntity.m_20186_(), tridentEntity.m_20189_(), 1, 0, 0, 0, 0);
            level.m_6263_(null, tridentEntity.m_20185_(), tridentEntity.m_20186_(), tridentEntity.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.9F, 1.2F);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Skipping every phase but END makes tickCounter advance once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;

        Iterator<Map.Entry<LivingEntity, DelayedHit>> iter = delayedDamageMap.entrySet().iterator();
        while (iter.hasNext()) {
            var entry = iter.next();
            LivingEntity entity = entry.getKey();
            if (entity.m_9236_().f_46443_) return;
            DelayedHit hit = entry.getValue();
            ServerLevel level = (ServerLevel) entity.m_9236_();
            // A hit queued at counter 100 lands on the first tick at which the counter reaches
            // 110.
            if (tickCounter >= hit.triggerTick) {
                // A due hit on an entity for which m_6084_() is false is dropped with no damage or
                // particles.
                if (entity.m_6084_()) {
                    entity.m_6469_(hit.source, hit.damage);
                    level.m_8767_(ParticleTypes.f_123771_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_(), 1, 0, 0, 0, 0);
                }
                // Removal goes through the iterator, so entries can leave the map while it is
                // being walked.
                iter.remove();
            }
        }
    }

    /**
     * Two per level: level 1 gives 2 and level 5 gives 10.
     */
    public static double getDamage(int enchLevel) {
        return 2 * enchLevel;
    }

    public static double getArea(int enchLevel) {
        // 4.0 at level 1 plus 0.5 per further level, so level 3 gives 5.0 and level 5 gives 6.0.
        return 4.0 + 0.5 * (enchLevel - 1);
    }

    /**
     * Holds the prepared damage source, the tickCounter value at which to apply it, and the
     * amount.
     */
    private record DelayedHit(DamageSource source, int triggerTick, float damage) {}
}
