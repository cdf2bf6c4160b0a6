/*
 * Separate callbacks for a picked file and a picked directory; FileChooser handles both the same
 * way.
 */
package net.weltetia.vivaBaseball;

import java.io.File;

// ファイルを選択した時に FileChooser クラスへ通知するためのメソッドを宣言するIFです。
public interface FileSelectionListener
{
    public abstract void onFileSelected(File f);
    public abstract void onDirectorySelected(File d);
}
