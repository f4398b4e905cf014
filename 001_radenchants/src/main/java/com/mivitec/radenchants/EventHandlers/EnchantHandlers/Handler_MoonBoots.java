/*
 * On every living tick, an entity with Moon Boots on its feet has its fall speed capped, a jump
 * effect kept topped up and f_19789_ reset to 0.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_MoonBoots {

    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() == null || event.getEntity().m_21224_()) {
            return;
        }
        LivingEntity livingEntity = event.getEntity();
        ItemStack boots = livingEntity.m_6844_(EquipmentSlot.FEET);
        if (boots.m_41619_()) {
            return;
        }

        int moonBootsLevel = EnchantUtil.getEnchantLevel( REEnchants.MOON_BOOTS.get(), boots);
        if (moonBootsLevel > 0) {
            // Level 1 caps the fall at -0.5 per tick and level 2 at -0.25. Only faster falling is
            // changed, so rising and slow descent keep their motion.
            double downwardSpeed = -(0.5 / moonBootsLevel);
            Vec3 motion = livingEntity.m_20184_();
            if (motion.f_82480_ < downwardSpeed) {
                livingEntity.m_20334_(motion.f_82479_, downwardSpeed, motion.f_82481_);
            }
            // The amplifier is the level minus one, kept between 0 and 255: level 1 gives 0 and
            // level 3 gives 2.
            int jumpBoostAmplifier = Math.min(255, Math.max(0, moonBootsLevel - 1));
            MobEffectInstance existingJumpBoost = livingEntity.m_21124_(MobEffects.f_19603_);
            // Refreshes the effect for 100 ticks only when it is missing, weaker, or down to its
            // last tick, so a stronger effect from elsewhere is left alone.
            if (existingJumpBoost == null || existingJumpBoost.m_19564_() < jumpBoostAmplifier
                    || existingJumpBoost.m_19557_() <= 1) {
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, jumpBoostAmplifier, false, true, true));
                RandomSource random = livingEntity.m_217043_();
                // One in four refreshes costs the boots 1 durability, roughly once per 400 ticks
                // of wear.
                if(random.m_188503_(4) == 0){
                    boots.m_41622_(1, livingEntity, e -> e.m_21166_(EquipmentSlot.FEET));
                }
            }
            livingEntity.f_19789_ = 0;
        }
    }
}
