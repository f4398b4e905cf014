/*
 * Stores kill stacks on a weapon's NBT and scales damage both ways from them. Each kill made with
 * a Dual Edge weapon in the main hand adds one to "DualEdgeStacks", up to the stack limit. Two
 * LivingHurtEvent listeners then read that count. One raises damage taken by a victim holding such
 * a weapon, and the other raises damage dealt by an attacker holding one. If both sides hold one,
 * both factors apply, and the product is the same whichever runs first.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_DualEdge {
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 1. Проверяем, существует ли источник урона и является ли он живым существом
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof LivingEntity attacker)) {
            return; // Если источник не живое существо, ничего не делаем
        }

        // 2. Проверяем, есть ли "Двойное Жало" в основной руке атакующего
        ItemStack weapon = attacker.m_21205_();
        int dualEdgeLevel = EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), weapon);

        if (dualEdgeLevel > 0) {
            // This call creates the tag if it is missing, unlike the hurt handlers, which only
            // read and so check for null.
            CompoundTag tag = weapon.m_41784_();
            int currentStacks = 0;

            // Читаем текущее значение, если оно есть
            if (tag.m_128441_("DualEdgeStacks")) {
                currentStacks = tag.m_128451_("DualEdgeStacks");
            }

            // For example, 5 stacks per level at level 3 gives a cap of 15.
            int maxStacks = REConfig.dualEdgeStacksPerLevel * dualEdgeLevel;

            // Если лимит не достигнут, увеличиваем на 1
            if (currentStacks < maxStacks) {
                tag.m_128405_("DualEdgeStacks", currentStacks + 1);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingVictimHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Zero or negative damage is skipped, so nothing is multiplied into a non-positive amount.
        if (event.getAmount() <= 0 || victim == null || !REConfig.dualEdgeEnabled) return; // Пропускаем, если нет урона/жертвы/фича выключена

        ItemStack heldWeapon = victim.m_21205_();
        int dualEdgeLevel = EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), heldWeapon);

        if (dualEdgeLevel > 0) {
            CompoundTag tag = heldWeapon.m_41783_();
            if (tag != null && tag.m_128441_("DualEdgeStacks")) {
                int stacks = tag.m_128451_("DualEdgeStacks");

                if (stacks > 0) {
                    // For example, 10 damage with 4 stacks and a taken factor of 0.05 gives 10 ×
                    // 1.2 = 12.
                    float newAmount = (float) (event.getAmount() * (1 + ((double) stacks * REConfig.dualEdgeTaken)));
                    event.setAmount(newAmount);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttackerHurt(LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();

        // An indirect source whose causing entity is living still counts, because this uses the
        // causing entity.
        if (!(source instanceof LivingEntity attacker) || !REConfig.dualEdgeEnabled) return;

        ItemStack weapon = attacker.m_21205_();
        int dualEdgeLevel = EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), weapon);

        if (dualEdgeLevel > 0) {
            CompoundTag tag = weapon.m_41783_();
            if (tag != null && tag.m_128441_("DualEdgeStacks")) {
                int stacks = tag.m_128451_("DualEdgeStacks");

                if (stacks > 0) {
                    // For example, 8 damage with 10 stacks and a dealt factor of 0.1 gives 8 × 2 =
                    // 16.
                    float newAmount = (float) (event.getAmount() * (1 + ((double) stacks * REConfig.dualEdgeDealt)));
                    event.setAmount(newAmount);
                }
            }
        }
    }
}
