/*
 * Behaviour item container that holds a command component followed by a name input, added in that
 * order, and keeps both in public fields for callers.
 */
package app.ui.views;

import android.content.Context;

import app.addon.view.BehaviorItemContainer;

import app.component.item.CommandComponent;

public final class ContainerView extends BehaviorItemContainer {
    public CommandComponent iconView;
    public NameInputView nameView;
    public ContainerView(Context context) {
        super(context);
        CommandComponent iconView = new CommandComponent(getContext(), 1);
        this.iconView = iconView;
        addView(iconView);
        NameInputView nameInputView = new NameInputView(getContext());
        this.nameView = nameInputView;
        addView(nameInputView);
    }
}
