/*
 * Shows the current user's bookings and keeps the list live: onCreate attaches a listener to
 * Booking_details/<uid>, every change rebuilds the whole list and a fresh SwapeAdapter, and
 * onDestroy detaches that same listener. The record keys travel in a parallel list beside the
 * models, so each row keeps its database key. When there are no bookings, the empty-state view
 * replaces the list.
 */
package com.brisabex.youtubeintegration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Lists the signed-in user's own bookings, stored under "Booking_details", in the booking list's
 * layout.
 */
public class BookHistoryActivity extends AppCompatActivity {
    /**
     * The reference and the listener are kept as fields because onDestroy has to remove exactly
     * the listener added here.
     */
    private DatabaseReference bookingsReference;
    private ValueEventListener bookingsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        setSupportActionBar(findViewById(R.id.bookList_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Booking History");
        }
        final RecyclerView rvBookList = findViewById(R.id.recy_bookList);
        final View rlNoDataBookList = findViewById(R.id.rl_no_data_bookList);
        rvBookList.setLayoutManager(new LinearLayoutManager(this));

        // getCurrentUser() is dereferenced directly, so this screen must only be opened while
        // someone is signed in; with nobody signed in it throws.
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        bookingsReference = FirebaseDatabase.getInstance().getReference().child("Booking_details").child(userId);
        bookingsListener = bookingsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both lists are rebuilt from scratch on each change, so index i of keyList is the
                // key of bookings.get(i); e.g. two children give two models and their two keys in
                // the same order.
                ArrayList<BookingDetailsModel> bookings = new ArrayList<>();
                ArrayList<String> keyList = new ArrayList<>();
                for (DataSnapshot childshot : dataSnapshot.getChildren()) {
                    keyList.add(childshot.getKey());
                    bookings.add(childshot.getValue(BookingDetailsModel.class));
                }
                // An empty snapshot, including a user who has no Booking_details node, shows
                // rlNoDataBookList instead of the list.
                rvBookList.setVisibility(bookings.isEmpty() ? View.GONE : View.VISIBLE);
                rlNoDataBookList.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
                rvBookList.setAdapter(new SwapeAdapter(BookHistoryActivity.this, bookings, keyList));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(BookHistoryActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        bookingsReference.removeEventListener(bookingsListener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
