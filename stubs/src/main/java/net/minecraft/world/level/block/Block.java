// Stand-in for Minecraft: a block type, with one default state, a light emission, whether it is climbable, the
// experience it drops, and what it does when right-clicked or landed on.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block
{
    private final int lightEmission;
    private final boolean climbable;
    private final int experience;
    private final BlockState defaultState;

    public Block(Properties properties)
    {
        this.lightEmission = properties.lightEmission;
        this.climbable = properties.climbable;
        this.experience = properties.experience;
        this.defaultState = new BlockState(this);
    }

    /** Default state. */
    public BlockState m_49966_()
    {
        return defaultState;
    }

    /** Its item form; air when it has none. */
    public Item m_5456_()
    {
        return Items.byBlock(this);
    }

    /** The block of an item: a BlockItem's block, otherwise air. */
    public static Block m_49814_(Item item)
    {
        return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.AIR;
    }

    public int getLightEmission()
    {
        return lightEmission;
    }

    /** Climbable like a ladder. */
    public boolean isClimbable()
    {
        return climbable;
    }

    /** Forge: the experience dropped when a player breaks it. */
    public int getExpDrop()
    {
        return experience;
    }

    /** Right-clicked by a player; PASS (nothing) by default. */
    public InteractionResult use(Level level, BlockPos pos, Player player)
    {
        return InteractionResult.PASS;
    }

    /** An entity landed on it after falling that far (before its fall damage); nothing by default. */
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance)
    {
    }

    @Override
    public String toString()
    {
        final ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id != null ? id : "unregistered") + "}";
    }

    public static class Properties
    {
        private int lightEmission;
        private boolean climbable;
        private int experience;

        public Properties lightLevel(int light)
        {
            this.lightEmission = light;
            return this;
        }

        public Properties climbable()
        {
            this.climbable = true;
            return this;
        }

        public Properties experience(int experience)
        {
            this.experience = experience;
            return this;
        }
    }
}
