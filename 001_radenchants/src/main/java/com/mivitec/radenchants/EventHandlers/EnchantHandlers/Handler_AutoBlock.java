package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server side only; charges are added only while the offhand item is not being actively used.
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_AutoBlock {

    /**
     * Recharges Auto Block charges on the offhand item over time
     *
     * @param event The event
     */

    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        // Get the entity
        LivingEntity entity = event.getEntity();

        if (entity == null || !entity.m_6084_())
            return;

        // Get the offhand stack
        ItemStack offStack = entity.m_21206_();
        ItemStack activeStack = entity.m_21211_();

        // Auto block levels
        int autoBlock = EnchantUtil.getEnchantLevel(REEnchants.AUTO_BLOCK.get(), offStack);

        if (autoBlock <= 0 || entity.m_9236_().m_5776_() || offStack == activeStack)
            return;

        // Recharge every X-(autoBlock levels) ticks
        // At most once every 5 ticks
        int rechargeRate = Math.max(5,
                REConfig.autoBlockChargeRateBase
                        - (autoBlock > 1 ? ((autoBlock - 1) * REConfig.autoBlockChargeRateLevel) : 0));

        // The rate is the base minus (level - 1) times the per-level step, never under 5 ticks.
        // E.g. base 100, step 20, level 3 gives 60 ticks; level 1 uses the base. Timing follows
        // the entity's own tick counter.
        if (entity.f_19797_ % rechargeRate == 0) {
            // Tag data
            CompoundTag nbt = offStack.m_41784_();

            // Get charges
            int charges = 0;
            if (nbt.m_128441_("AutoBlockCharges"))
                charges = nbt.m_128451_("AutoBlockCharges");

            // Add a charge if we haven't reached the cap
            // The cap scales with the enchant level
            int maxCharges = REConfig.autoBlockCharges * autoBlock;

            // The cap is charges per level times level, so 2 per level at level 3 allows 6. A
            // stored count already above the cap is left unchanged.
            if (charges < maxCharges) // Cap
                nbt.m_128405_("AutoBlockCharges", charges + 1);
        }
    }
}
