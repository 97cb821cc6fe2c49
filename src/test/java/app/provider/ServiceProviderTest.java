package app.provider;

import static org.junit.Assert.*;

import g6.i_2;
import g6.u_2;
import org.junit.Test;

public class ServiceProviderTest {
    @Test
    public void appBranchBuildsStorageFromKeyAndPublisher() {
        com.google.firebase.a_2 app = new com.google.firebase.a_2("key");
        m6.c_2 publisher = new m6.c_2() {};
        app.d_4.instances.put(m6.c_2.class, publisher);
        u6.a_2 storage = (u6.a_2) new ServiceProvider(app, null).get();
        assertEquals("key", storage.b);
        assertSame(publisher, storage.c);
    }

    @Test
    public void componentBranchRunsFactoryOnRestrictedContainer() {
        i_2 runtime = new i_2();
        g6.c_2 component = new g6.c_2(container -> container);
        u_2 container = (u_2) new ServiceProvider(runtime, component).get();
        assertSame(component, container.a);
        assertSame(runtime, container.b);
        try {
            new ServiceProvider(null, component).get();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
