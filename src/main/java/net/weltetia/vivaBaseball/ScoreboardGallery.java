/*
 * Builds the horizontal scoreboard: one rendered card per inning, then a runs card and a hits
 * card, shown in a Gallery. populateDefault shows a blank first inning with zero totals. populate
 * reads the game's inning count and flag from BaseballDataStore, sums runs and hits per inning for
 * each side, and writes those figures into the given TeamStanding. setHighlight must be called
 * before populate to mark an inning and select its card.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Gallery;

public final class ScoreboardGallery {
	
	private Context context;
	private Gallery gallery;
	private BitmapGalleryAdapter adapter;
	private Counter highlight = null;
	final int spacing = 90;

	public ScoreboardGallery(Context ctx, Gallery gal) {
		context = ctx;
		gallery = gal;
		gallery.setSpacing(0);
	}

	public final void populateDefault() {
		adapter = new BitmapGalleryAdapter(context);
		Bitmap bitmap = new ScoreCardRenderer(this, context.getResources()).renderCard("1", "_", "");
		adapter.addBitmap(bitmap);

		bitmap = new ScoreCardRenderer(this, context.getResources()).renderCard("R", "0", "0");
		adapter.addBitmap(bitmap);

		bitmap = new ScoreCardRenderer(this, context.getResources()).renderCard("H", "0", "0");
		adapter.addBitmap(bitmap);

		gallery.setAdapter(adapter);
		// Selects the last card, the hits total.
		gallery.setSelection(adapter.getCount() - 1);
	}


	public final void populate(Long gameId, TeamStanding teamStanding) {
		BaseballDataStore baseballdata = new BaseballDataStore(context);
		// counter.count gives how many inning cards are drawn; counter.flag decides which cell of
		// the last one is blanked.
		Counter counter = baseballdata.getInningInfo(gameId);
		adapter = new BitmapGalleryAdapter(context);
		int totalThem = 0;
		int totalUs = 0;
		
		for(int k = 0; k < counter.count; k++){
			String inning = String.valueOf(k + 1);
			int usScore = baseballdata.countScores(gameId, (k + 1), true);
			int themScore = baseballdata.countScores(gameId, (k + 1), false);
			// Totals use the real counts before any cell is blanked, so the R card still includes
			// the current inning's runs.
			totalUs += usScore;
			totalThem += themScore;	
			String us = String.valueOf(usScore);
			String them = String.valueOf(themScore);
			
			// The current inning shows "_" for the side that has not scored yet.
			if(String.valueOf(counter.count).equals(inning)){
				// With flag set the them cell is always emptied and a zero us score becomes "_";
				// without it only a zero them score becomes "_". For inning 3 of 3 with flag set,
				// us 0 and them 2, the card shows "_" and an empty cell.
				if(counter.flag) {
					if(us.equals("0")){
						us = "_";
						them = "";
					} else {
						them = "";
					}
				} else {
					if(them.equals("0")){
						them = "_";
					}
				}
			}
			
			ScoreCardRenderer scorecardrenderer = new ScoreCardRenderer(this, context.getResources());
			// highlight.count is 1-based, matching k + 1.
			if(highlight != null && highlight.count == k + 1){
				scorecardrenderer.setHalfInningState(highlight);
			}
			Bitmap bitmap = scorecardrenderer.renderCard(inning, us, them);
			adapter.addBitmap(bitmap);
		}
		
		if(teamStanding != null) {
			// Copies the inning count, flag and run totals computed above into the caller's
			// TeamStanding; a null standing skips this.
			teamStanding.streak = counter.count;
			teamStanding.home = counter.flag;
			teamStanding.wins = totalUs;
			teamStanding.losses = totalThem;
		}
		
		Bitmap bitmap = new ScoreCardRenderer(this, context.getResources()).renderCard("R", String.valueOf(totalUs), String.valueOf(totalThem));
		adapter.addBitmap(bitmap);
		int hitsUs = 0;
		int hitsThem = 0;
		// Hits are summed in a second pass, so the H card is added after the R card.
		for(int inningIndex = 0; inningIndex < counter.count; inningIndex++) {
        	int usHits = baseballdata.countHits(gameId, (inningIndex + 1), true);
			hitsUs += usHits;
			
			int themHits = baseballdata.countHits(gameId, (inningIndex + 1), false);
			hitsThem += themHits;
        }
        bitmap = new ScoreCardRenderer(this, context.getResources()).renderCard("H", String.valueOf(hitsUs), String.valueOf(hitsThem));
        adapter.addBitmap(bitmap);
        gallery.setAdapter(adapter);
        // With no highlight the last card, hits, is selected; otherwise the highlighted inning's
        // card, so inning 4 selects index 3.
        if(highlight == null) {
        	gallery.setSelection(adapter.getCount() - 1);
        } else {
        	gallery.setSelection(highlight.count - 1);
        }	
	}

	public final void setHighlight(Counter halfinningstate) {
		highlight = halfinningstate;		
	}
}
