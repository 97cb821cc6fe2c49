/*
 * A Firebase Provider whose get() builds a new object on every call, chosen by which constructor
 * set type. Type 0 makes a DataCollectionConfigStorage from the Context, the app's persistence key
 * and the Publisher from its component runtime; type 1 runs the Component's factory inside a
 * RestrictedComponentContainer over the runtime. The context and dependency fields hold different
 * classes per type and are cast back in get().
 */
package app.provider;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

import java.util.Objects;

public final class ServiceProvider implements Provider {
    public final int type;
    public final Object context;
    public final Object dependency;

    @Override
    public final Object get() {
        // Any type other than 0 takes the component path; the two constructors set only 0 or 1.
        switch(type){
            case 0:

                FirebaseApp app = (FirebaseApp) dependency;

                Context applicationContext = (Context)context;

                return new DataCollectionConfigStorage(applicationContext, app.getPersistenceKey(), app.componentRuntime.get(Publisher.class));

            default:
                ComponentRuntime runtime = (ComponentRuntime) dependency;
                Component component = (Component) context;
                // A null runtime fails here, before the component is used.
                Objects.requireNonNull(runtime);
                return component.factory.create(new RestrictedComponentContainer(component, runtime));
        }
    }

    public ServiceProvider(FirebaseApp app, Context context) {
        type = 0;
        dependency = app;
        this.context = context;
    }

    public ServiceProvider(ComponentRuntime runtime, Component component) {
        type = 1;
        dependency = runtime;
        this.context = component;
    }

}
