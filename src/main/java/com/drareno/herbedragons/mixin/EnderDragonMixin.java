/*
 * Makes any ender dragon without a custom name report the same translatable name as the boss bar,
 * by patching Entity.getName for every entity.
 */
package com.drareno.herbedragons.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EnderDragonMixin {

    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void herbedragons$overrideDragonName(CallbackInfoReturnable<Component> cir) {
        // Other entities and named dragons return without a value set, so the normal getName
        // result stands.
        if ((Object) this instanceof EnderDragon dragon) {
            if (!dragon.hasCustomName()) {
                cir.setReturnValue(Component.translatable("entity.herbedragons.aegis"));
            }
        }
    }
}
