/*
 * Service-side IMyBindService that works on MyService's shared fields. A request for the current
 * team with data already cached posts a handler message so the cached stats are broadcast again. A
 * new key replaces teamName and triggers fresh loads instead.
 */
package net.weltetia.vivaBaseball;

final class MyBindServiceImpl extends MyBindServiceStub {
	
	final MyService service;
	
	MyBindServiceImpl(MyService service){
		this.service = service;
	}

	@Override
	public String getServiceText() {
		return "This string is provided by Service";
	}
	
	@Override
    public void requestBatterStats(String key) {
        // Same team with batter stats held posts message 1, which MyServiceHandler turns into an
        // onBatterStats broadcast. Otherwise batter and defensive stats both reload for the new
        // key.
        if ((service.teamName.equals(key)) && (service.batterStats != null)) {
        	service.handler.sendEmptyMessage(1);
        } else {
        	service.teamName = key;
        	service.loadBatterStats();
        	service.loadDefensiveStats();
        }
    }

	@Override
	public void registerObserver(IMyServiceObserver so) {
		// Registered observers are the targets of every MyServiceHandler broadcast.
		service.callbacks.register(so);
	}
    
	@Override
	public void refresh() {
		// Reloads only defensive stats; cached batter stats and teamName stay as they are.
		service.loadDefensiveStats();
	}

	@Override
	public void requestDefensiveStats(String key) {
        // Same reuse for defensive stats via message 2. A new key reloads defensive stats and
        // drops the other team's batter stats, so requestBatterStats loads them anew.
        if (service.teamName.equals(key) && (service.defensiveStats != null)) {
        	service.handler.sendEmptyMessage(2);
        } else {
        	service.teamName = key;
        	service.batterStats = null;
        	service.loadDefensiveStats();
        }
    }

	@Override
    public void unregisterObserver(IMyServiceObserver so) {
		service.callbacks.unregister(so);
    }
}
