package app.provider;

import android.content.Context;

import g6.i_2;
import g6.u_2;

import java.util.Objects;

/**
 * Serves two factories; type is fixed by the constructor and selects the branch get() runs.
 */
public final class ServiceProvider implements p6.a_2 {
    public final int type;
    public final Object context;
    public final Object dependency;

    @Override
    public final Object get() {
        // Any type other than 0 takes the default branch.
        switch(type){
            case 0:

                com.google.firebase.a_2 app = (com.google.firebase.a_2) dependency;

                Context cc = (Context)context;

                return new u6.a_2(cc, app.c(), app.d_4.a(m6.c_2.class));

            default:
                i_2 dCompat = (i_2) dependency;
                g6.c_2 component = (g6.c_2) context;
                int ignored = i_2.g;
                // A null dCompat fails here, before the component is used.
                Objects.requireNonNull(dCompat);
                return component.e.a(new u_2(component, dCompat));
        }
    }

    public ServiceProvider(com.google.firebase.a_2 app, Context context) {
        type = 0;
        dependency = app;
        this.context = context;
    }

    public ServiceProvider(i_2 dCompat, g6.c_2 component) {
        type = 1;
        dependency = dCompat;
        this.context = component;
    }

}
