/*
 * Unlike AndroidX's ActionMode, which is started through AppCompatActivity.startSupportActionMode
 * and has more abstract members, this stub starts a platform mode from any Activity through a
 * static start and declares only setTitle and finish.
 */
package androidx.appcompat.view;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for AndroidX's ActionMode: wraps the platform action mode, started with start().
 */
public abstract class ActionMode {

	public interface Callback {
		boolean onCreateActionMode(ActionMode mode, Menu menu);

		boolean onPrepareActionMode(ActionMode mode, Menu menu);

		boolean onActionItemClicked(ActionMode mode, MenuItem item);

		void onDestroyActionMode(ActionMode mode);
	}

	public abstract void setTitle(CharSequence title);

	public abstract void finish();

	/** Starts a platform action mode on the activity; null if the callback refused it. */
	public static ActionMode start(Activity activity, Callback callback) {
		Wrapper wrapper = new Wrapper(callback);
		wrapper.mode = activity.startActionMode(wrapper);
		return wrapper.mode != null ? wrapper : null;
	}

	private static class Wrapper extends ActionMode implements android.view.ActionMode.Callback {
		private final Callback callback;
		android.view.ActionMode mode;
		private boolean finished;

		Wrapper(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void setTitle(CharSequence title) {
			mode.setTitle(title);
		}

		@Override
		public void finish() {
			if (!finished) mode.finish();
		}

		@Override
		public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
			return callback.onCreateActionMode(this, menu);
		}

		@Override
		public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
			return callback.onPrepareActionMode(this, menu);
		}

		@Override
		public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
			return callback.onActionItemClicked(this, item);
		}

		@Override
		public void onDestroyActionMode(android.view.ActionMode m) {
			finished = true;
			callback.onDestroyActionMode(this);
		}
	}
}
