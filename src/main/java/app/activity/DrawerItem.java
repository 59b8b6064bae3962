package app.activity;

/** An entry of the drawer or title bar menu: action id, icon drawable and title. */
public class DrawerItem {
	public final int id;
	public final int icon;
	public final String title;

	public DrawerItem(int id, int icon, String title) {
		this.id = id;
		this.icon = icon;
		this.title = title;
	}
}
