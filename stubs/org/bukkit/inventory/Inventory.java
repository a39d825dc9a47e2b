// Bukkit stand-in.
package org.bukkit.inventory;

public class Inventory{

	private final String name;
	private final ItemStack[] items;

	/**
	 * Any size works; Bukkit requires a multiple of 9.
	 */
	public Inventory(int size, String name){
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName(){
		return name;
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	public String toString(){
		String text = name;
		for(int i = 0; i < items.length; i++){
			text += "\n" + i + " " + items[i];
		}
		return text;
	}
}
