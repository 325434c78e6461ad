// Stand-in for Minecraft's OptionsList (stubs/, not the game's code): the rows of an options screen.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class OptionsList implements GuiEventListener {
    private final List<OptionInstance<?>> options = new ArrayList<>();

    public void addBig(OptionInstance<?> option) { options.add(option); }
    public List<OptionInstance<?>> options() { return options; }
}
