/*
 * Wraps another adapter and forwards item count, ids, view types, holder creation, binding and
 * lifecycle callbacks to it. On top of that, it runs an entrance animation from the subclass's
 * createAnimators the first time each position is bound while scrolling forward. Data observers
 * are registered on both this adapter and the wrapped one, so notifications from the inner adapter
 * reach the RecyclerView.
 */
package ui.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimatedAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public final int animationDuration = 250;

    public final LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate. For example,
     * binding 0 to 5 animates each and leaves 5, so rebinding 3 later takes the reset path.
     */
    public int lastAnimatedPosition = -1;

    public final boolean animationEnabled = true;

    public AnimatedAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> innerRecyclerAdapter) {
        wrappedAdapter = innerRecyclerAdapter;
    }

    @Override
    public final int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        wrappedAdapter.onBindViewHolder(viewHolder, position);
        // Read after delegating. While updates are pending it can be NO_POSITION, -1, which is
        // never above lastAnimatedPosition, so such binds never animate.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (animationEnabled && adapterPosition <= lastAnimatedPosition) {
            // Already shown once: put the item view back into its resting state
            View itemView = viewHolder.itemView;
            itemView.setAlpha(1.0F);
            itemView.setScaleY(1.0F);
            itemView.setScaleX(1.0F);
            itemView.setTranslationY(0.0F);
            itemView.setTranslationX(0.0F);
            itemView.setRotation(0.0F);
            itemView.setRotationY(0.0F);
            itemView.setRotationX(0.0F);
            itemView.setPivotY(itemView.getMeasuredHeight() / 2);
            itemView.setPivotX(itemView.getMeasuredWidth() / 2);
            ViewPropertyAnimatorCompat itemAnimator = ViewCompat.animate(itemView);
            // Clears the interpolator and start delay on the view's property animator.
            itemAnimator.setInterpolator(null);
            itemAnimator.setStartDelay(0L);
        } else {
            for (Animator animator : createAnimators(viewHolder.itemView)) {
                // Each animator runs for animationDuration, 250 ms, with the shared linear
                // interpolator.
                animator.setDuration(animationDuration).start();
                animator.setInterpolator(interpolator);
            }
            // Reached only for a position above the last animated one, because animationEnabled is
            // always true, so this value only grows.
            lastAnimatedPosition = adapterPosition;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        wrappedAdapter.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        wrappedAdapter.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // The wrapped adapter is told first, then the base class, which is the reverse of the
        // order used for attach and detach.
        wrappedAdapter.onViewRecycled(viewHolder);
        super.onViewRecycled(viewHolder);
    }

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The same observer is registered on both adapters, so notifications raised by the wrapped
        // adapter reach it.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * Returns the animators to run on a newly shown item view. It may return an empty array, in
     * which case the item simply appears.
     */
    public abstract Animator[] createAnimators(View view);
}
