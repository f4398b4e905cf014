/*
 * Raises Project MMO XP gains, on a random roll, for players whose head-slot item carries the
 * BOOSTED enchantment. The listener returns early when the config flag is off or the pmmo mod is
 * absent. Otherwise it rewrites the event's amount with a multiplied value.
 */
package com.mivitec.radenchants.Events;

import com.mivitec.radenchants.Enchantments.EnchantsRE;
import com.mivitec.radenchants.REConfig;

import harmonised.pmmo.api.events.XpEvent;

import java.util.Random;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

public class PMMOEvents {

    @SubscribeEvent
    public static void onXpPMMO(final XpEvent event) {

        if (!REConfig.pmmoBoosted.get()) {
            return;
        }

        if (ModList.get().isLoaded("pmmo")) {
            //Check if the event's player is wearing a Boosted helmet and increase the XP gain
            PlayerEntity player = event.getPlayer();
            int boosted = EnchantmentHelper.func_77506_a(EnchantsRE.BOOSTED, player.func_184582_a(EquipmentSlotType.HEAD));
            if (boosted > 0){
                // The chance grows linearly with the level: a per-level chance of 0.1 at level 3
                // gives 0.3. Because nextDouble is below 1, a chance of 1 or more always succeeds.
                double chance = REConfig.chanceLevelBoosted.get() * boosted;
                Random rand = player.func_70681_au();
                double roll = rand.nextDouble();

                // Base multiplier plus a per-level increment for each level above 1: base 1.5,
                // increment 0.25 and level 3 give 2.0.
                double mult = REConfig.baseMultBoosted.get() + ((boosted > 1) ? REConfig.levelMultBoosted.get() * (boosted-1) : 0);
                // Rounded in float, so an amount of 7 with multiplier 2.0 becomes 14.
                int xpAmount = Math.round((float) event.getAmount() * (float) mult);

                // The multiplied amount is computed on every roll but only written when the roll
                // succeeds.
                if(roll <= chance) {
                    event.setAmount(xpAmount);
                }


            }
        }
    }
}
