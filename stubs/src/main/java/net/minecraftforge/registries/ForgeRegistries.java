// Stand-in for Forge: the game's registries. Vanilla content registers itself into them when
// net.minecraft.server.Bootstrap runs; mods fill them through DeferredRegister.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries
{
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = create("enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = create("attribute");
    /** Not a Forge registry in the game; kept here so DeferredRegister can fill every registry alike. */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);

    private static <V> IForgeRegistry<V> create(String name)
    {
        return new ForgeRegistry<>(ResourceKey.<V>createRegistryKey(new ResourceLocation("minecraft", name)));
    }
}
