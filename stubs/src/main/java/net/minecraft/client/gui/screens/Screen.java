// Stand-in for Minecraft's Screen (stubs/, not the game's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class Screen {
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * Ignores all three arguments; Minecraft's Screen stores them before init().
     */
    public final void init(Minecraft minecraft, int width, int height) {
        children.clear();
        init();
    }

    protected abstract void init();

    protected void addRenderableWidget(GuiEventListener widget) { children.add(widget); }
    public List<GuiEventListener> children() { return children; }
}
