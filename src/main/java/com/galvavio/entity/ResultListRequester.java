/*
 * Starts a BranchRequestThread with the URL and query parameters and returns null at once; the
 * outcome reaches the listener through a BranchListHandler.
 */
package com.galvavio.entity;

import java.util.List;

public final class ResultListRequester {
	
	public final List request(List queryParms, String url, 
			List originList, ListMessageListener listener) {
		
		BranchListHandler branchListHandler = new BranchListHandler(this, listener, originList);
		
		// start thread
		BranchRequestThread thread = new BranchRequestThread(this, url, 
					queryParms, branchListHandler);		
			
		thread.start();
		return null;
	}

}
