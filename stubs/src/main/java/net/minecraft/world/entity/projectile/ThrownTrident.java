// Stand-in for Minecraft: a thrown trident; it carries the trident stack (its pickup item, with the
// enchantments), deals its 8 base damage whatever its speed, bounces off what it hit instead of disappearing,
// and after its first entity hit passes through entities.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow
{
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level)
    {
        super(type, level);
        m_36781_(8.0);
    }

    /** A trident thrown by the owner, carrying a copy of the stack. */
    public ThrownTrident(Level level, LivingEntity owner, ItemStack trident)
    {
        this(EntityType.TRIDENT, level);
        setOwner(owner);
        pickupItem = trident.m_41777_();
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
    }

    /** After its first entity hit the trident passes through entities. */
    @Override
    protected boolean canHitEntity(Entity target)
    {
        return !dealtDamage && super.canHitEntity(target);
    }

    /** A trident hits for its base damage, whatever its speed. */
    @Override
    protected float getHitDamage()
    {
        return (float) m_36789_();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit)
    {
        dealtDamage = true;
        super.onHitEntity(hit);
    }

    @Override
    protected void afterHurt(LivingEntity target)
    {
        m_20256_(m_20184_().m_82490_(-0.01));
    }
}
