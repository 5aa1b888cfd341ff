/*
 * Holds a material's content details: description paragraphs and an author credit, both as
 * CADescriptionInfo, plus screenshot file names.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 素材详情 (从素材的 info json 读取)
 */
public class CAMaterialInfo implements Serializable {
    private static final long serialVersionUID = 6833572103L;

    /**
     * 描述段落
     */
    public ArrayList<CADescriptionInfo> descriptions;

    /**
     * 作者署名
     */
    public CADescriptionInfo author;

    /**
     * 截图文件名
     */
    public ArrayList<String> screenshots;
}
