/*
 * Base activity for screens that host a map. It accepts exactly one MapView through initMapView
 * and keeps the Mediator, whose engine it stops in onStop and restarts in onRestart. onCreate and
 * onDestroy switch the running flag in GlobalStore. onDestroy also releases every module in the
 * renderer's registry, closes the map view and drops both references.
 */
package com.sydedex.mapapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class MapActivity extends Activity
{

    private MapView mapView;//视图
    private Mediator mediator;

    public MapActivity()
    {
        mediator = null;
    }

    final Mediator getMediator()
    {
        return mediator;
    }

    /**
     * This may be called only once per activity: a second call throws because mapView stays set
     * until onDestroy clears it.
     */
    final void initMapView(MapView mapview, Context context, String apiKey, String clientInfo)
    {
        if(mapView != null)
            throw new IllegalStateException("You are only allowed to have a single MapView in a MapActivity");//您只允许在MapActivity有一个单一的MapView
        mapView = mapview;
        mapView.initEnviornment(context, apiKey, clientInfo);
    }

    final void setMediator(Mediator mediator1)
    {
        mediator = mediator1;
    }

    /**
     * Both default to false; subclasses override them to report what they display.
     */
    protected boolean isLocationDisplayed()
    {
        return false;
    }

    protected boolean isRouteDisplayed()
    {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        GlobalStore.setsIsRuning(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mediator != null)
        {
        	//释放所有模块
            MapModule amapmodule[] = mediator.engine.renderer.moduleRegistry.modules;
            for(int i = 0; i < amapmodule.length; i++)
            {
                MapModule mapmodule = amapmodule[i];
                mapmodule.release();
            }

        }
        GlobalStore.setsIsRuning(false);
        if(mapView != null)
            mapView.closeMapview();
        // Clearing both references lets them be collected. System.gc() is only a request to the
        // runtime.
        mediator = null;
        mapView = null;
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(mediator != null)
            mediator.engine.start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The engine stops while the activity is stopped and starts again in onRestart. Both calls
        // are skipped when no Mediator has been set.
        if(mediator != null)
            mediator.engine.stop();
    }
}
