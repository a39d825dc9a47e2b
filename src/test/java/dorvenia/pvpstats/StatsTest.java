/*
 * Drives the plugin through the stub server with typed lines such as "kill Ann Ben", then checks
 * the captured console output and the kill, death and streak counts that Stats reports.
 */
package dorvenia.pvpstats;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class StatsTest{

	private final File folder = new File("target/test" + System.nanoTime());
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Bukkit server;

	private String run(String... lines) throws Exception{
		if(server == null){
			// Captures everything the stubs print, once per server instance.
			System.setOut(new PrintStream(out, true, "UTF-8"));
			server = new Bukkit(folder);
		}
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	private String stats(String name){
		Player p = Bukkit.getPlayer(name);
		// Reads as "kills deaths streak;", e.g. "2 1 0;".
		return Stats.getKills(p) + " " + Stats.getDeaths(p) + " " + Stats.getStreak(p) + ";";
	}

	@Test
	public void killsAreCountedAndKept() throws Exception{
		run("join Ann", "join Ben", "kill Ann Ben", "kill Ann Ben", "kill Ben Ann", "kill Zombie Ben");
		// Zombie never joined, so Ben dies with a null killer: his deaths reach 2 yet his streak
		// stays 1, while Ann's death to Ben reset hers to 0.
		assertEquals("2 1 0;1 2 1;", stats("Ann") + stats("Ben"));
		// A null server makes the next run start a new one on the same folder, so these counts
		// must be reloaded from the saved files.
		server = null;
		run("join Ann", "join Ben");
		assertEquals("2 1 0;1 2 1;", stats("Ann") + stats("Ben"));
	}

	@Test
	public void streakRunsRewardsAndBroadcast() throws Exception{
		String kill = "kill Ann Ben";
		// The word "op" makes Ann an operator; her fifth kill runs two reward commands, only
		// echoed because "say" is not a plugin command.
		assertEquals("[console runs] say Ann test reward for killstreak 5\n[console runs] say Ann test reward2\n",
				run("join Ann op", "join Ben", kill, kill, kill, kill, kill));
		Path config = folder.toPath().resolve("PvPStats/config.yml");
		Files.write(config, new String(Files.readAllBytes(config)).replace("message: false", "message: true").getBytes());
		// Only the operator's reload answers; Ben then kills Ann, resetting her streak, so four
		// more kills reach 4 with no reward.
		assertEquals("[to Ann] §aReloaded stats config!\n", run("Ben /stats reload", "Ann /stats reload", "kill Ben Ann", kill, kill, kill, kill));
		assertTrue(run(kill).endsWith("[to all] §eAnn has reached killstreak of 5\n"));
	}

	@Test
	public void sidebarShowsStats() throws Exception{
		assertTrue(run("join Alex", "join Bob", "tick 21", "show Bob").startsWith("§ePVP STATS\n§r\n§eName: §aBob\n"));
		String text = run("kill Alex Bob", "tick 20", "show Bob");
		assertTrue(text.contains("§eDeaths: §a1") && !text.contains("§eDeaths: §a0"));
		assertTrue(run("quit Bob", "join Bob", "tick 21", "show Bob").startsWith("§ePVP STATS"));
	}

	@Test
	public void statsOpensProtectedGui() throws Exception{
		// Without a player prefix the console sends "stats" and is refused.
		assertEquals("[to CONSOLE] Must be a player to use stats commands\n", run("join Alex", "join Bob", "kill Alex Bob", "/stats"));
		assertTrue(run("Bob /stats Nobody", "show Bob").endsWith("\nnull\n"));
		assertTrue(run("Bob /stats Alex", "show Bob").endsWith("§0Stats\n0 160:0 §b\n1 276:0 §bKills of Alex [§e1 kills]\n2 160:0 §b\n3 160:0 §b\n"
				+ "4 152:0 §bDeaths of Alex [§e0 deaths]\n5 160:0 §b\n6 160:0 §b\n7 1:0 §bKillstreak of Alex [§e1 killstreak]\n8 160:0 §b\n"));
		assertTrue(run("Bob /stats", "show Bob").contains("Kills of Bob [§e0 kills]"));
		assertEquals("[click cancelled] true\n", run("click Bob"));
	}
}
