package u6;

import android.content.Context;

/** Stand-in for Firebase's data collection settings store: a context, a persistence key, a publisher. */
public final class a_2 {
    public final Context a;
    public final String b;
    public final m6.c_2 c;

    public a_2(Context context, String persistenceKey, m6.c_2 publisher) {
        this.a = context;
        this.b = persistenceKey;
        this.c = publisher;
    }
}
