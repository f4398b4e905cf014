// Stand-in for Minecraft: a player's hunger: food level (0-20), saturation and exhaustion. Every 4 exhaustion
// costs one saturation point, or one food point when saturation is gone. A well-fed hurt player heals 1 every
// 80 ticks (for 6 exhaustion); a starving one takes 1 damage every 80 ticks.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData
{
    public static final int MAX_FOOD = 20;

    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    /** Eat: adds food points and nutrition x modifier x 2 saturation (saturation never above the food level). */
    public void m_38707_(int nutrition, float saturationModifier)
    {
        foodLevel = Math.min(foodLevel + nutrition, MAX_FOOD);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    public void eat(FoodProperties food)
    {
        m_38707_(food.m_38744_(), food.m_38745_());
    }

    /** Adds exhaustion (at most 40 is kept). */
    public void m_38703_(float exhaustion)
    {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    public void tick(Player player)
    {
        if (exhaustionLevel > 4.0F)
        {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F)
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else
                foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (foodLevel >= 18 && player.m_21223_() < player.m_21233_())
        {
            if (++tickTimer >= 80)
            {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
                tickTimer = 0;
            }
        }
        else if (foodLevel <= 0)
        {
            if (++tickTimer >= 80)
            {
                player.m_6469_(player.m_269291_().generic(), 1.0F);
                tickTimer = 0;
            }
        }
        else
        {
            tickTimer = 0;
        }
    }

    public int getFoodLevel()
    {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel()
    {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel)
    {
        this.saturationLevel = saturationLevel;
    }

    public float getExhaustionLevel()
    {
        return exhaustionLevel;
    }
}
