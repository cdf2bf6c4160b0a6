/*
 * Shows a file-picking dialog and passes the picked file or folder to one FileChosenListener.
 * showFileDialog builds a FileListView rooted at the start folder, registers the chooser itself as
 * the list's selection listener, and shows the list in a FileDialog with a Cancel button. When the
 * list reports a file or a directory, the chooser keeps it, dismisses and drops the dialog, then
 * forwards the pick to the listener if one is set. setListener must therefore be called before the
 * user picks.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;

import java.io.File;

// Android ファイル選択UI生成クラス
public final class FileChooser implements FileSelectionListener {
    
	private Context context;
	private File selectedFile;
	private FileChosenListener listener;
	/**
	 * Passed to each new FileListView; it is false from construction, and clearFoldersOnly is the
	 * only method in this class that writes it.
	 */
	private boolean foldersOnly;
	private FileDialog dialog;

	public FileChooser(Context context) {
		this.context = null;
		selectedFile = null;
		listener = null;
		foldersOnly = false;
		dialog = null;
	    this.context = context;
	}

	public final void clearFoldersOnly() {
	    foldersOnly = false;
	}

	@Override
	public final void onFileSelected(File f) {
    	selectedFile = f;
    	if(dialog != null) {
    	    dialog.dismiss();
    	    dialog = null;
    	}
    	if(listener != null) {
    	    listener.onFileChosen(f);
    	}
    }

    // ファイル選択用ダイアログを表示する．
    // 第一引数は最初に表示するディレクトリ．null または空文字列の場合は外部ストレージのパスを用いる．
    // 第二引数はタイトル
    public final void showFileDialog(String path, String title) {
		String path1;
		if(path == null) {
		    path1 = StorageUtils.getExternalStoragePath();
		} else if(path.length() != 0) {
	        path1 = path;
		} else {
		    path1 = StorageUtils.getExternalStoragePath();
		}
	    
	    FileListView fileListView = new FileListView(context, new File(path1), foldersOnly);
	    fileListView.setSelectionListener(this);
	    dialog = new FileDialog(this, context);
	    dialog.setTitle(title);
	    dialog.setView(fileListView);
	    dialog.setButton("Cancel", new CancelClickListener(this));
	    dialog.show();
	}

	public final void setListener(FileChosenListener chosenListener) {
		listener = chosenListener;
	}

	@Override
	public final void onDirectorySelected(File directory) {
    	selectedFile = directory;
    	if(dialog != null) {
    	    dialog.dismiss();
    	    dialog = null;
    	}
    	if(listener != null) {
    	    listener.onFileChosen(directory);
    	}
}
}
