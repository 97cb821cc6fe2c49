/*
 * Implements a Firebase component factory whose behaviour is fixed by the integer kind given at
 * construction; the three shared constants use kinds 0, 1 and 2. Each create call switches on kind
 * and delegates to the transport registrar, to the installations registrar, or builds a user agent
 * publisher. The publisher path reads the LibraryVersion set from the container and pairs it with
 * the process-wide GlobalLibraryVersionRegistrar held in that class's static INSTANCE field,
 * created lazily under the class lock.
 */
package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;

import java.util.Set;

public final class RegistrarFactory implements ComponentFactory {
    public static final RegistrarFactory TRANSPORT = new RegistrarFactory(0);
    public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(1);
    public static final RegistrarFactory PUBLISHER = new RegistrarFactory(2);
    public final int kind;

    public RegistrarFactory(int i) {
        kind = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Any kind other than 0 or 1 falls to the publisher branch, not just 2; for example new
        // RegistrarFactory(7) builds a publisher.
        switch (kind) {
            case 0:
                return TransportRegistrar.create(componentContainer);
            case 1:
                return FirebaseInstallationsRegistrar.create(componentContainer);
            default:
                {
                    // The cast requires the container passed in to be a
                    // RestrictedComponentContainer; any other container type throws
                    // ClassCastException here.
                    Set set = ((RestrictedComponentContainer) componentContainer).setOf(LibraryVersion.class);
                    // lazily created shared instance, double-checked
                    GlobalLibraryVersionRegistrar registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                    if (registrar == null) {
                        synchronized (GlobalLibraryVersionRegistrar.class) {
                            // The second read under the class lock makes threads that raced past
                            // the first null check share one registrar instance.
                            registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                            if (registrar == null) {
                                registrar = new GlobalLibraryVersionRegistrar();
                                GlobalLibraryVersionRegistrar.INSTANCE = registrar;
                            }
                        }
                    }
                    return new DefaultUserAgentPublisher(set, registrar);
                }
        }
    }
}
