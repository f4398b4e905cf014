package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Effects.REEffects;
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

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_IronWill {
    /**
     * Level 1 gives 300 ticks and level 3 gives 400.
     */
    public static int getDuration(int enchLevel) {
        return 300 + (50 * (enchLevel - 1));  // 15 seconds, plus 2.5 seconds per level above the first
    }
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Checked every 5 ticks on both sides whenever health is under half.
        Player player = event.player;

        // Run every 5 ticks
        if (player.f_19797_ % 5 != 0) return;

        // Only trigger when below half health
        if (player.m_21223_() >= player.m_21233_() * 0.5) return;

        // Get Iron Will enchant from chestplate
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int enchLevel = EnchantUtil.getEnchantLevel(REEnchants.IRON_WILL.get(), chestStack);
        if (enchLevel <= 0) return;

        // Skip while the chestplate is on cooldown
        if (player.m_36335_().m_41519_(chestStack.m_41720_())) return;

        // Calculate cooldown duration (scales with level)
        int cooldownDuration = 600 - (200 * (enchLevel - 1));  // 30s - 10s per level, at least 10s
        // The cooldown is set before the buffs so that the next 5-tick check stops. By level: 1 →
        // 600, 2 → 400, 3 → 200, and 4 computes 0, which is raised to 200.
        player.m_36335_().m_41524_(chestStack.m_41720_(), Math.max(200, cooldownDuration));

        // Buff effects
        player.m_7292_(new MobEffectInstance(REEffects.HEAVY_STANDER.get(), getDuration(enchLevel), 0, false, true, true));

        // The amplifier is 2 at level 1 and 3 from level 2 on.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, getDuration(enchLevel), Math.min(3, 1 + enchLevel), false, true, true));

        // Visual and sound feedback
        if (player.m_9236_().f_46443_) return;

        ServerLevel level = (ServerLevel) player.m_9236_();

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8f, 1.0f);

        // Emit a ring of particles around player
        int particleCount = 12;
        double radius = 2.0D;
        for (int i = 0; i < particleCount; i++) {
            // 12 points 30° apart on a circle of radius 2, at half the player's height.
            double angle = (2 * Math.PI / particleCount) * i;
            double offsetX = player.m_20185_() + radius * Math.cos(angle);
            double offsetZ = player.m_20189_() + radius * Math.sin(angle);
            double offsetY = player.m_20186_() + player.m_20206_() / 2.0;
            level.m_8767_(ParticleTypes.f_175828_, offsetX, offsetY, offsetZ, 1, 0, 0, 0, 0);
        }
    }
}
