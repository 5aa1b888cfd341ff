package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CAGeometryBoneModel implements Serializable {
}
