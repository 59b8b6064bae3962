/*
 * A screen built on BaseActivity that reports itself as not the main activity.
 */
package app.activity;

public class RecentPhotosActivity extends BaseActivity {
	@Override protected boolean isMainActivity(){ return false; }
}
