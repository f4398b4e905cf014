// Stand-in for Forge: a player reels in a catch; canceled means no catch.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent
{
    private final List<ItemStack> stacks;
    private final FishingHook hook;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook)
    {
        super(hook.getPlayerOwner());
        this.stacks = stacks;
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    public List<ItemStack> getDrops()
    {
        return stacks;
    }

    public int getRodDamage()
    {
        return rodDamage;
    }

    public void damageRodBy(int rodDamage)
    {
        this.rodDamage = rodDamage;
    }

    public FishingHook getHookEntity()
    {
        return hook;
    }
}
