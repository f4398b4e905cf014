// Stand-in for Minecraft: a weapon that shoots projectiles (bows, crossbows).
package net.minecraft.world.item;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class ProjectileWeaponItem extends Item
{
    public ProjectileWeaponItem(Properties properties)
    {
        super(properties);
    }

    /**
     * Shoots the arrow along the shooter's look at the speed; its base damage is multiplied by the shooter's
     * attributeslib arrow damage (when the shooter has that attribute); then it joins the level.
     */
    protected static void shootArrow(Level level, LivingEntity shooter, AbstractArrow arrow, double speed)
    {
        arrow.shootFromRotation(shooter, speed);
        final AttributeInstance arrowDamage = shooter.m_21051_(ALObjects.Attributes.ARROW_DAMAGE.get());
        if (arrowDamage != null)
            arrow.m_36781_(arrow.m_36789_() * arrowDamage.m_22135_());
        level.m_7967_(arrow);
    }
}
