// Stand-in for Minecraft: a player's anvil menu at an anvil block: two inputs and an output. Setting the inputs
// posts AnvilUpdateEvent; taking the output posts AnvilRepairEvent and may damage the anvil one step.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;

public class AnvilMenu
{
    private final Player player;
    private final BlockPos pos;
    private ItemStack left = ItemStack.f_41583_;
    private ItemStack right = ItemStack.f_41583_;
    private ItemStack output = ItemStack.f_41583_;

    public AnvilMenu(Player player, BlockPos pos)
    {
        this.player = player;
        this.pos = pos;
    }

    /**
     * Puts the inputs in and works out the output: AnvilUpdateEvent is posted; canceled gives no output,
     * otherwise the stand-in's plain result is a copy of the left input.
     */
    public void setInputs(ItemStack left, ItemStack right)
    {
        this.left = left;
        this.right = right;
        final AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, null, player);
        if (MinecraftForge.EVENT_BUS.post(event))
            output = ItemStack.f_41583_;
        else
            output = left.m_41777_();
    }

    public ItemStack getOutput()
    {
        return output;
    }

    /**
     * The player takes the output: AnvilRepairEvent is posted and the inputs are used up. Unless the player is
     * creative, a roll of the player's random below the event's break chance damages the anvil: anvil, chipped,
     * damaged, gone. Returns the output taken.
     */
    public ItemStack onTake()
    {
        final ItemStack taken = output;
        final AnvilRepairEvent event = new AnvilRepairEvent(player, left, right, taken);
        MinecraftForge.EVENT_BUS.post(event);
        left = ItemStack.f_41583_;
        right = ItemStack.f_41583_;
        output = ItemStack.f_41583_;
        final Level level = player.m_9236_();
        final Block anvil = level.m_8055_(pos).m_60734_();
        if (!player.m_7500_() && player.m_217043_().m_188501_() < event.getBreakChance())
            level.m_46597_(pos, (anvil == Blocks.ANVIL ? Blocks.CHIPPED_ANVIL : anvil == Blocks.CHIPPED_ANVIL ? Blocks.DAMAGED_ANVIL : Blocks.AIR).m_49966_());
        return taken;
    }
}
