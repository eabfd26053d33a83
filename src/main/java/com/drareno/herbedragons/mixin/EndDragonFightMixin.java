/*
 * Renames the dragon fight's boss bar: once EnderDragonFight.init finishes, the shadowed
 * dragonEvent bar gets this mod's translatable dragon name.
 */
package com.drareno.herbedragons.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.end.EnderDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnderDragonFight.class)
public class EndDragonFightMixin {

    @Shadow
    private ServerBossEvent dragonEvent;

    /**
     * Injecting at TAIL lets the vanilla setup run fully first, so this name is applied after it.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void herbedragons$renameBossBar(ServerLevel level, long seed, BlockPos origin,
                                            CallbackInfo ci) {
        dragonEvent.setName(Component.translatable("entity.herbedragons.aegis"));
    }
}
