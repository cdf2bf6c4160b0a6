/*
 * Lists defensive position names and highlights one selected row. setSelectedPosition stores the
 * row index and refreshes the list. getView paints that row magenta and every other row black,
 * padding each name to a fixed width of 35 characters.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** スコアカードの守備位置の文字列保持クラス */
public final class PositionListAdapter extends ArrayAdapter {

	/**
	 * -1 means no row is selected, since no list index matches it.
	 */
	private int selectedPosition = -1;

	public PositionListAdapter(Context context, List positions) {
		super(context, 0, positions);
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * 押されたリストのポジション位置を設定します。
	 * リストを再描画します。
	 * @param position リスト番地。
	 */
	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused; only a missing view inflates the list_position layout.
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_position, null);
		}
		TextView positionNameView = (TextView)view.findViewById(R.id.TexNamePosition);

		// 色をセット。
		if (this.selectedPosition == position) {
			// 選択行を目立たせる色を設定。
			positionNameView.setBackgroundColor(Color.MAGENTA);
		} else {
			positionNameView.setBackgroundColor(Color.BLACK);
		}

		// 守備位置の選択リスト幅を指定文字長にする。
		String text = ((String)getItem(position)).toString();
		String padStr = " ";
		if (padStr.length() == 0) {
			throw new IllegalArgumentException("挿入する文字列の値が不正です。addStr=" + padStr);
		}
		String direction = "R";
		final int len = 35;
		// Pads on the right with spaces until the text reaches 35 characters, then cuts anything
		// longer, so every row shows exactly 35 characters. For example, a 3-character name gets
		// 32 trailing spaces, and a 40-character name loses its last 5.
		StringBuffer buffer = new StringBuffer(text == null ? "" : text);
		while (len > buffer.length()) {
			if (direction.equalsIgnoreCase("l")) {
				// 左側に詰める。指定文字長を超える分は詰め文字を短くする。
				int overflow = buffer.length() + padStr.length() - len;
				if (overflow > 0) {
					padStr = padStr.substring(0, padStr.length() - overflow);
				}
				buffer.insert(0, padStr);
			} else {
				buffer.append(padStr);
			}
		}
		// 指定文字長を超える分を切り捨てる。
		text = buffer.toString();
		if (text.length() > len) {
			text = text.substring(0, len);
		}
		positionNameView.setText(text);
		return view;
	}
}
