/*
 * Adds bonus damage to a LivingHurtEvent when the attacker's m_21205_ stack has RUTHLESS and the
 * victim's m_21223_ divided by m_21233_ is at or below a threshold that scales with level. It uses
 * the same early exits as the One Man Army handler: a positive amount, a LivingEntity from m_7639_
 * that is also m_7640_, and none of seven damage types. Only the event amount is changed.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Ruthless {
    @SubscribeEvent
    public static void onHurtEvent(LivingHurtEvent event) {

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();

        if (event.getAmount() <= 0 || victim == null) return;

        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;
        ItemStack attacker_mainStack = attacker.m_21205_();

        if (source.m_7640_() == attacker &&
                !source.m_276093_(DamageTypes.f_268724_) &&
                !source.m_276093_(DamageTypes.f_268534_) &&
                !source.m_276093_(DamageTypes.f_268515_) &&
                !source.m_276093_(DamageTypes.f_268631_) &&
                !source.m_276093_(DamageTypes.f_268468_) &&
                !source.m_276093_(DamageTypes.f_268739_) &&
                !source.m_276093_(DamageTypes.f_268565_)) {
            int ruthless = EnchantUtil.getEnchantLevel(REEnchants.RUTHLESS.get(), attacker_mainStack);
            if (ruthless > 0) {
                // Bonus damage only applies to victims below a level-scaled health fraction
                double healthPercent = 0.25 * ruthless;
                // The threshold is 0.25 per level: at level 2 it is 0.5, so a victim at 8 of 20
                // gives 0.4 and qualifies.
                if (victim.m_21223_() / victim.m_21233_() <= healthPercent) {
                    float damageDealt = event.getAmount();
                    // The bonus is 25 percent of the incoming amount per level, so at level 2 a
                    // hit of 10 becomes 15.
                    float bonusDamage = (float) (0.25 * ruthless * damageDealt);
                    event.setAmount(damageDealt + bonusDamage);
                }
            }
        }
    }
}
