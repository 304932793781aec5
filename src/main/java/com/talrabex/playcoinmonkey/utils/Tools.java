/*
 * Stateless static helpers for the screens. Toasts are routed to the main looper from any thread.
 * Both dialog builders inflate their layout, fill the texts and then go through one private show
 * step that sets the background. The rest are density-based dp and px rounding, a truncating
 * percentage, a check that needs two storage permissions, a chunked file copy that swallows
 * errors, and whole-string checks for e-mail and password input.
 */
package com.talrabex.playcoinmonkey.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.talrabex.playcoinmonkey.DialogClick;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.databinding.Dialog2Binding;
import com.talrabex.playcoinmonkey.databinding.DialogBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers shared by the screens: toasts, the two dialogs, unit conversion and file checks.
 */
public class Tools {

    /**
     * Shows a short toast from any thread, with the application context.
     */
    public static void toast(String msg) {
        // The application context lets the toast outlive the calling screen. On the main thread it
        // runs at once; from any other thread it is posted to the main looper.
        Runnable show = () -> Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    /**
     * Two-button dialog (layout dialog); each click gets the dialog and dismisses it itself.
     */
    public static void showDialog(Context context, String title, String content, String leftText, DialogClick leftClick, String rightText, DialogClick rightClick) {
        // Listeners are attached only after the dialog is shown, so each lambda can pass the
        // created dialog to DialogClick. Neither button closes the dialog unless its handler does.
        DialogBinding binding = DialogBinding.inflate(LayoutInflater.from(context));
        binding.dialogTitle.setText(title);
        binding.dialogContent.setText(content);
        binding.dialogButtonLeft.setText(leftText);
        binding.dialogButtonRight.setText(rightText);
        AlertDialog dialog = show(context, new AlertDialog.Builder(context).setView(binding.getRoot()));
        binding.dialogButtonLeft.setOnClickListener(v -> leftClick.click(v, dialog));
        binding.dialogButtonRight.setOnClickListener(v -> rightClick.click(v, dialog));
    }

    /**
     * One-button dialog with a note under the button (layout dialog2); back or outside cancels it.
     */
    public static void showDialog2(Context context, String title, String content, String buttonText, String psText, DialogClick click) {
        // Same flow as showDialog with one listener; the default AlertDialog stays cancelable
        // because the builder never changes that.
        Dialog2Binding binding = Dialog2Binding.inflate(LayoutInflater.from(context));
        binding.dialog2Title.setText(title);
        binding.dialog2Content.setText(content);
        binding.dialog2Button.setText(buttonText);
        binding.dialog2Ps.setText(psText);
        AlertDialog dialog = show(context, new AlertDialog.Builder(context).setView(binding.getRoot()));
        binding.dialog2Button.setOnClickListener(v -> click.click(v, dialog));
    }

    /**
     * The dialogbg drawable is set on the window after builder.show(), once the window exists,
     * replacing the default dialog frame.
     */
    private static AlertDialog show(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.dialogbg, null));
        return dialog;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative values to nearest: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. For negative values the cast truncates toward zero instead.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, cast to
     * 10 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Download progress as "42%"; "0%" while the total is unknown.
     */
    public static String getPercent(int soFar, int total) {
        // Multiplying as long avoids int overflow: 50,000,000 of 100,000,000 would need
        // 5,000,000,000 but gives "50%" here. Division truncates, so 1 of 3 is "33%", and a zero
        // or negative total gives "0%".
        return (total > 0 ? soFar * 100L / total : 0) + "%";
    }

    public static boolean hasExternalStoragePermission(Activity activity) {
        // True only when read and write storage are both granted; either one missing gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Missing parent folders of the target are created first, then data is copied in 8 KB chunks.
     * Try-with-resources closes both streams. An IOException is printed and swallowed, so the
     * method returns normally either way.
     */
    public static void copyFile(String fromPath, String toPath) {
        File to = new File(toPath);
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of file; each pass writes only the n bytes
            // just read.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmail(String text) {
        // matches() requires the whole text to fit the pattern, so an address with extra text
        // around it is rejected.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * 8 to 16 characters with at least one letter and one digit (strings set_password and password_dec).
     */
    public static boolean passwordCorrect(String password) {
        // The two lookaheads each need a letter or a digit somewhere, and .{8,16} under matches()
        // fixes the total length. "Secret123" passes, "short1" fails on length, and "onlyletters"
        // fails for lack of a digit.
        return password.matches("(?=.*[A-Za-z])(?=.*[0-9]).{8,16}");
    }
}
