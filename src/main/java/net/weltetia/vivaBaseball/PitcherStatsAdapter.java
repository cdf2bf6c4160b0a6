/*
 * Binds a list of PitcherRecord objects to rows of the pitcher_stats layout for a list widget. The
 * adapter keeps the caller's list itself, not a copy, so the caller owns its contents. getView
 * reuses a recycled row when one is given, or else inflates a new one, then fills every column
 * TextView from the record at that position.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class PitcherStatsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Raw list; every element must be a PitcherRecord or getView's casts throw ClassCastException.
	 */
	private ArrayList items = null;
	
	public PitcherStatsAdapter(Context context, ArrayList array){
        inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        items = array;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(convertView == null){
            // Inflated with a null parent, so the root layout_ attributes from the XML are not
            // applied.
            view =  inflater.inflate(R.layout.pitcher_stats, null);
        }
        else{
            // A recycled row already has this layout, since the adapter has one view type; only
            // its text changes below.
            view = convertView;
        }
        TextView tvName = (TextView)view.findViewById(R.id.TextViewPitchersName);
        TextView tvPIT = (TextView)view.findViewById(R.id.TextViewPIT);
        TextView tvIP = (TextView)view.findViewById(R.id.TextViewIP);
        TextView tvBF = (TextView)view.findViewById(R.id.TextViewBF);
        TextView tvH = (TextView)view.findViewById(R.id.TextViewHit);
        TextView tvRA = (TextView)view.findViewById(R.id.TextViewRA);
        TextView tvK = (TextView)view.findViewById(R.id.TextViewK);
        TextView tvBH = (TextView)view.findViewById(R.id.TextViewBH);
        TextView tvXBA = (TextView)view.findViewById(R.id.TextViewXBA);
        TextView tvSB = (TextView)view.findViewById(R.id.TextViewSB);
        // Every column is overwritten, so no text from the row's previous record remains.
        tvName.setText(((PitcherRecord)items.get(position)).getName());
        tvPIT.setText(((PitcherRecord)items.get(position)).getPitches());
        tvIP.setText(((PitcherRecord)items.get(position)).getInnings());
        tvBF.setText(((PitcherRecord)items.get(position)).getBattersFaced());
        tvH.setText(((PitcherRecord)items.get(position)).getHits());
        tvRA.setText(((PitcherRecord)items.get(position)).getRunsAllowed());
        tvK.setText(((PitcherRecord)items.get(position)).getStrikeouts());
        tvBH.setText(((PitcherRecord)items.get(position)).getBattersHit());
        tvXBA.setText(((PitcherRecord)items.get(position)).getXba());
        tvSB.setText(((PitcherRecord)items.get(position)).getStolenBases());
        return view;
	}
}
