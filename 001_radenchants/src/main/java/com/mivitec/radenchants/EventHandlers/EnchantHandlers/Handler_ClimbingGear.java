/*
 * Gives Climbing Gear on the leg slot two uses. At each player tick end, a wearer for whom m_6147_
 * holds and who passes the state checks gets upward speed scaled by how far up they look. At level
 * 2 or more, right-clicking the top or bottom block of a vertical column of one climbable block
 * teleports the player to the other end of that column. The column must have at least three
 * blocks.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_ClimbingGear {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase only.
        if(event.phase.equals(TickEvent.Phase.START)) return;
        if(event.player == null || event.player.m_21224_()) return;

        Player player = event.player;
        ItemStack pantsStack = player.m_6844_(EquipmentSlot.LEGS);


        if(EnchantUtil.getEnchantLevel(REEnchants.CLIMBING_GEAR.get(), pantsStack) > 0) {
            if(player.m_6147_() && player.m_6084_() && !player.m_6047_() && !player.m_5833_() && !player.m_20069_() && !player.m_20077_() && !player.m_21255_()){
                float pitch = player.m_146909_();
                float force = 0f;

                // Looking upwards while climbing adds upward speed, scaled by pitch
                if(pitch <= -25f){
                    force = 0.1f *  (Math.abs(pitch)/90f);
                }

                Vec3 motion = player.m_20184_();
                // The force is added to the current motion on every tick, so it builds on whatever
                // speed the player already has.
                player.m_20256_(motion.m_82520_(0, force, 0));
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event){
        if(event.isCanceled()) return;
        Player player = event.getEntity();
        if(!player.m_6084_() || player.m_6047_() || player.m_20077_() || player.m_20069_() || player.m_21255_() || player.m_5833_()) return;

        ItemStack pants = player.m_6844_(EquipmentSlot.LEGS);
        int climbingLevel = EnchantUtil.getEnchantLevel(REEnchants.CLIMBING_GEAR.get(), pants);

        // Level 1 only gets the climbing speed; the teleport needs level 2.
        if(climbingLevel < 2) {
            return;
        }

        BlockHitResult hitResult = event.getHitVec();

        // Moving the point 0.01 down makes a click on a top face, whose y sits on the block
        // boundary, land in the clicked block rather than the one above.
        Vec3 hitVec = hitResult.m_82450_().m_82520_(0, -0.01, 0);

        BlockPos blockPos = BlockPos.m_274446_(hitVec);

        Level level = player.m_9236_();
        BlockState state = level.m_8055_(blockPos);

        if(isClimbableBlock(state, level, blockPos, player)){
            int dir = 0;
            BlockState above = level.m_8055_(blockPos.m_7494_());
            BlockState below = level.m_8055_(blockPos.m_7495_());
            // The clicked block must be an end of its column. The same block above only means the
            // bottom end, so the climb goes up. The same block below only means the top end, so it
            // goes down. A middle block or a lone block returns.
            if(above.m_60713_(state.m_60734_()) && !below.m_60713_(state.m_60734_())){
                dir = 1;
            } else if (below.m_60713_(state.m_60734_()) && !above.m_60713_(state.m_60734_())){
                dir = -1;
            } else {
                return;
            }
            BlockPos nextBlock = blockPos;
            BlockPos destination = blockPos;

            // Walk along the column of the same block to find its last block in the climb direction
            int steps = 0;
            // The walk stops after 64 steps; if the column runs that far without ending,
            // destination stays at the clicked block.
            while(steps < 64){
                nextBlock = (dir == 1) ? nextBlock.m_7494_() : nextBlock.m_7495_();
                if(!level.m_8055_(nextBlock).m_60713_(state.m_60734_())){
                    // The first non-matching position is stepped back by one, so destination is
                    // the last matching block.
                    destination = (dir == 1) ? nextBlock.m_7495_() : nextBlock.m_7494_();
                    break;
                }
                steps++;
            }

            // steps counts the matching blocks beyond the clicked one: a column of 4 gives 3 and
            // teleports, a column of 2 gives 1 and returns.
            if(steps < 2){
                return;
            }

            // The player lands on the horizontal centre of the destination block at its y, and
            // f_19789_ is then set to 0.
            player.m_6021_((double) destination.m_123341_() + 0.5, destination.m_123342_(), (double) destination.m_123343_() + 0.5);
            player.f_19789_ = 0.0F;
        }
    }

    private static boolean isClimbableBlock(BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        // Matches Forge's isLadder or any of six listed block types, compared by block so that
        // state properties do not matter.
        return state.isLadder(level, pos, entity) || state.m_60713_(Blocks.f_50191_) || state.m_60713_(Blocks.f_50702_) ||
                state.m_60713_(Blocks.f_50703_) || state.m_60713_(Blocks.f_50704_) || state.m_60713_(Blocks.f_50653_) || state.m_60713_(Blocks.f_50616_);
    }
}
