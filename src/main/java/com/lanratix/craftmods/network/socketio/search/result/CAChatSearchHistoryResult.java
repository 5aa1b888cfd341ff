/*
 * A search result for a room with a list of message items. The list is final and starts empty, so
 * callers add to it in place.
 */
package com.lanratix.craftmods.network.socketio.search.result;

import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;

import java.util.ArrayList;

public class CAChatSearchHistoryResult extends CAChatSearchBaseResult {
    private static final long serialVersionUID = 1833570024L;
    public final ArrayList<CAChatSearchMessageItem> messages = new ArrayList<>();
}
