// Stand-in for Fabric Loader's mixin setup: a Java agent that starts sponge-mixin and weaves the configs that fabric.mod.json files name, as classes load.
package net.fabricmc.loader.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import net.fabricmc.loader.ModLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject mod : ModLoader.mods())
            if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinAgentService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinAgentService) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Returning null leaves the bytes as they are, so classes from the bootstrap
                // loader, unnamed classes and redefinitions are never woven.
                if (loader == null || name == null || redefined != null) return null;
                try { String dotted = name.replace('/', '.'); return transformer.transformClassBytes(dotted, dotted, bytes); }
                catch (Throwable t) { t.printStackTrace(); return null; }
            }
        });
    }
}
