/*
 * Declares deferred registers for effects and attributes under the radenchants namespace, and the
 * entries registered into them. Three effects each attach a MULTIPLY_BASE modifier with a fixed
 * UUID string to an attribute declared here. Because of that, the attribute entries must resolve
 * when the effect suppliers run. Both registers must be attached to a mod event bus before any
 * get() call returns an entry.
 */
package com.mivitec.radenchants.Potions;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.potion.Effect;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class REPotions {
    public static final DeferredRegister<Effect> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, "radenchants");
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "radenchants");

    /**
     * Every attribute here defaults to 1.0 and is bounded to the range 0 to 1024, and each has
     * func_233753_a_(true) applied.
     */
    public static final RegistryObject<Attribute> resistance = ATTRIBUTES.register("damage_resistance",
            () -> new RangedAttribute("attribute.name.radenchants.damage_resistance",
                    1.0D, 0.0D, 1024.0D).func_233753_a_(true));
    public static final RegistryObject<Attribute> projectile_damage = ATTRIBUTES.register("projectile_damage",
            () -> new RangedAttribute("attribute.name.radenchants.projectile_damage",
                    1.0D, 0.0D, 1024.0D).func_233753_a_(true));
    public static final RegistryObject<Attribute> magic_damage = ATTRIBUTES.register("magic_damage",
            () -> new RangedAttribute("attribute.name.radenchants.magic_damage", 1.0D, 0.0D, 1024.0D
            ).func_233753_a_(true));
    public static final RegistryObject<Attribute> magic_resistance = ATTRIBUTES.register("magic_resistance",
            () -> new RangedAttribute("attribute.name.radenchants.magic_resistance",
                    1.0D, 0.0D, 1024.0D).func_233753_a_(true));

    /**
     * Each UUID string identifies its modifier on an entity's attribute, so the three must stay
     * fixed and distinct. The 0.0 amount has no bearing on the value, since
     * VulnerableEffect.func_111183_a uses only the amplifier. With MULTIPLY_BASE at amplifier 1, a
     * base of 1.0 gains 1.0 times 0.2, giving 1.2.
     */
    public static final RegistryObject<Effect> vulnerable = POTIONS.register("vulnerable", () ->
            new VulnerableEffect().func_220304_a(resistance.get(), "a393e206-4c99-4d40-ba40-46c9c136149d", 0.0D, AttributeModifier.Operation.MULTIPLY_BASE));
    public static final RegistryObject<Effect> fascinated = POTIONS.register("fascinated", () ->
            new FascinatedEffect().func_220304_a(magic_damage.get(), "6a6c9572-57f9-4e88-9186-d6a4f5266711", 0.0D, AttributeModifier.Operation.MULTIPLY_BASE));
    public static final RegistryObject<Effect> archery = POTIONS.register("archery", () ->
            new ArcheryEffect().func_220304_a(projectile_damage.get(), "0cb88f5a-6b43-49de-9096-31e2797b6e0f", 0.0D, AttributeModifier.Operation.MULTIPLY_BASE));
    /**
     * insomnia attaches no attribute modifier; its effect comes from InsomniaEffect.func_76394_a.
     */
    public static final RegistryObject<Effect> insomnia = POTIONS.register("insomnia", InsomniaEffect::new);
}
