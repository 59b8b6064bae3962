/*
 * A non-main screen: no drawer, a title bar back button.
 */
package app.activity;

public class BatchActivity extends BaseActivity {
	@Override protected boolean isMainActivity(){ return false; }
}
