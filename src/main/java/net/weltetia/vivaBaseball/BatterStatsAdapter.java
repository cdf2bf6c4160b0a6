/*
 * Feeds a list view with batter stat lines, one per element of a list held by reference, so later
 * changes to that list show through. getView fills ten text fields of a batter_stats row from the
 * element at the given position, reusing a recycled row when one is passed in and inflating a new
 * one otherwise.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over BatterStatsRow items, each shown in an inflated batter_stats row.
 */
public final class BatterStatsAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList items = null;
    public BatterStatsAdapter(final Context context, final ArrayList objects) {
        // The inflater is fetched once here and reused for every row this adapter creates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = objects;
    }
    @Override
    public final int getCount() {
        // Counts the list as it is now, not as it was at construction, since the same list object
        // is kept.
        return items.size();
    }
    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }
    @Override
    public final long getItemId(final int position) {
        // The id is just the position, so it follows the row's place rather than the player it
        // shows.
        return position;
    }
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // With no recycled row to reuse, a fresh batter_stats layout is inflated.
        if(view == null) {
            view = inflater.inflate(R.layout.batter_stats, null);
        }
        // All ten fields are looked up and set on every call, because a recycled row still holds
        // the values of whichever row used it before.
        TextView textName = (TextView)view.findViewById(R.id.TextViewBattersName);
        TextView textRBI = (TextView)view.findViewById(R.id.TextViewRBI);
        TextView textAB = (TextView)view.findViewById(R.id.TextViewAB);
        TextView textHits = (TextView)view.findViewById(R.id.TextViewH);
        TextView textTB = (TextView)view.findViewById(R.id.TextViewTB);
        TextView textSH = (TextView)view.findViewById(R.id.TextViewSH);
        TextView textK = (TextView)view.findViewById(R.id.TextViewK);
        TextView textBH = (TextView)view.findViewById(R.id.TextViewBH);
        TextView textError = (TextView)view.findViewById(R.id.TextViewE);
        TextView textStealingBase = (TextView)view.findViewById(R.id.TextViewSB);        
        // Every item must be a BatterStatsRow. BH shows walks and hit-by-pitches, SH sacrifices.
        textName.setText(((BatterStatsRow)items.get(position)).getName());
        textRBI.setText(((BatterStatsRow)items.get(position)).getRunsBattedIn());
        textAB.setText(((BatterStatsRow)items.get(position)).getAtBats());
        textHits.setText(((BatterStatsRow)items.get(position)).getHits());
        textTB.setText(((BatterStatsRow)items.get(position)).getTotalBases());
        textSH.setText(((BatterStatsRow)items.get(position)).getSacrifices());
        textK.setText(((BatterStatsRow)items.get(position)).getStrikeouts());
        textBH.setText(((BatterStatsRow)items.get(position)).getWalks());
        textError.setText(((BatterStatsRow)items.get(position)).getErrors());
        textStealingBase.setText(((BatterStatsRow)items.get(position)).getStolenBases());
        return view;
    }
}
