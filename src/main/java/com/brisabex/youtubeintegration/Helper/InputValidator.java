/*
 * A TextWatcher that, after each edit, hands the changed field back to the screen that owns it, so
 * that screen can re-check its inputs. The field's id decides which screen class the stored
 * activity is cast to. Fields of the booking, login, registration and sign-up forms are covered,
 * and any other id does nothing. The static showError is a separate helper: it marks a field and
 * sets error text on its TextInputLayout from a JSON object of messages.
 */
package com.brisabex.youtubeintegration.Helper;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brisabex.youtubeintegration.BookActivity;
import com.brisabex.youtubeintegration.LoginActivity;
import com.brisabex.youtubeintegration.R;
import com.brisabex.youtubeintegration.RegistrationActivity;
import com.brisabex.youtubeintegration.SignUpActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InputValidator implements TextWatcher {
    /**
     * The field this watcher reports on. Its id selects the switch case, so each watcher instance
     * serves one field.
     */
    private View view;

    /**
     * Cast at edit time to the screen class that matches the field id. It must be that screen, or
     * the cast throws ClassCastException.
     */
    private Activity activity;

    private Fragment fragment;

    /**
     * Pass the same view this watcher is added to. afterTextChanged reads the id of this stored
     * view, not anything from the Editable.
     */
    public InputValidator(View view, Fragment fragment, Activity a) {
        this.view = view;
        this.activity = a;
        this.fragment = fragment;
    }


    /**
     * For every key in msgs, sets the view's background to the given drawable resource and the
     * layout's error to that key's value. With several keys the last one iterated wins, and an
     * empty object leaves both unchanged.
     */
    public static void showError(TextInputLayout textInputLayout, View view,
                                 int color, JSONObject msgs) {
        Iterator<String> iterator = msgs.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // An entry that fails to read is printed and skipped, and the remaining keys are still
            // processed.
            try {
                String value = msgs.getString(key);
                view.setBackgroundResource(color);
                textInputLayout.setError(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Required by TextWatcher. No work is done before or during a change, only after it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every text change, so each keystroke in a watched field makes one checkInputs
     * call on its screen.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Switches on the stored view's id. Ids that are not listed leave the switch with no
        // effect.
        switch (view.getId()) {

            /***************************** Book Activity *************************************************/

            case R.id.book_UserName:
                ((BookActivity)activity).checkInputs(view);
                // Booking form: all fifteen book_ ids make the same call with the edited view, so
                // BookActivity.checkInputs must tell fields apart by the view it receives.
                break;

            case R.id.book_UserAddress:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserCity:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserTel:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserDist:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserZipCode:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserState:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UsPhNo:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_MName:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueAddress:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueCity:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueDist:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueTel:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueZipCode:
                ((BookActivity)activity).checkInputs(view);
                break;

            case R.id.book_UserVenueState:
                ((BookActivity)activity).checkInputs(view);
                break;


            /*************************** Login Activity ************************************************/

            case R.id.edit_user:
                ((LoginActivity)activity).checkInputs(view);
                // Login form: both ids route to LoginActivity.checkInputs in the same way.
                break;

            case R.id.edit_pass:
                ((LoginActivity)activity).checkInputs(view);
                break;


            /*************************** Registration Activity ************************************************/

            case R.id.edit_fName:
                ((RegistrationActivity)activity).checkInputs(view);
                // Registration form: all twelve edit_ ids here go to
                // RegistrationActivity.checkInputs with the edited view.
                break;

            case R.id.edit_desc:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_email:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_mobile:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_passReg:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_conPass:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regTel:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regZipCode:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regDist:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regArea:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regCity:
                ((RegistrationActivity)activity).checkInputs(view);
                break;

            case R.id.edit_regState:
                ((RegistrationActivity)activity).checkInputs(view);
                break;


            /*************************** Sign Up Activity ************************************************/

            case R.id.e_FuName:
                ((SignUpActivity)activity).checkInputs(view);
                // Sign-up form: five ids, each passing the edited view to
                // SignUpActivity.checkInputs.
                break;

            case R.id.e_email:
                ((SignUpActivity)activity).checkInputs(view);
                break;

            case R.id.e_sMob:
                ((SignUpActivity)activity).checkInputs(view);
                break;

            case R.id.e_sPass:
                ((SignUpActivity)activity).checkInputs(view);
                break;

            case R.id.e_sConPass:
                ((SignUpActivity)activity).checkInputs(view);
                break;

        }
    }
}
