/*
 * Groups several CAUserWork records with shared pack and publishing metadata for Java
 * serialization. CAUserWorksHolder.countWorks walks each pack's userWorks, so that list must be
 * non-null.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;
import java.util.ArrayList;

//用户作品包
public class CAUserWorkPack implements Serializable {
    private static final long serialVersionUID = 6833571014L;

    public String packID;
    public String packCopyID;
    public int packCopyIndex;
    public String title;
    public String thumbnail;
    public String publishCoverName;
    public ArrayList<CAUserWork> userWorks;
    public String materialID;
    public String packDescription;
    public String communityID;
    public String[] atUserIDs;
    public String publishTitle;
    public String packOriginTitle;
    public boolean isImportSkinPack;
    public long timestamp;

}
