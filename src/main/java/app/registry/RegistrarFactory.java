package app.registry;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import g6.d_2;
import g6.f_2;
import g6.u_2;

import java.util.Set;

import x6.b_2;
import x6.c_2;

/**
 * Instances differ only in kind: 0 and 1 each delegate to a registrar, and every other value, not
 * just 2, takes the default branch.
 */
public final class RegistrarFactory implements f_2 {
    public static final RegistrarFactory TRANSPORT = new RegistrarFactory(0);
    public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(1);
    public static final RegistrarFactory PUBLISHER = new RegistrarFactory(2);
    public final int kind;

    public RegistrarFactory(int i) {
        kind = i;
    }

    @Override
    public final Object a(d_2 componentContainer) {
        switch (kind) {
            case 0:
                return TransportRegistrar.a(componentContainer);
            case 1:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            default:
                {
                    Set set = ((u_2) componentContainer).c(x6.d_2.class);
                    // lazily created shared instance, double-checked
                    c_2 registrar = c_2.b;
                    if (registrar == null) {
                        synchronized (c_2.class) {
                            // The second read under the class lock makes threads that raced past
                            // the first null check share one c_2 instance.
                            registrar = c_2.b;
                            if (registrar == null) {
                                registrar = new c_2(0);
                                c_2.b = registrar;
                            }
                        }
                    }
                    return new b_2(set, registrar);
                }
        }
    }
}
