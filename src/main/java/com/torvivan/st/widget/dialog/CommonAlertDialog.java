/*
 * A dialog with a fixed layout, configured through a nested Builder. The Builder collects the
 * title, message, button texts with their listeners, a custom content view, and the no-title and
 * cancelable flags. create() inflates the layout and fills it from those values. Each button is
 * shown only if its text was set. Its click calls the listener with the dialog and the button
 * constant, then dismisses. A set message takes precedence over the custom content view.
 */
package com.torvivan.st.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.st.R;

/**
 * 功能：通用对话框，可自定义
 *
 */

public class CommonAlertDialog extends Dialog {

    /**
     * Uses the dialog_common style. Builder.create always goes through this constructor.
     */
    public CommonAlertDialog(Context context) {
        super(context, R.style.dialog_common);
    }


    /**
     * Lets callers choose a theme, but the Builder never uses this constructor.
     */
    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Used both by the resource-id setters, when they are called, and by create for inflation,
         * so it must be non-null.
         */
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean isNoTitle;
        /**
         * Defaults to false, so a dialog built without calling setCancelable cannot be dismissed
         * with the back key.
         */
        private boolean cancelable;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Shown only when message stays null.
         */
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource is resolved right away, so the stored text is whatever the resource
            // gives at setter time, not at create time.
            this.message = context
                    .getText(message);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = context
                    .getText(title);
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the
         * contentView is not added to the Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveText
         * @return
         */
        public Builder setPositiveButton(int positiveText,
                                         DialogInterface.OnClickListener listener) {
            // Like setMessage(int), the button text is resolved immediately. The listener may be
            // null, which leaves the button visible but without a click action.
            this.positiveText = context
                    .getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * The text overload for the positive button takes any CharSequence.
         */
        public Builder setPositiveButton(CharSequence positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeText
         * @return
         */
        public Builder setNegativeButton(int negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = context
                    .getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * The text overload for the negative button accepts only a String.
         */
        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set whether the dialog is cancelable or not. Default is false.
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            // Stored here and applied only at the end of create.
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set whether no dialog title. Default is false.
         *
         * @param NoTitle
         * @return
         */
        public Builder setNoTitle(boolean NoTitle) {
            // When true, create hides the title view and changes the container backgrounds.
            this.isNoTitle = NoTitle;
            return this;
        }


        /**
         * Every call builds a new dialog from the builder's current values, so one Builder can
         * produce several dialogs.
         */
        public CommonAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            // The layout is inflated without a parent, so the sizing comes from the layout params
            // passed when it is added.
            View layout = inflater.inflate(R.layout.dialog_alert_common, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.tv_dialog_title))
                    .setText(title);
            ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            // Without a title, the outer container gets the rounded white shape and the content
            // area becomes transparent, so no separate title band shows.
            if (isNoTitle) {
                layout.findViewById(R.id.lly_dialog_common)
                        .setBackgroundResource(
                                R.drawable.shape_corner_white);
                layout.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
                layout.findViewById(R.id.lly_dialog_content)
                        .setBackgroundResource(R.color.transparent);
            }
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_positive))
                        .setText(positiveText);
                // If text was set but no listener was given, the button is shown without a click
                // listener, so tapping it neither calls anything nor dismisses.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_positive))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener runs before dismiss, so it sees the dialog
                                    // still showing.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no confirm button is set.
                layout.findViewById(R.id.tv_dialog_positive).setVisibility(
                        View.GONE);
            }

            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_negative))
                        .setText(negativeText);
                // The negative button follows the same rule: it is shown with text but no click
                // action if its listener is null.
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_negative))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The negative listener receives BUTTON_NEGATIVE and also runs
                                    // before dismiss.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no cancel button is set.
                layout.findViewById(R.id.tv_dialog_negative).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog dialog_body
                ((LinearLayout) layout.findViewById(R.id.lly_dialog_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lly_dialog_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // The value from setCancelable is applied here and defaults to false.
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }
}
