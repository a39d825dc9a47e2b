/*
 * Gives one player, found by UUID, a private sidebar board whose objectives are made once per id
 * on demand. Lines are keyed "id:line" so new text replaces the old entry, and toggleScoreboard
 * flips the online player between this board and the main one.
 */
package dorvenia.pvpstats;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager{
	
	private final UUID uuid;
	private final Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
	private final HashMap<Integer, Objective> objectives = new HashMap<>();
	private final HashMap<String, String> lines = new HashMap<>();
	
	public ScoreboardManager(UUID uuid){
		this.uuid = uuid;
	}
	
	private Objective objective(int id){
		if(!objectives.containsKey(id)){
			objectives.put(id, board.registerNewObjective("stats" + id, "dummy"));
			objectives.get(id).setDisplaySlot(DisplaySlot.SIDEBAR);
		}
		return objectives.get(id);
	}
	
	public void setTitle(int id, String title){
		objective(id).setDisplayName(title);
	}
	
	public void setLine(int id, int line, String text){
		String old = lines.put(id + ":" + line, text);
		if(old != null && !old.equals(text)){
			// The replaced text is reset on every objective of the board; the new text then takes
			// the line number as its score.
			board.resetScores(old);
		}
		objective(id).getScore(text).setScore(line);
	}
	
	public void toggleScoreboard(){
		Player p = Bukkit.getPlayer(uuid);
		p.setScoreboard(p.getScoreboard() == board ? Bukkit.getScoreboardManager().getMainScoreboard() : board);
	}
}
