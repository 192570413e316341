/*
 * Binds four views of the video list screen into the activity's fields by id and clears them again
 * on unbind. The one-argument constructor searches from the activity window's decor view. Each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.vidListToolbar = Utils.findRequiredViewAsType(source, R.id.vidList_toolbar, "field 'vidListToolbar'", Toolbar.class);
    target.searchViewVideo = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchViewVideo'", SearchView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cvSearch'", CardView.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recy_video, "field 'recyclerViewVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind throws, because the first call nulls target. Nulling the fields drops the
    // activity's references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vidListToolbar = null;
    target.searchViewVideo = null;
    target.cvSearch = null;
    target.recyclerViewVideo = null;
  }
}
