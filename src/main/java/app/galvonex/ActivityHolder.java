/*
 * Keeps one GalvoNexHolder reference, fixed at construction.
 */
package app.galvonex;

public final class ActivityHolder {
  
  public final GalvoNexHolder holder;

  public ActivityHolder(GalvoNexHolder holder) {
    this.holder = holder;
  }
}
