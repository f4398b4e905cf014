// Stand-in for Minecraft: the vanilla items the mod names plus a few that tests build scenes with, registered
// as minecraft:<id> when this class initializes. Each block item is registered under its block's id.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items
{
    private static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item LADDER = registerBlock(Blocks.LADDER);
    public static final Item RED_BED = registerBlock(Blocks.RED_BED);
    public static final Item SUSPICIOUS_SAND = registerBlock(Blocks.SUSPICIOUS_SAND);
    /** Carved pumpkin (the item of Blocks.f_50143_), a block item worn on the head. */
    public static final Item f_42055_ = registerBlock(Blocks.f_50143_);
    public static final Item JACK_O_LANTERN = registerBlock(Blocks.f_50144_);
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(6.0, -2.4, new Item.Properties().durability(1561)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(8.0, -3.1, new Item.Properties().durability(250)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().durability(250)));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item BRUSH = register("brush", new BrushItem(new Item.Properties().durability(64)));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, 2, 0.0F, new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 6, 0.0F, new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, 5, 0.0F, new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, 2, 0.0F, new Item.Properties().durability(195)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, 8, 2.0F, new Item.Properties().durability(528)));
    /** Enchanted book; the mod's creative tab icon. */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(food(5, 0.6F))));
    /** Milk bucket: drunk, it cures effects (the drink Gluttony IV with Appetite rewards). */
    public static final Item f_42455_ = register("milk_bucket", new MilkBucketItem(new Item.Properties()));
    /** A fish, what a fishing rod catches. */
    public static final Item COD = register("cod", new Item(new Item.Properties().food(food(2, 0.1F))));

    private static Item register(String id, Item item)
    {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }

    private static Item registerBlock(Block block)
    {
        final Item item = new BlockItem(block, new Item.Properties());
        ForgeRegistries.ITEMS.register(ForgeRegistries.BLOCKS.getKey(block), item);
        BY_BLOCK.put(block, item);
        return item;
    }

    private static FoodProperties food(int nutrition, float saturationModifier)
    {
        return new FoodProperties(nutrition, saturationModifier);
    }

    /** The item form of a block; air when it has none. */
    public static Item byBlock(Block block)
    {
        return BY_BLOCK.getOrDefault(block, AIR);
    }
}
