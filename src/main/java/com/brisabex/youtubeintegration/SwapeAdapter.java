/*
 * Renders one swipeable row layout in three modes, chosen by the type of the host Activity: a
 * profile listing from UserInformation items, a booking history, or, for any other host, a booking
 * list from BookingDetailsModel items. Binding toggles which views of the shared holder are
 * visible, fills text and images, and shows confirm or cancel actions from the booking status and
 * the stored "userType". Click handlers either open another screen with intent extras, or change a
 * booking's status in the Firebase Realtime Database. Each status change writes to one tree, reads
 * the other party's id once from the same record, and then writes the same status under that id in
 * the second tree, closes the loading dialog and adds a PopupFragment. KeysList must line up by
 * position with bookItems, because handlers look up a database key by the row's position.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.Connectivity;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.ArrayList;

/**
 * Which constructor is used decides which list is filled; getItemCount and onBindViewHolder read
 * items only when activity is a ListingActivity, and read bookItems for every other host.
 */
public class SwapeAdapter extends RecyclerSwipeAdapter<SwapeAdapter.MyViewHolder> {
    /**
     * Re-created from the activity on every bind; handlers read the user id, names and userType
     * from it, and the details click writes address parts into it.
     */
    MauliPreferance mauliPreferance;
    ArrayList<BookingDetailsModel> bookItems;
    ArrayList<UserInformation> items;
    /**
     * Shared field, overwritten by each listing bind and by the details click, so after a scroll
     * it holds whichever row was touched last.
     */
    UserInformation userInformation;
    Activity activity;
    /**
     * Scratch values that the click handlers fill just before starting another activity; only some
     * of them are passed on as extras.
     */
    String mahName, mahSpeciality, mahAddress, mahDescr, mahMob, userName, userNo, imageUri;
    BookingDetailsModel bookingDetailsModel;
    String userType;
    /**
     * Database child keys of the bookings, in the same order as bookItems; the confirm and cancel
     * handlers pass KeysList.get(position) to the update methods.
     */
    ArrayList<String> KeysList;
    ArrayList<String> Keys;
    /**
     * Field references set inside the update methods: bookingDataForMaharaj by userCancelBooking,
     * and bookingDetails by maharajCancelBooking, whose callback then reads it.
     */
    DatabaseReference bookingDataForMaharaj, bookingDetails;

    //for listing activity
    public SwapeAdapter(ArrayList<UserInformation> items, Activity activity) {
        // Used for the listing host; bookItems and KeysList stay null, so this adapter only works
        // when activity is a ListingActivity, the one case where getItemCount and binding read
        // items.
        this.items = items;
        this.activity = activity;
    }

    //for booking activity
    public SwapeAdapter(Activity activity, ArrayList<BookingDetailsModel> bookItems, ArrayList<String> KeysList) {
        // Used for booking hosts; KeysList must have at least as many entries as bookItems, in the
        // same order, or the confirm and cancel handlers would act on the wrong key.
        this.activity = activity;
        this.bookItems = bookItems;
        this.KeysList = KeysList;
    }

    public ArrayList<String> getKeys() {
        return Keys;
    }

    public void setKeys(ArrayList<String> keys) {
        Keys = keys;
    }

