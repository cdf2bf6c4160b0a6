/*
 * Shows each GameRecord as a game_item row with its date and opponent. The same list goes to the
 * superclass and into this adapter's own field, and getView reads from that field. A recycled row
 * is reused when one is passed in; otherwise a new one is inflated.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class GameListAdapter extends ArrayAdapter {
    private List items = null;
    private LayoutInflater inflater = null;

    public GameListAdapter(Context context, List objects) {
        super(context, R.layout.game_item, objects);
        this.items = objects;
        this.inflater = (LayoutInflater) context.getSystemService(
               Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if(view == null) {
           view = inflater.inflate(R.layout.game_item, null);
        }
        // Every element must be a GameRecord, or this cast throws.
        final GameRecord game = (GameRecord)items.get(position);
        final TextView textDate = (TextView)view.findViewById(R.id.textDate);
        textDate.setText(game.getDate());
        final TextView textOpponent = (TextView)view.findViewById(R.id.textOpponent);
        textOpponent.setText(game.getOpponent());
        return view;
    }
}
