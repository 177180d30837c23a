package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import plugin.AdPluginService;
import ui.LoadingIndicator;

/**
 * The Robolectric runner supplies the application Context that RuntimeEnvironment.getApplication()
 * returns below.
 */
@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {

    /** The plug-in a test ships: its indicator shows the game id it was made for. */
    public static class Plugin implements AdPluginService {
        /**
         * The indicator's toString() is the game id it was created with, so a test can check that
         * loadAd passed the id through, using String.valueOf.
         */
        @Override
        public LoadingIndicator createLoadingIndicator(Context context, final String gameId) {
            return new LoadingIndicator() {
                @Override
                public void show(String arg) {
                }

                @Override
                public void finish() {
                }

                @Override
                public boolean isFinished() {
                    // These tests never drive the indicator, so it stays unfinished.
                    return false;
                }

                @Override
                public String toString() {
                    return gameId;
                }
            };
        }
    }

    @Test
    public void answersNullWithoutPlugin() {
        // No services entry exists in this sandbox, so no plug-in is found: isAvailable() is false
        // and loadAd gives null.
        assertFalse(AdProvider.isAvailable());
        assertNull(AdProvider.loadAd(RuntimeEnvironment.getApplication(), "game1"));
    }

    // Robolectric caches service lookups per sandbox: another instrumentation config gives this
    // test its own sandbox, which sees the plug-in shipped below
    @Test
    @Config(instrumentedPackages = "ads.provider")
    public void findsAndUsesRegisteredPlugin() throws Exception {
        // A plug-in is shipped the ServiceLoader way: a services entry on the class path
        File classes = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile();
        // ServiceLoader reads a file named after the interface's binary name. The file holds the
        // implementation's binary name, which for this nested class contains a '$' that getName()
        // already supplies.
        File entry = new File(classes, "META-INF/services/" + AdPluginService.class.getName());
        // mkdirs() is false when the folder already exists, which is fine here.
        entry.getParentFile().mkdirs();
        Files.write(entry.toPath(), Plugin.class.getName().getBytes(StandardCharsets.UTF_8));
        try {
            assertTrue(AdProvider.isAvailable());
            assertEquals("game2", String.valueOf(AdProvider.loadAd(RuntimeEnvironment.getApplication(), "game2")));
        } finally {
            // The entry is deleted even when an assertion fails, so it cannot leak into sandboxes
            // of later tests.
            entry.delete();
        }
    }
}
