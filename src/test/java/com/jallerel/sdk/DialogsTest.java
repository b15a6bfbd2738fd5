/*
 * Runs the Android activity under Robolectric and checks the dialogs reached through showPrivacy.
 * Codes 0 and 1 load the user and privacy pages into the dialog's web view, code -1 opens
 * feedback, and the two links of the consent dialog open the same two pages. Pages are read from
 * the web view shadow's last loaded URL, and messages from the latest toast. A fresh activity is
 * built before each test, but the ads singleton and its static splash type belong to no single
 * test and keep their values.
 */
package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garronex.game.MainActivity;
import com.jallerel.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Shared prefix of the expected page addresses; the page name and the package query are added
     * after it.
     */
    static final String PAGES = "http://privacy-host.example/privacy/kw_";
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String page(Dialog dialog) {
        // Reads the URL the dialog's web view was last asked to load, not what a page rendered.
        return shadowOf((WebView) dialog.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void privacyPagesByTypeAndChannelAndThePersonalAdsSwitchIsRemembered() {
        main.showPrivacy(0);
        Dialog user = ShadowDialog.getLatestDialog();
        assertEquals(PAGES + "usr.php?pkg=com.garronex.game_xiaomi", page(user));
        // The user dialog hides the personal-ads row, and agree closes it.
        assertEquals(View.GONE, user.findViewById(R.id.ll_personal).getVisibility());
        user.findViewById(R.id.tv_agree).performClick();
        assertFalse(user.isShowing());

        main.showPrivacy(1);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(PAGES + "pry.php?pkg=com.garronex.game_xiaomi", page(privacy));
        Switch personal = privacy.findViewById(R.id.switcher);
        // The switch starts on; turning it off clears the ads singleton's personal flag.
        assertTrue(personal.isChecked());
        personal.setChecked(false);
        assertFalse(XiaomiAds.getInstance().getPersonal());

        // After a user URL is set and the splash type is 2, code 0 loads that URL and code 1 loads
        // a page under another prefix.
        XiaomiAds.getInstance().setUsrUrl("http://127.0.0.1/usr.html");
        XiaomiAds.SPLASH_TYPE = 2;
        main.showPrivacy(0);
        assertEquals("http://127.0.0.1/usr.html", page(ShadowDialog.getLatestDialog()));
        main.showPrivacy(1);
        assertEquals("http://privacy-host.example/privacy/ql_pry.php?pkg=com.garronex.game_xiaomi", page(ShadowDialog.getLatestDialog()));
        // The new dialog's switch shows the flag turned off above.
        assertFalse(((Switch) ShadowDialog.getLatestDialog().findViewById(R.id.switcher)).isChecked());
    }

    String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's own view, found by its id.
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void feedbackNeedsTextThenClosesWithThanks() {
        main.showPrivacy(-1);
        Dialog feedback = ShadowDialog.getLatestDialog();
        EditText text = feedback.findViewById(R.id.tv_feeback);
        assertEquals(View.VISIBLE, text.getVisibility());
        // An empty box brings a warning toast and the dialog stays open.
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("输入内容不能为空!", toastText());
        assertTrue(feedback.isShowing());

        text.setText("很好玩");
        // With text entered, confirm shows a different toast and closes the dialog.
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("提交成功!", toastText());
        assertFalse(feedback.isShowing());
    }

    @Test
    public void consentLinksOpenTheSamePages() {
        Dialog consent = new CommonDialog(main).setPrivacyDialog().mDialog;
        TextView des = consent.findViewById(R.id.tv_des);
        // The consent text carries exactly two clickable spans: the first opens the user page and
        // the second the privacy page.
        ClickableSpan[] links = ((Spanned) des.getText()).getSpans(0, des.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(des);
        assertEquals(PAGES + "usr.php?pkg=com.garronex.game_xiaomi", page(ShadowDialog.getLatestDialog()));
        links[1].onClick(des);
        assertEquals(PAGES + "pry.php?pkg=com.garronex.game_xiaomi", page(ShadowDialog.getLatestDialog()));
    }
}
