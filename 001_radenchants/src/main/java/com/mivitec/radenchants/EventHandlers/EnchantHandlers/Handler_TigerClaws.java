/*
 * Rewards a critical strike made with Tiger Claws on the main-hand item. When the event reports a
 * vanilla critical and the living target's m_21223_ is at least its m_21233_, the crit damage
 * modifier is raised by half and the player gains two timed effects.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_TigerClaws
 * If a player lands a vanilla crit on a target at full health, they receive 5s strength and speed,
 * with the amplifier rising per level.
 */

// increases crit damage by 50%

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_TigerClaws {

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        if(!(event.getTarget() instanceof LivingEntity target)) return;

        Player player = event.getEntity();

        ItemStack mainStack = player.m_21205_();
        int tigerLevel = EnchantUtil.getEnchantLevel(REEnchants.TIGER_CLAWS.get(), mainStack);

        // All three checks must hold. A crit that is not vanilla, or a target already below its
        // m_21233_ value, leaves the hit unchanged.
        if (tigerLevel > 0 && event.isVanillaCritical() && target.m_21223_() >= target.m_21233_()) {
            float dmgMod = event.getDamageModifier();
            // Multiplies whatever modifier the event already holds, so a modifier of 1.5 becomes
            // 2.25.
            event.setDamageModifier(dmgMod * 1.5F);

            // 100 ticks is 5 seconds; the amplifier is the level minus one, so level 2 gives
            // amplifier 1 for both effects.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, tigerLevel-1, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, tigerLevel-1, false, false, true));
        }


    }

}
