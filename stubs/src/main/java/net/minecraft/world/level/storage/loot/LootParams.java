// Stand-in for Minecraft: the parameters a loot table is rolled with (the level and the luck).
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.Level;

public class LootParams
{
    private final Level level;
    private final float luck;

    private LootParams(Level level, float luck)
    {
        this.level = level;
        this.luck = luck;
    }

    public Level getLevel()
    {
        return level;
    }

    public float getLuck()
    {
        return luck;
    }

    public static class Builder
    {
        private final Level level;
        private float luck;

        public Builder(Level level)
        {
            this.level = level;
        }

        public Builder withLuck(float luck)
        {
            this.luck = luck;
            return this;
        }

        public LootParams create()
        {
            return new LootParams(level, luck);
        }
    }
}
