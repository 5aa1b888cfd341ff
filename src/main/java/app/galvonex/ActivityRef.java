/*
 * Keeps a single reference to a CAGalvoNexActivity, set once at construction.
 */
package app.galvonex;

import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

public final class ActivityRef {
  
  public final CAGalvoNexActivity activity;

  public ActivityRef(CAGalvoNexActivity activity) {
    this.activity = activity;
  }
}
