// Stand-in for Minecraft: an entity in a level: id, UUID, position, rotation, motion, bounding box (from the
// type's width and height), movement with block collision, fall distance, fire (a fire block sets alight, burning
// hurts), removal and per-entity data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity
{
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    protected Level level;
    protected final RandomSource random;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean onGround;
    /** Horizontal collision in the last move. */
    public boolean f_19862_;
    /** Set when the motion was changed from outside (for syncing to clients; the stand-in does not read it). */
    public boolean f_19812_;
    /** Fall distance. */
    public float f_19789_;
    /** Ticks lived. */
    public int f_19797_;
    /** Invulnerable ticks left after a hit (see LivingEntity.m_6469_). */
    public int f_19802_;
    private int remainingFireTicks;
    private boolean noGravity;
    private boolean removed;
    private boolean shiftKeyDown;
    @Nullable
    private Component customName;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.f_46441_.nextLong());
        // Levels made with the same seed repeat their draws, so the game-wide id is mixed in to keep UUIDs unique.
        this.uuid = new UUID(random.nextLong(), random.nextLong() + id);
        m_6034_(0, 0, 0);
    }

    public int getId()
    {
        return id;
    }

    public EntityType<?> getType()
    {
        return type;
    }

    public Level m_9236_()
    {
        return level;
    }

    public UUID m_20148_()
    {
        return uuid;
    }

    // ---- position, rotation, size ----

    public double m_20185_()
    {
        return x;
    }

    public double m_20186_()
    {
        return y;
    }

    public double m_20189_()
    {
        return z;
    }

    public Vec3 m_20182_()
    {
        return new Vec3(x, y, z);
    }

    /** Block position (floor of the position). */
    public BlockPos m_20183_()
    {
        return BlockPos.m_274561_(x, y, z);
    }

    /** Set position (the bounding box follows). */
    public void m_6034_(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        final double half = getBbWidth() / 2.0;
        this.bb = new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    /** Teleport. */
    public void m_6021_(double x, double y, double z)
    {
        m_6034_(x, y, z);
    }

    /** Move to a position with a yaw and a pitch. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot)
    {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Yaw in degrees (0 faces south, 90 west). */
    public float m_146908_()
    {
        return yRot;
    }

    /** Pitch in degrees (negative looks up). */
    public float m_146909_()
    {
        return xRot;
    }

    public void setYRot(float yRot)
    {
        this.yRot = yRot;
    }

    public void setXRot(float xRot)
    {
        this.xRot = xRot;
    }

    /** The unit vector the entity looks along. */
    public Vec3 m_20154_()
    {
        return m_20252_(1.0F);
    }

    /** The view vector (the stand-in has no partial ticks). */
    public Vec3 m_20252_(float partialTicks)
    {
        final double pitch = Math.toRadians(xRot);
        final double yaw = Math.toRadians(-yRot);
        final double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** The horizontal direction faced. */
    public Direction m_6350_()
    {
        return Direction.fromYRot(yRot);
    }

    public float getEyeHeight()
    {
        return m_20206_() * 0.85F;
    }

    /** Eye y. */
    public double m_20188_()
    {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition()
    {
        return new Vec3(x, m_20188_(), z);
    }

    /** Height of the bounding box. */
    public float m_20206_()
    {
        return type.getHeight();
    }

    public float getBbWidth()
    {
        return type.getWidth();
    }

    public AABB m_20191_()
    {
        return bb;
    }

    public double distanceTo(Entity other)
    {
        return m_20182_().distanceTo(other.m_20182_());
    }

    // ---- motion ----

    public Vec3 m_20184_()
    {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion)
    {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z)
    {
        m_20256_(new Vec3(x, y, z));
    }

    /** Adds to the motion. */
    public void m_5997_(double x, double y, double z)
    {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    public void m_20242_(boolean noGravity)
    {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity()
    {
        return noGravity;
    }

    public boolean onGround()
    {
        return onGround;
    }

    /**
     * Moves by the vector, stopped by solid blocks axis by axis (y, then x, then z). Sets onGround and the
     * horizontal collision flag, zeroes the motion on a blocked axis, adds falling to the fall distance and on
     * landing hands the fall distance to the block landed on (Block.fallOn), then to checkFallDamage.
     */
    public void move(Vec3 delta)
    {
        AABB box = bb;
        final double dy = collide(box, 1, delta.f_82480_);
        box = box.move(0, dy, 0);
        final double dx = collide(box, 0, delta.f_82479_);
        box = box.move(dx, 0, 0);
        final double dz = collide(box, 2, delta.f_82481_);
        m_6034_(x + dx, y + dy, z + dz);
        final boolean xBlocked = dx != delta.f_82479_;
        final boolean zBlocked = dz != delta.f_82481_;
        final boolean yBlocked = dy != delta.f_82480_;
        f_19862_ = xBlocked || zBlocked;
        onGround = yBlocked && delta.f_82480_ < 0;
        if (xBlocked || yBlocked || zBlocked)
            deltaMovement = new Vec3(xBlocked ? 0 : deltaMovement.f_82479_, yBlocked ? 0 : deltaMovement.f_82480_, zBlocked ? 0 : deltaMovement.f_82481_);
        if (onGround)
        {
            if (f_19789_ > 0)
            {
                final BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
                final BlockState landedOn = level.m_8055_(below);
                landedOn.m_60734_().fallOn(level, landedOn, below, this, f_19789_);
                checkFallDamage(f_19789_);
            }
            f_19789_ = 0;
        }
        else if (dy < 0)
        {
            f_19789_ -= (float) dy;
        }
    }

    /** How far the box can go along an axis (0 x, 1 y, 2 z) before it meets a solid block. */
    private double collide(AABB box, int axis, double distance)
    {
        if (distance == 0)
            return 0;
        final AABB swept = switch (axis)
        {
            case 0 -> new AABB(box.f_82288_ + Math.min(distance, 0), box.f_82289_, box.f_82290_, box.f_82291_ + Math.max(distance, 0), box.f_82292_, box.f_82293_);
            case 1 -> new AABB(box.f_82288_, box.f_82289_ + Math.min(distance, 0), box.f_82290_, box.f_82291_, box.f_82292_ + Math.max(distance, 0), box.f_82293_);
            default -> new AABB(box.f_82288_, box.f_82289_, box.f_82290_ + Math.min(distance, 0), box.f_82291_, box.f_82292_, box.f_82293_ + Math.max(distance, 0));
        };
        double allowed = distance;
        for (int bx = (int) Math.floor(swept.f_82288_); bx < Math.ceil(swept.f_82291_); bx++)
        {
            for (int by = (int) Math.floor(swept.f_82289_); by < Math.ceil(swept.f_82292_); by++)
            {
                for (int bz = (int) Math.floor(swept.f_82290_); bz < Math.ceil(swept.f_82293_); bz++)
                {
                    final BlockPos pos = new BlockPos(bx, by, bz);
                    final AABB cell = new AABB(pos);
                    if (cell.intersects(box) || !cell.intersects(swept) || !level.blocksMotion(pos))
                        continue;
                    final double min = axis == 0 ? cell.f_82288_ - box.f_82291_ : axis == 1 ? cell.f_82289_ - box.f_82292_ : cell.f_82290_ - box.f_82293_;
                    final double max = axis == 0 ? cell.f_82291_ - box.f_82288_ : axis == 1 ? cell.f_82292_ - box.f_82289_ : cell.f_82293_ - box.f_82290_;
                    allowed = distance > 0 ? Math.min(allowed, Math.max(0, min)) : Math.max(allowed, Math.min(0, max));
                }
            }
        }
        return allowed;
    }

    /** Called on landing with the fall distance; living entities take fall damage. */
    protected void checkFallDamage(float fallDistance)
    {
    }

    // ---- ticking ----

    /** One tick: the base tick, then the move by the motion. */
    public void tick()
    {
        baseTick();
        move(deltaMovement);
    }

    /**
     * Counts the tick and the fire down. On the server, an entity in a fire block is set alight for 8 seconds and
     * hurt 1 (in_fire), and a burning one is hurt 1 (on_fire) every 20 ticks of its fire.
     */
    public void baseTick()
    {
        f_19797_++;
        if (!level.f_46443_ && isInFireBlock())
        {
            m_20254_(8);
            m_6469_(m_269291_().source(DamageTypes.f_268631_, null, null), 1.0F);
        }
        if (remainingFireTicks > 0)
        {
            if (!level.f_46443_ && remainingFireTicks % 20 == 0)
                m_6469_(m_269291_().source(DamageTypes.f_268468_, null, null), 1.0F);
            remainingFireTicks--;
        }
    }

    private boolean isInFireBlock()
    {
        for (int bx = (int) Math.floor(bb.f_82288_); bx < Math.ceil(bb.f_82291_); bx++)
            for (int by = (int) Math.floor(bb.f_82289_); by < Math.ceil(bb.f_82292_); by++)
                for (int bz = (int) Math.floor(bb.f_82290_); bz < Math.ceil(bb.f_82293_); bz++)
                    if (level.m_8055_(new BlockPos(bx, by, bz)).m_60713_(Blocks.f_50083_))
                        return true;
        return false;
    }

    /** Hurt: only living entities take damage. True when the hit landed. */
    public boolean m_6469_(DamageSource source, float amount)
    {
        return false;
    }

    // ---- fire ----

    /** Sets on fire for at least that many seconds (a longer fire already burning is kept). */
    public void m_20254_(int seconds)
    {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int getRemainingFireTicks()
    {
        return remainingFireTicks;
    }

    public boolean isOnFire()
    {
        return remainingFireTicks > 0;
    }

    /** Clears the fire. */
    public void m_20095_()
    {
        remainingFireTicks = 0;
    }

    // ---- state ----

    /** Discard: removed from its level. */
    public void m_146870_()
    {
        removed = true;
    }

    /** Removed. */
    public boolean m_213877_()
    {
        return removed;
    }

    public boolean m_6084_()
    {
        return !removed;
    }

    /** Invulnerable: the stand-in has no invulnerable entities. */
    public boolean m_20147_()
    {
        return false;
    }

    /** Allied: the stand-in has no teams. */
    public boolean m_7307_(Entity other)
    {
        return false;
    }

    /** In water: the stand-in has no fluids. */
    public boolean m_20069_()
    {
        return false;
    }

    /** In lava: the stand-in has no fluids. */
    public boolean m_20077_()
    {
        return false;
    }

    /** Crouching: here the same as holding sneak. */
    public boolean m_6047_()
    {
        return shiftKeyDown;
    }

    /** Holding sneak. */
    public boolean m_6144_()
    {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown)
    {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_5833_()
    {
        return false;
    }

    public SoundSource m_5720_()
    {
        return SoundSource.NEUTRAL;
    }

    public DamageSources m_269291_()
    {
        return level.damageSources();
    }

    /** The entity's random. */
    public RandomSource m_217043_()
    {
        return random;
    }

    // ---- names and data ----

    public void m_6593_(@Nullable Component name)
    {
        this.customName = name;
    }

    @Nullable
    public Component getCustomName()
    {
        return customName;
    }

    /** The custom name, else the type's id. */
    public Component m_5446_()
    {
        return customName != null ? customName : Component.m_237113_(type.toString());
    }

    /** Forge: data kept with the entity for mods. */
    public CompoundTag getPersistentData()
    {
        if (persistentData == null)
            persistentData = new CompoundTag();
        return persistentData;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "#" + id + "[" + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
