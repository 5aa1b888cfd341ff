package com.lanratix.craftmods.serializable;

import java.io.Serializable;

/** A cube of a geometry bone; {@code layer} marks a cube of the outer (second) skin layer. */
public class CABoneCubeModel implements Serializable {
    public float[] origin;
    public int[] size;
    public float[] pivot;
    public float[] rotation;
    public float inflate;
    public boolean mirror;
    public boolean layer;
    public CACubeUVModel uv;
}
