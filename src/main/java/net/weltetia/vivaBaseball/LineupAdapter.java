/*
 * Fills each list row from the GamePlayerRecord at that position, reusing a recycled row view when
 * one is given. game_player_item is inflated only when no row view is passed in. Each of the six
 * text fields shows a record getter's value as it is.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Row adapter for game players showing batting order, name, position, bats, throws and getUnum.
 */
public final class LineupAdapter extends ArrayAdapter {
    
    private List items = null;
    /**
     * Taken once from the context, so one inflater serves every row.
     */
    private LayoutInflater inflater = null;

    public LineupAdapter(Context context, List objects) {
        super(context, R.layout.game_player_item, objects);
        // The list the base adapter counts is kept, so getView indexes the same rows.
        items = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row built earlier, so its child views are overwritten rather
        // than recreated.
        View view = convertView;
        if(view == null) {
            // Inflated without a parent, so the row root's layout parameters from XML are not
            // applied.
            view = inflater.inflate(R.layout.game_player_item, null);
        }
        // The list must hold only GamePlayerRecord objects, or this cast throws
        // ClassCastException.
        GamePlayerRecord player = (GamePlayerRecord)items.get(position);
        // Child views are looked up again on every call; nothing is cached on the row.
        TextView textBattingIndex = (TextView)view.findViewById(R.id.TextBattingOrder);
        textBattingIndex.setText(player.getBattingOrder());
        TextView textPlayer = (TextView)view.findViewById(R.id.textName);
        textPlayer.setText(player.getName());
        TextView textPosition = (TextView)view.findViewById(R.id.TextPosition);
        textPosition.setText(player.getPosition());
        TextView textBats = (TextView)view.findViewById(R.id.TextViewBats);
        textBats.setText(player.getBat());
        TextView textPitch = (TextView)view.findViewById(R.id.TextViewThrow);
        textPitch.setText(player.getPitch());
        TextView textUnum = (TextView) view.findViewById(R.id.TextUN);
        textUnum.setText(player.getUnum());
        return view;
    }


}
