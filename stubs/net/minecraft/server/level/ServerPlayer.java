// Stand-in for Minecraft's ServerPlayer: the chat it was sent, its clicks as the server handles them, and moving to another level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
    @Override public ServerLevel level() { return (ServerLevel) level; }
    public void sendSystemMessage(Component message) { chat.add(message); LOGGER.info("[{} chat] {}", getName().getString(), message.getString()); }

    /** A right-click on a block: UseBlockCallback first, then, on PASS, the held item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(this, level, hand, new BlockHitResult(pos));
        if (result != InteractionResult.PASS) return result;
        ItemStack stack = getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(this, hand, pos));
    }

    /** A right-click in the air: the held item's use. */
    public InteractionResult useItem(InteractionHand hand) { ItemStack stack = getItemInHand(hand); return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level, this, hand); }

    /** Leaves this level and loads into the destination. */
    public void teleportTo(ServerLevel destination) { remove(RemovalReason.CHANGED_DIMENSION); level = destination; destination.addFreshEntity(this); }
}
