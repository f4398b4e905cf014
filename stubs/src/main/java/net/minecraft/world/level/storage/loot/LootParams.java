// Stand-in for Minecraft: the parameters a loot table is rolled with (here only the luck).
package net.minecraft.world.level.storage.loot;

public class LootParams
{
    private final float luck;

    private LootParams(float luck)
    {
        this.luck = luck;
    }

    public float getLuck()
    {
        return luck;
    }

    public static class Builder
    {
        private float luck;

        public Builder withLuck(float luck)
        {
            this.luck = luck;
            return this;
        }

        public LootParams create()
        {
            return new LootParams(luck);
        }
    }
}
