// Stand-in for Minecraft: a bed, the block a player sleeps in.
package net.minecraft.world.level.block;

public class BedBlock extends Block
{
    public BedBlock(Properties properties)
    {
        super(properties);
    }
}
