// Stand-in for the optional mod Apothic Attributes (attributeslib): the attribute the mod names, registered as
// attributeslib:arrow_damage when first used.
package dev.shadowsoffire.attributeslib.api;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;

public class ALObjects
{
    public static class Attributes
    {
        private static final Attribute ARROW_DAMAGE_VALUE = register("arrow_damage", new RangedAttribute("attributeslib:arrow_damage", 1.0, 0.0, 1024.0));

        /** Multiplier of arrow damage. */
        public static final Supplier<Attribute> ARROW_DAMAGE = () -> ARROW_DAMAGE_VALUE;

        private static Attribute register(String name, Attribute attribute)
        {
            ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("attributeslib", name), attribute);
            return attribute;
        }
    }
}
