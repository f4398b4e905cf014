package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_VitalSurge
 * If the player is below 25% HP, given vanilla absorption for 30 seconds with a 1 minute cooldown
 * (5s shorter per extra level, at least 30s).
 * The absorption amplifier equals the enchant level.
 * When it triggers, a sound plays and a circle of particles appears around the player.
 */


@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_VitalSurge {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        // Checks every 5 ticks, so the surge can trigger up to 4 ticks after health drops below
        // the limit.
        if (player.f_19797_ % 5 != 0) return;

        // Only trigger if health is low
        if (player.m_21223_() >= player.m_21233_() * 0.25) return;

        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int enchantLevel = EnchantUtil.getEnchantLevel(REEnchants.VITAL_SURGE.get(), chestStack);

        if (enchantLevel <= 0) return;

        // Prevent trigger if on cooldown
        if (player.m_36335_().m_41519_(chestStack.m_41720_())) return;

        // Level 1 gives 1200 ticks (60s) and level 3 gives 1000 (50s). Level 8 gives 500, which is
        // raised to the 600-tick floor.
        int cooldownTicks = 20 * 60 - 100 * (enchantLevel - 1); // decreases by 5s per level
        // The cooldown is set before the effect, so the checks that follow are blocked until it
        // ends.
        player.m_36335_().m_41524_(chestStack.m_41720_(), Math.max(30 * 20, cooldownTicks)); // min 30s

        // Apply absorption (higher levels = stronger absorption)
        int absorptionLevel = 1 + (enchantLevel -1);  // amplifier equals the enchant level
        // 600 ticks is the 30s duration.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, absorptionLevel, false, true, true));

        // The effect and the cooldown apply on both sides. Only the sound and the particles need
        // the server.
        if (player.m_9236_().f_46443_) return;

        // Sound
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1F);

        // Particle Ring
        int particleCount = 12;
        double radius = 2.0;

        for (int i = 0; i < particleCount; i++) {
            // 12 evenly spaced angles, 30 degrees apart, placed 2 blocks from the player at
            // mid-height.
            double angle = (2 * Math.PI / particleCount) * i;

            double offsetX = player.m_20185_() + radius * Math.cos(angle);
            double offsetZ = player.m_20189_() + radius * Math.sin(angle);
            double offsetY = player.m_20186_() + (player.m_20206_() / 2.0);

            level.m_8767_(ParticleTypes.f_123750_, offsetX, offsetY, offsetZ, 1, 0.0, 0.0, 0.0,  0);
        }
    }
}
