package com.midadex.globehud.api;

/** A screen rectangle in scaled GUI pixels. */
public record HudRect(int x, int y, int w, int h) {

    public boolean contains(double px, double py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    public HudRect offset(int dx, int dy) {
        return new HudRect(x + dx, y + dy, w, h);
    }
}
