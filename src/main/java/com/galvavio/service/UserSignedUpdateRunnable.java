package com.galvavio.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.ShopsHistory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Resends overdue sign records to the server once every signUpdateInterval, deleting each local
 * entry the server accepts.
 */
final class UserSignedUpdateRunnable implements Runnable
{
	private shopService service;
	
	UserSignedUpdateRunnable( shopService _service )
	{
		service = _service;
	}
	
	public final void run( )
	{
		while ( service.running )
		{
			try
			{
				ShopsHistoryDao dao = new ShopsHistoryDao( service );
				
			    try
			    {
					SharedPreferences preferences = service.getSharedPreferences( "com.galvavio",
																				Context.MODE_PRIVATE );
					String telephone = preferences.getString( "user_tel", "" );
					
					Global app = ( Global ) service.getApplicationContext( );
					String sub_web = app.getSubWeb( );
					String galvavio_device_id = app.getPhoneId( );
					String phoneUserId = app.getPhoneUserId( );
			    	
					// Both default to "0" when no location has been stored.
					String lat = preferences.getString( "lat", "0" );
					String lon = preferences.getString( "long", "0" );
					
					ArrayList<ShopsHistory> overdueShopSignHisList = dao.listOverdueReminders( );
					if ( overdueShopSignHisList != null )
					{
						for ( Iterator<ShopsHistory> iterator = overdueShopSignHisList.iterator(); iterator.hasNext(); )
						{
							ShopsHistory shopsHistory = iterator.next();
							String userId = shopsHistory.userId;
							String branchId = shopsHistory.branchId;
							
							boolean ok = ServerApi.signUser( sub_web, userId, branchId, galvavio_device_id,
															phoneUserId, telephone,
															lat, lon,
															shopsHistory.startTime, shopsHistory.endTime );
							// A rejected record stays in the history, so it is sent again on the
							// next pass.
							if ( ok )
							{
								// retry until the history entry is deleted
								do 
								{
									// The loop has no upper bound; it waits in 10 ms steps until
									// the delete reports success.
									if ( dao.deleteShopHistoryByBranch( branchId ) )
									{
										break;
									}
									else
									{
										Thread.sleep( 10 );
									}
								}
								while ( true );
							}
						}
					}
			    }
			    catch( Exception e )
			    {
					// Any failure in this pass is dropped here, so the dao is still closed and the
					// outer loop continues.
					String error = "updateShopHistorySign error:" + e.toString();
			    }
			    finally
			    {
			    	dao.close();
			    }
			    
				// Only an interrupt during this sleep reaches the outer catch; the loop then
				// starts its next pass at once.
				Thread.sleep( service.signUpdateInterval );
			}
			catch ( InterruptedException e )
			{
				String msg = "KeepUserSignedTimeoutUpdatedThread error:" + e.toString();
				e.printStackTrace();
			}
		}
	}
}
