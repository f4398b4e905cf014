// Stand-in for Minecraft: a weapon that shoots projectiles (bows, crossbows).
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item
{
    public ProjectileWeaponItem(Properties properties)
    {
        super(properties);
    }
}
