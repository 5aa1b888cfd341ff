package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CABoneCubeModel implements Serializable {
}
