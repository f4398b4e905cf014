// Stand-in for Minecraft: a level on the server; particles it was asked to send are kept in a list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
    /** Particles sent: type, position, count, spread (dx, dy, dz) and speed. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed)
    {
    }

    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel()
    {
        this(0L);
    }

    public ServerLevel(long seed)
    {
        super(false, seed);
    }

    /** Send particles to the players; returns the count. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed)
    {
        particles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        return count;
    }
}
