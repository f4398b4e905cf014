// Stand-in for Minecraft: an axe.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem
{
    public AxeItem(double attackDamage, double attackSpeed, Properties properties)
    {
        super(attackDamage, attackSpeed, properties);
    }
}
