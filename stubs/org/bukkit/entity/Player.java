// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender{

	private final boolean op;
	public Player killer;
	private Inventory inventory;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(String name, boolean op){
		super(name);
		this.op = op;
	}

	/**
	 * Offline-mode UUID whatever the server mode.
	 */
	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public boolean isOp(){
		return op;
	}

	public Player getKiller(){
		return killer;
	}

	public void openInventory(Inventory inventory){
		this.inventory = inventory;
	}

	/**
	 * Null until openInventory; Bukkit returns an InventoryView.
	 */
	public Inventory getOpenInventory(){
		return inventory;
	}

	public Scoreboard getScoreboard(){
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard){
		this.scoreboard = scoreboard;
	}
}
