// Stand-in for Forge: an entity is about to join a level; canceled means it is not added.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityJoinLevelEvent extends EntityEvent
{
    public EntityJoinLevelEvent(Entity entity)
    {
        super(entity);
    }
}
