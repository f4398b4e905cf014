package com.mivitec.radenchants.EventHandlers;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered for the client side only, so these handlers never run on a dedicated server; no modid
 * is given here.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientEvents {

    /**
     * Cancels rendering of the player while they have both the REEffects.HIDDEN
     * effect and Invisibility.
     *
     * @param event The event
     */
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Both effects are required; the Hidden effect alone still lets the player render.
        if (player.m_21023_(REEffects.HIDDEN.get()) && player.m_21023_(MobEffects.f_19609_))
            event.setCanceled(true);
    }

    /**
     * Applies an FOV modifier client side ONLY when the player is pulling a bow
     * back while wearing a helmet with the Hawk Eyes enchant
     *
     * @param event The event
     */
    @SubscribeEvent
    public static void onFOVModifier(ViewportEvent.ComputeFov event) {
        // The local player is null until a world is joined, for example on the title screen.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null)
            return;
        LocalPlayer player = mc.f_91074_;
        // --- For Hawk Eyes --- //
        // Get head slot stack
        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        // Determine the level of the Hawk Eyes enchant
        int hawkEyesLevel = EnchantUtil.getEnchantLevel(REEnchants.HAWK_EYES.get(), headStack);
        // If we are using a bow AND have the Hawk Eyes enchant...
        if (hawkEyesLevel > 0      // Player got the sauce
                && player.m_6117_()  // Player is using an item
                && player.m_21211_().m_41720_() instanceof BowItem)  // Player is using a bow
        {
            // Get the base FOV...
            double baseFov = event.getFOV();
            // Determine the FOV factor from the enchant level
            float levelInfluency;
            // Level 1 gives a factor of 0.75, so a base FOV of 70 becomes 52.5. Levels 2 and 3
            // give 0.60 and 0.45. Level 4 and above share 0.25, giving 17.5. With this table the
            // factor stays between 0.25 and 0.75, so the clamp below only acts if an entry above
            // 0.9 is added.
            if (hawkEyesLevel == 1) {
                levelInfluency = 0.25f;
            } else if (hawkEyesLevel == 2) {
                levelInfluency = 0.40f;
            } else if (hawkEyesLevel == 3) {
                levelInfluency = 0.55f;
            } else {
                levelInfluency = 0.75f;
            }
            // Calculate the zoom factor
            // (Lower numbers = more zoom, 1.0 = no zoom)
            float zoomFactor = 1.0f - levelInfluency;

            // Clamp the zoom factor just in case
            zoomFactor = Mth.m_14036_(zoomFactor, 0.1f, 1.0f);
            // Multiply our base FOV with the FOV modifier
            // The lower the factor, the higher the zoom
            event.setFOV(baseFov * zoomFactor);
        }

    }

    /**
     * Add tooltip info for how many charges the player has
     *
     * @param event The event
     */
    @SubscribeEvent
    public static void onAddTooltipInfo(ItemTooltipEvent event) {
        // Each section below reads its own tag key. A missing tag or key returns from the whole
        // handler, so the sections after it are skipped for that stack; keep this in mind when
        // reordering sections.
        ItemStack stack = event.getItemStack();

        // ============== Dual Edged: Stacks ============== //
        if (EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), stack) > 0) {
            // Get the NBT (Don't bother to create it if it doesn't exist because it should exist)
            CompoundTag nbt = stack.m_41783_();
            if (nbt == null)
                return;
            // Stop if nothing has been stored yet
            if (!nbt.m_128441_("DualEdgeStacks"))
                return;

            // Both percentages scale linearly with the stored count, e.g. a rate of 0.05 and 3
            // stacks shows 15.0. The first format argument reads the same key again, so it always
            // equals stacks.
            int stacks = nbt.m_128451_("DualEdgeStacks");
            event.getToolTip().add(
                    Component.m_237110_("tooltip.radenchants.dual_edge",
                            nbt.m_128451_("DualEdgeStacks"),
                            (REConfig.dualEdgeTaken * 100.0 * stacks),
                            (REConfig.dualEdgeDealt * 100.0 * stacks))
                            .m_130940_(ChatFormatting.GOLD)
            );
        }

        // ============== Auto Block: Charges ============== //
        if (EnchantUtil.getEnchantLevel(REEnchants.AUTO_BLOCK.get(), stack) > 0) {
            // Get the NBT (Don't bother to create it if it doesn't exist because it should exist)
            CompoundTag nbt = stack.m_41783_();
            if (nbt == null)
                return;
            // Stop if nothing has been stored yet
            if (!nbt.m_128441_("AutoBlockCharges"))
                return;
            // Add tooltip text
            event.getToolTip().add(
                    Component.m_237110_("tooltip.radenchants.auto_block", nbt.m_128451_("AutoBlockCharges"))
                            .m_130940_(ChatFormatting.DARK_AQUA)
            );
        }

        // ============== Seventh: Hits ============== //
        if (EnchantUtil.getEnchantLevel(REEnchants.SEVENTH.get(), stack) > 0) {
            // Get the NBT (Don't bother to create it if it doesn't exist because it should exist)
            CompoundTag nbt = stack.m_41783_();
            if (nbt == null)
                return;
            // Stop if nothing has been stored yet
            if (!nbt.m_128441_("SeventhHits"))
                return;
            // Add tooltip text
            event.getToolTip().add(
                    Component.m_237110_("tooltip.radenchants.seventh", nbt.m_128451_("SeventhHits"))
                            .m_130940_(ChatFormatting.GREEN)
            );
        }

        // ============== Safeguard: Stock ============== //
        if (EnchantUtil.getEnchantLevel(REEnchants.SAFEGUARD.get(), stack) > 0) {
            // Get the NBT (Don't bother to create it if it doesn't exist because it should exist)
            CompoundTag nbt = stack.m_41783_();
            if (nbt == null)
                return;
            // Stop if nothing has been stored yet
            if (!nbt.m_128441_("SafeguardCharges"))
                return;
            // Add tooltip text
            event.getToolTip().add(
                    Component.m_237110_("tooltip.radenchants.safeguard", nbt.m_128451_("SafeguardCharges"))
                            .m_130940_(ChatFormatting.DARK_PURPLE)
            );
        }

        // --- Hawk Eyes Hits --- //
        // Get the level
        int hawkEyes = EnchantUtil.getEnchantLevel(REEnchants.HAWK_EYES.get(), stack);

        if (hawkEyes > 0) {
            CompoundTag nbt = stack.m_41783_();
            if (nbt == null) return;
            if (!nbt.m_128441_("HawkEyesStreak")) return;

            int streak = nbt.m_128451_("HawkEyesStreak");
            // Each streak point adds 10%, capped at the enchant level as a fraction. Streak 4
            // shows 40%. At level 1 the cap is 1.0, shown as 100%, which is reached from streak
            // 10.
            float rawPercent = 0.1f * streak;
            float clampedPercent = Math.min(rawPercent, hawkEyes);

            // Format as percentage string (e.g., "30%")
            String damagePercentStr = String.format("%.0f%%", clampedPercent * 100);

            event.getToolTip().add(
                    Component.m_237110_("tooltip.radenchants.hawk_eyes", streak, damagePercentStr)
                            .m_130940_(ChatFormatting.DARK_RED)
            );
        }

    }

    /**
     * Hides the helmet overlay in first person while the head slot holds a pumpkin carrying Glare.
     * Any other overlay id returns at once, and the id is compared by its full string form.
     */
    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Only handle the helmet overlay
        if (!event.getOverlay().id().toString().equals("minecraft:helmet"))
            return;

        // Get the instance of MC
        Minecraft mc = Minecraft.m_91087_();
        // Player
        LocalPlayer player = mc.f_91074_;
        if (player == null)
            return;

        // Not in first person view
        if (!mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }

        // Get head slot stack
        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        // Player wearing a Glare-enchanted pumpkin?
        if ((EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), headStack) > 0
                && headStack.m_150930_(Blocks.f_50144_.m_5456_()))
        ) {
            // Hide the pumpkin overlay
            event.setCanceled(true);
        }
    }
}
