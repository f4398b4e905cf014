// Stand-in for Minecraft: a level: side, random, entities, block states (a map; missing means air), light,
// and the sounds and entity events it was asked to play (kept in lists, not played). Its tick
// posts TickEvent.LevelTickEvent START, ticks every entity and drops removed ones, then posts END.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelReader
{
    /** A sound played at a point; except is the player the sound is not sent to (may be null). */
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
    }

    /** An entity event (a status byte sent to clients). */
    public record EntityEvent(Entity entity, byte id)
    {
    }

    /** Client side. */
    public final boolean f_46443_;
    /** The level's random. */
    public final RandomSource f_46441_;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BrushableBlockEntity> blockEntities = new HashMap<>();
    private final DamageSources damageSources = new DamageSources(RegistryAccess.BUILTIN);

    public Level(boolean clientSide)
    {
        this(clientSide, 0L);
    }

    public Level(boolean clientSide, long seed)
    {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.create(seed);
    }

    public boolean m_5776_()
    {
        return f_46443_;
    }

    public RandomSource m_213780_()
    {
        return f_46441_;
    }

    public RegistryAccess m_9598_()
    {
        return RegistryAccess.BUILTIN;
    }

    public DamageSources damageSources()
    {
        return damageSources;
    }

    // ---- entities ----

    /** Add a new entity: posts EntityJoinLevelEvent; canceled means not added. True when added. */
    public boolean m_7967_(Entity entity)
    {
        if (entity.m_213877_() || entities.contains(entity))
            return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity)))
            return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities()
    {
        return List.copyOf(entities);
    }

    public List<Player> players()
    {
        final List<Player> players = new ArrayList<>();
        for (Entity entity : entities)
            if (entity instanceof Player player && !player.m_213877_())
                players.add(player);
        return players;
    }

    /** Entities of a class whose box meets the area and that pass the test, in the order they were added. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test)
    {
        final List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities))
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(area) && test.test(type.cast(entity)))
                found.add(type.cast(entity));
        return found;
    }

    /** Entities other than one whose box meets the area and that pass the test. */
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> test)
    {
        return m_6443_(Entity.class, area, e -> e != except && test.test(e));
    }

    /** The nearest player (not a spectator) within a distance of the entity, or null. */
    @Nullable
    public Player m_45930_(Entity entity, double distance)
    {
        Player nearest = null;
        for (Player player : players())
        {
            final double d = player.distanceTo(entity);
            if (!player.m_5833_() && (distance < 0 || d <= distance) && (nearest == null || d < nearest.distanceTo(entity)))
                nearest = player;
        }
        return nearest;
    }

    // ---- blocks and light ----

    @Override
    public BlockState m_8055_(BlockPos pos)
    {
        final BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    /** Set a block (a changed block loses its block entity). True when it changed. */
    public boolean m_46597_(BlockPos pos, BlockState state)
    {
        final BlockState old = m_8055_(pos);
        if (old != state)
            blockEntities.remove(pos);
        if (state.isAir())
            blocks.remove(pos.immutable());
        else
            blocks.put(pos.immutable(), state);
        return old != state;
    }

    /** The block entity at the position: a suspicious block has one (made when first asked for), others none. */
    @Nullable
    public BrushableBlockEntity getBlockEntity(BlockPos pos)
    {
        if (!m_8055_(pos).m_60713_(Blocks.SUSPICIOUS_SAND))
            return null;
        return blockEntities.computeIfAbsent(pos.immutable(), at -> new BrushableBlockEntity(this, at));
    }

    /** Air at the position. */
    public boolean m_46859_(BlockPos pos)
    {
        return m_8055_(pos).isAir();
    }

    /**
     * Whether the block at the position stops movement and sight: any block but air, climbable blocks (the
     * stand-in's blocks have no shapes) and fire.
     */
    public boolean blocksMotion(BlockPos pos)
    {
        final BlockState state = m_8055_(pos);
        return !state.isAir() && !state.m_60734_().isClimbable() && !state.m_60713_(Blocks.f_50083_);
    }

    /**
     * Light level: SKY is 15 with no block anywhere above the position, else 0; BLOCK is the strongest light
     * emission of nearby blocks less one per block of distance (taxicab).
     */
    public int m_45517_(LightLayer layer, BlockPos pos)
    {
        if (layer == LightLayer.SKY)
        {
            for (BlockPos other : blocks.keySet())
                if (other.m_123341_() == pos.m_123341_() && other.m_123343_() == pos.m_123343_() && other.m_123342_() > pos.m_123342_())
                    return 0;
            return 15;
        }
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet())
        {
            final BlockPos other = entry.getKey();
            final int distance = Math.abs(other.m_123341_() - pos.m_123341_()) + Math.abs(other.m_123342_() - pos.m_123342_()) + Math.abs(other.m_123343_() - pos.m_123343_());
            light = Math.max(light, entry.getValue().getLightEmission() - distance);
        }
        return light;
    }

    // ---- sounds, events, explosions ----

    /** Sound at an entity. */
    public void m_6269_(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        m_6263_(except, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    /** Sound at a point. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    /** Sound at the centre of a block. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        final Vec3 center = pos.getCenter();
        m_6263_(except, center.f_82479_, center.f_82480_, center.f_82481_, sound, source, volume, pitch);
    }

    /** Broadcast an entity event. */
    public void m_7605_(Entity entity, byte id)
    {
        entityEvents.add(new EntityEvent(entity, id));
    }

    /** An explosion at a point, set off by the entity (may be null). */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction interaction)
    {
        final Explosion explosion = new Explosion(this, source, null, null, x, y, z, radius, false, interaction);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    // ---- ticking ----

    /**
     * LevelTickEvent START, each entity's tick, removed entities dropped, the night skipped (once every player
     * has slept 100 ticks, all wake up in the morning: stopSleepInBed(false, false)),
     * LevelTickEvent END.
     */
    public void tick()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity entity : List.copyOf(entities))
            if (!entity.m_213877_())
                entity.tick();
        entities.removeIf(Entity::m_213877_);
        if (!f_46443_ && !players().isEmpty() && players().stream().allMatch(player -> player.getSleepTimer() >= 100))
            players().forEach(player -> player.stopSleepInBed(false, false));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
