// Stand-in for Minecraft: one AI behaviour of a mob, run by its GoalSelector.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal
{
    /** Can start. */
    public abstract boolean m_8036_();

    /** Can keep running (by default: can start). */
    public boolean m_8045_()
    {
        return m_8036_();
    }

    /** Started. */
    public void m_8056_()
    {
    }

    /** Stopped. */
    public void m_8041_()
    {
    }

    /** One tick while running. */
    public void m_8037_()
    {
    }
}
