/*
 * Gives fragments shared helpers for SweetAlert dialogs and Snackbar messages. Each dialog helper
 * builds a new dialog on the hosting activity and wires its buttons so that the dialog is
 * dismissed before the caller's optional Callable runs. The shorter confirm and error variants
 * fill in default labels or a title and delegate to the full forms. onBackPressed is an empty
 * public hook that subclasses can override.
 */
package com.zenritia.commontools.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.Callable;

public class BaseFragment extends Fragment {
    private final String TAG = BaseFragment.class.getSimpleName();
    private SweetAlertDialog pDialog;

    /**
     * Shows a single-button alert. A null okFunc makes the button only close the dialog. The
     * dialog is built on getActivity(), which is null while the fragment is detached.
     */
    public void showSweetAckAlert(String title, String text, int alertType, final Callable<Void> okFunc) {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), alertType);
        dialog.setTitleText(title);
        dialog.setContentText(text);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    // dismiss runs first, so the dialog closes even if the callback throws. Any
                    // exception from okFunc is printed and swallowed and never reaches the caller.
                    dialog.dismiss();
                    if(okFunc != null) {
                        okFunc.call();
                    }
                } catch(Exception e) {e.printStackTrace();}
            }
        });
        dialog.show();
    }

    /**
     * Two-button confirm. Each button dismisses the dialog and then runs its own callback, and
     * either callback may be null, in which case that button only closes the dialog.
     */
    public void showSweetConfirm(String title, String text, int alertType, String okButton, String cancelButton, final Callable<Void> okFunc, final Callable<Void> cancelFunc) {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), alertType);
        dialog.setTitleText(title);
        dialog.setContentText(text);
        dialog.setConfirmText(okButton);
        dialog.showCancelButton(true);
        dialog.setCancelText(cancelButton);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    dialog.dismiss();
                    if(okFunc != null){
                        okFunc.call();
                    }
                } catch(Exception e) {e.printStackTrace();}
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    dialog.dismiss();
                    if(cancelFunc != null){
                        cancelFunc.call();
                    }
                } catch(Exception e) {e.printStackTrace();}
            }
        });
        dialog.show();
    }

    /**
     * Uses the platform's localized OK and Cancel strings as the button labels.
     */
    public void showSweetConfirm(String title, String text, int alertType, final Callable<Void> okFunc, final Callable<Void> cancelFunc) {
        showSweetConfirm(title, text, alertType, getString(android.R.string.ok), getString(android.R.string.cancel), okFunc, cancelFunc);
    }

    /**
     * Error alert with a fixed title and the error dialog type. okFunc, if given, runs after the
     * dialog is dismissed.
     */
    public void showSweetErrorAlert(String text, final Callable<Void> okFunc) {
        showSweetAckAlert("Sorry",text, SweetAlertDialog.ERROR_TYPE, okFunc);
    }

    /**
     * duration is passed straight to Snackbar, for example Snackbar.LENGTH_SHORT, and the bar
     * attaches to the given coordinatorLayout.
     */
    public void showSnackBar(CoordinatorLayout coordinatorLayout, String message, int duration){
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, duration);
        snackbar.show();
    }

    /**
     * Empty here, and nothing in this class calls it. An override only runs if the hosting
     * activity forwards back presses to it.
     */
    public void onBackPressed(){

    }
}
