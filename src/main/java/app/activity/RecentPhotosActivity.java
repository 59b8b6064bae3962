package app.activity;

public class RecentPhotosActivity extends BaseActivity {
}
