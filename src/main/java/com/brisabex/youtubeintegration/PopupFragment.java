/*
 * Shows a dialog that cannot be cancelled, with a title and message taken from its arguments and
 * an OK button whose effect depends on the tag it was shown with. With the tag "Failure", OK
 * dismisses the dialog and cancels the shared loading dialog. With any other tag, it dismisses and
 * calls loadActivity on the host, if the host implements CallBackListener.
 */
package com.brisabex.youtubeintegration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

public class PopupFragment extends DialogFragment {
    private CallBackListener callback;
    String title, message;
    private MauliPreferance mauliPreferance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must set arguments before showing the dialog; otherwise getArguments returns
        // null here.
        Bundle mArgs = getArguments();
        title = mArgs.getString("title");
        message = mArgs.getString("message");
        try {
            // If the host activity does not implement CallBackListener, the cast throws, the
            // exception is printed and callback stays null, so OK then only dismisses.
            callback = (CallBackListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_dialog, container, false);
        TextView tv_title, message, ok, yes, no;
        RelativeLayout rl_yes_no;
        tv_title = view.findViewById(R.id.title);
        message = view.findViewById(R.id.message);
        ok = view.findViewById(R.id.tv_ok);
        rl_yes_no = view.findViewById(R.id.rl_yes_no);
        yes = view.findViewById(R.id.tv_yes);
        no = view.findViewById(R.id.tv_no);
        mauliPreferance = new MauliPreferance(getContext());
        // Back presses and touches outside do not close the dialog.
        setCancelable(false);
        final String tag = getTag();
        tv_title.setText(title);
        // The local TextView named message shadows the field, so the text comes from this.message.
        message.setText(this.message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("Failure")) {
                    dismiss();
                    Common.cancelLoading();
                }
                else {
                    dismiss();
                    if (callback != null) callback.loadActivity();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface CallBackListener {
        void loadActivity();
    }
}
