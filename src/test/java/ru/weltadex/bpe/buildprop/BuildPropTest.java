/*
 * Robolectric tests of BuildProp against a build.prop written by MainActivityTest.placeBuildProp.
 * Every test starts from the same five lines, which the @Before step reads once with getLines, so
 * later edits act on that loaded copy. setProperty and removeProperty chain, and getLines shows
 * the edited lines, while save is checked in cases where it must fail and leave the file as it
 * was.
 */
package ru.weltadex.bpe.buildprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltadex.bpe.presentation.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class BuildPropTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BuildProp buildProp = new BuildProp();

    @Before
    public void placeBuildProp() throws IOException {
        // The commented line and " ro.a =2", with spaces around its key, check that matching skips
        // comments and trims keys.
        MainActivityTest.placeBuildProp("# ro.a=c", "", "ro.a=1", " ro.a =2", "ro.b=3");
        buildProp.getLines(context);
    }

    @Test
    public void setReplacesEveryLineOfTheTrimmedKeyAppendsANewKeyAndIgnoresAnEmptyKey() {
        // Both ro.a lines become "ro.a=9", the padded one rewritten plainly; ro.new is appended at
        // the end; the empty key changes nothing.
        buildProp.setProperty("ro.a", "9").setProperty("ro.new", "n").setProperty("", "x");
        assertEquals(Arrays.asList("# ro.a=c", "", "ro.a=9", "ro.a=9", "ro.b=3", "ro.new=n"),
                buildProp.getLines(context));
    }

    @Test
    public void removeDropsEveryLineOfTheTrimmedKeyAndIgnoresAnEmptyKey() {
        // " ro.a " is trimmed, so both ro.a lines go while "# ro.a=c" stays.
        buildProp.removeProperty(" ro.a ").removeProperty("");
        assertEquals(Arrays.asList("# ro.a=c", "", "ro.b=3"), buildProp.getLines(context));
    }

    @Test
    public void editorMapsEachKeyToItsLaterWholeValue() throws IOException {
        // This rewrites the file after the @Before read; the editor reads it on its own, splits
        // each line at its first '=', so "x=y" stays whole, and lets the later ro.a=3 win.
        MainActivityTest.placeBuildProp("ro.a=1", "ro.b=x=y", "ro.a=3");
        Map<String, String> loaded = new LinkedHashMap<>();
        new BuildPropEditor(context).setListener(loaded::putAll);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("ro.a", "3");
        expected.put("ro.b", "x=y");
        assertEquals(expected, loaded);
    }

    @Test
    public void saveFailsAndKeepsTheFileWhenTheEditedCopyCannotBeWritten() throws IOException {
        // A directory at the edited copy's path makes writing that copy fail.
        new File(context.getFilesDir(), "build.prop.edit").mkdirs();
        assertFalse(buildProp.setProperty("ro.b", "4").save(context));
        assertEquals(Arrays.asList("# ro.a=c", "", "ro.a=1", " ro.a =2", "ro.b=3"),
                Files.readAllLines(MainActivityTest.BUILD_PROP.toPath()));
    }

    @Test
    public void saveFailsAndKeepsTheFileWhenItCouldNotBeRead() throws IOException {
        BuildProp unread = new BuildProp();
        // The file is missing at the first read, so getLines gives an empty list; save must then
        // refuse rather than replace the "ro.a=1" placed afterwards.
        MainActivityTest.BUILD_PROP.delete();
        assertEquals(Collections.emptyList(), unread.getLines(context));
        MainActivityTest.placeBuildProp("ro.a=1");
        assertFalse(unread.setProperty("ro.c", "4").save(context));
        assertEquals(Arrays.asList("ro.a=1"), Files.readAllLines(MainActivityTest.BUILD_PROP.toPath()));
    }
}
