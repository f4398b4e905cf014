// Stand-in for Minecraft: an arrow-like projectile with a base damage. Hitting a living entity deals
// ceil(speed x base damage), plus a random bonus of up to half that plus 1 for a critical arrow, as an arrow hit
// credited to the owner (arrow as direct entity) and removes the arrow; hitting a block leaves it stuck there.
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
    private boolean critArrow;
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

    /** Set whether the arrow is critical. */
    public void m_36762_(boolean critArrow)
    {
        this.critArrow = critArrow;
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
        if (target.m_6469_(m_269291_().arrow(this, m_19749_()), getHitDamage()))
            afterHurt(target);
        else
            m_20256_(m_20184_().m_82490_(-0.1));
    }

    /** The damage of a hit: ceil(speed x base damage), and for a critical arrow a random 0 to half that + 1 more. */
    protected float getHitDamage()
    {
        final int damage = (int) Math.ceil(m_20184_().m_82553_() * baseDamage);
        return critArrow ? damage + m_217043_().m_188503_(damage / 2 + 2) : damage;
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
