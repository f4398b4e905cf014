/*
 * Speeds up drawing a bow or trident for a player whose held item carries the Gunner enchantment,
 * by shortening the remaining use duration on each use tick. The level sets a speed factor. Whole
 * units of that factor remove whole ticks, while the fraction removes a tick only on some values
 * of the player's f_19797_.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_Gunner {
    @SubscribeEvent
    public static void onDrawTick(LivingEntityUseItemEvent.Tick event) {
        if (event.getEntity() instanceof Player player) {
            ItemStack item = event.getItem();
            if (!(item.m_41720_() instanceof BowItem) && !(item.m_41720_() instanceof TridentItem)) return;

            int gunner = EnchantUtil.getEnchantLevel(REEnchants.GUNNER.get(), item);
            if (gunner <= 0) return;

            // The speed factor is 1/(1 - 0.15 × level). Level 1 gives about 1.18, level 2 about
            // 1.43 and level 3 about 1.82, and t keeps only the part above 1.
            double drawSpeed = 1d / (1 - 0.15d * gunner);
            double t = drawSpeed - 1d;
            int offset = -1;
            int originalDuration = event.getDuration();
            // Skip one extra tick of the use duration for every whole point of extra speed,
            // then spread the fractional remainder over alternating ticks.
            // The remaining duration is never taken below 5 ticks.

            int ticksSkipped = 0;
            while (t > 1 && (originalDuration + offset*(ticksSkipped+1) >= 5)) {
                ticksSkipped += 1;
                t -= 1;
            }

            // remainder of 0.5
            if (t > 0.5 && player.f_19797_ %2 == 0 && (originalDuration + offset*(ticksSkipped+1) >= 5)) {
                ticksSkipped += 1;
                t -= 0.5;
            }
            if (t > 0) {
                // The leftover t becomes a period. At level 1, t ≈ 0.18 gives mod 5, so a tick is
                // skipped only when f_19797_ is a multiple of 5. A t of 1 or more gives mod 1,
                // which skips a tick every time.
                int mod = (int)Math.floor(1/Math.min(1, t));
                if (mod > 0 && player.f_19797_ % mod == 0 && (originalDuration + offset*(ticksSkipped+1) >= 5)) {
                    ticksSkipped++;
                }
            }
            if (ticksSkipped > 0) event.setDuration(originalDuration + offset*ticksSkipped);
        }
    }
}
