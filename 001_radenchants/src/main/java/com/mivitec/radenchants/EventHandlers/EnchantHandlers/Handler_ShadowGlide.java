/*
 * Grants Speed to a player who wears boots with Shadow Glide and stands in darkness. Each living
 * tick event is narrowed to players with the enchantment on the feet slot. It is then sampled only
 * on every 20th value of f_19797_. The effect is applied only when block light and sky light at
 * the player's position are both 5 or lower.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_ShadowGlide
 * If boots are enchanted with shadow glide, and in a dark area (both block and sky light <= 5)
 *
 * Level 1: Speed 1
 * Level 2: Speed 2
 * Level 3: Speed 3
 */

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_ShadowGlide {

    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        if(event.getEntity() == null || event.getEntity().m_21224_()) return;

        if(player.m_9236_().f_46443_) return;

        ItemStack feetStack = player.m_6844_(EquipmentSlot.FEET);
        if(feetStack.m_41619_()) return;

        int shadowGlide = EnchantUtil.getEnchantLevel(REEnchants.SHADOW_GLIDE.get(), feetStack);
        if(shadowGlide <= 0) return;

        if (player.f_19797_ % 20 != 0) return;

        BlockPos pos = player.m_20183_();
        int blockLight = player.m_9236_().m_45517_(LightLayer.BLOCK, pos);
        int skyLight = player.m_9236_().m_45517_(LightLayer.SKY, pos);

        // Both layers must pass, so block light 3 with sky light 7 gives no effect.
        if(blockLight <= 5 && skyLight <= 5) {
            // apply speed
            int amplifier = shadowGlide - 1;
            // The amplifier is the level minus one, so level 3 gives amplifier 2. The 40-tick
            // duration is twice the 20-step sampling interval, so when f_19797_ advances once per
            // tick the effect is renewed before it runs out.
            MobEffectInstance speed = new MobEffectInstance(MobEffects.f_19596_, 40, amplifier, false, false, true);
            player.m_7292_(speed);
        }
    }
}
