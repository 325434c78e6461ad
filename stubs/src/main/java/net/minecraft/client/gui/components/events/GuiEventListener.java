// Stand-in for Minecraft's GuiEventListener (stubs/, not the game's code): a screen's child.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
