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

import plugin.AdPluginService;
import ui.LoadingIndicator;

@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {

    /** The plug-in a test ships: its indicator shows the game id it was made for. */
    public static class Plugin implements AdPluginService {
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
    public void answersNullWithoutPluginAndUsesOneOnceRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AdProvider.isAvailable());
        assertNull(AdProvider.loadAd(context, "game1"));

        // A plug-in is shipped the ServiceLoader way: a services entry on the class path
        File classes = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile();
        File entry = new File(classes, "META-INF/services/" + AdPluginService.class.getName());
        entry.getParentFile().mkdirs();
        Files.write(entry.toPath(), Plugin.class.getName().getBytes(StandardCharsets.UTF_8));
        try {
            assertTrue(AdProvider.isAvailable());
            assertEquals("game2", String.valueOf(AdProvider.loadAd(context, "game2")));
        } finally {
            entry.delete();
        }
    }
}
