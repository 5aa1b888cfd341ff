/*
 * A search result for a room with a list of member items. The list is final and starts empty, so
 * callers fill it in place.
 */
package com.lanratix.craftmods.network.socketio.search.result;

import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchUserItem;

import java.util.ArrayList;

public class CAChatSearchGroupChatResult extends CAChatSearchBaseResult {
    private static final long serialVersionUID = 1833570023L;
    public final ArrayList<CAChatSearchUserItem> users = new ArrayList<>();
}
