/*
 * Collects the mod's five mob effects in one DeferredRegister on Forge's MOB_EFFECTS registry, in
 * the radenchants namespace. Each supplier builds its effect lazily when the register fires. The
 * RegistryObject fields are the handles other code reads, and calling get() on one before
 * registration finishes throws.
 */
package com.mivitec.radenchants.Effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class REEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "radenchants");

    /**
     * Each string id becomes a radenchants:<id> registry key, so renaming one changes the effect's
     * identity.
     */
    public static final RegistryObject<MobEffect> INSOMNIA = EFFECTS.register("insomnia", () -> new InsomniaEffect());
    public static final RegistryObject<MobEffect> CHAIN_ATTACK = EFFECTS.register("chain_attack", () -> new ChainAttackEffect());
    public static final RegistryObject<MobEffect> HEAVY_STANDER = EFFECTS.register("heavy_stander", () -> new HeavyStanderEffect());
    public static final RegistryObject<MobEffect> HIDDEN = EFFECTS.register("hidden", () -> new HiddenEffect());
    public static final RegistryObject<MobEffect> GRAVITY = EFFECTS.register("gravity", () -> new GravityEffect());
}
