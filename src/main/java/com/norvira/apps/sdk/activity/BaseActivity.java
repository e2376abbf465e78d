/*
 * Base activity for the SDK screens. It stores itself as context in onCreate, so subclasses must
 * call super.onCreate before reading that field. It also makes the toolbar home button act like
 * Back. Its helpers show or dismiss dialogs while ignoring any exception, show an error dialog,
 * and read intent extras without null checks at the call site.
 */
package com.norvira.apps.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import unnamed.R;
import unnamed.MessageDialog;

public class BaseActivity extends AppCompatActivity {

    public Context context;

    public void showDialogSafely(Dialog dialog){
        try {
            // Any exception thrown by show is caught and dropped, so a dialog that cannot be shown
            // is silently skipped.
            dialog.show();
        }catch (Exception ex){}
    }

    public void showError(String errorMessage){
        // TextUtils.isEmpty is true for null as well as "", so an error with no message shows no
        // dialog.
        if(!TextUtils.isEmpty(errorMessage)){
            final MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setTitle(R.string.apps_sdk_title_oops);
            builder.setMessage(errorMessage);
            builder.setPositiveButton(R.string.apps_sdk_action_dismiss);
            showDialogSafely(builder.build());
        }
    }

    public void dismissDialogSafely(Dialog dialog){
        try {
            dialog.dismiss();
        }catch (Exception ex){}
    }

    public Bundle getIntentExtras(){
        Intent intent = getIntent();
        if(intent != null){
            Bundle extras = intent.getExtras();
            if(extras != null){
                return extras;
            }
        }
        // Returns an empty Bundle when there is no intent or no extras, so getBoolean and similar
        // calls fall back to their defaults.
        return new Bundle();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
