/*
 * Turns HTML into styled text for a TextView: the platform parser builds the spans, then each
 * URLSpan is swapped for a ClickableSpan over the same range that calls the given listener, and
 * each emotion code found in the plain text gets an ImageSpan of its drawable. No step adds or
 * removes characters, so link and emotion spans use the same character positions.
 */
package com.evvenix.support.component.html;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.evvenix.corelib.GameApplication;

import java.util.Map;

public class Html {

    /**
     * Parses the HTML. Each link calls the listener with its href instead of opening it; each
     * emotion code in the text (a key of emotions, such as "[微笑]") is drawn as its picture (a
     * drawable resource id). The TextView showing it needs a LinkMovementMethod for taps.
     */
    public static Spanned fromHtml(String source, final HrefClickListener listener, Map<String, Integer> emotions) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                android.text.Html.fromHtml(source, android.text.Html.FROM_HTML_MODE_LEGACY));
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            final String linkText = text.subSequence(start, end).toString();
            // With the URLSpan removed, the link no longer opens on its own, so a tap reaches only
            // the listener.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onHrefClick(link.getURL(), linkText, null);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String plain = text.toString();
        for (Map.Entry<String, Integer> emotion : emotions.entrySet()) {
            // Each search resumes one character after the last match, so the key "[a]" in "[a][a]"
            // gives two spans, at 0 and at 3.
            for (int i = plain.indexOf(emotion.getKey()); i >= 0; i = plain.indexOf(emotion.getKey(), i + 1)) {
                // A fresh drawable is loaded for each match, so every span has its own bounds, set
                // to the picture's own size.
                Drawable pic = GameApplication.mContext.getResources().getDrawable(emotion.getValue(), null);
                pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
                text.setSpan(new ImageSpan(pic), i, i + emotion.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
