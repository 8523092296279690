package com.lantator.zgasoreduxFREE;

//Thread that posts the given task to the UI handler every ten seconds while alerts are enabled
class PeriodicPostThread extends Thread{

	final principal_navegacion_viaje activity;
	final Thread worker;

	PeriodicPostThread(final principal_navegacion_viaje act, final Thread wrk){
		this.activity = act;
		this.worker = wrk;
	}

	/**
	 * Never returns. While showAlerts is true it sleeps 10 s and then posts worker to gestor_eventos's
	 * thread.
	 */
	public void run(){ 
		while(true){ 
			if(AppHelper.showAlerts){
				try{ 
					Thread.sleep(10000);
					activity.gestor_eventos.post(worker);
				} 
				catch (InterruptedException e){}
			} 
		} 
	}

}
