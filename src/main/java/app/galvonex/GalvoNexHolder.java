/*
 * Keeps a final reference to a CAGalvoNexActivity that is fixed at construction.
 */
package app.galvonex;

import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

public final class GalvoNexHolder {

  public final CAGalvoNexActivity activity;

  public GalvoNexHolder(CAGalvoNexActivity activity) {
    this.activity = activity;
  }

}
