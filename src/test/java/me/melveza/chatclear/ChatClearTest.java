/*
 * Runs the plug-in end to end through the stub server. Each test feeds console and player lines to
 * Bukkit.main and compares the printed "[name] message" lines. Several tests strip player b's
 * lines so that only what a sees is compared.
 */
package me.melveza.chatclear;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.Test;

public class ChatClearTest {
    /**
     * Replaces System.in and System.out for the whole JVM and never restores them. Each call loads
     * a fresh plug-in under target, so players, listeners and the cached config are reset, but
     * config.yml on disk carries over between calls.
     */
    static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(out));
        Bukkit.main(new String[] {"target"});
        return out.toString("UTF-8");
    }

    @Test
    public void enableWritesConfigOnceAndReadsTheServersCopy() throws Exception {
        Path config = Paths.get("target/plugins/ChatClear/config.yml");
        Files.deleteIfExists(config);
        assertEquals("[a] <a> hello\n", run("join a", "a HELLO"));
        // The first run lowers HELLO under the config saved on enable. With the server's file set
        // to a minimum length of 9, the five-letter HELLO stays as typed, which shows that the
        // file on disk is what gets read.
        Files.write(config, "min-message-length: 9".getBytes());
        String out = run("join a", "a HELLO");
        Files.delete(config);
        assertEquals("[a] <a> HELLO\n", out);
    }

    @Test
    public void clearNeedsPermission() throws Exception {
        // Player a lacks cc.clear and is refused. op holds every permission in the stub, so both
        // players get 100 blank lines and then the broadcast; the trailing .* line is op's copy of
        // it.
        assertTrue(run("join a", "join op op", "a /cc", "op /cc").matches("\\[a] §cDu hast keine Rechte dazu!\n"
                + "(\\[a] \n){100}(\\[op] \n){100}\\[a] §6Der Chat wurde von §cop §6geleert!\n.*\n"));
    }

    @Test
    public void lockHoldsBackPlayersWithoutBypass() throws Exception {
        assertEquals("[a] <a> 1\n[a] §6Der Chat wurde §cdeaktiviert§6!\n[a] §cDer Chat wurde deaktiviert!\n[a] <b> 3\n"
                + "[a] §6Der Chat wurde §aaktiviert§6!\n[a] <a> 4\n",
                run("join a", "join b cc.bypasslock", "a /chatlock", "a 1", "/chatlock", "a 2", "b 3", "/chatlock", "a 4").replaceAll("\\[b].*\n", ""));
    }

    @Test
    public void capsAreLoweredOnlyOverTheLimit() throws Exception {
        assertEquals("[a] <a> hello\n[a] <a> HEY\n[a] <a> ABCdef\n[a] <b> HELLO\n",
                run("join a", "join b anticaps.bypass", "a HELLO", "a HEY", "a ABCdef", "b HELLO").replaceAll("\\[b].*\n", ""));
    }

    @Test
    public void teamChatReachesOnlyTeamchatSee() throws Exception {
        assertEquals("[CONSOLE] §4Die Konsole kann nicht im Teamchat schreiben!\n[a] §c§cDu hast keine Rechte dazu!\n"
                + "[b] §6Verwende: /tc <message>\n[op] §4Team §7* §ab§7 >>§c §aHallo \n",
                run("join a", "join b teamchat.use", "join op op", "/tc x", "a /tc x", "b /tc", "b /tc &aHallo"));
    }
}
