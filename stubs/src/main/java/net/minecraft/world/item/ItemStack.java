// Stand-in for Minecraft: a stack of items with its count and NBT tag. The tag holds the damage value ("Damage")
// and the enchantments ("Enchantments": a list of {id: "ns:path", lvl: short}).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack
{
    public static final String TAG_ENCH = "Enchantments";
    public static final String TAG_DAMAGE = "Damage";

    /** The empty stack. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int count)
    {
        this.item = item;
        this.count = count;
    }

    /** Empty: no item, air, or a count of 0 or less. */
    public boolean m_41619_()
    {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** The item; air for the empty stack. */
    public Item m_41720_()
    {
        return m_41619_() ? Items.AIR : item;
    }

    /** Is this item. */
    public boolean m_150930_(Item other)
    {
        return m_41720_() == other;
    }

    public int getCount()
    {
        return m_41619_() ? 0 : count;
    }

    /** Set count. */
    public void m_41764_(int count)
    {
        this.count = count;
    }

    public void shrink(int amount)
    {
        this.count -= amount;
    }

    /** A copy with its own tag; the empty stack for an empty one. */
    public ItemStack m_41777_()
    {
        if (m_41619_())
            return f_41583_;
        final ItemStack copy = new ItemStack(item, count);
        copy.tag = tag != null ? tag.copy() : null;
        return copy;
    }

    /** Has a tag. */
    public boolean m_41782_()
    {
        return tag != null;
    }

    /** The tag, or null (not created). */
    public CompoundTag m_41783_()
    {
        return tag;
    }

    /** The tag, created when missing. */
    public CompoundTag m_41784_()
    {
        if (tag == null)
            tag = new CompoundTag();
        return tag;
    }

    /** Set the tag (null removes it). */
    public void m_41751_(CompoundTag tag)
    {
        this.tag = tag;
    }

    /** The enchantment list (live when present); an empty list when there is none. */
    public ListTag m_41785_()
    {
        return tag != null ? tag.getList(TAG_ENCH, Tag.TAG_COMPOUND) : new ListTag();
    }

    /** Enchant: appends {id, lvl} to the enchantment list. */
    public void m_41663_(Enchantment enchantment, int level)
    {
        final CompoundTag itemTag = m_41784_();
        if (!itemTag.contains(TAG_ENCH, Tag.TAG_LIST))
            itemTag.put(TAG_ENCH, new ListTag());
        itemTag.getList(TAG_ENCH, Tag.TAG_COMPOUND).add(EnchantmentHelper.storeEnchantment(ForgeRegistries.ENCHANTMENTS.getKey(enchantment), level));
    }

    /** Save: writes id, Count and (when present) tag into the given compound and returns it. */
    public CompoundTag m_41739_(CompoundTag out)
    {
        final ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id != null ? id.toString() : "minecraft:air");
        out.putByte("Count", (byte) getCount());
        if (tag != null)
            out.put("tag", tag.copy());
        return out;
    }

    /** Load a stack saved by m_41739_; the empty stack for an unknown id. */
    public static ItemStack m_41712_(CompoundTag in)
    {
        final Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null)
            return f_41583_;
        final ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.contains("tag", Tag.TAG_COMPOUND))
            stack.tag = in.getCompound("tag").copy();
        return stack;
    }

    /** Damage value. */
    public int m_41773_()
    {
        return tag != null ? tag.m_128451_(TAG_DAMAGE) : 0;
    }

    /** Set damage value (at least 0). */
    public void m_41721_(int damage)
    {
        m_41784_().m_128405_(TAG_DAMAGE, Math.max(0, damage));
    }

    /** Max damage: the item's durability. */
    public int getMaxDamage()
    {
        return m_41720_().getMaxDamage();
    }

    /** Max damage (calls getMaxDamage). */
    public int m_41776_()
    {
        return getMaxDamage();
    }

    /** The durability bar drawn over the stack in a slot: its width (0 to 13), as the item computes it. */
    public int getBarWidth()
    {
        return m_41720_().getBarWidth(this);
    }

    /** The durability bar drawn over the stack in a slot: its RGB colour, as the item computes it. */
    public int getBarColor()
    {
        return m_41720_().getBarColor(this);
    }

    /** Damageable (the item has durability). */
    public boolean m_41763_()
    {
        return !m_41619_() && m_41720_().m_41465_();
    }

    /** Damaged: damageable with a damage above 0. */
    public boolean m_41768_()
    {
        return m_41763_() && m_41773_() > 0;
    }

    /**
     * Adds damage; true when the damage reached the max damage. The stack itself is left as is: breaking it is
     * up to the caller.
     */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player)
    {
        if (!m_41763_())
            return false;
        if (amount > 0)
            m_41721_(m_41773_() + amount);
        return m_41773_() >= m_41776_();
    }

    /**
     * Damages the stack worn or held by the entity (not on the client side, not for creative players). When it
     * breaks, onBroken runs, the stack shrinks by one and its damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken)
    {
        if (entity.m_9236_().f_46443_ || (entity instanceof Player player && player.m_7500_()))
            return;
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer serverPlayer ? serverPlayer : null))
        {
            onBroken.accept(entity);
            shrink(1);
            m_41721_(0);
        }
    }

    /** Attribute modifiers in the slot: the item's defaults, changed by the ItemAttributeModifierEvent listeners. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot)
    {
        final ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().getDefaultAttributeModifiers(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /** Use animation. */
    public UseAnim m_41780_()
    {
        return m_41720_().getUseAnimation(this);
    }

    /** Use duration in ticks. */
    public int getUseDuration()
    {
        return m_41720_().getUseDuration(this);
    }

    /** Edible. */
    public boolean m_41614_()
    {
        return m_41720_().isEdible();
    }

    /** The tooltip lines shown for the stack: each enchantment's name, then what ItemTooltipEvent listeners add. */
    public List<Component> getTooltipLines(Player player)
    {
        final List<Component> lines = new ArrayList<>();
        EnchantmentHelper.getEnchantments(this).forEach((enchantment, level) -> lines.add(enchantment.m_44700_(level)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override
    public String toString()
    {
        return getCount() + " " + m_41720_() + (tag != null ? " " + tag : "");
    }
}
