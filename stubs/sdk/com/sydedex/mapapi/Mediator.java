// Stand-in for the map SDK's Mediator (outside map renderer): joins the parts of one map screen, namely the
// map state (centre, zoom), the projection, the engine with its modules, the renderer's tile list and the
// services (tile server settings, cache, downloader). No tile server is reached: the renderer draws a plain
// grid (see MapView).
package com.sydedex.mapapi;

import java.net.Proxy;
import java.util.ArrayList;

public final class Mediator {
    final MapState state;
    final MapState mapState;
    final Projection projection;
    final Renderer renderer;
    final Engine engine;
    final Overlays overlays;
    final Services services;

    Mediator(MapView mapView) {
        state = new MapState(mapView);
        mapState = state;
        projection = new Projection(this);
        renderer = new Renderer(mapView);
        engine = new Engine(renderer);
        overlays = new Overlays(mapView);
        services = new Services();
    }

    static final class MapState {
        private final MapView mapView;
        private final ArrayList listeners = new ArrayList();
        private GeoPoint center = new GeoPoint(0, 0);
        private int zoom = 12;

        MapState(MapView mapView) {
            this.mapView = mapView;
        }

        MapView getMapView() {
            return mapView;
        }

        GeoPoint getCenter() {
            return center;
        }

        int getZoom() {
            return zoom;
        }

        int getZoomLevel() {
            return zoom;
        }

        void setCenter(GeoPoint center) {
            this.center = center;
            changed();
        }

        void setZoom(int zoom) {
            this.zoom = zoom;
            changed();
        }

        void addListener(TileLayerListener listener) {
            listeners.add(listener);
        }

        private void changed() {
            for (int i = 0; i < listeners.size(); i++)
                ((TileLayerListener) listeners.get(i)).updateTiles(false);
            mapView.postInvalidate();
        }
    }

    static final class ModuleRegistry {
        MapModule[] modules = new MapModule[0];

        void add(MapModule module) {
            MapModule[] more = new MapModule[modules.length + 1];
            System.arraycopy(modules, 0, more, 0, modules.length);
            more[modules.length] = module;
            modules = more;
        }
    }

    static final class Renderer {
        final ModuleRegistry moduleRegistry = new ModuleRegistry();
        private final TileBuffer tiles = new TileBuffer();
        private final MapView mapView;

        Renderer(MapView mapView) {
            this.mapView = mapView;
        }

        TileBuffer getTiles() {
            return tiles;
        }

        void requestRedraw() {
            mapView.postInvalidate();
        }

        void commitTiles() {
            mapView.postInvalidate();
        }
    }

    static final class Engine {
        final Renderer renderer;

        Engine(Renderer renderer) {
            this.renderer = renderer;
        }

        void start() {
            for (MapModule module : renderer.moduleRegistry.modules)
                module.resume();
        }

        void stop() {
            for (MapModule module : renderer.moduleRegistry.modules)
                module.pause();
        }
    }

    static final class Overlays {
        private final MapView mapView;

        Overlays(MapView mapView) {
            this.mapView = mapView;
        }

        void refresh() {
            mapView.postInvalidate();
        }
    }

    // no tile server to download from: starting and stopping the downloader do nothing
    static final class Downloader {
        void start() {
        }

        void stop() {
        }
    }

    // tile server settings: there is no tile server here, so the server address is empty
    static final class Services {
        private final ClsCachFileManager cacheManager = new ClsCachFileManager();
        private final Downloader downloader = new Downloader();
        private String apiKey = "";
        private String clientInfo = "";

        void setup(String apiKey, String clientInfo) {
            this.apiKey = apiKey;
            this.clientInfo = clientInfo;
        }

        Proxy getProxy() {
            return Proxy.NO_PROXY;
        }

        String getServerUrl() {
            return "";
        }

        String getApiKey() {
            return apiKey;
        }

        String getClientInfo() {
            return clientInfo;
        }

        ClsCachFileManager getCacheManager() {
            return cacheManager;
        }

        Downloader getDownloader() {
            return downloader;
        }
    }
}
