// Stand-in for Bukkit's API and a Minecraft server: loads the plugin, takes the players' part from typed lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class Bukkit extends CommandSender{

	private static Bukkit server;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
	private final YamlConfiguration description;
	private final JavaPlugin plugin;
	private final Scoreboard main = new Scoreboard();
	private long tick;

	public Bukkit(File folder) throws Exception{
		super("CONSOLE");
		server = this;
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.dataFolder = new File(folder, description.getString("name"));
		plugin.onEnable();
	}

	public static Bukkit getServer(){
		return server;
	}

	public static Collection<Player> getOnlinePlayers(){
		return server.players.values();
	}

	public static Player getPlayer(String name){
		// Exact, case-sensitive name only; Bukkit also accepts a case-insensitive name prefix.
		return server.players.get(name);
	}

	public static Player getPlayer(UUID uuid){
		return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	/**
	 * The holder is dropped here; Bukkit's inventory keeps it.
	 */
	public static Inventory createInventory(Object holder, int size, String title){
		return new Inventory(size, title);
	}

	/**
	 * Returns the server itself as scoreboard manager; Bukkit returns a ScoreboardManager.
	 */
	public static Bukkit getScoreboardManager(){
		return server;
	}

	public Scoreboard getMainScoreboard(){
		return main;
	}

	public Scoreboard getNewScoreboard(){
		return new Scoreboard();
	}

	public Bukkit getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void schedule(BukkitRunnable task, long delay, long period){
		tasks.put(task, new long[]{tick + delay, period});
	}

	public void cancel(BukkitRunnable task){
		tasks.remove(task);
	}

	public CommandSender getConsoleSender(){
		return this;
	}

	/**
	 * Commands absent from plugin.yml are only printed and a false from onCommand is ignored;
	 * Bukkit runs them and shows the usage message.
	 */
	public void dispatchCommand(CommandSender sender, String line){
		String[] words = line.split(" ");
		if(description.contains("commands." + words[0])){
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}else{
			System.out.println("[console runs] " + line);
		}
	}

	public void broadcastMessage(String message){
		System.out.println("[to all] " + message);
	}

	/**
	 * Listeners run in registration order; Bukkit orders handlers by EventPriority.
	 */
	private void call(Object event) throws Exception{
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()){
					method.invoke(listener, event);
				}
			}
		}
	}

	public void run(String line) throws Exception{
		String[] words = line.split(" +");
		Player player;
		switch(words[0]){
		case "":
			break;
		case "join":
			players.put(words[1], player = new Player(words[1], words.length > 2));
			call(new PlayerJoinEvent(player));
			break;
		case "quit":
			call(new PlayerQuitEvent(players.remove(words[1])));
			break;
		case "kill":
			player = players.get(words[2]);
			player.killer = players.get(words[1]);
			call(new PlayerDeathEvent(player));
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(players.get(words[1]));
			call(click);
			System.out.println("[click cancelled] " + click.cancelled);
			break;
		case "tick":
			for(int i = Integer.parseInt(words[1]); i > 0; i--){
				tick++;
				new LinkedHashMap<>(tasks).forEach((task, time) -> {
					if(tick >= time[0] && (tick - time[0]) % time[1] == 0){
						task.run();
					}
				});
			}
			break;
		case "show":
			player = players.get(words[1]);
			System.out.println(player.getScoreboard() + "\n" + player.getOpenInventory());
			break;
		default:
			player = players.get(words[0]);
			dispatchCommand(player == null ? this : player, line.substring(player == null ? 1 : words[0].length() + 2));
		}
	}

	public static void main(String[] args) throws Exception{
		Bukkit server = new Bukkit(new File("plugins"));
		for(Scanner in = new Scanner(System.in); in.hasNextLine();){
			try{
				server.run(in.nextLine().trim());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
