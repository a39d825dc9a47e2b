// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{

	private final int type;
	private final short damage;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(int type){
		this(type, 1, (short) 0);
	}

	public ItemStack(int type, int amount, short damage){
		this.type = type;
		this.damage = damage;
	}

	/**
	 * Returns the live meta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta;
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}

	public String toString(){
		return type + ":" + damage + " " + meta;
	}
}
