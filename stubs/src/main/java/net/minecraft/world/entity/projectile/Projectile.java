// Stand-in for Minecraft: a projectile with an owner. In flight it falls by its gravity and looks along its
// motion for the first living entity (not its owner) or blocking block in the way; a hit posts
// ProjectileImpactEvent (canceled: the projectile flies on) and then goes to onHitEntity / onHitBlock.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity
{
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level)
    {
        super(type, level);
    }

    /** The owner (shooter). */
    @Nullable
    public Entity m_19749_()
    {
        return owner;
    }

    public void setOwner(@Nullable Entity owner)
    {
        this.owner = owner;
    }

    /** Launch along a direction at a speed. */
    public void shoot(Vec3 direction, double speed)
    {
        m_20256_(direction.m_82541_().m_82490_(speed));
    }

    /** Launch along the shooter's look at a speed; the shooter's horizontal motion is carried along. */
    public void shootFromRotation(Entity shooter, double speed)
    {
        shoot(shooter.m_20154_(), speed);
        m_20256_(m_20184_().m_82520_(shooter.m_20184_().f_82479_, 0, shooter.m_20184_().f_82481_));
    }

    /** Gravity per tick. */
    protected double getGravity()
    {
        return 0.05;
    }

    @Override
    public void tick()
    {
        baseTick();
        final Vec3 motion = m_20184_();
        final HitResult hit = findHit(motion);
        if (hit != null)
        {
            onHit(hit);
            if (m_213877_())
                return;
        }
        else
        {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        }
        if (!isNoGravity())
            m_20256_(m_20184_().m_82490_(0.99).m_82520_(0, -getGravity(), 0));
    }

    /** The first thing on the path of this tick's motion, or null. */
    @Nullable
    protected HitResult findHit(Vec3 motion)
    {
        final Vec3 start = m_20182_();
        final double length = motion.m_82553_();
        if (length == 0)
            return null;
        final int steps = Math.max(1, (int) Math.ceil(length / 0.1));
        for (int i = 1; i <= steps; i++)
        {
            final Vec3 point = start.add(motion.m_82490_((double) i / steps));
            for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(point.f_82479_, point.f_82480_, point.f_82481_, point.f_82479_, point.f_82480_, point.f_82481_).m_82400_(0.3), this::canHitEntity))
                return new EntityHitResult(target, point);
            final BlockPos pos = BlockPos.m_274446_(point);
            if (level.blocksMotion(pos))
                return new BlockHitResult(point, Direction.UP, pos, false);
        }
        return null;
    }

    protected boolean canHitEntity(Entity target)
    {
        return target != owner && target.m_6084_();
    }

    /** Posts ProjectileImpactEvent; unless canceled the hit is handled. */
    public void onHit(HitResult hit)
    {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)))
            return;
        if (hit instanceof EntityHitResult entityHit)
            onHitEntity(entityHit);
        else if (hit instanceof BlockHitResult blockHit)
            onHitBlock(blockHit);
    }

    protected void onHitEntity(EntityHitResult hit)
    {
    }

    protected void onHitBlock(BlockHitResult hit)
    {
    }
}
