package com.galvavio.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;

import com.galvavio.database.ShopDao;
import com.galvavio.entity.Shops;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loops until service.running is false, fetching newer shops from the server and storing them
 * locally, once every shopUpdateInterval.
 */
final class ShopUpdateRunnable implements Runnable
{
	private shopService service;
	
	ShopUpdateRunnable( shopService _service )
	{
		service = _service;
	}
	
	public final void run( )
	{
		while ( service.running )
		{
			try
			{				
				// Stays empty when the Shops table has no rows; otherwise it holds the newest
				// stored DateTime, which is passed to fetchShops.
				String latestDateTime = "";
				ShopDao dao = new ShopDao( service );
				
				SQLiteDatabase db = dao.openDatabase(); 
		    	Cursor cursor = db.rawQuery("select _id,DateTime from Shops order by datetime desc", null);
		    	if( cursor != null )
		    	{
			    	if(cursor.moveToNext())
			    	{
			    		Shops _shop = new Shops();
			    		_shop.id = cursor.getLong(0);
		                _shop.datetime = cursor.getString(1);
		                
		                latestDateTime = _shop.datetime;
					}
		    	}
		    	cursor.close();
		    	
		    	dao.close();
		    	
				dao.close();
				
				SharedPreferences preferences = service.getSharedPreferences( "com.galvavio",
															Context.MODE_PRIVATE );
				String web = preferences.getString( "subweb", "" );
				String cityId = preferences.getString( "CityID", "" );
				
				ArrayList list = Shops.fetchShops( web, cityId, latestDateTime, "10", "1" );
				if( list != null )
				{
					for( Iterator i = list.iterator(); i.hasNext(); )
					{
						Shops shop = ( Shops ) i.next();
						
						// Rows with flag 1 are saved directly; all others are updated or inserted,
						// keyed on mac, signal and branchId.
						if ( shop.flag == 1 )
						{
							dao.saveShop( shop );
						}
						else
						{
							if ( dao.shopExists( shop.mac, shop.signal, shop.branchId ) )
							{
								dao.updateEmptySignalShop( shop );	
							}
							else
							{
								dao.insertEmptySignalShop( shop );
							}
						}
					}
				}
				
				// The handler always gets state 3 after each fetch, even when list is null.
				Message message = service.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt( "state", 3 );
				bundle.putParcelableArrayList( "shoplist", list );
				message.setData( bundle );
				service.handler.sendMessage( message );
				
				Thread.sleep( service.shopUpdateInterval );
			}
			catch ( Exception e )
			{
				// An exception skips the sleep, so the next pass starts at once.
				String error = "keepshoupdatethread error:" + e.toString();
				e.printStackTrace();
			}
		}
	}
}
