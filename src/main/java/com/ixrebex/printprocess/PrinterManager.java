package com.ixrebex.printprocess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrebex.SpInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;

/**
 * Prints attendee badges on the Brother printer and in the badge template chosen in the printer
 * settings.
 */
public class PrinterManager {
    private static final String TAG = "PrinterManager";

    // A 62 mm wide label at 300 dpi
    private static final int BADGE_WIDTH = 696;
    private static final int BADGE_HEIGHT = 300;
    private static final int MARGIN = 20;

    private static PrinterManager instance;

    // The check-in printed last (ticket id and check-in time): every screen that hears of a
    // check-in asks for its badge, and it is printed once
    private String lastCheckIn;

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /**
     * Prints the badge of a successful check-in (result 10) on a new thread, once per check-in.
     * Does nothing when no printer has been chosen.
     */
    public void print(final Activity activity, final EventTicket_V2 ticket) {
        final PrinterInfo printerInfo = chosenPrinter(activity);
        String checkIn = ticket.getId() + " " + ticket.getVerifiedTime();
        if (printerInfo == null || ticket.getValidationResult() != 10 || checkIn.equals(lastCheckIn)) {
            return;
        }
        lastCheckIn = checkIn;
        new Thread(new Runnable() {
            @Override
            public void run() {
                printBadge(activity, printerInfo, ticket);
            }
        }).start();
    }

    /**
     * Prints one more badge of the ticket on the calling thread. Does nothing when no printer has
     * been chosen.
     */
    public void printMoreOne(Activity activity, EventTicket_V2 ticket) {
        PrinterInfo printerInfo = chosenPrinter(activity);
        if (printerInfo != null) {
            printBadge(activity, printerInfo, ticket);
        }
    }

    /**
     * The printer stored by NetPrinterListActivity, or null when none was chosen.
     */
    private PrinterInfo chosenPrinter(Context context) {
        SpInfo spInfo = new SpInfo(context);
        if (TextUtils.isEmpty(spInfo.getString(Constants.PrinterCommand.SPINFO_KEY_PRINTER))) {
            return null;
        }
        PrinterInfo printerInfo = new PrinterInfo();
        printerInfo.modelName = spInfo.getString(Constants.PrinterCommand.SPINFO_KEY_PINTER_MODEL);
        printerInfo.ipAddress = spInfo.getString(Constants.PrinterCommand.SPINFO_KEY_IP);
        printerInfo.macAddress = spInfo.getString(Constants.PrinterCommand.SPINFO_KEY_MAC);
        return printerInfo;
    }

    /**
     * One print at a time: the badge goes through a file in the cache folder, named after the
     * ticket.
     */
    private synchronized void printBadge(Context context, PrinterInfo printerInfo, EventTicket_V2 ticket) {
        int sample = new SpInfo(context).getInt(Constants.PrinterCommand.PINTER_SAMPLE, 1);
        Bitmap badge = drawBadge(ticket, sample);
        File file = new File(context.getCacheDir(), "badge-" + ticket.getId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            badge.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Could not write the badge", e);
            return;
        }
        Printer printer = new Printer();
        printer.setPrinterInfo(printerInfo);
        PrinterStatus status = printer.printFile(file.getPath());
        file.delete();
        if (status.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) {
            Log.e(TAG, "Print failed: " + status.errorCode);
        }
    }

    /**
     * Templates 1-3 are text only: 1 a large name and the ticket type, 2 a large name and the
     * attention, 3 name, ticket type and attention. Templates 4-6 put the QR code of the ticket id
     * on the left and beside it the name (4), name and ticket type (5), or name, ticket type and
     * attention (6).
     */
    private Bitmap drawBadge(EventTicket_V2 ticket, int sample) {
        Bitmap badge = Bitmap.createBitmap(BADGE_WIDTH, BADGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(badge);
        canvas.drawColor(Color.WHITE);
        int left = MARGIN;
        if (sample >= 4) {
            int side = BADGE_HEIGHT - 2 * MARGIN;
            try {
                canvas.drawBitmap(qrCode(ticket.getId(), side), MARGIN, MARGIN, null);
                left = side + 2 * MARGIN;
            } catch (WriterException e) {
                Log.e(TAG, "Could not encode the ticket id", e);
            }
        }
        boolean centered = sample <= 2;
        float y = MARGIN;
        y = drawLine(canvas, ticket.getName(), sample <= 2 ? 96 : 64, true, centered, left, y);
        if (sample != 2 && sample != 4) {
            y = drawLine(canvas, ticket.getTitle(), 40, false, centered, left, y);
        }
        if ((sample == 2 || sample == 3 || sample == 6) && !TextUtils.isEmpty(ticket.getAttention())) {
            for (String line : ticket.getAttention().split("\n")) {
                y = drawLine(canvas, line, 32, false, centered, left, y);
            }
        }
        return badge;
    }

    /**
     * Draws one line of text with its top at y, shrunk to fit the badge's width; returns the top
     * of the next line.
     */
    private float drawLine(Canvas canvas, String text, float size, boolean bold, boolean centered, int left, float y) {
        if (TextUtils.isEmpty(text)) {
            return y;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        paint.setFakeBoldText(bold);
        float maxWidth = BADGE_WIDTH - MARGIN - left;
        float width = paint.measureText(text);
        if (width > maxWidth) {
            paint.setTextSize(size * maxWidth / width);
            width = maxWidth;
        }
        float baseline = y - paint.ascent();
        canvas.drawText(text, centered ? left + (maxWidth - width) / 2 : left, baseline, paint);
        return baseline + paint.descent() + 8;
    }

    private Bitmap qrCode(String content, int side) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
