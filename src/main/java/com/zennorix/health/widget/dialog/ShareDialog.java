/*
 * Holds the title, text and link from setShareContent, which must be called before a tap on the
 * share button. On that tap it builds a plain-text ACTION_SEND inside a chooser. Every button
 * click closes the dialog afterwards.
 */
package com.zennorix.health.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennorix.gout.R;

/**
 * Shares a title, text and link. The share platforms' own SDKs are not part of the app, so the
 * dialog hands the content to Android's share sheet, where the user picks the app to share with.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String url;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buttons go to onClick, which tells them apart by id.
        setContentView(R.layout.dialog_share);
        findViewById(R.id.btn_share_system).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    public void setShareContent(String title, String content, String url) {
        setShareContent(title, content, null, url);
    }

    /** The picture address is not shared: the share sheet takes text only. */
    public void setShareContent(String title, String content, String imageUrl, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_system) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // The text is the content, a space, then the link, with absent parts left out. Content
            // "Read this" and link U give "Read this U"; a null content gives just U, and both
            // null give an empty string.
            send.putExtra(Intent.EXTRA_TEXT, (content != null ? content + " " : "") + (url != null ? url : ""));
            // The title also serves as the chooser's heading.
            Intent chooser = Intent.createChooser(send, title);
            // A start from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(getContext() instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(chooser);
        }
        // This runs for every click, so both cancel and share close the dialog; the share sheet
        // opens as its own activity.
        dismiss();
    }
}
