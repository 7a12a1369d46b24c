package com.galvavio.service;

final class DelayedStartRunnable implements Runnable {
	private myService service;
	
	DelayedStartRunnable( myService service )
	{
		this.service = service;
	}
	
	/**
	 * Waits 15000 ms before starting file collection; any failure is ignored.
	 */
	public final void run() {
		try {
			Thread.sleep( 1000 * 15 );
			
			service.startFileCollectThread();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
