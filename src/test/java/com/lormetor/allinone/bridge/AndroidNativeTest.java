/*
 * Drives the native dialog, rating and sharing calls of AllInOne. Dialogs are read from
 * Robolectric's latest AlertDialog and their buttons are pressed there. Callback values gather in
 * results, and started intents are taken in order from the activity's queue.
 */
package com.lormetor.allinone.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.lormetor.allinone.AllInOne;
import com.lormetor.allinone.PluginHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidNativeTest extends PluginHarness {
    /**
     * The store page opened both by the rate dialog's first button and by rateUs.
     */
    private static final String STORE_PAGE = "market://details?id=mobi.quanovo.march.cards.en.android";
    private final List<Object> results = new ArrayList<Object>();

    /**
     * Clicks a button of the newest dialog, then idles so that any posted callback reaches
     * results.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void messageBoxesReportTheButtonPressed() {
        // OK boxes report true, and OK/Cancel boxes report true or false by button. A null
        // callback is accepted and adds nothing, which is why results ends with three values.
        AllInOne.displayMessageBoxOk("Saved", "Your game is saved.", results::add, "OK");
        press(AlertDialog.BUTTON_POSITIVE);
        AllInOne.displayMessageBoxOkCancel("Quit", "Leave the match?", results::add, "Yes", "No");
        press(AlertDialog.BUTTON_POSITIVE);
        AllInOne.displayMessageBoxOkCancel("Quit", "Leave the match?", results::add, "Yes", "No");
        press(AlertDialog.BUTTON_NEGATIVE);
        AllInOne.displayMessageBoxOkCancel("Quit", "Leave the match?", null, "Yes", "No");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.<Object>asList(true, true, false), results);
    }

    @Test
    public void rateDialogShowsItsStringsAndItsButtonsReportZeroOneAndTwo() {
        // Positive, neutral and negative report 0, 1 and 2. Each round opens a new dialog and
        // checks its title, the start of its message and the label of the pressed button.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
        String[] texts = {"Rate now", "Later", "No, thanks"};
        for (int i = 0; i < buttons.length; i++) {
            AllInOne.showRateDialog(results::add);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Enjoying the game?", shadowOf(dialog).getTitle().toString());
            assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you like playing"));
            assertEquals(texts[i], dialog.getButton(buttons[i]).getText().toString());
            press(buttons[i]);
        }
        assertEquals(Arrays.<Object>asList(0, 1, 2), results);
        // Only the Rate now press started an activity: the store page, and then nothing.
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // rateUs opens the same store page directly as a VIEW intent.
        AllInOne.rateUs();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_PAGE), store.getData());
    }

    @Test
    public void shareTextOpensTheChooserWithTheSubjectAndTheText() {
        // The text goes out as a SEND intent wrapped in a chooser whose title is the first
        // argument.
        AllInOne.shareText("Share with", "My score", "I scored 120!");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 120!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageOpensTheChooserWithAFileProviderUri() throws IOException {
        // An empty file in the app's files dir is enough. The stream extra is expected as a
        // content URI from the app's file provider, with that dir mapped to files/.
        File image = new File(activity.getFilesDir(), "score.png");
        new FileOutputStream(image).close();
        AllInOne.shareImage(image.getPath(), "Share with", "My score", "I scored 120!");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 120!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://mobi.quanovo.march.cards.en.android.fileprovider/files/score.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
