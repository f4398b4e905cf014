package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_SoulMending
 * If a living entity kills another while having a damageable item with Soul Mending equipped,
 * the item in its main hand is repaired by 1-5 durability.
 */


@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_SoulMending {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();

        if (victim == null) return;

        // Only kills credited to a living entity count. All others are ignored.
        if(!(source.m_7639_() instanceof LivingEntity attacker)) return;

        ItemStack attacker_mainStack = attacker.m_21205_();
        // Nothing happens when the attacker's main hand is empty or holds nothing damageable, even
        // if another slot holds the enchanted item.
        if(attacker_mainStack.m_41619_() || !attacker_mainStack.m_41763_()) return;

        RandomSource rand = attacker.m_217043_();

        // Looks for an equipped slot whose item is damageable and carries Soul Mending. The result
        // is null when there is none.
        Map.Entry<EquipmentSlot, ItemStack> mendingItems = EnchantmentHelper.m_44839_(REEnchants.SOUL_MENDING.get(), attacker, itemStack -> {
            return itemStack.m_41768_() && EnchantUtil.getEnchantLevel(REEnchants.SOUL_MENDING.get(), itemStack) > 0;
        });

        if(mendingItems != null) {

            ItemStack mendingStack = mendingItems.getValue();
            // The enchanted item only gates the effect. The repair goes to the main-hand item
            // below.
            int soulMending = EnchantUtil.getEnchantLevel(REEnchants.SOUL_MENDING.get(), mendingStack);

            if(soulMending > 0) {
                // A bound of 5 plus 1 gives the 1-5 repair range.
                int repairAmount = rand.m_188503_(5) + 1;

                // heal main hand item by reducing damage
                attacker_mainStack.m_41721_(attacker_mainStack.m_41773_() - repairAmount);

                // emit a particle where the attacker is and play a sound
                Vec3 pos = attacker.m_20182_();
                // The repair runs on either side. Only the sound and the particle need the server
                // level.
                if(!attacker.m_9236_().m_5776_()) {
                    ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();
                    // 1. Play sound
                    serverLevel.m_6269_(
                            null,
                            victim,
                            SoundEvents.f_12404_,
                            SoundSource.PLAYERS,
                            1.0F,
                            1.2F
                    );

                    // 2. Emit particles around attacker
                    serverLevel.m_8767_(
                            ParticleTypes.f_123746_,
                            pos.f_82479_, pos.f_82480_ + attacker.m_20206_() / 2f, pos.f_82481_,
                            1, 0.0D, 0.0D, 0.0D, 0
                    );
                }
            }
        }
    }
}
