// Stand-in for Minecraft/Forge: a group of items an enchantment can go on, tested by a predicate.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.Block;

/**
 * A plain class here, unlike Minecraft's enum: only these categories exist (no ARMOR, ARMOR_HEAD,
 * DIGGER, BOW or VANISHABLE), and name() and toString() give the lowercase name passed in, not a
 * constant name such as WEAPON.
 */
public class EnchantmentCategory
{
    public static final EnchantmentCategory ARMOR_FEET = create("armor_feet", item -> isArmor(item, EquipmentSlot.FEET));
    public static final EnchantmentCategory ARMOR_LEGS = create("armor_legs", item -> isArmor(item, EquipmentSlot.LEGS));
    public static final EnchantmentCategory ARMOR_CHEST = create("armor_chest", item -> isArmor(item, EquipmentSlot.CHEST));
    public static final EnchantmentCategory WEAPON = create("weapon", item -> item instanceof SwordItem);
    public static final EnchantmentCategory FISHING_ROD = create("fishing_rod", item -> item instanceof FishingRodItem);
    public static final EnchantmentCategory TRIDENT = create("trident", item -> item instanceof TridentItem);
    public static final EnchantmentCategory CROSSBOW = create("crossbow", item -> item instanceof CrossbowItem);
    /** Items with durability. */
    public static final EnchantmentCategory BREAKABLE = create("breakable", Item::m_41465_);
    /** Anything worn: an Equipable item, or an item whose block is Equipable. */
    public static final EnchantmentCategory WEARABLE = create("wearable", item -> item instanceof Equipable || Block.m_49814_(item) instanceof Equipable);

    private final String name;
    private final Predicate<Item> predicate;

    private EnchantmentCategory(String name, Predicate<Item> predicate)
    {
        this.name = name;
        this.predicate = predicate;
    }

    /** Forge: a new category. */
    public static EnchantmentCategory create(String name, Predicate<Item> predicate)
    {
        return new EnchantmentCategory(name, predicate);
    }

    private static boolean isArmor(Item item, EquipmentSlot slot)
    {
        return item instanceof ArmorItem armor && armor.m_40402_() == slot;
    }

    /** Accepts the item. */
    public boolean m_7454_(Item item)
    {
        return predicate.test(item);
    }

    public String name()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
