/*
 * A ListView that walks the folder tree. showFolder rebuilds the list of Files and a matching list
 * of display names in the same order, and onItemClick maps the tapped position back to its File. A
 * folder reloads the view in place, and a file goes to the listener set with setSelectionListener.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chooser's list of one folder: "..", its folders, then its files. Tapping a folder opens it,
 * tapping a file chooses it.
 */
public final class FileListView extends ListView implements AdapterView.OnItemClickListener {
	/**
	 * Matches the adapter's names: rows.get(i) is the File shown at position i, so both lists must
	 * be filled together.
	 */
	private final List<File> rows = new ArrayList<File>();
	private FileSelectionListener selectionListener;

	public FileListView(Context context, File dir, boolean foldersOnly) {
		super(context);
		setOnItemClickListener(this);
		showFolder(dir);
	}

	public final void setSelectionListener(FileSelectionListener listener) {
		selectionListener = listener;
	}

	/** Lists dir; a folder that doesn't exist (yet) lists only "..". */
	private void showFolder(File dir) {
		rows.clear();
		List<String> names = new ArrayList<String>();
		// At the file system root there is no parent, so no ".." row is added.
		if (dir.getParentFile() != null) {
			rows.add(dir.getParentFile());
			names.add("..");
		}
		// listFiles gives null for an unreadable path as well as a missing one, leaving at most
		// the ".." row.
		File[] files = dir.listFiles();
		if (files != null) {
			// Sorting by path puts each section in name order, and the two passes below list
			// folders before files.
			Arrays.sort(files);
			for (File f : files) {
				if (f.isDirectory()) {
					rows.add(f);
					names.add(f.getName() + "/");
				}
			}
			for (File f : files) {
				if (!f.isDirectory()) {
					rows.add(f);
					names.add(f.getName());
				}
			}
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File f = rows.get(position);
		if (f.isDirectory()) {
			showFolder(f);
		} else if (selectionListener != null) {
			selectionListener.onFileSelected(f);
		}
	}
}
