/*
 * A screen class that adds nothing to what BaseActivity provides.
 */
package app.activity;

public class ToolPdfActivity extends BaseActivity {
}
