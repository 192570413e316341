/*
 * Shows the signed-in user's bookings as a list, read live from Firebase under
 * Booking_data_for_maharaj/<uid>. onCreate binds the views and sets up the toolbar and
 * RecyclerView. It then attaches a value listener whose every callback rebuilds the model and key
 * lists and installs a new SwapeAdapter, or shows the empty-state panel when nothing is stored.
 * onDestroy detaches that listener. The history icon opens BookHistoryActivity, the empty-state
 * image and text open HomeNewActivity, and back or the toolbar Up button close the screen with a
 * slide animation.
 */
package com.brisabex.youtubeintegration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.ArrayList;

public class BookListActivity extends AppCompatActivity {

    @BindView(R.id.recy_bookList)
    RecyclerView rvBookList;
    private FirebaseAuth mAuth;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mReferenceBookingDetails;
    private DatabaseReference mReferenceBookings;
    private ValueEventListener bookingsListener;
    private ArrayList<BookingDetailsModel> bookHistoryMah;
    private ArrayList<String> keyList;
    String userId;
    SwapeAdapter swapeAdapter;
    MauliPreferance mauliPreferance;
    @BindView(R.id.iv_no_data_booklist)
    ImageView ivNoDataBooklist;
    @BindView(R.id.tv_no_datafound)
    TextView tvNoDatafound;
    @BindView(R.id.rl_no_data_bookList)
    RelativeLayout rlNoDataBookList;
    @BindView(R.id.bookList_toolbar)
    Toolbar bookListToolbar;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_title_bookList)
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and off non-secure displays
        // while the list is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_book_list);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);
        setSupportActionBar(bookListToolbar);
        mauliPreferance = new MauliPreferance(this);
        tvTitle.setVisibility(View.VISIBLE);
        ivHistory.setVisibility(View.VISIBLE);
        tvTitle.setText("Booking List");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Booking List");
        }
        // setHasFixedSize tells the RecyclerView that adapter changes never alter its own size, so
        // it can skip relayout of itself when items change.
        rvBookList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBookList.setLayoutManager(linearLayoutManager);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        mReferenceBookingDetails = mDatabase.getReference().child("Booking_details");
        bookHistoryMah = new ArrayList<>();
        keyList = new ArrayList<>();
        // Requires a signed-in user: getCurrentUser() returns null otherwise, and this line then
        // throws a NullPointerException before any listener is attached.
        userId = mAuth.getCurrentUser().getUid();
        // addValueEventListener fires once with the current data and again on every later change,
        // each time with the whole node. That is why each call rebuilds the list from scratch. It
        // is removed in onDestroy.
        mReferenceBookings = mDatabase.getReference().child("Booking_data_for_maharaj").child(userId);
        bookingsListener = mReferenceBookings.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<BookingDetailsModel> post = new ArrayList<>();
                ArrayList<String> keyList = new ArrayList<>();
                // Keys and values are appended in the same pass, so keyList.get(i) is the database
                // key of post.get(i); the adapter receives both lists in this paired order.
                for (DataSnapshot childshot : dataSnapshot.getChildren()) {
                    keyList.add(childshot.getKey());
                    BookingDetailsModel bookingDetailsModel = childshot.getValue(BookingDetailsModel.class);
                    post.add(bookingDetailsModel);
                }
                // The field is then pointed at the freshly built list, which is the one the new
                // adapter below receives.
                bookHistoryMah.clear();
                bookHistoryMah = post;
                if (!bookHistoryMah.isEmpty()) {
                    rlNoDataBookList.setVisibility(View.GONE);
                    rvBookList.setVisibility(View.VISIBLE);
                    // A new adapter is built on every update instead of refreshing the old one, so
                    // the rows always match exactly the latest snapshot.
                    swapeAdapter = new SwapeAdapter(BookListActivity.this, bookHistoryMah, keyList);
                    rvBookList.setAdapter(swapeAdapter);
                    swapeAdapter.notifyDataSetChanged();
                } else {
                    // A node with no children hides the list and shows the empty-state panel,
                    // whose image and text lead home through onViewClicked.
                    rvBookList.setVisibility(View.GONE);
                    rlNoDataBookList.setVisibility(View.VISIBLE);
                }
            }

            // A denied or failed read keeps whatever is currently shown and says why.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(BookListActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BookListActivity.this,BookHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Both empty-state views do the same thing: open HomeNewActivity with the left-to-right slide,
     * leaving this activity on the back stack.
     */
    @OnClick({R.id.iv_no_data_booklist, R.id.tv_no_datafound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_no_data_booklist:
                startActivity(new Intent(BookListActivity.this,HomeNewActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            case R.id.tv_no_datafound:
                startActivity(new Intent(BookListActivity.this,HomeNewActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops Firebase from calling back into a destroyed activity and from
        // keeping it reachable through the listener.
        mReferenceBookings.removeEventListener(bookingsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the system back button: it finishes this activity and plays the same
            // slide animation as onBackPressed.
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
