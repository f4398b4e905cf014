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
    // The blocks of the mod's tags radenchants:magnetic_blocks (iron and raw iron blocks) and
    // radenchants:partially_magnetic_blocks (iron ores).
    public static final Block RAW_IRON_BLOCK = register("raw_iron_block", new Block(new Block.Properties()));
    public static final Block IRON_ORE = register("iron_ore", new Block(new Block.Properties()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(new Block.Properties()));
    public static final Block LADDER = register("ladder", new Block(new Block.Properties().climbable()));
    public static final Block RED_BED = register("red_bed", new BedBlock(new Block.Properties()));
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block(new Block.Properties()));
    /** What suspicious sand becomes once brushed through. */
    public static final Block SAND = register("sand", new Block(new Block.Properties()));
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
    // An anvil and its two damaged stages (see AnvilMenu).
    public static final Block ANVIL = register("anvil", new Block(new Block.Properties()));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new Block(new Block.Properties()));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new Block(new Block.Properties()));
    // Farmland and the dirt it is trampled to (see FarmBlock).
    public static final Block DIRT = register("dirt", new Block(new Block.Properties()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(new Block.Properties()));
    /** A block that drops a fixed 5 experience when broken. */
    public static final Block SCULK_CATALYST = register("sculk_catalyst", new Block(new Block.Properties().experience(5)));

    private static Block register(String id, Block block)
    {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
