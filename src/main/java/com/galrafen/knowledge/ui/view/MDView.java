/*
 * Turns a markdown string into HTML with commonmark and loads it into this WebView, inside a page
 * styled with the chosen theme's CSS.
 */
package com.galrafen.knowledge.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Shows markdown as HTML, styled by the chosen theme.
 */
public class MDView extends WebView {

    public MDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMarkdown(String markdown, MarkdownThemeEnum theme) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
        // The charset is given both in the meta tag and to the call, so the Chinese text decodes
        // as UTF-8.
        loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\"><style>" + theme.css
                + "</style></head><body>" + html + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * One constant per entry of R.array.themes, in the same order: value() is the spinner position.
     */
    public enum MarkdownThemeEnum {
        light("body{color:#222;background:#fff}a{color:#3F51B5}"),
        dark("body{color:#ddd;background:#222}a{color:#8AB4F8}");

        final String css;

        MarkdownThemeEnum(String css) {
            this.css = css;
        }

        public int value() {
            // The spinner position is the constant's ordinal, so reordering the constants changes
            // which theme each position selects.
            return ordinal();
        }

        public static MarkdownThemeEnum valueOf(int value) {
            // Only 0 and 1 are valid here; any other value throws ArrayIndexOutOfBoundsException.
            return values()[value];
        }
    }
}
