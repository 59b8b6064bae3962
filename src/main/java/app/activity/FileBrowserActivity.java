package app.activity;

public class FileBrowserActivity extends BaseActivity {
}
