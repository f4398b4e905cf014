/*
 * Defines a harmful effect that, while active, keeps a server player's Stats.field_203284_n custom
 * statistic from staying below 72000. func_76397_a returns true only on durations that are
 * multiples of 20. func_76394_a reads the statistic and raises it when it is low. Its curative
 * list is empty, so no item is listed to remove it.
 */
package com.mivitec.radenchants.Potions;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.stats.ServerStatisticsManager;
import net.minecraft.stats.Stats;

public class InsomniaEffect extends Effect {
    protected InsomniaEffect() {
        super(EffectType.HARMFUL, 0xF87D23);
    }

    @Override
    public void func_76394_a(@Nonnull LivingEntity entity, int amplifier) {
        // Keeps the time-since-rest statistic at 72000 ticks or more
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity serverPlayerEntity = (ServerPlayerEntity) entity;
            ServerStatisticsManager serverstatisticsmanager = serverPlayerEntity.func_147099_x();
            int timeSinceRest = serverstatisticsmanager.func_77444_a(Stats.field_199092_j.func_199076_b(Stats.field_203284_n));
            // The value is only ever raised: a player at 100 is set to 72000, while one at 80000
            // keeps 80000.
            if (timeSinceRest < 72000)
            {
                serverstatisticsmanager.func_150873_a(serverPlayerEntity, Stats.field_199092_j.func_199076_b(Stats.field_203284_n), 72000);
            }
        }
    }

    public boolean func_76397_a(int duration, int amplifier) {
        return duration % 20 == 0;
    }

    public boolean func_188408_i() {
        return false;
    }

    public List<ItemStack> getCurativeItems() {
        return Collections.emptyList();
    }
}
