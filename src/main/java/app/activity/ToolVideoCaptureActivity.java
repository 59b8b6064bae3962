/*
 * An empty screen class; all its behaviour is inherited from BaseActivity.
 */
package app.activity;

public class ToolVideoCaptureActivity extends BaseActivity {
}
