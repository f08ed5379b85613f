/*
 * Prints a title, subtitle, key-value header and HTML content by building one HTML page and
 * loading it into a web view whose client starts printing once loading finishes. print checks
 * printing support, creates the view and client on first use and then reuses them, and escapes
 * title and subtitle. getPrintableHtml puts the header just after an existing body tag. With no
 * body tag it wraps the content in a preformatted block under the header, inside new html and body
 * tags. destroy releases the view so the next print builds a fresh one.
 */
package com.amazon.pim.utils;

import android.content.Context;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

import com.amazon.android.webkit.AmazonWebKitFactories;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.pim.platform.widget.PlatAWVWebView;
import com.amazon.pim.platform.widget.PlatAWVWebViewClient;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLPrintHelper {
    private static final String TAG = "HTMLPrintHelper";

    /**
     * Inlined into every header fragment, so a change here alters all printed headers.
     */
    private static final String STYLES =
            // This is backbone of our header style
            ".title {font: bold 28px helvetica;}" +
            ".subtitle {font:20px helvetica;}" +
            ".date {max-width:23%;position:absolute;right:0;bottom:13px;font:12px helvetica;}" +
            ".ellipsized {float:left;white-space:nowrap;text-overflow:ellipsis;max-width:75%;overflow:hidden;clear:left;padding:0 0 10px 3px;}" +
            ".label {font: bold 14px helvetica;vertical-align:top;white-space:nowrap;}" +
            ".value {font: 14px helvetica;}";

    private static final String TITLE = ".title {font: bold 28px helvetica;}";
    private static final String SUBTITLE = ".subtitle {font:20px helvetica;}";
    private static final String DATE = ".date {max-width:23%;position:absolute;right:0;bottom:13px;font:12px helvetica;}";
    private static final String ELLIPSIZED = ".ellipsized {float:left;white-space:nowrap;text-overflow:ellipsis;max-width:75%;overflow:hidden;clear:left;padding:0 0 10px 3px;}";
    private static final String LABEL = ".label {font: bold 14px helvetica;vertical-align:top;white-space:nowrap;}";
    private static final String VALUE = ".value {font: 14px helvetica;}";

    /**
     * Without the DOTALL flag the dot does not match line breaks, so only comments written on one
     * line are removed.
     */
    private static final String COMMENTS_REGEX = "<!--(.*?)-->";
    private static final String BODY_REGEX = "(?i)<body[^>]*>";
    private static final String STYLE_REGEX = "(?i)style=\"(.*?)\"";

    private static HTMLPrintHelper instance = null;

    private PlatAWVWebView mWebView;
    private PlatAWVWebViewClient mWebViewClient = null;

    protected HTMLPrintHelper() {
    }

    public static HTMLPrintHelper getInstance() {
        if (instance == null) {
            instance = new HTMLPrintHelper();
        }
        return instance;
    }

    public boolean isPrintingSupported() {
        return AmazonWebKitFactories.getDefaultFactory().getWebKitCapabilities().isPrintingSupported();
    }

    private String getPrintableHtml(final String title, final String subtitle, final String contentHtml, final LinkedHashMap<String, String> header) {
        if (contentHtml == null) {
            // With no content the page is just the header, still wrapped in html and body tags.
            return wrapFragmentInHtmlTags(getHeaderHtmlFragment(title, subtitle, header));
        }

        // Clear any hTML comment from the HTML fragment
        String htmlWithoutComments = contentHtml.replaceAll(COMMENTS_REGEX, "");
        StringBuilder printableHtml = new StringBuilder(htmlWithoutComments);

        Pattern p = Pattern.compile(BODY_REGEX);
        Matcher m = p.matcher(htmlWithoutComments);
        if (m.find()) {
            int start = m.start();
            int end = m.end();

            // insert header
            printableHtml.insert(end, getHeaderHtmlFragment(title, subtitle, header));

            // The header went in after index end, so start to end still spans the original body
            // tag and the style search sees only that tag.
            StringBuilder bodyHtml = new StringBuilder(printableHtml.substring(start, end));

            // insert style inside already existing body style
            m = Pattern.compile(STYLE_REGEX).matcher(bodyHtml);
            if (m.find()) {
                // m.end() is just past the closing quote inside the tag; adding start maps it into
                // the page and minus one steps back before the quote. For <body style="color:red">
                // at start 0 the match ends at 23, so the text goes in at 22 and the value becomes
                // color:red;padding-top:0px;.
                printableHtml.insert(m.end() + start - 1, ";padding-top:0px;");
            } else {
                // end - 1 is the closing bracket, so <body> becomes <body
                // style="padding-top:0px;">. Both style insertions fall before the header, which
                // is why inserting the header first leaves these indices valid.
                printableHtml.insert(end - 1, " style=\"padding-top:0px;\"");
            }

        } else {
            // just append when there is no existing <body>
            printableHtml.insert(0, "<pre style=\"white-space: pre-wrap;\" class=\"value\">");
            printableHtml.append("</pre>");
            // The header is prepended after the pre wrapper, so it sits outside the preformatted
            // block.
            printableHtml.insert(0, getHeaderHtmlFragment(title, subtitle, header));
            return wrapFragmentInHtmlTags(printableHtml.toString());
        }

        return printableHtml.toString();
    }

    private String getHeaderHtmlFragment(final String title, final String subtitle, final LinkedHashMap<String, String> header) {
        // Title and subtitle spans are skipped when null or empty; the date span is always
        // present.
        StringBuilder headerHtml = new StringBuilder(512);
        headerHtml.append("<style>").append(STYLES).append("</style>");
        headerHtml.append("<div style=\"background-color:#FFF;width:100%;\">");
        headerHtml.append("<div style=\"width:100%;position:relative;\">");
        if (title != null && title.length() > 0) {
            headerHtml.append("<span class=\"ellipsized title\">").append(title).append("</span>");
        }
        if (subtitle != null && subtitle.length() > 0) {
            headerHtml.append("<span class=\"ellipsized subtitle\">").append(subtitle).append("</span>");
        }

        // Uses the default locale's date-time style at the moment the page is built.
        String todaysDate = DateFormat.getDateTimeInstance().format(new Date());
        headerHtml.append("<span class=\"date\">").append(todaysDate).append("</span>");
        headerHtml.append("<hr style=\"clear:left;\"/></div>");

        if (header != null && header.size() > 0) {
            headerHtml.append("<table>");

            // Iterate over headers
            for (String headerItem : header.keySet()) {
                // LinkedHashMap keeps insertion order, so rows print in the order the caller added
                // them; keys and values are escaped here because they reach the page as text.
                headerHtml.append("<tr>");
                headerHtml.append("<td class=\"label\">").append(escapeText(headerItem)).append("</td>");
                headerHtml.append("<td class=\"value\">").append(escapeText(header.get(headerItem))).append("</td>");
                headerHtml.append("</tr>");
            }
            headerHtml.append("</table>");
            headerHtml.append("<hr/>");
        }
        headerHtml.append("</div>");
        return headerHtml.toString();
    }

    private static String escapeText(final String text) {
        // Null passes through as null, so the null checks in the header builder still skip missing
        // parts.
        return text != null ? Html.escapeHtml(text) : text;
    }

    private String wrapFragmentInHtmlTags(final String fragment) {
        return "<html><body>" + fragment + "</body></html>";
    }

    public void print(final Context context, final String title, final String subtitle, final String contentHtml, final LinkedHashMap<String, String> header) {
        if (!isPrintingSupported()) {
            Log.d(TAG, "Print is not supported");
            return;
        }
        if (mWebView == null) {
            mWebView = new PlatAWVWebView(context);
        }
        if (mWebViewClient == null) {
            mWebViewClient = new PlatAWVWebViewClient() {
                @Override
                public void onPageFinished(final AmazonWebView view, final String url) {
                    super.onPageFinished(view, url);
                    // Printing waits for onPageFinished because loadData returns before the page
                    // has loaded.
                    view.print();
                }

                @Override
                public void onReceivedError(final AmazonWebView view, final int errorCode, final String description, final String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.e(TAG, "onReceivedError: " + description + " URL: " + failingUrl);
                }
            };
        }

        // Set on every call, so a view rebuilt after destroy still gets the cached client.
        mWebView.setWebViewClient(mWebViewClient);

        // Wrap the content inside supporting HTML tags
        String printHtml = getPrintableHtml(escapeText(title), escapeText(subtitle), contentHtml, header);
        // Encoded as base64 so that characters such as # and % in the page are not read as URL syntax.
        mWebView.loadData(Base64.encodeToString(printHtml.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
                "text/html; charset=UTF-8", "base64");
    }

    public void destroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.freeMemory();
            mWebView.destroy();
            // Nulling the field makes the next print create a new view with that call's context.
            mWebView = null;
        }

        if (mWebViewClient != null) {
            mWebViewClient = null;
        }
    }
}
