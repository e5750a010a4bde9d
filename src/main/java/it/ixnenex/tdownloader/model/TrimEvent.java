/*
 * Carries one integer trim level, exposed both as a public field and through a getter and setter.
 */
package it.ixnenex.tdownloader.model;

public class TrimEvent {

	public int levelTrim;

	public TrimEvent(int levelTrim) {
		this.levelTrim = levelTrim;
	}

	public int getLevelTrim() {
		return levelTrim;
	}

	public void setLevelTrim(int levelTrim) {
		this.levelTrim = levelTrim;
	}
}
