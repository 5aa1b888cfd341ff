package com.lanratix.craftmods.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/** A bone of a Minecraft geometry: where it turns and the cubes it carries. */
public class CAGeometryBoneModel implements Serializable {
    public String name;
    public String parent;
    public float[] pivot;
    public float[] rotation;
    public boolean mirror;
    public ArrayList<CABoneCubeModel> cubes;
}
