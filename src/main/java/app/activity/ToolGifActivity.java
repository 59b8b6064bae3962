/*
 * A BaseActivity subclass with no members of its own; it inherits everything.
 */
package app.activity;

public class ToolGifActivity extends BaseActivity {
}
