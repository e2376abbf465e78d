// Stand-in for the HtmlCompat library, which no registry here serves: hands on to the
// framework's Html.
package com.pixplicity.htmlcompat;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(Context context, String source, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, flags);
        }
        return Html.fromHtml(source);
    }
}
