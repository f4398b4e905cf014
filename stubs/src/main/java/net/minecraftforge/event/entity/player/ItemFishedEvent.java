// Stand-in for Forge: a player reels in a catch; canceled means no catch.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent
{
    private int rodDamage;

    public ItemFishedEvent(int rodDamage, FishingHook hook)
    {
        super(hook.getPlayerOwner());
        this.rodDamage = rodDamage;
    }

    public int getRodDamage()
    {
        return rodDamage;
    }
}
