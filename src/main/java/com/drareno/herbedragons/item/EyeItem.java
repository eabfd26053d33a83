/*
 * Handles a custom ender eye in two ways: thrown, it may fly toward the nearest structure an ender
 * eye can locate, and used on an end portal frame, it fills that frame. Each placed eye's type is
 * stored per world in EyePortalData. A second eye of the same type nearby is refused. After each
 * placement the code looks for the ring of frames around the clicked one. Once every frame in that
 * ring holds an eye, the center becomes an end portal.
 */
package com.drareno.herbedragons.item;

import com.drareno.herbedragons.AegisEventHandler;
import com.drareno.herbedragons.EyePortalData;
import com.drareno.herbedragons.EyeTypes;
import com.drareno.herbedragons.HerbeDragons;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class EyeItem extends Item {
    /**
     * When false, use() returns PASS at once and throwing does nothing; the one-argument
     * constructor picks false.
     */
    private final boolean canLocateStronghold;

    public EyeItem(Properties properties) {
        this(properties, false);
    }

    public EyeItem(Properties properties, boolean canLocateStronghold) {
        super(properties);
        this.canLocateStronghold = canLocateStronghold;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!canLocateStronghold) return InteractionResult.PASS;

        ItemStack stack = player.getItemInHand(hand);

        // Only the server spawns the flying eye; the client, and a server search that finds
        // nothing, fall through to CONSUME below with the stack untouched.
        if (level instanceof ServerLevel serverLevel) {
            BlockPos pos = serverLevel.findNearestMapStructure(StructureTags.EYE_OF_ENDER_LOCATED, player.blockPosition(), 100, false);

            if (pos != null) {
                EyeOfEnder eye = new EyeOfEnder(level, player.getX(), player.getY(0.5), player.getZ());
                eye.setItem(stack);
                eye.signalTo(Vec3.atCenterOf(pos));
                level.addFreshEntity(eye);

                // Pitch is 0.4 divided by a random value in [0.8, 1.2): 0.5 when the random is 0,
                // down to just over 0.333 as it nears 1.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.ENDER_EYE_LAUNCH, SoundSource.NEUTRAL,
                        0.5f, 0.4f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
                level.levelEvent(null, 1003, player.blockPosition(), 0);

                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }

                player.awardStat(Stats.ITEM_USED.get(this));
                player.swing(hand, true);
                return InteractionResult.CONSUME;
            }
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);

        if (!(state.getBlock() instanceof EndPortalFrameBlock)) {
            return InteractionResult.PASS;
        }

        // A filled frame is never refilled; instead the server shows the player the type name
        // stored for that position, if there is one.
        if (state.getValue(EndPortalFrameBlock.HAS_EYE)) {
            if (!level.isClientSide() && context.getPlayer() != null) {
                ServerLevel serverLevel = (ServerLevel) level;
                EyePortalData data = EyePortalData.get(serverLevel);
                // Called before any lookup on the data, here and in the empty-frame path, with the
                // same FRAME_OFFSETS the center search uses.
                data.registerPreplacedEyes(serverLevel, pos, EyePortalData.FRAME_OFFSETS);
                String name = data.getEye(pos);
                if (name != null) {
                    context.getPlayer().sendOverlayMessage(
                            Component.translatable(EyeTypes.getTranslationKey(name)));
                }
            }
            return InteractionResult.CONSUME;
        }

        if (level.isClientSide()) return InteractionResult.CONSUME;

        ServerLevel serverLevel = (ServerLevel) level;
        // The type is the path of this item's registry id, so each registered eye item counts as
        // its own type.
        String eyeType = BuiltInRegistries.ITEM.getKey(this).getPath();
        EyePortalData data = EyePortalData.get(serverLevel);

        data.registerPreplacedEyes(serverLevel, pos, EyePortalData.FRAME_OFFSETS);

        // A refusal returns FAIL before the block, the data or the stack change.
        if (data.hasDuplicateNearby(pos, eyeType)) {
            if (context.getPlayer() != null) {
                context.getPlayer().sendOverlayMessage(
                        Component.translatable("message.herbedragons.duplicate_eye"));
            }
            return InteractionResult.FAIL;
        }

        // HAS_EYE must be set before checkPortalCompletion, which reads eyes from the block
        // states, not from EyePortalData.
        level.setBlock(pos, state.setValue(EndPortalFrameBlock.HAS_EYE, true), 2);
        data.setEye(pos, eyeType);

        if (context.getPlayer() != null && !context.getPlayer().getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }

        level.playSound(null, pos, SoundEvents.END_PORTAL_FRAME_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
        level.levelEvent(2038, pos, 0);

        checkPortalCompletion(serverLevel, pos);

        return InteractionResult.CONSUME;
    }

    /**
     * Does nothing unless the frame belongs to a full ring that all hold eyes. Then it fills the 3
     * by 3 square around the center (dx, dz from -1 to 1, nine blocks) with end portal. It plays a
     * growl to every online player at their own position. It schedules a message with the current
     * game time and a 3 * 20 tick delay, three seconds at 20 ticks per second.
     */
    private void checkPortalCompletion(ServerLevel level, BlockPos placedPos) {
        BlockPos centerPos = findPortalCenter(level, placedPos);
        if (centerPos == null) return;

        if (!allFramesHaveEyes(level, centerPos)) return;

        HerbeDragons.LOGGER.info("Portal activated!");

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos portalPos = centerPos.offset(dx, 0, dz);
                level.setBlock(portalPos, Blocks.END_PORTAL.defaultBlockState(), 2);
            }
        }

        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            player.level().playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.ENDER_DRAGON_GROWL,
                    SoundSource.HOSTILE,
                    1.0f,
                    1.0f
            );
        }

        Component portalMessage = Component.translatable("message.herbedragons.portal_activated")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);

        AegisEventHandler.scheduleBroadcast(
                level.getGameTime(),
                3 * 20,
                portalMessage
        );
    }

    /**
     * Assumes the clicked frame sits at each offset in turn, so the candidate center is framePos
     * minus that offset: an offset (2, 1) from (10, 64, 5) gives (8, 64, 4). The first candidate
     * whose ring is all frames wins; null means none fits.
     */
    private BlockPos findPortalCenter(Level level, BlockPos framePos) {
        for (int[] offset : EyePortalData.FRAME_OFFSETS) {
            BlockPos candidateCenter = framePos.offset(-offset[0], 0, -offset[1]);
            if (isValidPortalCenter(level, candidateCenter)) {
                return candidateCenter;
            }
        }
        return null;
    }

    private boolean isValidPortalCenter(Level level, BlockPos center) {
        for (int[] offset : EyePortalData.FRAME_OFFSETS) {
            BlockPos framePos = center.offset(offset[0], 0, offset[1]);
            if (!(level.getBlockState(framePos).getBlock() instanceof EndPortalFrameBlock)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only after isValidPortalCenter passed, so every position is a frame; getValue on a
     * state lacking HAS_EYE would throw.
     */
    private boolean allFramesHaveEyes(Level level, BlockPos center) {
        for (int[] offset : EyePortalData.FRAME_OFFSETS) {
            BlockPos framePos = center.offset(offset[0], 0, offset[1]);
            BlockState state = level.getBlockState(framePos);
            if (!state.getValue(EndPortalFrameBlock.HAS_EYE)) {
                return false;
            }
        }
        return true;
    }
}
