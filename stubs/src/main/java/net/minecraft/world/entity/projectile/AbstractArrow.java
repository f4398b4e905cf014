// Stand-in for Minecraft: an arrow-like projectile with a base damage. Hitting a living entity deals
// ceil(speed x base damage) as an arrow hit credited to the owner (arrow as direct entity) and removes the
// arrow; hitting a block leaves it stuck there.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile
{
    private double baseDamage = 2.0;
    private boolean shotFromCrossbow;
    private boolean inGround;
    protected ItemStack pickupItem = ItemStack.f_41583_;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level)
    {
        super(type, level);
    }

    /** The stack picked up from this arrow (for a trident, the trident). */
    public ItemStack m_7941_()
    {
        return pickupItem.m_41777_();
    }

    public double m_36789_()
    {
        return baseDamage;
    }

    public void m_36781_(double baseDamage)
    {
        this.baseDamage = baseDamage;
    }

    /** A flag the mod clears on launch (its meaning does not show there; the stand-in does nothing with it). */
    public void m_36762_(boolean critArrow)
    {
    }

    /** Shot from a crossbow. */
    public boolean m_36795_()
    {
        return shotFromCrossbow;
    }

    public void setShotFromCrossbow(boolean shotFromCrossbow)
    {
        this.shotFromCrossbow = shotFromCrossbow;
    }

    public boolean isInGround()
    {
        return inGround;
    }

    @Override
    public void tick()
    {
        if (inGround)
        {
            baseTick();
            return;
        }
        super.tick();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit)
    {
        if (!(hit.m_82443_() instanceof LivingEntity target))
            return;
        if (target.m_6469_(m_269291_().m_269036_(m_19749_(), this), getHitDamage()))
            afterHurt(target);
        else
            m_20256_(m_20184_().m_82490_(-0.1));
    }

    /** The damage of a hit: ceil(speed x base damage). */
    protected float getHitDamage()
    {
        return (float) Math.ceil(m_20184_().m_82553_() * baseDamage);
    }

    /** After the hit landed: the arrow is gone. */
    protected void afterHurt(LivingEntity target)
    {
        m_146870_();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit)
    {
        final Vec3 location = hit.m_82450_();
        m_6034_(location.f_82479_, location.f_82480_, location.f_82481_);
        m_20256_(Vec3.ZERO);
        inGround = true;
    }
}
