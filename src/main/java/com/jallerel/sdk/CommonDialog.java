/*
 * Wraps an AlertDialog built from a custom layout with a title, a scrollable description, a hidden
 * input field and confirm and cancel buttons. The dialog is shown as soon as it is constructed.
 * Every setter changes one view and returns the same instance, so calls chain after construction
 * and update the already visible dialog. setPrivacyDialog() and showFeedBack() are presets. The
 * first turns the description into consent text whose two phrases open PrivacyDialog, and makes
 * refusal end the process. The second swaps the description for the input field and closes only on
 * non-empty input.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallerel.xiaomi.R;
import com.umeng.analytics.MobclickAgent;

public class CommonDialog {
    Activity mActivity;
    AlertDialog mDialog;
    TextView tvTitle,tvConfirm,tvCancel;
    TextView tvDes;
    EditText etContent;
    /**
     * Holds this instance; every setter returns it.
     */
    CommonDialog commonDialog=this;
    public CommonDialog(Activity activity) {
        this.mActivity=activity;
        View view= View.inflate(activity,R.layout.common_dialog,null);
        tvTitle=view.findViewById(R.id.tv_title);
        tvConfirm=view.findViewById(R.id.tv_confirm);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvDes=view.findViewById(R.id.tv_des);
        // Lets long descriptions scroll. setPrivacyDialog() replaces this movement method with
        // LinkMovementMethod.
        tvDes.setMovementMethod(ScrollingMovementMethod.getInstance());
        etContent=view.findViewById(R.id.tv_feeback);
        mDialog=new AlertDialog.Builder(activity).create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Back and search are consumed by returning true, and outside touches do not cancel. The
        // dialog therefore closes only through its buttons or a dismiss() call.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            if(keyCode == KeyEvent.KEYCODE_SEARCH) return true;
            return false;
        });
        // The window attributes are read and written back unchanged.
        WindowManager.LayoutParams lp=mDialog.getWindow().getAttributes();
        mDialog.getWindow().setAttributes(lp);
    }
    public CommonDialog title(String title){
          tvTitle.setText(title);
          return commonDialog;
    }
    public CommonDialog titleBackground(int color){
        tvTitle.setBackgroundColor(color);
        return commonDialog;
    }
    public CommonDialog content(String content){
        tvDes.setText(content);
        return commonDialog;
    }
    public CommonDialog setCancel(String cancel){
        tvCancel.setText(cancel);
        return commonDialog;
    }

    public CommonDialog hideCancel() {
        tvCancel.setVisibility(View.GONE);
        return commonDialog;
    }

    public CommonDialog cancelColor(int color){
        tvCancel.setTextColor(color);
        return commonDialog;
    }
    public CommonDialog cancelBgColor(int color){
        tvCancel.setBackgroundColor(color);
        return commonDialog;
    }
    public CommonDialog setConfirm(String confirm){
        tvConfirm.setText(confirm);
        return commonDialog;
    }
    public CommonDialog confirmColor(int color){
        tvConfirm.setTextColor(color);
        return commonDialog;
    }
    public CommonDialog confirmBgColor(int color){
        tvConfirm.setBackgroundColor(color);
        return commonDialog;
    }
    /**
     * The one-argument overloads dismiss the dialog after running the listener.
     */
    public CommonDialog setCancelClick(View.OnClickListener l){
        return setCancelClick(l,true);
    }
    /**
     * The wrapper runs l only if it is non-null, then dismisses if asked. setCancelClick(null)
     * therefore just closes the dialog.
     */
    public CommonDialog setCancelClick(View.OnClickListener l,boolean dismiss){
        tvCancel.setOnClickListener(view -> {
            if(l!=null){
                l.onClick(view);
            }
            if(dismiss) {
                mDialog.dismiss();
            }
        });
        return commonDialog;
    }
    public CommonDialog setConfirmClick(View.OnClickListener l){
      return setConfirmClick(l,true);
    }
    public CommonDialog setConfirmClick(View.OnClickListener l,boolean dismiss){
        tvConfirm.setOnClickListener(view -> {
            if(l!=null){
                l.onClick(view);
            }
            if(dismiss) {
                mDialog.dismiss();
            }
        });
        return commonDialog;
    }
    public CommonDialog setPrivacyDialog(){
        String content = "感谢您选择" + mActivity.getString(R.string.app_name) + "!\n" +
                "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。\n" +
                "若选择不同意并退出，将无法使用我们的产品和服务，并会退出应用。";
        tvTitle.getPaint().setFakeBoldText(true);
        tvDes.setTextColor(Color.parseColor("#545454"));
        // ClickableSpan.onClick fires on taps only when the TextView uses LinkMovementMethod.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content);
        // The span runs from the index of 《用户协议》 for 6 characters, the phrase's length including
        // both brackets. The new PrivacyDialog is shown before showUserAgree(), because its views
        // are created in onCreate() on first show.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyDialog privacyDialog = new PrivacyDialog(mActivity);
                privacyDialog.show();
                privacyDialog.showUserAgree();
            }
        }, content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range is coloured so the clickable phrase stands out.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyDialog privacyDialog = new PrivacyDialog(mActivity);
                privacyDialog.show();
                privacyDialog.showPrivacyAgree();
            }
        }, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDes.setText(spannableString);

        // Refusing calls MobclickAgent.onKillProcess so analytics data is saved, then kills the
        // process. No confirm listener is set here, so callers chain setConfirmClick() to close or
        // continue.
        title("用户协议与隐私政策").setCancel("不同意").
                cancelColor(ContextCompat.getColor(mActivity, R.color.disagree_grey)).setConfirm("同意并继续").setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onKillProcess(mActivity);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return commonDialog;
    }

    public CommonDialog showFeedBack() {
        mActivity.getString(R.string.app_name);
        tvTitle.getPaint().setFakeBoldText(true);
        tvDes.setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);
        etContent.setTextColor(Color.parseColor("#545454"));

        // Cancel uses a null listener, so it only dismisses. Confirm passes dismiss = false, so
        // empty input leaves the dialog open with a warning toast; it closes only after the
        // success toast.
        title("意见反馈").setCancel("取消").cancelColor(ContextCompat.getColor(mActivity, R.color.disagree_grey)).setCancelClick(null)
                .setConfirm("提交").setConfirmClick(v -> {
                    if (etContent.getText().length() > 0) {
                        XiaomiAds.getInstance().showGreenToast("提交成功!");
                        mDialog.dismiss();
                    } else {
                        XiaomiAds.getInstance().showYellowToast("输入内容不能为空!");
                    }
                }, false);


        return commonDialog;

    }

}
