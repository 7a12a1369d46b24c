/*
 * Keeps the renderer's tile buffer filled for the current view in normal or satellite mode.
 * updateTiles picks cached tiles for each visible coordinate and passes missing ones to
 * TileStorage. prepareTiles serves coordinates from the file cache, and fetchTiles downloads the
 * rest through TileFetcher. onTilesLoaded copies arrived bitmaps into matching buffer tiles,
 * stores them in the timed caches, and appends their data to the file cache with an index entry.
 * pause, refresh and reset empty the two in-flight queues.
 */
package com.sydedex.mapapi;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;

final class TileLayer extends TileTaskBase implements TileLayerListener {
	/**
	 * Chooses the cache and queue that lookups and fetches use; setSatelliteMode also rebuilds the
	 * buffer.
	 */
	private boolean satelliteMode;
	private TileQueue normalTileList;
	private TileQueue satelliteTileList;
	private TimedCache normalCache;
	/**
	 * The satellite cache's 300 matches the age threshold that refresh uses for satellite tiles.
	 */
	private TimedCache satelliteCache;

	public TileLayer(Mediator mediator, Context context) {
		super(mediator, context);
		satelliteMode = false;
		normalTileList = new TileQueue();
		satelliteTileList = new TileQueue();
		mediator.mapState.addListener(this);
		normalCache = new TimedCache(1200L, true);
		satelliteCache = new TimedCache(300L, false);
	}

	/**
	 * A tile is unusable when it is absent, has no bitmap, or is expired.
	 */
	private static boolean isInvalid(Tile tile) {
		return tile == null || tile.bitmap == null || tile.isExpired();
	}

	private void saveTiles(ArrayList tileCoords) {
		if (tileCoords.size() != 0)
			TileStorage.add(tileCoords);
	}

