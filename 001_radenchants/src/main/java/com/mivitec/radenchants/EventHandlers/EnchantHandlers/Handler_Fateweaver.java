/*
 * Every fifth tick, it checks a player with a Fateweaver chestpiece at high health. When the item
 * is not on cooldown, it puts the item on cooldown, grants short combat buffs plus hiding effects,
 * and plays sounds and particles on the server. The item cooldown is the only state between
 * triggers.
 */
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

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Fateweaver {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        // tickCount is shared by both passes of the same tick. After the first pass triggers, the
        // cooldown makes the second pass return early.
        if (player.f_19797_ % 5 != 0) {
            return;
        }

        // Health must be at least 80 percent of max; with 20 max health, that needs 16 or more.
        if (player.m_21223_() < player.m_21233_() * 0.8) {
            return;
        }

        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int fateLevel = EnchantUtil.getEnchantLevel(REEnchants.FATEWEAVER.get(), chestStack);
        if (fateLevel <= 0 || player.m_36335_().m_41519_(chestStack.m_41720_())) {
            return;
        }

        // Level 1 gives 600 ticks and level 5 gives 400. From level 9 upward the formula reaches
        // 200 or less, so the floor of 200 applies.
        int cooldownTicks = 600 - (50 * (fateLevel - 1)); // от 30с, но не меньше 10с
        player.m_36335_().m_41524_(chestStack.m_41720_(), Math.max(200, cooldownTicks));

        int buffduration = 100;
        int hideDuration = 60;
        // The four buffs use amplifier 1, the second level, for 100 ticks, which outlasts the
        // 60-tick hiding effects.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, buffduration, 1, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, buffduration, 1, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, buffduration, 1, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, buffduration, 1, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, hideDuration, 0, false, false, true));
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), hideDuration, 0, false, false, true));

        // Client-side calls skip this block, so sounds and particles are sent only from the server
        // level.
        if (!player.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) player.m_9236_();
            server.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1.0F);
            server.m_5594_(null, player.m_20183_(), SoundEvents.f_11784_, SoundSource.PLAYERS, 1.0F, 1.2F);
            server.m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 0.7F);
            // The count grows with level, for example 15 particles at level 3, spread vertically
            // by 1.0 with speed -1.0.
            server.m_8767_(
                    ParticleTypes.f_123809_,
                    player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0, player.m_20189_(),
                    5 * fateLevel,
                    0, 1.0, 0,
                    -1.0
            );
        }
    }
}
