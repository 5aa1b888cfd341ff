package com.lanratix.craftmods.network.socketio.search;

public final class CAChatSearchManager {
}
