package addon;

/** A work's add-on data being edited: the work it belongs to. */
public class AddonBase<T> {
    public T work;

    public AddonBase(T work) {
        this.work = work;
    }
}
