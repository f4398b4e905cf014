/*
 * Keeps mobs from pursuing players who have the Hidden effect, using two handlers that work
 * together. On each server tick of such a player, playerDeaggro finds nearby living mobs still
 * aimed at that player and clears their target fields, two brain memory entries and neutral-mob
 * state. Meanwhile onMobAggro cancels any new targeting of a Hidden player by a mob, so cleared
 * mobs cannot take the player back. No state is kept between ticks; the effect is checked anew
 * each time.
 */
package com.mivitec.radenchants.EventHandlers.EffectHandlers;

import com.mivitec.radenchants.Effects.REEffects;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_HiddenEffect {
    private static void playerDeaggro(ServerLevel level, ServerPlayer player) {

        // The box starts as the one-block cube above the player's block position and grows by 16
        // on every side, so it spans 33 blocks per axis.
        AABB splashBox = new AABB(player.m_20183_().m_7494_()).m_82400_(16);
        // Only living mobs whose current target is this exact player are collected; mobs in range
        // aimed at anything else are left alone.
        List<Mob> entities = level.m_6443_(Mob.class, splashBox, target ->
                target.m_5448_() == player &&
                target.m_6084_());
        for (LivingEntity entity : entities) {
            if (entity instanceof Mob mob) {
                mob.m_6710_(null);
                mob.m_6703_(null);
                mob.m_6598_(null);
                // Nulling the fields above does not touch the brain, so these two memory entries
                // are erased separately.
                mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                mob.m_6274_().m_21936_(MemoryModuleType.f_26334_);
                if (mob instanceof NeutralMob neutralMob) neutralMob.m_21662_();
            }
        }
    }
    @SubscribeEvent
    public static void onMobAggro(LivingChangeTargetEvent event)
    {
        // Other living entities can change target too, but they are ignored here.
        if (!(event.getEntity() instanceof Mob))
            return;

        if (event.getNewTarget() instanceof Player player) {
            if (player.m_21023_(REEffects.HIDDEN.get())) {
                // Canceling leaves the mob's previous target in place rather than nulling it;
                // playerDeaggro handles mobs already aimed at the player.
                event.setCanceled(true);
            }
        }

    }

    /**
     * While the player has the Hidden effect, makes every mob within 16
     * blocks that is targeting the player drop its target
     *
     * @param event The event
     */
    @SubscribeEvent
    public static void onPlayerHidden(TickEvent.PlayerTickEvent event) {
        // Get player
        Player player = event.player;
        // MAKE SURE ON SERVER
        if (player.m_9236_().f_46443_)
            return;
        // Get Hidden effect
        MobEffectInstance effectInstance = player.m_21124_(REEffects.HIDDEN.get());
        // Just return if null
        if (effectInstance == null)
            return;
        // All other logic happens below
        // Get server player
        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Get level
        ServerLevel level = (ServerLevel) serverPlayer.m_9236_();

        // This runs on every tick while the effect lasts, so a mob that still ends up targeting
        // the player is cleared on that player's next server tick.
        playerDeaggro(level, serverPlayer);
    }
}
