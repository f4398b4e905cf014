/*
 * Night Mask on the head heals a player on waking and keeps an effect applied while it is worn.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_NightMask {

    @SubscribeEvent
    public static void onWakeFromSlumber(PlayerWakeUpEvent event) {
        // Only server players qualify, so the heal runs on the server side.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        // Skip immediate wake-ups and wake-ups that update the level
        if (event.wakeImmediately() || event.updateLevel()) return;
        int nightMaskLevel = EnchantUtil.getEnchantLevel( REEnchants.NIGHT_MASK.get(), head);
        int dreamsLevel = EnchantUtil.getEnchantLevel( REEnchants.DREAMS.get(), head);
        // Dreams on the same helmet turns the heal off. The heal is max health times half the
        // level: on 20 max health, level 1 restores 10 and level 2 restores 20.
        if (nightMaskLevel > 0 && dreamsLevel == 0) {
            double healPercent = 0.5 * nightMaskLevel; // Lv1 = 50%, Lv2 = 100%, etc
            double maxHealth = player.m_21233_();
            player.m_5634_((float) (maxHealth * healPercent));
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (living == null || living.m_21224_()) return;
        if(living instanceof Player player){
            ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
            int nightMaskLevel = EnchantUtil.getEnchantLevel( REEnchants.NIGHT_MASK.get(), head);
            // Reapplied every 20 ticks with a 40-tick duration, so the effect overlaps and never
            // lapses while the mask is worn. It is applied at amplifier 9, with no particles and
            // no icon.
            if (nightMaskLevel > 0 && player.f_19797_  % 20 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 9, false, false, false));
            }
        }
    }
}
