// Stand-in for Minecraft: a living entity: health, attributes, equipment, effects, item use, the damage
// pipeline (LivingAttackEvent, invulnerable ticks, shield blocking, LivingHurtEvent, LivingDamageEvent,
// LivingDeathEvent), healing (LivingHealEvent), and a living tick (LivingTickEvent, effects, item use, equipment
// attribute modifiers, AI, movement with gravity).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity
{
    /** Ticks a hit makes the entity immune to further hits. */
    public static final int INVULNERABLE_TICKS = 10;

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** Per slot: a copy of the stack last seen there and the attribute modifiers it gave. */
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Multimap<Attribute, AttributeModifier>> equipmentModifiers = new EnumMap<>(EquipmentSlot.class);
    private final Brain<LivingEntity> brain = new Brain<>();
    private float health;
    /** Set by the mod on a fresh creeper (to 72000); its meaning does not show there, and nothing here reads it. */
    public int f_20916_;
    private boolean skipDropExperience;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private Player lastHurtByPlayer;
    @Nullable
    private LivingEntity lastHurtMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level)
    {
        super(type, level);
        for (Attribute attribute : Attributes.livingDefaults())
            attributes.put(attribute, new AttributeInstance(attribute));
        this.health = m_21233_();
    }

    // ---- attributes and health ----

    /** The entity's instance of an attribute, or null when it has none. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute)
    {
        return attributes.get(attribute);
    }

    /** Gives the entity an attribute it does not have yet (such as a mod's), at its default value. */
    public AttributeInstance addAttribute(Attribute attribute)
    {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute)
    {
        final AttributeInstance instance = m_21051_(attribute);
        return instance == null ? 0 : instance.m_22135_();
    }

    public float m_21223_()
    {
        return health;
    }

    public float m_21233_()
    {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    /** Set health, kept within [0, max health]. */
    public void m_21153_(float health)
    {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /** Dead or dying: health at or below 0. */
    public boolean m_21224_()
    {
        return health <= 0;
    }

    @Override
    public boolean m_6084_()
    {
        return !m_213877_() && health > 0;
    }

    /** The mod burns only entities for which this is true (its meaning does not show further); always true here. */
    public boolean m_6097_()
    {
        return true;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot)
    {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack)
    {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    public ItemStack m_21205_()
    {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_()
    {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand)
    {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    /** Set the item in a hand. */
    public void m_21008_(InteractionHand hand, ItemStack stack)
    {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Told that the item in a hand broke (no visible effect in the stand-in). */
    public void m_21190_(InteractionHand hand)
    {
    }

    /** Told that the item in a slot broke (no visible effect in the stand-in). */
    public void m_21166_(EquipmentSlot slot)
    {
    }

    // ---- item use ----

    /**
     * Starts using the item in the hand for its use duration: the item is used first (Item.use; false means it
     * acted at once, as a loaded crossbow shoots); then posts LivingEntityUseItemEvent.Start; a canceled event or a
     * duration of 0 or less means no use.
     */
    public void startUsingItem(InteractionHand hand)
    {
        final ItemStack stack = getItemInHand(hand);
        if (stack.m_41619_() || m_6117_() || !stack.m_41720_().use(level, this, stack))
            return;
        final LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0)
            return;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedHand = hand;
    }

    /** Using an item. */
    public boolean m_6117_()
    {
        return !useItem.m_41619_();
    }

    /** The item being used (empty when none). */
    public ItemStack m_21211_()
    {
        return useItem;
    }

    public int getUseItemRemainingTicks()
    {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand()
    {
        return usedHand;
    }

    /** Blocking: using a shield. */
    public boolean m_21254_()
    {
        return m_6117_() && useItem.m_41720_() instanceof ShieldItem;
    }

    /**
     * Lets go of the item being used: posts LivingEntityUseItemEvent.Stop; unless canceled the item is released
     * (Item.releaseUsing: a bow shoots, a trident is thrown) and the use ends.
     */
    public void releaseUsingItem()
    {
        if (!m_6117_())
            return;
        if (MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)))
            return;
        useItem.m_41720_().releaseUsing(useItem, level, this, useItemRemaining);
        m_5810_();
    }

    /** Stops using the item: the use ends, nothing is released. */
    public void m_5810_()
    {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /**
     * One tick of item use: posts LivingEntityUseItemEvent.Tick (its duration becomes the remaining ticks;
     * canceled ends the use), lets the item act (Item.onUseTick), counts down, and at 0 completes the use.
     */
    protected void updateUsingItem()
    {
        if (!m_6117_())
            return;
        if (getItemInHand(usedHand) != useItem)
        {
            m_5810_();
            return;
        }
        final LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            m_5810_();
            return;
        }
        useItem.m_41720_().onUseTick(level, this, useItem, event.getDuration());
        useItemRemaining = event.getDuration() - 1;
        if (useItemRemaining <= 0)
            completeUsingItem();
    }

    /**
     * Finishes the use: the item finishes it (Item.finishUsingItem: food is eaten, milk cures). Posts
     * LivingEntityUseItemEvent.Finish with a copy of the stack as it was before, and puts the event's result stack
     * in the hand.
     */
    protected void completeUsingItem()
    {
        final ItemStack before = useItem.m_41777_();
        final InteractionHand hand = usedHand;
        final ItemStack result = useItem.m_41720_().finishUsingItem(useItem, level, this);
        final LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        m_5810_();
        m_21008_(hand, event.getResultStack());
    }

    /** Eats one of the stack (players gain its food); returns what is left. */
    public ItemStack eat(ItemStack stack)
    {
        stack.shrink(1);
        return stack;
    }

    // ---- effects ----

    /**
     * Adds an effect. An effect already active is merged: a higher amplifier replaces it, an equal one with a
     * longer duration extends it. The effect's attribute modifiers follow the amplifier. True when anything changed.
     */
    public boolean m_7292_(MobEffectInstance instance)
    {
        final MobEffect effect = instance.getEffect();
        final MobEffectInstance existing = activeEffects.get(effect);
        if (existing == null)
        {
            activeEffects.put(effect, instance);
            effect.addAttributeModifiers(this, instance.m_19564_());
            return true;
        }
        final int oldAmplifier = existing.m_19564_();
        if (!existing.update(instance))
            return false;
        if (existing.m_19564_() != oldAmplifier)
        {
            effect.removeAttributeModifiers(this);
            effect.addAttributeModifiers(this, existing.m_19564_());
        }
        return true;
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect)
    {
        return activeEffects.get(effect);
    }

    public boolean m_21023_(MobEffect effect)
    {
        return activeEffects.containsKey(effect);
    }

    public boolean removeEffect(MobEffect effect)
    {
        final MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null)
            return false;
        effect.removeAttributeModifiers(this);
        return true;
    }

    /** Forge: removes each active effect whose curative items hold the stack's item. */
    public void curePotionEffects(ItemStack curativeItem)
    {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet()))
            if (effect.getCurativeItems().stream().anyMatch(item -> item.m_150930_(curativeItem.m_41720_())))
                removeEffect(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects()
    {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    /** Each active effect ticks (its action when due, then its countdown); run-out effects are removed. */
    protected void tickEffects()
    {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values()))
        {
            if (!instance.tick(this) && activeEffects.get(instance.getEffect()) == instance)
                removeEffect(instance.getEffect());
        }
    }

    // ---- damage and healing ----

    /**
     * Hurt, on the server side only. Posts LivingAttackEvent (canceled: no damage); a hit while invulnerable
     * ticks (f_19802_) remain does nothing; a hit on a raised shield is blocked (see blockWithShield); posts
     * LivingHurtEvent (amount settable, canceled: none), starts the invulnerable ticks, posts LivingDamageEvent
     * (amount settable, canceled: none), records the attackers, lowers health, is knocked back 0.4 away from a
     * living attacker, and at 0 health dies (see die); a hit whose hurt listeners already killed the entity
     * (through a nested hit) stops before its own damage. The stand-in applies no armour. True when the hit landed.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        if (level.f_46443_ || m_213877_() || m_21224_() || m_20147_())
            return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
            return false;
        if (f_19802_ > 0)
            return false;
        if (amount > 0 && isBlockedByShield(source))
        {
            blockWithShield(source, amount);
            return false;
        }
        final LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0 || m_21224_())
            return false;
        f_19802_ = INVULNERABLE_TICKS;
        final LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage))
            return false;
        final Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living)
        {
            m_6703_(living);
            living.lastHurtMob = this;
        }
        if (attacker instanceof Player player)
            m_6598_(player);
        if (damage.getAmount() > 0)
            m_21153_(health - damage.getAmount());
        if (attacker instanceof LivingEntity living)
            m_147240_(0.4, living.m_20185_() - m_20185_(), living.m_20189_() - m_20189_());
        if (m_21224_())
            die(source);
        return true;
    }

    /** Blocked by the raised shield: a hit that is not magic, from a source position in front (horizontally). */
    protected boolean isBlockedByShield(DamageSource source)
    {
        final Vec3 from = source.m_7270_();
        if (!m_21254_() || from == null || source.m_276093_(DamageTypes.f_268515_))
            return false;
        final Vec3 direction = from.m_82505_(m_20182_()).m_82541_();
        final Vec3 view = m_20252_(1.0F);
        return direction.f_82479_ * view.f_82479_ + direction.f_82481_ * view.f_82481_ < 0;
    }

    /**
     * A hit taken on the raised shield: the shield wears by 1 plus the floored damage; when that breaks it, a player
     * gets PlayerDestroyItemEvent, the hand is emptied and the break sound plays, else the block sound. A living
     * direct attacker is knocked back 0.5, and one with an axe in its main hand disables a player's shield.
     */
    protected void blockWithShield(DamageSource source, float amount)
    {
        final ItemStack shield = useItem;
        final InteractionHand hand = usedHand;
        final ItemStack before = shield.m_41777_();
        shield.m_41622_(1 + Mth.m_14143_(amount), this, entity -> entity.m_21190_(hand));
        if (shield.m_41619_())
        {
            if (this instanceof Player player)
                ForgeEventFactory.onPlayerDestroyItem(player, before, hand);
            m_5810_();
            m_21008_(hand, ItemStack.f_41583_);
            level.m_6269_(null, this, SoundEvents.f_12347_, m_5720_(), 1.0F, 1.0F);
        }
        else
            level.m_6269_(null, this, SoundEvents.f_12346_, m_5720_(), 1.0F, 1.0F);
        if (source.m_7640_() instanceof LivingEntity attacker)
        {
            attacker.m_147240_(0.5, m_20185_() - attacker.m_20185_(), m_20189_() - attacker.m_20189_());
            if (this instanceof Player player && attacker.m_21205_().m_41720_() instanceof AxeItem)
                player.disableShield();
        }
    }

    /**
     * Death: posts LivingDeathEvent; canceled keeps the entity alive at whatever health it has. Otherwise a
     * non-player killed with a player's help drops experience (see dropExperience) and is removed.
     */
    public void die(DamageSource source)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
            return;
        dropExperience();
        if (!(this instanceof Player))
            m_146870_();
    }

    /** Experience dropped on death; none by default. */
    protected int getExperienceReward()
    {
        return 0;
    }

    /** Drop no experience on death. */
    public void m_217045_()
    {
        skipDropExperience = true;
    }

    /**
     * Unless told to drop none, posts LivingExperienceDropEvent when a player took part in the kill, then spawns an
     * orb with the result.
     */
    protected void dropExperience()
    {
        if (skipDropExperience || lastHurtByPlayer == null || getExperienceReward() <= 0)
            return;
        final LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, lastHurtByPlayer, getExperienceReward());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDroppedExperience() <= 0)
            return;
        level.m_7967_(new ExperienceOrb(level, m_20185_(), m_20186_(), m_20189_(), event.getDroppedExperience()));
    }

    /** Heal: posts LivingHealEvent (amount settable, canceled: none), then raises health up to the max. */
    public void m_5634_(float amount)
    {
        final LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event))
            return;
        if (event.getAmount() > 0 && health > 0)
            m_21153_(health + event.getAmount());
    }

    /** Knocked back: pushed against the given direction (dx, dz), less by the knockback resistance. */
    public void m_147240_(double strength, double dx, double dz)
    {
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0)
            return;
        final Vec3 push = new Vec3(dx, 0, dz).m_82541_().m_82490_(strength);
        final Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2 - push.f_82479_, onGround() ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_, motion.f_82481_ / 2 - push.f_82481_);
        f_19812_ = true;
    }

    /** Puts the fire out, with the extinguish sound when it was burning. */
    public void m_252836_()
    {
        if (isOnFire() && !level.f_46443_)
            level.m_6269_(null, this, SoundEvents.GENERIC_EXTINGUISH_FIRE, m_5720_(), 0.7F, 1.6F);
        m_20095_();
    }

    @Override
    protected void checkFallDamage(float fallDistance)
    {
        final int damage = (int) Math.ceil(fallDistance - 3.0F);
        if (damage > 0)
            m_6469_(m_269291_().fall(), damage);
    }

    // ---- attackers and targets ----

    /** Set the mob that last hurt this one. */
    public void m_6703_(@Nullable LivingEntity mob)
    {
        this.lastHurtByMob = mob;
    }

    @Nullable
    public LivingEntity getLastHurtByMob()
    {
        return lastHurtByMob;
    }

    /** Set the player that last hurt this one. */
    public void m_6598_(@Nullable Player player)
    {
        this.lastHurtByPlayer = player;
    }

    @Nullable
    public Player getLastHurtByPlayer()
    {
        return lastHurtByPlayer;
    }

    /** The entity this one last hurt. */
    @Nullable
    public LivingEntity m_21214_()
    {
        return lastHurtMob;
    }

    public Brain<LivingEntity> m_6274_()
    {
        return brain;
    }

    /**
     * Line of sight: same level, and no block that stops movement on the straight line from eye to eye
     * (sampled every 0.1 block).
     */
    public boolean m_142582_(Entity other)
    {
        if (other.m_9236_() != level)
            return false;
        final Vec3 from = getEyePosition();
        final Vec3 to = other.getEyePosition();
        final double length = from.distanceTo(to);
        final int steps = (int) Math.ceil(length / 0.1);
        for (int i = 1; i < steps; i++)
        {
            final Vec3 point = from.add(to.m_82546_(from).m_82490_((double) i / steps));
            if (level.blocksMotion(BlockPos.m_274446_(point)))
                return false;
        }
        return true;
    }

    // ---- movement ----

    /** Gliding with elytra: the stand-in has no elytra flight. */
    public boolean m_21255_()
    {
        return false;
    }

    /** On a climbable block. */
    public boolean onClimbable()
    {
        if (m_5833_())
            return false;
        final BlockPos pos = m_20183_();
        return level.m_8055_(pos).isLadder(level, pos, this);
    }

    public boolean m_6147_()
    {
        return onClimbable();
    }

    // ---- ticking ----

    /**
     * One tick: the base tick and invulnerable countdown, LivingTickEvent (canceled: nothing more this tick),
     * then, while alive, effects, item use, equipment changes (server side) and aiStep (AI and movement).
     */
    @Override
    public void tick()
    {
        baseTick();
        if (f_19802_ > 0)
            f_19802_--;
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
            return;
        if (m_21224_())
            return;
        tickEffects();
        updateUsingItem();
        if (!level.f_46443_)
            updateEquipmentModifiers();
        aiStep();
    }

    /**
     * For each slot whose stack changed (item, count or tag) since the last tick: the modifiers the old stack gave
     * are taken off the entity's attributes and those of the new stack in that slot (ItemStack.m_41638_, so
     * ItemAttributeModifierEvent listeners have their say) are put on, for the attributes the entity has.
     */
    protected void updateEquipmentModifiers()
    {
        for (EquipmentSlot slot : EquipmentSlot.values())
        {
            final ItemStack stack = m_6844_(slot);
            final ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (stack.m_41720_() == last.m_41720_() && stack.getCount() == last.getCount() && Objects.equals(stack.m_41783_(), last.m_41783_()))
                continue;
            final Multimap<Attribute, AttributeModifier> old = equipmentModifiers.remove(slot);
            if (old != null)
                old.forEach((attribute, modifier) ->
                {
                    final AttributeInstance instance = m_21051_(attribute);
                    if (instance != null)
                        instance.m_22120_(modifier.m_22209_());
                });
            final Multimap<Attribute, AttributeModifier> added = stack.m_41638_(slot);
            added.forEach((attribute, modifier) ->
            {
                final AttributeInstance instance = m_21051_(attribute);
                if (instance != null && instance.m_22111_(modifier.m_22209_()) == null)
                    instance.m_22118_(modifier);
            });
            equipmentModifiers.put(slot, added);
            lastEquipment.put(slot, stack.m_41777_());
        }
    }

    /** AI (in Mob) and movement. */
    public void aiStep()
    {
        travel();
    }

    /**
     * Moves by the motion. On a climbable block the fall is capped at 0.15 per tick and walking into a wall
     * climbs at 0.2. Then gravity (0.08, unless no-gravity) and drag (0.98 vertical; 0.91 horizontal in the air,
     * 0.546 on the ground) shape the next tick's motion.
     */
    protected void travel()
    {
        final boolean climbing = onClimbable();
        Vec3 motion = m_20184_();
        if (climbing)
        {
            f_19789_ = 0;
            motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15), motion.f_82481_);
            m_20256_(motion);
        }
        move(motion);
        motion = m_20184_();
        if (climbing && f_19862_)
            motion = new Vec3(motion.f_82479_, 0.2, motion.f_82481_);
        final double gravity = isNoGravity() ? 0 : 0.08;
        final double friction = onGround() ? 0.546 : 0.91;
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - gravity) * 0.98, motion.f_82481_ * friction);
    }
}
