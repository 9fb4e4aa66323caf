/*
 * Checks that the host the app set up at launch started the native components listed in the
 * generated map. Each entry whose android class can be loaded must resolve, by its namespace.name
 * id, to an instance of exactly that class. Every other entry must have no component. The counts
 * of native and local-h5 entries pin the map's size.
 */
package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nd.smartcan.appfactory.generate.G_app_announce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppFactoryStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void hostStartsTheComponentsOfTheMapThatAreInTheApp() {
        // The manifest's application started the host from G_app_announce's map.
        assertSame(RuntimeEnvironment.getApplication(), AppFactory.instance().getIApfApplication());
        Map<String, Object> map = new G_app_announce().createMap();
        List<Map<String, Object>> natives = (List<Map<String, Object>>) map.get("native");
        assertEquals(78, natives.size());
        assertEquals(2, ((List<?>) map.get("local-h5")).size());
        int started = 0;
        for (Map<String, Object> entry : natives) {
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            assertNotNull(component.get("namespace"));
            assertNotNull(component.get("name"));
            // For example, namespace "a" and name "b" give the id "a.b".
            String id = component.get("namespace") + "." + component.get("name");
            if (inApp((String) entry.get("android"))) {
                assertEquals(id, entry.get("android"), AppFactory.instance().getComponent(id).getClass().getName());
                started++;
            } else {
                assertNull(id, AppFactory.instance().getComponent(id));
            }
        }
        System.out.println("components started: " + started);
    }

    /**
     * Gives false for a null or empty name or for a class that cannot be loaded; a class that
     * loads is also initialized here.
     */
    private static boolean inApp(String className) {
        try {
            return className != null && !className.isEmpty() && Class.forName(className) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
