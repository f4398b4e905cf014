// Stand-in for Minecraft: a particle type without options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions
{
    private final String name;

    public SimpleParticleType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
