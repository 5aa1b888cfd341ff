// Stand-in for Firebase's FirebaseApp (its shrunk members): a, the application context; b, the app's name.
package b8;

import android.content.Context;

public class e_2 {
    public final Context a;
    public final String b;

    public e_2(Context context, String name) {
        this.a = context;
        this.b = name;
    }

    /** Checks that the app was not deleted; a stand-in app never is. */
    public final void a() {
    }
}
