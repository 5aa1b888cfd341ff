package com.lanratix.craftmods.crystal;

public final class CACrystalObject {
}
