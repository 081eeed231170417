/*
 * End-to-end Robolectric tests of MainActivity that write a build.prop into the directory named by
 * DEVICE_SYSTEM_DIR, launch the activity through Start.launch, and drive it as a user would:
 * typing into dialogs, pressing their positive button, long-pressing rows for the context menu and
 * clicking options-menu items. Rows are compared as "key = value" strings from Start.rows, each
 * time after idleUntil lets queued main-looper tasks run. The dialog helpers read
 * ShadowDialog.getLatestDialog, so every step resets it once used, making the next lookup wait for
 * a new dialog instead of returning the old one.
 */
package ru.weltadex.bpe.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.weltadex.bpe.presentation.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The stand-in device's /system, as stubs/bin/su maps it. */
    private static final File SYSTEM = new File(System.getenv("DEVICE_SYSTEM_DIR"));
    /**
     * Public so that BuildPropTest writes and reads the same file.
     */
    public static final File BUILD_PROP = new File(SYSTEM, "build.prop");

    /** Places a build.prop of these lines on the stand-in device. */
    public static void placeBuildProp(String... lines) throws IOException {
        SYSTEM.mkdirs();
        Files.write(BUILD_PROP.toPath(), Arrays.asList(lines));
        // Removes any backup left by an earlier test, so the save test sees only the backup its
        // own save makes; it also leaves SYSTEM empty once build.prop is deleted.
        new File(SYSTEM, "build.prop.bak").delete();
    }

    private static MainActivity launchWith(String... lines) throws IOException {
        placeBuildProp(lines);
        return Start.launch();
    }

    private static void assertRows(MainActivity activity, String... rows) {
        List<String> expected = Arrays.asList(rows);
        Start.idleUntil(() -> Start.rows(activity).equals(expected));
        assertEquals(expected, Start.rows(activity));
    }

    private static View row(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(position);
    }

    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D latestDialog() {
        // The dialog may be shown by a queued task, hence the wait; after 5 s without one, null is
        // returned.
        Start.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (D) ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    private static String text(Dialog dialog, int field) {
        return ((TextView) dialog.findViewById(field)).getText().toString();
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Resetting keeps the next latestDialog from returning this dialog again.
        ShadowDialog.reset();
    }

    /** Long-presses the row and picks the context menu's item at index. */
    private static void longPressAndPick(MainActivity activity, int position, int index) {
        row(activity, position).performLongClick();
        android.app.AlertDialog menu = latestDialog();
        // Reset before the click, so the next latestDialog finds the dialog the chosen item opens.
        ShadowDialog.reset();
        // In the tests here, index 0 is edit and index 1 is delete.
        shadowOf(menu).clickOnItem(index);
    }

    @Test
    public void startShowsTheRowsOfTheDevicesBuildPropWithoutCommentsAndBlankLines() throws IOException {
        MainActivity activity = launchWith("# comment", "", "ro.a=1", "ro.b=two");
        assertTrue(activity.getApplication() instanceof Application);
        assertEquals("Build properties editor", activity.getTitle().toString());
        // The comment and the blank line give no rows.
        assertRows(activity, "ro.a = 1", "ro.b = two");
    }

    @Test
    public void listWithoutBuildPropShowsTheEmptyTextInsteadOfListAndAddButton() throws IOException {
        BUILD_PROP.delete();
        MainActivity activity = Start.launch();
        // The empty text is expected as the second child of the list's parent.
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.rv).getParent();
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_add).getVisibility());
    }

    @Test
    public void searchLeavesTheRowsWhoseKeyContainsTheText() throws IOException {
        MainActivity activity = launchWith("ro.a=x", "persist.b=ro.", "ro.c=y");
        SearchView search = findSearchView(activity.getWindow().getDecorView());
        // false sets the text without submitting; "persist.b=ro." is dropped because only keys are
        // matched, though its value contains "ro.".
        search.setQuery("ro.", false);
        assertRows(activity, "ro.a = x", "ro.c = y");
    }

    /**
     * Depth-first search from the given view that returns the first SearchView met, or null when
     * the tree has none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addCleansTheKeyAndValueAndIgnoresAnEmptyKey() throws IOException {
        MainActivity activity = launchWith("ro.a=1");
        activity.findViewById(R.id.fab_add).performClick();
        AlertDialog dialog = latestDialog();
        // A key of only a space and a newline is expected to clean down to empty, so no row is
        // added.
        type(dialog, R.id.key_edit_text, " \n");
        type(dialog, R.id.value_edit_text, "y");
        pressOk(dialog);

        activity.findViewById(R.id.fab_add).performClick();
        dialog = latestDialog();
        // The key is expected to lose its space and newline and become "ab"; the value keeps its
        // inner space and loses the newline.
        type(dialog, R.id.key_edit_text, "a b\n");
        type(dialog, R.id.value_edit_text, "x y\n");
        pressOk(dialog);
        assertRows(activity, "ro.a = 1", "ab = x y");
    }

    @Test
    public void editFromTapOrContextMenuChangesTheRowsValue() throws IOException {
        MainActivity activity = launchWith("ro.a=1");
        // A tap is expected to open the edit dialog filled with the current value "1".
        row(activity, 0).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("1", text(dialog, R.id.value_edit_text));
        type(dialog, R.id.value_edit_text, "2");
        pressOk(dialog);
        assertRows(activity, "ro.a = 2");

        // Context-menu item 0 opens the same edit dialog, now filled with the saved "2".
        longPressAndPick(activity, 0, 0);
        dialog = latestDialog();
        assertEquals("2", text(dialog, R.id.value_edit_text));
    }

    @Test
    public void deleteFromTheContextMenuRemovesTheRow() throws IOException {
        MainActivity activity = launchWith("ro.a=1", "ro.b=2");
        longPressAndPick(activity, 0, 1);
        assertRows(activity, "ro.b = 2");
    }

    @Test
    public void saveWritesTheEditedLinesAndKeepsABackup() throws IOException {
        MainActivity activity = launchWith("# head", "ro.a=1", "ro.b=2");
        longPressAndPick(activity, 0, 1);
        assertRows(activity, "ro.b = 2");
        // Save is expected to write the lines without the deleted one, keep the comment, and copy
        // the previous content to build.prop.bak.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("# head", "ro.b=2"), Files.readAllLines(BUILD_PROP.toPath()));
        assertEquals(Arrays.asList("# head", "ro.a=1", "ro.b=2"),
                Files.readAllLines(new File(SYSTEM, "build.prop.bak").toPath()));
    }

    @Test
    public void saveWithoutSystemToastsNoRoot() throws IOException {
        MainActivity activity = launchWith("ro.a=1");
        // Removing build.prop empties SYSTEM, since placeBuildProp already removed the backup, so
        // SYSTEM.delete succeeds and the later save finds no system directory.
        BUILD_PROP.delete();
        SYSTEM.delete();
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("No root access", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndTheAuthorsYear() throws IOException {
        MainActivity activity = launchWith("ro.a=1");
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog dialog = latestDialog();
        // Both texts are expected to come from the build's version and from resources.
        assertEquals("Version 1.0 (1)", text(dialog, R.id.version));
        assertEquals("Made by its author in 2019", text(dialog, R.id.author));
    }
}
