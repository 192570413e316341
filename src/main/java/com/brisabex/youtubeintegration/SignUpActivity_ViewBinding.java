/*
 * Connects SignUpActivity's @BindView fields to their views. The constructors look up each id
 * under a root view, check its type and assign it to the matching field, and unbind sets every
 * field back to null. ButterKnife.bind(activity) reaches the one-argument constructor, which uses
 * the window's decor view as the root.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup names its field for the failure message; a missing id or a view of another type
    // stops binding with an exception rather than leaving the field null.
    target.eEmail = Utils.findRequiredViewAsType(source, R.id.e_email, "field 'eEmail'", EditText.class);
    target.errEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'errEmail'", TextInputLayout.class);
    target.eSPass = Utils.findRequiredViewAsType(source, R.id.e_sPass, "field 'eSPass'", EditText.class);
    target.errPass = Utils.findRequiredViewAsType(source, R.id.tl_sPass, "field 'errPass'", TextInputLayout.class);
    target.eSMob = Utils.findRequiredViewAsType(source, R.id.e_sMob, "field 'eSMob'", EditText.class);
    target.errMob = Utils.findRequiredViewAsType(source, R.id.tl_sMob, "field 'errMob'", TextInputLayout.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_Signup, "field 'btnSignUp'", Button.class);
    target.cvSignup = Utils.findRequiredViewAsType(source, R.id.cv_signup, "field 'cvSignup'", CardView.class);
    target.signup_progressBar = Utils.findRequiredViewAsType(source, R.id.signup_progressBar, "field 'signup_progressBar'", ProgressBar.class);
    target.eSConPass = Utils.findRequiredViewAsType(source, R.id.e_sConPass, "field 'eSConPass'", EditText.class);
    target.errConPass = Utils.findRequiredViewAsType(source, R.id.tl_sConPass, "field 'errConPass'", TextInputLayout.class);
    target.eFuName = Utils.findRequiredViewAsType(source, R.id.e_FuName, "field 'eFuName'", EditText.class);
    target.errFuName = Utils.findRequiredViewAsType(source, R.id.tl_fuName, "field 'errFuName'", TextInputLayout.class);
    target.signUpToolbar = Utils.findRequiredViewAsType(source, R.id.signUp_toolbar, "field 'signUpToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding no longer refers to the
    // activity.
    this.target = null;

    // After this, any use of the bound fields in SignUpActivity meets null.
    target.eEmail = null;
    target.errEmail = null;
    target.eSPass = null;
    target.errPass = null;
    target.eSMob = null;
    target.errMob = null;
    target.btnSignUp = null;
    target.cvSignup = null;
    target.signup_progressBar = null;
    target.eSConPass = null;
    target.errConPass = null;
    target.eFuName = null;
    target.errFuName = null;
    target.signUpToolbar = null;
  }
}
