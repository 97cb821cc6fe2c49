package app.registry;

import static org.junit.Assert.*;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import g6.i_2;
import g6.u_2;
import java.util.Collections;
import org.junit.Test;
import x6.b_2;
import x6.c_2;
import x6.d_2;

public class RegistrarFactoryTest {
    @Test
    public void kindSelectsRegistrar() {
        i_2 runtime = new i_2();
        d_2 version = new d_2();
        runtime.instances.put(d_2.class, version);
        u_2 container = new u_2(null, runtime);
        assertTrue(RegistrarFactory.TRANSPORT.a(container) instanceof TransportRegistrar);
        assertTrue(RegistrarFactory.INSTALLATIONS.a(container) instanceof FirebaseInstallationsRegistrar);
        b_2 publisher = (b_2) RegistrarFactory.PUBLISHER.a(container);
        assertEquals(Collections.singleton(version), publisher.a);
        assertSame(c_2.b, publisher.b);
        assertSame(publisher.b, ((b_2) new RegistrarFactory(7).a(container)).b);
    }
}
