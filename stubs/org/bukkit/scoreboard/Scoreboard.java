// Bukkit stand-in.
package org.bukkit.scoreboard;

import java.util.ArrayList;

public class Scoreboard{

	private final ArrayList<Objective> objectives = new ArrayList<>();
	Objective sidebar;

	/**
	 * Name and criteria are ignored; Bukkit rejects a duplicate name.
	 */
	public Objective registerNewObjective(String name, String criteria){
		Objective objective = new Objective(this);
		objectives.add(objective);
		return objective;
	}

	public void resetScores(String entry){
		for(Objective objective : objectives){
			objective.scores.remove(entry);
		}
	}

	public String toString(){
		return String.valueOf(sidebar);
	}
}
