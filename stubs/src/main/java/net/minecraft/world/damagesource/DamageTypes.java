// Stand-in for Minecraft: the keys of the damage types, registered into RegistryAccess.BUILTIN when this class loads.
// Types whose meaning the mod does not show get an id made from the field name.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes
{
    /** Standing in a fire block. */
    public static final ResourceKey<DamageType> f_268631_ = register("in_fire");
    /** Burning. */
    public static final ResourceKey<DamageType> f_268468_ = register("on_fire");
    /** Magic. */
    public static final ResourceKey<DamageType> f_268515_ = register("magic");
    /** An arrow (or other projectile) hit. */
    public static final ResourceKey<DamageType> f_268739_ = register("arrow");
    /** A trident hit. */
    public static final ResourceKey<DamageType> f_268530_ = register("trident");
    public static final ResourceKey<DamageType> f_268585_ = register("damage_268585");
    public static final ResourceKey<DamageType> f_268724_ = register("damage_268724");
    public static final ResourceKey<DamageType> f_268534_ = register("damage_268534");
    /** An explosion with no entity to credit. */
    public static final ResourceKey<DamageType> f_268565_ = register("explosion");
    /** An explosion credited to an entity. */
    public static final ResourceKey<DamageType> f_268448_ = register("player_explosion");
    public static final ResourceKey<DamageType> f_268441_ = register("damage_268441");
    /** The stand-in's own types: melee hits, falls, and damage without a cause. */
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack");
    public static final ResourceKey<DamageType> FALL = register("fall");
    public static final ResourceKey<DamageType> GENERIC = register("generic");

    private static ResourceKey<DamageType> register(String name)
    {
        final ResourceKey<DamageType> key = ResourceKey.create(Registries.f_268580_, new ResourceLocation("minecraft", name));
        final MappedRegistry<DamageType> registry = RegistryAccess.BUILTIN.m_175515_(Registries.f_268580_);
        registry.register(key, new DamageType(name));
        return key;
    }
}
