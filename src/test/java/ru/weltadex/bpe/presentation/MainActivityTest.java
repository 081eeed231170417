package ru.weltadex.bpe.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.weltadex.bpe.presentation.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The stand-in device's /system, as stubs/bin/su maps it. */
    private static final File SYSTEM = new File(System.getenv("DEVICE_SYSTEM_DIR"));

    private static void placeBuildProp(String... lines) throws IOException {
        SYSTEM.mkdirs();
        Files.write(new File(SYSTEM, "build.prop").toPath(), Arrays.asList(lines));
    }

    @Test
    public void startShowsTheRowsOfTheDevicesBuildProp() throws IOException {
        placeBuildProp("ro.a=1", "ro.b=two");
        MainActivity activity = Start.launch();
        assertTrue(activity.getApplication() instanceof Application);
        assertEquals("Build properties editor", activity.getTitle().toString());
        assertEquals(Arrays.asList("ro.a = 1", "ro.b = two"), Start.rows(activity));
    }
}
