/*
 * Provides a configurable enchantment base, where chainable setters fill in flags, rarity, maximum
 * level and an incompatibility list. Most of the overridden methods first check the enabled flag.
 * A disabled enchantment is kept off books, loot and trades, applies to no item, combines with
 * nothing and shows a struck-through name. The incompatibility strings filter both the items the
 * enchantment applies to and the enchantments it combines with. The optional minEnch and maxEnch
 * lists set the per-level values that func_77321_a and func_223551_b return.
 */
package com.mivitec.radenchants.Enchantments;

import com.mivitec.radenchants.Utils.ClassHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.enchantment.ProtectionEnchantment;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class EnchantmentRE extends Enchantment {
    /**
     * Holds the short name given to the constructor. It builds the translation key and selects the
     * special cases for "snitch" and "safeguard".
     */
    protected String field_77350_z;

    protected boolean enabled = true;
    protected boolean treasure = false;
    protected boolean loot = true;
    protected boolean books = true;
    protected boolean trades = true;
    protected boolean cursed = false;

    /**
     * Starts as COMMON, the same value the constructor passes to super. setRarity changes what
     * func_77324_c returns.
     */
    protected Rarity field_77333_a = Rarity.COMMON;
    protected int maxLevel = 10;


    /**
     * An entry containing ':' is compared with an item's registry name, and any other entry is
     * checked as a class type through ClassHelper. Every entry is also compared with other
     * enchantments' registry names.
     */
    protected List<String> incompats = new ArrayList<>();
    /**
     * Indexed by level minus one, and the last entry is reused for levels past the end of the
     * list.
     */
    protected List<Integer> minEnch = new ArrayList<>();
    protected List<Integer> maxEnch = new ArrayList<>();

    protected Map<String,Object> configData = new HashMap<>();



    /**
     * The name is used both as the registry name and as the suffix of the translation key.
     */
    public EnchantmentRE(String name, EnchantmentType enchantType, EquipmentSlotType[] slots) {
        super(Rarity.COMMON, enchantType, slots);
        field_77350_z = name;
        setRegistryName(name);
    }

    /**
     * A new list is accepted only when it is non-empty and its first element is a String.
     * Otherwise the current list is kept. Only that first element is type-checked.
     */
    public EnchantmentRE setIncompats(List incompats) {
        if (!(incompats == null || incompats.isEmpty() || incompats.get(0) == null || !(incompats.get(0) instanceof String))) {
            this.incompats = incompats;
        }
        return this;
    }

    public EnchantmentRE setEnabled(boolean bool){enabled=bool;return this;}

    public EnchantmentRE setTreasure(boolean bool) {treasure = bool; return this;}
    public EnchantmentRE setLoot(boolean bool) {loot = bool; return this;}
    public EnchantmentRE setBook(boolean bool) {books = bool; return this;}
    public EnchantmentRE setTrade(boolean bool) {trades = bool; return this;}
    public EnchantmentRE setRarity(Rarity rarity) {this.field_77333_a=rarity; return this;}
    public EnchantmentRE setCursed() {this.cursed=true;return this;}
    public EnchantmentRE setMaxLevel(int lvl) {maxLevel=lvl;return this;}

    public boolean isEnabled() {return enabled;}

    @Nonnull
    public String func_77320_a() {
        // For the name "snitch", for example, the key is "enchantment.radenchants.snitch".
        return String.format("enchantment.radenchants.%s", this.field_77350_z);
    }

    @Nonnull
    public ITextComponent func_200305_d(int level) {
        // When the enchantment is disabled, the level is ignored. The plain name is wrapped in the
        // "disabled" translation, with the name struck through in gray and the whole text in red.
        return enabled ? super.func_200305_d(level) : new TranslationTextComponent("enchantment.radenchants.disabled", new TranslationTextComponent(func_77320_a()).func_240701_a_(TextFormatting.STRIKETHROUGH, TextFormatting.GRAY)).func_240699_a_(TextFormatting.RED);
    }

    @Override
    public boolean func_185261_e() {
        return treasure;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return enabled && this.books;
    }

    @Override
    public boolean func_230310_i_() { return enabled && this.loot; }

    /**
     * Tradeable: follows the trades flag, and requires the enchantment to be enabled.
     */
    @Override
    public boolean func_230309_h_() { return enabled && this.trades;}

    @Override
    public boolean func_92089_a(@Nonnull ItemStack stack) {
        // Checks the enabled flag first. Then "snitch" accepts only items of exactly the class of
        // Items.field_151148_bJ and skips every other check.
        if (!enabled) return false;

        Item item = stack.func_77973_b();
        if (field_77350_z.equals("snitch")) {
            return item.getClass().equals(Items.field_151148_bJ.getClass());
        }

        if (incompats.size() > 0) {
            for (String incompatString : incompats) {
                // For example, an entry with a colon blocks one exact item by registry name, while
                // an entry without one blocks a whole class of items.
                if (incompatString.contains(":")) {
                    //Stop item enchants
                    if (Objects.requireNonNull(item.getRegistryName()).toString().equals(incompatString))
                        return false;
                }
                else {
                    //Stop class enchants
                    if (ClassHelper.hasClassType(incompatString, item.getClass()))
                        return false;
                }
            }
        }

        return super.func_92089_a(stack);
    }

    @Override
    protected boolean func_77326_a(@Nonnull Enchantment ench) {
        if (!enabled) return false;
        // A registry-name match with any entry blocks the pair, and safeguard is also kept apart
        // from every ProtectionEnchantment.
        for (String resLocString : incompats) {
            //Disable! Incompats!
            if (Objects.requireNonNull(ench.getRegistryName()).toString().equals(resLocString))
                return false;
        }

        //Disable! Redundant!
        if (this.field_77350_z.equals("safeguard") && ench instanceof ProtectionEnchantment)
            return false;

        return super.func_77326_a(ench);
    }

    @Nonnull
    public Rarity func_77324_c() { return this.field_77333_a; }

    @Override
    public int func_77325_b() {
        return maxLevel;
    }

    @Override
    public boolean func_190936_d() { return this.cursed; }

    public int func_77321_a(int enchantmentLevel) {
        // For example, with minEnch [5, 10, 15], level 2 reads index 1 and gives 10, and level 5
        // reads index min(2, 4) = 2 and gives 15. The result is never below 1.
        if (minEnch.size() > 0)
            return Math.max(1,this.minEnch.get(Math.min(minEnch.size()-1,enchantmentLevel-1)));
        else
            return 1;
    }

    public int func_223551_b(int enchantmentLevel) {
        // Returns -1 when disabled. Otherwise it uses the same clamped lookup as func_77321_a and
        // falls back to super only when maxEnch is empty.
        if (!enabled) return -1;
        if (maxEnch.size() > 0)
            return Math.max(1,this.maxEnch.get(Math.min(maxEnch.size()-1,enchantmentLevel-1)));
        else
            return super.func_223551_b(enchantmentLevel);
    }
}
