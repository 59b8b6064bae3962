/*
 * Copies font files picked by the user into a destination folder on a background thread, while a
 * dialog shows a log line and progress for each file. start builds that dialog and wires its
 * listeners to two shared one-element arrays, one holding the task and one holding a finished
 * count; it then runs the task and locks the screen orientation. doInBackground stores one HTML
 * message per handled URI and publishes that URI's index. onProgressUpdate reads the message back
 * and reports a percentage. The callback's onDone receives the number of fully copied files after
 * either completion or cancellation.
 */
package app.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import core.error.FileDeleteException;
import core.media.MediaScanner;
import core.util.DisplayUtil;
import core.util.FileUtils;
import lib.io.LIoUtil;
import lib.ui.widget.AlertDialogBuilder;
import app.pattern.ResourceUtil;

public class FontImportTask extends AsyncTask<Void, Integer, Void> {
	
	private Context context;
	private ArrayList<Uri> uris;
	private String destDir, subDir;
	private ArrayList<String> messages;
	private Callback listener;
	private int copiedCount;
	
	private final String errorColorHex;
	public interface Callback {
		public void onProgress(int percent, String message);
		public void onDone(int copiedCount);
	}
	public static void start(final BaseActivity activity, final ArrayList<Uri> uris, final String destDir, final String subDir, final Runnable onFinish) {
		View layout = LayoutInflater.from(activity).inflate(R.layout.font_import, null);
		final TextView textView = (TextView)layout.findViewById(R.id.log_textview);
		final ProgressBar pbSmall = (ProgressBar)layout.findViewById(R.id.progressbar_small);
		final ProgressBar pb = (ProgressBar)layout.findViewById(R.id.progressbar);
		pb.setProgress(0);
		
		final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
		// Both are one-element arrays so the listeners built below share the same values; self
		// lets the click and dismiss listeners reach the task created on the next line.
		final int[] finishedCount = new int[]{0};
		final FontImportTask[] self = new FontImportTask[1];
		self[0] = new FontImportTask(activity, uris, destDir, subDir, new FontImportProgressListener(textView, pb, finishedCount, pbSmall, dialogBuilder));
		dialogBuilder.setButton(2, ResourceUtil.getString(activity, 50));
		dialogBuilder.setButton(0, ResourceUtil.getString(activity, 47));
		dialogBuilder.setCancelable(false);
		dialogBuilder.setOnClickListener(new FontImportActionListener(self));
		dialogBuilder.setOnDismissListener(new FontImportDismissListener(self, activity, onFinish, finishedCount));
		dialogBuilder.showButton(2, true);
		dialogBuilder.showButton(0, false);
		dialogBuilder.setContentView(layout);
		dialogBuilder.setSize(90, 90);
		dialogBuilder.show();
		// The dialog is already showing, so progress from the worker thread has somewhere to
		// appear.
		self[0].execute();
		DisplayUtil.lockOrientation(activity, true);
	}
	
