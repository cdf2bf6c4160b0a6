/*
 * Supplies a Gallery with one ImageView per bitmap, added through addBitmap in insertion order;
 * each item's position doubles as its id.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public final class BitmapGalleryAdapter extends BaseAdapter {

	// コンテキスト
	private Context context;
	// ビットマップを保持するリスト
	private List bitmaps;

	// コンストラクタ
	public BitmapGalleryAdapter(Context c) {
		super();
		this.context = c;
		// Holds Bitmap objects; getView casts each element back to Bitmap.
		bitmaps = new ArrayList();
	}

	/**
	 * ビットマップ追加
	 * @param bitmap 追加するビットマップ
	 */
	public final void addBitmap(Bitmap bitmap) {
		bitmaps.add(bitmap);
	}

	/**
	 * ビットマップの数を返す
	 */
	@Override
	public final int getCount() {
		return bitmaps.size();
	}

	/**
	 * 指定された位置のビットマップを返す
	 */
	@Override
	public final Object getItem(int position) {
		return bitmaps.get(position);
	}

	/**
	 * 指定された位置のビットマップのID
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * ImageViewを設定してギャラリーのアイテムを返す。
	 * 失敗した場合はnullを返す。
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ImageView is built on every call and convertView is not reused. The view is
		// sized to the bitmap's own width and height and shown centred without scaling. Any
		// exception, such as an out-of-range position, is printed and null is returned.
		ImageView imageView = null;
		try {
			imageView = new ImageView(this.context);
			Bitmap bitmap = (Bitmap)bitmaps.get(position);
			int h = bitmap.getHeight();
			int w = bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(w, h));
			// paddingのクリア。
			imageView.setPadding(0,0,0,0);
		} catch (Exception e) {
			e.printStackTrace();
			imageView = null;
		}
		return imageView;
	}

}
