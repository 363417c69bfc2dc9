package org.bukkit;

/**
 * Stand-in for Bukkit's World: only its name.
 */
public class World {
    private final String name;

    public World(String pName) {
        this.name = pName;
    }

    public String getName() {
        return this.name;
    }
}
