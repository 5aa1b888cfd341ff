/*
 * Predicate that matches CATemplateModel items whose discard flag is set; every tested object must
 * be a CATemplateModel.
 */
package app.ui2;

import com.lanratix.craftmods.serializable.CATemplateModel;

import java.util.function.Predicate;

public final class DiscardedTemplateFilter implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((CATemplateModel) obj).discard;
    }
}
