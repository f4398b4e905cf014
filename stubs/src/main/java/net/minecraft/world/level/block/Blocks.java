// Stand-in for Minecraft: the vanilla blocks the mod names plus a few that tests build scenes with, registered
// as minecraft:<id> when this class initializes.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks
{
    public static final Block AIR = register("air", new Block(new Block.Properties()));
    public static final Block STONE = register("stone", new Block(new Block.Properties()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(new Block.Properties()));
    public static final Block LADDER = register("ladder", new Block(new Block.Properties().climbable()));
    public static final Block RED_BED = register("red_bed", new BedBlock(new Block.Properties()));
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block(new Block.Properties()));
    /** Carved pumpkin: worn on the head (Equipable). */
    public static final Block f_50143_ = register("carved_pumpkin", new EquipableCarvedPumpkinBlock(new Block.Properties()));
    /** Jack o'lantern: a lit carved pumpkin, not wearable by itself. */
    public static final Block f_50144_ = register("jack_o_lantern", new Block(new Block.Properties().lightLevel(15)));
    /** Fire. */
    public static final Block f_50083_ = register("fire", new Block(new Block.Properties().lightLevel(15)));
    // The six extra climbable blocks of Climbing Gear. Their identity is not told by the mod; these ids are a
    // guess at climbable plants.
    public static final Block f_50191_ = register("vine", new Block(new Block.Properties().climbable()));
    public static final Block f_50702_ = register("weeping_vines", new Block(new Block.Properties().climbable()));
    public static final Block f_50703_ = register("weeping_vines_plant", new Block(new Block.Properties().climbable()));
    public static final Block f_50704_ = register("twisting_vines", new Block(new Block.Properties().climbable()));
    public static final Block f_50653_ = register("twisting_vines_plant", new Block(new Block.Properties().climbable()));
    public static final Block f_50616_ = register("scaffolding", new Block(new Block.Properties().climbable()));

    private static Block register(String id, Block block)
    {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
