// Stand-in for Minecraft: the vanilla effects the mod names, registered as minecraft:<name> when this class loads.
// Effects whose identity the mod does not make clear get an id made from the field name.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every effect is a bare MobEffect with colour 0 and no tick action, so none acts on its own each
 * tick as some Minecraft effects do. The effects known only by number get made-up ids,
 * "minecraft:effect_" plus that number. Speed, slowness and strength carry their Minecraft
 * modifier amounts and operations.
 */
public class MobEffects
{
    /** Speed: faster movement. */
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
            .m_19472_(Attributes.f_22279_, "0f05b9a4-3b5d-43fc-9cf3-97796994aa88", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** Slowness: slower movement. */
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0)
            .m_19472_(Attributes.f_22279_, "73fba914-a2d3-4de7-8ee8-5a24c1c54d4c", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** Strength: more attack damage. */
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
            .m_19472_(Attributes.f_22281_, "f8afc259-b418-4cc4-8ef9-0cfa4c01cf06", 3.0, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19609_ = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
    public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0));
    public static final MobEffect f_19620_ = register("levitation", new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final MobEffect f_19590_ = plain("19590", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19594_ = plain("19594", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19599_ = plain("19599", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19603_ = plain("19603", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19604_ = plain("19604", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19605_ = plain("19605", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = plain("19606", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = plain("19607", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = plain("19610", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19612_ = plain("19612", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = plain("19613", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19614_ = plain("19614", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = plain("19615", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19617_ = plain("19617", MobEffectCategory.BENEFICIAL);

    private static MobEffect plain(String number, MobEffectCategory category)
    {
        return register("effect_" + number, new MobEffect(category, 0));
    }

    private static MobEffect register(String name, MobEffect effect)
    {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
