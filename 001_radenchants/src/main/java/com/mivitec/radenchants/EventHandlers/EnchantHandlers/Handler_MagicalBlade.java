/*
 * Splits part of a direct hit from an attacker whose main-hand stack has Magical Blade into a
 * separate hit of type f_268515_. The original event keeps the remainder. The split-off portion is
 * applied at once with a new source, which raises a second LivingHurtEvent. This handler rejects
 * that second event because f_268515_ is in its excluded list.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_MagicalBlade {

    @SubscribeEvent
    public static void onHurtEvent(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        if (event.getAmount() <= 0.0f || victim == null) return;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            ItemStack attacker_mainStack = attacker.m_21205_();
            // As in the Life Leech handler, a hit counts only when m_7640_ is the attacker. The
            // list below then rules out seven damage types, including f_268515_ and f_268739_.
            if (source.m_7640_() == attacker) {
                // Check if damage would cause problematic conditions
                if (source.m_276093_(DamageTypes.f_268724_) ||
                        source.m_276093_(DamageTypes.f_268534_) ||
                        source.m_276093_(DamageTypes.f_268515_) ||
                        source.m_276093_(DamageTypes.f_268631_) ||
                        source.m_276093_(DamageTypes.f_268468_) ||
                        source.m_276093_(DamageTypes.f_268739_) ||
                        source.m_276093_(DamageTypes.f_268565_)) {
                    // Do not apply Magical Blade for these damage sources
                    return;
                }

                int magicalBlade = EnchantUtil.getEnchantLevel(REEnchants.MAGICAL_BLADE.get(), attacker_mainStack);
                if (magicalBlade > 0) {
                    // Skip if damage is already magic to avoid recursion
                    if (source.m_276093_(DamageTypes.f_268515_)) return;

                    // Calculate magic damage portion
                    float magicDamage = Math.min((float)(event.getAmount() * (REConfig.magicalBladePercent * magicalBlade)), event.getAmount());

                    // Adjust the event's damage amount
                    float normalDamage = event.getAmount() - magicDamage;
                    // With magicalBladePercent 0.2 and level 2, a 10-damage hit becomes 6 normal
                    // and 4 magic. A level × percent of 1 or more moves the whole amount, which
                    // leaves 0 here.
                    event.setAmount(normalDamage);

                    // Apply magic damage separately
                    // Only apply if the target is still alive
                    if (victim.m_21223_() > 0 && victim.m_6084_()) {
                        // Reset invulnerability so you can damage instantly if desired
                        victim.f_19802_ = 0;

                        // The source carries the attacker as its only entity. The alive and health
                        // check above runs while the original hit is still pending, so it reads
                        // the victim's health before that hit.
                        DamageSource magicSource = new DamageSource(
                                attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268515_),
                                attacker
                        );

                        victim.m_6469_(magicSource, magicDamage);
                    }
                }
            }
        }
    }
}
