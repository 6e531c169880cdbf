/*
 * Renders a doctor-consultation chat as list rows: each Content message picks a layout from its
 * type string and its isComing flag, then a bind method fills it, and the text, image and voice
 * binders share bindHeader for avatar, time stamp and send state. Image pixel sizes are cached as
 * a JSON array of label/value pairs under one preference key; the constructor reads it once and
 * saveImageSize rewrites it when a remote image reports its size, so later rows can size the
 * bubble before loading. Voice playback goes through the static AudioPlayer, and playingVoiceView
 * remembers the last tapped animation view so stopVoiceAnimation can reset it.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.model.doctor.Content;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.audio.AudioPlayer;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.AvatarView;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.services.storage.PreferenceStore;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ImageUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringFormatUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.BubbleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoctorChatAdapter extends BaseListAdapter<Content> {
    /**
     * Animation view of the last tapped voice clip. It is null until the first tap and is kept
     * after playback stops, so each later stopVoiceAnimation sets that same view back to its still
     * frame.
     */
    private View playingVoiceView;
    /**
     * Serialized list of image-to-size entries. Both findImageSize and saveImageSize parse it
     * again on each call, and saveImageSize replaces it, so the field and the stored preference
     * stay in step.
     */
    private String imageSizeJson = "[]";
    public Context context;

    public DoctorChatAdapter(Context context) {
        this.context = context;
        imageSizeJson = PreferenceStore.getInstance(context).get("doctor_chat_image_size");
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row reports itself disabled, so the list treats no row as selectable; taps reach only
     * the listeners set on child views in the bind methods.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Maps isComing 0 to the from-corner bubble and any other value to the to-corner default, e.g.
     * chatBackground(1) and chatBackground(7) both give chat_bg_to_corner_nor.
     */
    private int chatBackground(int type) {
        int imageId = R.drawable.chat_bg_to_corner_nor;
        switch (type) {
            case 0:
                imageId = R.drawable.chat_bg_from_corner_nor;
                break;
            case 1:
                imageId = R.drawable.chat_bg_to_corner_nor;
                break;
        }
        return imageId;
    }

    private View inflate(int layoutId) {
        return getLayoutInflater(context).inflate(layoutId, null);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // 获取数据
        View messageView = convertView;

        // A fresh layout is inflated on each call instead of reusing convertView. For a type
        // string not matched below, convertView is returned unchanged.
        final Content msg = dataList.get(position);
        switch (msg.getType()) {
            case "text":
                if (msg.getIsComing() == 0) {
                    messageView = inflate(R.layout.item_chat_text_rece);
                } else {
                    messageView = inflate(R.layout.item_chat_text_sent);
                }
                bindText(messageView, msg, position);
                break;
            case "image":
                if (msg.getIsComing() == 0) {
                    messageView = inflate(R.layout.item_chat_image_rece);
                } else {
                    messageView = inflate(R.layout.item_chat_image_sent);
                }
                bindImage(messageView, msg, position);
                break;
            case "responsibility_tip":
                messageView = inflate(R.layout.item_chat_resp_tip);
                bindTip(messageView, msg);
                break;
            case "assign_tip":
                messageView = inflate(R.layout.item_chat_assign_tip);
                bindAssignTip(messageView, msg);
                break;
            case "audio":
                if (msg.getIsComing() == 0) {
                    messageView = inflate(R.layout.item_chat_voice_rece);
                } else {
                    messageView = inflate(R.layout.item_chat_voice_sent);
                }
                bindVoice(messageView, msg, position);
                break;
        }

        return messageView;
    }

    /**
     * Voice rows get their header first; the tap handler then marks the clip read, hides the
     * unread dot and starts playback of the message file.
     */
    private void bindVoice(View rootView, final Content msg, int position) {
        bindHeader(rootView, msg, position);
        final View voiceAnimView = rootView.findViewById(R.id.id_receiver_recorder_anim);
        final View voiceUnreadView = rootView.findViewById(R.id.receiver_voice_unread);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.voice_group);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause stops any clip already playing and puts the still frame back on the
                // view tapped before; then this view becomes the playing one.
                stopVoiceAnimation();
                playingVoiceView = voiceAnimView;
                msg.setUnread(0);
                voiceUnreadView.setVisibility(View.GONE);
                // Only received clips (isComing 0) get the frame animation; sent clips play with
                // their layout's static background.
                if (msg.getIsComing() == 0) {
                    voiceAnimView.setBackgroundResource(R.drawable.voice_play_receiver);
                    AnimationDrawable frameAnimation = (AnimationDrawable) voiceAnimView.getBackground();
                    frameAnimation.start();
                }
                AudioPlayer.play(msg.getFile(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion only received clips reset. stopVoiceAnimation acts on
                        // whatever playingVoiceView holds at that moment, which is another row's
                        // view if a different clip was tapped meanwhile.
                        if (msg.getIsComing() == 0) {
                            stopVoiceAnimation();
                        }
                    }
                });
            }
        });
    }

    public void stopVoiceAnimation() {
        // With no clip tapped yet only the pause runs; otherwise the remembered view gets the
        // still frame voice_anim_rece_04 back.
        AudioPlayer.pause();
        if (playingVoiceView != null) playingVoiceView.setBackgroundResource(R.drawable.voice_anim_rece_04);
    }

    private void bindText(View rootView, final Content msg, int position) {
        bindHeader(rootView, msg, position);

        TextView messageText = (TextView) rootView.findViewById(R.id.tv_text);
        // Caps the bubble at two thirds of the screen width, e.g. 1080 px gives 1080 / 3 * 2 = 720
        // px.
        messageText.setMaxWidth((int) (NetworkUtils.getScreenWidth() / 3f * 2f));
        messageText.setText(MemberIndexUtils.parseText(msg.getText()));
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the parsed text reduced to plain text; returning false leaves the long
                // click unconsumed.
                NetworkUtils.copyToClipboard(StringFormatUtils.toPlainText(MemberIndexUtils.parseText(msg.getText())));
                return false;
            }
        });

    }

    private void bindImage(View rootView, final Content msg, int position) {
        bindHeader(rootView, msg, position);

        BubbleImageView messageImageView = (BubbleImageView) rootView.findViewById(R.id.iv_image);
        // A cached size has the form "WxH", e.g. "480x320" splits into width 480 and height 320,
        // set as layout pixels before any loading so the row keeps its height.
        String size = findImageSize(msg.getFile());
        if (StringUtils.isNotEmpty(size)) {
            int width = Integer.parseInt(StringUtils.split(size, "x")[0]);
            int height = Integer.parseInt(StringUtils.split(size, "x")[1]);
            ViewGroup.LayoutParams params = messageImageView.getLayoutParams();
            params.width = width;
            params.height = height;
            messageImageView.setLayoutParams(params);
        }
        // Files starting with "http" load remotely and report their size for the cache; any other
        // value is decoded as a local file and no size is saved.
        if (StringUtils.startsWith(msg.getFile(), "http")) {
            messageImageView.load(msg.getFile(), chatBackground(msg.getIsComing()), R.drawable.image_no, new BubbleImageView.OnImageLoadListener() {
                @Override
                public void onLoaded(int width, int height) {
                    saveImageSize(msg.getFile(), width, height);
                }
            });
        } else {
            messageImageView.setImage(ImageUtils.decodeFile(msg.getFile()), chatBackground(msg.getIsComing()));
        }

        messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens on this file's index among all image messages; a file that
                // appears twice opens at its first occurrence.
                if (StringUtils.isNotEmpty(msg.getFile()))
                    AppRouter.showImagePreview(context, indexOfImage(msg.getFile()), collectImageUrls());
            }
        });
    }

    /**
     * Linear search by exact label match; returns null when the list is empty or has no entry for
     * this file.
     */
    private String findImageSize(String image) {
        List<LabelValue> imageSizes = JSON.parseArray(imageSizeJson, LabelValue.class);
        if (!CollectionUtils.isEmpty(imageSizes)) {
            for (LabelValue entry : imageSizes) {
                if (StringUtils.equals(entry.getLabel(), image))
                    return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Adds an entry only when none exists for this file, so the first reported size is the one
     * kept. The else branch starts a new list when the parsed one is empty.
     */
    private void saveImageSize(String image, int width, int height) {
        List<LabelValue> imageSizes = JSON.parseArray(imageSizeJson, LabelValue.class);
        if (!CollectionUtils.isEmpty(imageSizes)) {
            boolean isExist = false;
            for (LabelValue entry : imageSizes) {
                if (StringUtils.equals(entry.getLabel(), image)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                imageSizes.add(new LabelValue(image, width + "x" + height));
                imageSizeJson = JSON.toJSONString(imageSizes);
                PreferenceStore.getInstance(context).put("doctor_chat_image_size", imageSizeJson);
            }
        } else {
            imageSizes = ListUtils.newArrayList();
            imageSizes.add(new LabelValue(image, width + "x" + height));
            imageSizeJson = JSON.toJSONString(imageSizes);
            PreferenceStore.getInstance(context).put("doctor_chat_image_size", imageSizeJson);
        }
    }

    /**
     * Tip rows have no header, and their text is shown as given, without the parseText step used
     * for chat text.
     */
    private void bindTip(View rootView, Content msg) {
        TextView messageText = (TextView) rootView.findViewById(R.id.text);
        messageText.setText(msg.getText());
    }

    private void bindAssignTip(View rootView, Content msg) {
        TextView messageText = (TextView) rootView.findViewById(R.id.text);
        messageText.setText(msg.getText());
    }

    private void bindHeader(View convertView, final Content msg, int position) {

        AvatarView avatarView = (AvatarView) convertView.findViewById(R.id.av_avatar);
        TextView timeText = (TextView) convertView.findViewById(R.id.chat_time);
        ImageView sendStateImg = (ImageView) convertView.findViewById(R.id.iv_send_state);

        // isComing 1 shows the logged-in user's portrait; any other value shows the doctor's
        // avatar, which opens the doctor detail page on tap.
        if (msg.getIsComing() == 1) {
            avatarView.setAvatarUrl(AppContext.getInstance().getLoginUser().getPortraitUrl());
        } else {
            avatarView.setAvatarUrl(msg.getDoctorAvatar());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openDoctorDetail(context, msg.getDoctorId(), msg.getDoctorName());
                }
            });
        }

        Date prevTime = null;
        // The first row has no predecessor, so prevTime stays null and its time is shown whenever
        // showTime is set.
        if (position < dataList.size() && position > 0) {
            Content prevMsg = dataList.get(position - 1);
            prevTime = prevMsg.getCreateTime();
        }

        if (msg.getShowTime() && shouldShowTime(msg.getCreateTime(), prevTime)) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(StringUtils.formatTime(msg.getCreateTime()));
        } else {
            timeText.setVisibility(View.GONE);
        }

        // The layout may lack a send-state icon. State 1 hides it, state 2 shows the error image,
        // and any other state leaves the icon as the layout inflated it.
        if (sendStateImg != null)
            switch (msg.getSendState()) {
                case 1:
                    sendStateImg.setVisibility(View.GONE);
                    break;
                case 2:
                    sendStateImg.setVisibility(View.VISIBLE);
                    sendStateImg.setImageResource(R.drawable.chat_message_error);
                    break;
            }

    }

    /**
     * Image messages with a non-empty file count; voice clips do not.
     */
    private ArrayList<String> collectImageUrls() {
        ArrayList<String> imageUrls = ListUtils.newArrayList();
        // List order is kept, so indexOfImage and the preview agree on positions.
        for (Content message : dataList) {
            if (StringUtils.equals("image", message.getType()) && StringUtils.isNotEmpty(message.getFile()))
                imageUrls.add(message.getFile());
        }
        return imageUrls;
    }

    private int indexOfImage(String image) {
        ArrayList<String> imageUrls = collectImageUrls();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (StringUtils.equals(imageUrls.get(i), image))
                return i;
        }
        return -1;
    }

    private boolean shouldShowTime(Date currentTime, Date prevTime) {
        if (prevTime == null) {
            return true;
        } else {
            // The gap must be at least one minute: 59000 ms keeps the time hidden, 60000 ms shows
            // it, and a negative gap from an earlier time hides it.
            long diff = currentTime.getTime() - prevTime.getTime();
            return diff >= 60 * 1000;
        }
    }
}
