/*
 * Shows the user agreement or privacy page in a WebView inside a dialog. The privacy view adds a
 * switch whose state is passed to the ads instance's setPersonal(). Views are looked up in
 * onCreate(), which Dialog runs on the first show(), so setNoAgree(), setAgree() and the show
 * methods need show() called first.
 */
package com.jallerel.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.jallerel.xiaomi.R;

public class PrivacyDialog extends Dialog {
    Context mContext;
    WebView webView;
    Button noAgree, agree;
    LinearLayout ll_personal;
    Switch switcher;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog_splash);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        webView = findViewById(R.id.wv);
        ll_personal = findViewById(R.id.ll_personal);
        switcher = findViewById(R.id.switcher);

        noAgree = findViewById(R.id.tv_no_agree);
        noAgree.setVisibility(View.GONE);
        noAgree.setOnClickListener(v -> dismiss());

        agree = findViewById(R.id.tv_agree);
        agree.setOnClickListener(v -> dismiss());
        switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Setting the switch to its own new value does not trigger this listener again, so
            // there is no loop.
            switcher.setChecked(isChecked);
            XiaomiAds.getInstance().setPersonal(isChecked);
        });
    }

    public void setNoAgree(View.OnClickListener l) {
        noAgree.setVisibility(View.VISIBLE);
        noAgree.setOnClickListener(l);
    }

    public void setAgree(View.OnClickListener l) {
        agree.setOnClickListener(l);
    }

    public void showPrivacy() {
        String url = XiaomiAds.getInstance().getPryUrl();
        // When no address is configured (null or empty), one is built from getPrefix(), the
        // package name and the channel.
        if (url == null || url.equals("")) {
            url = "http://privacy-host.example/privacy/" + getPrefix() + "_pry.php?pkg=" + XiaomiAds.PACKAGE_NAME + "_" + XiaomiAds.getInstance().channel;
        }
        webView.loadUrl(url);
        ll_personal.setVisibility(View.VISIBLE);
        // Syncing the switch fires the listener if the value changes, which writes the same value
        // back through setPersonal().
        switcher.setChecked(XiaomiAds.getInstance().getPersonal());
    }

    public void showUser() {
        String url = XiaomiAds.getInstance().getUsrUrl();
        if (url == null || url.equals("")) {
            url = "http://privacy-host.example/privacy/" + getPrefix() + "_usr.php?pkg=" + XiaomiAds.PACKAGE_NAME + "_" + XiaomiAds.getInstance().channel;
        }
        webView.loadUrl(url);
        ll_personal.setVisibility(View.GONE);
    }

    public void showPrivacyAgree(){
        noAgree.setVisibility(View.GONE);
        agree.setText("关闭");
        showPrivacy();
    }

    public void showUserAgree(){
        noAgree.setVisibility(View.GONE);
        agree.setText("关闭");
        showUser();
    }

    /**
     * SPLASH_TYPE 2 gives "ql", 1 gives "kw", and any other value gives "nb".
     */
    public String getPrefix() {
        if (XiaomiAds.SPLASH_TYPE == 2) {
            return "ql";
        } else if (XiaomiAds.SPLASH_TYPE == 1) {
            return "kw";
        }
        return "nb";
    }
}
