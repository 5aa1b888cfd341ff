package app.component;

import com.lanratix.craftmods.utils.CAConstUtils;

// The component a card edits, as the component picker lists it.
public final class ComponentModel {
    public CAConstUtils.CAComponentsType componentsType;
}
