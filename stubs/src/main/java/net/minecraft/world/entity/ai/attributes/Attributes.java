// Stand-in for Minecraft: the vanilla attributes the mod names, registered as minecraft:<name> when this class loads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Attributes
{
    /**
     * Minecraft marks several of these attributes as synced to clients; this stub keeps no such
     * flag.
     */
    public static final Attribute f_22276_ = register("generic.max_health", new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
    public static final Attribute f_22278_ = register("generic.knockback_resistance", new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0));
    public static final Attribute f_22279_ = register("generic.movement_speed", new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0));
    public static final Attribute f_22281_ = register("generic.attack_damage", new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0));
    public static final Attribute f_22284_ = register("generic.armor", new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0));
    public static final Attribute f_22285_ = register("generic.armor_toughness", new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0));

    private static Attribute register(String name, Attribute attribute)
    {
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("minecraft", name), attribute);
        return attribute;
    }

    /** The attributes every living entity has. */
    public static Attribute[] livingDefaults()
    {
        return new Attribute[] { f_22276_, f_22278_, f_22279_, f_22281_, f_22284_, f_22285_ };
    }

    /** Attack speed (weapons give a main-hand modifier of it). */
    public static final Attribute f_22283_ = register("generic.attack_speed", new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0));
}
