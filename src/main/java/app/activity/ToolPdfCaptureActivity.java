/*
 * A screen class with no members of its own beyond BaseActivity.
 */
package app.activity;

public class ToolPdfCaptureActivity extends BaseActivity {
}
