// Stand-in for the Paper API: a wither skull, charged (blue) or not, and the way it flies.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class WitherSkull extends Entity {

    private boolean charged;
    private Vector direction;

    public boolean isCharged() { return charged; }

    public void setCharged(boolean charged) { this.charged = charged; }

    public Vector getDirection() { return direction; }

    public void setDirection(Vector direction) { this.direction = direction; }
}
