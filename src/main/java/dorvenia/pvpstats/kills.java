/*
 * A plain DataFile under its own type, with no added behaviour.
 */
package dorvenia.pvpstats;

import java.io.File;

public class kills extends DataFile{
	
	public kills(File file){
		super(file);
	}
}
