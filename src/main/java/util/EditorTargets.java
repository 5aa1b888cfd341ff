package util;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;

import java.lang.ref.Reference;

/**
 * The view or screen waiting for what a screen opened from it picks or edits, kept weakly
 * and set right before that screen is opened; the receiving screen reads it and clears it.
 */
public final class EditorTargets {
    public static final EditorTargets INSTANCE = new EditorTargets();
    public static final EditorTargets instance = INSTANCE;
    public static final EditorTargets shared = INSTANCE;
    public static final EditorTargets current = INSTANCE;
    public static final EditorTargets receivers = INSTANCE;
    public static final EditorTargets handler = INSTANCE;

    // picked users (chat user search, mentions) or picked components
    public Reference listenerRef;
    // the chat room shown by the chat users screen
    public Reference chatRoomListener;
    // the recipe slot waiting for a game item
    public Reference<?> ref;
    // the card waiting for the use-material dialog
    public Reference<CAUseMaterialDialogActivity.ActionCallback> materialCallback;
    // the skin preview waiting for a selected skin template
    public Reference skinSelectorTarget;
    // the skin preview waiting for the edited skin
    public Reference<CASkinActivity.ThreeBitmapCallback> skinEditorTarget;

    private EditorTargets() {}

    public final CASkinActivity.ThreeBitmapCallback getSkinCallback() {
        return skinEditorTarget == null ? null : skinEditorTarget.get();
    }

    public final CASkinActivity.ThreeBitmapCallback getBehaviorCallback() { return getSkinCallback(); }
    public final CASkinActivity.ThreeBitmapCallback getCallback() { return getSkinCallback(); }
}
