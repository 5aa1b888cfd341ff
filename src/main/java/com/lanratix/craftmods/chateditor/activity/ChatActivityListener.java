package com.lanratix.craftmods.chateditor.activity;

import com.lanratix.craftmods.serializable.CAChatMessage;

import app.chat.room.ChatRoomManager;

// The chat activity's listener for the messages of its room, sent from here or received from the chat server
public abstract class ChatActivityListener implements ChatRoomManager.MessageListener {
    public final CAChatActivity outer;

    public ChatActivityListener(CAChatActivity outer) {
        this.outer = outer;
    }

    // fromServer: the message came from the chat server (it may confirm one sent from here)
    public final void addMessage(CAChatMessage message, boolean fromServer) {
        onMessageReceived(message, fromServer);
    }
}
