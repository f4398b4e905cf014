// Stand-in for Minecraft: a brush, used over time on suspicious blocks: every 10 ticks of use a player's brush
// strokes the block the player looks at (the first non-air block along the view, within 5 blocks).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.phys.Vec3;

public class BrushItem extends Item
{
    public BrushItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.BRUSH;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 200;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks)
    {
        if (level.f_46443_ || !(user instanceof Player player) || (getUseDuration(stack) - remainingUseTicks + 1) % 10 != 0)
            return;
        final BlockPos pos = lookedAtBlock(player);
        final BrushableBlockEntity brushable = pos == null ? null : level.getBlockEntity(pos);
        if (brushable != null)
            brushable.brush(player);
    }

    @Nullable
    private static BlockPos lookedAtBlock(Player player)
    {
        final Vec3 eye = player.getEyePosition();
        final Vec3 view = player.m_20154_();
        for (double distance = 0; distance <= 5.0; distance += 0.05)
        {
            final BlockPos pos = BlockPos.m_274446_(eye.add(view.m_82490_(distance)));
            if (!player.m_9236_().m_46859_(pos))
                return pos;
        }
        return null;
    }
}
