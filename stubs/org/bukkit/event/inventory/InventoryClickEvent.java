// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent{

	private final Player player;
	public boolean cancelled;

	public InventoryClickEvent(Player player){
		this.player = player;
	}

	/**
	 * Bukkit declares HumanEntity here, not Player.
	 */
	public Player getWhoClicked(){
		return player;
	}

	public Inventory getInventory(){
		return player.getOpenInventory();
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
