// Stand-in for Minecraft's Player: hands, abilities, inventory, stats, swings, and the overlay messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Player extends Entity {
    protected static final Logger LOGGER = LoggerFactory.getLogger("Server");
    public final List<Component> overlay = new ArrayList<>();
    public final Map<Stats.Stat<?>, Integer> stats = new HashMap<>();
    public int swings;
    private final String name;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level, String name) { super(EntityTypes.PLAYER, level); this.name = name; }
    @Override public Component getName() { return Component.literal(name); }
    public Abilities getAbilities() { return abilities; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public void awardStat(Stats.Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    /**
     * Only counts swings and ignores hand and broadcast, whereas Minecraft plays the arm animation
     * and can send it to watching players.
     */
    public void swing(InteractionHand hand, boolean broadcast) { swings++; }
    public void sendOverlayMessage(Component message) { overlay.add(message); LOGGER.info("[{} overlay] {}", name, message.getString()); }
}
