package com.lanratix.craftmods.network.http.cache;

public final class CAServerCacheManager {
}
