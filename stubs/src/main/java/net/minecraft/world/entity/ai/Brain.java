// Stand-in for Minecraft: a brain's memories (values by memory type).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity>
{
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void setMemory(MemoryModuleType<U> type, U value)
    {
        memories.put(type, value);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type)
    {
        // A stored null still counts here; in Minecraft, setting null leaves no value present.
        return memories.containsKey(type);
    }

    /** Erase a memory. */
    public <U> void m_21936_(MemoryModuleType<U> type)
    {
        memories.remove(type);
    }
}
