// Stand-in for Minecraft's InGameHud: the status bars (armor row, then hearts) and the chat, under these plain names.
package net.minecraft;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        if (client.field_1724 != null && client.field_1761.method_2908()) renderStatusBars(context, client.field_1724);
        renderChat(context, tickCounter);
    }

    private void renderStatusBars(class_332 context, class_1657 player) {
        int health = (int) Math.ceil(player.method_6032());
        int x = context.method_51421() / 2 - 91;
        int heartsBaseY = context.method_51443() - 39;
        float maxHealth = Math.max(player.method_6063(), health);
        int absorption = (int) Math.ceil(player.method_6067());
        int lines = (int) Math.ceil((maxHealth + absorption) / 2.0f / 10.0f);
        int rowHeight = Math.max(10 - (lines - 2), 3);
        renderArmor(context, player, heartsBaseY, lines, rowHeight, x);
        // Minecraft passes the last shown health, a regeneration index and a blink flag; this
        // always passes the current health twice, then -1 and false, and only prints.
        renderHealthBar(context, player, x, heartsBaseY, rowHeight, -1, maxHealth, health, health, absorption, false);
    }

    private static void renderArmor(class_332 context, class_1657 player, int heartsBaseY, int lines, int rowHeight, int x) {
        System.out.println("armor row y=" + (heartsBaseY - (lines - 1) * rowHeight - 10));
    }

    private void renderHealthBar(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex,
                                 float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        System.out.println("vanilla hearts " + x + "," + y + " health=" + health + " max=" + maxHealth + " absorption=" + absorption);
    }

    private void renderChat(class_332 context, class_9779 tickCounter) {
        System.out.println("chat");
    }
}