	// Moves tiles found in the file cache into the memory cache and out of the list; always returns null.
	private ArrayList fillFromCache(ArrayList tileCoords) {
		if (tileCoords != null) {
			int size = tileCoords.size();
			if (size != 0) {
				TileBuffer strongRefSnapshot = null;
				// Removing an entry and stepping i and size back keeps the loop on the element
				// that slid into slot i.
				for (int i = 0; i < size; i++) {
					Tile.TileCoordinate coordinate = (Tile.TileCoordinate) tileCoords.get(i);
					Tile tile = mediator.services.getCacheManager().getTileFromCach(coordinate);
					if (!isInvalid(tile)) {
						normalCache.put(coordinate, tile);
						tileCoords.remove(i);
						i--;
						size--;
						// The renderer buffer is read once, on the first hit. With no mediator or
						// renderer the method stops early, and the remaining coordinates stay in
						// the list.
						if (strongRefSnapshot == null) {
							if (mediator == null || mediator.renderer == null) {
								return null;
							}
							strongRefSnapshot = mediator.renderer.getTiles();
						}
						if (strongRefSnapshot != null) {
							int strongRefSnapshot_size = strongRefSnapshot.size();
							for (int j = 0; j < strongRefSnapshot_size; j++) {
								Tile tile1;
								try {
									tile1 = (Tile) strongRefSnapshot.get(j);
								} catch (Exception e) {
									break;
								}
								if (tile1 == null) {
									break;
								}
								// Only the first buffer tile at the same coordinate gets the
								// bitmap, and only when the cached tile's kind matches the current
								// mode. A null entry or a failed read ends the scan.
								if (tile1.coordinate.equals(coordinate) && tile.isSatellite() == satelliteMode) {
									Tile.copyBitmap(tile, tile1);
									mediator.renderer.requestRedraw();
									break;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final Object prepareTiles(ArrayList tileCoords) {
		return fillFromCache(tileCoords);
	}

	@Override
	protected final Object fetchTiles(ArrayList tileCoords, Proxy proxy) {
		TileFetcher tileFetcher = new TileFetcher(tileCoords, proxy, mediator.services.getServerUrl(),
				mediator.services.getApiKey(), mediator.services.getClientInfo(), satelliteMode);
		// Coordinates are recorded as in flight before execute runs. onTilesLoaded later removes
		// them from the queue for the arrived tiles' kind.
		if (tileCoords != null && tileCoords.size() > 0) {
			if (satelliteMode) {
				satelliteTileList.addCoordinates(tileCoords);
			} else {
				normalTileList.addCoordinates(tileCoords);
			}
		}
		return (ArrayList) tileFetcher.execute();
	}

	@Override
	public final void reset() {
		super.reset();
		normalCache.clear();
		satelliteCache.clear();
		normalTileList.clear();
		satelliteTileList.clear();
		mediator.services.getDownloader().stop();
	}

	@Override
	protected final void onTilesLoaded(Object preResult) {
		ArrayList tiles = (ArrayList) preResult;
		if (tiles != null && tiles.size() > 0) {
			// The first tile's kind decides which queue is trimmed for the whole batch.
			if (((Tile) tiles.get(0)).isSatellite())
				satelliteTileList.removeTiles(tiles);
			else
				normalTileList.removeTiles(tiles);
		}
		// A fetch that brought no result (null) leaves nothing to store.
		if (tiles == null)
			return;
		TileBuffer buffer = mediator.renderer.getTiles();
		Iterator<Tile> tileIterator = tiles.iterator();
		while (tileIterator.hasNext()) {
			Tile tile = tileIterator.next();
			if (isInvalid(tile))
				continue;
			Iterator<Tile> bufferIterator = buffer.iterator();
			while (bufferIterator.hasNext()) {
				Tile tile1 = bufferIterator.next();
				if (tile1.coordinate.equals(tile.coordinate) && tile.isSatellite() == satelliteMode) {
					Tile.copyBitmap(tile, tile1);
					mediator.renderer.requestRedraw();
					break;
				}
			}
			Tile.TileCoordinate coordinate = tile.coordinate;
			if (tile.isSatellite()) {
				satelliteCache.put(coordinate, tile);
			} else {
				normalCache.put(coordinate, tile);
			}

			// A result of -1 skips indexing. Otherwise the entry starts at the running total minus
			// the added length; for example, a total of 5000 after adding 1200 bytes gives a start
			// of 3800.
			int byteCount = mediator.services.getCacheManager().addCachData(tile.data);
			if (byteCount != -1) {
				ClsIndexItem indexItem = new ClsIndexItem();
				indexItem.strKey = mediator.services.getCacheManager().getUniqueStringKey(tile.coordinate.X,
						tile.coordinate.Y, tile.coordinate.Zoom);
				indexItem.lIndex = mediator.services.getCacheManager().getUniqueLongKey(tile.coordinate.X,
						tile.coordinate.Y, tile.coordinate.Zoom);
				indexItem.iBeginByteLocation = ClsCachFileManager.iTotalByteCount - byteCount;
				indexItem.iByteLength = byteCount;
				mediator.services.getCacheManager().addIndex(indexItem);
			}
		}
	}

	@Override
	public final void updateTiles(boolean flag) {
		Tile.TileCoordinate coordinates[] = Tile.getCoordinates(mediator.mapState.getCenter(),
				mediator.mapState.getZoomLevel(), GlobalStore.getsViewWidth(), GlobalStore.getsViewHeight());
		TileBuffer list = mediator.renderer.getTiles();

		// With flag true, cached or blank tiles are appended without clearing the buffer, and
		// nothing is queued for download.
		if (flag) {
			for (int k = 0; k < coordinates.length; k++) {
				Tile.TileCoordinate coordinate = coordinates[k];
				Tile tile1 = null;
				if (satelliteMode) {
					tile1 = (Tile) satelliteCache.get(coordinate);
				}
				if (tile1 == null) {
					tile1 = (Tile) normalCache.get(coordinate);
				}
				if (tile1 == null || tile1.bitmap == null) {
					tile1 = new Tile(coordinate);
				}
				list.add(tile1);
			}

		} else {
			list.clear();
			ArrayList missing = new ArrayList();
			for (int k = 0; k < coordinates.length; k++) {
				Tile.TileCoordinate coordinate = coordinates[k];
				Tile tile1;
				// In satellite mode a cached satellite tile is used as it is. Otherwise a valid
				// normal tile stands in, and the coordinate is queued unless satelliteTileList
				// already holds it.
				if (satelliteMode) {
					tile1 = (Tile) satelliteCache.get(coordinate);
					if (tile1 == null) {
						tile1 = (Tile) normalCache.get(coordinate);
						if (isInvalid(tile1)) {
							tile1 = new Tile(coordinate);
						}
						if (!satelliteTileList.contains(coordinate)) {
							missing.add(coordinate);
						}
					}
				} else {
					// In normal mode only unusable tiles are queued, with a blank Tile as a
					// placeholder.
					tile1 = (Tile) normalCache.get(coordinate);
					if (isInvalid(tile1)) {
						tile1 = new Tile(coordinate);
						missing.add(coordinate);
					}

				}
				list.add(tile1);
			}

			// On this path commitTiles runs twice, once here and once after the branch.
			mediator.renderer.commitTiles();
			saveTiles(missing);
		}
		mediator.renderer.commitTiles();
	}

	@Override
	public final void pause() {
		satelliteCache.clear();
		normalCache.clear();
		normalTileList.clear();
		satelliteTileList.clear();
	}

	public final void setSatelliteMode(boolean mode) {
		satelliteMode = mode;
		updateTiles(false);
	}

	@Override
	public final void resume() {
		mediator.services.getDownloader().start();
	}

	@Override
	public final void refresh() {
		// Above zoom 9 in satellite mode, buffer tiles whose satellite timestamp is more than 300
		// older than now are queued again, and every nonzero timestamp is cleared.
		if (satelliteMode && mediator.mapState.getZoomLevel() > 9) {
			long now = MapUtils.currentTime();
			ArrayList toSave = new ArrayList();
			TileBuffer buffer = mediator.renderer.getTiles();

			Iterator<Tile> it = buffer.iterator();
			while (it.hasNext()) {
				Tile tile = it.next();
				long cur = satelliteCache.getTimestamp(tile.coordinate);
				if (now - cur > 300L) {
					toSave.add(tile.coordinate);
				}
				if (cur > 0L) {
					satelliteCache.clearTimestamp(tile.coordinate);
				}
			}

			saveTiles(toSave);
		}
		// Caches are then trimmed, the in-flight queues emptied, and the buffer rebuilt with
		// updateTiles(false), which queues what is missing.
		normalCache.trim();
		satelliteCache.trim();
		normalTileList.clear();
		satelliteTileList.clear();
		updateTiles(false);
	}

	public final boolean isSatelliteMode() {
		return satelliteMode;
	}

	@Override
	protected final int getPriority() {
		// Priority 2 and three retries are the values this layer gives TileTaskBase.
		return 2;
	}

	@Override
	protected final int getRetryCount() {
		return 3;
	}
}
