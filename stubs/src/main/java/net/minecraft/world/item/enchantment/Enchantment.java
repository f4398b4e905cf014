// Stand-in for Minecraft: an enchantment type, with its rarity, the item category it applies to and the slots
// it works in. Subclasses change the levels, the flags and the compatibility rules.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment
{
    private final EnchantmentCategory category;
    private final EquipmentSlot[] slots;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots)
    {
        this.category = category;
        this.slots = slots;
    }

    /** The slots whose items make the enchantment work. */
    public EquipmentSlot[] getSlots()
    {
        return slots;
    }

    /** Max level. */
    public int m_6586_()
    {
        return 1;
    }

    /** "enchantment.<ns>.<path>" from the registry id. */
    public String getDescriptionId()
    {
        final ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return "enchantment." + (id != null ? id.getNamespace() + "." + id.getPath() : "unregistered");
    }

    /** Full name at a level: the name, then (unless the max level is 1) the level numeral; curses in red. */
    public Component m_44700_(int level)
    {
        final MutableComponent name = Component.m_237115_(getDescriptionId());
        if (m_6589_())
            name.m_130940_(ChatFormatting.RED);
        if (level != 1 || m_6586_() != 1)
            name.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("enchantment.level." + level));
        return name;
    }

    /** This side of the compatibility check: any other enchantment. */
    public boolean m_5975_(Enchantment other)
    {
        return this != other;
    }

    /** Compatible: both sides agree. */
    public boolean m_44695_(Enchantment other)
    {
        return m_5975_(other) && other.m_5975_(this);
    }

    /** Can be applied to the stack (anvil): the category accepts the item. */
    public boolean m_6081_(ItemStack stack)
    {
        return category.m_7454_(stack.m_41720_());
    }

    /** Forge: can be offered by the enchanting table for the stack: the category accepts the item. */
    public boolean canApplyAtEnchantingTable(ItemStack stack)
    {
        return category.m_7454_(stack.m_41720_());
    }

    /** Forge: can appear on enchanted books. */
    public boolean isAllowedOnBooks()
    {
        return true;
    }

    /** Treasure only. */
    public boolean m_6591_()
    {
        return false;
    }

    /** Is a curse. */
    public boolean m_6589_()
    {
        return false;
    }

    /** Tradeable by villagers. */
    public boolean m_6594_()
    {
        return true;
    }

    /** Discoverable (random enchanting and loot). */
    public boolean m_6592_()
    {
        return true;
    }

    @Override
    public String toString()
    {
        final ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    public enum Rarity
    {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
