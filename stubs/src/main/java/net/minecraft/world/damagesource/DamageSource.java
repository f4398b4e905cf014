// Stand-in for Minecraft: one instance of damage: its type, the entity that dealt it directly (an arrow, or the
// attacker itself) and the entity it is credited to.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource
{
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Vec3 position;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity)
    {
        this(type, directEntity, causingEntity, null);
    }

    /** The one entity is both the direct and the causing entity. */
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity)
    {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position)
    {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type)
    {
        this(type, null, null, null);
    }

    private DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position)
    {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.position = position;
    }

    /** The entity the damage is credited to. */
    @Nullable
    public Entity m_7639_()
    {
        return causingEntity;
    }

    /** The entity that dealt the damage directly. */
    @Nullable
    public Entity m_7640_()
    {
        return directEntity;
    }

    /** Where the damage came from: the direct entity's position, else the given position, else null. */
    @Nullable
    public Vec3 m_7270_()
    {
        if (directEntity != null)
            return directEntity.m_20182_();
        return position;
    }

    /** True when the damage is of the type under the key. */
    public boolean m_276093_(ResourceKey<DamageType> key)
    {
        return type.m_203565_(key);
    }

    @Override
    public String toString()
    {
        return "DamageSource(" + type.m_203334_().msgId() + ")";
    }
}
