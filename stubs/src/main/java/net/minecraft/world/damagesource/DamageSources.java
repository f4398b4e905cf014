// Stand-in for Minecraft: makes the common damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources
{
    private final MappedRegistry<DamageType> types;

    public DamageSources(RegistryAccess registryAccess)
    {
        this.types = registryAccess.m_175515_(Registries.f_268580_);
    }

    public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing)
    {
        return new DamageSource(types.m_246971_(type), direct, causing);
    }

    /** An arrow's hit, dealt directly by the arrow and credited to its owner. */
    public DamageSource arrow(Entity arrow, @Nullable Entity owner)
    {
        return source(DamageTypes.f_268739_, arrow, owner);
    }

    public DamageSource playerAttack(Player player)
    {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob)
    {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource fall()
    {
        return source(DamageTypes.FALL, null, null);
    }

    public DamageSource generic()
    {
        return source(DamageTypes.GENERIC, null, null);
    }

    /** An explosion: player_explosion when both the direct and the causing entity are given, else explosion. */
    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing)
    {
        return source(direct != null && causing != null ? DamageTypes.f_268448_ : DamageTypes.f_268565_, direct, causing);
    }
}
