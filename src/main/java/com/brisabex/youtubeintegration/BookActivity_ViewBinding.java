/*
 * Connects the widgets of the booking form to BookActivity's fields and later releases them. The
 * one-argument constructor uses the activity's decor view as the root, so it has to run after
 * setContentView; the two-argument form searches any root it is given. Every lookup is required: a
 * missing id, or a view of another type, fails at once with an exception that names the field.
 * unbind nulls the same fields and clears its own target, so a second call throws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Implementing butterknife's Unbinder lets the owner keep one handle and release every bound field
 * with a single call.
 */
public class BookActivity_ViewBinding implements Unbinder {
  /**
   * target is the only state here: it is non-null from construction until unbind, and a null value
   * marks the binding as spent.
   */
  private BookActivity target;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    // The decor view holds the whole content layout; if this runs before setContentView, the
    // required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(BookActivity target, View source) {
    // target is stored first so that unbind can later reach the activity whose fields were filled.
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class;
    // the quoted text only names the field in the error message, so it can go stale after a rename
    // without changing behavior.
    target.editbookName = Utils.findRequiredViewAsType(source, R.id.book_UserName, "field 'editbookName'", TextInputEditText.class);
    target.editbookMName = Utils.findRequiredViewAsType(source, R.id.book_MName, "field 'editbookMName'", TextInputEditText.class);
    target.editbookUsPhNo = Utils.findRequiredViewAsType(source, R.id.book_UsPhNo, "field 'editbookUsPhNo'", TextInputEditText.class);
    // The six inputs from here through editbookUState form the booker's own address, in the same
    // order as Address's six fields.
    target.editbookUAddress = Utils.findRequiredViewAsType(source, R.id.book_UserAddress, "field 'editbookUAddress'", TextInputEditText.class);
    target.editbookUTel = Utils.findRequiredViewAsType(source, R.id.book_UserTel, "field 'editbookUTel'", TextInputEditText.class);
    target.editbookUsDist = Utils.findRequiredViewAsType(source, R.id.book_UserDist, "field 'editbookUsDist'", TextInputEditText.class);
    target.editbookUZipCode = Utils.findRequiredViewAsType(source, R.id.book_UserZipCode, "field 'editbookUZipCode'", TextInputEditText.class);
    target.editbookUCity = Utils.findRequiredViewAsType(source, R.id.book_UserCity, "field 'editbookUCity'", TextInputEditText.class);
    target.editbookUState = Utils.findRequiredViewAsType(source, R.id.book_UserState, "field 'editbookUState'", TextInputEditText.class);
    // The next six repeat the same parts under the venue ids, so a change to the address parts has
    // to be made in both groups and in both halves of unbind.
    target.editbookUVenAddress = Utils.findRequiredViewAsType(source, R.id.book_UserVenueAddress, "field 'editbookUVenAddress'", TextInputEditText.class);
    target.editbookUVenTel = Utils.findRequiredViewAsType(source, R.id.book_UserVenueTel, "field 'editbookUVenTel'", TextInputEditText.class);
    target.editbookUVenDist = Utils.findRequiredViewAsType(source, R.id.book_UserVenueDist, "field 'editbookUVenDist'", TextInputEditText.class);
    target.editbookUVenZipCode = Utils.findRequiredViewAsType(source, R.id.book_UserVenueZipCode, "field 'editbookUVenZipCode'", TextInputEditText.class);
    target.editbookUVenCity = Utils.findRequiredViewAsType(source, R.id.book_UserVenueCity, "field 'editbookUVenCity'", TextInputEditText.class);
    target.editbookUVenState = Utils.findRequiredViewAsType(source, R.id.book_UserVenueState, "field 'editbookUVenState'", TextInputEditText.class);
    target.tvBookDateTime = Utils.findRequiredViewAsType(source, R.id.tv_bookDateTime, "field 'tvBookDateTime'", TextView.class);
    target.rlBookDateTime = Utils.findRequiredViewAsType(source, R.id.rl_book_dateTime, "field 'rlBookDateTime'", RelativeLayout.class);
    target.bookToolbar = Utils.findRequiredViewAsType(source, R.id.book_toolbar, "field 'bookToolbar'", Toolbar.class);
    // spinDuration must be a jaredrummler MaterialSpinner in the layout; a platform Spinner at
    // that id fails the cast check.
    target.spinDuration = Utils.findRequiredViewAsType(source, R.id.spinDuration, "field 'spinDuration'", MaterialSpinner.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBook, "field 'btnBook'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.rbDiffAddress = Utils.findRequiredViewAsType(source, R.id.rb_diffAddress, "field 'rbDiffAddress'", RadioButton.class);
    target.rbSameAddress = Utils.findRequiredViewAsType(source, R.id.rb_sameAddress, "field 'rbSameAddress'", RadioButton.class);
    // These three LinearLayouts are bound by id alone; llDuration sits at book_spinDuration, not
    // at spinDuration, which is the spinner bound above.
    target.LinerLayUserBook = Utils.findRequiredViewAsType(source, R.id.LinerLayUserBook, "field 'LinerLayUserBook'", LinearLayout.class);
    target.LinerLayUser = Utils.findRequiredViewAsType(source, R.id.LinerLayUser, "field 'LinerLayUser'", LinearLayout.class);
    target.llDuration = Utils.findRequiredViewAsType(source, R.id.book_spinDuration, "field 'llDuration'", LinearLayout.class);
    // From here on, most fields come in pairs under related ids: a TextInputLayout named err*,
    // whose setError shows a message below its input, and a LinearLayout named ll*.
    target.errDateTime = Utils.findRequiredViewAsType(source, R.id.tILBookDateTime, "field 'errDateTime'", TextInputLayout.class);
    target.errDuration = Utils.findRequiredViewAsType(source, R.id.tILay_duration, "field 'errDuration'", TextInputLayout.class);
    target.errSelAddress = Utils.findRequiredViewAsType(source, R.id.tILSelAddress, "field 'errSelAddress'", TextInputLayout.class);
    target.llRbAddress = Utils.findRequiredViewAsType(source, R.id.ll_rb_Address, "field 'llRbAddress'", LinearLayout.class);
    target.errUsName = Utils.findRequiredViewAsType(source, R.id.tILayUsName, "field 'errUsName'", TextInputLayout.class);
    target.llUsName = Utils.findRequiredViewAsType(source, R.id.llUsName, "field 'llUsName'", LinearLayout.class);
    target.errMName = Utils.findRequiredViewAsType(source, R.id.tILayMName, "field 'errMName'", TextInputLayout.class);
    target.llMName = Utils.findRequiredViewAsType(source, R.id.llMName, "field 'llMName'", LinearLayout.class);
    target.llUserPhNo = Utils.findRequiredViewAsType(source, R.id.llUserPhNo, "field 'llUserPhNo'", LinearLayout.class);
    target.errUsPhNo = Utils.findRequiredViewAsType(source, R.id.tILayUsPhNo, "field 'errUsPhNo'", TextInputLayout.class);
    target.llUserAddress = Utils.findRequiredViewAsType(source, R.id.llUserAddress, "field 'llUserAddress'", LinearLayout.class);
    target.errUserAddress = Utils.findRequiredViewAsType(source, R.id.tILayUserAddress, "field 'errUserAddress'", TextInputLayout.class);
    // errUserTel binds tILayTel, whose id lacks the User part its neighbours carry, so searching
    // the layout for tILayUserTel finds nothing.
    target.errUserTel = Utils.findRequiredViewAsType(source, R.id.tILayTel, "field 'errUserTel'", TextInputLayout.class);
    target.llUserTel = Utils.findRequiredViewAsType(source, R.id.llUserTel, "field 'llUserTel'", LinearLayout.class);
    target.errUsDist = Utils.findRequiredViewAsType(source, R.id.tILayUserDist, "field 'errUsDist'", TextInputLayout.class);
    target.llUserDist = Utils.findRequiredViewAsType(source, R.id.llUserDist, "field 'llUserDist'", LinearLayout.class);
    target.errUserZipCode = Utils.findRequiredViewAsType(source, R.id.tILayUserZipCode, "field 'errUserZipCode'", TextInputLayout.class);
    target.llUserZipCode = Utils.findRequiredViewAsType(source, R.id.llUserZipCode, "field 'llUserZipCode'", LinearLayout.class);
    target.errUserState = Utils.findRequiredViewAsType(source, R.id.tILayUserState, "field 'errUserState'", TextInputLayout.class);
    target.llUserState = Utils.findRequiredViewAsType(source, R.id.llUserState, "field 'llUserState'", LinearLayout.class);
    target.errUserCity = Utils.findRequiredViewAsType(source, R.id.tILayUserCity, "field 'errUserCity'", TextInputLayout.class);
    target.llUserCity = Utils.findRequiredViewAsType(source, R.id.llUserCity, "field 'llUserCity'", LinearLayout.class);
    // The venue pairs repeat the booker's pairs under tILayUserVenue* and llUserVenue* ids.
    target.errUVenAddress = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueAddress, "field 'errUVenAddress'", TextInputLayout.class);
    target.llUserVenueAddress = Utils.findRequiredViewAsType(source, R.id.llUserVenueAddress, "field 'llUserVenueAddress'", LinearLayout.class);
    target.errUsVenTel = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueTel, "field 'errUsVenTel'", TextInputLayout.class);
    target.llUserVenueTel = Utils.findRequiredViewAsType(source, R.id.llUserVenueTel, "field 'llUserVenueTel'", LinearLayout.class);
    target.errUsVenDist = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueDist, "field 'errUsVenDist'", TextInputLayout.class);
    target.llUserVenueDist = Utils.findRequiredViewAsType(source, R.id.llUserVenueDist, "field 'llUserVenueDist'", LinearLayout.class);
    target.errUsVenZipCode = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueZipCode, "field 'errUsVenZipCode'", TextInputLayout.class);
    target.llUserVenueZipCode = Utils.findRequiredViewAsType(source, R.id.llUserVenueZipCode, "field 'llUserVenueZipCode'", LinearLayout.class);
    target.errUsVenState = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueState, "field 'errUsVenState'", TextInputLayout.class);
    target.llUserVenueState = Utils.findRequiredViewAsType(source, R.id.llUserVenueState, "field 'llUserVenueState'", LinearLayout.class);
    target.errUsVenCity = Utils.findRequiredViewAsType(source, R.id.tILayUserVenueCity, "field 'errUsVenCity'", TextInputLayout.class);
    target.llUserVenueCity = Utils.findRequiredViewAsType(source, R.id.llUserVenueCity, "field 'llUserVenueCity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local, then the field is cleared, then every view field on the
    // activity is nulled, which drops the activity's references to those views.
    BookActivity target = this.target;
    // A second unbind is an error rather than a no-op, so releasing the binding twice shows up as
    // an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this object no longer points at the activity even
    // while the fields are being nulled.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order; a field added to one
    // list but not the other is either never bound or still referenced after unbind.
    target.editbookName = null;
    target.editbookMName = null;
    target.editbookUsPhNo = null;
    target.editbookUAddress = null;
    target.editbookUTel = null;
    target.editbookUsDist = null;
    target.editbookUZipCode = null;
    target.editbookUCity = null;
    target.editbookUState = null;
    target.editbookUVenAddress = null;
    target.editbookUVenTel = null;
    target.editbookUVenDist = null;
    target.editbookUVenZipCode = null;
    target.editbookUVenCity = null;
    target.editbookUVenState = null;
    target.tvBookDateTime = null;
    target.rlBookDateTime = null;
    target.bookToolbar = null;
    target.spinDuration = null;
    target.btnBook = null;
    target.btnCancel = null;
    target.rbDiffAddress = null;
    target.rbSameAddress = null;
    target.LinerLayUserBook = null;
    target.LinerLayUser = null;
    target.llDuration = null;
    target.errDateTime = null;
    target.errDuration = null;
    target.errSelAddress = null;
    target.llRbAddress = null;
    target.errUsName = null;
    target.llUsName = null;
    target.errMName = null;
    target.llMName = null;
    target.llUserPhNo = null;
    target.errUsPhNo = null;
    target.llUserAddress = null;
    target.errUserAddress = null;
    target.errUserTel = null;
    target.llUserTel = null;
    target.errUsDist = null;
    target.llUserDist = null;
    target.errUserZipCode = null;
    target.llUserZipCode = null;
    target.errUserState = null;
    target.llUserState = null;
    target.errUserCity = null;
    target.llUserCity = null;
    target.errUVenAddress = null;
    target.llUserVenueAddress = null;
    target.errUsVenTel = null;
    target.llUserVenueTel = null;
    target.errUsVenDist = null;
    target.llUserVenueDist = null;
    target.errUsVenZipCode = null;
    target.llUserVenueZipCode = null;
    target.errUsVenState = null;
    target.llUserVenueState = null;
    target.errUsVenCity = null;
    target.llUserVenueCity = null;
  }
}
