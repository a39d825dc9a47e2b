/*
 * Tracks player-versus-player kills, deaths and current kill streaks per player name in three
 * YAML-backed stores. It shows them on a per-player sidebar redrawn every second and in a
 * nine-slot chest view opened by the stats command. onEnable must run first: it builds the static
 * stores that the static accessors read, registers the listeners and fills config defaults. When a
 * player is killed by another player, the death handler updates all three counters, runs any
 * configured reward commands for the killer's new streak, resets the victim's streak and may
 * broadcast. The scoreboards map, keyed by player UUID, ties each player to the one repeating task
 * that redraws their board.
 */
package dorvenia.pvpstats;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Stats extends JavaPlugin implements Listener{
	
	/**
	 * One board per player; each refresh task compares its own board with the entry here and
	 * cancels itself once the entry is removed or replaced.
	 */
	public HashMap<UUID, ScoreboardManager> scoreboards;

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		// scoreboard() checks the same flag again, so this outer check only skips the call.
		if(getConfig().getBoolean("use-scoreboard")){
		scoreboard(e.getPlayer());
		}
	}
	
	/**
	 * Static so the static add and get methods can reach them; they are null until onEnable
	 * assigns them.
	 */
	public static kills kills;
	public static deaths deaths;
	public static killstreak killstreak;
	
	@Override
	  public void onEnable(){
	
		scoreboards = new HashMap<>();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Each of the three stores goes through the same sequence of construct, save, enable
		// copyDefaults and save, each in its own subfolder of the plugin data folder.
		kills = new kills(new File(this.getDataFolder() + "/Kills/data.yml"));
		kills.save();
		kills.getConfig().options().copyDefaults(true);
		kills.save();
		deaths = new deaths(new File(this.getDataFolder() + "/Deaths/data.yml"));
	    deaths.save();
	    deaths.getConfig().options().copyDefaults(true);
		deaths.save();
		
		killstreak = new killstreak(new File(this.getDataFolder() + "/Killstreak/data.yml"));
	    killstreak.save();
	    killstreak.getConfig().options().copyDefaults(true);
		killstreak.save();
		
		getConfig().addDefault("kill-streak", "&e%player% has reached killstreak of %streak%");
		getConfig().addDefault("broadcast-message", false);
		
		getConfig().addDefault("gui-frame-id", 160);
		getConfig().addDefault("gui-frame-subid", 0);
		
		getConfig().addDefault("scoreboard-title", "&ePVP STATS");
		
		// Starts from the stored list, appends six lines and registers the result as the default.
		List<String> scoreboardLines = getConfig().getStringList("scoreboard-lines");
		scoreboardLines.add("&r");
		scoreboardLines.add("&eName: &a%player%");
		scoreboardLines.add("&eKills: &a%kills%");
		scoreboardLines.add("&eKill Steak: &a%killstreak%");
		scoreboardLines.add("&eDeaths: &a%deaths%");
		scoreboardLines.add("&ewww.server.net");
		
		getConfig().addDefault("scoreboard-lines", scoreboardLines);
		
		getConfig().addDefault("broadcast-streaks-after", 5);
		getConfig().addDefault("use-scoreboard", true);
		
		
		getConfig().addDefault("gui-kills-title", "&bKills of %name%");
		getConfig().addDefault("gui-kills-lore", "&e%kills% kills");
		getConfig().addDefault("kills-item-type", 276);
		
		getConfig().addDefault("deaths-item-type", 152);
		getConfig().addDefault("killstreak-item-type", 1);
		
		getConfig().addDefault("gui-deaths-title", "&bDeaths of %name%");
		getConfig().addDefault("gui-deaths-lore", "&e%deaths% deaths");
		
		getConfig().addDefault("gui-killstreak-title", "&bKillstreak of %name%");
		getConfig().addDefault("gui-killstreak-lore", "&e%killstreak% killstreak");
		
		// Reward lists are keyed by streak number, and the death handler looks up the key equal to
		// the killer's streak after the increment, so the list under 5 runs when a killer reaches
		// exactly 5.
		List<String> rewards = getConfig().getStringList("Rewards.killstreak.5");
		rewards.add("say %player% test reward for killstreak 5");
		rewards.add("say %player% test reward2");
		
		getConfig().addDefault("Rewards.killstreak.5", rewards);
		
		// With copyDefaults on, the saveConfig call below writes every missing key with its
		// default value.
		getConfig().options().copyDefaults(true);
		
	    // Players already online when the plugin enables fire no join event, so they get their
	    // boards here.
	    for(Player p : Bukkit.getOnlinePlayers())
	    {
	      scoreboard(p);
	    }
		
		saveConfig();
	}
	
	/**
	 * Stats are keyed by player name, so a renamed player starts from zero; getInt yields 0 for a
	 * missing path. Each call adds to the stored value and saves at once, so 3 kills plus
	 * addKill(p, 1) writes 4.
	 */
	public static void addKill(Player p, int number){
		kills.getConfig().set("Players." + p.getName() + ".kill", getKills(p) + number);
		kills.save();
	}
	
	public static int getKills(Player p){
		return kills.getConfig().getInt("Players." + p.getName() + ".kill");
	}
	
	public static void addDeath(Player p, int number){
		deaths.getConfig().set("Players." + p.getName() + ".death", getDeaths(p) + number);
		deaths.save();
	}
	
	public static int getDeaths(Player p){
		return deaths.getConfig().getInt("Players." + p.getName() + ".death");
	}
	
	/**
	 * The same read, add and save pattern as the kill and death counters, under the streak key.
	 */
	public static void addStreak(Player p, int number){
		killstreak.getConfig().set("Players." + p.getName() + ".streak", getStreak(p) + number);
		killstreak.save();
	}
	
	public static int getStreak(Player p){
	return killstreak.getConfig().getInt("Players." + p.getName() + ".streak");
	}
	
	/**
	 * Overwrites the streak rather than adding to it; the death handler uses this to reset a
	 * victim to 0.
	 */
	public void setStreak(Player p, int number){
	killstreak.getConfig().set("Players." + p.getName() + ".streak", number);
	killstreak.save();
	}
	
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		// Deaths without a player killer, such as falls or mobs, leave every counter untouched,
		// including the victim's streak.
		if((e.getEntity().getKiller() instanceof Player)){
		Player p = e.getEntity();
		Player k = e.getEntity().getKiller();
		
		// The streak is incremented before the reward lookup, so a killer going from 4 to 5
		// triggers Rewards.killstreak.5.
		addKill(k,1);
		addDeath(p,1);
		addStreak(k,1);
		
		if(getConfig().contains("Rewards.killstreak." + getStreak(k))){
			List<String> commands = getConfig().getStringList("Rewards.killstreak." + getStreak(k));
			for(String s : commands){
		// Each command runs as the console with %player% replaced by the killer's name.
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s.replaceAll("%player%", k.getName()));
			}
		}
		
		// The reset comes after the rewards; if the killer is also the victim, it wipes the
		// increment just made.
		setStreak(p, 0);
		
		// The test is at-or-above, so with the default threshold of 5 every kill from the fifth
		// onward is announced, not only the fifth.
		if(getConfig().getBoolean("broadcast-message") && 
				getStreak(k) >= getConfig().getInt("broadcast-streaks-after")){
		Bukkit.getServer().broadcastMessage(getConfig().getString("kill-streak").replaceAll("&", "§").replaceAll("%player%", k.getName()).replaceAll("%streak%", String.valueOf(getStreak(k))));
		}
		
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
	 // Removing the entry makes the player's refresh task cancel itself on its next run, at most
	 // about a second later.
	 if(this.scoreboards.containsKey(e.getPlayer().getUniqueId()))
      this.scoreboards.remove(e.getPlayer().getUniqueId());
	}
	
	public void scoreboard(final Player p)
	  {
	    if(getConfig().getBoolean("use-scoreboard"))
	    {
	      // A player who already has a board keeps it, so repeated calls never start a second
	      // task.
	      if(!this.scoreboards.containsKey(p.getUniqueId()))
	      {
	        
	        final ScoreboardManager board = new ScoreboardManager(p.getUniqueId());
	        // The task first runs after 20 ticks and then repeats every 20 ticks.
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            // This is an identity check: a new board for the same UUID also stops the older
	            // task.
	            if(scoreboards.get(p.getUniqueId()) != board){ cancel(); return; }
	            // The title and lines are reread from config on every run, so a reload takes
	            // effect within one refresh.
	            board.setTitle(0, getConfig().getString("scoreboard-title").replaceAll("&", "§"));
	            List<String> lines = getConfig().getStringList("scoreboard-lines");
	            // Lines are numbered from the list size down to 1, so with six lines the first
	            // gets 6 and the last gets 1.
	            int line = getConfig().getStringList("scoreboard-lines").size();
	            for(String s : lines)
	            {
	            	board.setLine(0, line, s.replaceAll("&", "§").replaceAll("%deaths%", String.valueOf(getDeaths(p))).replaceAll("%kills%", String.valueOf(getKills(p))).replaceAll("%killstreak%", String.valueOf(getStreak(p))).replaceAll("%player%", p.getName()));
	            	line--;
	            }
	          }
	        }
	        .runTaskTimer(this, 20L, 20L);
	        // The entry is stored after scheduling, but the first run is 20 ticks away, so the
	        // identity check finds it.
	        this.scoreboards.put(p.getUniqueId(), board);
	        board.toggleScoreboard();
	      }
	    }
	  }
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		 // For a console sender the message is the only effect; the later branch is skipped and
		 // the method returns true.
		 if (label.equalsIgnoreCase("stats") && !(sender instanceof Player)) {
		      sender.sendMessage("Must be a player to use stats commands");
		    }
		 
		 if(label.equalsIgnoreCase("stats") && (sender instanceof Player)){
			final Player player = (Player)sender;
			if(args.length == 0){
				stats(player, player);
			}
			
			if(args.length == 1){
				
				// The reload argument is checked before any name lookup, so a player named reload
				// can't be looked up. A non-op sender gets no reply.
				if(args[0].equalsIgnoreCase("reload")){
					if(!player.isOp()){
						return true;
					}
					
					reloadConfig();
					player.sendMessage(ChatColor.GREEN + "Reloaded stats config!");
					return true;
				}
				
				// Unknown or offline names end silently; two or more arguments also do nothing.
				if(Bukkit.getPlayer(args[0]) == null){
					return true;
				}
				stats(Bukkit.getPlayer(args[0]), player);
			}
		}
		return true;
	}
	
	public void stats(Player target, Player viewer){
		// The click handler matches this black Stats title to lock the view.
		final Inventory gui = Bukkit.createInventory(null, 9, ChatColor.BLACK + "Stats");	
		
				// Item types come from numeric config ids. Slots 1, 4 and 7 hold kills, deaths and
				// streak, and the frame fills the other six.
				ItemStack kills = new ItemStack(getConfig().getInt("kills-item-type"));
				ItemMeta killsmeta = kills.getItemMeta();
				killsmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
				killsmeta.setDisplayName(getConfig().getString("gui-kills-title").replaceAll("&", "§").replaceAll("%name%", target.getName()));
				ArrayList<String> killslore = new ArrayList<>();
				killslore.add(getConfig().getString("gui-kills-lore").replaceAll("&", "§").replaceAll("%kills%", String.valueOf(getKills(target))));
				killsmeta.setLore(killslore);
				kills.setItemMeta(killsmeta);
				gui.setItem(1, kills);
				
				
				ItemStack deaths = new ItemStack(getConfig().getInt("deaths-item-type"));
				ItemMeta deathsmeta = deaths.getItemMeta();
				deathsmeta.setDisplayName(getConfig().getString("gui-deaths-title").replaceAll("&", "§").replaceAll("%name%", target.getName()));
				ArrayList<String> deathslore = new ArrayList<>();
				deathslore.add(getConfig().getString("gui-deaths-lore").replaceAll("&", "§").replaceAll("%deaths%", String.valueOf(getDeaths(target))));
				deathsmeta.setLore(deathslore);
				deaths.setItemMeta(deathsmeta);
				gui.setItem(4, deaths);
		
				
				ItemStack killstreak = new ItemStack(getConfig().getInt("killstreak-item-type"));
				ItemMeta killstreakmeta = killstreak.getItemMeta();
				killstreakmeta.setDisplayName(getConfig().getString("gui-killstreak-title").replaceAll("&", "§").replaceAll("%name%", target.getName()));
				ArrayList<String> killstreaklore = new ArrayList<>();
				killstreaklore.add(getConfig().getString("gui-killstreak-lore").replaceAll("&", "§").replaceAll("%killstreak%", String.valueOf(getStreak(target))));
				killstreakmeta.setLore(killstreaklore);
				killstreak.setItemMeta(killstreakmeta);
				gui.setItem(7, killstreak);
		
		// Frame item filling the remaining slots
		ItemStack s = new ItemStack(getConfig().getInt("gui-frame-id"), 1,(short) getConfig().getInt("gui-frame-subid"));
		ItemMeta sm = s.getItemMeta();
		sm.setDisplayName(ChatColor.AQUA + "");
		s.setItemMeta(sm);
		
		gui.setItem(0, s);
		gui.setItem(2, s);
		gui.setItem(3, s);
		gui.setItem(5, s);
		gui.setItem(6, s);
		gui.setItem(8, s);
		viewer.openInventory(gui);
	}
	
	@EventHandler
	 public void onInventoryClick(InventoryClickEvent event)
	 {
	     if ((event.getWhoClicked() instanceof Player))
	     {
	    	 Inventory inventory = event.getInventory();
	      // The match uses contains, so any inventory whose title includes the black Stats text is
	      // locked. Cancelling stops items from being taken or moved while the view is open.
	      if (inventory.getName().contains(ChatColor.BLACK + "Stats"))
	        {
	         event.setCancelled(true);
	      }
	    }
	  }
	
	
}
