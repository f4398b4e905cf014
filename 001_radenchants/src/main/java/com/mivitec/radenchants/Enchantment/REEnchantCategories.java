/*
 * Defines custom EnchantmentCategory values, each created under its own name with a predicate over
 * the item, which enchantments use to decide which items they fit. The categories are static
 * fields, so they are created when the class is first loaded. Most predicates are plain instanceof
 * tests. ETHEREAL instead looks at an item's default attribute modifiers and, for bows and
 * crossbows, at whether the attributeslib mod is loaded.
 */
package com.mivitec.radenchants.Enchantment;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.BrushItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModList;

public class REEnchantCategories {
    public static final EnchantmentCategory BOW_OR_SHIELD = EnchantmentCategory.create("re_bow_or_shield", item -> item instanceof BowItem || item instanceof ShieldItem);
    public static final EnchantmentCategory SHIELDS = EnchantmentCategory.create("re_shield", item -> item instanceof ShieldItem);
    public static final EnchantmentCategory SWORDS =  EnchantmentCategory.create("re_swords", item -> item instanceof SwordItem);
    public static final EnchantmentCategory WEAPONS_TOOLS =  EnchantmentCategory.create("re_weapons_tools", item -> item instanceof SwordItem || item instanceof TridentItem || item instanceof DiggerItem );
    public static final EnchantmentCategory WEAPONS_PROJECTILES =  EnchantmentCategory.create("re_weapons_projectiles", item -> item instanceof ProjectileWeaponItem || item instanceof TridentItem);
    /**
     * Because && binds tighter than ||, this reads as (a head-slot ArmorItem) or (an item whose
     * Block.m_49814_ result is Equipable); the block clause is not limited to the head slot.
     */
    public static final EnchantmentCategory HEAD_ALL =  EnchantmentCategory.create("re_head_all", item -> item instanceof ArmorItem && ((ArmorItem) item).m_40402_().equals(EquipmentSlot.HEAD) || Block.m_49814_(item) instanceof Equipable);
    /**
     * Matches any Equipable item in any slot, or any item whose Block.m_49814_ result is
     * Equipable.
     */
    public static final EnchantmentCategory ARMOR_ALL =  EnchantmentCategory.create("re_armor_all", item -> item instanceof Equipable || Block.m_49814_(item) instanceof Equipable);
    public static final EnchantmentCategory SWORD_AXE =  EnchantmentCategory.create("re_sword_axe", item -> item instanceof SwordItem || item instanceof AxeItem);
    public static final EnchantmentCategory BRUSH =  EnchantmentCategory.create("re_brush", item -> item instanceof BrushItem);
    public static final EnchantmentCategory ETHEREAL =  EnchantmentCategory.create("re_ethereal", item -> {

        // Skip if item is not damageable
        if (!item.m_41465_()) return false;

        // Check weapon attack damage
        Multimap<Attribute, AttributeModifier> mainHandModifiers =
                item.m_7968_().m_41638_(EquipmentSlot.MAINHAND);
        // Only the presence of an f_22281_ key among the MAINHAND modifiers counts; its amount is
        // ignored, so even a zero-value modifier qualifies.
        if (mainHandModifiers.containsKey(Attributes.f_22281_) ) {
            return true;
        }

        // Check armor/toughness
        EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // Each armor slot is checked in turn, and the first slot with f_22284_ or f_22285_ returns
        // true; OFFHAND is never checked.
        for (EquipmentSlot slot : armorSlots) {
            Multimap<Attribute, AttributeModifier> modifiers =
                    item.m_7968_().m_41638_(slot);
            if (modifiers.containsKey(Attributes.f_22284_) || modifiers.containsKey(Attributes.f_22285_)) {

                return true;
            }
        }

        // Bows and crossbows also qualify when attributeslib is loaded
        if (ModList.get().isLoaded("attributeslib"))
        {
            // Reached only by items that pass m_41465_ but have no qualifying modifiers; without
            // attributeslib, bows and crossbows fall through to false.
            if (item instanceof BowItem || item instanceof CrossbowItem) {
                return true;
            }
        }
        return false;
    });
}
