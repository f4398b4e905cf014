/*
 * Raises experience gains for a player whose head-slot item has Boosted. Mob kills and block
 * breaks multiply the experience the event would drop. A fished item instead spawns an extra orb.
 * All three succeed with chance REConfig.boostedChance times the level, and use a multiplier of
 * 1.5 plus 0.5 per level above 1.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Boosted {
    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event){
        Player player = event.getAttackingPlayer();
        if(player != null){
            int boosted = EnchantUtil.getEnchantLevel(REEnchants.BOOSTED.get(), player.m_6844_(EquipmentSlot.HEAD));
            if(boosted > 0){
                double chance = REConfig.boostedChance * boosted;
                double roll = player.m_217043_().m_188500_();
                // Level 1 gives 1.5, level 2 gives 2.0 and level 3 gives 2.5.
                double mult = 1.5 + ((boosted>1)?0.5 * (boosted-1):0);
                // Rounding comes after multiplying: 7 experience at level 1 becomes 10.5, which
                // rounds to 11.
                int xpAmount = Math.round(event.getDroppedExperience() * (float)mult);
                // The boost applies when the roll is at or below the chance, so a higher level
                // widens the chance linearly.
                if(roll <= chance){
                    event.setDroppedExperience(xpAmount);
                }
            }
        }
    }


    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event){
        Player player = event.getEntity();
        int boosted = EnchantUtil.getEnchantLevel(REEnchants.BOOSTED.get(), player.m_6844_(EquipmentSlot.HEAD));
        if(boosted > 0){
            double chance = REConfig.boostedChance * boosted;
            double roll = player.m_217043_().m_188500_();
            double mult = 1.5 + ((boosted>1)?0.5 * (boosted-1):0);
            // The orb's amount starts from a fresh random base, m_188503_(6) + 1, not from the
            // fished item, and is drawn before the chance is tested.
            int xpAmount = Math.round((player.m_217043_().m_188503_(6) + 1) * (float)mult);
            if(roll <= chance){
                Level level = player.m_9236_();
                // The orb is created and added only where m_5776_ is false.
                if(!level.m_5776_()){
                    ExperienceOrb xpOrb = new ExperienceOrb(level, player.m_20185_(), player.m_20186_()+0.5, player.m_20189_()+0.5, xpAmount);
                    level.m_7967_(xpOrb);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBreakEvent(BlockEvent.BreakEvent event){
        Player player = event.getPlayer();
        // Skipped when the break drops no experience, since multiplying 0 would change nothing.
        if(player != null && event.getExpToDrop() > 0){
            int boosted = EnchantUtil.getEnchantLevel(REEnchants.BOOSTED.get(), player.m_6844_(EquipmentSlot.HEAD));
            if(boosted > 0){
                double chance = REConfig.boostedChance * boosted;
                double roll = player.m_217043_().m_188500_();
                double mult = 1.5 + ((boosted>1)?0.5 * (boosted-1):0);
                int xpAmount = Math.round(event.getExpToDrop() * (float)mult);
                if(roll <= chance){
                    event.setExpToDrop(xpAmount);
                }
            }
        }
    }
}
