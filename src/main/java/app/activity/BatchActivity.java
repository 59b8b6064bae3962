package app.activity;

public class BatchActivity extends BaseActivity {
}
