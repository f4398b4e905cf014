/*
 * Runs on each LivingTickEvent for an entity that passes m_6084_ and has SAFEGUARD, as reported by
 * getMaxEnchantLevel, and does two server-side jobs. Every 20 ticks, if the per-slot counts from
 * Handler_AttackCancellers.getShieldMap add up to more than zero, it spawns up to three particles
 * near the entity. It uses a different particle pair when the HEAD stack is the Blocks.f_50144_
 * item and stores SafeguardCharges. On an interval that shortens with level, each slot whose count
 * is below that slot's own SAFEGUARD level may gain one SafeguardCharges in its stack's tag. The
 * shield map is read once per tick and serves both jobs.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Safeguard {
    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Returns when there is no entity or when m_6084_ is false.
        if (entity == null || !entity.m_6084_()) return;
        int safeguard = EnchantUtil.getMaxEnchantLevel(REEnchants.SAFEGUARD.get(), entity);
        if (safeguard > 0) {
            Vec3 origin = entity.m_20182_();
            RandomSource rand = entity.m_217043_();
            Map<EquipmentSlot, Integer> slotMap = Handler_AttackCancellers.getShieldMap(entity);
            // The total adds every slot's count from the map, so particles show whenever any slot
            // holds one.
            int currentShields = slotMap.values().stream().mapToInt(Integer::intValue).sum();
            // Particles need a positive total, f_19797_ a multiple of 20 and m_5776_ false; the
            // ServerLevel cast relies on that last check.
            if (currentShields > 0 && entity.f_19797_ % 20 == 0 && !entity.m_9236_().m_5776_()) {
                ServerLevel serverLevel = (ServerLevel) entity.m_9236_();

                // The particle count is the total capped at 3, so 5 shields give 3 particles and 2
                // give 2.
                for (int i = 1; i <= Math.min(3, currentShields); i++) {
                    float particleRange = 2f;
                    float heightMult = 0.25f;
                    // Each horizontal offset is up to 2 blocks either way; the height is half of
                    // m_20206_, plus or minus up to 0.25.
                    Vec3 pos = origin.m_82520_(
                            (rand.m_188500_() * particleRange) * (rand.m_188499_() ? -1 : 1),
                            (entity.m_20206_() * 0.5) + (rand.m_188500_() * heightMult) * (rand.m_188499_() ? -1 : 1),
                            (rand.m_188500_() * particleRange) * (rand.m_188499_() ? -1 : 1)
                    );


                    ItemStack headStack = entity.m_6844_(EquipmentSlot.HEAD);
                    // The alternate pair needs all four conditions: a non-empty head stack, a
                    // matching item, a SAFEGUARD level above 0 on that stack, and a stored
                    // SafeguardCharges above 0.
                    if (!headStack.m_41619_() && headStack.m_150930_(Blocks.f_50144_.m_5456_()) && EnchantUtil.getEnchantLevel(REEnchants.SAFEGUARD.get(), headStack) > 0 && headStack.m_41784_().m_128451_("SafeguardCharges") > 0) {
                        serverLevel.m_8767_(
                                ParticleTypes.f_123771_,
                                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                                1, 0, 0, 0, 0);
                        serverLevel.m_8767_(
                                ParticleTypes.f_123755_,
                                pos.f_82479_, pos.f_82480_ - 0.5, pos.f_82481_,
                                1, 0, 0, 0, 0);
                    } else {
                        serverLevel.m_8767_(
                                ParticleTypes.f_123808_,
                                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                                1, 0, 0, 0, 0);
                    }
                }
            }

            // Higher levels recharge more often, but never faster than once per second
            int tickRate = Math.max(20, 1200 - (200 * (safeguard - 1)));
            // Level 1 recharges every 1200 ticks, level 3 every 800 and level 6 every 200. From
            // level 7 the raw value is 0 or less, so the floor of 20 applies.
            if (!entity.m_9236_().m_5776_() && entity.f_19797_ % tickRate == 0) {

                // Slots are gathered first with the count they had, then charged in a second pass
                // over this map.
                Map<EquipmentSlot, Integer> chargeable = new HashMap<>();
                for (Map.Entry<EquipmentSlot, Integer> entry : slotMap.entrySet()) {
                    EquipmentSlot slot = entry.getKey();
                    ItemStack slotStack = entity.m_6844_(slot);
                    int slotShields = entry.getValue();
                    int slotSafeguardLevel = EnchantUtil.getEnchantLevel(REEnchants.SAFEGUARD.get(), slotStack);

                    // Only slots below their own level qualify, so a slot without SAFEGUARD (level
                    // 0) is never charged.
                    if (slotShields < slotSafeguardLevel) {
                        chargeable.put(slot, slotShields);
                    }
                }

                if (!chargeable.isEmpty()) {
                    for (Map.Entry<EquipmentSlot, Integer> entry : chargeable.entrySet()) {
                        EquipmentSlot slot = entry.getKey();
                        int currentCharges = entry.getValue();
                        ItemStack stack = entity.m_6844_(slot);

                        // Each qualifying slot gains a charge only when m_188499_ returns true, so
                        // a slot may go several intervals without one.
                        boolean addCharge = rand.m_188499_();

                        if (addCharge) {
                            CompoundTag tag = stack.m_41784_();
                            int safeguardLevel = EnchantUtil.getEnchantLevel(REEnchants.SAFEGUARD.get(), stack);
                            // A success adds exactly one charge, capped at the stack's level as
                            // read again at write time.
                            int newCharge = Math.min(currentCharges + 1, safeguardLevel);

                            tag.m_128405_("SafeguardCharges", newCharge);
                        }
                    }
                }
            }
        }
    }
}
