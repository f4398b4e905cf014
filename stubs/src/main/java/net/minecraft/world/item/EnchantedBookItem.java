// Stand-in for Minecraft: an enchanted book. A book keeps its enchantments in the tag list
// "StoredEnchantments" (not "Enchantments"), so it carries them without being enchanted itself.
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item
{
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    public EnchantedBookItem(Properties properties)
    {
        super(properties);
    }

    /** The stored enchantment list of a book stack (live when present). */
    public static ListTag getEnchantments(ItemStack stack)
    {
        return stack.m_41783_() != null ? stack.m_41783_().getList(TAG_STORED_ENCHANTMENTS, ListTag.TAG_COMPOUND) : new ListTag();
    }

    /** Adds an enchantment to a book's stored list, or raises the level of the same one. */
    public static void addEnchantment(ItemStack stack, EnchantmentInstance instance)
    {
        EnchantmentHelper.addEnchantment(stack, TAG_STORED_ENCHANTMENTS, instance.enchantment, instance.level);
    }

    /** A book stack carrying that enchantment. */
    public static ItemStack m_41161_(EnchantmentInstance instance)
    {
        final ItemStack book = new ItemStack(Items.f_42690_);
        addEnchantment(book, instance);
        return book;
    }
}
