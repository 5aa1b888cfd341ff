package capework;

import com.lanratix.craftmods.serializable.CAUserWork;

// The cape work that the cape editor writes its pack files for.
public final class CapeWorkModel {
    public final CAUserWork work;

    public CapeWorkModel(CAUserWork work) {
        this.work = work;
    }
}
