/*
 * Holds two strings with plain getters and setters; nothing is checked or derived, and both start
 * null.
 */
package SlidingTabs;

/**
 * One ready-made promotion text and its title.
 */
public class PromoteModel {

	String Data, Title;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		this.Data = data;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}
}
