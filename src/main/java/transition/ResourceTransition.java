package transition;

import com.bumptech.glide.request.transition.Transition;

/** The transition Glide hands a target with a loaded resource. */
public interface ResourceTransition extends Transition<Object> {
}
