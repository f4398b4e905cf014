// Stand-in for the optional mod attributeslib: every living entity gets the arrow damage attribute when it joins a
// level (ProjectileWeaponItem.shootArrow multiplies a shot arrow's base damage by it).
package dev.shadowsoffire.attributeslib;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "attributeslib")
public class ALEvents
{
    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event)
    {
        if (event.getEntity() instanceof LivingEntity living)
            living.addAttribute(ALObjects.Attributes.ARROW_DAMAGE.get());
    }
}
