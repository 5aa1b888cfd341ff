package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CAGameItemModel implements Serializable {
}
