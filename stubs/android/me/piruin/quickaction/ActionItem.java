// Stand-in for me.piruin.quickaction.ActionItem (not served by any reachable registry): an item of
// the QuickAction stand-in. Only the members the app calls.
package me.piruin.quickaction;

public class ActionItem {

	final int actionId;
	final String title;
	final int icon;

	public ActionItem(int actionId, String title, int icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}
}
