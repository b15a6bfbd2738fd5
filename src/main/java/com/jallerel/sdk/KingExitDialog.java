/*
 * Builds a permission prompt on a custom-styled dialog: the message passed in is followed by a
 * hint to enable the permission in the system settings. The button labelled cancel only dismisses.
 * The other button dismisses and then calls the OnExitListener, if one was given. getView() must
 * run after setContentView(), because findViewById searches that layout.
 */
package com.jallerel.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallerel.xiaomi.R;

public class KingExitDialog extends Dialog{
	public Button yes;		
	public Button no;
	Context mContext;
	OnExitListener mListener;
	public KingExitDialog(Context context,String msg,OnExitListener exitListener) {
		super(context,R.style.customized_dialog);
		mContext=context;
		mListener=exitListener;
		setContentView(R.layout.banner_exit_dialog);
		getView();
		TextView question  =findViewById(R.id.quit_question);
		TextView desc = findViewById(R.id.desc);
		question.setText("权限申请");
		desc.setVisibility(View.VISIBLE);
		desc.setText(msg+"，请到“设置”>“应用”>“权限”中开启权限。");
		yes.setText("取消");
		yes.setOnClickListener((v)->{
			dismiss();
		});
		no.setText("去授权");
		no.setOnClickListener((v)->{
			dismiss();
			if(mListener!=null) {
				mListener.onExitEvent();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	private void getView(){
		yes = findViewById(R.id.yes);
		no = findViewById(R.id.no);
	}
	public interface OnExitListener{
		public void onExitEvent();
	}
}
