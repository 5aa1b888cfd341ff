/*
 * Holds the chat room that a search result belongs to. getRoom, getChat and getChatRoom all return
 * the same field, which is set through setRoom.
 */
package com.lanratix.craftmods.network.socketio.search.result;

import com.lanratix.craftmods.serializable.CAChatRoom;

import java.io.Serializable;

public class CAChatSearchBaseResult implements Serializable {
    private static final long serialVersionUID = 1833570021L;
    private CAChatRoom room;

    public final CAChatRoom getRoom() {
        return this.room;
    }

    public final CAChatRoom getChat() {
        return this.room;
    }

    public final CAChatRoom getChatRoom() {
        return this.room;
    }

    public final void setRoom(CAChatRoom room) {
        this.room = room;
    }
}
