// Stand-in for Minecraft: a fishing hook; it stays where it is put and may be hooked into an entity.
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Projectile
{
    @Nullable
    private Entity hookedIn;

    public FishingHook(EntityType<? extends FishingHook> type, Level level)
    {
        super(type, level);
    }

    /** A hook cast by the player (it becomes the player's hook). */
    public FishingHook(Player player, Level level)
    {
        this(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        player.f_36083_ = this;
        m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
    }

    /** The entity the hook is in, or null. */
    @Nullable
    public Entity m_37170_()
    {
        return hookedIn;
    }

    public void setHookedIn(@Nullable Entity entity)
    {
        this.hookedIn = entity;
    }

    @Nullable
    public Player getPlayerOwner()
    {
        return m_19749_() instanceof Player player ? player : null;
    }

    @Override
    public void tick()
    {
        baseTick();
    }

    /**
     * Reels in with a catch: posts ItemFishedEvent (canceled: no catch) and removes the hook. Returns the rod
     * damage the event asks for, or 0 when canceled.
     */
    public int retrieve(List<ItemStack> caught)
    {
        final ItemFishedEvent event = new ItemFishedEvent(caught, 1, this);
        final boolean canceled = MinecraftForge.EVENT_BUS.post(event);
        m_146870_();
        final Player player = getPlayerOwner();
        if (player != null && player.f_36083_ == this)
            player.f_36083_ = null;
        return canceled ? 0 : event.getRodDamage();
    }
}
