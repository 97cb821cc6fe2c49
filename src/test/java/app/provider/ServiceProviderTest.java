/*
 * ServiceProvider has two branches, chosen by its constructor arguments. Given a FirebaseApp and
 * no component, get() builds a DataCollectionConfigStorage from the app's persistence key and the
 * Publisher in its component runtime. Given a runtime and a component, it runs the component's
 * factory on a RestrictedComponentContainer. A null runtime on that branch throws a
 * NullPointerException.
 */
package app.provider;

import static org.junit.Assert.*;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.events.Publisher;
import com.google.firebase.internal.DataCollectionConfigStorage;
import org.junit.Test;

public class ServiceProviderTest {
    @Test
    public void appBranchBuildsStorageFromKeyAndPublisher() {
        FirebaseApp app = new FirebaseApp("key");
        Publisher publisher = new Publisher() {};
        // The Publisher is put into the app's runtime so the provider finds it there.
        app.componentRuntime.instances.put(Publisher.class, publisher);
        DataCollectionConfigStorage storage = (DataCollectionConfigStorage) new ServiceProvider(app, null).get();
        assertEquals("key", storage.persistenceKey);
        assertSame(publisher, storage.publisher);
    }

    @Test
    public void componentBranchRunsFactoryOnRestrictedContainer() {
        ComponentRuntime runtime = new ComponentRuntime();
        // The factory returns the container it is given, so get() hands back the container itself,
        // and its fields can be checked.
        Component component = new Component(container -> container);
        RestrictedComponentContainer container = (RestrictedComponentContainer) new ServiceProvider(runtime, component).get();
        assertSame(component, container.component);
        assertSame(runtime, container.runtime);
        try {
            new ServiceProvider(null, component).get();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
