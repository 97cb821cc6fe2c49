/*
 * RegistrarFactory picks the registrar to build from its kind. TRANSPORT and INSTALLATIONS yield
 * TransportRegistrar and FirebaseInstallationsRegistrar. PUBLISHER yields a
 * DefaultUserAgentPublisher built from the LibraryVersion instances in the runtime and the global
 * version registrar.
 */
package app.registry;

import static org.junit.Assert.*;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import java.util.Collections;
import org.junit.Test;

public class RegistrarFactoryTest {
    @Test
    public void kindSelectsRegistrar() {
        ComponentRuntime runtime = new ComponentRuntime();
        LibraryVersion version = new LibraryVersion();
        runtime.instances.put(LibraryVersion.class, version);
        // The container has no component, only the runtime that holds the LibraryVersion.
        RestrictedComponentContainer container = new RestrictedComponentContainer(null, runtime);
        assertTrue(RegistrarFactory.TRANSPORT.create(container) instanceof TransportRegistrar);
        assertTrue(RegistrarFactory.INSTALLATIONS.create(container) instanceof FirebaseInstallationsRegistrar);
        DefaultUserAgentPublisher publisher = (DefaultUserAgentPublisher) RegistrarFactory.PUBLISHER.create(container);
        // The publisher gets a set holding just the one registered version.
        assertEquals(Collections.singleton(version), publisher.libraryVersions);
        assertSame(GlobalLibraryVersionRegistrar.INSTANCE, publisher.registrar);
        // A factory of kind 7 also yields a DefaultUserAgentPublisher, sharing the same global
        // registrar.
        assertSame(publisher.registrar, ((DefaultUserAgentPublisher) new RegistrarFactory(7).create(container)).registrar);
    }
}
