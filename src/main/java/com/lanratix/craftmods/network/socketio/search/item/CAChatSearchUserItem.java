package com.lanratix.craftmods.network.socketio.search.item;

import java.io.Serializable;

// A chat room member as kept in the chat search index
public class CAChatSearchUserItem implements Serializable {
    private static final long serialVersionUID = 1833570012L;
    public String userID;
    public String userName;
    public String thumbnail;
    public String userFrame;
}
