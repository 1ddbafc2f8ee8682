package com.ixrebex;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class IxrebexTools {
    private static final int PING_TIMEOUT = 1500;

    public static int convertDipToPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * "1200.0" becomes "1200" (the fraction is cut off). Text that is not a number is returned
     * unchanged.
     */
    public static String convertFloatStrToIntStr(String str) {
        if (TextUtils.isEmpty(str)) return str;
        try {
            return String.valueOf((long) Double.parseDouble(str));
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * Writes the tickets as CSV to files/export/<eventId>.csv, the folder the FileProvider shares.
     * Returns null when there is nothing to export or the file cannot be written.
     */
    public static File exportCSV(String eventId, ArrayList<EventTicket_V2> tickets) {
        if (tickets == null || tickets.isEmpty()) return null;
        File dir = new File(RaltetiaApplication.getInstance().getFilesDir(), "export");
        dir.mkdirs();
        File file = new File(dir, eventId + ".csv");
        StringBuilder csv = new StringBuilder("Event ID,Ticket ID,Name,Email,Phone,Ticket Class,Price,Status,Verified Time,Not Uploaded\r\n");
        for (EventTicket_V2 ticket : tickets) {
            String[] row = {ticket.getEventId(), ticket.getId(), ticket.getName(), ticket.getEmail(), ticket.getPhone(),
                    ticket.getTitle(), ticket.getPrice(), String.valueOf(ticket.getStatus()), ticket.getVerifiedTime(),
                    String.valueOf(ticket.isNeedSync())};
            for (int i = 0; i < row.length; i++) {
                if (i > 0) csv.append(',');
                String value = row[i] == null ? "" : row[i];
                csv.append('"').append(value.replace("\"", "\"\"")).append('"');
            }
            csv.append("\r\n");
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // The byte order mark lets spreadsheet apps read the file as UTF-8
            writer.write('\uFEFF');
            writer.write(csv.toString());
        } catch (IOException e) {
            JKLog.e("IxrebexTools", "exportCSV " + e);
            return null;
        }
        return file;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Logs the Base64 SHA-1 of each signing certificate, the key hash Facebook Login asks for.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static void getKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                JKLog.d("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            JKLog.e("KeyHash", e.toString());
        }
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    /**
     * True when a TCP connection to the ping target opens within the timeout. The target is the
     * system property raltetia.ping.target (host:port). Callers are on the main thread, so the
     * connection is made on a worker thread and this waits for it.
     */
    public static boolean pingGoogle() {
        String target = System.getProperty("raltetia.ping.target", "www.google.com:443");
        int colon = target.lastIndexOf(':');
        String host = target.substring(0, colon);
        int port = Integer.parseInt(target.substring(colon + 1));
        FutureTask<Boolean> task = new FutureTask<>(() -> {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), PING_TIMEOUT);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        new Thread(task).start();
        try {
            // The name lookup before the connect is not covered by the connect timeout
            return task.get(2 * PING_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }

    public static Drawable readDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * kind: 0 error, 1 warning, 2 info (Constants.Crouton).
     */
    public static void showCrouton(AppCompatActivity activity, String msg, int kind) {
        RaltetiaApplication.getInstance().showCrouton(activity, msg, kind);
    }

    /**
     * OK/cancel dialog; a null listener just closes the dialog.
     */
    public static void showDialog(Activity activity, String title, String msg,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }

    public static void showOneButtonDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * Dims the view while it is pressed. Returns false so clicks still reach it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void viewTouch(Activity activity, View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            return false;
        });
    }
}
