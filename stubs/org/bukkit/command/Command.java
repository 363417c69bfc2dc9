package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: a command of plugin.yml, by its name.
 */
public class Command {
    private final String name;

    public Command(String pName) {
        this.name = pName;
    }

    public String getName() {
        return this.name;
    }
}
