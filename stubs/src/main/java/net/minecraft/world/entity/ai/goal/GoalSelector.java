// Stand-in for Minecraft: a mob's goals by priority. Each tick a stopped goal that can start is started, a running
// goal that cannot go on is stopped, and every running goal ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector
{
    private static class WrappedGoal
    {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal)
        {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    /** Add a goal at a priority (lower runs first). */
    public void m_25352_(int priority, Goal goal)
    {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick()
    {
        for (WrappedGoal wrapped : new ArrayList<>(goals))
        {
            if (!wrapped.running && wrapped.goal.m_8036_())
            {
                wrapped.running = true;
                wrapped.goal.m_8056_();
            }
            else if (wrapped.running && !wrapped.goal.m_8045_())
            {
                wrapped.running = false;
                wrapped.goal.m_8041_();
            }
            if (wrapped.running)
                wrapped.goal.m_8037_();
        }
    }
}
