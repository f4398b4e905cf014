/*
 * Turns a thrown trident enchanted with Meteor into a delayed fire bomb. When such a trident joins
 * the level on the server, it is set alight and recorded in activeMeteorTridents under its UUID,
 * with its owner and enchantment level. Each server tick of the owner checks the trident's height.
 * Once it is 25 or more above the owner, it is slowed, pushed downward and tagged ME_MeteorReady.
 * On impact the entry is taken out of the map, and only if the tag is set do an explosion,
 * scattered fire and splash damage follow. Plain hits by the trident also set the victim alight.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;
import com.mivitec.radenchants.Utils.TridentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Meteor {
    // Helper methods: explosion power scales with level
    public static double getExplosionRadius(int level) {
        // Base power 3 at Lv1, +0.5 per level
        return 3.0 + 0.5 * (level - 1);
    }

    /**
     * Level 1 deals 6 and level 3 deals 10 to each entity caught in the splash.
     */
    public static float getDamage(int enchLevel){
        return 6 + 2 * (enchLevel - 1);
    }

    public record MeteorTridentData(AbstractArrow trident, Player player, int level) {}

    /**
     * Shared across all players and levels. Entries are added in onTridentSpawn and removed on
     * impact, in the tick sweep, or all at once when any level unloads.
     */
    private static final Map<UUID, MeteorTridentData> activeMeteorTridents = new HashMap<>();

    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        activeMeteorTridents.clear();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        if (event.player.m_9236_().f_46443_) return;

        if ((event.player) instanceof ServerPlayer player){
            if (event.player.m_9236_().m_5776_()) return;
            // The sweep drops every entry whose trident fails its m_213877_ or m_6084_ check,
            // whatever its owner, but only moves tridents owned by the ticking player.
            activeMeteorTridents.values().removeIf(data -> {
                AbstractArrow trident = data.trident();
                if (trident.m_213877_() || !trident.m_6084_()) {
                    return true;
                }
                if (!data.player().equals(player)) return false;
                double verticalDist = trident.m_20186_() - player.m_20188_();
                // Runs on each tick the trident stays 25 or more above the owner's m_20188_
                // height, so the sound, the slowdown and the flag repeat while it is up there.
                if (verticalDist >= 25) {
                    ServerLevel serverLevel = (ServerLevel) player.m_9236_();
                    serverLevel.m_6269_(null, trident, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    // Keeps 5% of the current velocity and adds -0.25 downward: a motion of (1.0,
                    // 2.0, 0.0) becomes (0.05, -0.15, 0.0).
                    trident.m_20256_(new Vec3(
                            trident.m_20184_().f_82479_ * 0.05,
                            -0.25 + trident.m_20184_().f_82480_ * 0.05,
                            trident.m_20184_().f_82481_ * 0.05));
                    trident.getPersistentData().m_128379_("ME_MeteorReady", true);
                    // Armed entries stay tracked; only an impact or the removal checks above end
                    // them.
                    return false;
                }
                return false;
            });
        }
    }

    @SubscribeEvent
    public static void onTridentSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow spawnedArrow)) return;
        // Only arrows whose owner is a player go on; the trident-item check follows.
        if (!(spawnedArrow.m_19749_() instanceof Player player)) return;

        ItemStack tridentStack = spawnedArrow.m_7941_();

        // Only for trident items
        if (!TridentUtil.isTridentItem(spawnedArrow)) return;

        int enchLevel = EnchantUtil.getEnchantLevel( REEnchants.METEOR.get(), tridentStack);
        if (enchLevel <= 0) return;

        // Set the trident on fire for 600 seconds
        spawnedArrow.m_20254_(600);
        // Play meteor trident spawn sound
        if (!player.m_9236_().m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) player.m_9236_();
            serverLevel.m_6269_(null, spawnedArrow, SoundEvents.f_11705_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Tracked on the server only, so the client's copy of the trident adds no entry.
        if (player.m_9236_().m_5776_()) return;
        // The level is stored now because the impact handler reads it from the map rather than
        // from the item.
        activeMeteorTridents.put(spawnedArrow.m_20148_(), new MeteorTridentData(spawnedArrow, player, enchLevel));
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!((event.getProjectile()) instanceof AbstractArrow tridentEntity)) return;
        if (!(tridentEntity.m_19749_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only trigger for trident items
        if (!TridentUtil.isTridentItem(tridentEntity)) return;

        // Remove trident from tracking map
        MeteorTridentData data = activeMeteorTridents.remove(tridentEntity.m_20148_());
        // The entry is removed before the ready check, so a trident that lands without being armed
        // is forgotten and cannot detonate later.
        if (data == null) return;

        // Only detonate if meteor is ready
        if (!tridentEntity.getPersistentData().m_128471_("ME_MeteorReady")) return;

        int enchLevel = data.level();

        ServerLevel serverLevel = (ServerLevel) player.m_9236_();

        // Center position: the impact point
        Vec3 pos = event.getRayTraceResult().m_82450_();
        // Block position of the hit, used only to place the explosion sound.
        BlockPos posBlockPos = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        float range = (float) getExplosionRadius(enchLevel);

        // Create explosion: no fire, no block damage (custom fire)
        Explosion explosion = new Explosion(
                serverLevel, null, null, null,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                range, false, Explosion.BlockInteraction.KEEP);
        explosion.m_46061_(); // collects affected blocks, hurts and pushes entities
        explosion.m_46075_(true); // removes blocks, effects
        // Play explosion sound for meteor trident impact
        serverLevel.m_5594_(null, posBlockPos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.0F);
        if(range >= 2){
            serverLevel.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        } else serverLevel.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);

        // Fire effect: randomly place fire blocks in the explosion radius on impact (centered at impact point)
        int rangeInt = Math.round(range);
        // Math.round(3.5f) is 4, so level 2 scans dx and dz from -4 to 4 and dy from -1 to 3. That
        // is 405 positions, with about 81 expected fire rolls. Level 1 scans 7 by 7 by 4, which is
        // 196 positions.
        for (int dx = -rangeInt; dx <= rangeInt; dx++) {
            for (int dz = -rangeInt; dz <= rangeInt; dz++) {
                // From one block below up to range - 1 above
                for (int dy = -1; dy <= rangeInt- 1; dy++) {
                    // 20% chance per position
                    if (serverLevel.m_213780_().m_188500_() < 0.2) {
                        BlockPos firePos = BlockPos.m_274561_(pos.f_82479_ + dx, pos.f_82480_ + dy, pos.f_82481_ + dz);
                        // Place fire if there is air at the block
                        if (serverLevel.m_46859_(firePos)) {
                            // Fire only goes where the m_46859_ check passes; the particle roll
                            // below happens whether or not fire was placed.
                            serverLevel.m_46597_(firePos, Blocks.f_50083_.m_49966_());
                        }
                        // 50% chance of a particle
                        if (serverLevel.m_213780_().m_188499_()) {
                            serverLevel.m_8767_(ParticleTypes.f_123813_,
                                    pos.f_82479_ + dx, pos.f_82480_ + dy, pos.f_82481_ + dz,
                                    1, 0, 0, 0, 0);
                        }
                    }
                }
            }
        }

        // AoE splash: effect for nearby entities
        AABB splashBox = (new AABB(tridentEntity.m_20183_().m_7494_())).m_82400_(range);
        // The box is the block above the trident's position, grown by range on every side, so
        // level 1 covers a 7-block cube. The owner is left out, as are entities passing m_7307_
        // against the owner and entities failing m_6084_.
        List<LivingEntity> entities = serverLevel.m_6443_(LivingEntity.class, splashBox,
                target -> target != player && !target.m_7307_(player) && target.m_6084_());

        for (LivingEntity target : entities) {
            // Set target on fire for 2 + enchLevel seconds
            target.m_20254_(2 + enchLevel);

            // Damage caused by the trident, attributed to the player
            DamageSource source = new DamageSource(
                    player.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                            .m_246971_(DamageTypes.f_268530_), tridentEntity, player);
            // The damage source names the trident as the direct cause and the player as the
            // attacker, so the hit is credited to the player.
            target.m_6469_(source, getDamage(enchLevel));

            // Flame particles for effect
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0, target.m_20189_(),
                    5, 0, 0, 0, 1.0);
        }
    }

    @SubscribeEvent
    public static void onTridentAttack(LivingAttackEvent event) {
        // Handles direct hits, apart from the impact explosion. The level is read from the
        // trident's item stack each time, not from the map.
        if (!event.getEntity().m_6097_()) return;
        if (event.getEntity().m_20147_()) return;
        if (!(event.getSource().m_7640_() instanceof AbstractArrow thrownTrident)) return;
        if (!TridentUtil.isTridentItem(thrownTrident)) return;

        int enchantLevel = EnchantUtil.getEnchantLevel( REEnchants.METEOR.get(), thrownTrident.m_7941_());
        if (enchantLevel <= 0) return;

        LivingEntity victim = event.getEntity();
        // Mobs burn for four times the level (level 2 gives 8); every other living entity burns
        // for 1.
        if(victim instanceof Mob) victim.m_20254_(enchantLevel*4);
        else victim.m_20254_(1);
    }
}
