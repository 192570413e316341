/*
 * Binds the registration screen's views to fields of a RegistrationActivity, wires their click
 * handling, and releases those references again on unbind. The constructor looks up each view by
 * resource id in a source view tree, casts it to the expected widget type and stores it in the
 * activity's field. Six views also get debounced click listeners that all forward to
 * target.onViewClicked: the profile image, the two gender radio buttons, the birth date text and
 * the two marital radio buttons. Those six views are also kept in this object's own fields so
 * unbind can detach their listeners. unbind may run once after construction; a second call throws.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RegistrationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose for their own views.
   */
  private View imgProfileView;

  private View rbMaleView;

  private View rbFemaleView;

  private View birthDateView;

  private View rbMarriedView;

  private View rbUnmarriedView;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set before
    // this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    // Every lookup below searches source for its id; one missing or wrongly typed view stops the
    // constructor partway, leaving earlier fields assigned.
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same instance is cast,
    // stored, given a listener and remembered for unbind.
    View view;
    // findRequiredViewAsType does lookup and cast in one call; the quoted description names the
    // field in the error raised when the id is absent or the type does not match.
    target.RegToolbar = Utils.findRequiredViewAsType(source, R.id.Reg_toolbar, "field 'RegToolbar'", Toolbar.class);
    // For clickable views the lookup is separate from the cast because the raw View is also needed
    // for setOnClickListener and for the unbind field; the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'prImg' and method 'onViewClicked'");
    target.prImg = Utils.castView(view, R.id.img_profile, "field 'prImg'", CircleImageView.class);
    imgProfileView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call this same method with the clicked view, so onViewClicked has to
        // tell the views apart itself, for example by id.
        target.onViewClicked(clickedView);
      }
    });
    // The views from here on have no listener; they are only found, cast and stored.
    target.tvUploadImg = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUploadImg'", TextView.class);
    target.passLay = Utils.findRequiredViewAsType(source, R.id.pass_lay, "field 'passLay'", LinearLayout.class);
    target.conPassLay = Utils.findRequiredViewAsType(source, R.id.conPass_lay, "field 'conPassLay'", LinearLayout.class);
    // Each form entry takes three consecutive lookups in the same order: its TextInputEditText,
    // its enclosing LinearLayout, then its TextInputLayout.
    target.editFName = Utils.findRequiredViewAsType(source, R.id.edit_fName, "field 'editFName'", TextInputEditText.class);
    target.llFuName = Utils.findRequiredViewAsType(source, R.id.ll_Fname, "field 'llFuName'", LinearLayout.class);
    target.errFuName = Utils.findRequiredViewAsType(source, R.id.il_Lay_Fname, "field 'errFuName'", TextInputLayout.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", TextInputEditText.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.errDesc = Utils.findRequiredViewAsType(source, R.id.il_Lay_desc, "field 'errDesc'", TextInputLayout.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditText.class);
    target.llemail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llemail'", LinearLayout.class);
    target.errEmail = Utils.findRequiredViewAsType(source, R.id.il_Lay_email, "field 'errEmail'", TextInputLayout.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_passReg, "field 'editPass'", TextInputEditText.class);
    target.llPass = Utils.findRequiredViewAsType(source, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    target.errPass = Utils.findRequiredViewAsType(source, R.id.il_Lay_pass, "field 'errPass'", TextInputLayout.class);
    target.editConPass = Utils.findRequiredViewAsType(source, R.id.edit_conPass, "field 'editConPass'", TextInputEditText.class);
    target.llconPass = Utils.findRequiredViewAsType(source, R.id.ll_conPass, "field 'llconPass'", LinearLayout.class);
    target.errConPass = Utils.findRequiredViewAsType(source, R.id.il_Lay_conPass, "field 'errConPass'", TextInputLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", TextInputEditText.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.errMobile = Utils.findRequiredViewAsType(source, R.id.il_Lay_mobile, "field 'errMobile'", TextInputLayout.class);
    target.editRegArea = Utils.findRequiredViewAsType(source, R.id.edit_regArea, "field 'editRegArea'", TextInputEditText.class);
    // Ids and field names stop matching here, e.g. llRegAddress fills llRegArea and
    // tILayRegAddress fills errRegArea; these calls are the only place that pairs a field with its
    // id.
    target.llRegArea = Utils.findRequiredViewAsType(source, R.id.llRegAddress, "field 'llRegArea'", LinearLayout.class);
    target.errRegArea = Utils.findRequiredViewAsType(source, R.id.tILayRegAddress, "field 'errRegArea'", TextInputLayout.class);
    target.editRegTel = Utils.findRequiredViewAsType(source, R.id.edit_regTel, "field 'editRegTel'", TextInputEditText.class);
    target.llRegTel = Utils.findRequiredViewAsType(source, R.id.llRegTel, "field 'llRegTel'", LinearLayout.class);
    target.errRegTel = Utils.findRequiredViewAsType(source, R.id.tILayRegTel, "field 'errRegTel'", TextInputLayout.class);
    target.editRegDist = Utils.findRequiredViewAsType(source, R.id.edit_regDist, "field 'editRegDist'", TextInputEditText.class);
    target.llRegDist = Utils.findRequiredViewAsType(source, R.id.llRegDist, "field 'llRegDist'", LinearLayout.class);
    target.errRegDist = Utils.findRequiredViewAsType(source, R.id.tILayRegDist, "field 'errRegDist'", TextInputLayout.class);
    target.editRegZipCode = Utils.findRequiredViewAsType(source, R.id.edit_regZipCode, "field 'editRegZipCode'", TextInputEditText.class);
    target.llRegZipCode = Utils.findRequiredViewAsType(source, R.id.llRegZipCode, "field 'llRegZipCode'", LinearLayout.class);
    target.errRegZipCode = Utils.findRequiredViewAsType(source, R.id.tILayRegZipCode, "field 'errRegZipCode'", TextInputLayout.class);
    target.editRegCity = Utils.findRequiredViewAsType(source, R.id.edit_regCity, "field 'editRegCity'", TextInputEditText.class);
    target.llRegCity = Utils.findRequiredViewAsType(source, R.id.llRegCity, "field 'llRegCity'", LinearLayout.class);
    target.errRegCity = Utils.findRequiredViewAsType(source, R.id.tILayRegCity, "field 'errRegCity'", TextInputLayout.class);
    target.editRegState = Utils.findRequiredViewAsType(source, R.id.edit_regState, "field 'editRegState'", TextInputEditText.class);
    target.llRegState = Utils.findRequiredViewAsType(source, R.id.llRegState, "field 'llRegState'", LinearLayout.class);
    target.errRegState = Utils.findRequiredViewAsType(source, R.id.tILayRegState, "field 'errRegState'", TextInputLayout.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", LinearLayout.class);
    // Same split lookup, cast, remember and listen sequence as the profile image; the female and
    // both marital radio buttons below repeat it.
    view = Utils.findRequiredView(source, R.id.rb_male, "field 'rbMale' and method 'onViewClicked'");
    target.rbMale = Utils.castView(view, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    rbMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female, "field 'rbFemale' and method 'onViewClicked'");
    target.rbFemale = Utils.castView(view, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    rbFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBirthDate = Utils.findRequiredViewAsType(source, R.id.birth_date_lay, "field 'llBirthDate'", LinearLayout.class);
    target.errBDate = Utils.findRequiredViewAsType(source, R.id.til_bithDate, "field 'errBDate'", TextInputLayout.class);
    // The birth date is a clickable TextView, not a text input, so taps on it reach onViewClicked
    // like the radio buttons.
    view = Utils.findRequiredView(source, R.id.BirthDate, "field 'tvBirthDate' and method 'onViewClicked'");
    target.tvBirthDate = Utils.castView(view, R.id.BirthDate, "field 'tvBirthDate'", TextView.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_Married, "field 'rbMarried' and method 'onViewClicked'");
    target.rbMarried = Utils.castView(view, R.id.rb_Married, "field 'rbMarried'", RadioButton.class);
    rbMarriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_Unmarried, "field 'rbUnmarried' and method 'onViewClicked'");
    target.rbUnmarried = Utils.castView(view, R.id.rb_Unmarried, "field 'rbUnmarried'", RadioButton.class);
    rbUnmarriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The speciality entry uses a MaterialSpinner in place of an edit text, with the same layout
    // and TextInputLayout lookups after it.
    target.spinSpec = Utils.findRequiredViewAsType(source, R.id.spin_Specility, "field 'spinSpec'", MaterialSpinner.class);
    target.llSpec = Utils.findRequiredViewAsType(source, R.id.llSpec, "field 'llSpec'", LinearLayout.class);
    target.errSpec = Utils.findRequiredViewAsType(source, R.id.tILSpecility, "field 'errSpec'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind once per
    // construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the object counts as unbound from this point on.
    this.target = null;

    // Nulls every field the constructor assigned so the activity no longer references views after
    // unbind; a field added to the constructor must be nulled here too.
    target.RegToolbar = null;
    target.prImg = null;
    target.tvUploadImg = null;
    target.passLay = null;
    target.conPassLay = null;
    target.editFName = null;
    target.llFuName = null;
    target.errFuName = null;
    target.editDesc = null;
    target.llDesc = null;
    target.errDesc = null;
    target.editEmail = null;
    target.llemail = null;
    target.errEmail = null;
    target.editPass = null;
    target.llPass = null;
    target.errPass = null;
    target.editConPass = null;
    target.llconPass = null;
    target.errConPass = null;
    target.editMobile = null;
    target.llMobile = null;
    target.errMobile = null;
    target.editRegArea = null;
    target.llRegArea = null;
    target.errRegArea = null;
    target.editRegTel = null;
    target.llRegTel = null;
    target.errRegTel = null;
    target.editRegDist = null;
    target.llRegDist = null;
    target.errRegDist = null;
    target.editRegZipCode = null;
    target.llRegZipCode = null;
    target.errRegZipCode = null;
    target.editRegCity = null;
    target.llRegCity = null;
    target.errRegCity = null;
    target.editRegState = null;
    target.llRegState = null;
    target.errRegState = null;
    target.btnReg = null;
    target.llReg = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.llBirthDate = null;
    target.errBDate = null;
    target.tvBirthDate = null;
    target.rbMarried = null;
    target.rbUnmarried = null;
    target.spinSpec = null;
    target.llSpec = null;
    target.errSpec = null;

    // Each listener is an anonymous class that captures target, so it is detached before the
    // stored view is dropped; the views do not keep the activity reachable through them.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    rbMaleView.setOnClickListener(null);
    rbMaleView = null;
    rbFemaleView.setOnClickListener(null);
    rbFemaleView = null;
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    rbMarriedView.setOnClickListener(null);
    rbMarriedView = null;
    rbUnmarriedView.setOnClickListener(null);
    rbUnmarriedView = null;
  }
}
