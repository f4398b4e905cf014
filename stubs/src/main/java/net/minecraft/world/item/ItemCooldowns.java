// Stand-in for Minecraft: a player's item cooldowns, counted down in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns
{
    private final Map<Item, Integer> remaining = new HashMap<>();

    /** Is on cooldown. */
    public boolean m_41519_(Item item)
    {
        return remaining.containsKey(item);
    }

    /** Add cooldown: the item stays on cooldown for that many ticks. */
    public void m_41524_(Item item, int ticks)
    {
        if (ticks > 0)
            remaining.put(item, ticks);
        else
            remaining.remove(item);
    }

    /** Ticks left for the item, 0 when none. */
    public int getRemaining(Item item)
    {
        return remaining.getOrDefault(item, 0);
    }

    /** One tick passes. */
    public void tick()
    {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
