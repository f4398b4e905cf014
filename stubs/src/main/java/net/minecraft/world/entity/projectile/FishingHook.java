// Stand-in for Minecraft: a fishing hook cast from a rod. It flies until it hooks into the first living entity in
// its way (then follows it) or lands on a block (then rests). The stand-in has no water: a hook out for 100 ticks
// without an entity has a fish on.
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Projectile
{
    /** Ticks out after which a fish is on. */
    public static final int BITE_TICKS = 100;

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

    @Nullable
    public Player getPlayerOwner()
    {
        return m_19749_() instanceof Player player ? player : null;
    }

    /** Follows the entity it is in (let go when that is gone), otherwise flies or rests. */
    @Override
    public void tick()
    {
        if (hookedIn != null && hookedIn.m_213877_())
            hookedIn = null;
        if (hookedIn == null)
        {
            super.tick();
            return;
        }
        baseTick();
        m_6034_(hookedIn.m_20185_(), hookedIn.m_20186_() + hookedIn.m_20206_() * 0.8, hookedIn.m_20189_());
    }

    @Override
    protected void onHitEntity(EntityHitResult hit)
    {
        hookedIn = hit.m_82443_();
        m_20256_(Vec3.ZERO);
    }

    @Override
    protected void onHitBlock(BlockHitResult hit)
    {
        final Vec3 location = hit.m_82450_();
        m_6034_(location.f_82479_, location.f_82480_, location.f_82481_);
        m_20256_(Vec3.ZERO);
        m_20242_(true);
    }

    /**
     * Reeled in by the rod: with a fish on (out BITE_TICKS, not in an entity) a cod is caught (see retrieve) and
     * the rod damage it asks for is returned; otherwise the hook is just removed (no damage).
     */
    public int reelIn()
    {
        if (hookedIn == null && f_19797_ >= BITE_TICKS)
            return retrieve(List.of(new ItemStack(Items.COD)));
        removeFromOwner();
        return 0;
    }

    /** Removed, and no longer its owner's hook. */
    private void removeFromOwner()
    {
        m_146870_();
        final Player player = getPlayerOwner();
        if (player != null && player.f_36083_ == this)
            player.f_36083_ = null;
    }

    /**
     * Reels in with a catch: posts ItemFishedEvent (canceled: no catch) and removes the hook. Returns the rod
     * damage the event asks for, or 0 when canceled.
     */
    public int retrieve(List<ItemStack> caught)
    {
        final ItemFishedEvent event = new ItemFishedEvent(1, this);
        final boolean canceled = MinecraftForge.EVENT_BUS.post(event);
        removeFromOwner();
        return canceled ? 0 : event.getRodDamage();
    }
}
