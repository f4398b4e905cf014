// Stand-in for Minecraft: a thrown trident; it carries the trident stack (its pickup item, with the
// enchantments), deals 8 base damage, and bounces off what it hit instead of disappearing.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow
{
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

    @Override
    protected void afterHurt(LivingEntity target)
    {
        m_20256_(m_20184_().m_82490_(-0.01));
    }
}
