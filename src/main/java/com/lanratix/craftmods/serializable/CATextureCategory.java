package com.lanratix.craftmods.serializable;

import android.util.Size;

import java.util.List;

// Textures of one scale, grouped by the texture list loader; size is the base size times that scale
public class CATextureCategory {
    public Size size;
    public List<CATextureModel> textures;
}
