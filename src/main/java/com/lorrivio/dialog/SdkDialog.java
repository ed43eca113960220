/*
 * Shows a coupon's voucher code while a progress bar animates from 0 to 500 over five seconds.
 * When the animation ends, the dialog copies the code to the clipboard, opens the coupon's
 * tracking URL, and dismisses itself. If the SDK has a UID, it is appended to that URL. setData
 * must be called before the dialog is shown, because onCreate and the end handler both read the
 * coupon. Removing the dialog from its window cancels the whole sequence.
 */
package com.lorrivio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorrivio.R;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.utility.utils.StringUtils;

public class SdkDialog extends Dialog {
    private CouponFeeds mCouponsModel;
    private Context context;
    private ObjectAnimator animation;
    public static final String DIALOG_TAG = "SdkDialog";

    public SdkDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voucher_code);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        // The decelerate interpolator fills most of the bar early and slows toward the end.
        animation = ObjectAnimator.ofInt(progress, "progress", 0, 500);
        animation.setDuration(5000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start(); // Start animating the progress bar
        TextView textView = (TextView) findViewById(R.id.tex_view_voucher_code);
        textView.setText(mCouponsModel.getCode());
        // The listener is attached right after start but inside the same call, so it is in place
        // long before the animation can end.
        animation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                copyToClipBoard();
                String redirectUrl = mCouponsModel.getTrackingURL();
                // The UID is joined with "&", so a tracking URL ending in "?id=7" with UID "u1"
                // becomes "...?id=7&UID=u1".
                if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                    redirectUrl = redirectUrl.concat("&UID="
                            + LorriVio.getInstance().getUID());
                }
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(redirectUrl));
                context.startActivity(myIntent);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

    }

    /**
     * A dialog taken off the screen before the animation ends, for example with its activity,
     * neither copies the code nor opens the link. Cancelling would still call onAnimationEnd, so
     * the listener is removed first.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animation.removeAllListeners();
        animation.cancel();
    }

    public void setData(CouponFeeds couponsModel) {
        mCouponsModel = couponsModel;
    }

    @SuppressLint("NewApi")
    private void copyToClipBoard() {
        // Before API level 11 only the text-only ClipboardManager exists. Later versions take a
        // ClipData, created here with an empty label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mCouponsModel.getCode());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("", mCouponsModel.getCode());
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(context, "Code copied to clipboard", Toast.LENGTH_LONG).show();
    }
}
