/*
 * Connects LoginActivity's fields and click handlers to views in its inflated layout. The
 * constructor finds every view by id, stores each in the matching activity field, and attaches
 * debouncing click listeners that forward to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the listeners.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View btnLoginView;

  private View tvRecPassView;

  private View tvCreateAccView;

  private View tvPaRegView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an exception naming the field if the id is missing, so a
    // layout that drops one of these views fails at construction.
    target.editUserId = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'editUserId'", EditText.class);
    target.errUser = Utils.findRequiredViewAsType(source, R.id.tIl_user, "field 'errUser'", TextInputLayout.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    target.errPass = Utils.findRequiredViewAsType(source, R.id.tIl_pass, "field 'errPass'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_Login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_Login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled, then calls doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recPass, "field 'tvRecPass' and method 'onViewClicked'");
    target.tvRecPass = Utils.castView(view, R.id.tv_recPass, "field 'tvRecPass'", TextView.class);
    tvRecPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNewUser = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNewUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_createAcc, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_createAcc, "field 'tvSign'", TextView.class);
    tvCreateAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlSen = Utils.findRequiredViewAsType(source, R.id.rl_sen, "field 'rlSen'", RelativeLayout.class);
    target.rlLog = Utils.findRequiredViewAsType(source, R.id.rl_log, "field 'rlLog'", RelativeLayout.class);
    target.cvLog = Utils.findRequiredViewAsType(source, R.id.cv_log, "field 'cvLog'", CardView.class);
    target.imglog = Utils.findRequiredViewAsType(source, R.id.imglog, "field 'imglog'", ImageView.class);
    target.tvPReg = Utils.findRequiredViewAsType(source, R.id.tv_pReg, "field 'tvPReg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_paReg, "field 'tvPaReg' and method 'onViewClicked'");
    target.tvPaReg = Utils.castView(view, R.id.tv_paReg, "field 'tvPaReg'", TextView.class);
    tvPaRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The registration link calls the no-argument overload rather than the dispatching one.
        target.onViewClicked();
      }
    });
    target.CVView = Utils.findRequiredViewAsType(source, R.id.CV_view, "field 'CVView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserId = null;
    target.errUser = null;
    target.editPass = null;
    target.errPass = null;
    target.btnLogin = null;
    target.tvRecPass = null;
    target.tvNewUser = null;
    target.tvSign = null;
    target.rlSen = null;
    target.rlLog = null;
    target.cvLog = null;
    target.imglog = null;
    target.tvPReg = null;
    target.tvPaReg = null;
    target.CVView = null;

    // The listeners are removed so the views no longer reference this binding or its activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRecPassView.setOnClickListener(null);
    tvRecPassView = null;
    tvCreateAccView.setOnClickListener(null);
    tvCreateAccView = null;
    tvPaRegView.setOnClickListener(null);
    tvPaRegView = null;
  }
}
