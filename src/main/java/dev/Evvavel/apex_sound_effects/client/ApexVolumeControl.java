/*
 * Adds a 0 to 100 percent slider for the hit-feedback volume to the sound options screen and
 * writes the config to disk when that screen closes. The slider's callback stores each new value
 * in HitFeedbackConfig.VOLUME and sets the shared dirty flag. The closing handler saves only when
 * that flag is set, then clears it.
 */
package dev.Evvavel.apex_sound_effects.client;

import dev.Evvavel.apex_sound_effects.HitFeedbackConfig;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "apex_sound_effects", value = Dist.CLIENT)
public final class ApexVolumeControl {
    private static boolean dirty;

    /**
     * Converts between the stored fraction and a whole percent: 0.375 is shown as 38 by rounding,
     * and moving the slider to 38 stores 0.38.
     */
    private static OptionInstance<Integer> slider(String key, ModConfigSpec.DoubleValue setting) {
        return new OptionInstance<>(key, OptionInstance.noTooltip(),
                (caption, value) -> Component.translatable("audio.apex_sound_effects.percent", caption, value),
                new OptionInstance.IntRange(0, 100), (int) Math.round(setting.get() * 100),
                value -> {
                    setting.set(value / 100.0);
                    // Marks the change so the config is written once when the screen closes,
                    // rather than on every slider step.
                    dirty = true;
                });
    }

    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post e) {
        if (!(e.getScreen() instanceof SoundOptionsScreen)) {
            return;
        }
        for (GuiEventListener child : e.getListenersList()) {
            if (child instanceof OptionsList list) {
                list.addBig(slider("audio.apex_sound_effects.channel", HitFeedbackConfig.VOLUME));
                // Stops at the first options list so the slider is added only once.
                break;
            }
        }
    }

    @SubscribeEvent
    public static void close(ScreenEvent.Closing e) {
        if (e.getScreen() instanceof SoundOptionsScreen && dirty) {
            HitFeedbackConfig.CLIENT.save();
            dirty = false;
        }
    }
}
