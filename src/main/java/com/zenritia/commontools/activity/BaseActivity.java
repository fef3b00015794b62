/*
 * Gives activities shared helpers for SweetAlert dialogs and snackbars. Acknowledgement and
 * confirm dialogs are built fresh on each call. Each button closes its dialog and then runs an
 * optional Callable, and any exception from that callback is printed and swallowed. One progress
 * dialog is held in a field: showSweetLoading creates it, and hideSweetLoading closes it and
 * clears the field.
 */
package com.zenritia.commontools.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.Callable;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    private final String TAG = "BaseActivity";
    /**
     * The progress dialog from the latest showSweetLoading call, or null after hideSweetLoading;
     * only one is tracked at a time.
     */
    private SweetAlertDialog pDialog;

    public void showSweetAckAlert(String title, String contentText, int alertType, final Callable<Void> okFunc) {

        // A new dialog per call, so the listener below closes over this exact instance.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, alertType);
        dialog.setTitleText(title);
        dialog.setContentText(contentText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    // Dismissing before calling okFunc means the dialog closes even if the
                    // callback throws.
                    dialog.dismiss();
                    if (okFunc != null) {
                        okFunc.call();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A finishing activity gets no dialog, and so its okFunc never runs.
        if (!isFinishing())
            dialog.show();
    }

    public void showSweetConfirm(final String title, final String contentText, final int alertType,
                                 final Callable<Void> okFunc, final Callable<Void> cancelFunc) {
        // Uses the platform's localized OK and Cancel strings as the button labels.
        showSweetConfirm(title, contentText, alertType,
                getString(android.R.string.ok), getString(android.R.string.cancel),
                okFunc, cancelFunc);

    }

    public void showSweetConfirm(String title, String contentText, int alertType, String okText, String cancelText,
                                 final Callable<Void> okFunc,
                                 final Callable<Void> cancelFunc) {
        final SweetAlertDialog dialog = new SweetAlertDialog(this, alertType);
        dialog.setTitleText(title);
        dialog.setContentText(contentText);
        dialog.setConfirmText(okText);
        dialog.showCancelButton(true);
        dialog.setCancelText(cancelText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    dialog.dismiss();
                    if (okFunc != null) {
                        okFunc.call();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The cancel path follows the confirm path; a null cancelFunc just closes the dialog.
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    dialog.dismiss();
                    if (cancelFunc != null) {
                        cancelFunc.call();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // As in the acknowledgement case, neither callback can fire when the activity is
        // finishing.
        if (!isFinishing())
            dialog.show();
    }

    // alert type 1: error
    public void showSweetErrorAlert(String contentText, Callable<Void> okFunc) {
        // Same as the titled overload, with the title fixed to "Sorry".
        showSweetAckAlert("Sorry", contentText, SweetAlertDialog.ERROR_TYPE, okFunc);
    }

    public void showSweetErrorAlert(String title, String contentText, Callable<Void> okFunc) {
        showSweetAckAlert(title, contentText, SweetAlertDialog.ERROR_TYPE, okFunc);
    }

    // alert type 5: progress
    public void showSweetLoading(String title, boolean isCancelable) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Colors only the spinning progress bar, not the dialog background.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(title);
        // With isCancelable false, back or outside taps do not close it, so hideSweetLoading is
        // the way to close it.
        pDialog.setCancelable(isCancelable);
        pDialog.show();

    }

    public void hideSweetLoading() {
        // Closes without the fade animation.
        hideSweetLoading(false);
    }

    public void hideSweetLoading(boolean isFadeOut) {
        try {
            // The null check makes repeated hide calls, or a hide with no prior show, do nothing.
            if (pDialog != null && pDialog.isShowing()) {
                if (isFadeOut) {
                    // With isFadeOut true, dismissWithAnimation() closes the dialog instead of dismiss().
                    pDialog.dismissWithAnimation();
                } else {
                    pDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even if dismissing throws, so a later hide does nothing and the next show
            // starts fresh.
            pDialog = null;
        }
    }

    public void showSnackBar(CoordinatorLayout coordinatorLayout, String message, int duration) {
        // Duration goes straight to Snackbar, for example Snackbar.LENGTH_SHORT.
        Snackbar.make(coordinatorLayout, message, duration).show();
    }

}
