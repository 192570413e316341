/*
 * Static UI helpers that screens share: one loading dialog kept in a static field, a no-connection
 * dialog, focus requests and recursive enabling of view trees. showLoadingDialog and cancelLoading
 * work together through that single field, so only the most recent loading dialog is tracked, and
 * any caller can close it without holding a reference.
 */
package com.brisabex.youtubeintegration.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brisabex.youtubeintegration.BookActivity;
import com.brisabex.youtubeintegration.BookListActivity;
import com.brisabex.youtubeintegration.DetailActivity;
import com.brisabex.youtubeintegration.HomeNewActivity;
import com.brisabex.youtubeintegration.ListingActivity;
import com.brisabex.youtubeintegration.LoginActivity;
import com.brisabex.youtubeintegration.R;
import com.brisabex.youtubeintegration.RegistrationActivity;
import com.brisabex.youtubeintegration.SignUpActivity;
import com.brisabex.youtubeintegration.VideoActivity;
import com.brisabex.youtubeintegration.VideoListActivity;

public class Common {
    /**
     * Holds the most recently created loading dialog. It is null until showLoadingDialog first
     * runs and keeps its value after the dialog is cancelled.
     */
    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context mContext, String msg) {
        // Closes any earlier dialog first, so none is left on screen out of reach.
        cancelLoading();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The context is cast to Activity here, so it must be one. On a finishing activity the
        // dialog is neither shown nor given a timeout.
        if (!((Activity) mContext).isFinishing()) {
            progressDialog.show();
            Runnable progressRunnable = new Runnable() {

                @Override
                public void run() {
                    progressDialog.cancel();
                }
            };
            // The Handler posts on the calling thread's looper. The runnable reads the static
            // field when it fires 10000 ms later, so it cancels whichever dialog is current at
            // that moment, which may be one created after this call.
            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, 10000);
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the current one is already hidden.
     */
    public static void cancelLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Shows a title-less dialog built from the no-internet layout. Its button only closes the
     * dialog, whichever screen the context is.
     */
    public static void noInternetDialog(final Context mContext) {

        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_no_internet_connection);

        Button btnyes = dialog.findViewById(R.id.bttnyes);
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mContext instanceof HomeNewActivity || mContext instanceof SignUpActivity || mContext instanceof LoginActivity || mContext instanceof DetailActivity
                        || mContext instanceof BookActivity || mContext instanceof BookListActivity || mContext instanceof VideoActivity || mContext instanceof RegistrationActivity || mContext instanceof ListingActivity || mContext instanceof VideoListActivity) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }


    /**
     * The view must already be attached to a parent, because getParent() is used directly to pass
     * the focus request up.
     */
    public static void setFocus(Context mContext, View view) {
        view.getParent().requestChildFocus(view, view);
    }

    /**
     * Works depth-first: it sets the flag on the view, then on each child of a ViewGroup, through
     * every nesting level. For example, disabling a form that holds a row with two buttons
     * disables the form, the row and both buttons.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }
}
