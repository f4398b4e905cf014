// Stand-in for Minecraft: a digging tool.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem
{
    public DiggerItem(double attackDamage, double attackSpeed, Properties properties)
    {
        super(attackDamage, attackSpeed, properties);
    }
}
