// Stand-in for Minecraft: an explosion. m_46061_ (explode) collects the blocks within the radius and hurts and
// pushes the entities within twice the radius (more the nearer they are; blocks do not shield); m_46075_
// (finish) removes those blocks unless the interaction is KEEP.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion
{
    public enum BlockInteraction
    {
        KEEP, DESTROY, DESTROY_WITH_DECAY
    }

    private final Level level;
    @Nullable
    private final Entity source;
    private final DamageSource damageSource;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /** Without a damage source given, the hits are dealt by the source entity and credited to it when it is living. */
    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
            double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction)
    {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource != null ? damageSource : level.damageSources().m_269036_(source, source instanceof LivingEntity ? source : null);
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    public Vec3 getPosition()
    {
        return new Vec3(x, y, z);
    }

    /** Explode: collect the blocks in reach, hurt and push the entities. */
    public void m_46061_()
    {
        final Vec3 center = getPosition();
        final int r = (int) Math.ceil(radius);
        final BlockPos origin = BlockPos.m_274446_(center);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++)
                {
                    final BlockPos pos = origin.offset(dx, dy, dz);
                    if (!level.m_46859_(pos) && pos.getCenter().distanceTo(center) <= radius)
                        toBlow.add(pos);
                }
        final double diameter = radius * 2.0;
        final AABB area = new AABB(x, y, z, x, y, z).m_82400_(diameter + 1);
        for (Entity entity : level.m_6249_(source, area, e -> true))
        {
            final double distance = entity.m_20182_().distanceTo(center) / diameter;
            if (distance > 1.0)
                continue;
            final double impact = 1.0 - distance;
            if (entity instanceof LivingEntity living)
                living.m_6469_(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
            double push = impact;
            if (entity instanceof LivingEntity living)
                push *= 1.0 - living.getAttributeValue(Attributes.f_22278_);
            final Vec3 direction = entity.m_20182_().m_82546_(center).m_82541_();
            entity.m_20256_(entity.m_20184_().add(direction.m_82490_(push)));
        }
    }

    /** Finish: remove the collected blocks unless the interaction is KEEP. */
    public void m_46075_(boolean spawnParticles)
    {
        if (blockInteraction == BlockInteraction.KEEP)
            return;
        for (BlockPos pos : toBlow)
            level.m_46597_(pos, Blocks.AIR.m_49966_());
    }
}
