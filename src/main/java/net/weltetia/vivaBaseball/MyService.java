/*
 * Runs a bound service that sums batting and pitching stats for teamName over its stored games.
 * Each load method reads the games from GameDao, runs a BaseballStatsLoader per game and keeps
 * only entries whose team equals teamName. It then sends message 1 or 2 through the
 * MyServiceHandler created in onCreate. onBind sends message 0 and returns the MyBindServiceImpl
 * stub, which is given this service. Release builds total only the first game returned.
 */
package net.weltetia.vivaBaseball;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import java.util.List;
import java.util.Set;

import net.weltetia.vivaBaseball.StatsData.BatterStats;
import net.weltetia.vivaBaseball.StatsData.DefensiveStats;
import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;
import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

public class MyService extends Service {
    
	Handler handler;
	private Context context = null;
	
	/**
	 * Must be set before either load method runs; both label and filter their totals by it.
	 */
	String teamName = "";
	
	RemoteCallbackList callbacks = new RemoteCallbackList();
	
	private final MyBindServiceStub binder = new MyBindServiceImpl(this);
	
	/**
	 * Batter totals, rebuilt from scratch on every call and null after a failed load.
	 */
	StatsTeamBatter batterStats;
	protected final void loadBatterStats() {
	    try {
	    	
	    	// データ初期化
	    	this.batterStats = new StatsTeamBatter(this.teamName);
	    	List<GameRecord> games = new GameDao(context).findByTeamOrOpponent(this.teamName);
	    	
	    	int count = games.size();
	    	
			// Example: four games found in a release build give count 1, so only games.get(0) is
			// loaded; other builds load all four.
			if(BuildInfo.isReleaseBuild(MyService.this.getBaseContext()) && count > 1){
				// この版では1試合分のみ集計する
				count = 1;
			}
	    	
			for(int i = 0; i < count; i++){
				GameRecord gr = games.get(i);
				Long id = gr.getId();
				
	    		BaseballStatsLoader loader =  new BaseballStatsLoader(context,id);
				loader.loadStats();
				
				// 得られたデータをチーム集計データとしてまとめる。
				for (Long batterid : (Set<Long>) loader.playerStatsMap.keySet()) {
					BatterStats bs = (BatterStats) loader.playerStatsMap.get(batterid);
					
					// Only entries whose team equals this.teamName are added; the other side's
					// players are ignored.
					if(bs.team.equals(this.teamName)){
						// 自チーム指定のメンバーの結果ならこっちへ
						this.batterStats.addStats(bs);
					}
				}
			}
			
			// Sent only after every game has loaded; on an exception no message goes out.
			handler.sendEmptyMessage(1);
			
	    }catch(Exception e){
	    	e.printStackTrace();
	    	// partial totals are not kept for reuse
	    	this.batterStats = null;
	    }
	   }
	
	StatsTeamDefensive defensiveStats;
	protected final void loadDefensiveStats() {
	    try {
	    		// データ初期化
	    		this.defensiveStats = new StatsTeamDefensive(this.teamName);
	    		
	    		List<GameRecord> games = new GameDao(context).findByTeamOrOpponent(this.teamName);
	    		
	    		int count = games.size();
	    		
				if(BuildInfo.isReleaseBuild(MyService.this.getBaseContext()) && count > 1){
					// この版では1試合分のみ集計する
					count = 1;
				}
	    		
				for(int i = 0; i<count; i++){
					
					GameRecord gr = games.get(i);
					Long id = gr.getId();
					
		    		BaseballStatsLoader loader =  new BaseballStatsLoader(context,id);
		    		loader.loadStats();
		    		
					// 得られたデータをチーム集計データとしてまとめる。
					for (Long pitcherId : (Set<Long>) loader.pitcherStatsMap.keySet()) {
						DefensiveStats ds = (DefensiveStats) loader.pitcherStatsMap.get(pitcherId);
						// Same team filter as the batting totals, applied to pitcher entries.
						if(ds.team.equals(this.teamName)){
							this.defensiveStats.addStats(ds);
						}
					}
				}
				
				handler.sendEmptyMessage(2);
				
	    }catch(Exception e){
	    	e.printStackTrace();
	    	// partial totals are not kept for reuse
	    	this.defensiveStats = null;
	    }
	  }
	
	@Override
	public IBinder onBind(Intent intent) {
		// handler exists by now, because onCreate runs before onBind.
		handler.sendEmptyMessage(0);
		return binder;
	}
	
	@Override
	public void onCreate(){
		this.context = this;
		super.onCreate();
		
		handler = new MyServiceHandler(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return Service.START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes later binds go to onRebind instead of onBind, so message 0 is not
		// sent again for them.
		return true;
	}
}
