/*
 * A screen class that declares nothing and relies entirely on BaseActivity.
 */
package app.activity;

public class ToolWebCaptureActivity extends BaseActivity {
}
