package com.lanratix.craftmods.serializable;

import java.io.Serializable;

// A cube's per-face UV mapping ("uv": {"north": {...}, ...}).
public class CACubeUVModel implements Serializable {
    public CAUVSideModel north;
    public CAUVSideModel south;
    public CAUVSideModel east;
    public CAUVSideModel west;
    public CAUVSideModel up;
    public CAUVSideModel down;
}
