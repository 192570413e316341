/*
 * Connects BookListActivity's @BindView fields and its onViewClicked handler to views in the
 * inflated layout. The constructor looks up each view by id, casts it to the field's type and
 * assigns it. It also installs click listeners on the two empty-state views that forward to
 * onViewClicked. Those two views are kept in fields here so that unbind can detach their listeners
 * after clearing every bound field.
 */
package com.brisabex.youtubeintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookListActivity_ViewBinding implements Unbinder {
  private BookListActivity target;

  private View ivNoDataBooklistView;

  private View tvNoDatafoundView;

  @UiThread
  public BookListActivity_ViewBinding(BookListActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListActivity_ViewBinding(final BookListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field if
    // the id is missing from the layout; the casting variants also throw if the view has a
    // different type.
    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.recy_bookList, "field 'rvBookList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_no_data_booklist, "field 'ivNoDataBooklist' and method 'onViewClicked'");
    target.ivNoDataBooklist = Utils.castView(view, R.id.iv_no_data_booklist, "field 'ivNoDataBooklist'", ImageView.class);
    ivNoDataBooklistView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // starts HomeNewActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_datafound, "field 'tvNoDatafound' and method 'onViewClicked'");
    target.tvNoDatafound = Utils.castView(view, R.id.tv_no_datafound, "field 'tvNoDatafound'", TextView.class);
    tvNoDatafoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlNoDataBookList = Utils.findRequiredViewAsType(source, R.id.rl_no_data_bookList, "field 'rlNoDataBookList'", RelativeLayout.class);
    target.bookListToolbar = Utils.findRequiredViewAsType(source, R.id.bookList_toolbar, "field 'bookListToolbar'", Toolbar.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bookList, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookList = null;
    target.ivNoDataBooklist = null;
    target.tvNoDatafound = null;
    target.rlNoDataBookList = null;
    target.bookListToolbar = null;
    target.ivHistory = null;
    target.tvTitle = null;

    ivNoDataBooklistView.setOnClickListener(null);
    ivNoDataBooklistView = null;
    tvNoDatafoundView.setOnClickListener(null);
    tvNoDatafoundView = null;
  }
}
