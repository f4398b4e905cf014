// Stand-in for Forge: a dying entity is about to drop experience; the amount may be changed; canceled drops none.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingExperienceDropEvent extends LivingEvent
{
    @Nullable
    private final Player attackingPlayer;
    private int droppedExperience;

    public LivingExperienceDropEvent(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience)
    {
        super(entity);
        this.attackingPlayer = attackingPlayer;
        // The starting amount is not kept apart, unlike Forge, which also offers
        // getOriginalExperience.
        this.droppedExperience = originalExperience;
    }

    @Nullable
    public Player getAttackingPlayer()
    {
        return attackingPlayer;
    }

    public int getDroppedExperience()
    {
        return droppedExperience;
    }

    public void setDroppedExperience(int droppedExperience)
    {
        this.droppedExperience = droppedExperience;
    }
}
