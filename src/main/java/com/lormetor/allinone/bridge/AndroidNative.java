/*
 * Shows native Android dialogs and starts share and store intents for the caller across the
 * bridge, always through the Context stored by Bridge.init, so init must run before any method
 * here. The message boxes report the pressed button to IMessageBoxJ2C as true or false. The rate
 * dialog takes its texts from getConfigString and reports a choice code to IRateUsDialogJ2C.
 * Rating opens the store page for this app's own package, and sharing builds an ACTION_SEND intent
 * that is wrapped in a chooser.
 */
package com.lormetor.allinone.bridge;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lormetor.allinone.listeners.IMessageBoxJ2C;
import com.lormetor.allinone.listeners.IRateUsDialogJ2C;

import java.io.File;

public class AndroidNative extends Bridge {
    /**
     * The dialog can be dismissed with back or an outside touch because it is cancelable; in that
     * case no callback fires, and OnResult(true) comes only from the OK button. A null finalJ2C
     * just shows the box.
     */
    public void displayMessageBoxOk(String title, String body, final IMessageBoxJ2C finalJ2C, String okText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(body);
        builder.setTitle(title);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finalJ2C != null) {
                    finalJ2C.OnResult(true);
                }
            }
        });
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Not cancelable, so the dialog closes only through one of its two buttons, and each of them
     * reports to a non-null finalJ2C: OK gives true and cancel gives false.
     */
    public void displayMessageBoxOkCancel(String title, String body, final IMessageBoxJ2C finalJ2C, String okText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(body);
        builder.setTitle(title);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finalJ2C != null) {
                    finalJ2C.OnResult(true);
                }
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finalJ2C != null) {
                    finalJ2C.OnResult(false);
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reports 0 for rate now, 1 for later and 2 for no thanks; a null callback still shows the
     * dialog and still lets the user rate.
     */
    public void showRateDialog(IRateUsDialogJ2C callback) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getConfigString("rate_us_title"));
        builder.setMessage(getConfigString("rate_us_message"));
        builder.setPositiveButton(getConfigString("rate_now"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The store launch is attempted before the dialog is dismissed and 0 is reported;
                // if no store app handles it, rateNow only logs, and 0 is still sent.
                rateNow();
                dialog.dismiss();
                if (callback != null) {
                    callback.OnRateUsResult(0);
                }
            }
        });
        builder.setNeutralButton(getConfigString("rate_later"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.OnRateUsResult(1);
                }
            }
        });
        builder.setNegativeButton(getConfigString("rate_no_thanks"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.OnRateUsResult(2);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // Once the dialog is shown, checks whether the positive button's right edge (left + width)
        // runs past its button bar. For example, left 300 and width 250 give 550, which is more
        // than a parent width of 500, so the bar is switched to vertical and aligned to the end so
        // that long labels stack.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Any exception, such as the parent not being a LinearLayout, is swallowed so the
                // dialog keeps its default button layout.
                try {
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (b == null) {
                        return;
                    }

                    LinearLayout parent = (LinearLayout) b.getParent();
                    if (parent == null) {
                        return;
                    }

                    int bw = b.getWidth() + b.getLeft();
                    boolean overlap = bw > parent.getWidth();

                    if (overlap) {
                        parent.setOrientation(LinearLayout.VERTICAL);
                        parent.setGravity(Gravity.END);
                    }
                } catch (Exception e) {
                }
            }
        });
        alertDialog.show();
    }

    public void rateUs() {
        rateNow();
    }

    /**
     * Shares the file at filePath as image/png whatever its real type, with a chooser titled
     * dialogCaption.
     */
    public void shareImage(String dialogCaption, String subject, String message, String filePath) {
        Intent intent = new Intent();

        Uri uri;
        // From API 24 the path becomes a content URI through FileProvider with the authority
        // "<package>.fileprovider". That provider must be declared in the manifest with a path
        // that covers filePath, or getUriForFile throws. The read permission flag lets the
        // receiving app open the URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getPackageName() + ".fileprovider";
            Log.d("AndroidNative", "Version >= VERSION_CODES.N, authority: " + authority);
            uri = FileProvider.getUriForFile(getContext(), authority, new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Log.d("AndroidNative", "Version < VERSION_CODES.N");
            uri = Uri.fromFile(new File(filePath));
        }
        Log.d("AndroidNative", "want to share image: " + filePath + ", " + uri.toString());

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("image/png");

        try {
            getContext().startActivity(Intent.createChooser(intent,
                    dialogCaption));
        } catch (ActivityNotFoundException ex) {
            // No app can receive the share, so a short toast is shown instead of the exception
            // propagating.
            Toast.makeText(getContext(), "Can't find share component to share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same chooser flow as shareImage, but it sends only a subject and text as text/plain.
     */
    public void shareText(String dialogCaption, String subject, String message) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, message);
        try {
            getContext().startActivity(Intent.createChooser(i, dialogCaption));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "Can't find share component to share", Toast.LENGTH_SHORT).show();
        }
    }

    private void rateNow() {
        Context context = getContext();
        String packageName = context.getPackageName();
        try {
            String url = "market://details?id=" + packageName;
            Log.d("AndroidNative", "go to market: " + url);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e("AndroidNative", "Market Intent not found");
        }
    }
}
