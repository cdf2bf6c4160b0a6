/*
 * List adapter that shows a roster in the player_item layout, filling four text fields per row
 * from a PlayerRecord. It keeps the same list it hands to ArrayAdapter, so both read the same
 * items.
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
 * Every item in the list must be a PlayerRecord, because getView casts each one.
 */
public final class RosterAdapter extends ArrayAdapter {
	
	private List players;
	private LayoutInflater inflater;

	/**
	 * The inflater is taken from the given context once and reused for every new row.
	 */
	public RosterAdapter(Context activity, List list){
		super(activity, R.layout.player_item, list);
		players = list;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Rows are recycled, so every text field is set on each call and nothing from a previous
    	// player remains.
    	View view = convertView;
    	if(view == null){
    		// A view is inflated only when there is no recycled view to reuse.
    		view = inflater.inflate(R.layout.player_item, null);
    	}
    	
    	// Indexes the same list handed to ArrayAdapter, so positions match the adapter's count.
    	PlayerRecord player = (PlayerRecord)players.get(position);
    	
    	TextView text = (TextView)view.findViewById(R.id.textName);
    	text.setText(player.getName());
    	
    	text = (TextView)view.findViewById(R.id.TextViewBats);
    	text.setText(player.getBat());
    	
    	text = (TextView)view.findViewById(R.id.TextViewThrow);
    	text.setText(player.getPitch());
    	
    	// Text is set from getUnum as it stands, like the other three fields.
    	text = (TextView)view.findViewById(R.id.TextUN);
    	text.setText(player.getUnum());
    	
    	return view;
    }
    
}
