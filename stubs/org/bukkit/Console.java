package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

/**
 * Stand-in for the server's console: loads the plugin with its data folder in plugins/, then
 * reads typed lines until the end of input:
 * "NAME@WORLD text" (player NAME, online in WORLD, chats text or runs it as a command when it
 * starts with "/"), "op NAME", or "/label args" as a command of the console.
 */
public class Console {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+)@(\\S+) (.*)");

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.loadPlugin(new File("plugins"));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            handle(server, line);
        }

        server.getScheduler().waitForTasks();
        server.disablePlugin();
    }

    public static void handle(Server pServer, String pLine) {
        Matcher playerLine = PLAYER_LINE.matcher(pLine);

        if (pLine.startsWith("op ")) {
            pServer.setOp(pLine.substring(3).trim());
        }
        else if (!pLine.startsWith("/") && playerLine.matches()) {
            Player player = pServer.join(playerLine.group(1), playerLine.group(2));
            String text = playerLine.group(3);

            if (text.startsWith("/")) {
                pServer.dispatchCommand(player, text.substring(1));
            }
            else {
                pServer.chat(player, text);
            }
        }
        else {
            pServer.dispatchCommand(pServer.getConsoleSender(), pLine.startsWith("/") ? pLine.substring(1) : pLine);
        }
    }
}
