/*
 * A search result tied to one chat member, held in user, next to the room from the base class.
 */
package com.lanratix.craftmods.network.socketio.search.result;

import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchUserItem;

public class CAChatSearchContactResult extends CAChatSearchBaseResult {
    private static final long serialVersionUID = 1833570022L;
    public CAChatSearchUserItem user;
}
