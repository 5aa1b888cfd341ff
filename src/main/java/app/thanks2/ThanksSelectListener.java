/*
 * Holds a ThanksView reference and is installed as the crystal adapter's owner.
 */
package app.thanks2;

public final class ThanksSelectListener {

    public final ThanksView thanksView;

    public ThanksSelectListener(ThanksView thanksView) {
        this.thanksView = thanksView;
    }
}
