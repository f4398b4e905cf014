/*
 * An Enchantment base class that stores its level cap and its treasure, trade and curse flags in
 * fields, and asks a Supplier<Boolean> on every call whether it is enabled. A disabled enchantment
 * is shown struck through and fails isAllowedOnBooks, m_6594_ and m_6592_. Lists of registry-id
 * strings block specific enchantments and items. The m_5975_, m_6081_ and
 * canApplyAtEnchantingTable overrides check these lists before falling back to Enchantment's own
 * logic.
 */
package com.mivitec.radenchants.Enchantment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class REBaseEnchant extends Enchantment {
    private final int maxLevel;
    private final boolean treasure;
    private final boolean villagerTrade;
    private final boolean cursed;

    /**
     * Entries are compared with ResourceLocation.toString(), so they must be full namespace:path
     * ids; a bare path never matches.
     */
    private final List<String> incompatibleEnchants;
    private final List<String> incompatibleItems;
    /**
     * The supplier is read on every isEnabled or isDisabled call rather than cached, so a changed
     * value takes effect on the next call; a null Boolean would throw when unboxed.
     */
    private final Supplier<Boolean> enabledSupplier;
    /**
     * Kept next to the super call because m_6081_ and canApplyAtEnchantingTable scan it for
     * EquipmentSlot.HEAD.
     */
    private final EquipmentSlot[] slots;

    public REBaseEnchant(EnchantmentCategory pCategory, EquipmentSlot[] pSlots, Rarity pRarity, int pMaxLevel,
                         boolean pTreasure, boolean pVillagerTrade, boolean pCursed,
                         Supplier<Boolean> pEnabledSupplier,
                         List<String> pIncompatibleEnchants,
                         List<String> pIncompatibleItems) {
        super(pRarity, pCategory, pSlots);
        this.maxLevel = pMaxLevel;
        this.treasure = pTreasure;
        this.villagerTrade = pVillagerTrade;
        this.cursed = pCursed;

        this.enabledSupplier = pEnabledSupplier;

        this.incompatibleEnchants = pIncompatibleEnchants;
        this.incompatibleItems = pIncompatibleItems;
        this.slots = pSlots;
    }

    public boolean isEnabled() {
        return enabledSupplier.get();
    }

    public boolean isDisabled() {
        return !enabledSupplier.get();
    }

    @Override
    public int m_6586_() {
        return maxLevel;
    }

    @Override
    public @NotNull Component m_44700_(int pLevel) {
        // When disabled, the base name is wrapped in a new component styled with
        // ChatFormatting.STRIKETHROUGH; when enabled, the base name is returned unchanged.
        if (isDisabled()) {
            Component comp = super.m_44700_(pLevel);
            return Component.m_237113_("").m_7220_(comp).m_130940_(ChatFormatting.STRIKETHROUGH);
        }

        return super.m_44700_(pLevel);
    }

    @Override
    public boolean m_6591_() {
        return treasure;
    }

    @Override
    public boolean isAllowedOnBooks() {
        // The base rule and the enabled state must both hold, so disabling can only remove book
        // availability, never grant it.
        return super.isAllowedOnBooks() && isEnabled();
    }

    @Override
    public boolean m_6594_() {
        // Trade availability needs both the constructor flag and the current enabled state.
        return villagerTrade && isEnabled();
    }

    @Override
    public boolean m_6589_() {
        return cursed;
    }

    @Override
    public boolean m_6592_() {
        return isEnabled();
    }

    @Override
    public boolean m_5975_(@NotNull Enchantment other) {
        // The other enchantment's registry key is matched against incompatibleEnchants; an
        // unregistered enchantment has no key and goes straight to the base check.
        ResourceLocation otherId = ForgeRegistries.ENCHANTMENTS.getKey(other);
        if (otherId == null)
            return super.m_5975_(other);

        // A listed id always returns false, whatever the base check would say.
        if (incompatibleEnchants.contains(otherId.toString()))
            return false;

        return super.m_5975_(other);
    }

    @Override
    public boolean m_6081_(@NotNull ItemStack stack) {
        // Any enchantment declared for EquipmentSlot.HEAD accepts Items.f_42055_ outright,
        // skipping both the incompatibleItems list and the base category test.
        if (Arrays.stream(slots).anyMatch(slot -> slot == EquipmentSlot.HEAD)) {
            if (stack.m_150930_(Items.f_42055_))
                return true;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Unlike canApplyAtEnchantingTable, an item with no registry key is rejected here instead
        // of being passed to the base check.
        if (itemId == null)
            return false;

        if (incompatibleItems.contains(itemId.toString()))
            return false;

        return super.m_6081_(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(@NotNull ItemStack stack) {
        // Same HEAD-slot shortcut and incompatibleItems check as m_6081_.
        if (Arrays.stream(slots).anyMatch(slot -> slot == EquipmentSlot.HEAD)) {
            if (stack.m_150930_(Items.f_42055_))
                return true;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Here a missing item key only skips the list check and leaves the decision to the base
        // method.
        if (itemId != null && incompatibleItems.contains(itemId.toString()))
            return false;

        return super.canApplyAtEnchantingTable(stack);
    }
}
