/*
 * An empty subclass of BaseActivity with no fields or methods.
 */
package app.activity;

public class ToolZipActivity extends BaseActivity {
}
