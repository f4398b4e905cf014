// Stand-in for Minecraft: reading and writing the enchantments of stacks.
package net.minecraft.world.item.enchantment;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper
{
    /** One entry of an enchantment list: {id: "ns:path", lvl: short}. */
    public static CompoundTag storeEnchantment(ResourceLocation id, int level)
    {
        final CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(id));
        entry.putShort("lvl", (short) level);
        return entry;
    }

    /** The level of the enchantment in the stack's enchantment list (not a book's stored ones); 0 when absent. */
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack)
    {
        if (stack.m_41619_())
            return 0;
        final ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        final ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++)
        {
            final CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_("id").equals(String.valueOf(id)))
                return Math.max(0, entry.m_128451_("lvl"));
        }
        return 0;
    }

    /** Enchantments and levels of a stack, in list order; for an enchanted book, its stored ones. */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack)
    {
        final ListTag list = stack.m_41720_() instanceof EnchantedBookItem ? EnchantedBookItem.getEnchantments(stack) : stack.m_41785_();
        final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++)
        {
            final CompoundTag entry = list.m_128728_(i);
            final Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.m_128461_("id")));
            if (enchantment != null)
                enchantments.put(enchantment, entry.m_128451_("lvl"));
        }
        return enchantments;
    }

    /** Adds the enchantment to the list under the key, or raises the level of the entry already there. */
    public static void addEnchantment(ItemStack stack, String key, Enchantment enchantment, int level)
    {
        final CompoundTag tag = stack.m_41784_();
        if (!tag.contains(key, Tag.TAG_LIST))
            tag.put(key, new ListTag());
        final ListTag list = tag.getList(key, Tag.TAG_COMPOUND);
        final String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment));
        for (int i = 0; i < list.size(); i++)
        {
            final CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_("id").equals(id))
            {
                entry.putShort("lvl", (short) Math.max(level, entry.m_128451_("lvl")));
                return;
            }
        }
        list.add(storeEnchantment(new ResourceLocation(id), level));
    }

    /**
     * An equipped slot, among the enchantment's slots, whose stack has the enchantment and passes the filter;
     * the first such slot in the enchantment's slot order, or null.
     */
    public static Map.Entry<EquipmentSlot, ItemStack> m_44839_(Enchantment enchantment, LivingEntity entity, Predicate<ItemStack> filter)
    {
        for (EquipmentSlot slot : enchantment.getSlots())
        {
            final ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_() && getItemEnchantmentLevel(enchantment, stack) > 0 && filter.test(stack))
                return new AbstractMap.SimpleEntry<>(slot, stack);
        }
        return null;
    }
}
