// Stand-in for Play In-App Review's ReviewManager: asks its service client for a review flow.
package playreview;

public final class ReviewManagerImpl {
    public final ReviewServiceClient client;

    public ReviewManagerImpl(ReviewServiceClient client) {
        this.client = client;
    }
}
