// Stand-in for Minecraft's RenderTickCounter, handed to the HUD each frame.
package net.minecraft;

public class class_9779 {
}
