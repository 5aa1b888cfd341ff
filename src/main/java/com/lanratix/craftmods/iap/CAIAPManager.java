package com.lanratix.craftmods.iap;

public final class CAIAPManager {
    public static final CAIAPManager INSTANCE = new CAIAPManager();
    public boolean testMode;
}
