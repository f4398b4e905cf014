// Stand-in for Minecraft: loads the vanilla content holders so their entries register themselves.
package net.minecraft.server;

/**
 * Only initialises the listed holder classes so their static fields register entries; a holder
 * class that cannot be found throws IllegalStateException.
 */
public class Bootstrap
{
    private static final String[] HOLDERS = {
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.damagesource.DamageTypes",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.EntityType",
    };

    private static boolean done;

    public static synchronized void bootStrap()
    {
        if (done)
            return;
        done = true;
        final ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String holder : HOLDERS)
        {
            try
            {
                Class.forName(holder, true, loader);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException("Missing vanilla holder " + holder, e);
            }
        }
    }
}
