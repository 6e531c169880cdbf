/*
 * Registers itself as a global layout listener in the constructor. On every layout pass it
 * measures how much of the root view the visible window frame leaves out. keyboardVisible is the
 * only state, and it flips only when the gap crosses MIN_KEYBOARD_HEIGHT. So listeners hear each
 * open and each close once, not on every layout.
 */
package com.zennorix.health.service.emoji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a window's decor view and tells listeners when the soft keyboard opens or closes.
 * The keyboard counts as open when the visible part of the window is more than 100 px shorter
 * than the view.
 */
public class EmojiKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface EmojiKeyboardListener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed();
    }

    private static final int MIN_KEYBOARD_HEIGHT = 100;

    private final View rootView;
    private final List<EmojiKeyboardListener> listeners = new ArrayList<>();
    private boolean keyboardVisible;

    /**
     * The passed keyboardVisible seeds the start state. If it disagrees with the screen, the first
     * matching change goes unreported.
     */
    public EmojiKeyboard(View rootView, boolean keyboardVisible) {
        this.rootView = rootView;
        this.keyboardVisible = keyboardVisible;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Example: a 1920 px root with a visible frame from 0 to 1100 gives 820. That is above
        // 100, so listeners get onKeyboardOpened(820).
        int heightDiff = rootView.getRootView().getHeight() - (visible.bottom - visible.top);
        if (!keyboardVisible && heightDiff > MIN_KEYBOARD_HEIGHT) {
            keyboardVisible = true;
            for (EmojiKeyboardListener listener : listeners) {
                listener.onKeyboardOpened(heightDiff);
            }
        } else if (keyboardVisible && heightDiff < MIN_KEYBOARD_HEIGHT) {
            keyboardVisible = false;
            for (EmojiKeyboardListener listener : listeners) {
                listener.onKeyboardClosed();
            }
        }
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice. There is no way to remove
     * one.
     */
    public void addListener(EmojiKeyboardListener listener) {
        listeners.add(listener);
    }
}
