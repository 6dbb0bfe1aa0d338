/*
 * Base activity that subclasses use to request one runtime permission at a time.
 * requestPermissionWithRationale either asks the system directly or first shows an explanation
 * dialog through showDialog. The latest dialog is kept in a field so onStop can dismiss it.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Holds only the most recently shown dialog; each showDialog call replaces the earlier
     * reference.
     */
    private AlertDialog dialog;

    protected void requestPermissionWithRationale(final String permission, final String rationaleMessage, final int requestCode) {
        // True when the user denied this permission before without choosing not to be asked again.
        // In that case the explanation comes first, and the system prompt follows only a tap on
        // OK, while Cancel has no listener and closes the dialog without requesting.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showDialog(getString(R.string.permission_title_rationale), rationaleMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(PermissionActivity.this, new String[] { permission }, requestCode);
                }
            }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            // The result arrives in onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(PermissionActivity.this, new String[] { permission }, requestCode);
        }
    }

    protected void showDialog(String title, String message, DialogInterface.OnClickListener okListener, String okButton,
                              DialogInterface.OnClickListener cancelListener, String cancelButton) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(okButton, okListener);
        alert.setNegativeButton(cancelButton, cancelListener);
        dialog = alert.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
