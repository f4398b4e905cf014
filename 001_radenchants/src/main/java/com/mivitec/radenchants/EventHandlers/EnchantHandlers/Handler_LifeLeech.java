/*
 * Heals an attacker on a LivingHurtEvent for part of the damage they deal, when their m_21205_
 * stack carries Life Leech.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_LifeLeech {
    @SubscribeEvent
    public static void onLivingHurt (LivingHurtEvent event){
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        if (event.getAmount() <= 0.0f || victim == null) return;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            ItemStack attacker_mainStack = attacker.m_21205_();
            // Only hits whose m_7640_ entity is the attacker itself count, so damage delivered
            // through another entity is ignored.
            if (source.m_7640_() == attacker) {

                int lifeLeech = EnchantUtil.getEnchantLevel(REEnchants.LIFE_LEECH.get(), attacker_mainStack);
                if (lifeLeech > 0) {
                    // The heal is amount × level × lifeLeechPercent, capped at the damage dealt.
                    // With 8 damage, level 2 and percent 0.1, it heals 1.6; a product above 1
                    // heals exactly 8.
                    float healAmount = (float)Math.min(event.getAmount(), event.getAmount() * lifeLeech * REConfig.lifeLeechPercent);
                    attacker.m_5634_(healAmount);
                }
            }
        }
    }
}
