/*
 * Keeps one chat room cache item per room ID in a lazily created singleton, which is first loaded
 * from StoragePaths under a fixed key. get and put lock the instance and ignore a null room ID.
 */
package com.lanratix.craftmods.network.socketio.cache;

import java.io.Serializable;
import java.util.HashMap;

import addon.paths.StoragePaths;

// Chat room cache items by room ID; saved with the application's state
public class CAChatRoomCacheManager implements Serializable {
    private static final long serialVersionUID = 1833570003L;
    private static CAChatRoomCacheManager instance;

    private HashMap<String, CAChatRoomCacheItem> items = new HashMap<>();

    public static synchronized CAChatRoomCacheManager getInstance() {
        if (instance == null) {
            instance = (CAChatRoomCacheManager) StoragePaths.loadObject("CAChatRoomCacheManager1833570003");
            if (instance == null) {
                instance = new CAChatRoomCacheManager();
            } else if (instance.items == null) {
                // A loaded object whose map is null gets an empty one, so get and put never meet a
                // null map.
                instance.items = new HashMap<>();
            }
        }
        return instance;
    }

    public final synchronized CAChatRoomCacheItem get(String roomID) {
        if (roomID == null) {
            return null;
        }
        return this.items.get(roomID);
    }

    public final synchronized void put(CAChatRoomCacheItem item, String roomID) {
        if (item == null || roomID == null) {
            return;
        }
        // put replaces any item already stored for the same room ID.
        this.items.put(roomID, item);
    }
}
