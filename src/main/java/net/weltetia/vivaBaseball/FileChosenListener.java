/*
 * Callback FileChooser uses to deliver the chosen file or the chosen directory.
 */
package net.weltetia.vivaBaseball;

import java.io.File;

// ファイルを選択した時に通知するためのメソッドを宣言するIFです。
public interface FileChosenListener
{
  public abstract void onFileChosen(File f);
}
