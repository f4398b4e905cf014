/*
 * Three Forge subscribers react to a player's item use, and each reads Appetite from the
 * EquipmentSlot.CHEST stack and Gluttony from the EquipmentSlot.HEAD stack through
 * EnchantUtil.getEnchantLevel when its event fires, so no state is kept between them. The start
 * handler blocks EAT-animation uses under Appetite. The tick handler shortens the countdown when
 * only Gluttony is worn. The finish handler grants the Items.f_42455_ bonus for Appetite with
 * Gluttony 4 or more, or charges exhaustion for Gluttony 1 to 3 without Appetite.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles:
 *  • Appetite (chest): cancels the start of using any eating-type item.
 *  • Gluttony (head): shortens eating time per level (level 4+ = 1 tick).
 *  • Gluttony 1-3: adds exhaustion based on the eaten food's saturation.
 *  • Appetite with Gluttony 4+: consuming the special item grants food, healing, effects and a cooldown.
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_FoodEnchants {

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        ItemStack foodStack = event.getItem();
        if (foodStack.m_41619_() || !(event.getEntity() instanceof Player player)) return;

        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int appetite = EnchantUtil.getEnchantLevel(REEnchants.APPETITE.get(), chestStack);

        // Only uses whose animation is UseAnim.EAT are blocked; a use with any other animation
        // starts normally even with Appetite.
        if (appetite > 0 && foodStack.m_41780_() == UseAnim.EAT) {
            event.setDuration(0);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack food = event.getItem();
        // A stack whose animation is not EAT, or for which m_41614_() is false, keeps its normal
        // countdown.
        if (!food.m_41780_().equals(UseAnim.EAT) || !food.m_41614_()) return;

        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int appetite = EnchantUtil.getEnchantLevel(REEnchants.APPETITE.get(), chestStack);
        int gluttony = EnchantUtil.getEnchantLevel(REEnchants.GLUTTONY.get(), headStack);

        // Appetite overrides Gluttony here, as it does in the start handler, which already cancels
        // EAT uses under Appetite.
        if (appetite == 0 && gluttony > 0) {
            int duration = event.getDuration();
            // The result replaces the remaining duration on each tick event. At level 2 a
            // remaining 20 becomes 18, and at level 4 or more it becomes 1 at once. The floor of 1
            // turns a result such as 2 - 3 = -1 into 1.
            if (gluttony >= 4) duration = 1;
            else duration -= gluttony;
            duration = Math.max(1, duration);
            event.setDuration(duration);
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack foodStack = event.getItem();

        int appetite = EnchantUtil.getEnchantLevel(REEnchants.APPETITE.get(), chestStack);
        int gluttony = EnchantUtil.getEnchantLevel(REEnchants.GLUTTONY.get(), headStack);

        // The start handler cancels EAT uses while Appetite is worn, so this branch can be reached
        // by an Items.f_42455_ use with another animation, or when the chest piece was equipped
        // after the use began.
        if (appetite > 0 && gluttony >= 4 && foodStack.m_150930_(Items.f_42455_)) {
            if (!player.m_9236_().m_5776_()) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11832_, player.m_5720_(), 0.1F, 0.8F);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12321_, player.m_5720_(), 1.0F, 0.8F);
            }
            player.m_36324_().m_38707_(4, 20.0F);
            player.m_5634_(10.0F);
            // The effect durations come in pairs of 200, 600 and 1200 ticks, all at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 600, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1200, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1200, 0, false, true, true));
            player.m_36335_().m_41524_(foodStack.m_41720_(), 2400);
        }

        // Requiring appetite == 0 keeps this branch exclusive with the bonus branch above, and the
        // upper bound leaves levels 4 and up without a charge.
        if (foodStack.m_41780_() == UseAnim.EAT && foodStack.m_41614_() && appetite == 0 && gluttony > 0 && gluttony < 4) {
            FoodProperties food = foodStack.m_41720_().getFoodProperties(foodStack, player);
            // An item with no food properties for this stack adds no exhaustion.
            if (food != null) {
                int hungerGain = food.m_38744_();
                float saturationModifier = food.m_38745_();
                // For example, hunger 6 with modifier 0.6 gives 6 * 0.6 * 2 = 7.2, and at Gluttony
                // 2 the charge is 7.2 * 4 * 2 * 0.1 = 5.76, or 2.88 at level 1.
                float saturationGained = hungerGain * saturationModifier * 2;
                float exhaustionAmount = saturationGained * 4 * gluttony * 0.1F;
                // A zero or negative charge, such as from hunger 0, makes no call.
                if (exhaustionAmount > 0) player.m_36399_(exhaustionAmount);
            }
        }
    }
}
