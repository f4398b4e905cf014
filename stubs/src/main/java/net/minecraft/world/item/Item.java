// Stand-in for Minecraft: an item type (stack size, durability, food, use animation, default attribute
// modifiers, durability bar).
package net.minecraft.world.item;

import java.awt.Color;
import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item
{
    /** Ids of the main-hand attack modifiers of weapons. */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("6f1a3b52-0c1e-4a47-9b0e-1d6c2a1f0a01");
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("6f1a3b52-0c1e-4a47-9b0e-1d6c2a1f0a02");

    private final int maxDamage;
    private final FoodProperties food;

    public Item(Properties properties)
    {
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    /** The durability of a fresh stack; 0 for items that do not wear. */
    public int getMaxDamage()
    {
        return maxDamage;
    }

    /** Damageable: has durability. */
    public boolean m_41465_()
    {
        return maxDamage > 0;
    }

    /** A default stack of one. */
    public ItemStack m_7968_()
    {
        return new ItemStack(this);
    }

    /** The modifiers the item gives while in the slot; a new mutable map each call. */
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot)
    {
        return LinkedHashMultimap.create();
    }

    public UseAnim getUseAnimation(ItemStack stack)
    {
        return isEdible() ? UseAnim.EAT : UseAnim.NONE;
    }

    /** Ticks a use lasts; 0 for items that are not used over time. */
    public int getUseDuration(ItemStack stack)
    {
        return isEdible() ? 32 : 0;
    }

    /** Each tick the item is being used, with the ticks of use left; nothing by default. */
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks)
    {
    }

    /** Used (right click) before any use over time starts: false when the item acted at once and no use starts. */
    public boolean use(Level level, LivingEntity user, ItemStack stack)
    {
        return true;
    }

    /** Let go while in use, with the ticks of use left; nothing by default. */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft)
    {
    }

    /** The use ran its full duration: an edible item is eaten (LivingEntity.eat); returns what is left. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user)
    {
        return isEdible() ? user.eat(stack) : stack;
    }

    public boolean isEdible()
    {
        return food != null;
    }

    /** Forge: the food properties of the stack, or null. */
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity)
    {
        return food;
    }

    /** Width of the durability bar, 0 to 13. */
    public int getBarWidth(ItemStack stack)
    {
        return Math.round(13.0F - (float) stack.m_41773_() * 13.0F / (float) stack.m_41776_());
    }

    /** RGB of the durability bar: green when whole, through yellow to red when worn out. */
    public int getBarColor(ItemStack stack)
    {
        final float maxDamage = stack.m_41776_();
        final float remaining = Math.max(0.0F, (maxDamage - stack.m_41773_()) / maxDamage);
        return Color.HSBtoRGB(remaining / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @Override
    public String toString()
    {
        final ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class Properties
    {
        private int maxDamage;
        private FoodProperties food;

        /** Gives durability. */
        public Properties durability(int durability)
        {
            this.maxDamage = durability;
            return this;
        }

        public Properties food(FoodProperties food)
        {
            this.food = food;
            return this;
        }
    }
}
