/*
 * A screen built on the shared base activity that reports itself as not being the main activity.
 */
package app.activity;

public class FileBrowserActivity extends BaseActivity {
	@Override protected boolean isMainActivity(){ return false; }
}
