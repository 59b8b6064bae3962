/*
 * Shows the images of the external media store as a grid of thumbnails, listed by refresh through
 * a content query sorted by date added. Taps go to the OnEventListener to open one photo; with
 * multi-selection enabled, a long tap enters selection mode, where taps toggle photos in an
 * ordered set and the OnSelectionEventListener hears each change. Thumbnails decode on a single
 * daemon thread and are cached on the UI thread through post. A generation counter lets pause and
 * destroy make queued loads skip their decode, and destroy shuts the loader down for good.
 */
package app.activity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pattern.ResourceUtil;
import lib.ui.widget.ListAdapterBase;

/**
 * The device's photos, newest first or (reorder) oldest first. A tap opens a photo; a long tap
 * starts a selection of several, which applySelection opens. Thumbnails load in the background.
 */
public class SelectableGridView extends GridView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public interface OnEventListener {
		void onOpen(Uri uri);

		void onOpenMultiple(ArrayList<Uri> uris);

		// the page title: the number of photos
		void onTitleChanged(String title);
	}

	public interface OnSelectionEventListener {
		void onSelectionStarted();

		void onSelectionChanged(int count);

		void onSelectionEnded();
	}

	final ArrayList<Uri> uris = new ArrayList<>();
	/**
	 * Insertion order is kept, so applySelection passes photos in the order they were picked.
	 */
	final LinkedHashSet<Uri> selected = new LinkedHashSet<>();
	private boolean multiSelectionEnabled = false;
	private boolean selecting = false;
	private boolean newestFirst = true;
	private boolean loaded = false;
	private OnEventListener eventListener;
	private OnSelectionEventListener selectionListener;

	private final int cellSize;
	/**
	 * With the default sizeOf the cache counts entries, so at most 120 thumbnails are held.
	 */
	private final LruCache<Uri, Bitmap> thumbnails = new LruCache<>(120);
	/**
	 * One worker thread decodes thumbnails one at a time in request order; as a daemon it does not
	 * keep the process alive.
	 */
	private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});
	/**
	 * Volatile because the worker reads it while the UI thread bumps it; a task whose captured
	 * value differs returns without decoding.
	 */
	private volatile int generation = 0;
	private final PhotoAdapter adapter = new PhotoAdapter();

	public SelectableGridView(Context context) {
		super(context);
		cellSize = ResourceUtil.dpToPx(context, 96);
		setColumnWidth(cellSize);
		setNumColumns(AUTO_FIT);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setHorizontalSpacing(ResourceUtil.dpToPx(context, 2));
		setVerticalSpacing(ResourceUtil.dpToPx(context, 2));
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	public void setMultiSelectionEnabled(boolean enabled) {
		multiSelectionEnabled = enabled;
	}

	public void setOnEventListener(OnEventListener listener) {
		eventListener = listener;
	}

	public void setOnSelectionEventListener(OnSelectionEventListener listener) {
		selectionListener = listener;
	}

	/** Loads the photos on the first call; later calls keep what is shown. */
	public void selectAutomatically() {
		if (!loaded) refresh();
	}

	public void refresh() {
		uris.clear();
		String order = MediaStore.Images.Media.DATE_ADDED + (newestFirst ? " DESC" : " ASC");
		try (Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null, order)) {
			while (c != null && c.moveToNext()) {
				uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
			}
		} catch (SecurityException e) {
			// no storage permission: no photos
		}
		// Marked loaded even when the query failed or found nothing, so selectAutomatically does
		// not query again; only an explicit refresh or reorder does.
		loaded = true;
		// Selected photos no longer in the list are dropped, so applySelection cannot pass a
		// removed URI.
		selected.retainAll(uris);
		adapter.notifyDataSetChanged();
		if (eventListener != null) eventListener.onTitleChanged("" + uris.size());
	}

	public void reorder() {
		newestFirst = !newestFirst;
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Uri uri = uris.get(position);
		if (!selecting) {
			if (eventListener != null) eventListener.onOpen(uri);
			return;
		}
		// remove returns false when the photo was not selected, so this one line toggles it;
		// deselecting the last photo leaves selection mode on with count 0.
		if (!selected.remove(uri)) selected.add(uri);
		adapter.notifyDataSetChanged();
		if (selectionListener != null) selectionListener.onSelectionChanged(selected.size());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long tap unconsumed; while a selection runs, a long tap does
		// not start another.
		if (!multiSelectionEnabled || selecting) return false;
		selecting = true;
		selected.add(uris.get(position));
		adapter.notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onSelectionStarted();
			selectionListener.onSelectionChanged(selected.size());
		}
		return true;
	}

	/** Ends a selection; false if there was none. */
	public boolean cancelSelection() {
		if (!selecting) return false;
		endSelection(true);
		return true;
	}

	/** Leaves the selection mode; clear also drops the selected photos. */
	public void endSelection(boolean clear) {
		if (!selecting) return;
		selecting = false;
		// With clear false the photos stay in the set, and applySelection does not check the mode,
		// so it still opens them.
		if (clear) selected.clear();
		adapter.notifyDataSetChanged();
		if (selectionListener != null) selectionListener.onSelectionEnded();
	}

	/** Opens the selected photos through the event listener. */
	public void applySelection() {
		if (eventListener == null || selected.isEmpty()) return;
		if (selected.size() == 1) {
			eventListener.onOpen(selected.iterator().next());
		} else {
			eventListener.onOpenMultiple(new ArrayList<>(selected));
		}
	}

	// drops the thumbnails still waiting to load
	public void pause() {
		// Decodes already running still finish; only tasks not yet started see the changed
		// generation.
		generation++;
	}

	public void stop() {
		thumbnails.evictAll();
	}

	public void destroy() {
		generation++;
		loader.shutdownNow();
		thumbnails.evictAll();
	}

	private void load(final ImageView view, final Uri uri) {
		// execute on a shut-down executor throws RejectedExecutionException, so after destroy no
		// load is queued.
		if (loader.isShutdown()) return;
		final int loadGeneration = generation;
		loader.execute(() -> {
			// Checked when the task starts, so a pause between request and start skips the decode.
			if (loadGeneration != generation) return;
			final Bitmap bitmap = ImageUtil.decode(getContext(), uri, Long.MAX_VALUE, cellSize, false);
			// A failed decode leaves the cell blank and uncached, so the next bind of that photo
			// tries again.
			if (bitmap == null) return;
			post(() -> {
				thumbnails.put(uri, bitmap);
				// Grid cells are recycled; the tag check stops a late bitmap from landing on a
				// cell that now shows another photo.
				if (uri.equals(view.getTag())) view.setImageBitmap(bitmap);
			});
		});
	}

	private class PhotoAdapter extends ListAdapterBase {
		@Override
		public int getCount() {
			return uris.size();
		}

		@Override
		public Object getItem(int position) {
			return uris.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(getContext());
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
			}
			Uri uri = uris.get(position);
			boolean isSelected = selected.contains(uri);
			// Selected cells are inset by 8 dp so their background shows as a frame; unselected
			// ones fill the cell.
			int pad = isSelected ? ResourceUtil.dpToPx(getContext(), 8) : 0;
			view.setPadding(pad, pad, pad, pad);
			view.setBackgroundColor(isSelected ? 0xff3f51b5 : 0xffe0e0e0);
			view.setTag(uri);
			Bitmap bitmap = thumbnails.get(uri);
			// A null bitmap clears the old image of a recycled cell while the new load runs.
			view.setImageBitmap(bitmap);
			if (bitmap == null) load(view, uri);
			return view;
		}
	}
}
