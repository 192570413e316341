/*
 * Fills ListingActivity's two view fields by looking up their ids under a root view and clears
 * them on unbind, which may run only once per binding.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListingActivity_ViewBinding implements Unbinder {
  private ListingActivity target;

  @UiThread
  public ListingActivity_ViewBinding(ListingActivity target) {
    // Uses the window's decor view as the lookup root, so both ids must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListingActivity_ViewBinding(ListingActivity target, View source) {
    this.target = target;

    target.recySwape = Utils.findRequiredViewAsType(source, R.id.recy_swape, "field 'recySwape'", RecyclerView.class);
    target.SpeakerToolbar = Utils.findRequiredViewAsType(source, R.id.Speaker_toolbar, "field 'SpeakerToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recySwape = null;
    target.SpeakerToolbar = null;
  }
}
