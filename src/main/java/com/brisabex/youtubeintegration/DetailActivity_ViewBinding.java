/*
 * Fills DetailActivity's eight annotated view fields from a root view and clears them again on
 * unbind.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another type, and names the field
    // in the message.
    target.DetailToolbar = Utils.findRequiredViewAsType(source, R.id.Detail_toolbar, "field 'DetailToolbar'", Toolbar.class);
    target.imageDet0 = Utils.findRequiredViewAsType(source, R.id.imageDet0, "field 'imageDet0'", ImageView.class);
    target.imgProfDetail = Utils.findRequiredViewAsType(source, R.id.img_prof_detail, "field 'imgProfDetail'", CircleImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_FName, "field 'tvFullName'", TextView.class);
    target.tvDetSpec = Utils.findRequiredViewAsType(source, R.id.tvDetSpec, "field 'tvDetSpec'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_Info, "field 'tvInfo'", TextView.class);
    target.tvDetAddress = Utils.findRequiredViewAsType(source, R.id.tvDetAddress, "field 'tvDetAddress'", TextView.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBook, "field 'btnBook'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.DetailToolbar = null;
    target.imageDet0 = null;
    target.imgProfDetail = null;
    target.tvFullName = null;
    target.tvDetSpec = null;
    target.tvInfo = null;
    target.tvDetAddress = null;
    target.btnBook = null;
  }
}