	public FontImportTask(Context context, ArrayList<Uri> uris, String destDir, String subDir, Callback listener) {
		this.context = context;
		this.uris = uris;
		this.destDir = destDir;
		this.subDir = subDir;
		this.messages = new ArrayList<String>(this.uris.size());
		this.listener = listener;
		this.copiedCount = 0;
		
		int errorColor = ResourceUtil.getColor(this.context, R.attr.colorError);
		// Masking off alpha leaves six hex digits, e.g. 0xFFCC0000 becomes "#CC0000"; this colour
		// goes into the font tags of error messages.
		this.errorColorHex = String.format(Locale.US, "#%06X", (0xFFFFFF & errorColor));
	}
	@Override
	protected Void doInBackground(Void... params) {
		final String mediaQuery;
		final String dir;
		// With subDir "fonts", files go to destDir/fonts and are scanned as "*fonts/" plus the
		// name; with an empty subDir the scan pattern is just "*" plus the name.
		if(subDir.isEmpty()) {
			mediaQuery= "*";
			dir = destDir;
		}else{
			dir = destDir + "/" + subDir;
			mediaQuery= "*" + subDir + "/";
		}
		
		int n = uris.size();
		
		// Keys are lowercased absolute paths of visible regular files already in the destination;
		// accepted fonts add their own paths, so the map size counts distinct target files
		// case-insensitively and a repeated name adds nothing.
		HashMap<String, Boolean> destFilesMap = new HashMap<String, Boolean>();
		File destDirFile = new File(dir);
		if(destDirFile.exists()){
			File[] destFiles = destDirFile.listFiles();
			if(null!=destFiles){
				for(File destFile : destFiles){
					if(!destFile.isFile() || destFile.getName().startsWith(".")) continue;
					destFilesMap.put(destFile.getAbsolutePath().toLowerCase(Locale.US), true);
				}
			}
		}
		
		for(int i=0;i<n;i++){
			Uri uri = uris.get(i);
			String name = FileUtils.getFileName(this.context, uri);
			String nameLc = name.toLowerCase(Locale.US);
			String finalName = FileUtils.sanitizeFileName(name);
			boolean exceed = false;
			// A leading dot is replaced so the copy is not hidden and is not skipped by the
			// hidden-file filter above on a later import.
			if(finalName.startsWith(".")) finalName = "_" + finalName.substring(1);
			String destPath = dir+"/"+finalName;
			String errmsg = null;
			
			if(name.isEmpty()){
				errmsg = "Filename is null";
			}else if( ! (nameLc.endsWith(".ttf") || nameLc.endsWith(".otf") ) ) {
				errmsg = "Not TTF/OTF file";
			}else{
				destFilesMap.put(destPath.toLowerCase(Locale.US), true);
				// For example, 195 existing files plus 6 accepted fonts: the sixth makes the size
				// 201, gets this error and ends the loop without being written.
				if(destFilesMap.size() > 200) {
					errmsg = "The maximum number of files has been exceeded.(200)";
					exceed = true;
				}else{
					InputStream in = null;
					BufferedOutputStream out = null;
					boolean cancelled = false;
					try {
						in = this.context.getContentResolver().openInputStream(uri);
						out = new BufferedOutputStream(new FileOutputStream( destPath ) );
						byte[] buf=new byte[1024];
						int len;
						// Cancellation is checked after each 1024-byte chunk, so a long copy stops
						// within one buffer.
						while ( ( len = in.read( buf, 0, 1024 ) ) != -1 ){
							out.write(buf, 0, len);
							if(isCancelled()) {
								cancelled = true;
								break;
							}
						}
						// A copy counts only if it finishes; a thrown exception skips this and
						// turns into the file's error text.
						if(!cancelled) this.copiedCount++;
					} catch (Exception e) {
						e.printStackTrace();
						errmsg = e.toString();
					} finally {
						try{ if(null!=in) in.close();} catch (final IOException e) { e.printStackTrace(); }
						try{ if(null!=out) out.close();} catch (final IOException e) { e.printStackTrace(); }
						// a copy interrupted by cancellation leaves a partial file behind
						if(cancelled) {
							try {
								LIoUtil.delete(destPath);
							} catch (FileDeleteException e) {
								e.printStackTrace();
							}
						}
						// Runs in finally, so a scan is requested for every attempted copy,
						// including failed or cancelled ones.
						MediaScanner.getInstance().scan(mediaQuery + finalName);
					}
				}
			}
			
			
			// The message is added before publishProgress(i), so messages.get(i) in
			// onProgressUpdate always finds an entry.
			String message = name;
			if(errmsg!=null){
				message += " : " + "<font color=\"" + this.errorColorHex+"\">" + errmsg + "</font>";
			}
			message += "<br><br>\n";
			messages.add(message);
			this.publishProgress(i);
			// After the cap is hit, the remaining URIs are neither copied nor logged, so progress
			// stops below 100.
			if(exceed) break;
			if(isCancelled()) break;
		}
		return null;
	}
	
	@Override
	protected final void onCancelled () {
		super.onCancelled();
		// AsyncTask calls onCancelled instead of onPostExecute after cancellation, so onDone is
		// reported from here and fires only once either way.
		listener.onDone(this.copiedCount);
	}
	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		int finished = values[0];
		// With 4 URIs and index 1, this gives (2*100)/4 = 50; the last index gives 100.
		int percent = ((finished+1)*100)/uris.size();
		
		String msg = this.messages.get(finished);
		listener.onProgress(percent, msg);
	}
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onDone(this.copiedCount);
	}
	
}
