package androidx.activity;

import function.ResultProvider;

public final class f_2 implements ResultProvider {

    public final ComponentActivity a;

    public f_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        return ComponentActivity.t(this.a);
    }
}
