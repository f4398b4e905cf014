// Stand-in for Forge: an entity is about to join a level; canceled means it is not added.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityJoinLevelEvent extends EntityEvent
{
    private final Level level;

    public EntityJoinLevelEvent(Entity entity, Level level)
    {
        super(entity);
        this.level = level;
    }

    public Level getLevel()
    {
        return level;
    }
}
