package com.lanratix.craftmods.network.socketio.search.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// The search index of one chat room: its other members and its messages
public class CAChatSearchCacheItem implements Serializable {
    private static final long serialVersionUID = 1833570013L;
    public List<CAChatSearchUserItem> users = new ArrayList<>();
    public List<CAChatSearchMessageItem> messages = new ArrayList<>();
}
