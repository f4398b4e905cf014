// Stand-in for Minecraft: a kind of brain memory. The two the mod erases hold a mob's target and anger; which is
// which the mod does not show, so they are named by field.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U>
{
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("memory_26372");
    public static final MemoryModuleType<LivingEntity> f_26334_ = new MemoryModuleType<>("memory_26334");

    private final String name;

    public MemoryModuleType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
