package com.galvavio.service;

import android.util.Log;

import java.util.List;

/**
 * Runs one log collection pass while holding service.lock.
 */
final class LogCollectorThread extends Thread {
	
	private LogService service;
	
	public LogCollectorThread(LogService service) {
		super( "LogCollectorThread" );
		
		this.service = service;
		Log.d( "LogService", "LogCollectorThread is create" );
	}
	
	public final void run() {
		try {
			// The lock is released only when every step succeeds; on an exception it stays held.
			service.lock.acquire();
			service.prepareCollection();
			List processes = service.listProcesses();
			List logcats = service.filterProcesses( processes );
			service.handleProcesses( logcats );
			
			service.startCollection();
			
			// wait 1000ms
			Thread.sleep( 1000 );
			// Collection runs for about one second between start and finish.
			service.finishCollection();
			service.lock.release();
		} catch (Exception e) {
			e.printStackTrace( );
			
			service.recordError( Log.getStackTraceString( e ) );
		}
	}
}
