// Stand-in for Minecraft's Sound Options screen (stubs/, not the game's code): one options list,
// which the vanilla volume rows are left out of.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;

public class SoundOptionsScreen extends Screen {
    @Override protected void init() { addRenderableWidget(new OptionsList()); }
}
