// Stand-in for Forge: the events about a block in a level.
package net.minecraftforge.event.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event
{
    private final BlockState state;

    public BlockEvent(BlockState state)
    {
        this.state = state;
    }

    public BlockState getState()
    {
        return state;
    }

    /** A player is about to break a block; the experience it drops may be changed; canceled keeps the block. */
    @Cancelable
    public static class BreakEvent extends BlockEvent
    {
        private final Player player;
        private int exp;

        public BreakEvent(BlockState state, Player player, int exp)
        {
            super(state);
            this.player = player;
            this.exp = exp;
        }

        public Player getPlayer()
        {
            return player;
        }

        public int getExpToDrop()
        {
            return exp;
        }

        public void setExpToDrop(int exp)
        {
            this.exp = exp;
        }
    }

    /** An entity is about to place a block; canceled means it is not placed. */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent
    {
        @Nullable
        private final Entity entity;

        public EntityPlaceEvent(BlockState placedBlock, @Nullable Entity entity)
        {
            super(placedBlock);
            this.entity = entity;
        }

        @Nullable
        public Entity getEntity()
        {
            return entity;
        }

        public BlockState getPlacedBlock()
        {
            return getState();
        }
    }

    /** An entity landing on farmland is about to trample it; canceled keeps the farmland. */
    @Cancelable
    public static class FarmlandTrampleEvent extends BlockEvent
    {
        private final Entity entity;

        public FarmlandTrampleEvent(BlockState state, Entity entity)
        {
            super(state);
            this.entity = entity;
        }

        public Entity getEntity()
        {
            return entity;
        }
    }
}
