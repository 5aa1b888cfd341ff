package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CAGeometryContainerModel implements Serializable {
}
