/*
 * Each living tick of a live player damages the LivingEntity held in their hook's m_37170_, scaled
 * by the Barbs level on the rod in hand. The rod comes from the main hand if it holds a
 * FishingRodItem, otherwise from the off hand. A hit only happens when the hook's f_19797_ is a
 * multiple of 20, and each hit also calls m_41622_ on the rod.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Barbs {
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event){
        if(event.getEntity() != null && !event.getEntity().m_21224_() && event.getEntity() instanceof Player player){
            FishingHook fishingHook = player.f_36083_;
            if(fishingHook != null && fishingHook.m_37170_() != null && fishingHook.m_37170_() instanceof LivingEntity target){
                // This line and the next use the same main-hand test, so the hand given to the
                // m_41622_ callback is the hand rodStack came from.
                ItemStack rodStack = player.m_21205_().m_41720_() instanceof FishingRodItem ? player.m_21205_() : player.m_21206_();
                InteractionHand hand = player.m_21205_().m_41720_() instanceof FishingRodItem ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                // When the main hand holds no rod, the off hand is picked without a check, so this
                // test drops the case where neither hand holds a rod.
                if(!rodStack.m_41619_() && rodStack.m_41720_() instanceof FishingRodItem){
                    int barbs = EnchantUtil.getEnchantLevel(REEnchants.BARBS.get(), rodStack);
                    if(barbs > 0 && fishingHook.f_19797_ % 20 == 0){
                        DamageSource source = new DamageSource(player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268585_), player);
                        // Damage grows linearly with level: level 3 with REConfig.barbsDamage at
                        // 1.5 deals 4.5.
                        target.m_6469_(source, (float)(barbs * REConfig.barbsDamage));
                        rodStack.m_41622_(1, player, p -> p.m_21190_(hand));
                    }
                }
            }
        }
    }
}
