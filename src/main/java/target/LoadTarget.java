package target;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.ResourceTransition;

/** A Glide target not bound to a view: subclasses get the loaded resource, the failure and the clearing. */
public abstract class LoadTarget extends CustomTarget<Object> {
    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        onResourceReady(resource, transition == null ? null : (ResourceTransition) transition::transition);
    }

    public abstract void onResourceReady(Object resource, ResourceTransition transition);
}
