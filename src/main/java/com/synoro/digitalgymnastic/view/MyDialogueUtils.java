/*
 * Builds four kinds of two-button dialogs. Each factory inflates its layout into a Dialog with
 * DialogStyle and fills the button texts from string resource ids. It routes both buttons through
 * one click listener that tells them apart by view id. Clicks only call the supplied listener,
 * which may be null. Nothing here shows or dismisses the dialog, so the caller must call show()
 * and close it from its listener.
 */
package com.synoro.digitalgymnastic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;

public class MyDialogueUtils {


    /**
     * title, firstBtnTv and secondBtnTv are resolved through getString, so an id that is not a
     * string resource throws Resources.NotFoundException. btn_ok fires confirm and btn_cancel
     * fires cancle.
     */
    public static Dialog create(final Context context, int title, int firstBtnTv, int secondBtnTv,
                                final ClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_custom_view, null);
        Resources resources = context.getResources();

        dialog.setContentView(view);
        TextView titleTv = (TextView) view.findViewById(R.id.tip);
        Button confirmbtn = (Button) view.findViewById(R.id.btn_ok);
        Button canclebtn = (Button) view.findViewById(R.id.btn_cancel);
        View.OnClickListener mL = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same listener is set on both buttons, so the clicked view's id decides which
                // callback runs.
                switch (v.getId()) {
                    case R.id.btn_ok:
                        if (l != null) {
                            l.confirm();
                        }
                        break;
                    case R.id.btn_cancel:
                        if (l != null) {
                            l.cancle();
                        }
                        break;

                    default:
                        break;
                }

            }
        };
        confirmbtn.setOnClickListener(mL);
        canclebtn.setOnClickListener(mL);
        confirmbtn.setText(resources.getString(firstBtnTv));
        canclebtn.setText(resources.getString(secondBtnTv));
        titleTv.setText(resources.getString(title));

        return dialog;
    }


    /**
     * Works like create, but the layout adds a text field whose current contents are passed to
     * either callback.
     */
    public static Dialog createEdit(final Context context, int title, int firstBtnTv, int secondBtnTv,
                                final EditListener l) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_edit_view, null);
        Resources resources = context.getResources();

        dialog.setContentView(view);
        final EditText et_name = (EditText) view.findViewById(R.id.et_name);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        Button confirmbtn = (Button) view.findViewById(R.id.btn_ok);
        Button canclebtn = (Button) view.findViewById(R.id.btn_cancel);
        View.OnClickListener mL = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        if (l != null) {
                            // The field is cleared after the callback so a reused dialog opens
                            // empty; with a null listener, the typed text is left in place.
                            l.confirm(et_name.getText().toString());
                            et_name.setText("");
                        }
                        break;
                    case R.id.btn_cancel:
                        if (l != null) {
                            l.cancle(et_name.getText().toString());
                            et_name.setText("");
                        }
                        break;

                    default:
                        break;
                }

            }
        };
        confirmbtn.setOnClickListener(mL);
        canclebtn.setOnClickListener(mL);
        confirmbtn.setText(resources.getString(firstBtnTv));
        canclebtn.setText(resources.getString(secondBtnTv));
        titleTv.setText(resources.getString(title));

        return dialog;
    }


    /**
     * Shows an icon from iconResId and a literal content string. An empty or null content keeps
     * the layout's own text, and the title view is left in its layout state.
     */
    public static Dialog createIcon(final Context context, int iconResId, String content, int firstBtnTv, int secondBtnTv,
                             final ClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_custom_iconview, null);
        Resources resources = context.getResources();
        dialog.setContentView(view);
        ImageView img = (ImageView) view.findViewById(R.id.img_icon);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);
        Button confirmbtn = (Button) view.findViewById(R.id.btn_ok);
        Button canclebtn = (Button) view.findViewById(R.id.btn_cancel);
        View.OnClickListener mL = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        if (l != null) {
                            l.confirm();
                        }
                        break;
                    case R.id.btn_cancel:
                        if (l != null) {
                            l.cancle();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        confirmbtn.setOnClickListener(mL);
        canclebtn.setOnClickListener(mL);
        confirmbtn.setText(resources.getString(firstBtnTv));
        canclebtn.setText(resources.getString(secondBtnTv));
        img.setImageResource(iconResId);
        if (!TextUtils.isEmpty(content)) {
            tvcontent.setText(content);
        }
        return dialog;
    }



    /**
     * Works like the other createIcon, plus a literal title. The title view is hidden when the
     * title is empty or null; otherwise it is set VISIBLE, whatever the layout's default.
     */
    public static Dialog createIcon(final Context context, int iconResId, String title,String content, int firstBtnTv, int secondBtnTv,
                                    final ClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_custom_iconview, null);
        Resources resources = context.getResources();
        dialog.setContentView(view);
        ImageView img = (ImageView) view.findViewById(R.id.img_icon);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);
        TextView tvtitle = (TextView) view.findViewById(R.id.title);
        Button confirmbtn = (Button) view.findViewById(R.id.btn_ok);
        Button canclebtn = (Button) view.findViewById(R.id.btn_cancel);
        View.OnClickListener mL = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        if (l != null) {
                            l.confirm();
                        }
                        break;
                    case R.id.btn_cancel:
                        if (l != null) {
                            l.cancle();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        confirmbtn.setOnClickListener(mL);
        canclebtn.setOnClickListener(mL);
        confirmbtn.setText(resources.getString(firstBtnTv));
        canclebtn.setText(resources.getString(secondBtnTv));
        img.setImageResource(iconResId);
        if(TextUtils.isEmpty(title)) {
            tvtitle.setVisibility(View.GONE);
        }else {
            tvtitle.setVisibility(View.VISIBLE);
            tvtitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvcontent.setText(content);
        }
        return dialog;
    }

    /**
     * Callbacks for the confirm and cancel buttons of the create and createIcon dialogs.
     */
    public interface ClickListener {
        public void confirm();

        public void cancle();

    }

    /**
     * Receives the edit field's text at the moment either button is pressed, before the field is
     * cleared.
     */
    public interface EditListener {
        public void confirm(String title);

        public void cancle(String title);

    }
}
