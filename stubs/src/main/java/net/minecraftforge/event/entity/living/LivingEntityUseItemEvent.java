// Stand-in for Forge: the stages of a living entity using an item (eating, drawing a bow, raising a shield).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEntityUseItemEvent extends LivingEvent
{
    private final ItemStack item;
    private int duration;

    protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration)
    {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    public ItemStack getItem()
    {
        return item;
    }

    /** Ticks of use left (for Start: the whole use). */
    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /** The use starts; canceled means no use. */
    @Cancelable
    public static class Start extends LivingEntityUseItemEvent
    {
        public Start(LivingEntity entity, ItemStack item, int duration)
        {
            super(entity, item, duration);
        }
    }

    /** One tick of use; the duration set becomes the ticks left; canceled ends the use. */
    @Cancelable
    public static class Tick extends LivingEntityUseItemEvent
    {
        public Tick(LivingEntity entity, ItemStack item, int duration)
        {
            super(entity, item, duration);
        }
    }

    /** The user lets go before the end; canceled keeps using. */
    @Cancelable
    public static class Stop extends LivingEntityUseItemEvent
    {
        public Stop(LivingEntity entity, ItemStack item, int duration)
        {
            super(entity, item, duration);
        }
    }

    /** The use is complete; the item is a copy from before; the result stack goes to the hand. */
    public static class Finish extends LivingEntityUseItemEvent
    {
        private ItemStack result;

        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result)
        {
            super(entity, item, duration);
            this.result = result;
        }

        public ItemStack getResultStack()
        {
            return result;
        }
    }
}
