/*
 * Default methods are chained so that setItems runs onResult, then onImagesSelected, onSuccess,
 * onLoaded, onSelected and sendChatImages. Clear runs onCancel through to onFinished. Overriding
 * any link stops the chain at that link, and with no override both chains end in no-ops.
 */
package app.callback2;

import java.util.ArrayList;

public interface ListCallback<T> {
	// listeners name the two calls several ways: setItems and clear reach whichever one a listener overrides
	default void setItems(ArrayList<T> items) { onResult(items); }
	default void clear() { onCancel(); }

	default void onResult(ArrayList<T> items) { onImagesSelected(items); }
	default void onImagesSelected(ArrayList<T> items) { onSuccess(items); }
	default void onSuccess(ArrayList<T> items) { onLoaded(items); }
	default void onLoaded(ArrayList<T> items) { onSelected(items); }
	default void onSelected(ArrayList<T> items) { sendChatImages(items); }
	default void sendChatImages(ArrayList<T> items) {}

	default void onCancel() { onEmpty(); }
	default void onEmpty() { onSelectionCancelled(); }
	default void onSelectionCancelled() { onFailed(); }
	default void onFailed() { onFinished(); }
	default void onFinished() {}
}