    /**
     * A single holder keeps the views of all three modes; binding sets each mode's visibility so
     * that only that mode's views show.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMaName, tvMhAddress, tvMSpecility, tvBookSpeaker, tvBookStatus, tvBookDateTime, tvBookAddress, tvMobileNo;
        RelativeLayout relConfirm, relCancel, btnBookMaha, relayMobile, rl_address, rl_image, relDetails, rl_venAddress;
        LinearLayout linLayDetails, linLayConfirm, linLayCancel, llStatusBook;
        SwipeLayout swipeLayout;
        ImageView imgProfile;

        /**
         * Every id looked up here must exist in item_list_layout, which onCreateViewHolder
         * inflates for every row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_address = itemView.findViewById(R.id.rl_address);
            rl_venAddress = itemView.findViewById(R.id.rl_venue_add);
            relDetails = itemView.findViewById(R.id.rl_details_layout);
            tvBookSpeaker = itemView.findViewById(R.id.tv_book_speaker);
            tvMSpecility = itemView.findViewById(R.id.tv_MSpecility);
            rl_image = itemView.findViewById(R.id.rl_mah_img);
            tvMaName = itemView.findViewById(R.id.tv_MahUSerName);
            tvMhAddress = itemView.findViewById(R.id.tv_MhAddress);
            btnBookMaha = itemView.findViewById(R.id.btnBookMaha);
            tvBookDateTime = itemView.findViewById(R.id.book_dateTime);
            llStatusBook = itemView.findViewById(R.id.ll_statusBook);
            tvBookStatus = itemView.findViewById(R.id.tv_status);
            tvBookAddress = itemView.findViewById(R.id.tv_VenueAddress);
            linLayDetails = itemView.findViewById(R.id.ll_btnDetails);
            linLayConfirm = itemView.findViewById(R.id.ll_btnConfirm);
            linLayCancel = itemView.findViewById(R.id.ll_btnCancel);
            swipeLayout = itemView.findViewById(R.id.swipe_layout_list);
            relConfirm = itemView.findViewById(R.id.rl_confirm);
            relCancel = itemView.findViewById(R.id.rl_cancel);
            relayMobile = itemView.findViewById(R.id.rl_mobile);
            tvMobileNo = itemView.findViewById(R.id.tv_mobile);
            imgProfile = itemView.findViewById(R.id.img_profle);
        }
    }

    /**
     * Tells the swipe library which view in each row is the SwipeLayout; it must be the same id
     * that MyViewHolder looks up for swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout_list;
    }

    @Override
    public SwapeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so that the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwapeAdapter.MyViewHolder viewHolder, final int position) {
        // Registers this row and position with the swipe library's item manager, which tracks
        // which rows are swiped open, before the content is rebound.
        mItemManger.bindView(viewHolder.itemView, position);

        mauliPreferance = new MauliPreferance(activity);
        // Read again on every bind; it decides which actions the third mode shows and which update
        // path the confirm and cancel handlers take.
        userType = mauliPreferance.getString("userType");
        // The mode is chosen by the host class: ListingActivity gives the profile list,
        // BookHistoryActivity gives the history, and any other host gives the booking list.
        if (activity instanceof ListingActivity) {
            userInformation = items.get(position);
            viewHolder.llStatusBook.setVisibility(View.GONE);
            viewHolder.tvBookDateTime.setVisibility(View.GONE);
            viewHolder.rl_venAddress.setVisibility(View.GONE);
            viewHolder.rl_address.setVisibility(View.VISIBLE);
            viewHolder.tvMSpecility.setVisibility(View.VISIBLE);
            viewHolder.relDetails.setVisibility(View.VISIBLE);
            viewHolder.tvMaName.setText(userInformation.getName());
            // The location is joined with plain commas in the order address, tal, dist, city,
            // state, so parts "A", "B", "C", "D", "E" show as "A,B,C,D,E" with no spaces.
            viewHolder.tvMhAddress.setText(userInformation.getAddress().getAddress() + "," + userInformation.getAddress().getTal()
                    + "," + userInformation.getAddress().getDist() + "," + userInformation.getAddress().getCity()
                    + "," + userInformation.getAddress().getState());
            viewHolder.tvMSpecility.setText(userInformation.getSpeciality());

            viewHolder.linLayDetails.setVisibility(View.VISIBLE);
            viewHolder.linLayConfirm.setVisibility(View.GONE);
            viewHolder.linLayCancel.setVisibility(View.GONE);
            viewHolder.relayMobile.setVisibility(View.GONE);

            // The book button is hidden on the row whose name exactly equals the stored
            // "mahRegName" value; the match is case-sensitive.
            if (userInformation.getName().equals(mauliPreferance.getString("mahRegName"))) {
                viewHolder.btnBookMaha.setVisibility(View.GONE);
            } else {
                viewHolder.btnBookMaha.setVisibility(View.VISIBLE);
            }
            // Both null and empty URIs fall back to the placeholder icon. Otherwise Glide shows a
            // thumbnail at half size first and caches the data on disk; the application context
            // keeps the load apart from the activity's lifecycle.
            imageUri = userInformation.getImageUri();
            if (imageUri != null) {
                if (imageUri.equals("")) {
                    viewHolder.imgProfile.setImageResource(R.drawable.ic_menu_user);
                } else {
                    Glide.with(activity.getApplicationContext()).load(imageUri)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imgProfile);
                }
            } else {
                viewHolder.imgProfile.setImageResource(R.drawable.ic_menu_user);
            }

        } else if (activity instanceof BookHistoryActivity) {
            // This local shadows the bookingDetailsModel field; the field itself is never set in
            // this class.
            BookingDetailsModel bookingDetailsModel = bookItems.get(position);
            viewHolder.llStatusBook.setVisibility(View.VISIBLE);
            viewHolder.tvBookDateTime.setVisibility(View.VISIBLE);
            viewHolder.rl_venAddress.setVisibility(View.VISIBLE);
            viewHolder.rl_address.setVisibility(View.GONE);
            viewHolder.btnBookMaha.setVisibility(View.GONE);
            viewHolder.tvMSpecility.setVisibility(View.GONE);
            viewHolder.relDetails.setVisibility(View.GONE);

            viewHolder.linLayDetails.setVisibility(View.GONE);
            viewHolder.linLayConfirm.setVisibility(View.GONE);
            viewHolder.linLayCancel.setVisibility(View.VISIBLE);
            viewHolder.relayMobile.setVisibility(View.VISIBLE);


            // An empty mobile number is shown as "-" so that the mobile row is never blank.
            if (bookingDetailsModel.getMobileNumber().equals("")) {
                viewHolder.tvMobileNo.setText("-");
            } else {
                viewHolder.tvMobileNo.setText(bookingDetailsModel.getMobileNumber());
            }
            viewHolder.tvMaName.setText(bookingDetailsModel.getMaharajName());
            // Unlike the listing address, the venue address ends with the pin code instead of the
            // state, for example "A,B,C,D,411001".
            viewHolder.tvBookAddress.setText(bookingDetailsModel.getAddress().getAddress() + "," + bookingDetailsModel.getAddress().getTal()
                    + "," + bookingDetailsModel.getAddress().getDist() + "," + bookingDetailsModel.getAddress().getCity()
                    + "," + bookingDetailsModel.getAddress().getPinCode());
            imageUri = bookingDetailsModel.getImageUri();
            if (imageUri != null) {
                if (imageUri.equals("")) {
                    viewHolder.imgProfile.setImageResource(R.drawable.ic_menu_user);
                } else {
                    Glide.with(activity.getApplicationContext()).load(imageUri)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imgProfile);
                }
            } else {
                viewHolder.imgProfile.setImageResource(R.drawable.ic_menu_user);
            }
            // History rows never show confirm. "Cancel" hides both actions, while "Confirm" and
            // every other status keep cancel visible; only the status background differs, with
            // status_successful for "Confirm" and status_pending for anything else.
            if (bookingDetailsModel.getBookingStatus().equals("Cancel")) {

                viewHolder.linLayConfirm.setVisibility(View.GONE);
                viewHolder.linLayCancel.setVisibility(View.GONE);
                viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_cancel);

            } else if (bookingDetailsModel.getBookingStatus().equals("Confirm")) {

                viewHolder.linLayConfirm.setVisibility(View.GONE);
                viewHolder.linLayCancel.setVisibility(View.VISIBLE);
                viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_successful);
            } else {

                viewHolder.linLayConfirm.setVisibility(View.GONE);
                viewHolder.linLayCancel.setVisibility(View.VISIBLE);
                viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_pending);
            }
            viewHolder.tvBookDateTime.setText(bookingDetailsModel.getDateTime());

        } else {
            // The third mode shows the booker's user name instead of the profile name, and always
            // uses the placeholder image.
            BookingDetailsModel bookingDetailsModel = bookItems.get(position);
            viewHolder.relayMobile.setVisibility(View.VISIBLE);
            viewHolder.llStatusBook.setVisibility(View.VISIBLE);
            viewHolder.tvBookDateTime.setVisibility(View.VISIBLE);
            viewHolder.rl_venAddress.setVisibility(View.VISIBLE);
            viewHolder.rl_address.setVisibility(View.GONE);
            viewHolder.btnBookMaha.setVisibility(View.GONE);
            viewHolder.tvMSpecility.setVisibility(View.GONE);
            viewHolder.relDetails.setVisibility(View.GONE);


            viewHolder.linLayDetails.setVisibility(View.GONE);
            viewHolder.linLayConfirm.setVisibility(View.VISIBLE);
            viewHolder.linLayCancel.setVisibility(View.VISIBLE);


            viewHolder.tvMaName.setText(bookingDetailsModel.getUserName());

            viewHolder.tvBookAddress.setText(bookingDetailsModel.getAddress().getAddress() + "," + bookingDetailsModel.getAddress().getTal()
                    + "," + bookingDetailsModel.getAddress().getDist() + "," + bookingDetailsModel.getAddress().getCity()
                    + "," + bookingDetailsModel.getAddress().getPinCode());
            // The status text is set here and again in each branch below; this keeps it correct
            // whichever branch runs.
            viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
            viewHolder.tvBookDateTime.setText(bookingDetailsModel.getDateTime());


            if (bookingDetailsModel.getMobileNumber().equals("")) {
                viewHolder.tvMobileNo.setText("-");
            } else {
                viewHolder.tvMobileNo.setText(bookingDetailsModel.getMobileNumber());
            }
            viewHolder.imgProfile.setImageResource(R.drawable.ic_menu_user);
            // Trace of the actions: "Cancel" shows none. "Confirm" shows none to a "maharaj" user
            // and cancel only to others. Any other status, for example "Pending", shows confirm
            // and cancel to a "maharaj" user and cancel only to others.
            if (bookingDetailsModel.getBookingStatus().equals("Cancel")) {

                viewHolder.linLayConfirm.setVisibility(View.GONE);
                viewHolder.linLayCancel.setVisibility(View.GONE);
                viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_cancel);

            } else if (bookingDetailsModel.getBookingStatus().equals("Confirm")) {
                if (userType.equals("maharaj")) {
                    viewHolder.linLayConfirm.setVisibility(View.GONE);
                    viewHolder.linLayCancel.setVisibility(View.GONE);
                    viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                    viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_successful);

                } else {

                    viewHolder.linLayConfirm.setVisibility(View.GONE);
                    viewHolder.linLayCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                    viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_successful);
                }
            } else {
                if (userType.equals("maharaj")) {

                    viewHolder.linLayConfirm.setVisibility(View.VISIBLE);
                    viewHolder.linLayCancel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linLayConfirm.setVisibility(View.GONE);
                    viewHolder.linLayCancel.setVisibility(View.VISIBLE);
                }
                viewHolder.tvBookStatus.setText(bookingDetailsModel.getBookingStatus());
                viewHolder.llStatusBook.setBackgroundResource(R.drawable.status_pending);
            }
        }
        // Listeners are reattached on each bind and capture this row's final position. relDetails
        // is visible only in listing mode, which is the only mode where items is filled.
        viewHolder.relDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userInformation = items.get(position);
                mahName = userInformation.getName();
                mahSpeciality = userInformation.getSpeciality();
                // Builds the same comma-joined address as the listing row, then stores each
                // address part under its own book* preference key, overwriting the values left by
                // any earlier click.
                mahAddress = userInformation.getAddress().getAddress() + "," +
                        userInformation.getAddress().getTal() + "," + userInformation.getAddress().getDist() + ","
                        + userInformation.getAddress().getCity() + "," +
                        userInformation.getAddress().getState();
                mahDescr = userInformation.getEducation_desc();
                mahMob = userInformation.getMobile_number();
                imageUri = userInformation.getImageUri();

                mauliPreferance.putString("bookArea", userInformation.getAddress().getAddress());
                mauliPreferance.putString("bookTel", userInformation.getAddress().getTal());
                mauliPreferance.putString("bookDist", userInformation.getAddress().getDist());
                mauliPreferance.putString("bookZip", userInformation.getAddress().getPinCode());
                mauliPreferance.putString("bookCity", userInformation.getAddress().getCity());
                mauliPreferance.putString("bookState", userInformation.getAddress().getState());


                // Closes the swiped-open row before leaving, so the item manager does not keep it
                // marked open.
                viewHolder.swipeLayout.close();
                // NEW_TASK together with CLEAR_TASK starts DetailActivity in a fresh task and
                // finishes the activities already in that task, so back does not return to this
                // list.
                activity.startActivity(new Intent(activity, DetailActivity.class)
                        .putExtra("ListingActivityName", mahName)
                        .putExtra("ListingActivityAddress", mahAddress)
                        .putExtra("ListingActivitySpec", mahSpeciality)
                        .putExtra("ListingActivityDesc", mahDescr)
                        .putExtra("ListingActivityMobile", mahMob)
                        .putExtra("ImageUri", imageUri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // A user counts as signed in when the stored "userId" is non-null and longer than one
        // character. Without that, login opens through a cast to ListingActivity; a null id does
        // nothing. Only the mobile number, the name and the image URI go to BookActivity.
        viewHolder.tvBookSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mauliPreferance.getString("userId") != null) {
                    if (mauliPreferance.getString("userId").length() > 1) {

                        UserInformation userInformation = items.get(position);
                        mahName = userInformation.getName();
                        // Here only the first address part is taken, unlike the full join used by
                        // the details click.
                        mahAddress = "" + userInformation.getAddress().getAddress();
                        mahSpeciality = userInformation.getSpeciality();
                        mahDescr = userInformation.getEducation_desc();
                        mahMob = userInformation.getMobile_number();
                        userName = mauliPreferance.getString("userFuName");
                        userNo = mauliPreferance.getString("userMobNo");
                        imageUri = userInformation.getImageUri();

                        activity.startActivity(new Intent(activity, BookActivity.class)
                                .putExtra("mahMobNo", mahMob)
                                .putExtra("mahName", mahName)
                                .putExtra("imageUri", imageUri)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else {

                        ((ListingActivity) activity).openLogin(view);

                    }
                }
            }
        });
        // Connectivity is checked before any work; only a "maharaj" user type confirms. The
        // loading dialog shown here is closed by the database callback inside
        // maharajConfirmBooking.
        viewHolder.relConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Connectivity.isConnected(activity)) {
                    if (userType.equals("maharaj")) {
                        Common.showLoadingDialog(activity, "Confirming.....");
                        maharajConfirmBooking(KeysList.get(position));
                    }
                } else {

                    Common.noInternetDialog(activity);
                }

            }
        });
        // Routing: a "maharaj" user in BookHistoryActivity cancels through the booker path under
        // their own uid, a "maharaj" user elsewhere uses maharajCancelBooking, and every other
        // user uses userCancelBooking. The "" + prefix turns a null key into the text "null".
        viewHolder.relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Connectivity.isConnected(activity)) {
                    if (userType.equals("maharaj")) {
                        if (activity instanceof BookHistoryActivity) {
                            Common.showLoadingDialog(activity, "Canceling....");
                            userCancelBooking("" + KeysList.get(position));
                        } else {
                            Common.showLoadingDialog(activity, "Canceling....");
                            maharajCancelBooking("" + KeysList.get(position));
                        }

                    } else {
                        Common.showLoadingDialog(activity, "Canceling....");
                        userCancelBooking("" + KeysList.get(position));
                    }
                } else {

                    Common.noInternetDialog(activity);
                }

            }
        });
        // Same flow as the tvBookSpeaker click: the sign-in check, then BookActivity with the same
        // three extras, or login when the id has one character or fewer.
        viewHolder.btnBookMaha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mauliPreferance.getString("userId") != null) {
                    if (mauliPreferance.getString("userId").length() > 1) {

                        UserInformation userInformation = items.get(position);
                        mahName = userInformation.getName();
                        mahAddress = userInformation.getAddress().getAddress();
                        mahSpeciality = userInformation.getSpeciality();
                        mahDescr = userInformation.getEducation_desc();
                        mahMob = userInformation.getMobile_number();
                        userName = mauliPreferance.getString("userFuName");
                        userNo = mauliPreferance.getString("userMobNo");
                        imageUri = userInformation.getImageUri();

                        activity.startActivity(new Intent(activity, BookActivity.class)
                                .putExtra("mahMobNo", mahMob)
                                .putExtra("mahName", mahName)
                                .putExtra("imageUri", imageUri)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else {

                        ((ListingActivity) activity).openLogin(view);

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder reads; the branch test is the same instanceof
        // check used there.
        if (activity instanceof ListingActivity) {
            return items.size();
        } else {
            return bookItems.size();
        }
    }

    public void printKey(ArrayList<String> keys) {
        // Prints each key to standard output with the prefix "swap adapter:", in list order.
        for (int i = 0; i < keys.size(); i++) {
            System.out.println("swap adapter:" + keys.get(i));

        }
    }

    /*********************************************Booking Working************************************************/
    private void maharajConfirmBooking(String key) { // method for update the confirm status when maharaj click
        // Steps: write "Confirm" to Booking_data_for_maharaj/uid/key/bookingStatus, then read
        // user_id from that record once and write "Confirm" to Booking_details/userId/key. The
        // same key names the booking in both trees. Without a signed-in user, nothing is written.
        FirebaseDatabase mFirebaseDatabase;
        DatabaseReference mDatabaseReference, bookingDetails;
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            final String uId = mUser.getUid();
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            mDatabaseReference = mFirebaseDatabase.getReference("Booking_data_for_maharaj");
            bookingDetails = mFirebaseDatabase.getReference("Booking_details");
            mDatabaseReference.child(uId).child(key).child("bookingStatus").setValue("Confirm");
            // A one-time read of user_id runs the mirror write and shows the dialog.
            mDatabaseReference.child(uId).child(key).child("user_id").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A missing user_id gives a null value; then the second tree is not written
                    // and no popup is shown.
                    if (dataSnapshot.getValue() != null) {
                        String userId = dataSnapshot.getValue().toString();
                        bookingDetails.child(userId).child(key).child("bookingStatus").setValue("Confirm");
                        // The loading dialog is dismissed before the popup is added, so the two
                        // are not shown at the same time.
                        Common.cancelLoading();
                        //create bundle instance
                        Bundle bundle = new Bundle();
                        //pass name and message
                        bundle.putString("title", "Success");
                        bundle.putString("message", "Confirm Successful... !");
                        //create object of the dialog class
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        //set argument
                        popupFragment.setArguments(bundle);
                        //show dialog
                        fm.beginTransaction().add(popupFragment, "Success").commitAllowingStateLoss();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // On a failed or denied read, the loading dialog is closed and the error text
                    // is shown; the first status write, already issued, stays in place.
                    Common.cancelLoading();
                    Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void maharajCancelBooking(String key) {
        // Same two-step flow as confirming, but it writes "Cancel" to both trees; the second write
        // goes through the bookingDetails field assigned just below.
        FirebaseDatabase mFirebaseDatabase;
        DatabaseReference mDatabaseReference;
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            final String uId = mUser.getUid();
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            mDatabaseReference = mFirebaseDatabase.getReference("Booking_data_for_maharaj");
            bookingDetails = mFirebaseDatabase.getReference("Booking_details");
            mDatabaseReference.child(uId).child(key).child("bookingStatus").setValue("Cancel");

            // A one-time read of user_id, as in confirming.
            mDatabaseReference.child(uId).child(key).child("user_id").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A null user_id skips the mirror write and the popup, exactly as in
                    // confirming.
                    if (dataSnapshot.getValue() != null) {
                        String userId = dataSnapshot.getValue().toString();
                        bookingDetails.child(userId).child(key).child("bookingStatus").setValue("Cancel");
                        Common.cancelLoading();
                        //create bundle instance
                        Bundle bundle = new Bundle();
                        //pass name and message
                        bundle.putString("title", "Success");
                        bundle.putString("message", "Cancel Successful... !");
                        //create object of the dialog class
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        //set argument
                        popupFragment.setArguments(bundle);
                        //show dialog
                        fm.beginTransaction().add(popupFragment, "Success").commitAllowingStateLoss();

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Common.cancelLoading();
                    Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //-------- Method for User Cancel Booking-----
    private void userCancelBooking(String key) {
        // Runs in the reverse direction: it writes "Cancel" under Booking_details/uid/key first,
        // then reads maharaj_id from that record once and writes "Cancel" to
        // Booking_data_for_maharaj/maharajId/key.
        FirebaseDatabase mFirebaseDatabase;
        DatabaseReference bookingDetails;
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            final String uId = mUser.getUid();
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            bookingDataForMaharaj = mFirebaseDatabase.getReference("Booking_data_for_maharaj");
            bookingDetails = mFirebaseDatabase.getReference("Booking_details");
            bookingDetails.child(uId).child(key).child("bookingStatus").setValue("Cancel");

            // A one-time read of maharaj_id runs the mirror write and shows the dialog.
            bookingDetails.child(uId).child(key).child("maharaj_id").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A null maharaj_id leaves the first tree cancelled but not the second, and
                    // shows no popup.
                    if (dataSnapshot.getValue() != null) {
                        String maharajId = dataSnapshot.getValue().toString();
                        // Goes through the field that was just assigned; the callback reads it
                        // when the read completes.
                        bookingDataForMaharaj.child(maharajId).child(key).child("bookingStatus").setValue("Cancel");
                        Common.cancelLoading();
                        //create bundle instance
                        Bundle bundle = new Bundle();
                        //pass name and message
                        bundle.putString("title", "Success");
                        bundle.putString("message", "Cancel Successful... !");
                        //create object of the dialog class
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        //set argument
                        popupFragment.setArguments(bundle);
                        //show dialog
                        fm.beginTransaction().add(popupFragment, "Success").commitAllowingStateLoss();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // Same failure handling as the other updates: close the loading dialog and
                    // toast the database error message.
                    Common.cancelLoading();
                    Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position; onCreateViewHolder ignores viewType and inflates the same layout each
        // time.
        return position;
    }
}
