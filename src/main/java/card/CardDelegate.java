package card;

// The card a background is drawn for: it takes the padding the shadow needs.
public interface CardDelegate {
    void setShadowPadding(int left, int top, int right, int bottom);
}
